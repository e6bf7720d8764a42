/*
 * Settings screen with a switch that stores the save-flow preference, plus rows for notification
 * settings, password change, profile editing, feedback, cache clearing and logout. Every row's
 * click goes to onClick, which either starts another screen directly or hands off to the
 * SettingsPresenter created in setData. showValue, the ValueView callback, fills the cache size
 * label.
 */
package com.dorsavia.my.mycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.callback.ValueCallback;
import com.dorsavia.my.mycenter.presenter.SettingsPresenter;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.DataKeeper;
import mibeTro.Util.util.UserState;
import mibeTro.Util.vo.TopSearchLayout;

public class SettingActivity extends BaseActivity implements View.OnClickListener, ValueCallback.ValueView {

    /**
     * Created in setData; onClick uses it for the cache, feedback, logout and profile rows.
     */
    private SettingsPresenter presenter;

    private TopSearchLayout topSearchLayout;//标题栏

    private SwitchButton saveFlowSwitch;//开启节省流量模式
    private TextView messageNotificationView;//消息推送设置
    private TextView updateDataView;//更新资料
    private TextView updatePasswordView;//更改密码
    private LinearLayout clearCacheLayout;//清除缓存
    private TextView cacheSizeText;
    private LinearLayout currentVersionLayout;//当前版本
    private TextView exitLoginView;//退出登录

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        saveFlowSwitch = (SwitchButton) findViewById(R.id.switchButton);
        messageNotificationView = (TextView) findViewById(R.id.message_notification_setting);
        updateDataView = (TextView) findViewById(R.id.update_data);
        updatePasswordView = (TextView) findViewById(R.id.update_password);
        clearCacheLayout = (LinearLayout) findViewById(R.id.clear_cache);
        currentVersionLayout = (LinearLayout) findViewById(R.id.current_vLayout);
        cacheSizeText = (TextView) findViewById(R.id.cacheSize);
        exitLoginView = (TextView) findViewById(R.id.exitLogin);
        messageNotificationView.setOnClickListener(this);
        updateDataView.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        currentVersionLayout.setOnClickListener(this);
        exitLoginView.setOnClickListener(this);
        updatePasswordView.setOnClickListener(this);
        // The logout row is hidden when no user is logged in.
        if (!UserState.isLogin()) {
            exitLoginView.setVisibility(View.GONE);
        }

        // The switch starts from the stored save_flow flag, which is false when never stored. The
        // change listener is attached only afterwards, so this initial setChecked cannot write the
        // value back through it.
        if (DataKeeper.getInstance().get("save_flow", false)) {
            saveFlowSwitch.setChecked(true);
        } else {
            saveFlowSwitch.setChecked(false);
        }
        saveFlowSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Every toggle writes the new state under the same save_flow key.
                DataKeeper.getInstance().put("save_flow", isChecked);
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.setting), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        // The activity is passed for both arguments; it is also the ValueView whose showValue
        // receives values.
        presenter = new SettingsPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a view whose id matches no branch does nothing here.
        int id = v.getId();
        if (id == R.id.message_notification_setting) {
            startActivity(MessageSettingActivity.class, null, false);
        } else if (id == R.id.update_password) {
            Bundle bundle = new Bundle();
            // The password change is served by the screen behind the "com.dordaro.xdzx.register"
            // action, which this screen opens with "Tag" set to "failPassword".
            bundle.putString("Tag", "failPassword");
            startIntent("com.dordaro.xdzx.register", bundle);
        } else if (id == R.id.clear_cache) {
            presenter.onClearCacheClicked();
        } else if (id == R.id.current_vLayout) {
            // The current-version row leads to the presenter's openFeedback.
            presenter.openFeedback();
        } else if (id == R.id.exitLogin) {
            presenter.onLogoutClicked();
        } else if (id == R.id.update_data) {
            presenter.openProfileEditor();
        }
    }

    @Override
    public void showValue(String value) {
        // Replaces the cache size label with whatever text arrives.
        cacheSizeText.setText(value);
    }

}
