/*
 * Wires LoginActivity to its layout for ButterKnife. The constructor looks up four views into the
 * activity's fields and routes five clickable views to onViewClicked through debouncing listeners.
 * It keeps its own references to those clickable views so unbind can detach their listeners, and
 * unbind clears everything and refuses to run a second time.
 */
package cn.sellario.fqmfyd.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sellario.fqmfyd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewImgBack;

  private View viewCheckBokLayout;

  private View viewBtnLogin;

  private View viewLayoutWx;

  private View viewLayoutQq;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, with the quoted name in the message.
    target.tv_pre_value = Utils.findRequiredViewAsType(source, R.id.tv_pre_value, "field 'tv_pre_value'", TextView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.check_bok_image = Utils.findRequiredViewAsType(source, R.id.check_bok_image, "field 'check_bok_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // The debouncing listener filters rapid repeated taps. All five controls share onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_bok_layout, "method 'onViewClicked'");
    viewCheckBokLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "method 'onViewClicked'");
    viewLayoutWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qq, "method 'onViewClicked'");
    viewLayoutQq = view;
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
    LoginActivity target = this.target;
    // The target field doubles as a bound flag: null means unbind already ran, so a second call
    // fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pre_value = null;
    target.edit_phone = null;
    target.tv_mobile = null;
    target.check_bok_image = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewCheckBokLayout.setOnClickListener(null);
    viewCheckBokLayout = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewLayoutWx.setOnClickListener(null);
    viewLayoutWx = null;
    viewLayoutQq.setOnClickListener(null);
    viewLayoutQq = null;
  }
}
