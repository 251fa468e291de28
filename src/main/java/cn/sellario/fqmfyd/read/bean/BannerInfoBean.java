/*
 * Holds one banner entry as a plain mutable bean: an image, a text, an id, a reType, a target URI
 * and a type. Each field is read and written through its getter and setter, with no checks or
 * derived values.
 */
package cn.sellario.fqmfyd.read.bean;

public class BannerInfoBean {

    private String bannerImg;
    private String bannerTxt;
    /**
     * The int fields stay 0 until they are set, and the String fields start as null.
     */
    private int id;
    private int reType;
    private String targetUri;
    private String type;

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getBannerTxt() {
        return bannerTxt;
    }

    public void setBannerTxt(String bannerTxt) {
        this.bannerTxt = bannerTxt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReType() {
        return reType;
    }

    public void setReType(int reType) {
        this.reType = reType;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
