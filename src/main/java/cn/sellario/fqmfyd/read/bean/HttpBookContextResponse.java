/*
 * Carries a chapter-text reply as Gson reads it: a code, a BookRemarkBean whose remark
 * NetPageLoader decrypts when the code is 200, and a time string.
 */
package cn.sellario.fqmfyd.read.bean;

import java.io.Serializable;

public class HttpBookContextResponse implements Serializable {

    private int code;
    private BookRemarkBean data;
    private String curTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BookRemarkBean getData() {
        return data;
    }

    public void setData(BookRemarkBean data) {
        this.data = data;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

}
