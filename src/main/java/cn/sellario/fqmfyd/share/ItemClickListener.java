/*
 * Callback that a share entry point invokes once the chosen share target's app is installed.
 */
package cn.sellario.fqmfyd.share;

public interface ItemClickListener {
    void itemClicked(String pkgName, String shareType);
}
