package cn.sellario.fqmfyd.readwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that lays a text out into pages and turns them by a drag or a tap: the right half turns to
 * the next page, the left half to the previous one. The current and next pages are drawn into
 * bitmaps ({@link #updateBitmap()}); subclasses draw the turn from them with the touch point.
 */
public abstract class ReadPageView extends View {
    public enum TURN_TYPE { NORMAL }

    private TURN_TYPE turnType = TURN_TYPE.NORMAL;
    private String text = "";
    final List<List<String>> pages = new ArrayList<>();
    int pageIndex;
    private int bgColor = Color.WHITE, textColor = Color.BLACK, backBgColor = Color.LTGRAY, backTextColor = Color.DKGRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding, lineHeight;
    private int laidW, laidH;
    /** Pages drawn: the upper page of a turn, its back, and the page beneath it. */
    Bitmap curBitmap, backBitmap, nextBitmap;
    /** The touch point of a turn and the corner it turns by; turning is null when none runs. */
    float touchX, touchY, cornerY;
    Boolean turning;
    private float downX, downY;
    private boolean dragged;
    private final int touchSlop;
    private ValueAnimator animator;

    public ReadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        lineHeight = paint.getTextSize() * 1.5f;
        padding = paint.getTextSize();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTurnType(TURN_TYPE turnType) {
        this.turnType = turnType;
    }

    /** Sets the text from character {@code start} on; literal "\n" escapes in it break lines. */
    public void initDrawText(String text, int start) {
        this.text = text.substring(start).replace("\\n", "\n");
        pageIndex = 0;
        laidW = 0;
        if (getWidth() > 0) {
            updateBitmap();
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setBackBgColor(int color) {
        backBgColor = color;
    }

    public void setBackTextColor(int color) {
        backTextColor = color;
    }

    /** Lays the text out for the view's size and draws the current and next pages. */
    public void updateBitmap() {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (w != laidW || h != laidH) {
            layoutPages(w, h);
        }
        drawPages(pageIndex);
        invalidate();
    }

    private void layoutPages(int w, int h) {
        laidW = w;
        laidH = h;
        pages.clear();
        float width = w - 2 * padding;
        int perPage = Math.max(1, (int) ((h - 2 * padding) / lineHeight));
        List<String> page = new ArrayList<>();
        for (String para : text.split("\n")) {
            do {
                int n = Math.max(1, paint.breakText(para, true, width, null));
                if (page.size() == perPage) {
                    pages.add(page);
                    page = new ArrayList<>();
                }
                page.add(para.substring(0, Math.min(n, para.length())));
                para = para.substring(Math.min(n, para.length()));
            } while (!para.isEmpty());
        }
        pages.add(page);
        pageIndex = Math.min(pageIndex, pages.size() - 1);
    }

    /** Draws page {@code index} as the upper page (and its back) and the one after it beneath. */
    private void drawPages(int index) {
        curBitmap = drawPage(curBitmap, index, bgColor, textColor);
        backBitmap = drawPage(backBitmap, index, backBgColor, backTextColor);
        nextBitmap = drawPage(nextBitmap, index + 1, bgColor, textColor);
    }

    private Bitmap drawPage(Bitmap bitmap, int index, int bg, int fg) {
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bg);
        paint.setColor(fg);
        if (index < pages.size()) {
            List<String> lines = pages.get(index);
            for (int i = 0; i < lines.size(); i++) {
                canvas.drawText(lines.get(i), padding, padding + paint.getTextSize() + i * lineHeight, paint);
            }
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animator != null || pages.isEmpty()) {
            return true;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragged = startTurn(downX > getWidth() / 2f, y);
                }
                if (dragged) {
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged && !startTurn(x > getWidth() / 2f, y)) {
                    break;
                }
                // A drag ends the turn unless it went back the other way.
                boolean complete = !dragged || (turning ? x <= downX : x >= downX);
                finishTurn(complete == turning);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragged) {
                    finishTurn(!turning);
                }
                break;
        }
        return true;
    }

    /** Starts a turn to the next (or previous) page; false at the last (or first) page. */
    private boolean startTurn(boolean next, float y) {
        if (next ? pageIndex >= pages.size() - 1 : pageIndex <= 0) {
            return false;
        }
        turning = next;
        cornerY = y > getHeight() / 2f ? getHeight() : 0;
        if (!next) {
            // The previous page comes back over the current one, from fully turned.
            drawPages(pageIndex - 1);
        }
        touchX = next ? getWidth() : -getWidth();
        touchY = cornerY;
        return true;
    }

    /** Moves the touch point off to the left (page turned) or back to the corner (page flat). */
    private void finishTurn(final boolean turnedOver) {
        final float fromX = touchX, fromY = touchY;
        final float toX = turnedOver ? -getWidth() : getWidth();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (float) a.getAnimatedValue();
                touchX = fromX + (toX - fromX) * f;
                touchY = fromY + (cornerY - fromY) * f;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (turning == turnedOver) {
                    pageIndex += turning ? 1 : -1;
                }
                animator = null;
                turning = null;
                drawPages(pageIndex);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curBitmap == null) {
            return;
        }
        if (turning == null) {
            canvas.drawBitmap(curBitmap, 0, 0, null);
        } else {
            drawTurn(canvas);
        }
    }

    /** Draws a turn in progress from the bitmaps, the touch point and the corner it turns by. */
    protected abstract void drawTurn(Canvas canvas);
}
