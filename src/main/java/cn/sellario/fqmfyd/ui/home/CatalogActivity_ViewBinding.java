/*
 * Binds CatalogActivity's views in ButterKnife style. It finds the chapter RecyclerView and the
 * back button in a source view, sends back clicks to onViewClicked, and unbind clears every
 * reference it set.
 */
package cn.sellario.fqmfyd.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sellario.fqmfyd.R;

public class CatalogActivity_ViewBinding implements Unbinder {
  private CatalogActivity target;

  private View view7f080124;

  @UiThread
  public CatalogActivity_ViewBinding(CatalogActivity target) {
    // Searches for the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatalogActivity_ViewBinding(final CatalogActivity target, View source) {
    this.target = target;

    View view;
    target.read_iv_category = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'read_iv_category'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f080124 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding one to
    // onViewClicked.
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
    CatalogActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.read_iv_category = null;

    view7f080124.setOnClickListener(null);
    view7f080124 = null;
  }
}
