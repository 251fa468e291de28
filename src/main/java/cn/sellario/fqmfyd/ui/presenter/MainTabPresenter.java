/*
 * Links the main tab view to RxPresenter without adding requests; its constructor only passes the
 * view to the base class.
 */
package cn.sellario.fqmfyd.ui.presenter;

import cn.sellario.fqmfyd.ui.contract.MainTabContract;

import com.base.module.http.presenter.RxPresenter;

public class MainTabPresenter extends RxPresenter<MainTabContract.ITabView> implements MainTabContract.ITabPresenter {
    public MainTabPresenter(MainTabContract.ITabView view) {
        super(view);
    }


}
