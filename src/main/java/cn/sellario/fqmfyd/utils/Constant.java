package cn.sellario.fqmfyd.utils;

/**
 * App-wide ids and keys; the third-party ones are placeholders to be filled for a release.
 */
public class Constant {
    /** The logged-in user's token, set at login. */
    public static String APP_LOGIN_TOKEN = "";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String CHANNEL_NAME = "YOUR_CHANNEL";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    /** Prefix of each chapter's text key; the chapter url follows it. */
    public static final String KEY_HA = "YOUR_KEY_HA";

    public static final String YOUR_APPTOKEN = "YOUR_APPTOKEN";
    public static final String YOUR_APPKey = "YOUR_APPKEY";
    public static final String YOUR_BANNER_POSID = "YOUR_BANNER_POSID";
    public static final String YOUR_BANNER_HOME_POSID = "YOUR_BANNER_HOME_POSID";
    public static final String YOUR_BANNER_HOME_TWO_POSID = "YOUR_BANNER_HOME_TWO_POSID";
    public static final String YOUR_BANNER_HOME_TIR_POSID = "YOUR_BANNER_HOME_TIR_POSID";
    public static final String YOUR_INTER_POSID = "YOUR_INTER_POSID";
    public static final String YOUR_NATIVEEXT_POSID = "YOUR_NATIVEEXT_POSID";
    public static final String YOUR_REWARD_POSID = "YOUR_REWARD_POSID";
}
