/*
 * Carries a chapter-list reply as Gson reads it: a code, a list of ChapterInfoBean and a time kept
 * as text.
 */
package cn.sellario.fqmfyd.read.bean;

import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;

import java.io.Serializable;
import java.util.List;

public class HttpBookChapterResponse implements Serializable {

    private int code;
    /**
     * Gson leaves this null when the JSON has no data field.
     */
    private List<ChapterInfoBean> data;
    private String curTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ChapterInfoBean> getData() {
        return data;
    }

    public void setData(List<ChapterInfoBean> data) {
        this.data = data;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

}
