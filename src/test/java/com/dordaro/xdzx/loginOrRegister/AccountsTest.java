/*
 * Exercises register, login and password reset through screens opened from the My tab's login
 * prompt. Codes come from server.accounts().sentCode, so each test types the code the server
 * issued. The register test runs the code timer service itself and checks the countdown label. The
 * reset test puts the seeded password back at the end.
 */
package com.dordaro.xdzx.loginOrRegister;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.R;
import com.dordaro.xdzx.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mibeTro.Util.service.CodeTimerService;
import mibeTro.Util.util.UserState;
import stubserver.StubServer;

import static com.dordaro.xdzx.Await.type;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, login and reset password, from the My tab's login prompt, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private final StubServer server = StubServer.start();

    @Test
    public void registerSendsACodeCountsDownAndCreatesTheAccount() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = Await.next(login, RegisterActivity.class);

        // A ten-digit number is rejected by a toast, and no code is requested.
        type(register, R.id.phone, "1390000009");
        register.send_code.performClick();
        assertToast(register.getString(R.string.please_input_Correct_phone));

        String phone = "13900000009";
        type(register, R.id.phone, phone);
        register.send_code.performClick();
        // The token arrives with the code request's answer, so the test waits for it before
        // reading the service intent.
        Await.until(() -> !register.token.isEmpty());
        // Robolectric only records started services, so the timer is built from the recorded
        // intent and started by hand.
        ServiceController<CodeTimerService> timer = Robolectric.buildService(CodeTimerService.class,
                shadowOf(register).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        assertFalse(register.send_code.isEnabled());
        // The countdown starts at 60 and reads 59 after one second.
        assertEquals(register.getString(R.string.send_code) + "(60)", register.send_code.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(register.getString(R.string.send_code) + "(59)", register.send_code.getText().toString());

        type(register, R.id.code, server.accounts().sentCode(phone));
        typePasswords(register, "abc123", "abc123");
        register.registerbutton.performClick();
        // The code and passwords are right, but the agreement box is unchecked.
        assertToast(register.getString(R.string.need_Agree_xy));

        ((CheckBox) register.findViewById(R.id.isConsentIp)).setChecked(true);
        typePasswords(register, "abc123", "abc124");
        register.registerbutton.performClick();
        // Mismatched passwords are caught with a toast before any request.
        assertToast(register.getString(R.string.please_keep_password));

        typePasswords(register, "abc123", "abc123");
        type(register, R.id.code, server.accounts().sentCode(phone) + "1");
        // A wrong code is refused, the server's message is shown as a toast, and the screen stays
        // open.
        register.registerbutton.performClick();
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.code, server.accounts().sentCode(phone));
        register.registerbutton.performClick();
        Await.until(register::isFinishing);
        assertToast(register.getString(R.string.register_success));
        // Destroyed once registration is done, so its countdown stops.
        timer.destroy();

        logIn(login, phone, "abc123");
        Await.until(login::isFinishing);
    }

    @Test
    public void loginFillsTheUserStateAndAnswersTheCaller() {
        LoginActivity login = openLogin();
        // An empty phone number is refused with a toast, before any request.
        logIn(login, "", "123456");
        assertToast(login.getString(R.string.phone_no_null));
        logIn(login, "13800000001", "wrong");
        Await.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves UserState logged out.
        assertFalse(UserState.isLogin());

        logIn(login, "13800000001", "123456");
        Await.until(login::isFinishing);
        assertTrue(UserState.isLogin());
        assertEquals("1001", UserState.getKey());
        assertEquals("2001", UserState.getFamily());
        assertEquals("3001", UserState.getGroupId());
        // Success fills the key, tribe and group ids, returns result code 200 to the caller and
        // sends a loginSuccess broadcast.
        assertEquals(200, shadowOf(login).getResultCode());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "loginSuccess".equals(intent.getAction())));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        LoginActivity login = openLogin();
        // Forgot-password opens RegisterActivity for a reset.
        login.findViewById(R.id.failPassword).performClick();
        RegisterActivity reset = Await.next(login, RegisterActivity.class);
        // Settings opens the same screen through its action.
        assertEquals(RegisterActivity.class.getName(), login.getPackageManager()
                .resolveActivity(new android.content.Intent("com.dordaro.xdzx.register"), 0).activityInfo.name);

        String phone = "13800000002";
        type(reset, R.id.phone, phone);
        reset.send_code.performClick();
        Await.until(() -> !reset.token.isEmpty());
        type(reset, R.id.code, server.accounts().sentCode(phone));
        typePasswords(reset, "654321", "654321");
        reset.registerbutton.performClick();
        Await.until(() -> reset.getString(R.string.update_password_success).equals(ShadowToast.getTextOfLatestToast()));

        // After the reset the old password is refused and the new one accepted.
        logIn(login, phone, "123456");
        Await.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, phone, "654321");
        Await.until(login::isFinishing);
        // Other tests of this JVM log in with the seeded password.
        server.data().getJSONArray("users").getJSONObject(1).put("password", "123456");
    }

    /** The login screen, opened the way the My tab's login prompt opens it. */
    private static LoginActivity openLogin() {
        // Opens the main screen logged out, so the My tab's login prompt is there to click.
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        main.findViewById(R.id.forthwith_Login).performClick();
        return Await.next(main, LoginActivity.class);
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.user, phone);
        ((EditText) login.inputpassword.findViewById(R.id.password)).setText(password);
        login.loginbutton.performClick();
    }

    private static void typePasswords(RegisterActivity screen, String first, String again) {
        ((EditText) screen.inputpassword.findViewById(R.id.password)).setText(first);
        ((EditText) screen.againPassword.findViewById(R.id.password)).setText(again);
    }


    private static void assertToast(String text) {
        // Idling first lets a toast posted on the main looper appear before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
