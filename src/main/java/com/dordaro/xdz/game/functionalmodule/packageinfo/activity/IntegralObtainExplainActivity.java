/*
 * Static page explaining how to earn points: the top bar gets a back action and a fixed title, and
 * the body is a string resource rendered from HTML markup. initView must find both views before
 * setTopNavi and setData use them.
 */
package com.dordaro.xdz.game.functionalmodule.packageinfo.activity;

import android.text.Html;
import android.widget.TextView;

import com.dordaro.xdz.game.R;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * @Description 积分赚取说明页面
 */

public class IntegralObtainExplainActivity extends BaseActivity {
    private TopSearchLayout searchLayout;
    private TextView explainText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intergral_obtain_explain;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchLayout=findViewById(R.id.topSearchLayout);
        explainText=findViewById(R.id.intergral_obtain);
    }

    @Override
    protected void setTopNavi() {
        searchLayout.setBackOnClick(this);
        searchLayout.setTitle("赚取积分说明",R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        // Html.fromHtml turns the markup stored in the string resource into styled text.
        explainText.setText(Html.fromHtml(getString(R.string.integral_Obtain_explain)));
    }
}
