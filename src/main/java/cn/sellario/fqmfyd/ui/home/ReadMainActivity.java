/*
 * Runs the reading screen for one online book: it sets up the page renderer, restores and saves
 * the reading position, and drives the top/bottom menus, settings, brightness and eye-care
 * overlay. Startup in initEventAndData resolves the user token and book id, loads the per-book
 * history list from preferences, then wires the page loader, whose chapter and page callbacks
 * update that history and trigger ads. Ads appear in three places: a banner refreshed every 15
 * seconds with a server banner pager as fallback, a one-time interstitial, and a native ad overlay
 * shown after every eight forward page changes. The history list is written back to preferences
 * only in onDestroy, so positions recorded during the session depend on that method running.
 */
package cn.sellario.fqmfyd.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.read.bean.Book;
import cn.sellario.fqmfyd.read.bean.BookHistory;
import cn.sellario.fqmfyd.read.bean.Chapter;
import cn.sellario.fqmfyd.read.enums.Font;
import cn.sellario.fqmfyd.read.page.PageLoader;
import cn.sellario.fqmfyd.read.page.PageMode;
import cn.sellario.fqmfyd.read.page.PageView;
import cn.sellario.fqmfyd.read.popmenu.BrightnessEyeMenu;
import cn.sellario.fqmfyd.read.popmenu.ReadSettingMenu;
import cn.sellario.fqmfyd.read.util.BrightUtil;
import cn.sellario.fqmfyd.read.util.SharedPreUtils;
import cn.sellario.fqmfyd.read.util.StringHelper;
import cn.sellario.fqmfyd.read.widget.Setting;
import cn.sellario.fqmfyd.read.widget.SysManager;
import cn.sellario.fqmfyd.share.ShareBottomView;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.bean.CollectionEventBean;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;
import cn.sellario.fqmfyd.ui.home.adapter.HomeBannerPageAdapter;
import cn.sellario.fqmfyd.ui.home.adapter.ReadAdapter;
import cn.sellario.fqmfyd.ui.presenter.HomeTabPresenter;
import cn.sellario.fqmfyd.utils.Constant;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.base.BaseActivity;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.utils.StringUtils;
import com.base.module.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennevex.appsdkdex.banner.LDBannerAd;
import com.rennevex.appsdkdex.ecpresspot.LDNativeAd;
import com.rennevex.appsdkdex.inster.LDInterstitialAd;
import com.rennevex.appsdkdex.reward.LDRewardVideoAd;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdInterListener;
import com.rennevex.common.IAdNativeListener;
import com.rennevex.common.IAdRewardVideoListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读器
 */
