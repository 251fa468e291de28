/*
 * Settings panel that builds one label per PageMode and one swatch per style color at
 * construction, then marks the current ones from the shared Setting. Each click changes that
 * Setting and saves it through save(), which also refreshes the marks via initWidget, and then
 * tells the callback. Text size moves by one step within MIN_SIZE..MAX_SIZE.
 */
package cn.sellario.fqmfyd.read.popmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.read.page.PageMode;
import cn.sellario.fqmfyd.read.widget.Setting;
import cn.sellario.fqmfyd.read.widget.SysManager;

/**
 * The reader's settings menu: text size, page mode and reading style. Each change is saved in
 * the settings and told to the callback.
 */
public class ReadSettingMenu extends FrameLayout {
    /**
     * Labels are indexed by PageMode.ordinal(), so there must be one for every mode, in the enum's
     * order.
     */
    private static final String[] MODE_NAMES = {"仿真", "覆盖", "平移", "无", "滚动", "上下", "自动"};
    /**
     * Swatches for the reading styles; a swatch's array index is what is stored as the current
     * style index.
     */
    private static final String[] STYLE_COLORS = {"#f5f4f0", "#F9E8B8", "#E1F1DA", "#b5bd9a", "#001c29", "#393431"};
    /**
     * Both bounds are allowed sizes.
     */
    private static final int MIN_SIZE = 12, MAX_SIZE = 40;

    public interface Callback {
        void onRefreshPage();

        void onPageModeChange();

        void onHVChange();

        void onRefreshUI();

        void onStyleChange();

        void onTextSizeChange();

        void onFontClick();

        void onAutoPageClick();

        void onMoreSettingClick();
    }

    private final Setting setting = SysManager.getSetting();
    private final TextView tvSize;
    private final LinearLayout llPageMode, llStyle;
    private Callback callback;

    public ReadSettingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.menu_read_setting, this);
        tvSize = findViewById(R.id.tv_size);
        llPageMode = findViewById(R.id.ll_page_mode);
        llStyle = findViewById(R.id.ll_style);
        findViewById(R.id.tv_size_minus).setOnClickListener(v -> changeSize(-1));
        findViewById(R.id.tv_size_plus).setOnClickListener(v -> changeSize(1));
        // Equal weight on every mode label splits the row evenly.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        for (PageMode mode : PageMode.values()) {
            TextView tv = new TextView(context);
            tv.setText(MODE_NAMES[mode.ordinal()]);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> {
                setting.setPageMode(mode);
                save();
                if (callback != null) callback.onPageModeChange();
            });
            llPageMode.addView(tv, lp);
        }
        for (int i = 0; i < STYLE_COLORS.length; i++) {
            final int index = i;
            View v = new View(context);
            v.setBackgroundColor(Color.parseColor(STYLE_COLORS[i]));
            v.setOnClickListener(view -> {
                setting.setCurReadStyleIndex(index);
                // Picking a swatch always switches to the day style.
                setting.setDayStyle(true);
                save();
                if (callback != null) callback.onStyleChange();
            });
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            slp.setMargins(8, 4, 8, 4);
            llStyle.addView(v, slp);
        }
        initWidget();
    }

    public void setListener(Activity activity, Callback callback) {
        this.callback = callback;
    }

    private void changeSize(int delta) {
        int size = setting.getReadWordSize() + delta;
        // Steps outside the range are dropped without saving: from 40, plus gives 41 and nothing
        // changes; from 12, minus gives 11 likewise.
        if (size < MIN_SIZE || size > MAX_SIZE) return;
        setting.setReadWordSize(size);
        save();
        if (callback != null) callback.onTextSizeChange();
    }

    private void save() {
        // Every change goes through here, so the widgets always show the values just saved.
        SysManager.saveSetting(setting);
        initWidget();
    }

    /** Shows the current size, and marks the current page mode and style. */
    private void initWidget() {
        tvSize.setText(String.valueOf(setting.getReadWordSize()));
        // The current mode's label gets the highlight color, the others the plain one.
        for (int i = 0; i < llPageMode.getChildCount(); i++) {
            ((TextView) llPageMode.getChildAt(i)).setTextColor(
                    Color.parseColor(i == setting.getPageMode().ordinal() ? "#FAC900" : "#f5f5f5"));
        }
        for (int i = 0; i < llStyle.getChildCount(); i++) {
            // In the night style no swatch is at full opacity, because the stored index counts
            // only while dayStyle is true.
            llStyle.getChildAt(i).setAlpha(setting.isDayStyle() && i == setting.getCurReadStyleIndex() ? 1f : 0.5f);
        }
    }
}
