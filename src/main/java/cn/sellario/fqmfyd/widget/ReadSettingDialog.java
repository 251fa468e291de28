/*
 * Reading-settings sheet docked at the bottom of the screen, full width and as tall as its
 * content. Only the layout_drawable row is wired: tapping it calls onOpenDrawer on the listener,
 * if one was given, then closes the dialog. setUpWindow runs from onCreate after the content is
 * set, so the window attributes apply to the created dialog.
 */
package cn.sellario.fqmfyd.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.sellario.fqmfyd.R;

public class ReadSettingDialog extends Dialog {
    private static final String TAG = "ReadSettingDialog";
    private LinearLayout layout_drawable;
    private Activity mActivity;

    private OnDialogItemListener onDialogItemListener;
    private static final int DEFAULT_TEXT_SIZE = 16;


    public ReadSettingDialog(@NonNull Activity context, OnDialogItemListener onDialogItemListener){
        super(context, R.style.ReadSettingDialog);
        mActivity = context;
        this.onDialogItemListener = onDialogItemListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        setUpWindow();
        layout_drawable = findViewById(R.id.layout_drawable);
        // The listener is notified before dismiss, so the drawer opens while the dialog is still
        // closing; a null listener just closes it.
        layout_drawable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onDialogItemListener != null){
                    onDialogItemListener.onOpenDrawer();
                }
                dismiss();
            }
        });
    }

    /* 初始化Window */
    private void setUpWindow() {

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width with WRAP_CONTENT height and bottom gravity docks the sheet along the
        // lower edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
    }

    public interface OnDialogItemListener{

        void onOpenDrawer();
    }

}
