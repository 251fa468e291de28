/*
 * Connects ReadMainActivity to its layout: twenty-three views are found by id and cast into the
 * activity's fields, and eight views get debounced listeners that all call onViewClicked with the
 * tapped view. It keeps those eight views so that unbind can detach their listeners after it nulls
 * the activity's fields. Bind only once the content view exists, and unbind exactly once.
 */
package cn.sellario.fqmfyd.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.read.page.PageView;
import cn.sellario.fqmfyd.read.popmenu.BrightnessEyeMenu;
import cn.sellario.fqmfyd.read.popmenu.ReadSettingMenu;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Built per activity. The click ids are pinned in res/values/public.xml.
 */
public class ReadMainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a repeated unbind is detected.
   */
  private ReadMainActivity target;

  /**
   * Each holds one click view so that unbind can clear its listener, including views such as
   * layout_next and img_close that the activity has no field for.
   */
  private View view7f0900f9;
  private View view7f090105;
  private View view7f09036b;
  private View view7f090100;
  private View view7f0900fb;
  private View view7f09037c;
  private View view7f090383;
  private View view7f09053a;

  @UiThread
  public ReadMainActivity_ViewBinding(ReadMainActivity target) {
    // Searches the whole window through its decor view; the ids must exist once setContentView has
    // run, or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadMainActivity_ViewBinding(final ReadMainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, quoting the given description, if the id is absent
    // or the found view is not of the named class. The class checks also cover custom views such
    // as PageView and the two menus, so a layout that uses another class fails here.
    target.img_favorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'img_favorite'", ImageView.class);
    target.imgBannerClose = Utils.findRequiredViewAsType(source, R.id.img_banner_close, "field 'imgBannerClose'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.layout_ad = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layout_ad'", RelativeLayout.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rlBanner, "field 'rlBanner'", RelativeLayout.class);
    target.layout_bd_banner = Utils.findRequiredViewAsType(source, R.id.layout_bd_banner, "field 'layout_bd_banner'", RelativeLayout.class);
    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", RelativeLayout.class);
    target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rlExpress, "field 'rlExpress'", RelativeLayout.class);
    target.layoutAdItem = Utils.findRequiredViewAsType(source, R.id.layout_ad_item, "field 'layoutAdItem'", RelativeLayout.class);
    // The view at read_pv_content must be a PageView or a subclass of it.
    target.readPvContent = Utils.findRequiredViewAsType(source, R.id.read_pv_content, "field 'readPvContent'", PageView.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.readAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'readAblTopMenu'", AppBarLayout.class);
    target.readLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'readLlBottomMenu'", LinearLayout.class);
    target.readTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'readTvCategory'", TextView.class);
    target.readTvNight = Utils.findRequiredViewAsType(source, R.id.read_tv_night, "field 'readTvNight'", TextView.class);
    target.read_iv_category = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'read_iv_category'", RecyclerView.class);
    target.readTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'readTvSetting'", TextView.class);
    target.readTvBrightnessEye = Utils.findRequiredViewAsType(source, R.id.read_tv_brightness_eye, "field 'readTvBrightnessEye'", TextView.class);
    target.readBrightnessEyeMenu = Utils.findRequiredViewAsType(source, R.id.read_brightness_eye_menu, "field 'readBrightnessEyeMenu'", BrightnessEyeMenu.class);
    target.readSettingMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_menu, "field 'readSettingMenu'", ReadSettingMenu.class);
    // Click wiring follows field binding; img_back is looked up by its own id and stored only in a
    // slot.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900f9 = view;
    // The debounce drops a click that follows another too closely, so a double tap runs
    // onViewClicked once. Every listener forwards the tapped view, so onViewClicked tells the
    // eight cases apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_favorite, img_banner_close and tv_video are both fields and click targets, so each is
    // found twice; both lookups return the same view.
    view = Utils.findRequiredView(source, R.id.img_favorite, "method 'onViewClicked'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_next, img_close, layout_share and layout_touch_block have no field and can be reached
    // only through these slots.
    view = Utils.findRequiredView(source, R.id.layout_next, "method 'onViewClicked'");
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view7f090100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_banner_close, "method 'onViewClicked'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onViewClicked'");
    view7f09037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setOnClickListener makes layout_touch_block clickable, so it consumes taps, which reach
    // onViewClicked instead of the views beneath it.
    view = Utils.findRequiredView(source, R.id.layout_touch_block, "method 'onViewClicked'");
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
    view7f09053a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadMainActivity target = this.target;
    // A second call throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these leaves the activity with no view references from this binding; code that
    // touches them afterward gets null.
    target.img_favorite = null;
    target.imgBannerClose = null;
    target.viewPager = null;
    target.ll_indicator = null;
    target.tvNext = null;
    target.layout_ad = null;
    target.tv_video = null;
    target.rlBanner = null;
    target.layout_bd_banner = null;
    target.layout_banner = null;
    target.rlExpress = null;
    target.layoutAdItem = null;
    target.readPvContent = null;
    target.mDlSlide = null;
    target.readAblTopMenu = null;
    target.readLlBottomMenu = null;
    target.readTvCategory = null;
    target.readTvNight = null;
    target.read_iv_category = null;
    target.readTvSetting = null;
    target.readTvBrightnessEye = null;
    target.readBrightnessEyeMenu = null;
    target.readSettingMenu = null;

    // Each listener is removed before its slot is dropped, because a listener holds the activity
    // and a view that outlived it would keep the activity alive.
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f09037c.setOnClickListener(null);
    view7f09037c = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f09053a.setOnClickListener(null);
    view7f09053a = null;
  }
}
