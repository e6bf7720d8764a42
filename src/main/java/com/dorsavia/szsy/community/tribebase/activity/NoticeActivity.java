package com.dorsavia.szsy.community.tribebase.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R2;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 公告 内容
 */
public class NoticeActivity extends BaseActivity {

    private TopSearchLayout topSearchLayout;
    private TextView noticeText;
    private LinearLayout noContentLayout;

    @Override
    protected int getLayoutId() {
        return R2.layout.activity_notice;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R2.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R2.id.topSearchLayout);
        noticeText = (TextView) findViewById(R2.id.noticeContent);
        noContentLayout = (LinearLayout) findViewById(R2.id.notContentLayout);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setViewText(getString(R2.StringRes.notice_info), R2.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        String notice = getIntent().getStringExtra("noticeContent");
        if(StringUtil.compare(notice)){
            noticeText.setText("    "+notice);
        }else {
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }
}
