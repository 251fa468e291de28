/*
 * Binds ReadActivity to its layout for ButterKnife. A DrawerLayout, a RecyclerView and a
 * RealReadPageView go into the activity's fields, and the back and add views send clicks to
 * onViewClicked. unbind clears those fields and listeners, and throws if it is called a second
 * time.
 */
package cn.sellario.fqmfyd.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.readwidget.RealReadPageView;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  private View viewImgBack;

  private View viewTvAdd;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    View view;
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.read_iv_category = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'read_iv_category'", RecyclerView.class);
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.pv_read_page_view, "field 'mPageView'", RealReadPageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // Both clicks pass through a debouncing listener and reach the same onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    viewTvAdd = view;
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
    ReadActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDlSlide = null;
    target.read_iv_category = null;
    target.mPageView = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
