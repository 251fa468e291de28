/*
 * A WebView that tells an optional callback whenever a touch event passes its intercept check,
 * without taking the event away from its children. setTouchCallback registers the callback, and
 * setting it to null turns the notice off.
 */
package com.rennevex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebview extends WebView {

    private TouchCallback touchCallback;

    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.touchCallback != null) {
            Log.d("SplashRelative", "onInterceptTouchEvent: ");
            this.touchCallback.touchBack();
        }
        // Returning false leaves dispatch unchanged, so the callback only observes and can fire
        // several times during one gesture.
        return false;
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public interface TouchCallback {
        void touchBack();
    }
}
