/*
 * Serializable bean for the book open in the reader; PageLoader holds it as mCollBook. Its
 * progress fields are set one by one through setters. lastReadTime, historyChapterId, noReadNum,
 * chapterTotalNum and newestChapterTitle have only setters here, while groupId and chapterUrl have
 * only getters. Every field starts at 0 or null.
 */
package cn.sellario.fqmfyd.read.bean;

import java.io.Serializable;

/**
 * The book open in the reader: its id on the book service, name, type and reading progress.
 */
public class Book implements Serializable {
    private int id;
    private String name;
    private String type;
    private String groupId;
    private String chapterUrl;
    private long lastReadTime;
    /**
     * historyChapterId can only be set, while historyChapterNum, the progress that can be read
     * back, has both a getter and a setter.
     */
    private String historyChapterId;
    private int historyChapterNum;
    private int noReadNum;
    private int chapterTotalNum;
    private String newestChapterTitle;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getGroupId() { return groupId; }
    public String getChapterUrl() { return chapterUrl; }
    public void setLastReadTime(long lastReadTime) { this.lastReadTime = lastReadTime; }
    public void setHistoryChapterId(String historyChapterId) { this.historyChapterId = historyChapterId; }
    public int getHistoryChapterNum() { return historyChapterNum; }
    public void setHistoryChapterNum(int historyChapterNum) { this.historyChapterNum = historyChapterNum; }
    public void setNoReadNum(int noReadNum) { this.noReadNum = noReadNum; }
    public void setChapterTotalNum(int chapterTotalNum) { this.chapterTotalNum = chapterTotalNum; }
    public void setNewestChapterTitle(String newestChapterTitle) { this.newestChapterTitle = newestChapterTitle; }
}
