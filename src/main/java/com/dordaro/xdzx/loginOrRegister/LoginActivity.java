/*
 * Login screen that sends the typed user name and password to LoginRegisterPresenter and reacts to
 * its LoginCallback events with a progress dialog and toasts. On success or Back it returns the
 * launching Intent's "sendTag" extra as the result code, with that Intent as data, and finishes;
 * success also broadcasts a "loginSuccess" action. The forgot-password and register links both
 * open RegisterActivity, with a "Tag" extra choosing its mode.
 */
package com.dordaro.xdzx.loginOrRegister;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaro.xdzx.R;
import com.dordaro.xdzx.loginOrRegister.account.LoginRegisterCallbacks;
import com.dordaro.xdzx.loginOrRegister.account.LoginRegisterPresenter;
import com.dordaro.xdzx.vo.Input_Password_Layout;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginRegisterCallbacks.LoginCallback {
    @BindView(R.id.topSearchLayout)
    TopSearchLayout topSearchLayout;
    @BindView(R.id.login)
    Button loginbutton;
    @BindView(R.id.user)
    MyEditText user;
    @BindView(R.id.inputpassword)
    Input_Password_Layout inputpassword;
    @BindView(R.id.failPassword)
    TextView failPassword;
    @BindView(R.id.register)
    TextView register;
    /**
     * Progress dialog shown by onLoginStart and dismissed by both the success and failure
     * callbacks.
     */
    private MyDialog dialog;
    /**
     * Launching Intent captured in setData; its "sendTag" extra supplies the result code, and the
     * Intent itself is returned as result data.
     */
    private Intent intent;
    private LoginRegisterPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        dialog = new MyDialog(this, 0);
        // Bound view fields stay null until ButterKnife.bind runs, so every view call below has to
        // follow it.
        ButterKnife.bind(this);
        inputpassword.onBind(null);
        topSearchLayout.setBackOnClick(this);
        loginbutton.setOnClickListener(this);
        register.setOnClickListener(this);
        failPassword.setOnClickListener(this);

    }

    @Override
    public void setTopNavi() {
        topSearchLayout.setTitle(getString(R.string.login), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        intent = getIntent();
        this.register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

    }

    @Override
    public void onLoginStart() {
        dialog.setTitle(getString(R.string.underway_login)).setDialog();
    }

    @Override
    public void onLoginSuccess() {
        dialog.disMissFail();
        MyToast.getInstance().toast(getString(R.string.loggin_success));
        // A missing "sendTag" extra gives result code 0.
        setResult(intent.getIntExtra("sendTag", 0), intent);
        sendBroadcast(new Intent("loginSuccess"));
        finish();
    }

    @Override
    public void onLoginFail(String msg) {
        dialog.disMissFail();
        // When StringUtil.compare(msg) is false, a generic failure string is shown in place of
        // msg.
        if (!StringUtil.compare(msg)) {
            MyToast.getInstance().toast(getString(R.string.underway_fail));
        } else {
            MyToast.getInstance().toast(msg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Built on the first login tap and reused after; this is passed in the second slot
                // as the login callback, with the other slots null.
                if (presenter == null)
                    presenter = new LoginRegisterPresenter(this, this, null, null, null);
                presenter.login(user.getText().toString(), inputpassword.getPassword());
                break;
            case R.id.failPassword://找回密码
                // RegisterActivity reads "Tag" to choose between password retrieval and sign-up.
                Bundle bundle = new Bundle();
                bundle.putString("Tag", "failPassword");
                startActivity(RegisterActivity.class, bundle, false);
                break;
            case R.id.register://注册
                Bundle bundle1 = new Bundle();
                bundle1.putString("Tag", "register");
                startActivity(RegisterActivity.class, bundle1, false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same result code and data as a successful login, so the result alone does not
                // tell the caller which happened.
                setResult(intent.getIntExtra("sendTag", 0), intent);
                finish();
                return true;
        }
        // Only Back is consumed here; every other key gets default handling.
        return super.onKeyDown(keyCode, event);
    }
}
