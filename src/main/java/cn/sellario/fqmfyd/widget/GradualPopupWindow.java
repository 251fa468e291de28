package cn.sellario.fqmfyd.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width popup that fades in at the bottom of the screen and is dismissed by a touch
 * outside or back.
 */
public class GradualPopupWindow extends PopupWindow {

    public GradualPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Toast);
    }

    public void show(View anchor, int gravity, int x, int y) {
        showAtLocation(anchor, Gravity.BOTTOM | gravity, x, y);
    }
}
