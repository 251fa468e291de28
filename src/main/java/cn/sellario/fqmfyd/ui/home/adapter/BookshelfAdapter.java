/*
 * Puts the books on the shelf into a list, choosing each row's layout from the item type: type 0
 * is a book row with a cover, a name and a delete icon, and type 1 uses the add-book layout, which
 * this class does not fill in. The owner switches delete mode with setShowDel. convert reads that
 * flag only when a row is bound, so icons appear or disappear only after the rows are refreshed. A
 * tap on a delete icon goes to the listener passed to the constructor, along with the row position
 * and the bean.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookshelfAdapter extends BaseMultiItemQuickAdapter<BookInfoBean, BaseViewHolder> {
    private boolean isShowDel;
    
    private OnItemDeleteListener mOnItemDeleteListener;
    
    public interface OnItemDeleteListener {
        void onDeleteClick(int position, BookInfoBean bookInfoBean);
    }
    
    public BookshelfAdapter(List<BookInfoBean> data, OnItemDeleteListener onItemDeleteListener) {
        super(data);
        mOnItemDeleteListener = onItemDeleteListener;
        addItemType(0, R.layout.book_shelf_item_layout);
        addItemType(1, R.layout.book_shelf_add_item_layout);
    }
    
    @Override
    public BookInfoBean getItem(int position) {
        return super.getItem(position);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, BookInfoBean data) {
        // Type 1 rows get no binding here, so whatever their layout shows stays as it was
        // inflated.
        if (data.getItemType() == 0) {
            ImageView imgBg = helper.getView(R.id.img_bg);
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(data.getItemname());
            Glide.with(mContext).asBitmap().load(data.getImgUrl()).into(imgBg);
            ImageView imgDel = helper.getView(R.id.img_del);
            imgDel.setVisibility(isShowDel() ? View.VISIBLE : View.GONE);
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the listener is null, delete taps do nothing, and the row stays in the
                    // data.
                    if (mOnItemDeleteListener != null) {
                        // The position is read when the tap happens, not when the row was bound,
                        // so it matches where the row sits now. The bean is the one captured when
                        // the row was bound.
                        mOnItemDeleteListener.onDeleteClick(helper.getPosition(), data);
                    }
                }
            });
        }
    }
    
    public boolean isShowDel() {
        return isShowDel;
    }
    
    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }
}
