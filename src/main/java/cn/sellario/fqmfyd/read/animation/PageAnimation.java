package cn.sellario.fqmfyd.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * A page turn over two bitmaps, the current page and the one coming in. A drag moves the page
 * with the finger; on release (or a tap) the Scroller runs the turn to its end, or back if the
 * finger went back. At the end the bitmaps swap, or the listener hears pageCancel.
 */
public abstract class PageAnimation {
    public enum Direction { NONE, NEXT, PRE }

    public interface OnPageChangeListener {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    protected final View mView;
    protected final Scroller mScroller;
    protected final OnPageChangeListener mListener;
    protected final int mViewWidth, mViewHeight;
    private final boolean vertical;
    protected Direction mDirection = Direction.NONE;
    protected boolean isRunning, isCancel;
    private boolean isMove, noNext, isScrolling;
    protected float mStartX, mStartY, mTouchX, mTouchY;
    private float mLastX, mLastY;
    protected Bitmap mCurBitmap, mNextBitmap;

    protected PageAnimation(int w, int h, View view, OnPageChangeListener listener, boolean vertical) {
        mViewWidth = w;
        mViewHeight = h;
        mView = view;
        mListener = listener;
        this.vertical = vertical;
        mScroller = new Scroller(view.getContext(), new LinearInterpolator());
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        mLastX = mTouchX;
        mLastY = mTouchY;
        mTouchX = x;
        mTouchY = y;
    }

    /** Sets the direction of a turn started by code (not a drag), which is never a cancelled one. */
    public void setDirection(Direction direction) {
        mDirection = direction;
        isCancel = false;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public Bitmap getCurBitmap() {
        return mCurBitmap;
    }

    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    /** The main coordinate of the turn: x, or y for vertical turns. */
    private float main(float x, float y) {
        return vertical ? y : x;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setStartPoint(x, y);
                setTouchPoint(x, y);
                setTouchPoint(x, y);
                isMove = false;
                noNext = false;
                isCancel = false;
                mDirection = Direction.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                if (!isMove) {
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                    if (!isMove) return true;
                    boolean next = main(x, y) < main(mStartX, mStartY);
                    mDirection = next ? Direction.NEXT : Direction.PRE;
                    noNext = !(next ? mListener.hasNext() : mListener.hasPrev());
                }
                if (noNext) return true;
                float d = main(x, y) - main(mTouchX, mTouchY);
                if (d != 0) isCancel = mDirection == Direction.NEXT ? d > 0 : d < 0;
                setTouchPoint(x, y);
                isRunning = true;
                mView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    boolean next = main(x, y) >= (vertical ? mViewHeight : mViewWidth) / 2f;
                    mDirection = next ? Direction.NEXT : Direction.PRE;
                    noNext = !(next ? mListener.hasNext() : mListener.hasPrev());
                    setTouchPoint(x, y);
                }
                if (noNext) return true;
                startAnim();
                mView.invalidate();
                break;
        }
        return true;
    }

    /** Runs the turn from the touch point to its end (or back, when cancelled). */
    public void startAnim() {
        isRunning = true;
        isScrolling = true;
        float[] end = endPoint();
        int dx = (int) (end[0] - mTouchX), dy = (int) (end[1] - mTouchY);
        int span = vertical ? mViewHeight : mViewWidth;
        int duration = 100 + 300 * Math.abs(vertical ? dy : dx) / Math.max(1, span);
        mScroller.startScroll((int) mTouchX, (int) mTouchY, dx, dy, duration);
        mView.postInvalidate();
    }

    /** Where the touch point ends for the current direction and isCancel. */
    protected abstract float[] endPoint();

    /** One step of a running turn; called from the view's computeScroll. */
    public void scrollAnim() {
        if (!isScrolling) return;
        if (mScroller.computeScrollOffset()) {
            setTouchPoint(mScroller.getCurrX(), mScroller.getCurrY());
        }
        if (mScroller.isFinished()) {
            finish();
        }
        mView.postInvalidate();
    }

    public void abortAnim() {
        if (isScrolling) {
            mScroller.abortAnimation();
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            finish();
            mView.postInvalidate();
        }
    }

    private void finish() {
        isRunning = false;
        isScrolling = false;
        if (isCancel) {
            mListener.pageCancel();
        } else {
            Bitmap b = mCurBitmap;
            mCurBitmap = mNextBitmap;
            mNextBitmap = b;
        }
        mDirection = Direction.NONE;
    }

    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        }
    }

    protected abstract void drawMove(Canvas canvas);
}
