/*
 * Builds the account tab around the stored user. initEventAndData finds the views, creates one
 * presenter per contract and wires the clicks. showUser runs on every resume and on a login event;
 * it reloads the user from UserInfoService and fetches the reading history. Invite binding, the
 * WeChat authorize address and account cancellation each go out through their own presenter and
 * come back in the matching callback. A successful cancellation clears the stored user and posts a
 * login event, which reaches showUser again.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.contract.DetailContract;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;
import cn.sellario.fqmfyd.ui.contract.InvitationContract;
import cn.sellario.fqmfyd.ui.contract.ReadHistoryContract;
import cn.sellario.fqmfyd.ui.home.DetailActivity;
import cn.sellario.fqmfyd.ui.home.LoginActivity;
import cn.sellario.fqmfyd.ui.home.WebViewActivity;
import cn.sellario.fqmfyd.ui.home.adapter.ReadHistoryAdapter;
import cn.sellario.fqmfyd.ui.presenter.DetailPresenter;
import cn.sellario.fqmfyd.ui.presenter.HomeTabPresenter;
import cn.sellario.fqmfyd.ui.presenter.InvitationPresenter;
import cn.sellario.fqmfyd.ui.presenter.ReadHistoryPresenter;
import cn.sellario.fqmfyd.utils.Constant;
import cn.sellario.fqmfyd.utils.DetailDelDialog;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.base.BaseFragment;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The My tab: the current user or a login entry, reading history, invite code, WeChat authorize
 * page and account cancellation.
 */
public class HomeMyFragment extends BaseFragment<HomeTabPresenter> implements HomeTabContract.ITabView,
        ReadHistoryContract.ITabView, InvitationContract.ITabView, DetailContract.ITabView {

    private TextView tvUserName;
    private View layoutAccount;
    private EditText editInvite;
    private ReadHistoryAdapter historyAdapter;
    private ReadHistoryPresenter historyPresenter;
    private InvitationPresenter invitationPresenter;
    private DetailPresenter detailPresenter;
    private final UserInfoService userInfoService = new UserInfoService();
    /**
     * Null when no user is stored or the stored one has an empty token; the click handlers read
     * its token and id.
     */
    private UserInfo userInfo;

    public static HomeMyFragment newInstance() {
        return new HomeMyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_my_fg_layout;
    }

    @Override
    protected void initEventAndData() {
        View root = getView();
        tvUserName = root.findViewById(R.id.tv_user_name);
        layoutAccount = root.findViewById(R.id.layout_account);
        editInvite = root.findViewById(R.id.edit_invite);
        // Each presenter reports back to this fragment through its own contract interface; the
        // three extra ones are detached in onDestroyView.
        presenter = new HomeTabPresenter(this);
        historyPresenter = new ReadHistoryPresenter(this);
        invitationPresenter = new InvitationPresenter(this);
        detailPresenter = new DetailPresenter(this);
        // Starts empty; getHistoryListSuccess and getHistoryListFailed replace its contents.
        historyAdapter = new ReadHistoryAdapter(new ArrayList<BookInfoBean>());
        RecyclerView recycler = root.findViewById(R.id.recycler_history);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped history book, passed as the bookInfoBean
                // extra.
                startActivity(new Intent(activity, DetailActivity.class).putExtra("bookInfoBean", historyAdapter.getItem(position)));
            }
        });
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-out tap opens login; while a user is shown, tapping the name does
                // nothing.
                if (userInfo == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });
        root.findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed invite code with the user's token; the answer arrives in
                // getBindInviteSuccess or getBindInviteFailed.
                invitationPresenter.fetchBindInvite(userInfo.getUserToken(), editInvite.getText().toString().trim());
            }
        });
        root.findViewById(R.id.tv_wx_authorize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address comes back in getWxAuthorizeUrlSuccess, which opens it in
                // WebViewActivity.
                detailPresenter.fetchWxAuthorizeUrl(userInfo.getUserToken());
            }
        });
        root.findViewById(R.id.tv_log_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the anonymous callbacks reach the dialog, since a plain
                // local is not yet assigned while its own constructor argument is being built.
                final DetailDelDialog[] dialog = new DetailDelDialog[1];
                dialog[0] = new DetailDelDialog(activity, "确定注销账号吗？", new DetailDelDialog.DelInterFace() {
                    @Override
                    public void DelSure() {
                        dialog[0].dismiss();
                        // Cancels the account with the token and user id; the result comes back in
                        // getUserLogCancelSuccess or getUserLogCancelFailed.
                        presenter.fetchUserLogCancel(userInfo.getUserToken(), userInfo.getUserId());
                    }

                    @Override
                    public void DelCancel() {
                        dialog[0].dismiss();
                    }
                });
                dialog[0].show();
            }
        });
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /** On each return to the tab (from the reader, say) the user and the history are shown anew. */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /** Shows the stored user (or the login entry) and loads the history read with its token. */
    private void showUser() {
        userInfo = userInfoService.getCurrentUserInfo();
        // A stored user without a token counts as logged out, so the login entry shows and the
        // account block hides.
        if (userInfo != null && TextUtils.isEmpty(userInfo.getUserToken())) {
            userInfo = null;
        }
        tvUserName.setText(userInfo == null ? "点击登录" : userInfo.getNickName());
        layoutAccount.setVisibility(userInfo == null ? View.GONE : View.VISIBLE);
        // A guest reads history with the user_token preference, the same key the bookshelf tab
        // fills with a generated UUID; with nothing stored the token is empty.
        String token = userInfo != null ? userInfo.getUserToken() : (String) SharePreferenceUtils.get(activity, "user_token", "");
        // Always the first page of 50 entries.
        historyPresenter.fetchHistoryList(token, 1, 50);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(MainOpenFindEventBean event) {
        // Only login events matter here; a cancelled account also arrives this way, so the tab
        // falls back to the login entry.
        if (event.isLogin()) {
            showUser();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        historyPresenter.detachView();
        invitationPresenter.detachView();
        detailPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void getHistoryListSuccess(List<BookInfoBean> response) {
        historyAdapter.replaceData(response);
    }

    @Override
    public void getHistoryListFailed() {
        // A failed load empties the list instead of leaving the previous user's history on screen.
        historyAdapter.replaceData(new ArrayList<BookInfoBean>());
    }

    @Override
    public void getBindInviteSuccess() {
        ToastUtil.shortShow(activity, "邀请码绑定成功");
    }

    @Override
    public void getBindInviteFailed(String ret_msg) {
        ToastUtil.shortShow(activity, ret_msg);
    }

    @Override
    public void getWxAuthorizeUrlSuccess(String url) {
        // The url and urlTitle extras are the keys WebViewActivity reads for its page and title.
        startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", url).putExtra("urlTitle", "微信授权"));
    }

    @Override
    public void getUserLogCancelSuccess(String msg) {
        // Clearing the stored user and the global token makes getCurrentUserInfo return null. The
        // login event then sends this tab's showUser to the login entry and makes the bookshelf
        // resolve its token again from the stored guest token.
        userInfoService.updateCurrentUserInfo(null);
        Constant.APP_LOGIN_TOKEN = "";
        ToastUtil.shortShow(activity, "账号已注销");
        MainOpenFindEventBean event = new MainOpenFindEventBean();
        event.setLogin(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void getUserLogCancelFailed(String msg) {
        // The server's message is shown as is, and the stored user is kept.
        ToastUtil.shortShow(activity, msg);
    }

    /**
     * Generic request callbacks have no effect on this tab.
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

    /**
     * Book list, favourite and chapter callbacks belong to requests this tab does not make, so
     * they are empty.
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
