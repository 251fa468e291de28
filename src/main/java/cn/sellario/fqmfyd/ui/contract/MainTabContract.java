/*
 * Declares an empty presenter and view pair, where the view only inherits IBaseView.
 */
package cn.sellario.fqmfyd.ui.contract;

import com.base.module.base.IBaseView;

public interface MainTabContract {

    interface ITabPresenter{

    }

    interface ITabView extends IBaseView {

    }
}
