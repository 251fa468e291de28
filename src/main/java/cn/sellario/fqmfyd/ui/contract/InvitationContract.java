package cn.sellario.fqmfyd.ui.contract;

import com.base.module.base.IBaseView;

public interface InvitationContract {

    interface ITabPresenter{

        /**
         * Sends the invitation value to bind it to the account of accessToken.
         */
        void fetchBindInvite(String accessToken, String accessInvitation);
    }

    interface ITabView extends IBaseView {

        void geBindInviteSuccess();

        void getBindInviteFailed(String ret_msg);
    }
}
