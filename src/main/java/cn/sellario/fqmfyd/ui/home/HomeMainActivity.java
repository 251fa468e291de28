/*
 * Builds the tab pager, then gates the rest on the stored privacy flag. If it is already set,
 * start runs at once; otherwise a non-cancelable dialog must be accepted, which saves the flag,
 * starts the SDKs and then calls start. start refreshes the user and sends run time, then runs the
 * download check. A refreshed user is stored and announced on the EventBus, where this activity is
 * registered from setup until onDestroy.
 */
package cn.sellario.fqmfyd.ui.home;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.contract.HomeMainContract;
import cn.sellario.fqmfyd.ui.home.adapter.HomeMainAdapter;
import cn.sellario.fqmfyd.ui.presenter.HomeMainPresenter;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;
import cn.sellario.fqmfyd.widget.PagerSlidingTabStrip;
import cn.sellario.fqmfyd.widget.PrivacyDialog;
import cn.sellario.fqmfyd.widget.fix.PgyDownWidget;

import com.base.module.base.BaseActivity;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the bottom tabs of HomeMainAdapter. On the first start the privacy terms must be
 * agreed to (remembered) before the SDKs start; then the user's info and use time are sent and
 * the update check runs.
 */
public class HomeMainActivity extends BaseActivity<HomeMainPresenter> implements HomeMainContract.ITabView {
    private PrivacyDialog privacyDialog;
    private ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.home_main_layout;
    }

    @Override
    protected void initEventAndData() {
        // The presenter is created before anything else because start, reached either directly or
        // from the dialog, calls it.
        presenter = new HomeMainPresenter(this);
        EventBus.getDefault().register(this);
        pager = findViewById(R.id.main_pager);
        PagerSlidingTabStrip tabs = findViewById(R.id.main_tabs);
        // Keeps two pages on each side alive, so switching between nearby tabs does not rebuild
        // their fragments.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new HomeMainAdapter(getSupportFragmentManager(), this));
        tabs.setSelectTextColor(getResources().getColor(R.color.color_org));
        tabs.setViewPager(pager);

        if (App.isPrivacyAgreed(this)) {
            start();
            return;
        }
        privacyDialog = new PrivacyDialog(this, () -> {
            // The flag is saved before initSdk runs, so a later launch takes the direct path even
            // if a later step here throws.
            SharePreferenceUtils.put(this, App.PRIVACY_AGREED, true);
            App.getInstance().initSdk();
            privacyDialog.dismiss();
            start();
        });
        // Because it cannot be cancelled, back or an outside tap cannot dismiss it; without
        // agreement, start never runs.
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }

    private void start() {
        UserInfo userInfo = new UserInfoService().getCurrentUserInfo();
        // With no user or an empty token neither request is sent, but the update check still runs.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken())) {
            presenter.fetchUserInfo(userInfo.getUserToken(), userInfo.getUserId());
            // The stored "run_time" is sent, or 0 when nothing has been stored.
            presenter.fetchUserDuration(userInfo.getUserToken(), (long) SharePreferenceUtils.get(this, "run_time", 0L));
        }
        PgyDownWidget.downApk(this);
    }

    /** The bookshelf's "add" tile asks for the Home tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFindEventBus(MainOpenFindEventBean event) {
        // Only events with openFind set switch the tab; the login events posted below are of the
        // same class and arrive here too.
        if (event.isOpenFind()) {
            pager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initEventAndData; without it the bus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void getUserInfoSuccess(UserInfo response) {
        // A null reply is ignored. Otherwise the stored user is replaced before the login event
        // goes out, so subscribers that read the store see the new info.
        if (response != null) {
            new UserInfoService().updateCurrentUserInfo(response);
            MainOpenFindEventBean event = new MainOpenFindEventBean();
            event.setLogin(true);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The generic callbacks are empty, so a failed fetch shows nothing on this screen.
     */
    @Override
    public void requestSuccess(HttpResponse response) {
    }

    @Override
    public void requestFail(HttpError error) {
    }

    @Override
    public void requestTokenInvalid() {
    }
}
