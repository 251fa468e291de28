/*
 * Integer result codes: zero for success, negative values for cancel and denial.
 */
package cn.sellario.fqmfyd.share;

public class WechatAuthState {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_AUTH_DENIED = -4;
}
