/*
 * Checks login, registration, password-reset and SMS-code input, posts each as a request through
 * the shared RequestManager, and sends the reply back to the matching UI callback. Each request
 * carries an integer code (0 register code, 1 login, 2 register, 4 update code, 5 reset), and
 * failure and success both switch on it, so a new request needs its code handled in both switches.
 * A successful login also fills UserState and enters the tribe group. A callback passed as null
 * makes its own entry method throw, while the other flows still work.
 */
package com.dordaro.xdzx.loginOrRegister.account;

import android.content.Context;

import com.dordaro.xdzx.R;
import com.dordaro.xdzx.bean.LoginBean;
import com.dordaro.xdzx.bean.RegisterBean;
import com.dordaro.xdzx.bean.RegisterCodeBean;
import com.dordaro.xdzx.bean.Update_Send_Code_Bean;
import com.dordaro.xdzx.moudle.LoginMoudle;
import com.dordaro.xdzx.moudle.RegisterCodeMoudle;
import com.dordaro.xdzx.moudle.RegisterMoudle;
import com.dorsavia.szsy.community.tribebase.TribeGroupManager;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.DeviceUuidFactory;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;

public class LoginRegisterPresenter implements RequestManager.RequestCallback {


    /**
     * Used for string resources and for building the device id.
     */
    private Context context;

    private LoginRegisterCallbacks.LoginCallback loginCallback;

    private LoginRegisterCallbacks.RegisterCallback registerCallback;

    private LoginRegisterCallbacks.SendCodeCallback sendCodeCallback;

    private LoginRegisterCallbacks.PasswordResetCallback passwordResetCallback;
    public LoginRegisterPresenter(Context context,
                                  LoginRegisterCallbacks.LoginCallback loginCallback
            , LoginRegisterCallbacks.RegisterCallback registerCallback
            , LoginRegisterCallbacks.SendCodeCallback sendCodeCallback
            , LoginRegisterCallbacks.PasswordResetCallback passwordResetCallback) {
        this.context = context;
        this.loginCallback = loginCallback;
        this.registerCallback = registerCallback;
        this.sendCodeCallback = sendCodeCallback;
        this.passwordResetCallback = passwordResetCallback;
    }

    /**
     * If StringUtil.compare rejects the user name or the password, onLoginFail reports it before
     * anything starts, so onLoginStart fires only for requests that are actually posted.
     */
    public void login(String userName, String password) {

        if (loginCallback == null) {
            throw new NullPointerException("请传递正确的登录接口 LoginAndRegister.Login");
        } else {
            if (!StringUtil.compare(userName)) {
                loginCallback.onLoginFail(context.getString(R.string.phone_no_null));
                return;
            }
            if (!StringUtil.compare(password)) {
                loginCallback.onLoginFail(context.getString(R.string.password_no_null));
                return;
            }
            loginCallback.onLoginStart();

            // The user name is stored before the reply arrives, so it stays set even when the
            // login fails.
            UserState.setName(userName);

            DeviceUuidFactory uuid = new DeviceUuidFactory(context);

            // clientmac is the high 64 bits of the device UUID written as a signed decimal: high
            // bits 0x000000000000002A give "42", and a set top bit gives a negative number.
            // Request code 1 sends the reply to the login branches.
            RequestManager.getInstance().postModule("http://203.0.113.5:8081/sanzang/rest/szuser/login", new LoginMoudle(userName, password, uuid.getDeviceUuid().getMostSignificantBits() + ""), LoginBean.class, 1, this, false, null);
        }
    }

