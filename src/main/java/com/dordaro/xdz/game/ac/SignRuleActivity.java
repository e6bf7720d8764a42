/*
 * Shows the sign-in rules: setTopNavi sets the title and renders the signRule_hint string resource
 * as HTML into the rule text view, and the screen loads nothing else.
 */
package com.dordaro.xdz.game.ac;

import android.text.Html;
import android.widget.TextView;

import com.dordaro.xdz.game.R;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * desc: 签到规则
 */
public class SignRuleActivity extends BaseActivity{

    TextView ruleText;
    TopSearchLayout topSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_rule;
    }

    /**
     * Empty, so this screen sets no status colour of its own.
     */
    @Override
    protected void setStatus() {

    }

    @Override
    protected void initView() {
        topSearch=(TopSearchLayout) findViewById(R.id.topSearchLayout);
        ruleText=(TextView) findViewById(R.id.signRule);
    }

    @Override
    protected void setTopNavi() {
        topSearch.setBackOnClick(this);
        topSearch.setTitle(getString(R.string.sign_rule),R.id.top_bar_title_name,true);
        // Html.fromHtml turns markup in the string resource into styled text.
        ruleText.setText(Html.fromHtml(getString(R.string.signRule_hint)));
    }

    @Override
    protected void setData() {

    }
}
