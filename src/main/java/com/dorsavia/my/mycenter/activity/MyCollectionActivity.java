/*
 * Hosts the collection tabs: a game fragment, a card fragment and a followed-video fragment, held
 * in a MyCollectionViewPage and tied to a TabLayout. setData builds a FragmentPageAdapter from
 * createFragments, sets it on the pager and links the tabs to it. Activity results are passed on
 * to the fragment for the current page.
 */
package com.dorsavia.my.mycenter.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.fragment.MyCollectionCardFragment;
import com.dorsavia.my.mycenter.fragment.MyCollectionGameFragment;
import com.dorsavia.my.mycenter.fragment.MyCollectionVideoFragment;
import com.dorsavia.my.mycenter.view.MyCollectionViewPage;

import java.util.ArrayList;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Des:我的收藏界面
 */

public class MyCollectionActivity extends BaseActivity {

    private TopSearchLayout topSearchLayout;

    //顶部滚动条
    private TabLayout collectionTabLayout;
    //ViewPager
    private MyCollectionViewPage collectionPager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        collectionTabLayout = (TabLayout) findViewById(R.id.collectionTablayout);
        collectionPager = (MyCollectionViewPage) findViewById(R.id.customViewPager);

        //ViewPager加载的子view 的数量
        collectionPager.setOffscreenPageLimit(4);

        // With fixed mode and fill gravity, the tabs split the bar's width equally.
        collectionTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        collectionTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.myCollection),R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(),createFragments());
        collectionPager.setAdapter(fragmentPageAdapter);
        collectionTabLayout.setupWithViewPager(collectionPager);
    }

    /**
     * The list order is the order given to FragmentPageAdapter, and each fragment carries its own
     * title string.
     */
    private ArrayList<BaseFragment> createFragments(){
        ArrayList<BaseFragment> list = new ArrayList<>();
        //游戏
        list.add(new MyCollectionGameFragment().setFragmentTitle(getString(R.string.game)));
        //卡片
        list.add(new MyCollectionCardFragment().setFragmentTitle(getString(R.string.card)));
        //关注视频
        list.add(new MyCollectionVideoFragment().setFragmentTitle(getString(R.string.follow_video)));

        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the result is passed on by hand.
        super.onActivityResult(requestCode, resultCode, data);

        // Only one fragment gets the result. For example, if the pager is on item 1, only
        // adapter.getItem(1) receives onActivityResult.
        FragmentPageAdapter adapter = (FragmentPageAdapter) collectionPager.getAdapter();

        //获得当前的Fragment
        BaseFragment fragment = adapter.getItem(collectionPager.getCurrentItem());

        fragment.onActivityResult(requestCode,resultCode,data);
    }
}
