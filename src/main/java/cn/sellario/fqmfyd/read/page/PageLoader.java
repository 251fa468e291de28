/*
 * Turns a book's chapters into drawable pages and tracks which chapter and page are current. A
 * subclass supplies the chapter list and the text through refreshChapterList, hasChapterData and
 * getChapterReader. openChapter, prev, next and the skip methods load the text through
 * loadPageList, which paginates it for the size given by prepareDisplay. drawPage renders the
 * current page, or a status notice, into a bitmap that PageView hands in. prev and next save the
 * page before a turn so that pageCancel can restore it, and mCurPagePos carries the wanted page
 * until a chapter's text arrives.
 */
package cn.sellario.fqmfyd.read.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.sellario.fqmfyd.read.bean.Book;
import cn.sellario.fqmfyd.read.bean.Chapter;
import cn.sellario.fqmfyd.read.enums.Font;
import cn.sellario.fqmfyd.read.util.StringHelper;
import cn.sellario.fqmfyd.read.widget.Setting;

/**
 * The page engine: splits the current chapter's text into pages for the view's size and the
 * settings, keeps the current chapter and page, and draws a page (title, text, battery, time)
 * into the bitmaps of the view's page animation. Subclasses fetch the chapter list and text.
 */
public abstract class PageLoader {
    /** The current chapter's text is not there yet. */
    static final int STATUS_LOADING = 1;
    /** The chapter list is being fetched. */
    static final int STATUS_CATEGORY_LOADING = 2;
    /** The current chapter is paged and shown. */
    static final int STATUS_FINISH = 3;
    /** The chapter list or the current chapter's text could not be had. */
    static final int STATUS_ERROR = 4;

    /**
     * BG_COLORS and TEXT_COLORS are read in parallel, so one index picks both colours. The last
     * entry is the night style, and a day style index must stay within 0 to 5.
     */
    private static final String[] BG_COLORS = {"#f5f4f0", "#F9E8B8", "#E1F1DA", "#b5bd9a", "#001c29", "#393431"};
    private static final String[] TEXT_COLORS = {"#333333", "#3c2f14", "#223a1c", "#2b3121", "#8a9aa5", "#a49f99"};

    /**
     * drawPage shows the table-of-contents loading notice until a load sets another status.
     */
    protected int mStatus = STATUS_CATEGORY_LOADING;
    protected Object mChapterDis;
    /**
     * prev, next, openChapter and skipToChapter do nothing until a subclass sets this; closeBook
     * clears it.
     */
    protected boolean isChapterListPrepare;
    protected OnPageChangeListener mPageChangeListener;
    protected List<Chapter> mChapterList = new ArrayList<>();
    protected Book mCollBook;
    /**
     * An index into mChapterList. parsePrevChapter and parseNextChapter change it without bounds
     * checks, so their callers check first.
     */
    protected int mCurChapterPos;

    private final PageView mPageView;
    private final Setting mSetting;
    /**
     * Null while the current chapter's text is missing, which goes with STATUS_LOADING.
     */
    private List<TxtPage> mCurPageList;
    private TxtPage mCurPage;
    /** The page to show in the current chapter; kept while its text is still on the way. */
    private int mCurPagePos;
    /**
     * Set by saveCancel before each turn, so that pageCancel can put the page, the page list and
     * the chapter index back.
     */
    private TxtPage mCancelPage;
    private List<TxtPage> mCancelPageList;
    private int mCancelChapterPos;
    /**
     * dispatchPage passes the negation of this as refreshAd.
     */
    private boolean isPrev;
    private boolean isClose;

    private Paint mTextPaint, mTitlePaint, mTipPaint;
    private int mTextColor, mBgColor;
    private int mDisplayWidth, mDisplayHeight, mMarginWidth, mMarginHeight;
    /**
     * Shown in the footer, and stays 100 until updateBattery is called.
     */
    private int mBatteryLevel = 100;

    public PageLoader(PageView pageView, Book collBook, Setting setting) {
        mPageView = pageView;
        mCollBook = collBook;
        mSetting = setting;
        // init reads mPageView and mSetting, so they must be assigned before this call.
        init();
    }

    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        void onCategoryFinish(List<Chapter> chapters);

        void onPageCountChange(int pageCount);

