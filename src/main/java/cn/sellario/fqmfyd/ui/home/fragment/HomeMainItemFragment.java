/*
 * Shows the home tab's book recommendations: a header holding an image banner, three featured
 * books and a two-column grid, placed above a vertical list that pages in more books as it
 * scrolls. initEventAndData picks a token (the logged-in user's token, otherwise a stored or newly
 * generated UUID kept under "user_token"), builds the header and asks HomeTabPresenter for the
 * featured and grid lists, the first list page and the banner; results come back through the
 * ITabView callbacks. pageNum is shared state: refresh, EventBus events and load-more set it
 * before fetching, and getBookListListSuccess reads it to choose between replacing and appending.
 * When the server sends no banner images, an SDK banner ad is built into the same container and
 * rebuilt every 15 seconds, and onDestroy stops both handlers and the ad.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;
import cn.sellario.fqmfyd.ui.home.DetailActivity;
import cn.sellario.fqmfyd.ui.home.WebViewActivity;
import cn.sellario.fqmfyd.ui.home.adapter.HomeBannerPageAdapter;
import cn.sellario.fqmfyd.ui.home.adapter.HotReadingAdapter;
import cn.sellario.fqmfyd.ui.home.adapter.LikeReadingAdapter;
import cn.sellario.fqmfyd.ui.presenter.HomeTabPresenter;
import cn.sellario.fqmfyd.utils.Constant;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.base.BaseFragment;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennevex.appsdkdex.banner.LDBannerAd;
import com.rennevex.common.IAdBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainItemFragment extends BaseFragment<HomeTabPresenter> implements HomeTabContract.ITabView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "HomeMainItemFragment--";
    RecyclerView recycleViewLike;//喜好推荐列表

    private ViewPager viewPager;//banner列表
    private LinearLayout ll_indicator;//小点布局

    private ImageView img_bg, img_bg1, img_bg2;//热门推荐图片
    private TextView tv_name, tv_name1, tv_name2;//热门推荐书籍名字
    private TextView tv_ext, tv_ext1, tv_ext2;//热门推荐类型 完本时间
    private LinearLayout layout_one, layout_two, layout_tir;//热门推荐点击item

    /**
     * Holds the grid list from the last non-empty like response; it is replaced, not merged.
     */
    private List<BookInfoBean> list = new ArrayList<>();

    /**
     * The three featured books behind layout_one, layout_two and layout_tir; each stays null until
     * getBookOtherListListSuccess fills its slot, so an early tap sends a null extra to
     * DetailActivity.
     */
    private BookInfoBean bookInfoBean;

    private BookInfoBean bookInfoBean2;

    private BookInfoBean bookInfoBean3;

    private LikeReadingAdapter likeReadingAdapter;

    @BindView(R.id.recycleView)
    RecyclerView rvBookList;

    private UserInfo userInfo;
    private UserInfoService userInfoService;
    /**
     * Passed to every presenter request; set in initEventAndData and again on a login event.
     */
    private String token;

    /**
     * Reset to 1 by refresh and events and raised by one in onLoadMoreRequested;
     * getBookListListSuccess replaces the list when it is 1 and appends otherwise.
     */
    private int pageNum = 1;//页码
    private int defaultSize = 10;
    /**
     * Page length sent with each list request, and the threshold below which a later page counts
     * as the last one.
     */
    private int pageSize = 10;
    private HotReadingAdapter hotReadingAdapter;

    /**
     * Holds only the most recent page received, not every row shown.
     */
    private List<BookInfoBean> bookInfoBeanList = new ArrayList<>();

    /**
     * Created only when the server banner has more than one image; onExposure and onDestroy clear
     * its pending messages.
     */
    private RotationHandler rotationHandler;

    /**
     * The Bundle is empty; the fragment reads no arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new HomeMainItemFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_main_item_fg_layout;
    }

    @Override
    public void requestSuccess(HttpResponse data) {

    }

    @Override
    public void requestFail(HttpError error) {

    }

    @Override
    public void requestTokenInvalid() {

    }

    private RelativeLayout rlBanner;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Makes the banner request run only once for this fragment instance, even if initEventAndData
     * runs again.
     */
    private boolean isFirst = true;

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        EventBus.getDefault().register(this);
        presenter = new HomeTabPresenter(this);
        userInfoService = new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();
        // A logged-in user with a non-empty token uses it; otherwise the stored "user_token" is
        // read, and when that is empty too a random UUID is made and saved, so later launches
        // reuse the same anonymous token.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken())) {
            token = userInfo.getUserToken();
        } else {
            userInfo = new UserInfo();
            token = (String) SharePreferenceUtils.get(getContext(), "user_token", "");
            if (StringUtils.isEmpty(token)) {
                token = UUID.randomUUID().toString();
                SharePreferenceUtils.put(getContext(), "user_token", token);
            }
        }
        presenter.fetchBookOtherListList(token);


        // The header is inflated without a parent and later added through addHeaderView, so it
        // scrolls as the first row of the book list.
        ViewGroup headView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.home_header_layout, null, false);
        //初始化布局
        recycleViewLike = headView.findViewById(R.id.recycleViewLike);
        img_bg = headView.findViewById(R.id.img_bg);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_ext = headView.findViewById(R.id.tv_ext);

        img_bg1 = headView.findViewById(R.id.img_bg1);
        tv_name1 = headView.findViewById(R.id.tv_name1);
        tv_ext1 = headView.findViewById(R.id.tv_ext1);

        img_bg2 = headView.findViewById(R.id.img_bg2);
        tv_name2 = headView.findViewById(R.id.tv_name2);
        tv_ext2 = headView.findViewById(R.id.tv_ext2);

        layout_one = headView.findViewById(R.id.layout_one);
        layout_two = headView.findViewById(R.id.layout_two);
        layout_tir = headView.findViewById(R.id.layout_tir);
        viewPager = headView.findViewById(R.id.view_page);
        ll_indicator = headView.findViewById(R.id.ll_indicator);
        rlBanner = headView.findViewById(R.id.rlBanner);
        layout_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean", bookInfoBean));
            }
        });
        layout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean", bookInfoBean2));
            }
        });

        layout_tir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean", bookInfoBean3));
            }
        });
        // Starts with no data; getBookOtherListListSuccess fills it through replaceData.
        likeReadingAdapter = new LikeReadingAdapter(null);
        //推荐列表
        recycleViewLike.setLayoutManager(new GridLayoutManager(getContext(), 2));
        likeReadingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookInfoBean bookInfoBean = (BookInfoBean) adapter.getItem(position);
                startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean", bookInfoBean));
            }
        });
        recycleViewLike.setAdapter(likeReadingAdapter);

        // Setting page 1 makes the first answer replace the list instead of appending.
        pageNum = 1;
        presenter.fetchBookListList(token, pageNum, pageSize, "");

        hotReadingAdapter = new HotReadingAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBookList.setLayoutManager(layoutManager);
        // Ties load-more to rvBookList, so reaching the list's end calls onLoadMoreRequested.
        hotReadingAdapter.setOnLoadMoreListener(this, rvBookList);//添加自动加载更多
        hotReadingAdapter.setOnItemClickListener(this);
        // With no item animator, replaced and appended rows appear without change animations.
        rvBookList.setItemAnimator(null);
        rvBookList.setAdapter(hotReadingAdapter);
        refreshLayout.setColorSchemeResources(R.color.color_org);
        hotReadingAdapter.setEnableLoadMore(true);
        hotReadingAdapter.addHeaderView(headView);
        // Load-more is switched off during a pull-to-refresh so a page request cannot overlap the
        // page-1 reload; getBookListListSuccess switches it back on only when that page has books.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hotReadingAdapter.setEnableLoadMore(false);
                pageNum = 1;
                presenter.fetchBookOtherListList(token);
                presenter.fetchBookListList(token, pageNum, pageSize, "");
            }
        });
        // The banner is fetched only here and not on refresh, so pulling to refresh keeps the
        // current banner.
        if (isFirst) {
            isFirst = false;
            //获取banner
            presenter.fetchBannerAd(token, "recommend");
        }

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void getBookOtherListListFailed() {

    }

    /**
     * Fills up to three featured slots from positions 0, 1 and 2 of the recommend list, each only
     * when the list is long enough and that entry is not null. A slot not covered keeps its
     * earlier book and views: a two-item answer updates slots one and two and leaves slot three as
     * it was. Each slot shows itemname, or remark when itemname is empty, and a line "sf9 • sf11",
     * or "sf2 • sf11" when sf9 is empty.
     */
    @Override
    public void getBookOtherListListSuccess(BookListMainBean mainBean) {
        if (mainBean != null) {
            if (!mainBean.getRecommendBookItemList().isEmpty()) {
                if (mainBean.getRecommendBookItemList().get(0) != null) {
                    this.bookInfoBean = mainBean.getRecommendBookItemList().get(0);
                    Glide.with(getContext()).asBitmap().load(this.bookInfoBean.getImgUrl()).into(img_bg);
                    if (!StringUtils.isEmpty(this.bookInfoBean.getItemname())) {
                        tv_name.setText(this.bookInfoBean.getItemname());
                    } else {
                        tv_name.setText(this.bookInfoBean.getRemark());
                    }
                    if (!StringUtils.isEmpty(this.bookInfoBean.getExt().getSf9())) {
                        tv_ext.setText(this.bookInfoBean.getExt().getSf9() + " \u2022 " + this.bookInfoBean.getExt().getSf11());
                    } else {
                        tv_ext.setText(this.bookInfoBean.getExt().getSf2() + " \u2022 " + this.bookInfoBean.getExt().getSf11());
                    }
                }
                if (mainBean.getRecommendBookItemList().size() > 1 && mainBean.getRecommendBookItemList().get(1) != null) {
                    bookInfoBean2 = mainBean.getRecommendBookItemList().get(1);
                    Glide.with(getContext()).asBitmap().load(bookInfoBean2.getImgUrl()).into(img_bg1);
                    if (!StringUtils.isEmpty(bookInfoBean2.getItemname())) {
                        tv_name1.setText(bookInfoBean2.getItemname());
                    } else {
                        tv_name1.setText(bookInfoBean2.getRemark());
                    }
                    if (!StringUtils.isEmpty(bookInfoBean2.getExt().getSf9())) {
                        tv_ext1.setText(bookInfoBean2.getExt().getSf9() + " \u2022 " + bookInfoBean2.getExt().getSf11());
                    } else {
                        tv_ext1.setText(bookInfoBean2.getExt().getSf2() + " \u2022 " + bookInfoBean2.getExt().getSf11());
                    }
                }
                if (mainBean.getRecommendBookItemList().size() > 2 && mainBean.getRecommendBookItemList().get(2) != null) {
                    bookInfoBean3 = mainBean.getRecommendBookItemList().get(2);
                    Glide.with(getContext()).asBitmap().load(bookInfoBean3.getImgUrl()).into(img_bg2);
                    if (!StringUtils.isEmpty(bookInfoBean3.getItemname())) {
                        tv_name2.setText(bookInfoBean3.getItemname());
                    } else {
                        tv_name2.setText(bookInfoBean3.getRemark());
                    }
                    if (!StringUtils.isEmpty(bookInfoBean3.getExt().getSf9())) {
                        tv_ext2.setText(bookInfoBean3.getExt().getSf9() + " \u2022 " + bookInfoBean3.getExt().getSf11());
                    } else {
                        tv_ext2.setText(bookInfoBean3.getExt().getSf2() + " \u2022 " + bookInfoBean3.getExt().getSf11());
                    }
                }

            }
            // like
            if (mainBean.getLikeBookItemList() != null && !mainBean.getLikeBookItemList().isEmpty()) {
                list = mainBean.getLikeBookItemList();
                likeReadingAdapter.replaceData(list);
            }


        }
    }

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Override
    public void getBookListListSuccess(List<BookInfoBean> booksBeen) {

        // Stops the refresh spinner whichever request produced this page.
        if (refreshLayout != null) { //fragment可能已销毁
            refreshLayout.setRefreshing(false);
        }
        if (!booksBeen.isEmpty()) {
            this.bookInfoBeanList = booksBeen;
            if (pageNum == 1) {
                hotReadingAdapter.replaceData(bookInfoBeanList);
            } else {
                hotReadingAdapter.addData(bookInfoBeanList);
            }
            hotReadingAdapter.loadMoreComplete();
            hotReadingAdapter.setEnableLoadMore(true);
            // A short page after the first one ends load more. A short first page does not,
            // because of the pageNum > 1 test. For example, page 3 returning 7 books shows the end
            // footer.
            if(this.bookInfoBeanList.size() < pageSize && pageNum > 1) {
                hotReadingAdapter.loadMoreEnd();
            }
        } else {
            // An empty page stops load-more. On page 1 it also clears the list; on a later page,
            // say page 4, the rows already shown stay.
            hotReadingAdapter.loadMoreComplete();
            hotReadingAdapter.setEnableLoadMore(false);
            if (pageNum == 1) {
                bookInfoBeanList = new ArrayList<>();
                hotReadingAdapter.replaceData(bookInfoBeanList);
            }
        }

    }

    /**
     * This callback and the ITabView callbacks after it have empty bodies, so those results change
     * nothing on this screen.
     */
    @Override
    public void getBookListListFailed() {

    }

    @Override
    public void getBookfavoriteSuccess(List<BookInfoBean> booksBeen) {

    }

    @Override
    public void getBookfavoriteFailed() {

    }

    @Override
    public void getUserLogCancelSuccess(String s) {

    }

    @Override
    public void getUserLogCancelFailed(String msg) {

    }

    @Override
    public void getBookTypeSuccess(List<String> booksBeen) {

    }

    @Override
    public void getChapterListSuccess(List<ChapterInfoBean> chapterInfoBeanList) {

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

    @Override
    public void getBookRecommendSuccess(List<BookInfoBean> bookInfoBeans) {

    }

    @Override
    public void getBookRecommendFailed() {

    }

    /**
     * Message 1 calls updateBanner, which posts runnable again after 15 s. That sends message 1
     * again, so a new ad banner is loaded every 15 s until onDestroy removes runnable.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    updateBanner();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(MainOpenFindEventBean event) {
        if (null != event) {
            if (event.isRecommend() || event.isFavoriteCancel()) {
                presenter.fetchBookOtherListList(token);
                pageNum = 1;
                presenter.fetchBookListList(token, pageNum, pageSize, "");
                return;
            }
            // After login the token is resolved again by the same rules as initEventAndData before
            // both lists are reloaded with it.
            if (event.isLogin()) {
                userInfoService = new UserInfoService();
                userInfo = userInfoService.getCurrentUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken())) {
                    token = userInfo.getUserToken();
                } else {
                    userInfo = new UserInfo();
                    token = (String) SharePreferenceUtils.get(getContext(), "user_token", "");
                    if (StringUtils.isEmpty(token)) {
                        token = UUID.randomUUID().toString();
                        SharePreferenceUtils.put(getContext(), "user_token", token);
                    }
                }
                presenter.fetchBookOtherListList(token);
                pageNum = 1;
                presenter.fetchBookListList(token, pageNum, pageSize, "");
            }
        }

    }

    /**
     * Only sends message 1; the ad rebuild itself runs in mHandler's handleMessage.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };

    private LDBannerAd ldBannerAd;

    /**
     * Reached when the server banner is null or empty, and then again every 15 seconds through
     * runnable.
     */
    private void updateBanner() {
        // Each call destroys the previous LDBannerAd and builds a new one into rlBanner; the
        // latest one is destroyed in onDestroy.
        mHandler.postDelayed(runnable, 15 * 1000);//定时任务避免返回结束了还不显示,把adn的加载上
        if (ldBannerAd != null) {
            ldBannerAd.onDestroy();
        }
        ldBannerAd = new LDBannerAd(getActivity(), rlBanner, Constant.YOUR_APPTOKEN, Constant.YOUR_APPKey, Constant.YOUR_BANNER_HOME_POSID, null, new IAdBannerListener() {

            @Override
            public void onAdRequest() {
                Log.d(TAG, "onAdRequest: ");
            }

            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady:--- ");
            }

            @Override
            public void onExposure() {
                Log.d(TAG, "show: ");
                // Once an ad shows, the container turns white and any running image rotation is
                // stopped so the pager no longer advances under the ad.
                rlBanner.setBackgroundColor(getResources().getColor(R.color.white));
                try {
                    if (rotationHandler != null) {
                        rotationHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onNoAd(String s) {
                Log.d(TAG, "noAd: " + s);
            }

            @Override
            public void onClick() {
                Log.d(TAG, "onClick: ");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose: ");
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //移除操作
        try {
            if (rotationHandler != null) {
                rotationHandler.removeCallbacksAndMessages(null);
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
            if (ldBannerAd != null) {
                ldBannerAd.onDestroy();
            }
        } catch (Throwable ignored) {
        }


    }


    @Override
    public void getBannerAdSuccess(List<BannerInfoBean> data) {
        if (data == null || data.isEmpty()) {
            updateBanner();
            return;
        }
        List<String> imgs = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            imgs.add(data.get(i).getBannerImg());
            urls.add(data.get(i).getTargetUri());
        }
        if (imgs.isEmpty()) {
            return;
        }
        // Indicator dots are built only for two or more images; a single image shows none.
        if (imgs.size() > 1) {
            initIndicator(ll_indicator, imgs);//关联小点点
        }
        HomeBannerPageAdapter pageAdapter = new HomeBannerPageAdapter(getContext(), imgs, urls, new HomeBannerPageAdapter.ItemClickInterFace() {
            @Override
            public void onClickItem(String url) {
                clickBannerUrl(url);
            }
        });
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The page index is taken modulo the image count, so with 3 images page 7 selects
                // dot 1.
                selectIndicator(ll_indicator, arg0 % imgs.size());
            }
        });
        // Rotation starts after 5 seconds and then continues every 4 seconds through
        // RotationHandler.
        if (imgs.size() > 1) {
            rotationHandler = new RotationHandler(viewPager);
            rotationHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    }

    /**
     * A static nested class holding the pager through a WeakReference, so pending messages keep
     * neither the fragment nor the ViewPager alive.
     */
    private static class RotationHandler extends Handler {
        private WeakReference<ViewPager> bannerReference;

        public RotationHandler(ViewPager pager) {
            this.bannerReference = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The next tick is scheduled before the page moves, so an error while moving is
                // caught and rotation still continues.
                sendEmptyMessageDelayed(1, 4 * 1000);
                ViewPager view = bannerReference.get();
                view.setCurrentItem(view.getCurrentItem() + 1);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * An empty target does nothing. A target starting with "http" opens WebViewActivity with the
     * app name as title and type 1; any other string is used as an activity class name inside this
     * app's package, and a failed launch is ignored.
     */
    private void clickBannerUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            activity.startActivity(new Intent(activity, WebViewActivity.class)
                    .putExtra("url", url).putExtra("urlTitle", getResources().getString(R.string.app_name)).putExtra("type", 1));
        } else {
            try {
                Intent intent = new Intent();
                intent.setClassName(activity, url);
                activity.startActivity(intent);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Adds one 20 by 20 pixel dot per image with 10 pixel side margins, after removing old dots,
     * then marks dot 0 as selected.
     */
    private void initIndicator(LinearLayout ll, List<String> imgs) {
        ll.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        params.setMargins(10, 0, 10, 0);
        for (int i = 0; i < imgs.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(R.drawable.indicator_dynameic_nor);
            ll.addView(view, params);
        }
        selectIndicator(ll, 0);
    }

    /**
     * Marks the dot at pos and resets all others; a pos outside the dot range leaves every dot
     * unselected.
     */
    private void selectIndicator(LinearLayout ll, int pos) {
        int childCount = ll.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView childAt = (ImageView) ll.getChildAt(i);
            if (i == pos) {
                childAt.setImageResource(R.drawable.bg_item_ts);
            } else {
                childAt.setImageResource(R.drawable.indicator_dynameic_nor);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookInfoBean bookInfoBean = (BookInfoBean) adapter.getItem(position);
        startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean", bookInfoBean));
    }

    @Override
    public void onLoadMoreRequested() {
        try {
            if (presenter != null) {
                pageNum++;
                presenter.fetchBookListList(token, pageNum, pageSize,"");
            }
        } catch (Throwable ignored) {
        }

    }
}