    /**
     * Checks run in order: an 11-character phone number, then all password fields accepted by
     * StringUtil.compare, then password equal to confirmPassword. The first failing check reports
     * its message and no request is sent, so a 10-character number never reaches the password
     * checks. smid and sms are not checked here.
     */
    public void register(String smid, String sms, String password, String confirmPassword, String telephone) {
        if (registerCallback == null) {
            throw new NullPointerException("请传递正确的注册接口 LoginAndRegister.register");
        } else {
            if (StringUtil.compare(telephone) && telephone.length() == 11) {
                if (StringUtil.compare(password) && StringUtil.compare(password) && StringUtil.compare(confirmPassword)) {
                    if (StringUtil.compare(password, confirmPassword)) {
                        registerCallback.onRegisterStart();
                        DeviceUuidFactory uuid = new DeviceUuidFactory(context);
                        // Request code 2 makes the reply arrive as a RegisterBean, whose code 0
                        // means success.
                        RequestManager.getInstance().postModule("http://203.0.113.5:8081/sanzang/rest/szuser/register", new RegisterMoudle(smid, sms, password, telephone, uuid.getDeviceUuid().getMostSignificantBits() + ""), RegisterBean.class, 2, this, false, null);
                    } else {
                        registerCallback.onRegisterError(context.getString(R.string.please_keep_password));
                    }
                } else {
                    registerCallback.onRegisterError(context.getString(R.string.please_inadequate_data));
                }
            } else {
                registerCallback.onRegisterError(context.getString(R.string.please_inadequate_data));
            }
        }
    }

    /**
     * Runs the same checks and sends the same payload as register, but posts to the
     * change-password endpoint with request code 5, so replies go to passwordResetCallback.
     */
    public void resetPassword(String smid, String sms, String password, String confirmPassword, String telephone) {
        if (passwordResetCallback == null) {
            throw new NullPointerException("请传递正确的修改密码接口 LoginAndRegister.updatePassword");
        } else {
            if (StringUtil.compare(telephone) && telephone.length() == 11) {
                if (StringUtil.compare(password) && StringUtil.compare(password) && StringUtil.compare(confirmPassword)) {
                    if (StringUtil.compare(password, confirmPassword)) {
                        passwordResetCallback.onResetStart();
                        DeviceUuidFactory uuid = new DeviceUuidFactory(context);
                        RequestManager.getInstance().postModule("http://203.0.113.5:8081/sanzang/rest/szuser/changePassword", new RegisterMoudle(smid, sms, password, telephone, uuid.getDeviceUuid().getMostSignificantBits() + ""), RegisterBean.class, 5, this, false, null);
                    } else {
                        passwordResetCallback.onResetError(context.getString(R.string.please_keep_password));
                    }
                } else {
                    passwordResetCallback.onResetError(context.getString(R.string.please_inadequate_data));
                }
            } else {
                passwordResetCallback.onResetError(context.getString(R.string.please_inadequate_data));
            }
        }
    }

    /**
     * Only an 11-character number is posted, with request code 0. The smid from a successful reply
     * is what register needs later.
     */
    public void sendRegisterCode(String mobiles) {
        if (sendCodeCallback == null) {
            throw new NullPointerException("请传递正确的注册接口 LoginAndRegister.sendCode");
        } else {
            if (StringUtil.compare(mobiles) && mobiles.length() == 11) {
                sendCodeCallback.onSending();
                RequestManager.getInstance().postModule("http://203.0.113.5:8081/sanzang/rest/szuser/registerCode", new RegisterCodeMoudle(mobiles), RegisterCodeBean.class, 0, this, false, null);
            } else {
                sendCodeCallback.onSendError(context.getString(R.string.please_input_Correct_phone));
            }
        }
    }

    /**
     * Uses the same check as sendRegisterCode but request code 4 and an Update_Send_Code_Bean
     * reply, whose SMS id feeds resetPassword. Both sends report through the same
     * sendCodeCallback.
     */
    public void sendUpdateCode(String mobiles) {
        if (sendCodeCallback == null) {
            throw new NullPointerException("请传递正确的注册接口 LoginAndRegister.sendCode");
        } else {
            if (StringUtil.compare(mobiles) && mobiles.length() == 11) {
                sendCodeCallback.onSending();
                RequestManager.getInstance().postModule("http://203.0.113.5:8081/sanzang/rest/szuser/sfyz", new RegisterCodeMoudle(mobiles), Update_Send_Code_Bean.class, 4, this, false, null);
            } else {
                sendCodeCallback.onSendError(context.getString(R.string.please_input_Correct_phone));
            }
        }
    }