public class ReadMainActivity extends BaseActivity<HomeTabPresenter> implements HomeTabContract.ITabView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * View fields are injected by ButterKnife from read_main_layout before initEventAndData runs,
     * so none of them may be touched earlier.
     */
    @BindView(R.id.img_favorite)
    ImageView img_favorite;
    @BindView(R.id.img_banner_close)
    ImageView imgBannerClose;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.ll_indicator)
    LinearLayout ll_indicator;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Full-area overlay for the native ad that pops up between pages; its background follows the
     * current read style so it blends with the page.
     */
    @BindView(R.id.layout_ad)
    RelativeLayout layout_ad;
    @BindView(R.id.tv_video)
    TextView tv_video;
    /**
     * Container the SDK banner draws into, and the area that is hidden together with the banner
     * close button.
     */
    @BindView(R.id.rlBanner)
    RelativeLayout rlBanner;
    @BindView(R.id.layout_bd_banner)
    RelativeLayout layout_bd_banner;
    @BindView(R.id.layout_banner)
    RelativeLayout layout_banner;
    /**
     * Container handed to the native ad SDK as the place to render the between-page ad.
     */
    @BindView(R.id.rlExpress)
    RelativeLayout rlExpress;
    @BindView(R.id.layout_ad_item)
    RelativeLayout layoutAdItem;
    /**
     * Custom view that draws the book pages; it also hands out the PageLoader used for all
     * navigation below.
     */
    @BindView(R.id.read_pv_content)
    PageView readPvContent;
    /**
     * Drawer holding the chapter list; it is locked closed so it only opens through the category
     * button, never by edge swipe.
     */
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout readAblTopMenu;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout readLlBottomMenu;
    @BindView(R.id.read_tv_category)
    TextView readTvCategory;
    @BindView(R.id.read_tv_night)
    TextView readTvNight;
    @BindView(R.id.read_iv_category)
    RecyclerView read_iv_category;
    @BindView(R.id.read_tv_setting)
    TextView readTvSetting;
    @BindView(R.id.read_tv_brightness_eye)
    TextView readTvBrightnessEye;
    @BindView(R.id.read_brightness_eye_menu)
    BrightnessEyeMenu readBrightnessEyeMenu;
    @BindView(R.id.read_setting_menu)
    ReadSettingMenu readSettingMenu;

    private static final String TAG = "ReadMainActivity--";

    /**
     * Background colours per read style, indexed by setting.getCurReadStyleIndex(); six entries,
     * so valid indices run 0 to 5, with 0 used for day and 5 for night by the night toggle.
     */
    public static final String[] READ_STYLE_BG_COLORS = new String[]{
            "#f5f4f0", "#F9E8B8", "#E1F1DA", "#b5bd9a", "#001c29", "#393431"
    };

    private PageLoader mPageLoader;
    private List<Chapter> mChapters = new ArrayList<>();
    private ReadAdapter readAdapter;

    private Book mBook;
    /**
     * Defaults to true and is overwritten from the "isCollected" intent extra; together with
     * isPrivate and a positive id it decides whether the book is stored as last read.
     */
    private boolean isCollected = true;
    /**
     * Lets the first onPageChange after opening skip saveLastChapterReadPosition, since that first
     * change is the initial layout and not a page turn.
     */
    private boolean isFirstLoad = true;
    private boolean isPrivate;

    private BookInfoBean bookInfoBean;

    private String book_id;
    private String token;
    private UserInfoService userInfoService;
    private UserInfo userInfo;

    private Gson gson = new Gson();
    /**
     * Chapter index and page index restored from the stored history entry for this book; used only
     * when no explicit skipPos was supplied.
     */
    private int historyId;
    private int historyPosId;
    private List<Book> aBooks;

    /**
     * Reading positions for every book ever opened, read from and written back to the
     * "book_history" preference as JSON.
     */
    private List<BookHistory> bookHistoryList = new ArrayList<>();
    /**
     * Index of this book's entry in bookHistoryList; -1 means not yet found, and initEventAndData
     * always ends with a valid index by appending a new entry when needed.
     */
    private int bookHistoryItem = -1;

    /**
     * Chapter to open at, from the intent or the deep link; -1 means none, which makes the loader
     * fall back to the stored history position.
     */
    private int skipPos;

    private int pageCount;
    /**
     * Counts forward page changes since the last native ad; when it passes 7 the ad overlay is
     * shown and the counter restarts at 0.
     */
    private int posCount;
    private int posAdReadCount;
    private int chapterPos;
    private int adPos;
    /**
     * Set only when the native ad reports it is ready; cleared when a new native ad load starts or
     * the overlay is dismissed.
     */
    private boolean hasAd;
    private LDNativeAd ldNativeAd;
    private LDInterstitialAd ldInterstitialAd;
    /**
     * Guards loadAd so the interstitial is created and requested at most once per activity
     * instance.
     */
    private boolean isLoadAd;
    /**
     * Marks an interstitial request in flight; the SDK callbacks clear it again on ready or no-ad.
     */
    private boolean isLoadComplete;

    /**
     * Settings used for read style and day/night; mSetting below is fetched separately in
     * initEventAndData and drives fonts, page mode, brightness and eye care.
     */
    private Setting setting = SysManager.getSetting();
    private boolean isFirst = true;
    private boolean isFirstOpen = true;
    /**
     * Seconds for the native ad countdown; reset to 4 each time the overlay opens and decremented
     * by handlerTime.
     */
    private int time = 4;
    private boolean isLoadSuccess;
    private LDRewardVideoAd ldRewardVideoAd;
    /**
     * True between the reward video finishing its load and being shown; tv_video only shows the
     * video while it is true.
     */
    private boolean rewardLoadSuccess;
    private RotationHandler rotationHandler;
    /**
     * Gates closing the native ad overlay; false during the countdown, true once handlerTime
     * reaches the end.
     */
    private boolean canClick;

    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    private Setting mSetting;

    /**
     * Full-screen tint layer laid over the content for eye protection; transparent when the
     * feature is off.
     */
    private View vProtectEye;

    @Override
    protected int getLayoutId() {
        return R.layout.read_main_layout;
    }

    /**
     * Auto-advances the fallback banner pager one item per message; the weak reference lets the
     * pager be collected while messages are still queued.
     */
    private static class RotationHandler extends Handler {
        private WeakReference<ViewPager> bannerReference;

        public RotationHandler(ViewPager viewPager) {
            bannerReference = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The next tick is queued before advancing, so the pager moves every 4000 ms after
                // the first delayed message; any error while advancing is swallowed.
                sendEmptyMessageDelayed(1, 4000);
                bannerReference.get().setCurrentItem(bannerReference.get().getCurrentItem() + 1);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Runs once after the views are bound; later steps depend on mBook, mSetting and the history
     * entry prepared in the first half, so the order of calls at the end must be kept.
     */
    @Override
    protected void initEventAndData() {
        presenter = new HomeTabPresenter(this);
        userInfoService = new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();
        // Token resolution: the logged-in user's token if present, otherwise a stored anonymous
        // token, otherwise a new random UUID that is persisted so later launches reuse the same
        // value.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken())) {
            token = userInfo.getUserToken();
        } else {
            userInfo = new UserInfo();
            token = (String) SharePreferenceUtils.get(this, "user_token", "");
            if (StringUtils.isEmpty(token)) {
                token = UUID.randomUUID().toString();
                SharePreferenceUtils.put(this, "user_token", token);
            }
        }
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        mSetting = SysManager.getSetting();
        // The intent extra gives the default; a valid skip_pos in a deep link below overrides it.
        skipPos = getIntent().getIntExtra("skipPos", -1);
        bookInfoBean = (BookInfoBean) getIntent().getSerializableExtra("bookInfoBean");
        if (bookInfoBean == null) {
            bookInfoBean = new BookInfoBean();
        }

        Intent dataIntent = getIntent();
        // A VIEW intent carries the book id and start chapter as query parameters book_id and
        // skip_pos.
        if (Intent.ACTION_VIEW.equals(dataIntent.getAction())) {
            Uri uri = dataIntent.getData();
            if (uri != null) {
                book_id = uri.getQueryParameter("book_id");
                String skipPosParam = uri.getQueryParameter("skip_pos");
                // Accepting only 1 to 9 digits keeps parseInt from overflowing, since 999999999 is
                // below Integer.MAX_VALUE; anything else, such as "-1" or "12a", is ignored and
                // the earlier skipPos stays.
                if (skipPosParam != null && skipPosParam.matches("\\d{1,9}")) {
                    skipPos = Integer.parseInt(skipPosParam);
                }
            }
        }
        // A valid book_id replaces the item id from the serialized bean; without a deep link
        // book_id stays null and the bean's id is used.
        if (book_id != null && book_id.matches("\\d{1,9}")) {
            bookInfoBean.setItemid(Integer.parseInt(book_id));
        }
        String book_name = bookInfoBean.getItemname();
        if (StringUtils.isEmpty(book_name)) {
            book_name = activity.getResources().getString(R.string.app_name);
        }
        // Only the filled favourite icon is set here; an unfavourited book keeps whatever the
        // layout shows.
        if (bookInfoBean.getFavorites() == 1) {
            Glide.with(this).asBitmap().load(R.mipmap.img_favorite_in).into(img_favorite);
        }
        mBook = new Book();
        mBook.setName(book_name);
        mBook.setId(bookInfoBean.getItemid());
        mBook.setType("在线");
        isCollected = getIntent().getBooleanExtra("isCollected", true);
        String shouCangId = SharedPreUtils.getInstance().getString("privateGroupId");
        // The book counts as private only when it has a group id that equals the stored private
        // group id; an empty group id never counts.
        isPrivate = !TextUtils.isEmpty(mBook.getGroupId()) && shouCangId.equals(mBook.getGroupId());

        //------------------
        String bookJson = (String) SharePreferenceUtils.get(this, "book_history", "");
        // Looks up this book's saved chapter and page by book id; the first matching entry wins.
        if (!StringUtils.isEmpty(bookJson)) {
            bookHistoryList = gson.fromJson(bookJson, new TypeToken<List<BookHistory>>() {
            }.getType());
            if (!bookHistoryList.isEmpty() && bookHistoryList.size() > 0) {
                for (int i = 0; i < bookHistoryList.size(); i++) {
                    if (bookHistoryList.get(i).getBookId() == bookInfoBean.getItemid()) {
                        bookHistoryItem = i;
                        historyId = bookHistoryList.get(i).getHistoryId();
                        historyPosId = bookHistoryList.get(i).getHistoryPosId();
                        break;
                    }
                }
            }
        }
        // No saved entry: a fresh BookHistory is appended at the end, so bookHistoryItem always
        // points at a real element for the page callbacks.
        if (bookHistoryItem < 0) {
            BookHistory baseBookHistory = new BookHistory(bookInfoBean.getItemid(), 0, 1);
            bookHistoryItem = bookHistoryList.size();
            bookHistoryList.add(bookHistoryItem, baseBookHistory);
        }
        //------------------
        mPageLoader = readPvContent.getPageLoader(mBook, null, mSetting);
        readAdapter = new ReadAdapter(null);
        read_iv_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        read_iv_category.setItemAnimator(null);
        read_iv_category.setAdapter(readAdapter);
        // Tapping a chapter marks it selected, closes the drawer and jumps to its first page; a
        // jump failure is reported with a toast instead of crashing.
        readAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(activity, "click_read_category_item");
                readAdapter.setSelectPosition(position);
                readAdapter.notifyDataSetChanged();
                mDlSlide.closeDrawer(Gravity.START);
                try {
                    skipToChapterAndPage(position, 0);
                } catch (Exception e) {
                    ToastUtil.shortShow(ReadMainActivity.this, "章节跳转失败");
                    e.printStackTrace();
                }
            }
        });
        // Index comes from the read style setting; an index outside 0 to 5 would throw here.
        layout_ad.setBackgroundColor(Color.parseColor(READ_STYLE_BG_COLORS[setting.getCurReadStyleIndex()]));
        layout_banner.setBackgroundColor(Color.parseColor(READ_STYLE_BG_COLORS[setting.getCurReadStyleIndex()]));
        // init registers the receiver and starts the loader, initClick installs the loader
        // listeners and requests the chapter list, and only then are the overlays, menus and ads
        // set up.
        init();
        initClick();
        initEyeView();
        initSettingListener();
        loadAd();
        updateBanner();
        if (!setting.isDayStyle()) {
            readTvNight.setSelected(true);
        }
        if (!StringUtils.isEmpty(bookInfoBean.getItemname())) {
            SharePreferenceUtils.put(this, "read_history", gson.toJson(bookInfoBean));
        }
        // The reward video is loaded up front so tv_video can show it immediately when tapped.
        loadRewardAd();

    }


    /**
     * 初始化
     */
    private void init() {
        // Returns early when the activity is already being torn down, so the loader is not started
        // and the receiver not registered.
        if (App.isDestroy(this)) {
            return;
        }
        mPageLoader.init();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Battery and minute ticks feed the page header; the receiver is unregistered in
        // onDestroy.
        registerReceiver(mReceiver, intentFilter);

        // Only collected, non-private books with a positive id are remembered as the last read
        // book.
        if (isCollected && mBook.getId() > 0 && !isPrivate) {
            SharedPreUtils.getInstance().putString(getString(R.string.lastRead), String.valueOf(mBook.getId()));
        }

        mBook.setLastReadTime(System.currentTimeMillis());
    }

    /**
     * Handles the toolbar, favourite, share, reward and ad overlay buttons bound by ButterKnife.
     */
    @OnClick({R.id.img_back, R.id.img_favorite, R.id.layout_next, R.id.img_close, R.id.img_banner_close, R.id.layout_share, R.id.layout_touch_block, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_banner_close:
                // Closing the banner hides it and stops the fallback pager rotation; the 15-second
                // SDK banner refresh is not stopped here.
                imgBannerClose.setVisibility(View.GONE);
                rlBanner.setVisibility(View.GONE);
                try {
                    if (rotationHandler != null) {
                        rotationHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Throwable e) {

                }
                break;
            case R.id.img_close:
            // Both close buttons of the native ad overlay act only after the countdown has set
            // canClick; earlier taps do nothing.
            case R.id.layout_next:
                if (canClick) {
                    canClick = false;
                    hasAd = false;
                    layout_ad.setVisibility(View.GONE);
                }
                break;

            // Already favourited books just get a toast; otherwise the presenter's request answers
            // through getBookFavoriteSuccess.
            case R.id.img_favorite:
                MobclickAgent.onEvent(activity, "click_read_favorite");
                if (bookInfoBean.getFavorites() == 1) {
                    ToastUtil.shortShow(ReadMainActivity.this, "已收藏");
                    break;
                }
                presenter.fetchBookFavorite(token, bookInfoBean.getItemid());
                break;

            // Opens the share sheet with a share link built from the app name and this book's item
            // id.
            case R.id.layout_share:
                String shareTitle = getResources().getString(R.string.app_name);
                String shareUrl = "https://test.event.example/bookActive/#/jhShare?bookId=" + bookInfoBean.getItemid();
                ShareBottomView.showShareBottomView(activity, null, shareUrl, shareUrl, shareTitle, null, null, false, "");
                ShareBottomView.goneShareBottomView();
                break;
            // Shows the reward video if one is loaded; otherwise starts a new load and the user
            // has to tap again once it is ready.
            case R.id.tv_video:
                if (ldRewardVideoAd != null && rewardLoadSuccess) {
                    rewardLoadSuccess = false;
                    ldRewardVideoAd.onShow(this);
                } else {
                    loadRewardAd();
                }
                break;

        }
    }

    /**
     * Connects PageView touch events and PageLoader callbacks to this screen, then asks the loader
     * for the chapter list, which eventually arrives in onCategoryFinish.
     */
    private void initClick() {
        initBottomMenuClick();
        //屏幕点击监听
        readPvContent.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // Returns false exactly when this touch closed an open menu, and true when nothing
                // was open.
                return !hideReadMenu();
            }

            @Override
            public void center() {
                // A centre tap toggles the top and bottom menus.
                toggleMenu(true);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void prePage() {
                mPageLoader.setPrev(true);
            }

            @Override
            public void nextPage(boolean toButton) {
                mPageLoader.setPrev(false);
            }

            @Override
            public void onTouchClearCursor() {

            }

            @Override
            public void onLongPress() {
                selectTextCursorShow();
            }
        });
        // Loader callbacks keep chapterPos, the chapter list and the history entry in sync with
        // what is on screen.
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {

            @Override
            public void onChapterChange(int pos) {
                // Stored before the list check so onPageChange records the right chapter even
                // while the list is still empty.
                chapterPos = pos;
                if (!mChapters.isEmpty()) {
                    mBook.setHistoryChapterId(mChapters.get(pos).getTitle());
                    readAdapter.setSelectPosition(pos);
                    readAdapter.notifyDataSetChanged();
                    mChapters.get(pos).getAdType();
                    Log.d("ReadMainActivity--99-", "---------" + pos + "-----" + adPos + "-----" + isFirst);
                }
            }

            @Override
            public void onCategoryFinish(List<Chapter> chapters) {
                // Chapter list ready: fills the drawer, updates book totals and clamps the stored
                // chapter number so it never points past the last chapter; the list must be
                // non-empty because the last title is read.
                mChapters = chapters;
                readAdapter.replaceData(chapters);
                mBook.setNoReadNum(0);
                mBook.setChapterTotalNum(chapters.size());
                if (mBook.getHistoryChapterNum() > chapters.size() - 1) {
                    mBook.setHistoryChapterNum(chapters.size() - 1);
                }
                mBook.setNewestChapterTitle(chapters.get(chapters.size() - 1).getTitle());
                invalidateOptionsMenu();

                // The jump waits 300 ms before running; a valid skipPos wins over the saved
                // history chapter and page, and in that case the book opens at the loader's
                // default page for that chapter.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //跳转到指定章节
                        if (skipPos >= 0) {
                            mPageLoader.skipToChapter(skipPos);
                        } else {
                            mPageLoader.skipToChapter(historyId);
                            mPageLoader.skipToPage(historyPosId);
                        }
                    }
                }, 300);


            }

            @Override
            public void onPageCountChange(int pageCount) {
                ReadMainActivity.this.pageCount = pageCount;
                Log.d("ReadMainActivity--2-", pageCount + "----------");
            }

            @Override
            public void onPageChange(int pos, boolean refreshAd) {
                // The first page change after opening is only the initial layout, so saving starts
                // from the second one.
                if (isFirstLoad) {
                    isFirstLoad = false;
                } else {
                    saveLastChapterReadPosition();
                }
                // Page index 0 does not count toward the ad counter; each change to a page index
                // above 0 adds one, so eight such changes trigger the ad.
                if (pos > 0) {
                    posCount += 1;
                    posAdReadCount++;
                    isFirst = false;
                }
                Log.d("ReadMainActivity--666-", "------------" + pos + "----" + posCount + "---------" + adPos + "---------" + chapterPos + "---------" + pageCount + "---------" + refreshAd + "---" + hasAd);

                // The history entry is updated on every page change, so onDestroy saves the last
                // visible chapter and page.
                bookHistoryList.get(bookHistoryItem).setHistoryId(chapterPos);
                bookHistoryList.get(bookHistoryItem).setHistoryPosId(pos);

                // Example: after the counter reaches 8 it is reset, the overlay appears with its
                // ad item hidden until the SDK reports ready, and the countdown starts at 4 so the
                // close buttons unlock after about three seconds.
                if (posCount > 7) {
                    posCount = 0;
                    Log.d("ReadMainActivity--99-", "请求广告");
                    layout_ad.setVisibility(View.VISIBLE);
                    layoutAdItem.setVisibility(View.GONE);
                    loadNativeExAd();
                    canClick = false;
                    time = 4;
                    handlerTime.sendEmptyMessage(1);
                }

            }
        });
        mPageLoader.refreshChapterList();
    }

    /**
     * The four bottom buttons are mutually exclusive: each selects itself and deselects the other
     * three before opening its panel.
     */
    protected void initBottomMenuClick() {
        readTvSetting.setOnClickListener(view -> {
            readTvSetting.setSelected(true);
            readTvBrightnessEye.setSelected(false);
            readTvNight.setSelected(false);
            readTvCategory.setSelected(false);
            MobclickAgent.onEvent(activity, "click_read_setting");
            // toggleMenu closes the main menus and also loads the slide animations, so
            // mBottomInAnim is set before the settings panel animates in.
            toggleMenu(false);
            readSettingMenu.startAnimation(mBottomInAnim);
            readSettingMenu.setVisibility(View.VISIBLE);
        });

        readTvBrightnessEye.setOnClickListener(view -> {
            readTvBrightnessEye.setSelected(true);
            readTvSetting.setSelected(false);
            readTvNight.setSelected(false);
            readTvCategory.setSelected(false);
            MobclickAgent.onEvent(activity, "click_read_br");
            hideReadMenu();
            readBrightnessEyeMenu.initWidget();
            readBrightnessEyeMenu.setVisibility(View.VISIBLE);
            readBrightnessEyeMenu.startAnimation(mBottomInAnim);
        });

        // Night toggle flips day style, then picks style 0 for day or 5 for night, saves the
        // settings and repaints.
        readTvNight.setOnClickListener(view -> {
            readTvNight.setSelected(true);
            readTvSetting.setSelected(false);
            readTvBrightnessEye.setSelected(false);
            readTvCategory.setSelected(false);
            //设置当前模式,白天?夜晚
            setting.setDayStyle(!setting.isDayStyle());
            //设置当前样式
            setting.setCurReadStyleIndex(setting.isDayStyle() ? 0 : 5);
            //保存设置
            SysManager.saveSetting(setting);
            changeStyle();
        });

        // Selecting the category shows the menus via toggleMenu and opens the chapter drawer,
        // whose lock mode still allows opening from code.
        readTvCategory.setOnClickListener(view -> {

            readTvCategory.setSelected(true);
            readTvNight.setSelected(false);
            readTvSetting.setSelected(false);
            readTvBrightnessEye.setSelected(false);
            MobclickAgent.onEvent(activity, "click_read_category");
            toggleMenu(true);
            mDlSlide.openDrawer(Gravity.START);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "ReadMainActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Releases the receiver, the book, all handlers and the banner ad, then persists the reading
     * history; the history write is the only place positions reach storage.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in init.
        unregisterReceiver(mReceiver);

        if (mPageLoader != null) {
            mPageLoader.closeBook();
            mPageLoader = null;
        }

        // Stops the pending 15-second banner refresh.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        if (ldBannerAd != null) {
            ldBannerAd.onDestroy();
        }
        try {
            if (rotationHandler != null) {
                rotationHandler.removeCallbacksAndMessages(null);
            }
            if (handlerTime != null) {
                handlerTime.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {

        }

        // Writes the whole history list, including the entry appended for a newly opened book.
        SharePreferenceUtils.put(this, "book_history", gson.toJson(bookHistoryList));


    }

    /**
     * Drives the native ad overlay countdown; each message shows the seconds left and schedules
     * the next one a second later.
     */
    private Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Trace from time = 4: shows 3s, then 2s, then 1s, and on the fourth message,
                    // with time now 1, shows the plain label and enables the close buttons.
                    if (time > 1) {
                        time--;
                        tvNext.setText("下一页 " + time + "s");
                        canClick = false;
                        handlerTime.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        tvNext.setText("下一页");
                        canClick = true;
                        handlerTime.removeCallbacksAndMessages(null);
                    }
                    break;
            }
        }
    };

    /**
     * Handles results from screens opened by request code; non-OK results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1004 refreshes the page display when the returned flag asks for it.
                case 1004:
                    boolean needRefresh = data.getBooleanExtra("result_need_refresh", false);
                    data.getBooleanExtra("result_up_menu", false);
                    if (needRefresh) {
                        if (mPageLoader != null) {
                            mPageLoader.refreshUi();
                        }
                    }
                    break;
                // 1001 stores the chosen font in settings and applies it to the loader on the UI
                // thread.
                case 1001:
                    final Font font = (Font) data.getSerializableExtra("font");
                    mSetting.setFont(font);
                    App.runOnUiThread(() -> mPageLoader.setFont(font));
                    break;
                // 1002 returns a chapter and page pair as an int array of at least two elements;
                // an empty array throws inside the try and is shown as a failed jump.
                case 1002:
                    int[] chapter_page = data.getIntArrayExtra("chapter_page");
                    if (chapter_page == null) {
                        ToastUtil.shortShow(ReadMainActivity.this, "章节跳转失败!");
                        return;
                    }
                    try {
                        int chapter = chapter_page[0];
                        int page = chapter_page[1];
                        skipToChapterAndPage(chapter, page);
                    } catch (Exception e) {
                        ToastUtil.shortShow(ReadMainActivity.this, "章节跳转失败\n" + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case 1015:
                    data.getIntExtra("chapterNum", chapterPos);
                    data.getIntExtra("countInChapter", 0);
                    data.getStringExtra("keyword");
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Jumps to a chapter, then a page within it; an index outside the loaded chapter list throws,
     * and callers catch the exception and show a toast.
     */
    private void skipToChapterAndPage(int chapter, int page) {
        mPageLoader.setPrev(false);
        // An empty chapter blocks the jump only for local non-epub books; online chapters with no
        // content yet are still jumped to.
        if (StringHelper.isEmpty(mChapters.get(chapter).getContent())) {
            // 本地TXT小说单独处理
            if ("本地书籍".equals(mBook.getType()) && (!mBook.getChapterUrl().endsWith(".epub"))) {
                ToastUtil.shortShow(ReadMainActivity.this, "该章节无内容！");
                return;
            }
        }
        // The exception is logged and rethrown so the caller decides how to report it.
        try {
            mPageLoader.skipToChapter(chapter);
            mPageLoader.skipToPage(page);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Closes whichever menus are open and reports whether anything was closed.
     */
    private boolean hideReadMenu() {
        boolean isHide = false;
        if (readAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            isHide = true;
        }
        if (readSettingMenu.getVisibility() == View.VISIBLE) {
            readSettingMenu.setVisibility(View.GONE);
            readSettingMenu.startAnimation(mBottomOutAnim);
            isHide = true;
        }

        if (readBrightnessEyeMenu.getVisibility() == View.VISIBLE) {
            readBrightnessEyeMenu.setVisibility(View.GONE);
            readBrightnessEyeMenu.startAnimation(mBottomOutAnim);
            isHide = true;
        }
        return isHide;
    }

    /**
     * 切换菜单
     */
    private void toggleMenu(boolean hideStatusBar) {
        toggleMenu(hideStatusBar, false);
    }

    /**
     * Shows both menus if the bottom one is hidden, otherwise hides both; the bottom menu's
     * visibility decides the direction for both bars.
     */
    public void toggleMenu(boolean hideRead, boolean immediateSlide) {
        initMenuAnim();
        // Animations are loaded lazily on the first call, which is why every path that animates a
        // panel goes through here first.
        if (readLlBottomMenu.getVisibility() == View.VISIBLE) {
            readAblTopMenu.startAnimation(mTopOutAnim);
            readLlBottomMenu.startAnimation(mBottomOutAnim);
            readAblTopMenu.setVisibility(View.GONE);
            readLlBottomMenu.setVisibility(View.GONE);
        } else {
            // hideSystemBar runs before the menus become visible because it returns early once the
            // top menu is showing.
            if (hideRead) {
                hideSystemBar();
            }
            readAblTopMenu.setVisibility(View.VISIBLE);
            readAblTopMenu.startAnimation(mTopInAnim);
            readLlBottomMenu.setVisibility(View.VISIBLE);
            readLlBottomMenu.startAnimation(mBottomInAnim);
            showSystemBar();
        }
    }

    private void hideSystemBar() {
        if (readAblTopMenu.getVisibility() == View.VISIBLE) {
            return;
        }
        mSetting.isShowStatusBar();
    }

    private void showSystemBar() {
    }

    public void saveLastChapterReadPosition() {


    }

    /**
     * mTopInAnim doubles as the loaded marker: once set, all four slide animations exist.
     */
    private void initMenuAnim() {
        if (mTopInAnim != null) {
            return;
        }
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
    }

    /**
     * Routes the settings panel actions to the loader and the eye-care panel actions to the
     * overlay.
     */
    private void initSettingListener() {
        readSettingMenu.setOnClickListener(null);
        readSettingMenu.setListener(this, new ReadSettingMenu.Callback() {
            @Override
            public void onRefreshPage() {
                mPageLoader.refreshPagePara();
            }

            // The new mode comes from settings, which the panel has already updated before this
            // callback.
            @Override
            public void onPageModeChange() {
                //切换翻页模式
                mPageLoader.setPageMode(mSetting.getPageMode());
                mSetting.getPageMode().equals(PageMode.SCROLL);
            }

            @Override
            public void onHVChange() {
            }

            @Override
            public void onRefreshUI() {
                mPageLoader.refreshUi();
            }

            @Override
            public void onStyleChange() {
                changeStyle();
            }

            @Override
            public void onTextSizeChange() {
                mPageLoader.setTextSize();
            }

            @Override
            public void onFontClick() {
                hideReadMenu();
            }

            @Override
            public void onAutoPageClick() {
                hideReadMenu();
            }

            @Override
            public void onMoreSettingClick() {
                hideReadMenu();
            }
        });

        readBrightnessEyeMenu.setOnClickListener(null);
        // The eye-care switch reads the current setting; upProtectEye always reapplies the tint so
        // a changed filter strength takes effect.
        readBrightnessEyeMenu.setListener(this, new BrightnessEyeMenu.Callback() {
            @Override
            public void onProtectEyeChange() {
                if (mSetting.isProtectEye()) {
                    openEye();
                } else {
                    closeEye();
                }
            }

            @Override
            public void upProtectEye() {
                openEye();
            }
        });
    }

    /**
     * Repaints after a style change: ad and banner backgrounds, brightness, eye tint and the page
     * itself.
     */
    private void changeStyle() {
        //样式切换
        layout_ad.setBackgroundColor(Color.parseColor(READ_STYLE_BG_COLORS[setting.getCurReadStyleIndex()]));
        layout_banner.setBackgroundColor(Color.parseColor(READ_STYLE_BG_COLORS[setting.getCurReadStyleIndex()]));
        upBrightnessEye();
        mPageLoader.refreshUi();
    }

    /**
     * Brightness either follows the system or uses the stored progress, then the eye tint is
     * reapplied to match the setting.
     */
    private void upBrightnessEye() {
        if (!mSetting.isBrightFollowSystem()) {
            BrightUtil.setBrightness(this, mSetting.getBrightProgress());
        } else {
            BrightUtil.followSystemBright(this);
        }
        if (mSetting.isProtectEye()) {
            openEye();
        } else {
            closeEye();
        }
    }

    /**
     * Adds a full-size tint layer on top of the activity content, tinted right away when eye
     * protection is on.
     */
    private void initEyeView() {
        ViewGroup decor = (ViewGroup) findViewById(android.R.id.content);
        vProtectEye = new FrameLayout(this);
        vProtectEye.setBackgroundColor(mSetting.isProtectEye() ?
                getFilterColor(mSetting.getBlueFilterPercent()) : Color.TRANSPARENT);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        decor.addView(vProtectEye, lp);
    }

    /**
     * Both methods create the overlay if it does not exist yet, then set or clear its tint.
     */
    public void openEye() {
        if (vProtectEye == null) {
            initEyeView();
        }
        vProtectEye.setBackgroundColor(getFilterColor(mSetting.getBlueFilterPercent()));
    }

    public void closeEye() {
        if (vProtectEye == null) {
            initEyeView();
        }
        vProtectEye.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Turns the blue-filter percentage into an overlay colour: the value is clamped to 10 to 80,
     * and a higher value gives a more opaque, darker and less blue tint.
     */
    public int getFilterColor(int BlueFilterPercent) {
        if (BlueFilterPercent < 10) {
            BlueFilterPercent = 10;
        } else if (BlueFilterPercent > 80) {
            BlueFilterPercent = 80;
        }

        float rTarget = 10;
        float gTarget = 10;
        float bTarget = 0;
        // Example with 40: rate 0.5 gives alpha 90, red 105, green 95, blue 30; at 80 the result
        // is alpha 180, red 10, green 10, blue 0; at 10 it is alpha 22, red 176, green 158, blue
        // 52.
        float bottomRate = BlueFilterPercent / 80f;
        int a = (int) (180 * bottomRate);
        int r = (int) (200 - (200 - rTarget) * bottomRate);
        int g = (int) (180 - (180 - gTarget) * bottomRate);
        int b = (int) (60 - (60 - bTarget) * bottomRate);
        return Color.argb(a, r, g, b);
    }

    /**
     * A long press only redraws the page when both ends of a text selection exist.
     */
    private void selectTextCursorShow() {
        if (readPvContent.getFirstSelectTxtChar() != null
                && readPvContent.getLastSelectTxtChar() != null) {
            readPvContent.invalidate();
        }
    }

    public void showCustomizeLayoutMenu() {
        hideReadMenu();
    }

    private void clearSelect() {
        readPvContent.clearSelect();
    }

    /**
     * Volume keys turn pages when the setting allows it; while the settings or eye-care panel is
     * open keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = SysManager.getSetting().isVolumeTurnPage();
        if (readSettingMenu.getVisibility() == View.VISIBLE ||
                readSettingMenu.getVisibility() == View.VISIBLE ||
                readBrightnessEyeMenu.getVisibility() == View.VISIBLE
        ) {
            return super.onKeyDown(keyCode, event);
        }
        // Any key press that reaches this point drops an active text selection.
        if (readPvContent.getSelectMode() != PageView.SelectMode.Normal) {
            clearSelect();
        }
        // The loader's return value becomes the key result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    return mPageLoader.skipToPrePage();
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return mPageLoader.skipToNextPage();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 电量与时间变化的广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Battery changes pass the level extra, defaulting to 0, to the page header; minute ticks
        // refresh the clock; loader errors are logged and dropped.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                try {
                    mPageLoader.updateBattery(level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                try {
                    mPageLoader.updateTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Most contract callbacks below have no work to do on this screen; only favourite success and
     * banner success change its state.
     */
    @Override
    public void getBookListListSuccess(List<BookInfoBean> bookInfoBeanList) {

    }

    @Override
    public void getBookListListFailed() {

    }

    @Override
    public void getBookfavoriteSuccess(List<BookInfoBean> data) {

    }

    @Override
    public void getBookfavoriteFailed() {
    }

    @Override
    public void getBookRecommendSuccess(List<BookInfoBean> data) {
    }

    @Override
    public void getBookRecommendFailed() {
    }

    @Override
    public void getBookTypeSuccess(List<String> typeList) {
    }

    @Override
    public void getBookOtherListListSuccess(BookListMainBean bookListMainBean) {

    }

    @Override
    public void getUserLogCancelSuccess(String msg) {

    }

    @Override
    public void getUserLogCancelFailed(String msg) {

    }


    @Override
    public void requestFail(HttpError error) {

    }

    @Override
    public void requestSuccess(HttpResponse response) {

    }

    @Override
    public void requestTokenInvalid() {

    }


    /**
     * Favourite added: marks the bean, swaps in the filled icon and posts two EventBus events so
     * other screens can refresh.
     */
    @Override
    public void getBookFavoriteSuccess() {
        bookInfoBean.setFavorites(1);
        Glide.with(this).asBitmap().load(R.mipmap.img_favorite_in).into(img_favorite);
        MainOpenFindEventBean eventBean = new MainOpenFindEventBean(false, true);
        EventBus.getDefault().post(eventBean);
        CollectionEventBean collectionEventBean = new CollectionEventBean(true);
        EventBus.getDefault().post(collectionEventBean);
        ToastUtil.shortShow(ReadMainActivity.this, "添加成功");
    }

    @Override
    public void getBookFavoriteFailed(String msg) {

    }

    @Override
    public void getBookOtherListListFailed() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void getChapterListSuccess(List<ChapterInfoBean> data) {
    }

    @Override
    public void getBookFavoriteCancelSuccess() {

    }

    @Override
    public void getBookFavoriteCancelFailed(String msg) {

    }

    /**
     * Creates and requests the interstitial once; the SDK callbacks then show it about a second
     * after it is ready.
     */
    private void loadAd() {
        try {
            if (isLoadAd) {
                return;
            }
            isLoadAd = true;
            Log.d("Interst", "isLoadAd: ");
            ldInterstitialAd = new LDInterstitialAd(activity, Constant.YOUR_APPTOKEN, Constant.YOUR_APPKey, Constant.YOUR_INTER_POSID, null, new IAdInterListener() {
                @Override
                public void onAdRequest() {
                    Log.d("Interst", "onAdRequest: ");
                }

                @Override
                public void onNoAd(String s) {
                    isLoadComplete = false;
                    Log.d("ReadMainActivity--", "onNoAd: " + s);
                }

                // The ready flag is set and cleared in the same step, so each ready callback
                // schedules exactly one show.
                @Override
                public void onAdReady() {
                    Log.d("ReadMainActivity--", "onAdReady: ");
                    isLoadComplete = false;
                    isLoadSuccess = true;
                    if (isLoadSuccess && ldInterstitialAd != null) {
                        isLoadSuccess = false;
                        Log.d("ReadMainActivity--", "showAd: -----------");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ldInterstitialAd.showAd(ReadMainActivity.this);
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onExposure() {
                    Log.d("ReadMainActivity--", "onExposure: ");
                }

                @Override
                public void onClick() {
                    Log.d("ReadMainActivity--", "onClick: ");
                }

                @Override
                public void onAdClose() {
                    Log.d("ReadMainActivity--", "onAdClose: ");
                }
            });
            // isLoadComplete is set just before the request so a load is not started while one is
            // marked in flight.
            if (!isLoadComplete) {
                if (ldInterstitialAd != null) {
                    isLoadComplete = true;
                    ldInterstitialAd.LoadAd();
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Builds a new native ad for the between-page overlay each time the counter fires; it renders
     * into rlExpress.
     */
    private void loadNativeExAd() {
        hasAd = false;
        ldNativeAd = new LDNativeAd(this, rlExpress, Constant.YOUR_APPTOKEN, Constant.YOUR_APPKey, Constant.YOUR_NATIVEEXT_POSID, null, new IAdNativeListener() {
            @Override
            public void onAdRequest() {
                Log.d("ReadMainActivity--", "onAdRequest: ");
            }

            // Without an ad the whole overlay is hidden at once, whatever the countdown state.
            @Override
            public void onNoAd(String s) {
                Log.d("ReadMainActivity--", "onNoAD: " + s);
                if (layout_ad != null) {
                    layout_ad.setVisibility(View.GONE);
                }
            }

            @Override
            public void onExposure() {
                Log.d("ReadMainActivity--", "onADExposure: ");
            }

            @Override
            public void onClick() {
                Log.d("ReadMainActivity--", "onClick: ");
            }

            @Override
            public void onAdClose() {
                Log.d("ReadMainActivity--", "onAdClose: ");
            }

            @Override
            public void onADIsVideo(boolean isVideo) {
                Log.d("ReadMainActivity--", "onADIsVideo: " + isVideo);
            }

            // Shows the ad item area only now, so the overlay shows no empty ad slot while the
            // request is pending.
            @Override
            public void onAdReady() {
                hasAd = true;
                Log.d("ReadMainActivity--", "onAdReady: ");
                layoutAdItem.setVisibility(View.VISIBLE);
                ldNativeAd.onShow(ReadMainActivity.this);
            }
        });
    }

    /**
     * Creates a fresh reward video ad and starts loading it; onAdLoad marks it ready for tv_video.
     */
    private void loadRewardAd() {
        ldRewardVideoAd = new LDRewardVideoAd(this, Constant.YOUR_APPTOKEN, Constant.YOUR_APPKey, Constant.YOUR_REWARD_POSID, null, new IAdRewardVideoListener() {
            @Override
            public void onAdRequest() {
                Log.d("ReadMainActivity--", "loadRewardAd-onAdRequest: ");
            }

            @Override
            public void onAdLoad() {
                rewardLoadSuccess = true;
                Log.d("ReadMainActivity--", "loadRewardAd-onAdLoad: ");
            }

            @Override
            public void onExposure() {
                Log.d("ReadMainActivity--", "loadRewardAd-onExposure: ");
            }

            @Override
            public void onClick() {
                Log.d("ReadMainActivity--", "loadRewardAdonClick: ");
            }

            @Override
            public void onAdClose() {
                Log.d("ReadMainActivity--", "loadRewardAd-onAdClose: ");
            }

            // A finished video triggers the next load, so one is ready for the next tap.
            @Override
            public void onVideoComplete() {
                Log.d("ReadMainActivity--", "loadRewardAd-onVideoComplete: ");
                loadRewardAd();
            }

            @Override
            public void onRewarded(String rewardInfo) {
                Log.d("ReadMainActivity--", "loadRewardAd-onRewarded: ");
            }

            @Override
            public void onNoAD(String msg) {
                Log.d("ReadMainActivity--", "loadRewardAd-onNoAD: " + msg);
            }
        });
        ldRewardVideoAd.onLoad();
    }

    /**
     * Replaces the SDK banner and reschedules itself: the posted runnable sends message 1 to
     * mHandler, which calls this again, giving a refresh every 15 seconds until onDestroy removes
     * the runnable.
     */
    private void updateBanner() {
        layout_banner.setVisibility(View.VISIBLE);
        mHandler.postDelayed(runnable, 15000);
        // The previous banner is destroyed before a new one is created in the same container.
        if (ldBannerAd != null) {
            ldBannerAd.onDestroy();
        }
        ldBannerAd = new LDBannerAd(this, rlBanner, Constant.YOUR_APPTOKEN, Constant.YOUR_APPKey, Constant.YOUR_BANNER_POSID, null, new IAdBannerListener() {
            @Override
            public void onAdRequest() {
                Log.d("ReadMainActivity--", "onAdRequest: ");
            }

            @Override
            public void onAdReady() {
                Log.d("ReadMainActivity--", "onAdReady:--- ");
            }

            // When the SDK banner is shown it takes over rlBanner, hides the alternate banner
            // layout and stops the fallback pager rotation.
            @Override
            public void onExposure() {
                Log.d("ReadMainActivity--", "show: ");
                imgBannerClose.setVisibility(View.VISIBLE);
                layout_bd_banner.setVisibility(View.GONE);
                rlBanner.setVisibility(View.VISIBLE);
                rlBanner.setBackgroundColor(getResources().getColor(R.color.white));
                try {
                    if (rotationHandler != null) {
                        rotationHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Throwable e) {

                }
            }

            // Only the first no-ad result asks the server for fallback banners; later refresh
            // failures do not ask again.
            @Override
            public void onNoAd(String s) {
                Log.d("ReadMainActivity--", "noAd: " + s);
                if (isFirstOpen) {
                    isFirstOpen = false;
                    presenter.fetchBannerAd(token, "read");
                }
            }

            @Override
            public void onClick() {
                Log.d("ReadMainActivity--", "onClick: ");
            }

            @Override
            public void onAdClose() {
                Log.d("ReadMainActivity--", "onAdClose: ");
            }
        });
    }

    /**
     * Builds the fallback banner pager from server entries, with parallel lists of image and
     * target URLs in the same order.
     */
    @Override
    public void getBannerAdSuccess(List<BannerInfoBean> bannerInfoBeanList) {
        if (bannerInfoBeanList != null && !bannerInfoBeanList.isEmpty()) {
            rlBanner.setBackgroundColor(getResources().getColor(R.color.transparent));
            List<String> imageUrlList = new ArrayList<>();
            List<String> targetUrlList = new ArrayList<>();
            for (int i = 0; i < bannerInfoBeanList.size(); i++) {
                imageUrlList.add(bannerInfoBeanList.get(i).getBannerImg());
                targetUrlList.add(bannerInfoBeanList.get(i).getTargetUri());
            }
            // Indicator dots and auto-rotation are used only when there is more than one image.
            if (!imageUrlList.isEmpty()) {
                if (imageUrlList.size() > 1) {
                    initIndicator(ll_indicator, imageUrlList);
                }
                HomeBannerPageAdapter homeBannerPageAdapter = new HomeBannerPageAdapter(this, imageUrlList, targetUrlList, new HomeBannerPageAdapter.ItemClickInterFace() {
                    @Override
                    public void onClickItem(String url) {
                        clickBannerUrl(url);
                    }
                });
                viewPager.setAdapter(homeBannerPageAdapter);
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The modulo maps the pager position onto the dot index, so position 5 with 3
                    // images selects dot 2.
                    selectIndicator(ll_indicator, i % imageUrlList.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The first advance comes after 5 seconds, then every 4 seconds from RotationHandler.
            if (imageUrlList.size() > 1) {
                rotationHandler = new RotationHandler(viewPager);
                rotationHandler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }

    /**
     * Empty targets do nothing; URLs starting with http open in WebViewActivity, and any other
     * value is used as an activity class name in this app, with launch failures ignored.
     */
    private void clickBannerUrl(String clickUrl) {
        if (StringUtils.isEmpty(clickUrl)) {
            return;
        }
        if (clickUrl.startsWith("http")) {
            activity.startActivity(new Intent(activity, WebViewActivity.class)
                    .putExtra("url", clickUrl)
                    .putExtra("urlTitle", getResources().getString(R.string.app_name))
                    .putExtra("type", 1));
        } else {
            try {
                Intent intent = new Intent();
                intent.setClassName(activity, clickUrl);
                activity.startActivity(intent);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Current SDK banner; destroyed before replacement and in onDestroy.
     */
    private LDBannerAd ldBannerAd;
    /**
     * Receives the refresh message posted by runnable and rebuilds the banner.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                updateBanner();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Posted with a 15000 ms delay from updateBanner and removed in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Adds one indicator dot per image and selects the first.
     */
    private void initIndicator(LinearLayout linearLayout, List<String> images) {
        linearLayout.removeAllViews();
        // Dots are 20 by 20 pixels with 10-pixel gaps on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        params.setMargins(10, 0, 10, 0);
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.indicator_dynameic_nor);
            linearLayout.addView(imageView, params);
        }
        selectIndicator(linearLayout, 0);
    }

    /**
     * Highlights the dot at position and resets all others; a position past the last dot leaves
     * every dot unselected.
     */
    private void selectIndicator(LinearLayout linearLayout, int position) {
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) linearLayout.getChildAt(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.bg_item_ts);
            } else {
                imageView.setImageResource(R.drawable.indicator_dynameic_nor);
            }
        }
    }
}
