/*
 * The constructor looks up each view by id under source and writes it into the target's fields,
 * failing at once if one is absent or of the wrong class. It keeps the four clickable views so
 * that unbind can detach their listeners. The target is held until unbind, which nulls it first so
 * that a second call throws.
 */
package cn.sellario.fqmfyd.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sellario.fqmfyd.R;

/**
 * Binds DetailActivity's eleven views and routes four click targets to onViewClicked; unbind
 * undoes both.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Each of these holds one click view only so that unbind can clear its listener.
   */
  private View view7f0900f9;

  private View view7f090105;

  private View view7f090118;

  private View view7f09035e;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole window; call it
    // only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted text in its message, if
    // the id is absent or the view is not of the given class. A layout change that drops an id
    // therefore fails here rather than later.
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_sf9 = Utils.findRequiredViewAsType(source, R.id.tv_sf9, "field 'tv_sf9'", TextView.class);
    target.tv_sf11 = Utils.findRequiredViewAsType(source, R.id.tv_sf11, "field 'tv_sf11'", TextView.class);
    target.tv_sf10 = Utils.findRequiredViewAsType(source, R.id.tv_sf10, "field 'tv_sf10'", TextView.class);
    target.tv_sf = Utils.findRequiredViewAsType(source, R.id.tv_sf, "field 'tv_sf'", TextView.class);
    target.tv_sf14 = Utils.findRequiredViewAsType(source, R.id.tv_sf14, "field 'tv_sf14'", TextView.class);
    target.tv_remain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tv_remain'", TextView.class);
    target.tv_sf15 = Utils.findRequiredViewAsType(source, R.id.tv_sf15, "field 'tv_sf15'", TextView.class);
    target.img_favorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'img_favorite'", ImageView.class);
    // img_back has no field, so its view is kept only in this slot.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900f9 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap reaches onViewClicked once. All four targets share that one handler, which receives the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_favorite was already bound as a field and is found again here for its click, so it is
    // both displayed and clickable.
    view = Utils.findRequiredView(source, R.id.img_favorite, "method 'onViewClicked'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_read, "method 'onViewClicked'");
    view7f090118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_catalog, "method 'onViewClicked'");
    view7f09035e = view;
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
    DetailActivity target = this.target;
    // A second unbind finds target null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that touches them
    // afterward gets null.
    target.img_header = null;
    target.tv_name = null;
    target.tv_remark = null;
    target.tv_sf9 = null;
    target.tv_sf11 = null;
    target.tv_sf10 = null;
    target.tv_sf = null;
    target.tv_sf14 = null;
    target.tv_remain = null;
    target.tv_sf15 = null;
    target.img_favorite = null;

    // Clearing each listener drops its captured target, so the views no longer hold the activity.
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;

    view7f090105.setOnClickListener(null);
    view7f090105 = null;

    view7f090118.setOnClickListener(null);
    view7f090118 = null;

    view7f09035e.setOnClickListener(null);
    view7f09035e = null;
  }
}
