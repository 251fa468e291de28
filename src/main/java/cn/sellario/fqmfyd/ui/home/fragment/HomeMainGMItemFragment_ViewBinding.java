/*
 * Looks up the fragment's refresh layout and book list in its inflated view and stores them in the
 * fragment's fields, then nulls them on unbind. The constructor must run first, and unbind works
 * only once.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sellario.fqmfyd.R;

/**
 * Built per fragment view. unbind may run only once and releases the bound views.
 */
public class HomeMainGMItemFragment_ViewBinding implements Unbinder {
  private HomeMainGMItemFragment target;

  @UiThread
  public HomeMainGMItemFragment_ViewBinding(HomeMainGMItemFragment target, View source) {
    this.target = target;

    // Each required lookup fails here if the id is missing or holds another view type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvBookList = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvBookList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainGMItemFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvBookList = null;
  }
}
