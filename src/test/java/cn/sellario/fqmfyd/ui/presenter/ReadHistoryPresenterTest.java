/*
 * Reads chapters through the chapter request with two tokens, then checks that the history
 * presenter and the service both list each token's books newest first, one entry per book.
 */
package cn.sellario.fqmfyd.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.read.bean.HttpBookContextResponse;
import cn.sellario.fqmfyd.share.OkHttpUtils;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.contract.ReadHistoryContract;
import cn.sellario.fqmfyd.utils.AesUtil;
import cn.sellario.fqmfyd.utils.Constant;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class ReadHistoryPresenterTest extends ServiceTestBase {
    /** NetPageLoader's chapter request; gives the text as the reader decrypts it. */
    private static String read(String token, int userProfile) throws Exception {
        // The remark is decrypted with Constant.KEY_HA combined with the same userProfile, so each
        // chapter needs its own key.
        String reply = call(cb -> OkHttpUtils.get("https://book.service.example/book/chapter/context?userProfile=" + userProfile, cb, token));
        String remark = new Gson().fromJson(reply, HttpBookContextResponse.class).getData().getRemark();
        return AesUtil.decryptWithCBC(remark, Constant.KEY_HA + userProfile);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void chaptersReadWithATokenMakeItsHistoryNewestFirst() throws Exception {
        assertTrue(read("reader-a", 10302).startsWith("她想了想"));
        // The assertions map profiles to books by dropping the last two digits: 10302 and 10303
        // give 103, 10801 gives 108, 11201 gives 112. Book 103 is read again after 108, so it must
        // come first and appear only once.
        read("reader-a", 10801);
        read("reader-a", 10303);
        read("reader-b", 11201);
        Recorder view = new Recorder();
        ReadHistoryPresenter presenter = new ReadHistoryPresenter(view.view(ReadHistoryContract.ITabView.class));

        presenter.fetchHistoryList("reader-a", 1, 10);
        List<BookInfoBean> books = (List<BookInfoBean>) view.take("getHistoryListSuccess")[0];
        assertEquals(Arrays.asList(103, 108), books.stream().map(BookInfoBean::getItemid).collect(Collectors.toList()));
        assertEquals(Arrays.asList(103, 108), service.history("reader-a"));
        presenter.fetchHistoryList("reader-b", 1, 10);
        assertEquals(112, ((List<BookInfoBean>) view.take("getHistoryListSuccess")[0]).get(0).getItemid());
    }
}
