package cn.sellario.fqmfyd.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One book type chip, of the type picker's single view type.
 */
public class BookTypeBean implements MultiItemEntity {
    private final String type;

    public BookTypeBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
