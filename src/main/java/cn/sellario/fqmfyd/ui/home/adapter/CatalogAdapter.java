/*
 * Shows the chapters of a catalog as a list with a single row type, ChapterInfoBean.NEWS, and sets
 * each row's title from the bean's data name. selectPosition can be set and read back, but convert
 * never uses it, so changing it does not change how any row looks.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.widget.TextView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CatalogAdapter extends BaseMultiItemQuickAdapter<ChapterInfoBean, BaseViewHolder> {
    /**
     * The default is 0. It is kept only for callers, and binding does not read it.
     */
    private int selectPosition;
    
    
    public CatalogAdapter(List<ChapterInfoBean> data) {
        super(data);
        addItemType(ChapterInfoBean.NEWS, R.layout.catalog_item_layout);
    }
    
    @Override
    public ChapterInfoBean getItem(int position) {
        return super.getItem(position);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, ChapterInfoBean data) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        
        tvTitle.setText(data.getDataname());
        
        
    }
    
    public int getSelectPosition() {
        return selectPosition;
    }
    
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
