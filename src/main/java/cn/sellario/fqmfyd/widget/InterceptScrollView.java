/*
 * A ScrollView that claims every touch event for itself: children never receive touches and all
 * input goes to its own scrolling.
 */
package cn.sellario.fqmfyd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InterceptScrollView extends ScrollView {
    public InterceptScrollView(Context context) {
        super(context);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The super call still runs for every event, but its answer is discarded in favour of
        // always intercepting.
        super.onInterceptTouchEvent(ev);

        /*
        return true: 拦截事件，交给自己（InterceptScrollView）的onTouchEvent()处理，子View收不到
        return false：不拦截，事件继续分发给子View
         */
        return true;
    }

}
