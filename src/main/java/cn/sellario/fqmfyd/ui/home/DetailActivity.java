/*
 * Shows one book's details and lets the user favorite it, read it or open its catalog.
 * initEventAndData registers with EventBus, resolves a token, and fills the views from the
 * BookInfoBean in the Intent. The favorite icon changes when the book is favorited here through
 * HomeTabPresenter, or when a CollectionEventBean arrives from elsewhere. A successful favorite
 * also posts a MainOpenFindEventBean, and onDestroy undoes the EventBus registration.
 */
package cn.sellario.fqmfyd.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.bean.CollectionEventBean;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;
import cn.sellario.fqmfyd.ui.presenter.HomeTabPresenter;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.base.BaseActivity;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.utils.StringUtils;
import com.base.module.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends BaseActivity<HomeTabPresenter> implements HomeTabContract.ITabView  {

    @BindView(R.id.img_header)
    ImageView img_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_sf9)
    TextView tv_sf9;
    @BindView(R.id.tv_sf11)
    TextView tv_sf11;
    @BindView(R.id.tv_sf10)
    TextView tv_sf10;
    @BindView(R.id.tv_sf)
    TextView tv_sf;
    @BindView(R.id.tv_sf14)
    TextView tv_sf14; //评分
    @BindView(R.id.tv_remain)
    TextView tv_remain; //留存率
    @BindView(R.id.tv_sf15)
    TextView tv_sf15; //评分人数

    @BindView(R.id.img_favorite)
    ImageView img_favorite;

    private UserInfo userInfo;
    /**
     * Token sent with the favorite request, chosen the same way as in CatalogActivity.
     */
    private String token;
    private UserInfoService userInfoService;
    private BookInfoBean bookInfoBean;



    @Override
    protected void initEventAndData() {
        // Registration lets collectionEventBus receive events; onDestroy must unregister, or
        // EventBus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
        presenter = new HomeTabPresenter(this);

        userInfoService = new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();
        // The logged-in token is used first, then a saved one, and otherwise a new UUID that is
        // saved for the next launch.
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

        // The view filling below runs only when the extra is present.
        bookInfoBean = (BookInfoBean) getIntent().getSerializableExtra("bookInfoBean");
        if(bookInfoBean != null){
            Glide.with(this).asBitmap().load(bookInfoBean.getImgUrl()).into(img_header);
            tv_name.setText(bookInfoBean.getItemname());
            tv_remark.setText(bookInfoBean.getRemark());
            // getExt() is dereferenced for each of these fields, so the book passed in must carry
            // its ext data.
            tv_sf.setText(bookInfoBean.getExt().getSf7()+"  |  ");
            // With seq 120 and sf11 "A", this shows "120字 • A".
            tv_sf11.setText(bookInfoBean.getSeq()+"字"+" • "+bookInfoBean.getExt().getSf11());
            tv_sf9.setText(bookInfoBean.getExt().getSf9());
            tv_sf14.setText(bookInfoBean.getExt().getSf14()+"分");
            // Appends 万 to itemremain, so a value of 3 shows as "3万".
            tv_remain.setText(bookInfoBean.getItemremain()+"万");
            tv_sf15.setText(bookInfoBean.getExt().getSf15()+"人");

            // An sf10 of 50 shows as "共50章", then three spaces, then sf11.
            tv_sf10.setText("共"+bookInfoBean.getExt().getSf10()+"章"+"   "+bookInfoBean.getExt().getSf11());
        }

        // A favorites value of 1 means already favorited; any other value keeps the layout's
        // default icon.
        if(bookInfoBean != null && bookInfoBean.getFavorites() == 1){
            Glide.with(this).asBitmap().load(R.mipmap.img_favorite_in).into(img_favorite);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_layout;
    }

    @OnClick({R.id.img_back, R.id.img_favorite, R.id.img_read, R.id.layout_catalog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_favorite:
                MobclickAgent.onEvent(activity, "click_detail_favorite");

                // A book already favorited only gets a toast. Otherwise the presenter sends the
                // request, and the result arrives in getBookFavoriteSuccess or
                // getBookFavoriteFailed.
                if(bookInfoBean.getFavorites() == 1){
                    ToastUtil.shortShow(this,"已收藏");
                }else {
                    presenter.fetchBookFavorite(token,bookInfoBean.getItemid());
                }
                break;
            case R.id.img_read:
                MobclickAgent.onEvent(activity, "click_detail_read");

                // Opens the reader without skipPos, unlike CatalogActivity, which passes the
                // tapped chapter's position.
                startActivity(new Intent(this,ReadMainActivity.class).putExtra("bookInfoBean",bookInfoBean));
                break;
            case R.id.layout_catalog:
                MobclickAgent.onEvent(activity, "click_detail_catalog");

                // CatalogActivity needs this extra, since it reads the book's item id without a
                // null check.
                startActivity(new Intent(this,CatalogActivity.class).putExtra("bookInfoBean",bookInfoBean));
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
        // Logs a DetailActivity event on each resume, on top of the session tracking above.
        MobclickAgent.onEvent(this,"DetailActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because it loads an image into an ImageView; a null event or a false
     * flag changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectionEventBus(CollectionEventBean event) {
        if(event != null && event.isCollection()){

            // Updating the local bean makes a later tap on the favorite icon show the
            // already-favorited toast instead of sending another request.
            bookInfoBean.setFavorites(1);
            Glide.with(this).asBitmap().load(R.mipmap.img_favorite_in).into(img_favorite);
        }
    }


    /**
     * Callbacks for requests this screen never sends stay empty.
     */
    @Override
    public void getBookTypeSuccess(List<String> response) {

    }

    @Override
    public void getBookListListSuccess(List<BookInfoBean> response) {

    }

    @Override
    public void getBookListListFailed() {

    }

    @Override
    public void getBookfavoriteSuccess(List<BookInfoBean> response) {

    }

    @Override
    public void getBookfavoriteFailed() {

    }

    @Override
    public void getBookOtherListListSuccess(BookListMainBean response) {

    }

    @Override
    public void getBookOtherListListFailed() {

    }

    @Override
    public void getBannerAdSuccess(List<BannerInfoBean> response) {

    }

    @Override
    public void getChapterListSuccess(List<ChapterInfoBean> response) {

    }

    @Override
    public void getBookRecommendSuccess(List<BookInfoBean> response) {

    }

    @Override
    public void getBookRecommendFailed() {

    }

    @Override
    public void getBookFavoriteSuccess() {
        // Keeps the local bean in step with the successful request, so repeat taps take the toast
        // branch.
        bookInfoBean.setFavorites(1);
        Glide.with(this).asBitmap().load(R.mipmap.img_favorite_in).into(img_favorite);

        // Subscribers receive isOpenFind false and isRecommend true, while the login and cancel
        // flags stay false.
        MainOpenFindEventBean eventBean = new MainOpenFindEventBean(false,true);
        EventBus.getDefault().post(eventBean);

        ToastUtil.shortShow(this,"添加成功");
    }

    @Override
    public void getBookFavoriteFailed(String msg) {
        // Puts the presenter's message after the failure prefix, so "x" shows as "添加失败：x".
        ToastUtil.shortShow(this,"添加失败："+msg);
    }

    @Override
    public void getBookFavoriteCancelSuccess() {

    }

    @Override
    public void getBookFavoriteCancelFailed(String msg) {

    }

    @Override
    public void getUserLogCancelSuccess(String msg) {

    }

    @Override
    public void getUserLogCancelFailed(String msg) {

    }

    /**
     * The IBaseView callbacks do nothing in this screen.
     */
    @Override
    public void requestFail(HttpError e) {

    }

    @Override
    public void requestSuccess(HttpResponse response) {

    }

    @Override
    public void requestTokenInvalid() {

    }
}
