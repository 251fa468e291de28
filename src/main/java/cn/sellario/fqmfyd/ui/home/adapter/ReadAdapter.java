/*
 * Lists chapter titles and marks one of them. The row whose position equals selectPosition is
 * drawn in FAC900, and every other row in f5f5f5. The caller sets the index and then refreshes the
 * rows, because convert reads it only while binding.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.read.bean.Chapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReadAdapter extends BaseMultiItemQuickAdapter<Chapter, BaseViewHolder> {
    /**
     * The default is 0, so the first chapter is marked until a caller sets another index.
     */
    private int selectPosition;
    
    
    public ReadAdapter(List<Chapter> data) {
        super(data);
        addItemType(0, R.layout.chapter_item_layout);
    }
    
    @Override
    public Chapter getItem(int position) {
        return super.getItem(position);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, Chapter data) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        
        tvTitle.setText(data.getTitle());
        
        // The holder's RecyclerView position is compared, so the index has to use list positions.
        if (helper.getPosition() == getSelectPosition()) {
            tvTitle.setTextColor(Color.parseColor("#ffFAC900"));
        } else {
            tvTitle.setTextColor(Color.parseColor("#fff5f5f5"));
        }
    }
    
    public int getSelectPosition() {
        return selectPosition;
    }
    
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
