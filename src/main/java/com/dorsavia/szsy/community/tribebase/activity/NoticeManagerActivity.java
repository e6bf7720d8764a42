/*
 * Shows a club's notice and lets the user open an editor for it. setData reads the club id from
 * the launching intent and requests the notice through RequestManager; success and failure are the
 * callbacks for that request. A non-blank notice goes into noticeContent, and anything else shows
 * a placeholder inflated from a ViewStub. The edit button and the placeholder's post button both
 * open EditNoticeActivity. When that screen returns result 200 for request code 200,
 * onActivityResult requests the notice again, so the text on screen follows the edit.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.NoticeBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class NoticeManagerActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    private TopSearchLayout topSearchLayout;
    private TextView noticeContent; //公告内容
    private LinearLayout emptyView;
    /**
     * Read in setData and used both as the clubId query value and as the "tribeId" extra for the
     * editor, so both rely on setData having run.
     */
    private String tribeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_manager;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        noticeContent = (TextView) findViewById(R.id.noticeContent);

    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.notice), R.id.top_bar_title_name, true);
        topSearchLayout.setTitle(getString(R.string.edit), R.id.top_bar_right_confirm, true);
        // The confirm slot of the top bar, relabelled as edit, is handled by onClick in the same
        // way as the placeholder's post button.
        topSearchLayout.getChildView(R.id.top_bar_right_confirm).setOnClickListener(this);
    }

    private void showEmptyView() {
        // The stub is only found until it has been inflated, because inflating replaces it in the
        // hierarchy. The first call builds and shows the placeholder, and later calls take the
        // else branch and only make the kept emptyView visible again.
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub);
        if (viewStub != null) {
            View view = viewStub.inflate();
            emptyView = (LinearLayout) view.findViewById(R.id.notFindDataView);
            ImageView showImage = (ImageView) view.findViewById(R.id.showImage);
            showImage.setImageResource(R.drawable.not_notice);
            ((TextView)findViewById(R.id.notDataMessage)).setText(getString(R.string.not_notice_hint));
            TextView post = (TextView) findViewById(R.id.post);
            post.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            post.setOnClickListener(this);

        } else {
            if (emptyView != null)  emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        RequestManager.getInstance().get("http://203.0.113.54:8081/community/rest/club/getClubNotice?clubId=" + tribeId,
                NoticeBean.class, -1, this, false, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.post || v.getId() == R.id.top_bar_right_confirm) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            // Request code 200 is the one onActivityResult checks before reloading the notice.
            startActivityForResul(EditNoticeActivity.class, bundle, false, 200);
        }
    }

    @Override
    public void failure(String errorMessage, int requestId) {
        MyToast.getInstance().toast(errorMessage);
    }

    @Override
    public <T extends BaseBean> void success(T response, int requestId) {
        NoticeBean noticeBean = (NoticeBean) response;
        if (noticeBean != null) {
            // The notice is shown only when StringUtil.compare accepts its text. Otherwise the
            // placeholder is shown, just as it is for a null response.
            if (StringUtil.compare(noticeBean.getClubNotice())) {
                noticeContent.setText("   " + noticeBean.getClubNotice());
                // This hides a placeholder left over from an earlier empty result, for example
                // after the notice is first posted.
                if (emptyView != null) emptyView.setVisibility(View.GONE);
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 200, so backing out of the editor with
        // any other result leaves the current text in place.
        if (requestCode == 200 && resultCode == 200) {
            RequestManager.getInstance().get("http://203.0.113.54:8081/community/rest/club/getClubNotice?clubId=" + tribeId,
                    NoticeBean.class, -1, this, false, null);
        }
    }
}
