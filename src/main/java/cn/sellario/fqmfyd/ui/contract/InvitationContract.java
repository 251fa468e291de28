package cn.sellario.fqmfyd.ui.contract;

import com.base.module.base.IBaseView;

public interface InvitationContract {

    interface ITabPresenter{

        /**
         * Sends the invite code to bind it to the account of accessToken.
         */
        void fetchBindInvite(String accessToken, String inviteCode);
    }

    interface ITabView extends IBaseView {

        void getBindInviteSuccess();

        void getBindInviteFailed(String ret_msg);
    }
}
