package com.base.module.base;

import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;

/**
 * What every screen offers its presenter: a progress indicator and the generic request outcomes.
 */
public interface IBaseView {
    void showProgress();

    void hideProgress();

    void requestSuccess(HttpResponse response);

    void requestFail(HttpError error);

    void requestTokenInvalid();
}
