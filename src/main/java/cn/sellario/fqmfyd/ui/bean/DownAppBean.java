package cn.sellario.fqmfyd.ui.bean;

/**
 * A newer build offered by the update check: where to download it and its version.
 */
public class DownAppBean {
    private String updateUrl;
    private String version;
    private int versionCode;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
