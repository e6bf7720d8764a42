/*
 * Serves two flows picked by the "Tag" extra: "failPassword" resets a password and "register"
 * creates an account. Tapping send-code asks LoginRegisterPresenter for an SMS code; onSending
 * disables the button and starts CodeTimerService, whose "code" broadcasts re-enable or relabel
 * the button, and onCodeSent stores the token that the later submit passes with the code, both
 * passwords and the phone number. Each tap builds a fresh presenter with this activity in the
 * callback slot for that action. onDestroy stops the service and unregisters the receiver that
 * setData set up.
 */
package com.dordaro.xdzx.loginOrRegister;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaro.xdzx.R;
import com.dordaro.xdzx.loginOrRegister.account.LoginRegisterCallbacks;
import com.dordaro.xdzx.loginOrRegister.account.LoginRegisterPresenter;
import com.dordaro.xdzx.vo.Input_Password_Layout;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.service.CodeTimerService;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, LoginRegisterCallbacks.RegisterCallback, LoginRegisterCallbacks.SendCodeCallback, LoginRegisterCallbacks.PasswordResetCallback {
    @BindView(R.id.topSearchLayout)
    TopSearchLayout topSearchLayout;
    @BindView(R.id.register)
    Button registerbutton;
    @BindView(R.id.send_code)
    Button send_code;
    @BindView(R.id.phone)
    MyEditText phone;
    @BindView(R.id.code)
    MyEditText code;
    @BindView(R.id.fristPasswordLayout)
    Input_Password_Layout inputpassword;
    @BindView(R.id.againPasswordLayout)
    Input_Password_Layout againPassword;
    @BindView(R.id.ipLayout)
    LinearLayout ipLayout;//注册需要勾选协议
    @BindView(R.id.isConsentIp)
    CheckBox isConsentIp;
    /**
     * Explicit Intent for CodeTimerService with action "code", reused to both start and stop the
     * service.
     */
    private Intent intent;
    private MyDialog dialog;
    /**
     * Mode string; a value other than the two known ones leaves the title and button text as the
     * layout has them.
     */
    private String tag;

    @Override
    protected int getLayoutId() {
        // Read here, before initView and setTopNavi use it; starting this activity with no extras
        // makes getExtras() return null and this line throw.
        tag = getIntent().getExtras().getString("Tag");
        return R.layout.activity_register;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        dialog = new MyDialog(this, 0);
        ButterKnife.bind(this);
        inputpassword.onBind(null);
        againPassword.onBind(null);
        topSearchLayout.setBackOnClick(this);
        registerbutton.setOnClickListener(this);
        send_code.setOnClickListener(this);
        // 判断页面为“找回密码”或者“注册”
        if (StringUtil.compare(tag, "failPassword")) {
            topSearchLayout.setTitle(getString(R.string.retrievePassword), R.id.top_bar_title_name, true);
            registerbutton.setText(getString(R.string.submit));
            // Hiding the agreement row matches onClick, which consults isConsentIp only in
            // register mode.
            ipLayout.setVisibility(View.GONE);
        } else if (StringUtil.compare(tag, "register")) {
            registerbutton.setText(getString(R.string.register));
        }
    }

    @Override
    public void setTopNavi() {
        if (StringUtil.compare(tag, "failPassword"))
            topSearchLayout.setTitle(getString(R.string.retrievePassword), R.id.top_bar_title_name, true);
        else if (StringUtil.compare(tag, "register"))
            topSearchLayout.setTitle(getString(R.string.register), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        intent = new Intent(this, CodeTimerService.class);
        intent.setAction("code");
        IntentFilter filter = new IntentFilter("code");
        // Stays registered until onDestroy unregisters it, so these two calls must remain paired.
        registerReceiver(codeReceiver, filter);
    }

    @Override
    public void onRegisterStart() {
        dialog.setTitle(getString(R.string.underway_register)).setDialog();
    }

    @Override
    public void onRegisterSuccess() {
        MyToast.getInstance().toast(getString(R.string.register_success));
        dialog.disMissFail();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls rely on setData having created intent and registered codeReceiver.
        stopService(intent);
        unregisterReceiver(codeReceiver);
    }

    @Override
    public void onRegisterError(String msg) {
        dialog.disMissFail();

        MyToast.getInstance().toast(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                // Reset sends the same arguments as register, but its presenter gets this in the
                // fifth slot as the reset callback.
                if (StringUtil.compare(tag, "failPassword")) {//修改密码

                    LoginRegisterPresenter presenter1 = new LoginRegisterPresenter(this, null, null, null, this);
                    presenter1.resetPassword(token, code.getText().toString(), inputpassword.getPassword(), againPassword.getPassword(), phone.getText().toString());
                } else if (StringUtil.compare(tag, "register")) {//注册

                    // Only sign-up needs the agreement box; an unchecked box toasts and returns
                    // before any request is made.
                    if (!isConsentIp.isChecked()) {
                        MyToast.getInstance().toast(getString(R.string.need_Agree_xy));
                        return;
                    }
                    LoginRegisterPresenter presenter = new LoginRegisterPresenter(this, null, this, null, null);
                    // token holds whatever onCodeSent stored last, or its initial value if no code
                    // was requested yet.
                    presenter.register(token, code.getText().toString(), inputpassword.getPassword(), againPassword.getPassword(), phone.getText().toString());
                }
                break;
            case R.id.send_code:
                // Both branches build the same presenter with this in the fourth slot as the
                // send-code callback; only the send method differs.
                if (StringUtil.compare(tag, "failPassword")) {//升级密码code
                    LoginRegisterPresenter presenter = new LoginRegisterPresenter(this, null, null, this, null);
                    presenter.sendUpdateCode(phone.getText().toString());
                } else if (StringUtil.compare(tag, "register")) {//注册code
                    LoginRegisterPresenter presenter = new LoginRegisterPresenter(this, null, null, this, null);
                    presenter.sendRegisterCode(phone.getText().toString());
                }
                break;
        }
    }

    private BroadcastReceiver codeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The timer's broadcast carries is_enable and message: true restores the plain label,
            // false keeps the button disabled and appends message in parentheses, so message "x"
            // shows the send-code text followed by "(x)". A missing is_enable counts as false.
            if ("code".equals(intent.getAction())) {
                boolean is_enable = intent.getBooleanExtra("is_enable", false);
                String messsage = intent.getStringExtra("message");
                RegisterActivity.this.send_code.setEnabled(is_enable);
                RegisterActivity.this.send_code.setText(is_enable ? getString(R.string.send_code) : getString(R.string.send_code) + "(" + messsage + ")");
            }
        }
    };

    @Override
    public void onSending() {//启动发送验证码服务
        // Disabling at once blocks repeat taps before the service's first broadcast arrives.
        send_code.setEnabled(false);
        startService(intent);
    }

    /**
     * Each new code request overwrites this with the token from the latest onCodeSent.
     */
    String token = "";

    @Override
    public void onCodeSent(String tokenStr) {
        token = tokenStr;
    }

    @Override
    public void onSendError(String msg) {
        MyToast.getInstance().toast(msg);
        stopService(intent);
        //错误的话停止发送短信验证码服务
    }

    @Override
    public void onResetStart() {
        dialog.setTitle(getString(R.string.underway_updatePassword)).setDialog();
    }

    @Override
    public void onResetSuccess() {
        // Unlike onRegisterSuccess, the screen stays open after a successful reset.
        dialog.disMissFail();
        MyToast.getInstance().toast(getString(R.string.update_password_success));
    }

    @Override
    public void onResetError(String msg) {
        dialog.disMissFail();
        MyToast.getInstance().toast(msg);
    }
}
