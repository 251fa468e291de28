/*
 * Renders reader pages and turns them by touch or by a timer. NetPageLoader draws page content
 * into bitmaps owned by the current PageAnimation, which this view builds for the page mode once
 * its size is known, draws in onDraw and advances in computeScroll. Touches go through
 * onTouchEvent, which forwards them to the animation, reports a center tap, or selects one
 * character after the long-press timeout. The animation asks back through mAnimListener whether a
 * neighbouring page exists, and that query also notifies the TouchListener.
 */
package cn.sellario.fqmfyd.read.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.sellario.fqmfyd.read.animation.HorizontalPageAnim;
import cn.sellario.fqmfyd.read.animation.PageAnimation;
import cn.sellario.fqmfyd.read.animation.SimulationPageAnim;
import cn.sellario.fqmfyd.read.animation.VerticalPageAnim;
import cn.sellario.fqmfyd.read.base.ReadCrawler;
import cn.sellario.fqmfyd.read.bean.Book;
import cn.sellario.fqmfyd.read.widget.Setting;

/**
 * The reader's page: shows the loader's pages through the page animation of the page mode. A tap
 * in the middle third asks for the menu, a tap or drag elsewhere turns; a long press selects the
 * character under the finger.
 */
public class PageView extends View {
    /**
     * Normal until a long press lands on a character; the next touch-down returns it to Normal.
     */
    public enum SelectMode { Normal, PressSelectText }

    /**
     * Callbacks to the reading screen; every call to it is guarded by a null check, so a listener
     * is optional.
     */
    public interface TouchListener {
        /**
         * Called on each touch-down; false keeps the rest of that gesture from dragging, turning
         * or reaching center().
         */
        boolean onTouch();

        void center();

        void cancel();

        void prePage();

        /**
         * Called with false by mAnimListener before the loader is asked for the next page, whether
         * or not one exists.
         */
        void nextPage(boolean toButton);

        void onTouchClearCursor();

        void onLongPress();
    }

    /**
     * Zero until the first onSizeChanged; setPageMode builds no animation while either is zero.
     */
    private int mViewWidth, mViewHeight;
    private PageMode mPageMode = PageMode.SIMULATION;
    private PageAnimation mPageAnim;
    private NetPageLoader mPageLoader;
    private TouchListener mTouchListener;
    private SelectMode mSelectMode = SelectMode.Normal;
    /**
     * A long press sets both to the same character and clearSelect clears both, so onDraw can read
     * mLastSelect whenever mFirstSelect is set.
     */
    private TxtChar mFirstSelect, mLastSelect;
    private final Paint mSelectPaint = new Paint();
    private float mStartX, mStartY;
    /**
     * isMove latches once a drag passes the touch slop; canTouch holds the onTouch() answer for
     * the current gesture; longPressed blocks dragging and turning until the next touch-down.
     */
    private boolean isMove, canTouch = true, longPressed;

