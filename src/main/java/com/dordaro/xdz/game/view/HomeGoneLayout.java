/*
 * A bar of five shortcut text views with the same five destinations as Game_Header_View's
 * shortcuts, but using views whose ids end in _tv. The constructor casts the context to
 * BaseActivity, so the layout must live inside one. initView() must run after the child views
 * exist and before any tap can count. Unlike the header, it has no guard, so each call looks the
 * views up again and sets the same listener again. onClick picks the destination by view id, and
 * the sign-in shortcut checks login state first.
 */
package com.dordaro.xdz.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.ac.SignActivity;
import com.dordaro.xdz.game.ac.TodayNewsServiceActivity;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.UserState;

public class HomeGoneLayout extends LinearLayout implements View.OnClickListener {

    private TextView every_day_news_district_tv, mg_sort_tv, game_live_tv, game_transaction_tv, sign_activity_tv;
    private BaseActivity mBaseActiviy;

    public HomeGoneLayout(Context context) {
        this(context, null);
    }

    public HomeGoneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGoneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBaseActiviy = (BaseActivity) context;
    }

    public void initView(){
        every_day_news_district_tv = (TextView) findViewById(R.id.every_day_news_district_tv);
        mg_sort_tv = (TextView) findViewById(R.id.mg_sort_tv);
        game_live_tv = (TextView) findViewById(R.id.game_live_tv);
        game_transaction_tv = (TextView) findViewById(R.id.game_transaction_tv);
        sign_activity_tv = (TextView) findViewById(R.id.sign_activity_tv);
        every_day_news_district_tv.setOnClickListener(this);
        mg_sort_tv.setOnClickListener(this);
        game_live_tv.setOnClickListener(this);
        game_transaction_tv.setOnClickListener(this);
        sign_activity_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids are matched one by one, and a click on any other view does nothing.
        if (view.getId() == R.id.every_day_news_district_tv) {
            //每日资讯
            mBaseActiviy.startActivity(TodayNewsServiceActivity.class, null, false);
        } else if (view.getId() == R.id.mg_sort_tv) {
            mBaseActiviy.startIntent("accountransaction.ac.TribeBaseActivity", null);
        } else if (view.getId() == R.id.game_live_tv) {
            //游戏直播
            mBaseActiviy.startIntent("playerlive.activity.LiveListActivity", null);
        } else if (view.getId() == R.id.game_transaction_tv) {
            //游戏账号交易
            mBaseActiviy.startIntent("accountransaction.ac.AccountTransactionActivity", null);
        }else if(view.getId() == R.id.sign_activity_tv){
            //签到
            if(UserState.isLogin()){
                mBaseActiviy.startActivity(SignActivity.class,null,false);
            }else{
                mBaseActiviy.startIntent("com.dordaro.xdzx.login",null);
            }
        }
    }
}
