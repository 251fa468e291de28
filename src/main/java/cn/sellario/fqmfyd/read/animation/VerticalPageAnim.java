/*
 * Vertical page turn. The current and next bitmaps are stacked one above the other and shifted by
 * the finger's vertical distance from the start point. The end point of the turn is one view
 * height from the start, or the start itself when the turn is cancelled.
 */
package cn.sellario.fqmfyd.read.animation;

import android.graphics.Canvas;
import android.view.View;

/** Vertical turn: the pages slide up (next) or down (previous) with the finger. */
public class VerticalPageAnim extends PageAnimation {

    public VerticalPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener, true);
    }

    @Override
    protected float[] endPoint() {
        // Example: with height 1000 and start y 800, a NEXT turn ends at y -200, and a cancelled
        // one ends back at 800.
        float turn = mDirection == Direction.NEXT ? -mViewHeight : mViewHeight;
        return new float[]{mTouchX, mStartY + (isCancel ? 0 : turn)};
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dy = mTouchY - mStartY;
        if (mDirection == Direction.NEXT) {
            // The clamp keeps the pages from moving more than one full height, or the wrong way
            // for the direction.
            dy = Math.max(-mViewHeight, Math.min(0, dy));
            canvas.drawBitmap(mCurBitmap, 0, dy, null);
            canvas.drawBitmap(mNextBitmap, 0, dy + mViewHeight, null);
        } else {
            dy = Math.max(0, Math.min(mViewHeight, dy));
            canvas.drawBitmap(mCurBitmap, 0, dy, null);
            canvas.drawBitmap(mNextBitmap, 0, dy - mViewHeight, null);
        }
    }
}
