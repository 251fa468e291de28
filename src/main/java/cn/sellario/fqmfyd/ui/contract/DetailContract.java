/*
 * Pairs a presenter request for a Wx authorize URL, keyed by access token, with the view callback
 * that receives it.
 */
package cn.sellario.fqmfyd.ui.contract;

import com.base.module.base.IBaseView;

public interface DetailContract {

    interface ITabPresenter{
        void fetchWxAuthorizeUrl(String accessToken);
    }

    interface ITabView extends IBaseView {
        void getWxAuthorizeUrlSuccess(String url);
    }
}
