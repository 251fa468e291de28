/*
 * Base screen that gives subclasses a lazily made progress dialog and tears everything down in
 * onDestroy. Teardown hides the dialog, detaches the presenter so its pending requests are
 * dropped, unbinds the views, and only then calls the superclass.
 */
package com.base.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.base.module.http.presenter.RxPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout of getLayoutId, binds its views with ButterKnife, then runs initEventAndData.
 * The presenter the subclass creates there is detached when the screen is destroyed.
 */
public abstract class BaseActivity<P extends RxPresenter> extends AppCompatActivity {
    protected P presenter;
    protected Activity activity;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Binding has to follow setContentView, and initEventAndData runs last so it can use the
        // bound views.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initEventAndData();
    }

    protected abstract int getLayoutId();

    protected void initEventAndData() {
    }

    public void showProgress() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // Made once and reused; cancelable, so back dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
