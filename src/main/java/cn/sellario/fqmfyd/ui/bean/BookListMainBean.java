/*
 * Carries two book lists together, one under the like name and one under the recommend name.
 * HomeTabContract hands it to the view in getBookOtherListListSuccess.
 */
package cn.sellario.fqmfyd.ui.bean;

import java.util.List;

public class BookListMainBean {

    /**
     * Both lists stay null until their setters run.
     */
    private List<BookInfoBean> likeBookItemList;
    private List<BookInfoBean> recommendBookItemList;

    public List<BookInfoBean> getRecommendBookItemList() {
        return recommendBookItemList;
    }

    public void setRecommendBookItemList(List<BookInfoBean> recommendBookItemList) {
        this.recommendBookItemList = recommendBookItemList;
    }

    public List<BookInfoBean> getLikeBookItemList() {
        return likeBookItemList;
    }

    public void setLikeBookItemList(List<BookInfoBean> likeBookItemList) {
        this.likeBookItemList = likeBookItemList;
    }
}
