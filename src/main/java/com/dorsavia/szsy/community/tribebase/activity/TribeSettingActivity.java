/*
 * Loads the tribe's info once in setData with request code -1 and keeps it in clubInfo, which
 * fills the logo, name and notice views. Save posts request code -2 with the edited name, but
 * takes the logo, background and notice unchanged from clubInfo, so it does nothing until the load
 * has returned. Both codes share one callback: -1 fills the views, and any other code only toasts
 * the server message. The password change is handed to PowerPasswordPresenter with the tribe id.
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.TribeSettingBasicInfo;
import com.dorsavia.szsy.community.tribebase.postMoudle.UpdateTribeDataMoudle;
import com.dorsavia.szsy.community.tribebase.presenter.PowerPasswordPresenter;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 部落设置（部长）
 * Opened from the management grid with the "tribeId" extra. Shows the tribe's basic information,
 * saves its edited name, and holds the change of the tribe's power password.
 */
public class TribeSettingActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    private TopSearchLayout topSearchLayout;
    private TextView updatePasswordText;
    private ImageView clubLogo;
    private EditText clubName;
    private TextView clubNotice;
    private String tribeId;
    /**
     * Null until a -1 answer carries club info, and the save click checks it.
     */
    private TribeSettingBasicInfo.ClubInfoBean clubInfo;
    private PowerPasswordPresenter passwordPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tribe_setting;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        updatePasswordText = (TextView) findViewById(R.id.updatePowerPassword);
        clubLogo = (ImageView) findViewById(R.id.clubLogo);
        clubName = (EditText) findViewById(R.id.clubName);
        clubNotice = (TextView) findViewById(R.id.clubNotice);
        updatePasswordText.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.tribe_setting), R.id.top_bar_title_name, true);
        // The top bar's right control is reused as the save button, and its click comes to
        // onClick.
        TextView save = (TextView) topSearchLayout.getChildView(R.id.top_bar_right_confirm);
        save.setText("保存");
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        passwordPresenter = new PowerPasswordPresenter(this);
        // The load goes straight out with no progress dialog; only save calls showDialog first.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubInfo?clubId=" + tribeId, TribeSettingBasicInfo.class, -1, this, false, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.updatePowerPassword) {
            passwordPresenter.showChangePasswordDialog(tribeId);
        } else if (v.getId() == R.id.top_bar_right_confirm && clubInfo != null) {
            // Reached only once clubInfo is set. Without it the save tap does nothing.
            RequestManager.getInstance().showDialog(this, "保存中...").postModule("http://203.0.113.10:8081/app/rest/club/doUpdateClubInfo",
                    new UpdateTribeDataMoudle(tribeId, clubInfo.getClubLogo(), clubInfo.getClubBackground(), clubName.getText().toString(), clubInfo.getClubNotice()),
                    BaseBean.class, -2, this, false, null);
        }
    }

    @Override
    public void failure(String msg, int code) {
        // Failures of both the load and the save end here with only a toast, and the views keep
        // what they had.
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T result, int code) {
        if (code == -1) {
            // A -1 answer without club info leaves clubInfo null and the views untouched.
            clubInfo = ((TribeSettingBasicInfo) result).getClubInfo();
            if (clubInfo != null) {
                ImageManager.getInstance().setRectangleImage(clubLogo, clubInfo.getClubLogo(), 5);
                clubName.setText(clubInfo.getClubName());
                clubNotice.setText(clubInfo.getClubNotice());
            }
        } else if (result != null) {
            // A save answer only shows its message; the fields are not reloaded.
            MyToast.getInstance().toast(result.getMessage());
        }
    }
}
