package com.dordaro.xdz.game.ac;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.fragment.AllCommontMessageFragment;
import com.dordaro.xdz.game.fragment.AllFollowMessageFragment;
import com.dordaro.xdz.game.fragment.AllGroupsMessageFragment;
import com.dordaro.xdz.game.fragment.AllNoticeMessageFragment;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.NoslideViewpage;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Message centre with four tabbed lists and a banner showing the unread count of the user's group
 * conversation; tapping the banner opens that group chat.
 */
public class NewsMessageActivity extends BaseActivity implements View.OnClickListener {

    private TopSearchLayout searchBar;
    private TabLayout tabLayout;
    private RelativeLayout familyMessageLayout;
    private NoslideViewpage viewPager;
    private FragmentPageAdapter pagerAdapter;
    private TextView unreadCountText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_message;
    }

    @Override
    protected void setStatus() {
        super.setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchBar = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        familyMessageLayout = (RelativeLayout) findViewById(R.id.familyMessageNumber);
        unreadCountText = (TextView) findViewById(R.id.messageNumber);
        viewPager = (NoslideViewpage) findViewById(R.id.noslideViewpage);
        // With four pages, a limit of 4 keeps every tab fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        familyMessageLayout.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        searchBar.setBackOnClick(this);
        searchBar.setTitle(getString(R.string.message),R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(),createFragments());
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter: the tabs take their titles from the adapter set just above.
        tabLayout.setupWithViewPager(viewPager);
        int unreadCount = 0;
        // The group lookup only runs when StringUtil.compare accepts the group id; otherwise the
        // count stays 0.
        if (StringUtil.compare(UserState.getGroupId())){
            // getConversation can return null when no local conversation exists; that case counts
            // as zero unread.
            unreadCount =  EMClient.getInstance().chatManager().getConversation(
                    UserState.getGroupId()) != null ?
                    EMClient.getInstance().chatManager().getConversation(UserState.getGroupId()).getUnreadMsgCount() : 0;
        }
        // The banner is only ever made visible here; a zero count leaves its layout visibility
        // unchanged.
        if (unreadCount != 0){
            familyMessageLayout.setVisibility(View.VISIBLE);
            unreadCountText.setText(unreadCount+"");
        }
    }

    /**
     * List order fixes tab order: comment, notice, follow, tribe.
     */
    private List<BaseFragment> createFragments(){
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new AllCommontMessageFragment().setFragmentTitle(getString(R.string.comment)));
        fragments.add(new AllNoticeMessageFragment().setFragmentTitle(getString(R.string.notice)));
        fragments.add(new AllFollowMessageFragment().setFragmentTitle(getString(R.string.follow)));
        fragments.add(new AllGroupsMessageFragment().setFragmentTitle(getString(R.string.tribe)));
        return fragments;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.familyMessageNumber) {
            Bundle bundle = new Bundle();
            // 2 = group chat
            bundle.putInt("chatType",2);
            bundle.putString("userId",UserState.getGroupId());
            bundle.putString("tribeId",UserState.getFamily());
            startIntent("ease.TestEaseUiActivityTwoActiviy",bundle);
            // The banner hides on tap and is not shown again until setData runs again.
            familyMessageLayout.setVisibility(View.GONE);
        }
    }
}
