/*
 * Changes a tribe's permission password in two server round trips, driven from one reused dialog.
 * The confirm button checks both inputs, stores the tribe id and new password in fields, and then
 * posts the original password for verification. When the verification reply comes back with commit
 * code 1, success() reads those fields and posts the new password under a second request code.
 * Commit code 2 closes the input dialog and opens a separate error dialog instead. Both dialogs
 * are built lazily once, and their listeners are set again on every show.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;
import android.view.View;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.PassWord_Is_CorrectBean;
import com.dorsavia.szsy.community.tribebase.postMoudle.PasswordIsCorrectMoudle;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;

/**
 * 修改权限密码
 */
public class PowerPasswordPresenter implements RequestManager.RequestCallback {

    // request codes
    private static final int VERIFY_PASSWORD_IS_CORRECT = -1;
    /**
     * success() and failure() switch on these request codes to tell the verification reply from
     * the update reply.
     */
    private static final int UPDATE_TRIBE_POWER_PASSWORD = -2;

    private Context context;
    private MyDialog passwordDialog;
    /**
     * tribeId and newPassword carry the values from the confirm click to success(), which builds
     * the second request from them. A later confirm overwrites them.
     */
    private String tribeId;
    private String newPassword;
    private MyDialog errorDialog;

    public PowerPasswordPresenter(Context context) {
        this.context = context;
    }

    public void showChangePasswordDialog(final String tribeId) {
        // The dialog is created once per presenter and then reused. The listeners below are set
        // again on each call, so they capture the tribeId of the current call.
        if (passwordDialog == null) {
            passwordDialog = new MyDialog(context, R.layout.view_update_trible_password_pop);
        }
        passwordDialog.setDialog();

        final MyEditText originalInput = (MyEditText) passwordDialog.getView(R.id.originalPassword);
        final MyEditText newInput = (MyEditText) passwordDialog.getView(R.id.newsPassword);
        passwordDialog.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.disMissFail();
            }
        });
        passwordDialog.getView(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: original accepted by StringUtil.compare, original
                // exactly six characters, new accepted, new exactly six characters. The first
                // check that fails shows its toast, and nothing is sent. Only the length is
                // tested, so "12345a" passes the six-character check.
                if (StringUtil.compare(originalInput.getText().toString())) {
                    if (originalInput.getText().toString().length() == 6) {
                        if (StringUtil.compare(newInput.getText().toString())) {
                            if (newInput.getText().toString().length() == 6) {
                                // Both fields must be written before the post, because the reply
                                // handler reads them to build the update request.
                                newPassword = newInput.getText().toString();
                                PowerPasswordPresenter.this.tribeId = tribeId;
                                // The verification body carries the original password and null for
                                // the new one. The update request in success() has the same shape
                                // with the roles swapped.
                                RequestManager.getInstance().showDialog(context, "密码校验中...").postModule("http://203.0.113.10:8081/app/rest/club/doCommitPowerPassword"
                                        , new PasswordIsCorrectMoudle(tribeId, UserState.getKey(), originalInput.getText().toString(), null),
                                        PassWord_Is_CorrectBean.class, VERIFY_PASSWORD_IS_CORRECT, PowerPasswordPresenter.this, false, null);
                            } else {
                                MyToast.getInstance().toast("密码应为6位数字");
                            }
                        } else {
                            MyToast.getInstance().toast("请输入新密码");
                        }
                    } else {
                        MyToast.getInstance().toast("原始密码应为6位数字");
                    }
                } else {
                    MyToast.getInstance().toast("请输入原始密码");
                }
            }
        });
    }

    /**
     * 原始密码有误提示框
     */
    private void showPasswordErrorDialog() {
        // Built lazily and reused like passwordDialog. Its forget-password action only shows a
        // toast.
        if (errorDialog == null) {
            errorDialog = new MyDialog(context, R.layout.view_original_password_error_dialog);
        }
        errorDialog.setDialog();
        errorDialog.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.disMissFail();
            }
        });
        errorDialog.getView(R.id.forgetPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.getInstance().toast("请联系平台客服");
            }
        });
    }

    @Override
    public void failure(String msg, int code) {
        // A failed verification or update only shows the message. The input dialog stays open, so
        // the user can confirm again.
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T result, int code) {
        switch (code) {
            case VERIFY_PASSWORD_IS_CORRECT:
                PassWord_Is_CorrectBean correctBean = (PassWord_Is_CorrectBean) result;
                if (correctBean != null) {
                    // Commit code 1 means the original password was accepted, so the update is
                    // sent. Code 2 leads to the error dialog. Any other code, or a null bean, does
                    // nothing visible.
                    if (correctBean.getCommitCode() == 1) {
                        RequestManager.getInstance().showDialog(context, "修改中...").postModule("http://203.0.113.10:8081/app/rest/club/doUpdatePowerPassword",
                                new PasswordIsCorrectMoudle(tribeId, UserState.getKey(), null, newPassword), BaseBean.class,
                                UPDATE_TRIBE_POWER_PASSWORD, PowerPasswordPresenter.this, false, null);
                    } else if (correctBean.getCommitCode() == 2) {
                        MyToast.getInstance().toast(correctBean.getMessage());
                        passwordDialog.disMissFail();
                        showPasswordErrorDialog();
                    }
                }
                break;
            case UPDATE_TRIBE_POWER_PASSWORD:
                // A non-null reply has its message shown and closes the input dialog. The reply's
                // own status is not inspected.
                if (result != null) {
                    MyToast.getInstance().toast(result.getMessage());
                    passwordDialog.disMissFail();
                }
                break;
        }
    }
}
