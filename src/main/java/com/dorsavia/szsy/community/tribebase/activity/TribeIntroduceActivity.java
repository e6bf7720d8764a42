/*
 * Shows one tribe's profile and lets a logged-in member leave it. setData sends a GET for the
 * tribe named by the "tribeId" extra with request id -1. success then fills the views from the
 * returned club information and keeps the bean for onClick. The exit button first checks the
 * loaded bean: the owner only gets a hint, while anyone else posts a leave request with id -10.
 * When that request succeeds, the button is hidden and an "exit_tribe" broadcast is sent. Tapping
 * the info block opens TribeGrownActivity with the same tribeId.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.TribeIntroduceBean;
import com.dorsavia.szsy.community.tribebase.postMoudle.ExitTribeMoudle;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class TribeIntroduceActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    private TopSearchLayout topBar;
    private ImageView tribeLogo, gradeIcon, leaderIcon;
    private TextView tribeName, tribeNumber, contributeText, createTimeText, leaderName, noticeText, exitButton;
    /**
     * Set once in setData and reused by the leave request and by the bundle for the growth screen.
     */
    private String tribeId;
    private LinearLayout tribeInfoLayout;
    /**
     * Stays null until the -1 response arrives, so taps on exit are ignored until the profile has
     * loaded.
     */
    private TribeIntroduceBean introBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tribe_introduce;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topSearchLayout);
        tribeLogo = findViewById(R.id.icon);
        gradeIcon = findViewById(R.id.levelIcon);
        leaderIcon = findViewById(R.id.bzIcon);
        tribeName = findViewById(R.id.name);
        tribeNumber = findViewById(R.id.ID);
        contributeText = findViewById(R.id.kygx);
        createTimeText = findViewById(R.id.createTime);
        leaderName = findViewById(R.id.bzName);
        noticeText = findViewById(R.id.tribeNotice);
        exitButton = findViewById(R.id.exitTirbe);
        tribeInfoLayout = findViewById(R.id.tribeInfoLayout);
        exitButton.setOnClickListener(this);
        tribeInfoLayout.setOnClickListener(this);
        // The button is only hidden here and after a successful leave, and nothing in this class
        // shows it again.
        if (!UserState.isLogin()) {//未登陆不显示退部按钮
            exitButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setTopNavi() {
        topBar.setBackOnClick(this);
        topBar.setTitle("部落信息", R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        // If the extra is missing this is null, and string concatenation then puts the text "null"
        // into the query.
        tribeId = getIntent().getStringExtra("tribeId");
        String url = "http://203.0.113.1:8081/sanzang/rest/club/getClubInformation?clubId=" + tribeId;
        // Request id -1 routes the response to the matching case in success and tells it which
        // bean type was requested.
        RequestManager.getInstance().get(url, TribeIntroduceBean.class, -1, this, false, null);
    }

    @Override
    public void failure(String error, int requestId) {
        // One handler serves both requests, so a failed load and a failed leave both just show the
        // error text.
        MyToast.getInstance().toast(error);
    }

    /**
     * When getClubInformation returns null nothing is bound, and the views keep their layout
     * defaults.
     */
    private void bindClubInfo(TribeIntroduceBean introBean) {
        TribeIntroduceBean.ClubInformationBean bean = introBean.getClubInformation();
        if (bean != null) {
            ImageManager.getInstance().setRectangleImage(tribeLogo, bean.getClubLogo(), 3);
            tribeName.setText(bean.getClubName());
            tribeNumber.setText(getString(R.string.clubNumber, bean.getClubNumber()));
            // Concatenation with an empty string turns the total into a String before it is set as
            // text.
            contributeText.setText("" + bean.getContributeTotal());
            createTimeText.setText(TimeUtil.getData(bean.getCreateTime(), "yyyy-MM-dd"));
            ImageManager.getInstance().setRectangleImage(leaderIcon, bean.getHeadpic(), 3);
            leaderName.setText(bean.getNiceng());
            noticeText.setText(bean.getClubNotice());
            // Grades 1 to 6 each pick a drawable, and any other value leaves gradeIcon as it was.
            switch (bean.getClubGrade()) {
                case 1:
                    gradeIcon.setImageResource(R.drawable.grade_one);
                    break;
                case 2:
                    gradeIcon.setImageResource(R.drawable.grade_two);
                    break;
                case 3:
                    gradeIcon.setImageResource(R.drawable.grade_there);
                    break;
                case 4:
                    gradeIcon.setImageResource(R.drawable.grade_four);
                    break;
                case 5:
                    gradeIcon.setImageResource(R.drawable.grade_five);
                    break;
                case 6:
                    gradeIcon.setImageResource(R.drawable.grade_six);
                    break;
            }
        }
    }

    @Override
    public <T extends BaseBean> void success(T response, int requestId) {
        switch (requestId) {
            case -1:
                // The cast holds because request -1 was made with TribeIntroduceBean.class.
                introBean = (TribeIntroduceBean) response;
                if (introBean != null) {
                    bindClubInfo(introBean);
                }
                break;
            case -10:
                if (response != null) {
                    MyToast.getInstance().toast(response.getMessage());
                    exitButton.setVisibility(View.GONE);
                    // The leave is announced with the "exit_tribe" action for any receiver
                    // registered for it.
                    sendBroadcast(new Intent("exit_tribe"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.exitTirbe) {
            // Returns early when the profile has not loaded, because the owner check below needs
            // getClubOwn.
            if (introBean == null || introBean.getClubInformation() == null) {
                return;
            }
            // When the club owner equals the current user key, the user is the owner and gets a
            // hint instead of a request.
            if (StringUtil.compare(introBean.getClubInformation().getClubOwn(), UserState.getKey())) {
                MyToast.getInstance().toast(getString(R.string.clubOwn_exit_trile_hint));
            } else {
                String url = "http://203.0.113.1:8081/sanzang/rest/club/outClub";
                // Shows a progress dialog, then posts the user key and tribeId; the reply returns
                // to success under id -10.
                RequestManager.getInstance().showDialog(this, "退出中...").postModule(url, new ExitTribeMoudle(UserState.getKey(), tribeId), BaseBean.class, -10, this, false, null);
            }
        } else if (view.getId() == R.id.tribeInfoLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("tribeId", tribeId);
            startActivity(TribeGrownActivity.class, bundle, false);
        }
    }
}
