/*
 * Shows one home tab of books for the category number passed to newInstance. The tab has a header
 * with a banner pager, four fixed recommended-book slots and a horizontal row of book types, and
 * under it a two-column book grid that loads more pages on scroll. initEventAndData resolves a
 * token and asks the presenter for types, recommendations and banner data, and the presenter
 * answers through the ITabView callbacks. The token, typeName and pageNum fields are shared: type
 * clicks, pull-to-refresh and load-more set them before calling fetchBookListList, and
 * getBookListListSuccess reads pageNum to choose between replacing and appending. EventBus events
 * trigger a re-fetch, and onDestroy unregisters and stops every pending banner timer.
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
import cn.sellario.fqmfyd.ui.bean.BookTypeBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;
import cn.sellario.fqmfyd.ui.home.DetailActivity;
import cn.sellario.fqmfyd.ui.home.WebViewActivity;
import cn.sellario.fqmfyd.ui.home.adapter.HomeBannerPageAdapter;
import cn.sellario.fqmfyd.ui.home.adapter.HotTypeAdapter;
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

/**
 * Acts as the tab view for the presenter and as the grid's item-click and load-more listener, so
 * the adapter and presenter callbacks all come back to this instance.
 */
public class HomeMainGMItemFragment extends BaseFragment<HomeTabPresenter> implements HomeTabContract.ITabView , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter
        .RequestLoadMoreListener{

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView rvBookList;

    private HotTypeAdapter hotTypeAdapter;
    private List<BookInfoBean> list=new ArrayList<>();
    private List<BookTypeBean> listType=new ArrayList<>();

    /**
     * pageNum is 1-based and names the page requested last. pageSize is sent with every list
     * request, and getBookListListSuccess compares it with the returned count to detect the last
     * page.
     */
    private int pageNum=1,defaultSize=10,pageSize=10;

    private LikeReadingAdapter likeReadingAdapter;
    /**
     * token goes with every presenter call. typeName is the selected type that filters the book
     * list, and it stays null until types arrive or one is clicked.
     */
    private String token,typeName;
    private LinearLayout layout_one,layout_two,layout_tir,layout_f;
    private UserInfoService userInfoService;
    private UserInfo userInfo;
    /**
     * Holds only the page returned last, not the whole list; the adapter keeps the accumulated
     * rows.
     */
    private List<BookInfoBean> bookInfoBeanList=new ArrayList<>();
    RecyclerView recycleViewType;
    private ImageView img_bg,img_bg1,img_bg2,img_bg3;
    private TextView tv_name,tv_name1,tv_name2,tv_name3;
    private TextView tv_ext,tv_ext1,tv_ext2,tv_ext3;
    /**
     * The four books behind the header slots. The slot listeners read these fields when the click
     * happens, so a slot opens whichever book last filled it.
     */
    private BookInfoBean bookInfoBean,bookInfoBean2,bookInfoBean3,bookInfoBean4;

    private ViewPager viewPager;
    private LinearLayout ll_indicator;

    /**
     * Makes the banner fetch happen only on the first initEventAndData call of this instance.
     */
    private boolean isFirst=true;
    private String bannerType="male";
    /**
     * bannerType is the value sent to fetchBannerAd, and bannerAdType is the placement given to
     * the ad SDK in updateBanner. initEventAndData overwrites both according to mFileType.
     */
    private String bannerAdType=Constant.YOUR_BANNER_HOME_TWO_POSID;
    private static final String TAG = "HomeMainGMItent--";
    /**
     * Message 1 rebuilds the SDK ad banner. Because updateBanner posts runnable again with a
     * 15-second delay, the ad is recreated every 15 seconds once started, until onDestroy removes
     * the runnable.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what==1){
                updateBanner();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends message 1 instead of calling updateBanner directly, so the rebuild always runs inside
     * mHandler.handleMessage.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
        mHandler.sendEmptyMessage(1);
        }
    };

    private RotationHandler rotationHandler;
    private LDBannerAd ldBannerAd;
    private RelativeLayout rlBanner;

    /**
     * Stores fileType as a boxed Integer, which getInt in initEventAndData reads back. For
     * example, newInstance(2) later selects the "female" banner.
     */
    public static Fragment newInstance(int fileType) {
        Fragment fragment = new HomeMainGMItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileType", fileType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gm_item_fg_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private int mFileType;

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        EventBus.getDefault().register(this);
        // getArguments is dereferenced at once, so the fragment must be built through newInstance
        // or carry a "fileType" argument.
        mFileType=getArguments().getInt("fileType");

        presenter = new HomeTabPresenter(this);

        userInfoService=new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();

        // The token is the logged-in user's token when it is non-empty. Otherwise a token stored
        // under "user_token" is used. If none is stored, a random UUID is created and saved, so
        // later launches reuse that same token.
        if (userInfo!=null&&!TextUtils.isEmpty(userInfo.getUserToken())){
            token=userInfo.getUserToken();
        }else {
            userInfo=new UserInfo();
            token = (String) SharePreferenceUtils.get(getContext(), "user_token", "");
            if (StringUtils.isEmpty(token)){
                token=  UUID.randomUUID().toString();
                SharePreferenceUtils.put(getContext(),"user_token",token);
            }
        }

        // Both requests go out at once. The book grid is not requested here, because it needs a
        // typeName, and getBookTypeSuccess supplies one before it fetches page 1.
        presenter.fetchBookType(token,mFileType);
        presenter.fetchBookRecommend(token,mFileType);

        likeReadingAdapter=new LikeReadingAdapter(null);

        // Inflated with no parent because it is given to the adapter as a header view, not
        // attached to this fragment's layout.
        ViewGroup view= (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gm_header_item_fg_layout,null,false);
        recycleViewType=view.findViewById(R.id.recycleViewType);
        img_bg=view.findViewById(R.id.img_bg);
        tv_name=view.findViewById(R.id.tv_name);
        tv_ext=view.findViewById(R.id.tv_ext);

        img_bg1=view.findViewById(R.id.img_bg1);
        tv_name1=view.findViewById(R.id.tv_name1);
        tv_ext1=view.findViewById(R.id.tv_ext1);

        img_bg2=view.findViewById(R.id.img_bg2);
        tv_name2=view.findViewById(R.id.tv_name2);
        tv_ext2=view.findViewById(R.id.tv_ext2);

        img_bg3=view.findViewById(R.id.img_bg3);
        tv_name3=view.findViewById(R.id.tv_name3);
        tv_ext3=view.findViewById(R.id.tv_ext3);

        layout_one=view.findViewById(R.id.layout_one);
        layout_two=view.findViewById(R.id.layout_two);
        layout_tir=view.findViewById(R.id.layout_tir);
        layout_f=view.findViewById(R.id.layout_f);

        viewPager=view.findViewById(R.id.view_page);
        ll_indicator=view.findViewById(R.id.ll_indicator);

        rlBanner=view.findViewById(R.id.rlBanner);

        // Each of the four slots opens DetailActivity with the book stored for that slot.
        layout_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情
                startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean",bookInfoBean));
            }
        });

        layout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情
                startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean",bookInfoBean2));
            }
        });

        layout_tir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情
                startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean",bookInfoBean3));
            }
        });

        layout_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情
                startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean",bookInfoBean4));
            }
        });

        likeReadingAdapter.addHeaderView(view);


        rvBookList.setLayoutManager(new GridLayoutManager(getContext(),2));
        // Ties the grid's scrolling to onLoadMoreRequested, which advances pageNum.
        likeReadingAdapter.setOnLoadMoreListener(this,rvBookList);
        likeReadingAdapter.setOnItemClickListener(this);
        rvBookList.setAdapter(likeReadingAdapter);
        likeReadingAdapter.setEnableLoadMore(true);

        refreshLayout.setColorSchemeResources(R.color.color_org);
        // Refresh reloads page 1 of the current type. Load-more stays off until
        // getBookListListSuccess turns it back on, and that happens only when the result is
        // non-empty.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /**
                 * 使刷新的时候不能上拉加载
                 */
                likeReadingAdapter.setEnableLoadMore(false);
                /**
                 * 刷新的时候让页数变成第一页
                 */
                pageNum=1;
                presenter.fetchBookListList(token,pageNum,pageSize,typeName);
            }
        });



        hotTypeAdapter=new HotTypeAdapter(null);
        recycleViewType.setLayoutManager(new LinearLayoutManager(getContext(),  LinearLayoutManager.HORIZONTAL,false));
        rvBookList.setItemAnimator(null);
        recycleViewType.setAdapter(hotTypeAdapter);

        // Moves the highlight to the tapped type and redraws the whole row. It then switches
        // typeName and fetches page 1, so the reply replaces the grid instead of appending to it.
        hotTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hotTypeAdapter.setSelectPosition(position);
                hotTypeAdapter.notifyDataSetChanged();
                BookTypeBean bookTypeBean= (BookTypeBean) adapter.getItem(position);
                typeName=bookTypeBean.getType();
                pageNum=1;
                presenter.fetchBookListList(token,pageNum,pageSize,typeName);
            }
        });

        // Category 2 gets "female" with the TWO placement. Any other value gets "male" with the
        // TIR placement.
        if (isFirst){
            isFirst=false;
            if (mFileType==2){
                bannerType="female";
                bannerAdType=Constant.YOUR_BANNER_HOME_TWO_POSID;
            }else {
                bannerType="male";
                bannerAdType=Constant.YOUR_BANNER_HOME_TIR_POSID;
            }
            presenter.fetchBannerAd(token,bannerType);
        }

    }

    @Override
    public void requestSuccess(HttpResponse result) {

    }

    @Override
    public void requestFail(HttpError error) {

    }

    @Override
    public void requestTokenInvalid() {

    }

    /**
     * The refresh spinner stops on every reply. A non-empty page replaces the grid on page 1 and
     * is appended otherwise. With pageSize 10, page 3 returning 4 items is appended and ends
     * load-more. Page 1 returning 4 items leaves load-more on, so the next scroll asks for page 2.
     */
    @Override
    public void getBookListListSuccess(List<BookInfoBean> bookInfoList) {
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
        if(!bookInfoList.isEmpty()){
            //将最新数据放到类集合
            bookInfoBeanList=bookInfoList;

            if (pageNum == 1) {
                likeReadingAdapter.replaceData(bookInfoBeanList);
            } else {
                likeReadingAdapter.addData(bookInfoBeanList);
            }
            //关闭进度条
            likeReadingAdapter.loadMoreComplete();
            likeReadingAdapter.setEnableLoadMore(true);
            if (bookInfoBeanList.size() < pageSize && pageNum>1) {
                likeReadingAdapter.loadMoreEnd();
            }
        }else {
            likeReadingAdapter.loadMoreComplete();
            likeReadingAdapter.setEnableLoadMore(false);
            if (pageNum == 1) {
                bookInfoBeanList = new ArrayList<>();
                likeReadingAdapter.replaceData(bookInfoBeanList);
            }
        }

    }

    @Override
    public void getBookFavoriteSuccess() {

    }

    @Override
    public void getBookFavoriteFailed(String errorMsg) {

    }

    @Override
    public void getBookFavoriteCancelSuccess() {

    }

    @Override
    public void getBookFavoriteCancelFailed(String errorMsg) {

    }

    @Override
    public void getUserLogCancelFailed(String errorMsg) {

    }

    @Override
    public void getUserLogCancelSuccess(String msg) {

    }

    @Override
    public void getBookfavoriteSuccess(List<BookInfoBean> bookInfoList) {

    }

    @Override
    public void getBookListListFailed() {

    }

    @Override
    public void getBookfavoriteFailed() {

    }

    @Override
    public void getChapterListSuccess(List<ChapterInfoBean> chapterInfoBeanList) {

    }

    @Override
    public void getBookOtherListListSuccess(BookListMainBean bookListMainBean) {

    }

    @Override
    public void getBookOtherListListFailed() {

    }

    /**
     * Rebuilds the type row from plain strings and makes the first type current. It then requests
     * page 1 for that type. An empty reply leaves the old types and typeName in place.
     */
    @Override
    public void getBookTypeSuccess(List<String> bookTypeBeanList) {
        if (!bookTypeBeanList.isEmpty()){
            listType.clear();
            for (String s:bookTypeBeanList){
                BookTypeBean bookTypeBean=new BookTypeBean(s);
                listType.add(bookTypeBean);
            }
            /**
             * 刷新的时候让页数变成第一页
             */
            pageNum=1;
            typeName=listType.get(0).getType();
            presenter.fetchBookListList(token,pageNum,pageSize,typeName);

            hotTypeAdapter.replaceData(listType);
        }

    }

    @Override
    public void getBookRecommendSuccess(List<BookInfoBean> bookInfoList) {
        // The first four items fill the four fixed header slots in order; a slot with no item
        // keeps its earlier book. Each slot's click opens the book stored here.
        if (!bookInfoList.isEmpty()){
            bookInfoBean=bookInfoList.get(0);
            setTvView(bookInfoBean,img_bg,tv_name,tv_ext);
        }
        if (bookInfoList.size() > 1){
            bookInfoBean2=bookInfoList.get(1);
            setTvView(bookInfoBean2,img_bg1,tv_name1,tv_ext1);
        }
        if (bookInfoList.size() > 2){
            bookInfoBean3=bookInfoList.get(2);
            setTvView(bookInfoBean3,img_bg2,tv_name2,tv_ext2);
        }
        if (bookInfoList.size() > 3){
            bookInfoBean4=bookInfoList.get(3);
            setTvView(bookInfoBean4,img_bg3,tv_name3,tv_ext3);
        }
    }

    @Override
    public void getBookRecommendFailed() {
    }

    /**
     * Loads the cover with Glide as a bitmap. The title falls back to the remark when itemname is
     * empty. The second line joins sf9, or sf2 when sf9 is empty, with sf11: for sf9 "A" and sf11
     * "B" it shows "A • B".
     */
    private void setTvView(BookInfoBean bookInfoBean,ImageView img_bg,TextView tv_name,TextView tv_ext){
        Glide.with(getContext()).asBitmap().load(bookInfoBean.getImgUrl()).into(img_bg);
        if (!StringUtils.isEmpty(bookInfoBean.getItemname())){
            tv_name.setText(bookInfoBean.getItemname());
        }else {
            tv_name.setText(bookInfoBean.getRemark());
        }

        if (!StringUtils.isEmpty(bookInfoBean.getExt().getSf9())){
            tv_ext.setText(bookInfoBean.getExt().getSf9()+" • "+bookInfoBean.getExt().getSf11());
        }else {
            tv_ext.setText(bookInfoBean.getExt().getSf2()+" • "+bookInfoBean.getExt().getSf11());
        }
    }

    //banner加载数据
    @Override
    public void getBannerAdSuccess(List<BannerInfoBean> bannerInfoBeanList) {
        // With no banner entries, the image pager is skipped and the SDK ad banner loop in
        // updateBanner starts instead.
        if (bannerInfoBeanList==null||bannerInfoBeanList.isEmpty()){
            updateBanner();
            return;
        }
        // The two lists are filled in step, so an image and its target share an index and the
        // pager adapter can pair them.
        List<String> imageUrlList=new ArrayList<>();
        List<String> targetUriList=new ArrayList<>();
        for (int i = 0; i < bannerInfoBeanList.size(); i++) {
            imageUrlList.add(bannerInfoBeanList.get(i).getBannerImg());
            targetUriList.add(bannerInfoBeanList.get(i).getTargetUri());
        }
        if (!imageUrlList.isEmpty()){
            // Indicator dots are built only when there is more than one image to page through.
            if (imageUrlList.size()>1){
                initIndicator(ll_indicator,imageUrlList);
            }
            HomeBannerPageAdapter mBannerPageAdapter = new HomeBannerPageAdapter(getContext(), imageUrlList,targetUriList, new HomeBannerPageAdapter.ItemClickInterFace() {
                @Override
                public void onClickItem(String url) {
                    clickBannerUrl(url);
                }
            });
            viewPager.setAdapter(mBannerPageAdapter);
        }

        // Rotation keeps increasing the current item, so the selected position can exceed the
        // image count. The modulo maps it back: with 3 images, position 7 lights dot 1.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(ll_indicator,position%imageUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Auto-rotation starts 5 seconds after load and only for more than one image.
        if (imageUrlList.size()>1){
            rotationHandler=new RotationHandler(viewPager);
            rotationHandler.sendEmptyMessageDelayed(1,5000L);
        }

    }

    /**
     * Holds the pager weakly, so queued messages do not keep it alive. Each message schedules the
     * next one in 4 seconds before advancing one page, so a failed advance, caught below, does not
     * stop the loop. Only removeCallbacksAndMessages ends it.
     */
    private static class RotationHandler extends Handler {
        private WeakReference<ViewPager> bannerReference;
        public RotationHandler(ViewPager banner) {
            this.bannerReference = new WeakReference<>(banner);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                sendEmptyMessageDelayed(1,4000L);
                ViewPager banner = bannerReference.get();
                banner.setCurrentItem(banner.getCurrentItem()+1);
            }catch (Throwable e){

            }

        }
    }

    //如果切换用户id就需要重新获取数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(MainOpenFindEventBean event) {
        if (event!=null){
            if (event.isRecommend()){
                presenter.fetchBookType(token,mFileType);
                presenter.fetchBookRecommend(token,mFileType);
            }else {
                if (event.isLogin()){
                    userInfoService=new UserInfoService();
                    userInfo = userInfoService.getCurrentUserInfo();

                    if (userInfo!=null&&!TextUtils.isEmpty(userInfo.getUserToken())){
                        token=userInfo.getUserToken();
                    }else {
                        userInfo=new UserInfo();
                        token = (String) SharePreferenceUtils.get(getContext(), "user_token", "");
                        if (StringUtils.isEmpty(token)){
                            token=  UUID.randomUUID().toString();
                            SharePreferenceUtils.put(getContext(),"user_token",token);
                        }
                    }

                    presenter.fetchBookType(token,mFileType);
                    presenter.fetchBookRecommend(token,mFileType);
                }
            }
        }
    }

    /**
     * Unregisters from EventBus, clears the rotation messages, cancels the pending ad rebuild and
     * destroys the current SDK ad. Errors during cleanup are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (rotationHandler!=null){
                rotationHandler.removeCallbacksAndMessages(null);
            }
            if (mHandler!=null){
                mHandler.removeCallbacks(runnable);
            }
            if (ldBannerAd!=null){
                ldBannerAd.onDestroy();
            }
        }catch (Throwable e){

        }

    }

    /**
     * An empty target does nothing. A target starting with "http", which includes "https", opens
     * WebViewActivity with the app name as title and type 1. Any other value is taken as an
     * activity class name in this app, and a failed launch is ignored.
     */
    private void clickBannerUrl(String targetUri){
        if (StringUtils.isEmpty(targetUri)){
            return;
        }
        if (targetUri.startsWith("http")){
            activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url",targetUri).putExtra("urlTitle",getResources().getString(R.string.app_name)).putExtra("type",1));
        }else {
            try {
                Intent intent = new Intent();
                intent.setClassName(activity,targetUri );
                activity.startActivity(intent);
            }catch (Throwable e){

            }
        }
    }

    /**
     * Clears old dots first so that repeated banner loads do not stack them. It then adds one
     * 20×20 px dot with 10 px side margins per image and highlights the first.
     */
    private void initIndicator(LinearLayout linearLayout, List<String> imageUrlList) {
        linearLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20,20);
        layoutParams.setMargins(10,0,10,0);
        for (int i = 0; i < imageUrlList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.indicator_dynameic_nor);
            linearLayout.addView(imageView,layoutParams);
        }
        selectIndicator(linearLayout,0);
    }


    /**
     * Highlights only child i and resets all the others. An index outside the children leaves
     * every dot unhighlighted.
     */
    private void selectIndicator(LinearLayout linearLayout, int i) {
        int count = linearLayout.getChildCount();
        for (int j = 0; j < count; j++) {
            ImageView imageView = (ImageView) linearLayout.getChildAt(j);
            if (j == i){
                imageView.setImageResource(R.drawable.bg_item_ts);
            }else {
                imageView.setImageResource(R.drawable.indicator_dynameic_nor);
            }
        }
    }

    /**
     * Opens the detail screen for the tapped grid book.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookInfoBean bookInfoBean= (BookInfoBean) adapter.getItem(position);
        //详情
        startActivity(new Intent(getContext(), DetailActivity.class).putExtra("bookInfoBean",bookInfoBean));
    }

    /**
     * The page is advanced before the request, so getBookListListSuccess sees pageNum above 1 and
     * appends the reply.
     */
    @Override
    public void onLoadMoreRequested() {
        try {
            if (presenter!=null){
                pageNum+=1;
                presenter.fetchBookListList(token,pageNum,pageSize,typeName);
            }
        }catch (Throwable e){
        }
    }
    /**
     * Schedules the next rebuild before anything else, so the 15-second loop continues even if
     * creating the ad fails. The previous ad is destroyed before a new one is placed into
     * rlBanner.
     */
    private void updateBanner() {
        //请求下一个广告
        mHandler.postDelayed(runnable,15000L);
        if (ldBannerAd!=null){
            ldBannerAd.onDestroy();
        }
        ldBannerAd = new LDBannerAd(getActivity(), rlBanner,
                Constant.YOUR_APPTOKEN,
                Constant.YOUR_APPKey,
                bannerAdType, //广告位ID
                null,
                new IAdBannerListener() {
                    @Override
                    public void onAdRequest() {//广告请求回调
                        Log.d(TAG, "onAdRequest: ");
                    }

                    @Override
                    public void onAdReady() {//广告准备回调
                        Log.d(TAG, "onAdReady:--- ");
                    }

                    @Override
                    public void onExposure() {//广告展示回调
                        Log.d(TAG, "show: ");
                        // Once the ad is shown, its container turns white and image rotation
                        // stops.
                        rlBanner.setBackgroundColor(getResources().getColor(R.color.white));
                        try {
                            if (rotationHandler!=null){
                                rotationHandler.removeCallbacksAndMessages(null);
                            }
                        }catch (Throwable th){
                        }
                    }

                    @Override
                    public void onNoAd(String errMsg) {//广告没准备成功
                        Log.d(TAG, "noAd: "+errMsg);
                    }

                    @Override
                    public void onClick() {//广告点击回调
                        Log.d(TAG, "onClick: ");
                    }

                    @Override
                    public void onAdClose() {//广告关闭回调
                        Log.d(TAG, "onAdClose: ");
                    }
                });
    }
}
