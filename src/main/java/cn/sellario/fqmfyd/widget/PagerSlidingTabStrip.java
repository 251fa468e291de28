/*
 * Builds a horizontal row of equal-width tabs from a ViewPager's adapter and keeps their look in
 * step with the current page. setViewPager must come first: it registers a page listener and calls
 * notifyDataSetChanged, which rebuilds one vertical tab per page (optional icon, then title) and
 * wires its click. updateTabs restyles every tab from the current item whenever a page is
 * selected, a setter runs or the tabs are rebuilt, and dispatchDraw then paints the indicator over
 * the children.
 */
package cn.sellario.fqmfyd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * One tab per page of a ViewPager, each showing the page title (under its icon when the adapter is
 * a TitleIconTabProvider). The selected tab takes the selected colours (text tabs also an
 * indicator line under it); a tap switches to that page, a tap on the selected tab is reported as
 * doubleClick.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Set through setMyClickCallBack; a tap on the tab of the page already shown calls
     * doubleClick.
     */
    public interface MyClickCallBack {
        void doubleClick();

        void loginClick();
    }

    /** Marks an adapter whose tabs show their titles only. */
    public interface TabTextProvider {
    }

    /** Tab icons, by resource id or, where given, by url. */
    public interface TitleIconTabProvider {
        /**
         * Resource ids are used only when the matching url method returns null; the selected
         * variants apply to the current page's tab.
         */
        int getPageIconResId(int index);

        int getSelectedPageIconResId(int index);

        String getPageIconUrl(int index);

        String getSelectedPageIconUrl(int index);
    }

    private ViewPager pager;
    /**
     * Unselected title colour as ARGB; updateTabs swaps in selectTextColor for the current tab.
     */
    private int textColor = 0xFF999999;
    /**
     * Also the indicator colour, since dispatchDraw sets the paint to this value before each draw.
     */
    private int selectTextColor = 0xFFFF7F24;
    private int tabBackground = Color.TRANSPARENT;
    private int selectBackgroundColor = Color.TRANSPARENT;
    /**
     * Pixels cut from each end of the indicator; e.g. a tab spanning 0 to 360 with padding 40 gets
     * a line from 40 to 320.
     */
    private int indicatorPadding;
    private MyClickCallBack myClickCallBack;
    private final Paint indicatorPaint = new Paint();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * Each setter stores its value, then restyles; before setViewPager, updateTabs returns at once
     * and the value takes effect when the tabs are first built.
     */
    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        updateTabs();
    }

    public void setTabBackground(int color) {
        tabBackground = color;
        updateTabs();
    }

    public void setSelectBackgroundColor(int color) {
        selectBackgroundColor = color;
        updateTabs();
    }

    /**
     * Only the indicator uses this, so a redraw is enough and the tabs need no restyling.
     */
    public void setIndicatorPadding(int padding) {
        indicatorPadding = padding;
        invalidate();
    }

    public void setMyClickCallBack(MyClickCallBack callBack) {
        myClickCallBack = callBack;
    }

    /**
     * The pager must already hold its adapter, since notifyDataSetChanged reads its count and
     * titles at once.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Restyles on every page change, including ones made by swiping rather than tapping.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Drops the old tabs so that child index and page index match again after the adapter
        // changes.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        boolean withIcons = adapter instanceof TitleIconTabProvider;
        // 24 dp in pixels, e.g. 72 px at density 3.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            if (withIcons) {
                // The icon must be the first child and the title the last, because updateTabs
                // finds them by those positions.
                tab.addView(new ImageView(getContext()), new LayoutParams(iconSize, iconSize));
            }
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, withIcons ? 12 : 16);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(v -> {
                // A tap on another tab changes page and the page listener restyles; a tap on the
                // current tab changes nothing and goes to the callback if one is set.
                if (pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position);
                } else if (myClickCallBack != null) {
                    myClickCallBack.doubleClick();
                }
            });
            // Zero width with weight 1 splits the strip evenly; e.g. 4 tabs on 1080 px get 270 px
            // each.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            // Relies on child i being the tab of page i, as notifyDataSetChanged builds them.
            boolean selected = i == pager.getCurrentItem();
            tab.setBackgroundColor(selected ? selectBackgroundColor : tabBackground);
            TextView title = (TextView) tab.getChildAt(tab.getChildCount() - 1);
            title.setTextColor(selected ? selectTextColor : textColor);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            if (adapter instanceof TitleIconTabProvider) {
                TitleIconTabProvider icons = (TitleIconTabProvider) adapter;
                ImageView icon = (ImageView) tab.getChildAt(0);
                // Url first; e.g. when getSelectedPageIconUrl returns null for the current tab,
                // its selected resource id is shown instead.
                String url = selected ? icons.getSelectedPageIconUrl(i) : icons.getPageIconUrl(i);
                if (url != null) {
                    Glide.with(getContext()).load(url).into(icon);
                } else {
                    icon.setImageResource(selected ? icons.getSelectedPageIconResId(i) : icons.getPageIconResId(i));
                }
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the indicator lands on top of the tab backgrounds.
        super.dispatchDraw(canvas);
        if (pager == null || pager.getAdapter() instanceof TitleIconTabProvider) {
            return;
        }
        // getChildAt gives null for an index with no child, and then nothing is drawn.
        View tab = getChildAt(pager.getCurrentItem());
        if (tab != null) {
            // 3 dp in pixels, e.g. 9 px at density 3, laid along the bottom edge of the strip.
            float height = 3 * getResources().getDisplayMetrics().density;
            indicatorPaint.setColor(selectTextColor);
            canvas.drawRect(tab.getLeft() + indicatorPadding, getHeight() - height,
                    tab.getRight() - indicatorPadding, getHeight(), indicatorPaint);
        }
    }
}
