/*
 * Shows six notification switches, each mirrored to a boolean key in DataKeeper. initView reads
 * each key with a default of true, so switches with no stored value start on. It then attaches one
 * listener per switch that writes the new state back under the same key. The group chat switch
 * also blocks or unblocks messages for UserState.getGroupId() through the Hyphenate group manager,
 * and that call runs on MyThreadPool.
 */
package com.dorsavia.my.mycenter.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.utils.Log;
import com.dorsavia.my.R;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.DataKeeper;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.UserState;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Des:消息设置
 */

public class MessageSettingActivity extends BaseActivity {

    private TopSearchLayout topSearchLayout;


    //系统提醒
    private SwitchButton systemNoticeSwitch;
    //部落提醒
    private SwitchButton tribeNoticeSwitch;
    //评论和回复
    private SwitchButton commentMeSwitch;
    //点赞
    private SwitchButton likeMeSwitch;
    //关注
    private SwitchButton followMeSwitch;
    //群聊
    private SwitchButton groupChatSwitch;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);

        //系统通知
        systemNoticeSwitch = (SwitchButton) findViewById(R.id.system_notice_switchButton);
        //部落提醒
        tribeNoticeSwitch = (SwitchButton) findViewById(R.id.tribe_notice_switchButton);
        //评论和回复
        commentMeSwitch  = (SwitchButton) findViewById(R.id.comment_me_switchButton);
        //点赞
        likeMeSwitch = (SwitchButton) findViewById(R.id.like_me_switchButton);
        //关注
        followMeSwitch = (SwitchButton) findViewById(R.id.follow_me_switchButton);
        //群聊
        groupChatSwitch = (SwitchButton) findViewById(R.id.groupChat_switchButton);

        // The stored states are restored before any listener is attached, so these setChecked
        // calls cannot trigger writes back to DataKeeper. The keys read here must match the keys
        // written below.
        systemNoticeSwitch.setChecked(DataKeeper.getInstance().get("system_notice",true));

        tribeNoticeSwitch.setChecked(DataKeeper.getInstance().get("tribe_notice",true));

        commentMeSwitch.setChecked(DataKeeper.getInstance().get("comment_me",true));

        likeMeSwitch.setChecked(DataKeeper.getInstance().get("like_me",true));

        followMeSwitch.setChecked(DataKeeper.getInstance().get("follow_me",true));

        groupChatSwitch.setChecked(DataKeeper.getInstance().get("group_chat",true));

        // Each listener writes only its own key. For example, turning this switch off stores
        // system_notice as false.
        systemNoticeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                DataKeeper.getInstance().put("system_notice",isChecked);
            }
        });

        tribeNoticeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                DataKeeper.getInstance().put("tribe_notice",isChecked);
            }
        });

        commentMeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                DataKeeper.getInstance().put("comment_me",isChecked);
            }
        });

        likeMeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                DataKeeper.getInstance().put("like_me",isChecked);
            }
        });

        followMeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                DataKeeper.getInstance().put("follow_me",isChecked);
            }
        });

        //群聊开关同时屏蔽或接收群组消息
        groupChatSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                // The preference is written first, on the calling thread, before the group call is
                // queued.
                DataKeeper.getInstance().put("group_chat",isChecked);


                // The Hyphenate calls run on the thread pool rather than in the listener itself.
                // isChecked is final so the Runnable can capture it.
                MyThreadPool.Instance().submit(new Runnable() {
                    @Override
                    public void run() {
                        if(isChecked){//接受群组消息
                            // A HyphenateException is only printed. The stored group_chat value is
                            // not reverted when the call fails.
                            try {
                                Log.d("UserState.getGroupId()",UserState.getGroupId()+":UserState.getGroupId()");
                                EMClient.getInstance().groupManager().unblockGroupMessage(UserState.getGroupId());
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }else {//不接受群组消息
                            try {
                                Log.d("UserState.getGroupId()",UserState.getGroupId()+":UserState.getGroupId()");
                                EMClient.getInstance().groupManager().blockGroupMessage(UserState.getGroupId());
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.notice_setting),R.id.top_bar_title_name,true);
    }

    /**
     * No work is done here, because initView loads all state.
     */
    @Override
    protected void setData() {

    }
}
