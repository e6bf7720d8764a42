/*
 * Community tab screen that opens the forum list, tribe base, account transaction and live list
 * activities, plus a tribe entry that needs an account. initView looks up the title and the five
 * entry rows, and setData relies on those fields to attach a click handler to each row. The tribe
 * entry sends logged-out users to the login action. For logged-in users it asks the server for
 * club details under request code 10, with this fragment as the callback. success then opens the
 * tribe info screen only when the reply's isAddClub value compares to "1", and failure shows any
 * error as a toast.
 */
package com.dorsavia.szsy.community;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.accountransaction.ac.AccountTransactionActivity;
import com.dorsavia.szsy.community.gameforum.ac.ForumListActivity;
import com.dorsavia.szsy.community.playerlive.activity.LiveListActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeBaseActivity;
import com.dorsavia.szsy.community.tribebase.bean.TribeInfoBean;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * 社区
 */
public class CommunityFragment extends BaseFragment implements RequestManager.RequestCallback {

    private TextView titleView;
    /**
     * Entry rows assigned in initView; each one gets exactly one click listener in setData.
     */
    private RelativeLayout forumLayout, tribeLayout,myTribeLayout, accountLayout,liveLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(getString(R.string.community));
        forumLayout = (RelativeLayout) view.findViewById(R.id.forumLayout);
        tribeLayout=(RelativeLayout)view.findViewById(R.id.tribeLayout);
        myTribeLayout=(RelativeLayout)view.findViewById(R.id.mytribeLayout);
        accountLayout = (RelativeLayout) view.findViewById(R.id.accountLayout);
        liveLayout = (RelativeLayout) view.findViewById(R.id.liveLayout);
    }

    @Override
    protected void setData() {
        forumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForumListActivity.class,null,false);
            }
        });
        tribeLayout.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TribeBaseActivity.class,null,false);
            }
        }));
        myTribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are routed to login instead of querying, because the query URL
                // carries the user key.
                if(UserState.isLogin()){
                    // Code 10 is the only case success handles, so changing it here needs the same
                    // change in the switch below.
                    RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubDetails?userId="+ UserState.getKey(), TribeInfoBean.class,10,CommunityFragment.this,false,null);
                }else{
                    startIntent("com.dordaro.xdzx.login", null, false);
                }

            }
        });
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AccountTransactionActivity.class,null,false);
            }
        });
        liveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LiveListActivity.class,null,false);
            }
        });
    }

    @Override
    public void failure(String message, int code) {
        // Shown for every failed request whatever its code, including the club query.
        MyToast.getInstance().toast(message);
    }

    @Override
    public <T extends BaseBean> void success(T baseBean, int code) {
        // Codes other than 10 fall through with no action.
        switch (code){
            case 10:
                TribeInfoBean infoBean=(TribeInfoBean)baseBean;
                // A null bean is ignored without any message.
                if(infoBean!=null){
                    // Only the value "1" opens the info screen; any other value shows the server's
                    // message as a toast instead.
                    if(StringUtil.compare(infoBean.getIsAddClub(),"1")){
                        // Opened by action string with an empty Bundle, so the info screen
                        // receives no extras from here.
                        startIntent("accountransaction.ac.TribeInfoActivity", new Bundle(), false);
                    }else{
                        MyToast.getInstance().toast(baseBean.getMessage());
                    }
                }
                break;
        }
    }
}
