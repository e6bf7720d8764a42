/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter. Each
 * page's title comes from getFragmentTitle so a TabLayout can label its tabs.
 */
package mibeTro.Util.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import mibeTro.Util.base.BaseFragment;

/**
 * Pages of BaseFragment; the page title is the fragment's title, for TabLayout.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page that never had setFragmentTitle called gives a null title here.
        return fragments.get(position).getFragmentTitle();
    }

}
