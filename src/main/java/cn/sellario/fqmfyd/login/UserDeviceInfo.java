/*
 * Immutable holder of the device and app facts sent with a login: hardware and advertising ids,
 * app and system versions, model, brand, channel and a privacy url. The constructor sets every
 * field once, and the class has no getters, so anything that serializes it must read the fields
 * directly.
 */
package cn.sellario.fqmfyd.login;

/**
 * The device facts sent as the body of a login.
 */
public class UserDeviceInfo {
    private final String macId;
    private final String imei;
    private final String oaid;
    private final String appVersion;
    private final String phoneMode;
    private final String brand;
    private final String sdkVersion;
    private final String channel;
    private final String privacyUrl;

    /**
     * Each argument is stored as given, nulls included.
     */
    public UserDeviceInfo(String macId, String imei, String oaid, String appVersion, String phoneMode, String brand, String sdkVersion, String channel, String privacyUrl) {
        this.macId = macId;
        this.imei = imei;
        this.oaid = oaid;
        this.appVersion = appVersion;
        this.phoneMode = phoneMode;
        this.brand = brand;
        this.sdkVersion = sdkVersion;
        this.channel = channel;
        this.privacyUrl = privacyUrl;
    }
}
