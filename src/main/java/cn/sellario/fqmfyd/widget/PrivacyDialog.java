/*
 * Consent dialog shown before use. onCreate sets the layout and init wires it. Both text views
 * render the agreement and policy titles as colored links, each opening WebViewActivity with "url"
 * and "urlTitle" extras. The checkbox row toggles isCheckedBox and its image. Confirm calls
 * DialogInterFace.sure only when the box is checked, and otherwise shows a toast. Cancel logs an
 * analytics event, dismisses the dialog and finishes the Activity. Confirm does not dismiss the
 * dialog, so closing it is up to the sure callback.
 */
package cn.sellario.fqmfyd.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.home.WebViewActivity;
import cn.sellario.fqmfyd.utils.StringEditBeanUtils;

import com.base.module.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class PrivacyDialog extends BlurDialog {

    private DialogInterFace dialogInterFace;
    private Activity activity;
    private TextView tv_pri;
    private ImageView confirm_ok;
    private ImageView confirm_cancel;
    private LinearLayout check_bok_layout;
    private ImageView check_bok_image;
    private TextView tv_pre_value;
    private boolean isCheckedBox;

    public PrivacyDialog(Activity activity, DialogInterFace dialogInterFace) {
        // The Activity is passed to BlurDialog, which casts it and sets it as owner; it is also
        // kept for resources and starting pages.
        super(activity, R.style.reward_dialog);
        this.activity = activity;
        this.dialogInterFace = dialogInterFace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // init must follow setContentView because findViewById only finds views in the content set
        // here.
        init();
    }

    private void init() {
        tv_pri = findViewById(R.id.tv_pri);

        confirm_ok = findViewById(R.id.confirm_ok);
        confirm_cancel = findViewById(R.id.confirm_cancel);
        check_bok_layout = findViewById(R.id.check_bok_layout);
        check_bok_image = findViewById(R.id.check_bok_image);
        tv_pre_value = findViewById(R.id.tv_pre_value);

        // The two bracketed titles, User Agreement and Privacy Policy, are the keys handed to
        // setTextOnTextView alongside each link's color and click handler.
        String[] keys = new String[]{"《用户协议》", "《隐私政策》"};
        // The consent body text comes from the tv_private string resource.
        StringEditBeanUtils.setTextOnTextView(tv_pri, activity.getResources().getString(R.string.tv_private),
                new StringEditBeanUtils(keys[0], activity.getResources().getColor(R.color.color_five), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        activity.startActivity(new Intent(activity, WebViewActivity.class)
                                .putExtra("url", "http://legal.example/userAgreement.html")
                                .putExtra("urlTitle", "用户协议")
                        );

                    }
                }),
                new StringEditBeanUtils(keys[1], activity.getResources().getColor(R.color.color_five), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        activity.startActivity(new Intent(activity, WebViewActivity.class)
                                .putExtra("url", "http://legal.example/privacyAgreement.html")
                                .putExtra("urlTitle", "《隐私政策》")
                        );

                    }
                }));

        // The same pair of links is applied to the fixed line beside the checkbox, which states
        // that both documents were read and accepted.
        StringEditBeanUtils.setTextOnTextView(tv_pre_value, "我已阅读并同意《用户协议》和《隐私政策》",
                new StringEditBeanUtils(keys[0], activity.getResources().getColor(R.color.color_five), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        activity.startActivity(new Intent(activity, WebViewActivity.class)
                                .putExtra("url", "http://legal.example/userAgreement.html")
                                .putExtra("urlTitle", "用户协议")
                        );

                    }
                }),
                new StringEditBeanUtils(keys[1], activity.getResources().getColor(R.color.color_five), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        activity.startActivity(new Intent(activity, WebViewActivity.class)
                                .putExtra("url", "http://legal.example/privacyAgreement.html")
                                .putExtra("urlTitle", "隐私政策")
                        );

                    }
                }));

        // isCheckedBox starts false, so the first tap checks the box and shows the active image.
        check_bok_layout.setOnClickListener(view -> {
            try {
                if (isCheckedBox) {
                    isCheckedBox = false;
                    check_bok_image.setBackgroundResource(R.mipmap.apk_choose_nomal);
                } else {
                    isCheckedBox = true;
                    check_bok_image.setBackgroundResource(R.mipmap.apk_choose_ative);
                }
            } catch (Throwable e) {

            }
        });
        // Confirming without the box checked only shows the toast; the dialog stays open and sure
        // is not called.
        confirm_ok.setOnClickListener(view -> {
            try {
                if (isCheckedBox) {
                    if (dialogInterFace != null) {
                        dialogInterFace.sure();
                    }
                } else {
                    ToastUtil.shortShow(activity, "请勾选已阅读《用户协议与隐私政策》");
                }
            } catch (Throwable e) {

            }
        });
        // The dialog is dismissed before its Activity finishes, so the window is closed while its
        // host still exists.
        confirm_cancel.setOnClickListener(view -> {
            MobclickAgent.onEvent(activity, "click_dis_policy");
            PrivacyDialog.this.dismiss();
            activity.finish();
        });
    }


    /**
     * Callback run when the user confirms with the box checked.
     */
    public interface DialogInterFace {


        void sure();
    }
}
