/*
 * Fills in a list of popular books. Each row shows a cover loaded with Glide, the name, a
 * subtitle, a summary line built from three ext fields, and the filesize value followed by 分. The
 * subtitle is the remark, or the name again when the remark is empty. There is one row type, type
 * 0.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;

import com.base.module.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotReadingAdapter extends BaseMultiItemQuickAdapter<BookInfoBean, BaseViewHolder> {
    
    
    public HotReadingAdapter(List<BookInfoBean> data) {
        super(data);
        addItemType(0, R.layout.book_item_layout);
    }
    
    @Override
    public BookInfoBean getItem(int position) {
        return super.getItem(position);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, BookInfoBean data) {
        ImageView imgBg = helper.getView(R.id.img_bg);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvRemark = helper.getView(R.id.tv_remark);
        TextView tvJF = helper.getView(R.id.tv_jf);
        TextView tvExt = helper.getView(R.id.tv_ext);
        tvName.setText(data.getItemname());
        
        // When the remark is empty, the name fills the subtitle, so that line is never left blank.
        if (!StringUtils.isEmpty(data.getRemark())) {
            tvRemark.setText(data.getRemark());
        } else {
            tvRemark.setText(data.getItemname());
        }
        // getExt() is dereferenced without a check, so every bean needs an ext object. Null fields
        // print as "null". Values "A", "B" and 120 give "A • B • 120人在读".
        tvExt.setText(data.getExt().getSf2() + " • " + data.getExt().getSf11() + " • " + data.getExt().getSf10() + "人在读");
        // Concatenating with 分 turns the value into text before setText is called.
        tvJF.setText(data.getFilesize() + "分");
        Glide.with(mContext).asBitmap().load(data.getImgUrl()).into(imgBg);
    }
}
