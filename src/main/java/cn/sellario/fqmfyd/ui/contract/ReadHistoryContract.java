package cn.sellario.fqmfyd.ui.contract;

import cn.sellario.fqmfyd.ui.bean.BookInfoBean;

import com.base.module.base.IBaseView;

import java.util.List;

public interface ReadHistoryContract {

    interface ITabPresenter{
        /**
         * Pages by offset (start) and page size (itemSize).
         */
        void fetchHistoryList(String token, int start, int itemSize);
    }

    interface ITabView extends IBaseView {
        void getHistoryListSuccess(List<BookInfoBean> response);
        void getHistoryListSFailed();
    }
}