    /**
     * Maps the request code back to the flow that sent it, and codes -1 and 3 do nothing. The
     * matching callback is called without a null check, so it must have been supplied.
     */
    @Override
    public void failure(String error, int code) {
        switch (code) {
            case -1:
                break;
            case 0:
                sendCodeCallback.onSendError(error);
                break;
            case 1:
                loginCallback.onLoginFail(error);
                break;
            case 2:
                registerCallback.onRegisterError(error);
                break;
            case 3:
                break;
            case 4:
                sendCodeCallback.onSendError(error);
                break;
            case 5:
                passwordResetCallback.onResetError(error);
                break;

        }
    }

    @Override
    public <T extends BaseBean> void success(T object, int code) {
        switch (code) {
            case -1:
                break;
            case 0:
                RegisterCodeBean codeBean = (RegisterCodeBean) object;
                if (codeBean != null) {
                    // Counts as sent only when iszc is not 1 and isFs is 1.
                    if (CodeResponses.isCodeSent(codeBean)) {
                        sendCodeCallback.onCodeSent(codeBean.getSmId());
                    } else {
                        sendCodeCallback.onSendError(codeBean.getMessage());
                    }
                }
                break;
            case 1:
                //登录回调
                LoginBean bean = (LoginBean) object;
                if (bean != null) {
                    // A non-null userId is the only sign of a successful login. Session fields are
                    // saved before onLoginSuccess fires.
                    if (bean.getUserId() != null) {

                        UserState.setKey(bean.getUserId());
                        UserState.setFamily(bean.getFamily());
                        UserState.setGroupId(bean.getGroupId());
                        UserState.setVideoPower(bean.getPower());

                        loginCallback.onLoginSuccess();

                        TribeGroupManager.getInstance().enterGroup();

                        // The login state becomes true only after onLoginSuccess and enterGroup
                        // return, so code inside onLoginSuccess still reads the earlier state.
                        UserState.setLoginState(!false);
                    } else {
                        UserState.setLoginState(false);
                        loginCallback.onLoginFail(bean.getMessage());
                    }
                }
                break;
            case 2:
                //注册回调
                    RegisterBean bean1 = (RegisterBean) object;
                    if (bean1 != null) {
                        // Any code other than 0 is passed on as an error with the server's
                        // message.
                        switch (bean1.getCode()) {
                            case 0:
                                registerCallback.onRegisterSuccess();
                                break;
                            default:
                                registerCallback.onRegisterError(bean1.getMessage());
                                break;
                        }
                    }
                break;
            case 3:
                break;
            case 4:
                Update_Send_Code_Bean updateCodeBean = (Update_Send_Code_Bean) object;
                if (updateCodeBean != null) {
                    // This overload also shows a toast when isFs is 1.
                    if (CodeResponses.isCodeSent(updateCodeBean)) {
                        sendCodeCallback.onCodeSent(updateCodeBean.getSmsId());
                    } else {
                        sendCodeCallback.onSendError(updateCodeBean.getMessage());
                    }
                }
                break;
            case 5:
                RegisterBean bean2 = (RegisterBean) object;
                if (bean2 != null) {
                    // Same rule as registration: 0 succeeds, and any other code forwards the
                    // server message.
                    switch (bean2.getCode()) {
                        case 0:
                            passwordResetCallback.onResetSuccess();
                            break;
                        default:
                            passwordResetCallback.onResetError(bean2.getMessage());
                            break;
                    }
                }
                break;
        }
    }
}
