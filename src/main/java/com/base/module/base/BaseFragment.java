/*
 * Base fragment whose setup and teardown follow the view, not the fragment: onCreateView inflates
 * and binds, onViewCreated runs initEventAndData, and onDestroyView hides the progress dialog,
 * detaches the presenter and unbinds. A view recreated later goes through initEventAndData again.
 */
package com.base.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.module.http.presenter.RxPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId, binds its views with ButterKnife, then runs initEventAndData once the view
 * exists. The presenter the subclass creates there is detached with the view.
 */
public abstract class BaseFragment<P extends RxPresenter> extends Fragment {
    protected P presenter;
    protected Activity activity;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds against the inflated view, since the fragment is not a view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventAndData();
    }

    protected abstract int getLayoutId();

    protected void initEventAndData() {
    }

    public void showProgress() {
        // activity is null before onAttach, and no dialog is shown once it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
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
    public void onDestroyView() {
        hideProgress();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a later onDestroyView does not unbind again.
            unbinder = null;
        }
        super.onDestroyView();
    }
}
