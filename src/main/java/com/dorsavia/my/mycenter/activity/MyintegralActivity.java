package com.dorsavia.my.mycenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.my.ResourceIds;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.PromptOperationDialog;
import mibeTro.Util.vo.TopSearchLayout;

public class MyintegralActivity extends BaseActivity implements View.OnClickListener {

    private TextView myIntegralTv;
    private TextView signTv;
    private TextView shareGameTv;
    private TextView invitationTv;
    private TextView publishedCardTv;
    private TextView integralNumberText;
    private PromptOperationDialog promptDialog;
    private TopSearchLayout topSearchLayout;

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.activity_my_integral;
    }

    @Override
    protected void setStatus() {
        setStatu();
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(ResourceIds.id.topSearchLayout);
        myIntegralTv = (TextView) findViewById(ResourceIds.id.myIntegral_tv);
        integralNumberText = (TextView) findViewById(ResourceIds.id.myIntegralNumber);
        integralNumberText.getPaint().setFakeBoldText(true);
        signTv = (TextView) findViewById(ResourceIds.id.sign_tv);
        shareGameTv = (TextView) findViewById(ResourceIds.id.share_game_tv);
        invitationTv = (TextView) findViewById(ResourceIds.id.invitation_tv);
        publishedCardTv = (TextView) findViewById(ResourceIds.id.published_card_tv);
        bindClickListeners();
    }

    private void bindClickListeners() {
        myIntegralTv.setOnClickListener(this);
        signTv.setOnClickListener(this);
        shareGameTv.setOnClickListener(this);
        invitationTv.setOnClickListener(this);
        publishedCardTv.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitleText(getString(ResourceIds.string.myIntegral), ResourceIds.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        integralNumberText.setText(getIntent().getStringExtra("integralNumber"));
    }

    private void showIntegralPrompt() {
        if (promptDialog == null) {
            promptDialog = new PromptOperationDialog(this,ResourceIds.layout.view_prompt_integra);
            promptDialog.setTitle(ResourceIds.id.promptContent, getString(ResourceIds.string.integral_sy));
            TextView promptContentText = (TextView) promptDialog.getView(ResourceIds.id.promptContent);
            promptContentText.setText(getString(ResourceIds.string.integral_content));
        }
        promptDialog.setOnClikc(ResourceIds.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptDialog.disMissFail();
            }
        });
        promptDialog.setDialog();
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.id.sign_tv) {
            startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.SignActivity", null);

        } else if (id == ResourceIds.id.share_game_tv) {
            finish();
            sendBroadcast(new Intent("go_game"));
        } else if (id == ResourceIds.id.invitation_tv) {
            MyToast.getInstance().toast("暂未开放");
        } else if (id == ResourceIds.id.published_card_tv) {
            finish();
            sendBroadcast(new Intent("go_forum"));
        } else if (id == ResourceIds.id.myIntegral_tv) {
            showIntegralPrompt();
        }
    }
}
