/*
 * Feeds a ViewPager banner that seems to have no end. getCount reports Integer.MAX_VALUE, and each
 * page picks its image and its landing URL by taking the position modulo the size of each list, so
 * page 5 of a three-image list shows image 2. Every page is inflated fresh, added to the
 * container, and removed again in destroyItem. isViewFromObject can compare by identity because
 * instantiateItem returns the page view itself. A click on a page hands its landing URL to the
 * callback.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.sellario.fqmfyd.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeBannerPageAdapter extends PagerAdapter {
  private Context mContext;
  private ItemClickInterFace itemClickInterFace;
  private List<String> imageUrlList;//banner图
  private List<String> landingUrlList;

  public HomeBannerPageAdapter(Context context, List<String> imageUrlList, List<String> landingUrlList, ItemClickInterFace itemClickInterFace) {
    mContext = context;
    this.imageUrlList = imageUrlList;
    this.landingUrlList = landingUrlList;
    this.itemClickInterFace = itemClickInterFace;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    // The page is inflated with no parent and then added to the container by hand below.
    ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_banner_page, null, false);
    ImageView image = layout.findViewById(R.id.iv);
    // An empty imageUrlList makes the modulo divide by zero, which throws ArithmeticException.
    Glide.with(mContext).asBitmap().load(imageUrlList.get(position % imageUrlList.size())).into(image);
    image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (itemClickInterFace != null) {
          // Each list is indexed by its own size. With three images and two URLs, position 4 shows
          // image 1 but opens URL 0.
          itemClickInterFace.onClickItem(landingUrlList.get(position % landingUrlList.size()));
         }
      }
    });
    container.addView(layout);
    return layout;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return Integer.MAX_VALUE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
  
  public interface ItemClickInterFace {
    void onClickItem(String url);
  }
}
