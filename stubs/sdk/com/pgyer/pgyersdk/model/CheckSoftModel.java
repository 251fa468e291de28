/*
 * Stand-in for the Pgyer SDK (com.pgyer.pgyersdk.model.CheckSoftModel): a published build.
 */
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {
    private final String buildVersionNo;
    private final String buildVersion;
    private final String downloadURL;

    public CheckSoftModel(String buildVersionNo, String buildVersion, String downloadURL) {
        this.buildVersionNo = buildVersionNo;
        this.buildVersion = buildVersion;
        this.downloadURL = downloadURL;
    }

    public String getBuildVersionNo() {
        return buildVersionNo;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
