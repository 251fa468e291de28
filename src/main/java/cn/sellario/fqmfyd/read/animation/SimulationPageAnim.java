package cn.sellario.fqmfyd.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Horizontal page curl: the turning page is folded at the middle between the finger and the
 * right edge; its back shows mirrored and pale, the page beneath shows past it.
 */
public class SimulationPageAnim extends PageAnimation {
    private final Paint mBackPaint = new Paint();
    private final Paint mShadowPaint = new Paint();

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener, false);
        mBackPaint.setColor(Color.argb(150, 255, 255, 255));
        mShadowPaint.setColor(Color.argb(90, 0, 0, 0));
        mShadowPaint.setStrokeWidth(4);
    }

    @Override
    protected float[] endPoint() {
        boolean turnedAway = (mDirection == Direction.NEXT) != isCancel;
        return new float[]{turnedAway ? -mViewWidth : mViewWidth, mTouchY};
    }

    @Override
    protected void drawMove(Canvas canvas) {
        boolean next = mDirection == Direction.NEXT;
        // Turning on, the current page is folded away over the next; turning back, the previous
        // page (in the next bitmap) is unfolded over the current one.
        Bitmap top = next ? mCurBitmap : mNextBitmap;
        Bitmap under = next ? mNextBitmap : mCurBitmap;
        float fold = Math.max(0, Math.min(mViewWidth, (mViewWidth + mTouchX) / 2));
        canvas.drawBitmap(under, 0, 0, null);
        canvas.save();
        canvas.clipRect(0, 0, fold, mViewHeight);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        canvas.save();
        canvas.clipRect(Math.max(0, 2 * fold - mViewWidth), 0, fold, mViewHeight);
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawRect(fold, 0, mViewWidth, mViewHeight, mBackPaint);
        canvas.restore();
        canvas.drawLine(fold, 0, fold, mViewHeight, mShadowPaint);
    }
}
