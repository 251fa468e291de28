package cn.sellario.fqmfyd.login;

/**
 * The login reply: code 200 with the user, or another code with a message.
 */
public class WXUserInfoBean {
    private int code;
    private String message;
    private UserInfo data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserInfo getData() {
        return data;
    }
}
