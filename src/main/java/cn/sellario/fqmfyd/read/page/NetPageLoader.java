/*
 * Loads a book's chapter list and chapter text over HTTP for the paged reader. The constructor
 * settles one token, and every request sends it: the current user's token, else one stored in
 * preferences, else a new random UUID that is then saved. refreshChapterList fetches the catalog,
 * rebuilds mChapterList, tells the listener and opens the chapter. getChapterReader returns cached
 * text or starts a fetch; the decrypted text is stored on the Chapter, and the chapter is reopened
 * if the reader still waits on it. The parse overrides choose neighbouring chapter ranges by
 * status and pass them to requestChapters, which tracks chapters in flight in loadingChapters.
 */
package cn.sellario.fqmfyd.read.page;

import android.text.TextUtils;
import android.util.Log;

import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.Book;
import cn.sellario.fqmfyd.read.bean.BookRemarkBean;
import cn.sellario.fqmfyd.read.bean.Chapter;
import cn.sellario.fqmfyd.read.bean.HttpBookChapterResponse;
import cn.sellario.fqmfyd.read.bean.HttpBookContextResponse;
import cn.sellario.fqmfyd.share.OkHttpUtils;
import cn.sellario.fqmfyd.read.widget.Setting;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.utils.AesUtil;
import cn.sellario.fqmfyd.utils.Constant;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetPageLoader extends PageLoader{
    private static final String TAG = "PageFactory";
    /**正在加载的章节*/
    private List<Chapter> loadingChapters = new CopyOnWriteArrayList<>();
    /**
     * 用户信息
     */
    private String token;
    private UserInfoService userInfoService;
    /**
     * When no user has a token, this is replaced by an empty UserInfo, so it is not null after
     * construction.
     */
    private UserInfo userInfo;
    public NetPageLoader(PageView pageView, Book collBook, Setting setting) {
        super(pageView, collBook, setting);
        userInfoService = new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();
        // A user whose token is empty is handled the same as having no user.
        if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getUserToken())){
            token = userInfo.getUserToken();
        }else{
            userInfo = new UserInfo();
            // The cast expects the stored value to be a String; the "" default means no token has
            // been stored yet.
            token = (String) SharePreferenceUtils.get(App.getInstance(),
                    "user_token", "");
            if(StringUtils.isEmpty(token)){
                // The random token is saved, so later loaders reuse it instead of making a new
                // one.
                token = UUID.randomUUID().toString();
                SharePreferenceUtils.put(App.getInstance(),
                        "user_token", token);
            }
        }
    }

    @Override
    public void refreshChapterList() {
        //这里是从网络中获取目录，如果没有目录，则不执行后面的了，直接加载不到
        mStatus = STATUS_CATEGORY_LOADING;
        try {
            // A successful reply sets isChapterListPrepare and opens the chapter; any outcome that
            // leaves isChapterListPrepare false ends in chapterError.
            OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            HttpBookChapterResponse responseBean = new Gson().fromJson(response, HttpBookChapterResponse.class);
                            // Only code 200 is accepted; any other code falls through to the error
                            // check at the end.
                            if (responseBean.getCode() == 200) {
                                List<ChapterInfoBean> list = responseBean.getData();
                                // A null data list throws here and is caught below, as is any
                                // Gson parse error; without a chapter list the error is shown.
                                if (!list.isEmpty()) {
                                    mChapterDis = null;
                                    isChapterListPrepare = true;
                                    // 提示目录加载完成
                                    if (mPageChangeListener != null) {
                                        // The list is rebuilt only when a listener is set; without
                                        // a listener, openChapter runs on whatever list the loader
                                        // already holds.
                                        mChapterList = new ArrayList<>();
                                        for (int i = 0; i < list.size(); i++) {
                                            // Both leading String arguments come from getParentid,
                                            // and the later arguments take fixed empty, false or
                                            // zero values.
                                            mChapterList.add(new Chapter(String.valueOf(list.get(i).getParentid()),
                                                    String.valueOf(list.get(i).getParentid()),
                                                    0,list.get(i).getDataname(),
                                                    String.valueOf(list.get(i).getUserprofile()),
                                                    false,false,"","",0L,0L,"",0));
                                        }
                                        mPageChangeListener.onCategoryFinish(mChapterList);
                                    }
                                    openChapter();
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // An empty list or a non-200 code also arrives here and shows the error state.
                    if (!isChapterListPrepare) chapterError();
                }

                @Override
                public void onFailure(Exception e) {
                    chapterError();
                }
            };
            // The book's item id goes into the query string, and the token settled in the
            // constructor is sent with the request.
            OkHttpUtils.get("https://book.service.example/book/chapter/list?itemId=" + mCollBook.getId(), resultCallback, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public String getChapterReader(Chapter chapter) {
        // Ad chapters (adType 1) skip the network and return the marker string "1".
        if(chapter.getAdType()==1){
            return "1";
        }
        // Text already on the chapter is returned with no new request.
        if (!StringUtils.isEmpty(chapter.getContent())) {
            return chapter.getContent();
        }
        //获取内容
        try {
            OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.d("MMMMMMMMMMM-nn-", "getChapterReader---" + response + "------" + chapter.getUrl());
                        if (!TextUtils.isEmpty(response)) {
                            HttpBookContextResponse responseBean = new Gson().fromJson(response, HttpBookContextResponse.class);
                            if (responseBean.getCode() == 200) {
                                BookRemarkBean bookReadBean = responseBean.getData();
                                if (bookReadBean != null && !StringUtils.isEmpty(bookReadBean.getRemark())) {
                                    // The key is Constant.KEY_HA followed by the chapter's url, so
                                    // each chapter decrypts with its own key; the same url is sent
                                    // as the userProfile query value.
                                    chapter.setContent(AesUtil.decryptWithCBC(bookReadBean.getRemark(), Constant.KEY_HA + chapter.getUrl()));
                                    // Shown once it arrives, if the reader waits on this chapter.
                                    if (mStatus == STATUS_LOADING && mChapterList.get(mCurChapterPos) == chapter) openChapter();
                                }
                                Log.d("MMMMMMMMMMM-nn-", "getChapterReader---"+ bookReadBean.getUserProfile());
                            }
                        }
                    } catch (Throwable throwable) {
                        Log.d("MMMMMMMMMMM-nn-", "Throwable---"+ throwable.toString());
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d("MMMMMMMMMMM-nn-", "onFailure---" + e.toString());
                    // The error shows only if the reader still waits on this same chapter, so
                    // failures for prefetched neighbours stay silent.
                    if (mStatus == STATUS_LOADING && mChapterList.get(mCurChapterPos) == chapter) chapterError();
                }
            };
            String url = "https://book.service.example/book/chapter/context?userProfile=" + chapter.getUrl();
            Log.d("MMMMMMMMMMM-nn-", "url---"+ url);
            OkHttpUtils.get(url, resultCallback,token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text arrives later on the chapter itself; until then this is "" and the page shows
        // loading.
        return chapter.getContent();
    }
    @Override
    boolean parsePrevChapter(){
        // The base class parses first; the loads below only start requests and do not change the
        // flag it returns.
        boolean hasPrevChapter = super.parsePrevChapter();
        // STATUS_FINISH loads the previous chapter, STATUS_LOADING loads around the current one,
        // and any other status loads nothing.
        if(mStatus == STATUS_FINISH){
            //上一章加载
            loadPrevChapter();
        }else if(mStatus == STATUS_LOADING){
            //当前章加载
            loadCurrentChapter();
        }
        return hasPrevChapter;
    }
    @Override
    boolean parseCurChapter() {
        boolean hasCurChapter = super.parseCurChapter();
        // In STATUS_FINISH both neighbours are loaded: previous first, then next.
        if(mStatus == STATUS_FINISH){
            //上一章加载
            loadPrevChapter();
            //加载下一章
            loadNextChapter();
        }else if(mStatus == STATUS_LOADING){
            //当前章加载
            loadCurrentChapter();
        }
        return hasCurChapter;
    }

    @Override
    boolean parseNextChapter() {
        boolean hasNextChapter = super.parseNextChapter();
        // After paging forward, only the following chapters are fetched, not the previous one.
        if(mStatus == STATUS_FINISH){
            //加载下一章
            loadNextChapter();
        }else if(mStatus == STATUS_LOADING){
            //当前章加载
            loadCurrentChapter();
        }
        return hasNextChapter;
    }

    /**
     * 加载上一章
     */
    private void loadPrevChapter(){
        // Each load helper requests nothing when no listener is set.
        if(mPageChangeListener != null){
            // The range is inclusive in requestChapters: current 5 gives [4, 5], and current 0
            // clamps to [0, 0].
            int begin = mCurChapterPos - 1;
            int end = mCurChapterPos;
            if(begin < 0) begin = 0;

            requestChapters(begin, end);
        }
    }

    /**
     * 加载当前章及其前后各一章
     */
    private void loadCurrentChapter(){
        if(mPageChangeListener != null){
            // Examples in a 10-chapter list: current 5 gives [4, 6], current 0 gives [0, 1], and
            // current 9 gives [8, 9].
            int begin = mCurChapterPos;
            int end = mCurChapterPos + 1;
            if (end >= mChapterList.size()) {
                end = mChapterList.size() - 1;
            }
            if(begin != 0) {
                begin -= 1;
                if (begin < 0) begin = 0;
            }
            requestChapters(begin, end);
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextChapter(){
        if(mPageChangeListener != null){
            int begin = mCurChapterPos + 1 ;
            // Up to four following chapters are taken; for example, current 2 in a list of 20
            // gives [3, 6].
            int end = mCurChapterPos + 4;

            //如果到最后了
            if(begin >= mChapterList.size()){
                return;
            }

            // An end equal to the size passes this check and is clamped in requestChapters
            // instead. Current 7 of 10 gives 11, cut to 9 here, while current 6 gives 10, cut to 9
            // there.
            if(end > mChapterList.size()){
                end = mChapterList.size() - 1;
            }

            requestChapters(begin, end);
        }
    }

    /**
     * Clamps the inclusive range to the list, then keeps only the chapters that lack data and are
     * not already in loadingChapters.
     */
    private void requestChapters(int begin, int end){
        if(begin < 0) begin = 0;
        if(end >= mChapterList.size()) end = mChapterList.size() - 1;

        List<Chapter> requestChapters = new ArrayList<>();

        for(int i = begin ; i <= end ; ++i){
            Chapter chapter = mChapterList.get(i);

            if(hasChapterData(chapter)){
                continue;
            }

            //如果不在加载列表中
            if(!loadingChapters.contains(chapter)){
                requestChapters.add(chapter);
            }
        }

        if(!requestChapters.isEmpty()) {
            // They are marked as loading before any request starts, so overlapping calls from the
            // parse methods do not request the same chapter twice.
            loadingChapters.addAll(requestChapters);
            //请求章节
            for(Chapter chapter : requestChapters){
                getChapterContent(chapter);
            }
        }
    }

    @Override
    public boolean hasChapterData(Chapter chapter){
        return true;
    }
    public void getChapterContent(Chapter chapter) {

    }



}
