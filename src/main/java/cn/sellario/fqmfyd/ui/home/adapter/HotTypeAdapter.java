/*
 * Shows category chips and highlights the one at selectPosition with white text on bg_rectangle.
 * The others get black text on bg_rectangle_t. setSelectPosition only stores the index, so the
 * highlight moves only when the rows are bound again, for example after notifyDataSetChanged.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.bean.BookTypeBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotTypeAdapter extends BaseMultiItemQuickAdapter<BookTypeBean, BaseViewHolder> {
    
    /**
     * The default is 0, so the first row is highlighted until a caller changes it.
     */
    private int selectPosition;
    
    public HotTypeAdapter(List<BookTypeBean> data) {
        super(data);
        addItemType(0, R.layout.hot_type_layout);
    }
    
    @Override
    public BookTypeBean getItem(int position) {
        return super.getItem(position);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, BookTypeBean data) {
        TextView tvType = helper.getView(R.id.tv_type);
        RelativeLayout layoutBg = helper.getView(R.id.layout_bg);
        tvType.setText(data.getType());
        
        // The holder's position in the RecyclerView is compared, so selectPosition has to use the
        // same list positions.
        if (helper.getPosition() == getSelectPosition()) {
            tvType.setTextColor(Color.parseColor("#ffffffff"));
            layoutBg.setBackgroundResource(R.drawable.bg_rectangle);
        } else {
            tvType.setTextColor(Color.parseColor("#ff000000"));
            layoutBg.setBackgroundResource(R.drawable.bg_rectangle_t);
        }
        
        
    }
    
    public int getSelectPosition() {
        return selectPosition;
    }
    
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
