package cn.sellario.fqmfyd.read.animation;

import android.graphics.Canvas;
import android.view.View;

import cn.sellario.fqmfyd.read.page.PageMode;

/**
 * Horizontal turns without the curl. COVER: the turning page slides over the still one beneath;
 * NONE: the pages swap at once; any other mode (SLIDE) moves both pages together.
 */
public class HorizontalPageAnim extends PageAnimation {
    private final PageMode mMode;

    public HorizontalPageAnim(int w, int h, View view, OnPageChangeListener listener, PageMode mode) {
        super(w, h, view, listener, false);
        mMode = mode;
    }

    @Override
    public void startAnim() {
        super.startAnim();
        if (mMode == PageMode.NONE) abortAnim();
    }

    @Override
    protected float[] endPoint() {
        float turn = mDirection == Direction.NEXT ? -mViewWidth : mViewWidth;
        return new float[]{mStartX + (isCancel ? 0 : turn), mTouchY};
    }

    @Override
    protected void drawMove(Canvas canvas) {
        boolean next = mDirection == Direction.NEXT;
        float dx = mTouchX - mStartX;
        dx = next ? Math.max(-mViewWidth, Math.min(0, dx)) : Math.max(0, Math.min(mViewWidth, dx));
        if (mMode == PageMode.NONE) {
            canvas.drawBitmap(isCancel ? mCurBitmap : mNextBitmap, 0, 0, null);
        } else if (mMode != PageMode.COVER) {
            canvas.drawBitmap(mCurBitmap, dx, 0, null);
            canvas.drawBitmap(mNextBitmap, dx + (next ? mViewWidth : -mViewWidth), 0, null);
        } else if (next) {
            // The current page slides off to the left over the next one.
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurBitmap, dx, 0, null);
        } else {
            // The previous page (in the next bitmap) slides in from the left over the current one.
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            canvas.drawBitmap(mNextBitmap, dx - mViewWidth, 0, null);
        }
    }
}
