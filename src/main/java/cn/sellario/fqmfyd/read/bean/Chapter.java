package cn.sellario.fqmfyd.read.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One chapter of a book in the reader: its title, the url its text is fetched by, the text once it
 * has arrived, and whether it stands for an ad page (adType 1) instead of text.
 */
public class Chapter implements Serializable, MultiItemEntity {
    private String id;
    private String bookId;
    private int number;
    private String title;
    private String url;
    private boolean read;
    private boolean cached;
    private String content;
    private String updateDate;
    private long start;
    private long end;
    private String source;
    private int adType;

    public Chapter(String id, String bookId, int number, String title, String url, boolean read, boolean cached,
                   String content, String updateDate, long start, long end, String source, int adType) {
        this.id = id;
        this.bookId = bookId;
        this.number = number;
        this.title = title;
        this.url = url;
        this.read = read;
        this.cached = cached;
        this.content = content;
        this.updateDate = updateDate;
        this.start = start;
        this.end = end;
        this.source = source;
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdType() {
        return adType;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
