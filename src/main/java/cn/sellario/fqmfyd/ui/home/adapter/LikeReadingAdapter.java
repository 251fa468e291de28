/*
 * Fills in recommendation cards. Each card shows a cover loaded with Glide, the name, the ext sf7
 * value in tv_sf, and itemtotal followed by 热度. There is one row type, type 0.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LikeReadingAdapter extends BaseMultiItemQuickAdapter<BookInfoBean, BaseViewHolder> {
    
    public LikeReadingAdapter(List<BookInfoBean> data) {
        super(data);
        addItemType(0, R.layout.book_like_item_layout);
    }
    
    @Override
    public BookInfoBean getItem(int position) {
        return super.getItem(position);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, BookInfoBean data) {
        ImageView imgBg = helper.getView(R.id.img_bg);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTJ = helper.getView(R.id.tv_sf);
        TextView tvTotal = helper.getView(R.id.tv_total);
        tvName.setText(data.getItemname());
        // Appending "" makes the value a String. setText(int) would treat a bare int as a resource
        // id. A null shows as "null".
        tvTJ.setText(data.getExt().getSf7() + "");
        // getExt() above is dereferenced without a check, so every bean needs an ext object.
        tvTotal.setText(data.getItemtotal() + "热度");
        Glide.with(mContext).asBitmap().load(data.getImgUrl()).into(imgBg);
    }
}
