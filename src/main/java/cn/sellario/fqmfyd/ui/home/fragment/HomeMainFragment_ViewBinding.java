/*
 * Connects a HomeMainFragment to the pager and tab strip in its view: the constructor finds both
 * by id and stores them on the fragment, and unbind clears them.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.widget.PagerSlidingTabStrip;

/**
 * Built per fragment view. unbind may run only once and releases the bound views.
 */
public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  @UiThread
  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that id or holds
    // another view type there.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.slidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'slidingTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind hit the check above.
    this.target = null;

    target.pager = null;
    target.slidingTabStrip = null;
  }
}
