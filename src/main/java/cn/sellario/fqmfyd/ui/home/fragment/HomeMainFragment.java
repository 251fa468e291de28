/*
 * Sets up the home screen's tabbed pager: it creates the presenter, reads the current user's
 * token, styles a sliding tab strip and binds it to a ViewPager whose pages come from
 * HomeMainItemAdapter. Private helpers route a banner URL either to the in-app web view or to an
 * activity class, and build or highlight a row of dot indicators. A static handler advances a
 * pager by one page every four seconds. The presenter's view callbacks all have empty bodies, so
 * nothing the presenter reports changes this screen.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;
import cn.sellario.fqmfyd.ui.home.WebViewActivity;
import cn.sellario.fqmfyd.ui.home.adapter.HomeMainItemAdapter;
import cn.sellario.fqmfyd.ui.presenter.HomeTabPresenter;
import cn.sellario.fqmfyd.utils.UserInfoService;
import cn.sellario.fqmfyd.widget.PagerSlidingTabStrip;

import com.base.module.base.BaseFragment;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The presenter type parameter ties this fragment to HomeTabPresenter, and the interface lets that
 * presenter call back into it.
 */
public class HomeMainFragment extends BaseFragment<HomeTabPresenter>
        implements HomeTabContract.ITabView {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip slidingTabStrip;

    private UserInfo userInfo;
    private UserInfoService userInfoService;
    /**
     * Set only when a user exists and the token is non-empty; otherwise it stays null.
     */
    private String token;
    private HomeMainItemAdapter homeMainItemAdapter;

    /**
     * Attaches an empty Bundle, so getArguments() returns a bundle with no entries rather than
     * null.
     */
    public static Fragment newInstance() {
        Fragment fragment = new HomeMainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_main_fg_layout;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        // The presenter is created here with this fragment as its view, before the tab strip and
        // pager are set up.
        presenter = new HomeTabPresenter(this);
        userInfoService = new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();
        // Guards both a missing user and an empty token, so token is never assigned an empty
        // string.
        if (userInfo != null
                && !TextUtils.isEmpty(userInfo.getUserToken())) {
            token = userInfo.getUserToken();
        }

        slidingTabStrip.setTextColor(getResources().getColor(R.color.white));
        slidingTabStrip.setSelectTextColor(getResources().getColor(R.color.white));
        slidingTabStrip.setTabBackground(getResources().getColor(R.color.transparent));
        slidingTabStrip.setSelectBackgroundColor(getResources().getColor(R.color.transparent));
        slidingTabStrip.setIndicatorPadding(40);
        // Both tab-strip callbacks are empty, so double clicks and login clicks on the strip do
        // nothing here.
        slidingTabStrip.setMyClickCallBack(new PagerSlidingTabStrip.MyClickCallBack() {
            @Override
            public void doubleClick() {

            }

            @Override
            public void loginClick() {

            }
        });

        // viewpager active fragments count
        pager.setOffscreenPageLimit(2);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to its activity.
        homeMainItemAdapter = new HomeMainItemAdapter(getChildFragmentManager(),getContext());
        pager.setAdapter(homeMainItemAdapter);

        // Called after setAdapter, so the strip attaches to a pager that already has its adapter.
        slidingTabStrip.setViewPager(pager);

    }

    /**
     * 跳转
     *
     * @param url
     */
    private void clickBannerUrl(String url) {

        // A null or empty URL produces no navigation.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The "http" prefix also matches "https". These URLs open WebViewActivity with the app
        // name as title and type 1.
        if (url.startsWith("http")) {
            activity.startActivity(new Intent(activity, WebViewActivity.class)
                    .putExtra("url", url)
                    .putExtra("urlTitle",
                            getResources().getString(R.string.app_name))
                    .putExtra("type", 1));
            return;
        }

        // Any other value is used as an activity class name within this app's package. If starting
        // it throws, the error is swallowed and nothing happens.
        try {
            Intent intent = new Intent();
            intent.setClassName(activity, url);
            activity.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * 初始化指定器
     *
     * @param linearLayout
     * @param imageUrlList
     */
    private void initIndicator(LinearLayout linearLayout,
                               List<String> imageUrlList) {
        // Clears old dots so repeated calls do not pile up indicators.
        linearLayout.removeAllViews();
        // Sizes are raw pixels: each dot is 20 by 20 with 10 on each side, so three dots take 120
        // pixels of width.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(20, 20);
        layoutParams.setMargins(10, 0, 10, 0);
        for (int i = 0; i < imageUrlList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.indicator_dynameic_nor);
            linearLayout.addView(imageView, layoutParams);
        }
        // The first dot starts selected; with an empty list there are no children and nothing
        // changes.
        selectIndicator(linearLayout, 0);
    }

    /**
     * 选择指示器
     */
    private void selectIndicator(LinearLayout linearLayout, int index) {
        // Only the child at index gets the selected drawable. For three dots and index 1, dot 1 is
        // highlighted and dots 0 and 2 are normal. An out-of-range index leaves every dot normal.
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) linearLayout.getChildAt(i);
            if (i == index) {
                view.setImageResource(R.drawable.bg_item_ts);
            } else {
                view.setImageResource(R.drawable.indicator_dynameic_nor);
            }
        }
    }

    /**
     * Holds the pager only through a weak reference, so a pending message does not keep the pager
     * alive.
     */
    private static class RotationHandler extends Handler {
        private WeakReference<ViewPager> bannerReference;

        public RotationHandler(ViewPager viewPager) {
            this.bannerReference = new WeakReference<>(viewPager);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Message 1 is queued again before the pager is touched, so an exception while
                // advancing, including a null pager, is caught without ending the four-second
                // cycle.
                sendEmptyMessageDelayed(1, 4000);
                ViewPager viewPager = bannerReference.get();
                // Moves forward one page without wrapping; past the last page the index is left to
                // ViewPager's own bounds handling.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void requestSuccess(HttpResponse httpResponse) {

    }

    @Override
    public void requestFail(HttpError httpError) {

    }

    @Override
    public void getUserLogCancelSuccess(String toast) {

    }

    @Override
    public void getUserLogCancelFailed(String toast) {

    }

    @Override
    public void requestTokenInvalid() {

    }

    @Override
    public void getBookListListSuccess(List<BookInfoBean> bookInfoBeans) {

    }

    @Override
    public void getBookListListFailed() {

    }

    @Override
    public void getBookRecommendSuccess(List<BookInfoBean> bookInfoBeans) {

    }

    @Override
    public void getBookRecommendFailed() {

    }

    @Override
    public void getBookOtherListListSuccess(BookListMainBean mainBean) {

    }

    @Override
    public void getBookOtherListListFailed() {

    }

    @Override
    public void getBannerAdSuccess(List<BannerInfoBean> bannerInfoBeanList) {

    }

    @Override
    public void getChapterListSuccess(List<ChapterInfoBean> chapterInfoBeanList) {

    }

    @Override
    public void getBookTypeSuccess(List<String> typeList) {

    }

    @Override
    public void getBookfavoriteSuccess(List<BookInfoBean> bookInfoBeans) {

    }

    @Override
    public void getBookfavoriteFailed() {

    }

    @Override
    public void getBookFavoriteSuccess() {

    }

    @Override
    public void getBookFavoriteFailed(String msg) {

    }

    @Override
    public void getBookFavoriteCancelSuccess() {

    }

    @Override
    public void getBookFavoriteCancelFailed(String msg) {

    }
}
