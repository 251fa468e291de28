/*
 * Declares two presenter calls keyed by an access token, one taking a user id and one taking a
 * long duration, plus a view callback that receives UserInfo.
 */
package cn.sellario.fqmfyd.ui.contract;

import cn.sellario.fqmfyd.login.UserInfo;

import com.base.module.base.IBaseView;

public interface HomeMainContract {

    interface ITabPresenter{
        void fetchUserInfo(String accessToken, int userId);
        void fetchUserDuration(String accessToken, long duration);
    }

    interface ITabView extends IBaseView {
        void getUserInfoSuccess(UserInfo response);
    }
}
