/*
 * Describes one chapter entry as four int ids and a name. It implements MultiItemEntity so a
 * BaseQuickAdapter list can show it, and Serializable so it can be put in an Intent or Bundle.
 */
package cn.sellario.fqmfyd.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ChapterInfoBean implements Serializable, MultiItemEntity{


    private int userprofile;
    private int parentid;
    private int rootid;
    private int dataid;
    private String dataname;



    private int itemType;

    /**
     * The single item type constant, and the value getItemType returns.
     */
    public static final int NEWS = 0;



    public int getUserprofile() {
        return userprofile;
    }

    public void setUserprofile(int userprofile) {
        this.userprofile = userprofile;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getRootid() {
        return rootid;
    }

    public void setRootid(int rootid) {
        this.rootid = rootid;
    }

    public int getDataid() {
        return dataid;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public String getDataname() {
        return dataname;
    }

    public void setDataname(String dataname) {
        this.dataname = dataname;
    }

    /**
     * Returns NEWS (0) for each chapter whatever setItemType stored, so an adapter sees only one
     * view type.
     */
    @Override
    public int getItemType() {
        return NEWS;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
