package cn.sellario.fqmfyd.read.bean;

/**
 * Where a book was left: chapter index (historyId) and page index in it (historyPosId). The
 * reader keeps a list of these as JSON under "book_history".
 */
public class BookHistory {
    private int bookId;
    private int historyId;
    private int historyPosId;

    public BookHistory(int bookId, int historyId, int historyPosId) {
        this.bookId = bookId;
        this.historyId = historyId;
        this.historyPosId = historyPosId;
    }

    public int getBookId() { return bookId; }
    public int getHistoryId() { return historyId; }
    public void setHistoryId(int historyId) { this.historyId = historyId; }
    public int getHistoryPosId() { return historyPosId; }
    public void setHistoryPosId(int historyPosId) { this.historyPosId = historyPosId; }
}
