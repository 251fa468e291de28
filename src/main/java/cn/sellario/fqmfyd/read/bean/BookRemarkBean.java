package cn.sellario.fqmfyd.read.bean;

import java.io.Serializable;

/**
 * One chapter's content: remark is the encrypted text, userProfile the chapter it belongs to.
 */
public class BookRemarkBean implements Serializable {
    private String remark;
    private String userProfile;

    public String getRemark() {
        return remark;
    }

    public String getUserProfile() {
        return userProfile;
    }
}
