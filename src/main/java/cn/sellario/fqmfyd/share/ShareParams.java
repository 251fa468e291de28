/*
 * A plain serializable holder of five share strings; merge is its only logic, letting a partly
 * filled set borrow values from another.
 */
package cn.sellario.fqmfyd.share;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What a share sends: title, content, thumbnail URL, link and big image.
 */
public class ShareParams implements Serializable {
    private String title;
    private String content;
    private String thumbnail;
    private String link;
    private String bigImage;

    /** Fills this one's empty fields from other (which may be null) and returns this. */
    public ShareParams merge(ShareParams other) {
        // A null other leaves every field as it is; merge still returns this, so calls can chain.
        if (other != null) {
            // TextUtils.isEmpty treats null and "" alike, so either is replaced. For example,
            // title "" with other.title "A" becomes "A", while title "B" stays "B". The copied
            // value may itself be null or empty.
            title = TextUtils.isEmpty(title) ? other.title : title;
            content = TextUtils.isEmpty(content) ? other.content : content;
            thumbnail = TextUtils.isEmpty(thumbnail) ? other.thumbnail : thumbnail;
            link = TextUtils.isEmpty(link) ? other.link : link;
            bigImage = TextUtils.isEmpty(bigImage) ? other.bigImage : bigImage;
        }
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }
}
