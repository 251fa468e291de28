/*
 * Tencent UI listener whose three callbacks all do nothing, so subclasses override only the
 * callbacks they need.
 */
package cn.sellario.fqmfyd.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError error) {

    }

    @Override
    public void onCancel() {

    }
}
