/*
 * Turns a reading-page layout into a page-turn surface: the constructors inflate
 * read_native_layout into this RelativeLayout and build a SimulationPageAnim at a placeholder
 * 720×1440, and onSizeChanged rebuilds it at the measured size. Touches pass to the animation only
 * once a drag passes the touch slop. The framework's computeScroll and onDraw then advance and
 * paint each frame. startPageAnim runs the same animation from code, starting at a fixed corner.
 * The listener answers that a previous and a next page always exist, so neither direction is
 * refused.
 */
package cn.sellario.fqmfyd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.read.animation.PageAnimation;
import cn.sellario.fqmfyd.read.animation.SimulationPageAnim;
import cn.sellario.fqmfyd.read.animation.VerticalPageAnim;


public class AdRelativeLayoutView extends RelativeLayout {

    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private PageAnimation mPageAnim;
    private int mStartX = 0;
    private int mStartY = 0;
    private boolean isMove = false;
    private View view;
    /**
     * Both has-queries return true unconditionally, so the animation never blocks a turn;
     * pageCancel only logs.
     */
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            Log.d("AAAAAAAAA-B---DDD-","hasPrev");
            return true;
        }

        @Override
        public boolean hasNext() {
            Log.d("AAAAAAAAA-B---DDD-","hasNext");

            return true;
        }

        @Override
        public void pageCancel() {
            Log.d("AAAAAAAAA-B---DDD-","pageCancel");

        }
    };    //动画监听
    public AdRelativeLayoutView(Context context) {
        super(context);
        initView(context);
        setPageMode();
    }

    public AdRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setPageMode();
    }

    public AdRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setPageMode();
    }

    private void initView(Context context) {
        // With this as the root the inflated layout is attached as children, and View.inflate then
        // returns the root, so view refers to this layout.
        view = inflate(context, R.layout.read_native_layout, this);
        // Setting a background also lets the ViewGroup run onDraw, which the page animation relies
        // on.
        setBackgroundColor(Color.parseColor("#ffff00"));


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("AAAAAAAAA-B---CCC-",w+"---"+h);
        // The measured size replaces the one the animation was built with.
        mViewWidth=w;
        mViewHeight=h;
        // A zero width or height keeps the previous animation rather than building one with an
        // empty size.
        if (mViewWidth != 0 && mViewHeight != 0) {
            mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
        }
    }

    /**
     * 设置翻页的模式
     */
    public void setPageMode() {
        //初始化参数
        mViewWidth = 720;
        // 720 by 1440 until the view is measured; onSizeChanged builds the animation again.
        mViewHeight  = 1440;
        Log.d("AAAAAAAAA-B--BBB-",mViewHeight+"---"+mViewWidth);

        if (mViewWidth != 0 && mViewHeight != 0) {
            //设置动画效果
            mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);//仿真翻页

        }
    }

    @Override
    public void computeScroll() {
        // computeScroll runs during each draw pass. mPageAnim is never null here, since every
        // constructor calls setPageMode.
        mPageAnim.scrollAnim();
        super.computeScroll();
    }

    public void abortAnimation() {
        mPageAnim.abortAnim();
    }

    public boolean isRunning() {
        if (mPageAnim == null) {
            return false;
        } else {
            return mPageAnim.isRunning();
        }
    }

    /**
     * Start and touch points are set to the same corner, so the turn begins with no drag offset.
     * NEXT uses the bottom-right corner, (720, 1440) before measurement. Other directions use the
     * bottom-left corner (0, h), or the top-right corner (w, 0) for a VerticalPageAnim.
     */
    public void startPageAnim(PageAnimation.Direction direction) {
        int mWidth = mViewWidth;
        int mHeight = mViewHeight;

        // Any running turn is stopped first so the new start point does not mix with a scroll in
        // flight.
        this.abortAnimation();
        Boolean hasNext = true;
        if (direction == PageAnimation.Direction.NEXT) {
            Log.d("AAAAAAAAA-B--DDD-","NEXT");

            //设置点击点
            mPageAnim.setStartPoint(mWidth, mHeight);
            //设置终点
            mPageAnim.setTouchPoint(mWidth, mHeight);
            //初始化动画
            mPageAnim.setDirection(direction);
            if (!hasNext) return;

        } else {
            int positionY = mHeight;
            int positionX = 0;
            if (mPageAnim instanceof VerticalPageAnim) {
                positionX = mWidth;
                positionY = 0;
            }
            //设置点击点
            mPageAnim.setStartPoint(positionX, positionY);

            //设置终点
            mPageAnim.setTouchPoint(positionX, positionY);
            //设置方向
            mPageAnim.setDirection(direction);
            if (!hasNext) {
                return;
            }

        }
        Log.d("AAAAAAAAA-B-DDD-","startAnim");

        mPageAnim.startAnim();
        // The redraw drives computeScroll and onDraw, which step the animation frame by frame.
        this.postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Repaint after each layout pass so the animation draws at the current bounds.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("AAAAAAAAA-B-DDD-","onDraw");

        // super.onDraw is not called, so the animation alone paints this view's own content.
        mPageAnim.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The super result is ignored; returning true always consumes the whole gesture, including
        // when no animation exists.
        super.onTouchEvent(event);
        if (mPageAnim == null) return true;
        //设置触摸点
        int x = (int) (event.getX());
        int y = (int) (event.getY());
        //设置toucn
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                Log.d("AAAAAAAAA-B-DDD-","ACTION_DOWN");
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("AAAAAAAAA-B-DDD-","ACTION_MOVE");

                // For example, a scaled slop of 24 px means a finger that stays within 24 px of
                // the DOWN point counts as a tap and is not forwarded.
                final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!isMove) {
                    // Once set, isMove stays true until the next ACTION_DOWN resets it.
                    isMove = Math.abs(mStartX - event.getX()) > slop     ||     Math.abs(mStartY - event.getY()) > slop;
                }
                if (isMove){
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP reaches the animation only after a drag, so a plain tap never completes a
                // turn; other actions, such as cancel, are ignored.
                if (isMove){
                    Log.d("AAAAAAAAA-B-DDD-","ACTION_UP");
                    mPageAnim.onTouchEvent(event);
                }
                break;
        }


        return true;
    }
}
