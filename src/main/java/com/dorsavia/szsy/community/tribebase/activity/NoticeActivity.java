/*
 * Reads the notice text from the launching intent's "noticeContent" extra and shows it indented.
 * When StringUtil.compare rejects the text, it reveals an empty-state layout instead. No request
 * is made, so the caller must pass the text.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;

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
        return R.layout.activity_notice;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        noticeText = (TextView) findViewById(R.id.noticeContent);
        noContentLayout = (LinearLayout) findViewById(R.id.notContentLayout);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.notice_info), R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        String notice = getIntent().getStringExtra("noticeContent");
        if(StringUtil.compare(notice)){
            // Four leading spaces indent only the first line like a paragraph; wrapped lines start
            // flush.
            noticeText.setText("    "+notice);
        }else {
            // The notice text view is left as it is in the layout on this path.
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }
}
