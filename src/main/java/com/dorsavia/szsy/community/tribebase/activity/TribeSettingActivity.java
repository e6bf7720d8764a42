package com.dorsavia.szsy.community.tribebase.activity;

import android.view.View;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.presenter.PowerPasswordPresenter;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 部落设置（部长）
 * Opened from the management grid with the "tribeId" extra. Holds the change of the tribe's
 * power password.
 */
public class TribeSettingActivity extends BaseActivity implements View.OnClickListener {
    private TopSearchLayout topSearchLayout;
    private TextView updatePasswordText;
    private String tribeId;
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
        updatePasswordText.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.tribe_setting), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        tribeId = getIntent().getStringExtra("tribeId");
        passwordPresenter = new PowerPasswordPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.updatePowerPassword) {
            passwordPresenter.showChangePasswordDialog(tribeId);
        }
    }
}
