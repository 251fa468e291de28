/*
 * A data bean of plain fields with getters, a nested Ext of string extras, and an item type that
 * the multi-type adapter reads through getItemType. seq, itemremain, itemtotal, filesize and ext
 * have getters but no setters, so this class offers no way to set them in code.
 */
package cn.sellario.fqmfyd.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A book as the service lists it. Serializable so it travels in Intent extras; the item type
 * tells the shelf grid a book (0) from its "add" tile (1).
 */
public class BookInfoBean implements Serializable, MultiItemEntity {
    private int itemid;
    private String itemname;
    private String remark;
    private String imgUrl;
    private int seq;
    private int itemremain;
    private int itemtotal;
    /**
     * filesize is kept as a String rather than a number, so any parsing or formatting is left to
     * the caller.
     */
    private String filesize;
    private int favorites;
    /**
     * May be null if it was never filled, and getExt returns it as is. Ext must itself be
     * Serializable, or serializing a bean with a non-null ext would throw
     * NotSerializableException.
     */
    private Ext ext;
    /**
     * Starts at 0, so a fresh bean counts as a book until setItemType changes it; getItemType
     * returns it unchanged.
     */
    private int itemType;

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSeq() {
        return seq;
    }

    public int getItemremain() {
        return itemremain;
    }

    public int getItemtotal() {
        return itemtotal;
    }

    public String getFilesize() {
        return filesize;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public Ext getExt() {
        return ext;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Extra fields: sf2 sex, sf7 type, sf9 state, sf10 chapter count, sf11 update time, sf14
     * score, sf15 readers.
     */
    public static class Ext implements Serializable {
        /**
         * Every Ext value is a String, including the counts and the score, so callers parse them
         * themselves.
         */
        private String sf2;
        private String sf7;
        private String sf9;
        private String sf10;
        private String sf11;
        private String sf14;
        private String sf15;

        public String getSf2() {
            return sf2;
        }

        public String getSf7() {
            return sf7;
        }

        public String getSf9() {
            return sf9;
        }

        public String getSf10() {
            return sf10;
        }

        public String getSf11() {
            return sf11;
        }

        public String getSf14() {
            return sf14;
        }

        public String getSf15() {
            return sf15;
        }
    }
}
