/*
 * Supplies the three tabs of the home screen. Titles, plain icons and selected icons sit in
 * parallel arrays indexed by tab position, and getItem builds the fragment that goes with each
 * index. The tab strip reads the titles and icons through TitleIconTabProvider. Both URL methods
 * return null, so only local drawable resources supply the icons. getCount is the length of the
 * titles array, so the arrays and the switch in getItem must grow together.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.home.fragment.HomeBookshelfFragment;
import cn.sellario.fqmfyd.ui.home.fragment.HomeMainFragment;
import cn.sellario.fqmfyd.ui.home.fragment.HomeMyFragment;
import cn.sellario.fqmfyd.widget.PagerSlidingTabStrip;

public class HomeMainAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TitleIconTabProvider {
  /**
   * The order is home, bookshelf, my. It must match the cases in getItem and both icon arrays.
   */
  private int[] titles = new int[]{R.string.tool_bar_main_home, R.string.tool_bar_main_bookshelf, R.string.tool_bar_main_my};
  private int[] icons = new int[]{R.mipmap.ic_main_tab_m_one, R.mipmap.ic_main_tab_book_one, R.mipmap.ic_main_tab_my_one};
  /**
   * selectIcons[i] is the icon shown for tab i while that tab is selected. icons[i] is shown
   * otherwise.
   */
  private int[] selectIcons = new int[]{R.mipmap.ic_main_tab_m, R.mipmap.ic_main_tab_book, R.mipmap.ic_main_tab_my};

  private Context context;

  public HomeMainAdapter(FragmentManager fm, Context context) {
    super(fm);
    this.context = context;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The string resource is looked up on each call, so the title follows the current
    // configuration.
    return context.getString(titles[position]);
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public Fragment getItem(int position) {
    // Any position outside 0 to 2 returns null. FragmentPagerAdapter calls getItem only when it
    // has no fragment for that position yet.
    Fragment mFragment = null;
    switch (position) {
      case 0:
        mFragment = HomeMainFragment.newInstance();
        break;
      case 1:
        mFragment = HomeBookshelfFragment.newInstance();
        break;
      case 2:
        mFragment = HomeMyFragment.newInstance();
        break;
    }
    return mFragment;
  }

  @Override
  public int getPageIconResId(int index) {
    return icons[index];
  }

  @Override
  public int getSelectedPageIconResId(int index) {
    return selectIcons[index];
  }

  @Override
  public String getPageIconUrl(int index) {
    return null;
  }

  @Override
  public String getSelectedPageIconUrl(int index) {
    return null;
  }
}
