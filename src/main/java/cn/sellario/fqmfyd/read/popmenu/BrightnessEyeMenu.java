/*
 * Menu panel for screen brightness and the eye-protection filter. The widgets are first set from
 * the shared Setting, and each user change writes that Setting back through
 * SysManager.saveSetting. Brightness goes straight to the activity window through BrightUtil;
 * eye-protection changes go to the callback. Until setListener supplies the activity and callback,
 * changes are saved but not applied.
 */
package cn.sellario.fqmfyd.read.popmenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.read.util.BrightUtil;
import cn.sellario.fqmfyd.read.widget.Setting;
import cn.sellario.fqmfyd.read.widget.SysManager;

/**
 * Brightness (own level or the system's) and eye protection (on/off and its strength). Changes
 * are saved in the settings; eye protection changes go to the callback.
 */
public class BrightnessEyeMenu extends FrameLayout {
    public interface Callback {
        void onProtectEyeChange();

        void upProtectEye();
    }

    /**
     * The same process-wide Setting instance that other menus change, so their values stay in
     * step.
     */
    private final Setting setting = SysManager.getSetting();
    private final SeekBar sbBrightness, sbBlueFilter;
    private final CheckBox cbFollowSys, cbProtectEye;
    private Activity activity;
    private Callback callback;

    public BrightnessEyeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.menu_brightness_eye, this);
        sbBrightness = findViewById(R.id.sb_brightness);
        sbBlueFilter = findViewById(R.id.sb_blue_filter);
        cbFollowSys = findViewById(R.id.cb_follow_sys);
        cbProtectEye = findViewById(R.id.cb_protect_eye);
        // Runs before the listeners are attached, so showing the saved values triggers nothing.
        initWidget();
        sbBrightness.setOnSeekBarChangeListener(new Seek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags react, so a programmatic setProgress is not saved back.
                if (!fromUser) return;
                setting.setBrightProgress(progress);
                // Moving the slider means an own level, so following the system is switched off
                // and its box unticked.
                setting.setBrightFollowSystem(false);
                cbFollowSys.setChecked(false);
                if (activity != null) BrightUtil.setBrightness(activity, progress);
                SysManager.saveSetting(setting);
            }
        });
        sbBlueFilter.setOnSeekBarChangeListener(new Seek() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                setting.setBlueFilterPercent(progress);
                SysManager.saveSetting(setting);
                // The new strength is passed on only while eye protection is on; otherwise it is
                // just stored.
                if (setting.isProtectEye() && callback != null) callback.upProtectEye();
            }
        });
        cbFollowSys.setOnClickListener(v -> {
            setting.setBrightFollowSystem(cbFollowSys.isChecked());
            if (activity != null) {
                // Unticking restores the saved own level.
                if (cbFollowSys.isChecked()) BrightUtil.followSystemBright(activity);
                else BrightUtil.setBrightness(activity, setting.getBrightProgress());
            }
            SysManager.saveSetting(setting);
        });
        cbProtectEye.setOnClickListener(v -> {
            setting.setProtectEye(cbProtectEye.isChecked());
            SysManager.saveSetting(setting);
            if (callback != null) callback.onProtectEyeChange();
        });
    }

    public void setListener(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Shows the saved values. */
    public void initWidget() {
        sbBrightness.setProgress(setting.getBrightProgress());
        cbFollowSys.setChecked(setting.isBrightFollowSystem());
        cbProtectEye.setChecked(setting.isProtectEye());
        sbBlueFilter.setProgress(setting.getBlueFilterPercent());
    }

    /**
     * Empty tracking callbacks, leaving only onProgressChanged to write.
     */
    private abstract static class Seek implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
