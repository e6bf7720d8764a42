/*
 * Shows two tribe record lists, one for entering and one for leaving, as pages under a fixed tab
 * bar. initView finds the views and configures the tabs. setData builds the two fragments, hands
 * them to the page adapter and links the tabs to the pager, so it needs the views from initView to
 * exist.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.support.design.widget.TabLayout;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.fragment.EnterTribeFragment;
import com.dorsavia.szsy.community.tribebase.fragment.ExitTribeFragment;

import java.util.ArrayList;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.view.NoslideViewpage;
import mibeTro.Util.vo.TopSearchLayout;

public class EnterOrExitTribeRecord extends BaseActivity {

    private TabLayout tabLayout;
    private NoslideViewpage viewPager;
    private TopSearchLayout topSearchLayout;
    private FragmentPageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_or_exit_tribe;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoslideViewpage) findViewById(R.id.noslideViwePage);
        // Fixed mode with fill gravity splits the bar width equally between the two tabs instead
        // of letting them scroll.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.enter_or_exit_tribe),R.id.top_bar_title_name,true);
    }

    /**
     * List order is page order: index 0 is the entry list and index 1 is the exit list. Each
     * fragment carries its title into the adapter.
     */
    private ArrayList<BaseFragment> createFragments(){
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new EnterTribeFragment().setFragmentTitle("入驻记录"));
        fragments.add(new ExitTribeFragment().setFragmentTitle("退驻记录"));
        return fragments;
    }

    @Override
    protected void setData() {
        adapter = new FragmentPageAdapter(getSupportFragmentManager(),createFragments());
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // rebuilds the other list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Linking after the adapter is set lets setupWithViewPager create one tab per adapter page
        // and keep the selected tab and the current page in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
