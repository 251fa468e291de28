/*
 * Declares a paged history request keyed by token, page number and page size. It is answered
 * either by a success callback with the books or by a failed callback.
 */
package cn.sellario.fqmfyd.ui.contract;

import cn.sellario.fqmfyd.ui.bean.BookInfoBean;

import com.base.module.base.IBaseView;

import java.util.List;

public interface ReadHistoryContract {

    interface ITabPresenter{
        void fetchHistoryList(String token, int pageNum, int pageSize);
    }

    interface ITabView extends IBaseView {
        void getHistoryListSuccess(List<BookInfoBean> response);
        void getHistoryListFailed();
    }
}
