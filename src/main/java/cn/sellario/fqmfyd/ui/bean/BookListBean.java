/*
 * Holds one list of books, which stays null until setList is called.
 */
package cn.sellario.fqmfyd.ui.bean;

import java.util.List;

public class BookListBean {
    private List<BookInfoBean> list;

    public List<BookInfoBean> getList() {
        return list;
    }

    public void setList(List<BookInfoBean> list) {
        this.list = list;
    }
}
