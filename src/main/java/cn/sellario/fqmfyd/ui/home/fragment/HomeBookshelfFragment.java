/*
 * Shows the user's favourite books as a three-column grid and lets them be removed.
 * initEventAndData resolves the request token, builds the grid with a trailing add tile and asks
 * the presenter for the first page; each favourites answer replaces the grid through withAddTile.
 * A confirmed delete sends a cancel request, and its success broadcasts the change and reloads the
 * list. Login, recommend and collection events arriving over EventBus also trigger a reload, and a
 * login resolves the token again first.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.bean.CollectionEventBean;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;
import cn.sellario.fqmfyd.ui.home.ReadMainActivity;
import cn.sellario.fqmfyd.ui.home.adapter.BookshelfAdapter;
import cn.sellario.fqmfyd.ui.presenter.HomeTabPresenter;
import cn.sellario.fqmfyd.utils.DetailDelDialog;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.base.BaseFragment;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.utils.StringUtils;
import com.base.module.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bookshelf tab: the user's favourites in a grid ending with an "add" tile that opens the Home
 * tab. Edit mode shows a delete mark on each book; deleting asks first.
 */
public class HomeBookshelfFragment extends BaseFragment<HomeTabPresenter> implements HomeTabContract.ITabView {
    /**
     * Every load asks only for page 1 of this size; no later page is ever requested.
     */
    private static final int PAGE_SIZE = 100;

    private BookshelfAdapter adapter;
    private TextView tvEdit;
    private DetailDelDialog delDialog;
    /**
     * Sent with every request; set by resolveToken, which runs at start and again on a login
     * event.
     */
    private String token;

    public static Fragment newInstance() {
        return new HomeBookshelfFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_bookshelf_fg_layout;
    }

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        presenter = new HomeTabPresenter(this);
        resolveToken();

        // The grid holds only the add tile until the first answer arrives; the adapter's delete
        // callback routes the tapped book to confirmDelete.
        adapter = new BookshelfAdapter(withAddTile(null), (position, bookInfoBean) -> confirmDelete(bookInfoBean));
        adapter.setOnItemClickListener((a, view, position) -> {
            BookInfoBean book = adapter.getItem(position);
            // Type 1 marks the add tile made by withAddTile; any other item is a book and opens
            // the reader with that book as an extra.
            if (book.getItemType() == 1) {
                EventBus.getDefault().post(new MainOpenFindEventBean(true, false));
            } else {
                startActivity(new Intent(getContext(), ReadMainActivity.class).putExtra("bookInfoBean", book));
            }
        });
        RecyclerView recyclerView = getView().findViewById(R.id.rv_bookshelf);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        tvEdit = getView().findViewById(R.id.tv_shelf_edit);
        tvEdit.setOnClickListener(v -> {
            // Flips edit mode and redraws every cell so each shows or hides its delete mark; the
            // label then follows the new state.
            adapter.setShowDel(!adapter.isShowDel());
            adapter.notifyDataSetChanged();
            tvEdit.setText(adapter.isShowDel() ? R.string.detail_shelf_done : R.string.detail_shelf_edit);
        });

        presenter.fetchBookfavoriteList(token, 1, PAGE_SIZE);
    }

    /** Same order as the other screens: user token, then the stored one, then a new stored UUID. */
    private void resolveToken() {
        UserInfo userInfo = new UserInfoService().getCurrentUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken())) {
            token = userInfo.getUserToken();
        } else {
            token = (String) SharePreferenceUtils.get(getContext(), "user_token", "");
            // With no user token and none stored, a random UUID is saved under user_token, so
            // later loads and the My tab reuse the same guest token.
            if (StringUtils.isEmpty(token)) {
                token = UUID.randomUUID().toString();
                SharePreferenceUtils.put(getContext(), "user_token", token);
            }
        }
    }

    /**
     * Copies the books so the caller's list is untouched and appends one type-1 tile last; null
     * gives just the tile, and three books give four items with the tile at index 3.
     */
    private List<BookInfoBean> withAddTile(List<BookInfoBean> books) {
        List<BookInfoBean> list = books == null ? new ArrayList<>() : new ArrayList<>(books);
        BookInfoBean add = new BookInfoBean();
        add.setItemType(1);
        list.add(add);
        return list;
    }

    private void confirmDelete(BookInfoBean book) {
        // Kept in a field so both callbacks can dismiss it; each delete tap replaces it with a new
        // dialog naming the book.
        delDialog = new DetailDelDialog(activity, getString(R.string.detail_del_msg, book.getItemname()), new DetailDelDialog.DelInterFace() {
            @Override
            public void DelSure() {
                delDialog.dismiss();
                presenter.fetchBookFavoriteCancel(token, book.getItemid());
            }

            @Override
            public void DelCancel() {
                delDialog.dismiss();
            }
        });
        delDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(MainOpenFindEventBean event) {
        // A login may change the token, so it is resolved again before the reload below uses it.
        if (event.isLogin()) {
            resolveToken();
        }
        if (event.isLogin() || event.isRecommend()) {
            presenter.fetchBookfavoriteList(token, 1, PAGE_SIZE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectionEventBus(CollectionEventBean event) {
        if (event.isCollection()) {
            presenter.fetchBookfavoriteList(token, 1, PAGE_SIZE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void getBookfavoriteSuccess(List<BookInfoBean> response) {
        // Replaces the whole grid, so the add tile is rebuilt each time and stays last.
        adapter.replaceData(withAddTile(response));
    }

    /**
     * On failure the grid keeps what it showed before.
     */
    @Override
    public void getBookfavoriteFailed() {
    }

    @Override
    public void getBookFavoriteCancelSuccess() {
        // Tells other subscribers that a favourite was removed, then reloads this shelf from the
        // server instead of removing the cell locally.
        MainOpenFindEventBean eventBean = new MainOpenFindEventBean();
        eventBean.setFavoriteCancel(true);
        EventBus.getDefault().post(eventBean);
        presenter.fetchBookfavoriteList(token, 1, PAGE_SIZE);
    }

    @Override
    public void getBookFavoriteCancelFailed(String msg) {
        // The server's message follows the prefix; the grid is left unchanged.
        ToastUtil.shortShow(getContext(), "删除失败：" + msg);
    }

    /**
     * This screen only requests the favourites list and its cancel, so the other contract
     * callbacks have nothing to update.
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
    }

    @Override
    public void getBookFavoriteFailed(String msg) {
    }

    @Override
    public void getUserLogCancelSuccess(String msg) {
    }

    @Override
    public void getUserLogCancelFailed(String msg) {
    }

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
