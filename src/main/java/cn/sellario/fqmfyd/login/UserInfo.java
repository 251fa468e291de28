/*
 * Mutable, serializable record of a signed-in user, holding a numeric id, the token that
 * authenticates requests, a nickname and an avatar url. Every field starts at 0 or null until it
 * is set.
 */
package cn.sellario.fqmfyd.login;

import java.io.Serializable;

/**
 * A user of the book service; userToken authenticates its requests.
 */
public class UserInfo implements Serializable {
    private int userId;
    /**
     * The token stays null until setUserToken is called, and it travels with every serialized copy
     * of the object.
     */
    private String userToken;
    private String nickName;
    private String headImgUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
