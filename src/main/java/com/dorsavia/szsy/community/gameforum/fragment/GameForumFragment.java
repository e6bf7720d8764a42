/*
 * Hosts two forum pages in a pager, switched by two text tabs, plus a search icon that opens the
 * forum search screen. initView looks up the views and wires their clicks. setData builds the
 * follow and all-forum page fragments and attaches them through an adapter. A tab click restyles
 * both tabs and moves the pager to page 0 or 1.
 */
package com.dorsavia.szsy.community.gameforum.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.gameforum.ac.SearchFroumActivity;

import java.util.ArrayList;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.view.NoslideViewpage;

//游戏论坛fragment
public class GameForumFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Page indexes follow the order in which setData adds the fragments: 0 is the followed-forum
     * page and 1 is the all-forum page.
     */
    private NoslideViewpage viewPager;

    private ImageView searchIcon;
    private TextView foregroundTab;//关注论坛
    private TextView allTab;//全部论坛

    private FollowForumFragment followFragment;//关注论坛
    private AllForumFragment allFragment;//全部论坛

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_forum;
    }

    @Override
    protected void initView(View view) {
        foregroundTab = view.findViewById(R.id.foreground_forum);
        allTab = view.findViewById(R.id.all_forum);
        searchIcon = view.findViewById(R.id.search);

        viewPager = view.findViewById(R.id.zx_NoslideViewpage);

        // Listeners are attached only after every findViewById call, because initListeners
        // dereferences the three view fields.
        initListeners();
    }

    private void initListeners() {
        foregroundTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        ArrayList<BaseFragment> dataList = new ArrayList<>();
        followFragment = new FollowForumFragment();
        allFragment = new AllForumFragment();

        dataList.add(followFragment);
        dataList.add(allFragment);

        // A limit of 2 asks the pager to keep pages up to two away from the current one, which
        // covers both of its two pages.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), dataList);
        viewPager.setAdapter(adapter);
    }

    public void setCurrentPage(int position) {
        // Calls made before initView has set viewPager are ignored instead of throwing.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View view) {
        // Tab styling is done only here, so calling setCurrentPage from elsewhere moves the pager
        // without restyling the tabs.
        if (view.getId() == R.id.foreground_forum) {
            foregroundTab.setTextColor(getResources().getColor(R.color.c333333));
            allTab.setTextColor(getResources().getColor(R.color.c666666));

            // The selected tab is shown at 17sp in the darker colour, and the other tab at 14sp in
            // the lighter colour.
            foregroundTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 17);
            allTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
            setCurrentPage(0);
        } else if (view.getId() == R.id.all_forum) {
            allTab.setTextColor(getResources().getColor(R.color.c333333));
            foregroundTab.setTextColor(getResources().getColor(R.color.c666666));

            allTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 17);
            foregroundTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
            setCurrentPage(1);
        } else if (R.id.search == view.getId()) {
            //进入搜索页面
            startActivity(SearchFroumActivity.class, null, false);
        }
    }
}
