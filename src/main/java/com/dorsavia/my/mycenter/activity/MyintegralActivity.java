/*
 * Shows the user's integral count and routes its action rows to other screens. initView binds the
 * views and makes this activity their click listener. setData fills the count from the
 * "integralNumber" intent extra, the same key the user-center fragment puts in its bundle. Tapping
 * sign opens a sign-in screen by class name. Tapping share-game or published-card closes this
 * screen and broadcasts "go_game" or "go_forum". Tapping the integral row opens an explanation
 * dialog that is built once and then reused.
 */
package com.dorsavia.my.mycenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.my.R;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.vo.TopSearchLayout;

public class MyintegralActivity extends BaseActivity implements View.OnClickListener {

    private TextView myIntegralTv;
    private TextView signTv;
    private TextView shareGameTv;
    private TextView invitationTv;
    private TextView publishedCardTv;
    private TextView integralNumberText;
    private MyDialog promptDialog;
    private TopSearchLayout topSearchLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void setStatus() {
        setStatu();
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        myIntegralTv = (TextView) findViewById(R.id.myIntegral_tv);
        integralNumberText = (TextView) findViewById(R.id.myIntegralNumber);
        // Fake bold thickens the strokes of the count through its Paint without changing the
        // typeface.
        integralNumberText.getPaint().setFakeBoldText(true);
        signTv = (TextView) findViewById(R.id.sign_tv);
        shareGameTv = (TextView) findViewById(R.id.share_game_tv);
        invitationTv = (TextView) findViewById(R.id.invitation_tv);
        publishedCardTv = (TextView) findViewById(R.id.published_card_tv);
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
        topSearchLayout.setTitle(getString(R.string.myIntegral), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        integralNumberText.setText(getIntent().getStringExtra("integralNumber"));
    }

    private void showIntegralPrompt() {
        // The dialog is built and its text set only on first use; later calls reuse the same
        // instance and its content.
        if (promptDialog == null) {
            promptDialog = new MyDialog(this,R.layout.view_prompt_integra);
            promptDialog.setText(R.id.promptContent, getString(R.string.integral_sy));
            TextView promptContentText = (TextView) promptDialog.getView(R.id.promptContent);
            promptContentText.setText(getString(R.string.integral_content));
        }
        // The OK listener is attached again on every call, replacing the earlier one, and it only
        // dismisses the dialog.
        promptDialog.setOnClikc(R.id.ok, new View.OnClickListener() {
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
        if (id == R.id.sign_tv) {
            // The target is named by a string, so the compiler does not check that this class
            // exists.
            startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.SignActivity", null);

        } else if (id == R.id.share_game_tv) {
            // This screen closes and the broadcast hands control to whatever receiver listens for
            // "go_game"; nothing here waits for a reply.
            finish();
            sendBroadcast(new Intent("go_game"));
        } else if (id == R.id.invitation_tv) {
            // Invitation opens no screen; it only shows a fixed toast.
            MyToast.getInstance().toast("暂未开放");
        } else if (id == R.id.published_card_tv) {
            // Same pattern as share-game, but the broadcast action is "go_forum".
            finish();
            sendBroadcast(new Intent("go_forum"));
        } else if (id == R.id.myIntegral_tv) {
            showIntegralPrompt();
        }
    }
}