    /**
     * Each neighbour query first notifies the TouchListener, then moves the loader and reports
     * whether it had a page; with no loader there is never a page.
     */
    private final PageAnimation.OnPageChangeListener mAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            if (mTouchListener != null) mTouchListener.prePage();
            return mPageLoader != null && mPageLoader.prev();
        }

        @Override
        public boolean hasNext() {
            if (mTouchListener != null) mTouchListener.nextPage(false);
            return mPageLoader != null && mPageLoader.next();
        }

        @Override
        public void pageCancel() {
            if (mTouchListener != null) mTouchListener.cancel();
            mPageLoader.pageCancel();
        }
    };

    /** AUTO's timer: turns on every AUTO_TURN_MS while no turn is running. */
    private static final long AUTO_TURN_MS = 5000;
    /**
     * Reposts itself every time, so it keeps running until removeCallbacks in setPageMode or
     * onDetachedFromWindow; a tick that finds a turn still animating is skipped.
     */
    private final Runnable mAutoTurn = new Runnable() {
        @Override
        public void run() {
            if (mPageAnim != null && !mPageAnim.isRunning()) autoNextPage();
            postDelayed(this, AUTO_TURN_MS);
        }
    };

    /**
     * Posted on touch-down and removed by a drag past the slop or by lifting the finger. It marks
     * the gesture as a long press even when no character lies under the touch-down point, so that
     * gesture then neither drags nor turns.
     */
    private final Runnable mLongPress = () -> {
        longPressed = true;
        TxtChar c = mPageLoader == null ? null : mPageLoader.charAt(mStartX, mStartY);
        if (c == null) return;
        mFirstSelect = mLastSelect = c;
        mSelectMode = SelectMode.PressSelectText;
        if (mTouchListener != null) mTouchListener.onLongPress();
        invalidate();
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 80 of 255 keeps the selected text visible under the highlight.
        mSelectPaint.setColor(Color.argb(80, 66, 133, 244));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Rebuilds the animation, since each one is created with a fixed width and height.
        setPageMode(mPageMode);
        if (mPageLoader != null) mPageLoader.prepareDisplay(w, h);
    }

    /**
     * The vertical modes turn by sliding up and down, SIMULATION by the curl, the others
     * sideways; AUTO slides and also turns on by itself until another mode is set.
     */
    void setPageMode(PageMode mode) {
        mPageMode = mode;
        // Any pending tick is cancelled first, so setting AUTO twice does not start a second
        // timer.
        removeCallbacks(mAutoTurn);
        if (mode == PageMode.AUTO) postDelayed(mAutoTurn, AUTO_TURN_MS);
        // Before the first layout only the mode is stored; onSizeChanged calls back here with the
        // real size.
        if (mViewWidth == 0 || mViewHeight == 0) return;
        mPageAnim = mode == PageMode.SCROLL || mode == PageMode.VERTICAL_COVER
                ? new VerticalPageAnim(mViewWidth, mViewHeight, this, mAnimListener)
                : mode == PageMode.SIMULATION ? new SimulationPageAnim(mViewWidth, mViewHeight, this, mAnimListener)
                : new HorizontalPageAnim(mViewWidth, mViewHeight, this, mAnimListener, mode);
        // A new animation starts with fresh bitmaps, so the current page is drawn into it at once.
        if (mPageLoader != null) drawCurPage(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoTurn);
        super.onDetachedFromWindow();
    }

    public NetPageLoader getPageLoader(Book book, ReadCrawler crawler, Setting setting) {
        if (mPageLoader == null) {
            // Only the first call reads the saved mode; the matching animation is built by the
            // next setPageMode or onSizeChanged.
            mPageMode = setting.getPageMode();
            mPageLoader = new NetPageLoader(this, book, setting);
            if (mViewWidth != 0) mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener listener) {
        mTouchListener = listener;
    }

    /** Draws the current page; during a turn into the page the turn ends on (a chapter may arrive then). */
    void drawCurPage(boolean isUpdate) {
        // With isUpdate true nothing happens while a turn runs; with false during a turn the page
        // goes into the next bitmap.
        if (mPageAnim == null || isUpdate && mPageAnim.isRunning()) return;
        mPageLoader.drawPage(mPageAnim.isRunning() ? mPageAnim.getNextBitmap() : mPageAnim.getCurBitmap());
        invalidate();
    }

    void drawNextPage() {
        // Unlike drawCurPage, this does not invalidate the view.
        if (mPageAnim != null) mPageLoader.drawPage(mPageAnim.getNextBitmap());
    }

    boolean autoPrevPage() {
        return startPageAnim(PageAnimation.Direction.PRE);
    }

    boolean autoNextPage() {
        return startPageAnim(PageAnimation.Direction.NEXT);
    }

    private boolean startPageAnim(PageAnimation.Direction direction) {
        if (mPageAnim == null) return false;
        // Ends any turn in progress so the new one starts from a settled page.
        mPageAnim.abortAnim();
        boolean next = direction == PageAnimation.Direction.NEXT;
        boolean vertical = mPageAnim instanceof VerticalPageAnim;
        // Starts where a finger would: NEXT at (width, height); PRE at (0, height), or at (width,
        // 0) for vertical animations, e.g. (1080, 0) on a 1080x1920 view.
        float x = next || vertical ? mViewWidth : 0, y = next ? mViewHeight : vertical ? 0 : mViewHeight;
        mPageAnim.setStartPoint(x, y);
        mPageAnim.setTouchPoint(x, y);
        mPageAnim.setTouchPoint(x, y);
        mPageAnim.setDirection(direction);
        // The listener query also moves the loader; with no page there the animation is set up but
        // never started, and false is returned.
        if (!(next ? mAnimListener.hasNext() : mAnimListener.hasPrev())) return false;
        mPageAnim.startAnim();
        return true;
    }

    @Override
    public void computeScroll() {
        if (mPageAnim != null) mPageAnim.scrollAnim();
        super.computeScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageAnim == null) return;
        mPageAnim.draw(canvas);
        // The highlight is drawn only on a settled page, since the selected box belongs to the
        // current page.
        if (mFirstSelect != null && !mPageAnim.isRunning()) {
            canvas.drawRect(mFirstSelect.left, mFirstSelect.top, mLastSelect.right, mLastSelect.bottom, mSelectPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPageAnim == null) return true;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                longPressed = false;
                // With no listener every gesture may turn pages.
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                // Any touch-down ends a selection and reports it, so a selection lasts only until
                // the next touch.
                if (mSelectMode != SelectMode.Normal) {
                    clearSelect();
                    if (mTouchListener != null) mTouchListener.onTouchClearCursor();
                }
                // A running turn is finished before the new touch-down reaches the animation.
                mPageAnim.abortAnim();
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once past the slop on either axis the gesture stays a move, even if the finger
                // comes back.
                if (!isMove) isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                if (isMove) {
                    removeCallbacks(mLongPress);
                    // Moves within the slop are not forwarded, so a slight wobble during a tap
                    // starts no drag.
                    if (canTouch && !longPressed) mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                // Blocked, long-pressed and cancelled gestures end here without an up event
                // reaching the animation.
                if (!canTouch || longPressed || event.getAction() == MotionEvent.ACTION_CANCEL) break;
                // Only an unmoved tap strictly inside the middle third on both axes opens the
                // menu: on 1080x1920 that is 360<x<720 and 640<y<1280.
                if (!isMove && x > mViewWidth / 3f && x < mViewWidth * 2 / 3f
                        && y > mViewHeight / 3f && y < mViewHeight * 2 / 3f) {
                    if (mTouchListener != null) mTouchListener.center();
                    break;
                }
                mPageAnim.onTouchEvent(event);
                break;
        }
        return true;
    }

    public SelectMode getSelectMode() {
        return mSelectMode;
    }

    public TxtChar getFirstSelectTxtChar() {
        return mFirstSelect;
    }

    public TxtChar getLastSelectTxtChar() {
        return mLastSelect;
    }

    /**
     * Also redraws so the highlight disappears.
     */
    public void clearSelect() {
        mFirstSelect = mLastSelect = null;
        mSelectMode = SelectMode.Normal;
        invalidate();
    }
}
