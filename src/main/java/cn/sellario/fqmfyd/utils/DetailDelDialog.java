/*
 * Shows a confirmation dialog with a message and two buttons, and passes the confirm and cancel
 * taps to a caller-supplied DelInterFace. The constructor only stores the message and the
 * callback. The layout, views and listeners are set up in onCreate, which the Dialog runs when it
 * is first shown.
 */
package cn.sellario.fqmfyd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;

public class DetailDelDialog extends Dialog {

    private Activity activity;

    private TextView txtSure, txtCancel,txtMsg;
    private DelInterFace delInterFace;

    private String msg;

    public DetailDelDialog(Activity activity,String msg, DelInterFace delInterFace) {
        super(activity, R.style.reward_login_dialog);
        this.activity = activity;
        this.msg =msg;
        this.delInterFace = delInterFace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_del_out_dialog);
        txtSure = findViewById(R.id.txt_sure);
        txtCancel = findViewById(R.id.txt_cancel);
        txtMsg = findViewById(R.id.txt_msg);
        // Neither button closes the dialog by itself, so the callback must dismiss it; with a null
        // callback, taps do nothing.
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delInterFace != null) {
                    delInterFace.DelSure();
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delInterFace != null) {
                    delInterFace.DelCancel();
                }
            }
        });
        txtMsg.setText(msg);
    }

    /**
     * This only works after onCreate has run, because txtMsg is assigned there; it replaces the
     * text given to the constructor.
     */
    public void setCustomMessage(String customMessage) {
        txtMsg.setText(customMessage);
    }

    public interface DelInterFace {
        void DelSure();

        void DelCancel();

    }

}
