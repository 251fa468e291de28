/*
 * Supplies the three sub-tabs of the home page, with titles from string resources and one fragment
 * per tab. Tab 0 uses HomeMainItemFragment. Tabs 1 and 2 both use HomeMainGMItemFragment and are
 * told apart only by the argument, 2 for the second tab and 1 for the third. getCount is the
 * length of titles, so a new tab needs both a title and a switch case.
 */
package cn.sellario.fqmfyd.ui.home.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.home.fragment.HomeMainGMItemFragment;
import cn.sellario.fqmfyd.ui.home.fragment.HomeMainItemFragment;
import cn.sellario.fqmfyd.widget.PagerSlidingTabStrip;

public class HomeMainItemAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabTextProvider   {
  private int[] titles = new int[]{R.string.tool_bar_item_tj, R.string.tool_bar_item_girl, R.string.tool_bar_item_man};

  private Context context;

  public HomeMainItemAdapter(FragmentManager fm, Context context) {
    super(fm);
    this.context = context;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return context.getString(titles[position]);
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public Fragment getItem(int position) {
    // Any position outside 0 to 2 returns null.
    Fragment mFragment = null;
    switch (position) {
      case 0:
        mFragment = HomeMainItemFragment.newInstance();
        break;
      case 1:
        mFragment = HomeMainGMItemFragment.newInstance(2);
        break;
      case 2:
        mFragment = HomeMainGMItemFragment.newInstance(1);
        break;
    }
    return mFragment;
  }
}
