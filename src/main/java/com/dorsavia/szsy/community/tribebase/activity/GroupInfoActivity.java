/*
 * Shows a tribe group's profile and routes to related screens. setData reads the tribe id and asks
 * GroupInfoPresenter to load the group. The presenter answers through onGroupInfoLoaded, which
 * stores the result in groupInfo and fills the logo, name, minister, notice and member count. One
 * onClick handles taps on the name, member row, minister row and clear-chat row. The member and
 * minister routes read groupInfo, so they do nothing until the load has returned. Clearing chat is
 * only announced by a broadcast; this screen holds no chat data itself.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.GroupInfoBean;
import com.dorsavia.szsy.community.tribebase.callback.GroupInfoContract;
import com.dorsavia.szsy.community.tribebase.presenter.GroupInfoPresenter;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.vo.TopSearchLayout;

public class GroupInfoActivity extends BaseActivity implements View.OnClickListener, GroupInfoContract.Callback {

    private GroupInfoPresenter presenter;
    private TopSearchLayout topSearchLayout;
    private String tribeId;
    private ImageView tribeIcon;
    private TextView tribeNameText, ministerText, noticeContentText, clearChatRecordText;
    private TextView memberNumberText;
    private LinearLayout memberLayout, ministerLayout;
    /**
     * Null until onGroupInfoLoaded runs. Every route that reads it checks for null first.
     */
    private GroupInfoBean.GroupDatumBean groupInfo;
    /**
     * Created on first use and then kept, so repeated taps reuse one dialog instead of inflating a
     * new one.
     */
    private MyDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupinfo;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        tribeIcon = (ImageView) findViewById(R.id.tribeIcon);
        tribeNameText = (TextView) findViewById(R.id.tribeName);
        ministerText = (TextView) findViewById(R.id.minister);
        noticeContentText = (TextView) findViewById(R.id.tribeNoticeContent);
        clearChatRecordText = (TextView) findViewById(R.id.clear_chat_Record);
        memberNumberText = (TextView) findViewById(R.id.tribeMemberNumber);
        memberLayout = (LinearLayout) findViewById(R.id.tribeMemberLayout);
        ministerLayout = (LinearLayout) findViewById(R.id.ministerLayout);

        tribeNameText.setOnClickListener(this);
        clearChatRecordText.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        ministerLayout.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle("部落群资料",R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        presenter = new GroupInfoPresenter(this,this);
        // Asynchronous: the views stay as laid out until the presenter calls back.
        presenter.loadGroupInfo(tribeId);
    }

    @Override
    public void onGroupInfoLoaded(GroupInfoBean.GroupDatumBean bean) {
        this.groupInfo = bean;
        ImageManager.getInstance().setImage(tribeIcon, groupInfo.getClubLogo());
        tribeNameText.setText(groupInfo.getClubName());
        ministerText.setText(groupInfo.getNiceng());
        noticeContentText.setText(groupInfo.getClubNotice());
        // Appending an empty string turns the count into text. Passing the bare int to setText
        // would make it be read as a string resource id.
        memberNumberText.setText(groupInfo.getMemberTotal()+"");
    }

    private void showClearChatDialog(){
        if(dialog == null){
            dialog = new MyDialog(this,R.layout.view_prompt_operation_dialog);
        }
        ((TextView)dialog.getView(R.id.promptContent)).setText(getString(R.string.clear_chat_record_hint));
        dialog.getView(R.id.operaCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.disMissFail();
            }
        });
        dialog.getView(R.id.operaConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an implicit broadcast with the action "clear_recoed". The actual clearing
                // happens in whatever receiver listens for that action, and then the dialog closes
                // just as it does on cancel.
                Intent intent = new Intent("clear_recoed");
                sendBroadcast(intent);
                dialog.disMissFail();
            }
        });
        dialog.setDialog();
    }

    /**
     * 打开 会员名单
     */
    private void openMemberList() {
        Bundle bundle = null;
        if (groupInfo == null) {
            return;
        }
        // Power 3 opens the plain member list. Any other value, including unexpected ones, falls
        // to the manager list. Both routes pass the tribe id and member total; for example, a
        // tribe of 42 members sends memberTotal 42.
        switch (groupInfo.getMemberPower()) {
            case 3: // 普通成员 进 成员列表
                bundle = new Bundle();
                bundle.putString("tribeId", tribeId);
                bundle.putInt("memberTotal",groupInfo.getMemberTotal());
                startActivity(TribeMemberActivity.class, bundle, false);
                break;

            default: // 管理者 进 成员管理 列表
                bundle = new Bundle();
                bundle.putString("tribeId", tribeId);
                bundle.putInt("memberTotal",groupInfo.getMemberTotal());
                // Only the manager route gets the power, and it is sent as text; for example,
                // power 1 becomes "1".
                bundle.putString("memberPower", groupInfo.getMemberPower() + "");
                startActivity(TribeManagerMemberActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.clear_chat_Record){
            //清空聊天记录
            showClearChatDialog();
        }else if(v.getId() == R.id.tribeName){
            //部落简介
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            startActivity(TribeIntroduceActivity.class,bundle,false);
        }else if(v.getId() == R.id.tribeMemberLayout){
            //部落成员
            openMemberList();
        }else if(v.getId() == R.id.ministerLayout && groupInfo != null){
            //部长名片
            if(StringUtil.compare(groupInfo.getClubOwn(), UserState.getKey())){
                Bundle bundle = new Bundle();
                bundle.putString("tribeId", tribeId);
                startActivity(MyCardActivity.class,bundle,false);
            }else {
                //查看部长的会员名片
                Bundle bundle = new Bundle();
                bundle.putString("tribeId", tribeId);
                bundle.putString("memberId", groupInfo.getClubOwn());
                startActivity(MemberCardActivity.class,bundle,false);
            }
        }
    }
}
