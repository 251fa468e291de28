/*
 * Event object of four flags carried on EventBus. DetailActivity posts one after a favorite is
 * added, with isOpenFind false and isRecommend true.
 */
package cn.sellario.fqmfyd.ui.bean;

public class MainOpenFindEventBean {

    private boolean isOpenFind;
    private boolean isRecommend; //是否推荐进入的
    private boolean isFavoriteCancel; //是否取消的收藏
    private boolean isLogin; //是否登录


    /**
     * Leaves all four flags false until the setters change them.
     */
    public MainOpenFindEventBean() {
    }

    /**
     * Sets only the first two flags, so the login and favorite-cancel flags stay false.
     */
    public MainOpenFindEventBean(boolean isOpenFind, boolean isRecommend) {

        this.isOpenFind = isOpenFind;
        this.isRecommend = isRecommend;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isFavoriteCancel() {
        return isFavoriteCancel;
    }

    public void setFavoriteCancel(boolean favoriteCancel) {
        isFavoriteCancel = favoriteCancel;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isOpenFind() {
        return isOpenFind;
    }

    public void setOpenFind(boolean openFind) {
        isOpenFind = openFind;
    }

}
