/*
 * Shows a book's chapter list and opens the reader at the chapter the user taps. initEventAndData
 * reads the book from the Intent, resolves a token, asks HomeTabPresenter for the chapters, and
 * then builds an empty list. The presenter answers through getChapterListSuccess, which fills the
 * adapter. Of the HomeTabContract callbacks, only that one does anything in this screen.
 */
package cn.sellario.fqmfyd.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;
import cn.sellario.fqmfyd.ui.home.adapter.CatalogAdapter;
import cn.sellario.fqmfyd.ui.presenter.HomeTabPresenter;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.base.BaseActivity;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CatalogActivity extends BaseActivity<HomeTabPresenter> implements HomeTabContract.ITabView , BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.read_iv_category)
    RecyclerView read_iv_category;

    private BookInfoBean bookInfoBean;
    private List<ChapterInfoBean> chapterInfoBeanList = new ArrayList<>();
    private CatalogAdapter catalogAdapter;
    private UserInfo userInfo;
    /**
     * Token sent with the chapter request: the logged-in user's token, or else a stored or newly
     * generated one.
     */
    private String token;
    private UserInfoService userInfoService;


    @Override
    protected void initEventAndData() {
        // The caller must pass the book under the key bookInfoBean, because its item id is read
        // below without a null check.
        bookInfoBean = (BookInfoBean) getIntent().getSerializableExtra("bookInfoBean");

        presenter = new HomeTabPresenter(this);
        userInfoService = new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();
        // The logged-in user's token wins, but an empty token counts as not logged in.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken())) {
            token = userInfo.getUserToken();
        } else {
            // A blank UserInfo keeps the field non-null after this branch, while the token comes
            // from preferences instead.
            userInfo = new UserInfo();
            token = (String) SharePreferenceUtils.get(this, "user_token", "");
            if (StringUtils.isEmpty(token)) {
                // When no token is stored, a random UUID becomes the token and is saved, so later
                // launches reuse the same value.
                token = UUID.randomUUID().toString();
                SharePreferenceUtils.put(this, "user_token", token);
            }
        }

        // getChapterListSuccess writes into catalogAdapter, which initList creates just below this
        // request.
        presenter.fetchChapterList(token,bookInfoBean.getItemid());

        initList();
    }

    private void initList() {
        // Starts with no data; getChapterListSuccess supplies the chapters later.
        catalogAdapter = new CatalogAdapter(null);
        read_iv_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, replacing the whole list does not animate each row.
        read_iv_category.setItemAnimator(null);
        read_iv_category.setAdapter(catalogAdapter);

        // Taps are handled by this anonymous listener, not by the activity's own onItemClick
        // method.
        catalogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(CatalogActivity.this.activity, "click_catalog_item");

                // The adapter position goes to the reader as skipPos, so 0 means the first chapter
                // in the order getChapterListSuccess delivered. finish closes the catalog, so Back
                // from the reader skips it.
                startActivity(new Intent(CatalogActivity.this,ReadMainActivity.class)
                        .putExtra("bookInfoBean",bookInfoBean).putExtra("skipPos",position));
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.catalog_layout;
    }



    /**
     * CatalogActivity_ViewBinding attaches this handler to the back button through a debounced
     * listener.
     */
    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
        // Logs a CatalogActivity event on each resume, on top of the session tracking above.
        MobclickAgent.onEvent(this,"CatalogActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the page's session ends when it leaves the
        // foreground.
        MobclickAgent.onPause(this);
    }


    /**
     * The interface requires the callbacks from here on; this screen sends only the chapter
     * request, so they stay empty.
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
        // replaceData swaps the whole contents, so a second answer replaces the rows instead of
        // adding to them.
        catalogAdapter.replaceData(response);
    }

    @Override
    public void getBookRecommendSuccess(List<BookInfoBean> response) {

    }

    @Override
    public void getBookRecommendFailed() {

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
    public void getUserLogCancelSuccess(String msg) {

    }

    @Override
    public void getUserLogCancelFailed(String msg) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * requestFail, requestSuccess and requestTokenInvalid come from IBaseView and do nothing in
     * this screen.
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