        void onPageChange(int pos, boolean refreshAd);
    }

    public abstract void refreshChapterList();

    public abstract String getChapterReader(Chapter chapter);

    public abstract boolean hasChapterData(Chapter chapter);

    /** Reads the text size, font and colours from the settings. */
    public void init() {
        // Margins are in pixels: at density 2 they come to 32 and 56.
        mMarginWidth = dp(16);
        mMarginHeight = dp(28);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                mSetting.getReadWordSize(), mPageView.getResources().getDisplayMetrics()));
        mTextPaint.setTypeface(mSetting.getFont().getTypeface());
        mTitlePaint = new Paint(mTextPaint);
        // The title is 1.25 times the text size, so 40 px text gives a 50 px title.
        mTitlePaint.setTextSize(mTextPaint.getTextSize() * 1.25f);
        mTitlePaint.setTypeface(Typeface.create(mSetting.getFont().getTypeface(), Typeface.BOLD));
        mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(dp(12));
        // Night mode always uses the last colour pair, whatever the style setting.
        int style = mSetting.isDayStyle() ? mSetting.getCurReadStyleIndex() : BG_COLORS.length - 1;
        mBgColor = Color.parseColor(BG_COLORS[style]);
        mTextColor = Color.parseColor(TEXT_COLORS[style]);
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
    }

    private int dp(int v) {
        // The result is truncated: 15 dp at density 1.5 gives 22, not 22.5.
        return (int) (v * mPageView.getResources().getDisplayMetrics().density);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setPrev(boolean prev) {
        isPrev = prev;
    }

    /**
     * Pagination needs this size. Before the chapter list is ready, only the notice is drawn.
     */
    void prepareDisplay(int w, int h) {
        mDisplayWidth = w;
        mDisplayHeight = h;
        if (isChapterListPrepare) {
            openChapter();
        } else {
            mPageView.drawCurPage(false);
        }
    }

    /** Pages the current chapter and shows page mCurPagePos of it (or a loading notice). */
    public void openChapter() {
        // Returns when the book is closed, the list is not ready or the list is empty.
        if (isClose || !isChapterListPrepare || mChapterList.isEmpty()) {
            return;
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterPos);
        }
        if (parseCurChapter()) {
            // The clamp keeps the index in range: with 5 pages, Integer.MAX_VALUE picks index 4
            // and -3 picks index 0.
            mCurPage = mCurPageList.get(Math.min(Math.max(mCurPagePos, 0), mCurPageList.size() - 1));
            // The real index is written back, so the wanted page becomes the page actually shown.
            mCurPagePos = mCurPage.position;
            dispatchPage(true);
        }
        mPageView.drawCurPage(false);
    }

    private void dispatchPage(boolean countChange) {
        if (mPageChangeListener == null) return;
        if (countChange) mPageChangeListener.onPageCountChange(mCurPageList.size());
        mPageChangeListener.onPageChange(mCurPage.position, !isPrev);
    }

    /** Loads the chapter at mCurChapterPos; false while its text is not there. */
    private boolean loadCurChapter() {
        // A width of 0 means prepareDisplay has not run yet, and that case counts as loading too.
        mCurPageList = mDisplayWidth == 0 ? null : loadPageList(mCurChapterPos);
        mStatus = mCurPageList == null ? STATUS_LOADING : STATUS_FINISH;
        return mCurPageList != null;
    }

    boolean parseCurChapter() {
        return loadCurChapter();
    }

    boolean parsePrevChapter() {
        mCurChapterPos--;
        if (mPageChangeListener != null) mPageChangeListener.onChapterChange(mCurChapterPos);
        return loadCurChapter();
    }

    boolean parseNextChapter() {
        mCurChapterPos++;
        if (mPageChangeListener != null) mPageChangeListener.onChapterChange(mCurChapterPos);
        return loadCurChapter();
    }

    /**
     * Returns null, which means loading, when the subclass has no data for the chapter or the text
     * is empty.
     */
    private List<TxtPage> loadPageList(int chapterPos) {
        Chapter chapter = mChapterList.get(chapterPos);
        if (!hasChapterData(chapter)) {
            return null;
        }
        String text = getChapterReader(chapter);
        return StringHelper.isEmpty(text) ? null : paginate(chapter.getTitle(), text);
    }

    /** Breaks title and paragraphs into lines of the visible width and lines into pages. */
    private List<TxtPage> paginate(String title, String text) {
        List<TxtPage> pages = new ArrayList<>();
        // Text fits between the side margins and stops above the bottom margin. Each line is one
        // text size tall, followed by a gap of half that.
        float width = mDisplayWidth - 2 * mMarginWidth;
        float bottom = mDisplayHeight - mMarginHeight;
        float lineGap = mTextPaint.getTextSize() * 0.5f;
        TxtPage page = null;
        float y = 0;
        List<String> paras = new ArrayList<>();
        paras.add(title == null ? "" : title);
        // Carriage returns are dropped, blank lines are skipped, and every paragraph gets a
        // two-ideographic-space indent.
        for (String p : text.replace("\r", "").split("\n")) {
            if (!StringHelper.isEmpty(p)) paras.add("\u3000\u3000" + p.trim());
        }
        for (int i = 0; i < paras.size(); i++) {
            Paint paint = i == 0 ? mTitlePaint : mTextPaint;
            String para = paras.get(i);
            float h = paint.getTextSize();
            while (para.length() > 0) {
                // A new page starts when the next line would pass the bottom margin, and y goes
                // back to the top margin.
                if (page == null || y + h > bottom) {
                    page = new TxtPage();
                    page.position = pages.size();
                    page.title = title;
                    pages.add(page);
                    y = mMarginHeight;
                }
                // breakText counts how many chars fit the width. The minimum of 1 makes progress
                // even when a single char is wider than the line, which would otherwise loop
                // forever.
                int n = Math.max(1, paint.breakText(para, true, width, null));
                float[] widths = new float[n];
                paint.getTextWidths(para, 0, n, widths);
                List<TxtChar> chars = new ArrayList<>();
                float x = mMarginWidth;
                for (int c = 0; c < n; c++) {
                    // Each char's box, from the line top y to y + h, is what charAt hit-tests and
                    // what drawPage takes the baseline from.
                    chars.add(new TxtChar(para.charAt(c), x, y, x + widths[c], y + h));
                    x += widths[c];
                }
                TxtLine line = new TxtLine();
                line.setCharsData(chars);
                page.lines.add(line);
                // Counts the lines on this page drawn with the title paint.
                if (i == 0) page.titleLines++;
                para = para.substring(n);
                y += h + lineGap;
            }
            // After the title an extra full line height is added, and after a paragraph an extra
            // half line. Example with text size 40: lines step by 60, and a paragraph ends 20
            // lower.
            y += i == 0 ? h : lineGap;
        }
        return pages;
    }

    /** Draws the current page, or the loading notice, with title, battery and time. */
    void drawPage(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mBgColor);
        // The chapter title header sits in the top margin, above the text.
        float tipY = mMarginHeight - mTipPaint.getTextSize();
        if (mStatus != STATUS_FINISH || mCurPage == null) {
            String tip = mStatus == STATUS_CATEGORY_LOADING ? "正在加载目录..." : mStatus == STATUS_ERROR ? "加载失败" : "正在加载...";
            canvas.drawText(tip, (bitmap.getWidth() - mTipPaint.measureText(tip)) / 2, bitmap.getHeight() / 2f, mTipPaint);
            return;
        }
        canvas.drawText(mCurPage.title == null ? "" : mCurPage.title, mMarginWidth, tipY, mTipPaint);
        for (int i = 0; i < mCurPage.lines.size(); i++) {
            List<TxtChar> chars = mCurPage.lines.get(i).getCharsData();
            Paint paint = i < mCurPage.titleLines ? mTitlePaint : mTextPaint;
            TxtChar first = chars.get(0);
            // The baseline is the box bottom minus the descent, so the glyphs sit inside the boxes
            // measured in paginate.
            canvas.drawText(mCurPage.lines.get(i).getLineData(), first.left, first.bottom - paint.descent(), paint);
        }
        float footY = bitmap.getHeight() - mMarginHeight / 2f + mTipPaint.getTextSize() / 2;
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        // Example: "3/12" for the third of twelve pages.
        String page = (mCurPage.position + 1) + "/" + mCurPageList.size();
        canvas.drawText("电量 " + mBatteryLevel + "%  " + time, mMarginWidth, footY, mTipPaint);
        canvas.drawText(page, bitmap.getWidth() - mMarginWidth - mTipPaint.measureText(page), footY, mTipPaint);
    }

    /**
     * Finds the char whose box holds the point, or returns null when no page is shown.
     */
    TxtChar charAt(float x, float y) {
        if (mCurPage == null || mStatus != STATUS_FINISH) return null;
        for (TxtLine line : mCurPage.lines) {
            for (TxtChar c : line.getCharsData()) {
                if (c.contains(x, y)) return c;
            }
        }
        return null;
    }

    /** Moves one page back (into the previous chapter at its first page); the view draws it. */
    boolean prev() {
        // The state is saved first so that a turn dragged back can be undone.
        if (!saveCancel()) return false;
        if (mStatus == STATUS_FINISH && mCurPage.position > 0) {
            mCurPage = mCurPageList.get(mCurPage.position - 1);
        } else if (mCurChapterPos > 0) {
            // Entering the previous chapter lands on its last page. MAX_VALUE lets openChapter
            // clamp to that page once text that is still missing arrives.
            mCurPagePos = Integer.MAX_VALUE;
            // When the text is missing, mCurPage keeps the old page, but the status is LOADING, so
            // drawPage shows the notice.
            if (parsePrevChapter()) mCurPage = mCurPageList.get(mCurPageList.size() - 1);
        } else {
            return false;
        }
        return turned();
    }

    /** Moves one page on (into the next chapter at its first page); the view draws it. */
    boolean next() {
        if (!saveCancel()) return false;
        if (mStatus == STATUS_FINISH && mCurPage.position < mCurPageList.size() - 1) {
            mCurPage = mCurPageList.get(mCurPage.position + 1);
        } else if (mCurChapterPos < mChapterList.size() - 1) {
            // Entering the next chapter starts at its first page, now or when its text arrives.
            mCurPagePos = 0;
            if (parseNextChapter()) mCurPage = mCurPageList.get(0);
        } else {
            return false;
        }
        return turned();
    }

    /**
     * When this returns false, prev and next report no turn.
     */
    private boolean saveCancel() {
        if (!isChapterListPrepare || mChapterList.isEmpty()) return false;
        mCancelPage = mCurPage;
        mCancelPageList = mCurPageList;
        mCancelChapterPos = mCurChapterPos;
        return true;
    }

    private boolean turned() {
        if (mStatus == STATUS_FINISH) {
            mCurPagePos = mCurPage.position;
            // The page count is sent again only when the turn changed the page list, that is, when
            // it entered another chapter.
            dispatchPage(mCurPageList != mCancelPageList);
        }
        // The view draws the new page into its next bitmap. true is returned even while the new
        // chapter is still loading.
        mPageView.drawNextPage();
        return true;
    }

    /** A turn that was dragged back: the page before it is current again. */
    void pageCancel() {
        // The listener hears only a real return to another chapter.
        if (mCancelChapterPos != mCurChapterPos) {
            mCurChapterPos = mCancelChapterPos;
            if (mPageChangeListener != null) mPageChangeListener.onChapterChange(mCurChapterPos);
        }
        mCurPageList = mCancelPageList;
        mCurPage = mCancelPage;
        // The status is rebuilt from the restored list, since the turn may have left it at
        // LOADING.
        mStatus = mCurPageList == null ? STATUS_LOADING : STATUS_FINISH;
        if (mCurPage != null) {
            mCurPagePos = mCurPage.position;
            dispatchPage(true);
        }
    }

    public boolean skipToChapter(int pos) {
        if (!isChapterListPrepare || pos < 0 || pos >= mChapterList.size()) return false;
        mCurChapterPos = pos;
        mCurPagePos = 0;
        openChapter();
        return true;
    }

    /** Shows page pos of the current chapter, now or as soon as its text arrives. */
    public boolean skipToPage(int pos) {
        // mCurPagePos is stored before the status check, so a later openChapter still opens at
        // this page.
        mCurPagePos = pos;
        if (mStatus != STATUS_FINISH) return false;
        mCurPage = mCurPageList.get(Math.min(Math.max(pos, 0), mCurPageList.size() - 1));
        mCurPagePos = mCurPage.position;
        // false because the chapter and its page count are unchanged.
        dispatchPage(false);
        mPageView.drawCurPage(false);
        return true;
    }

    public boolean skipToPrePage() {
        // The view runs the turn through its animation, which then calls prev or next.
        return mPageView.autoPrevPage();
    }

    public boolean skipToNextPage() {
        return mPageView.autoNextPage();
    }

    /** Redraws with the settings' colours. */
    public void refreshUi() {
        // Only the paints and colours are rebuilt; text size and font need refreshPagePara to
        // paginate again.
        init();
        mPageView.drawCurPage(false);
    }

    /** Pages the current chapter again after a change of text size or font. */
    public void refreshPagePara() {
        init();
        // Re-pages only a chapter that is shown. A chapter still loading is paged with the new
        // paints when its text arrives.
        if (mStatus == STATUS_FINISH) {
            openChapter();
        } else {
            mPageView.drawCurPage(false);
        }
    }

    public void setTextSize() {
        refreshPagePara();
    }

    public void setFont(Font font) {
        mSetting.setFont(font);
        refreshPagePara();
    }

    public void setPageMode(PageMode mode) {
        mSetting.setPageMode(mode);
        mPageView.setPageMode(mode);
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        // Redraws the current page so the footer shows the new level.
        mPageView.drawCurPage(true);
    }

    public void updateTime() {
        mPageView.drawCurPage(true);
    }

    /** Shows that the chapter list or the current chapter's text failed to load. */
    void chapterError() {
        // The error notice replaces the page until a later load succeeds.
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage(false);
    }

    public void closeBook() {
        // After this, openChapter, prev, next, skipToChapter and charAt do nothing or return null.
        isClose = true;
        isChapterListPrepare = false;
        mCurPageList = null;
        mCurPage = null;
    }
}
