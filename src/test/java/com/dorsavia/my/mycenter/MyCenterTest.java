package com.dorsavia.my.mycenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.activity.MyCollectionActivity;
import com.dorsavia.my.mycenter.activity.MyFansActivity;
import com.dorsavia.my.mycenter.activity.MyFollowForumActivity;
import com.dorsavia.my.mycenter.activity.MyFollowUserActivity;
import com.dorsavia.my.mycenter.activity.MyPackageActivity;
import com.dorsavia.my.mycenter.activity.SettingActivity;
import com.dorsavia.my.mycenter.packagemalls.activity.PackageMailsActivity;
import com.dorsavia.my.mycenter.activity.MessageSettingActivity;
import com.dorsavia.my.mygreendao.bean.SearchGamePackageBean;
import com.dorsavia.my.mygreendao.util.SQL_operation;
import com.dorsavia.my.mygreendao.util.SqlManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.suke.widget.SwitchButton;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.my.mycenter.activity.EditDataActivity;
import com.dorsavia.my.mycenter.activity.InputAutographActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;

import mibeTro.Util.util.DataKeeper;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.util.UserState;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3, my center, and the screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {

    private final StubServer server = StubServer.start();

    @Test
    public void myCenterShowsTheLoginPromptThenTheUserAndOpensItsScreens() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        assertEquals(View.VISIBLE, main.findViewById(R.id.notRelayout).getVisibility());
        main.findViewById(R.id.mypackage).performClick();
        assertEquals("com.dordaro.xdzx.login", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.myCollection).performClick();
        assertEquals("com.dordaro.xdzx.login", shadowOf(main).getNextStartedActivity().getAction());

        EMClient.getInstance().logout(false, null);
        MainActivity my = Await.startLoggedIn("13800000001");
        TextView name = my.findViewById(R.id.name);
        Await.until(() -> "玩家一号".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, my.findViewById(R.id.loginRelayout).getVisibility());
        assertEquals("星海征途老玩家", text(my, R.id.describe));
        assertEquals(String.valueOf(count("userId")), text(my, R.id.followNumber));
        assertEquals(String.valueOf(count("followId")), text(my, R.id.fansNumber));
        assertEquals("1001", EMClient.getInstance().getCurrentUser());

        int[] buttons = {R.id.package_Mall, R.id.mypackage, R.id.myCollection, R.id.followNumberLayout,
                R.id.fansNumberLayout, R.id.followForumLayout, R.id.setting1};
        Class<?>[] screens = {PackageMailsActivity.class, MyPackageActivity.class, MyCollectionActivity.class,
                MyFollowUserActivity.class, MyFansActivity.class, MyFollowForumActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            my.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void editProfileUploadsTheAvatarAndStoresTheFields() throws Exception {
        MainActivity my = Await.startLoggedIn("13800000014");
        my.findViewById(R.id.update).performClick();
        EditDataActivity edit = Await.next(my, EditDataActivity.class);
        EditText alias = edit.findViewById(R.id.inputAlias);
        Await.until(() -> alias.getText().length() > 0);

        edit.findViewById(R.id.editUserIcon).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        alias.setText("新名字");
        edit.findViewById(R.id.sexLayout).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        sex.getListView().performItemClick(null, 1, 1);
        edit.findViewById(R.id.birthdayLayout).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(2001, 1, 3);
        birthday.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.signatoryLayout).performClick();
        Intent sign = shadowOf(edit).getNextStartedActivityForResult().intent;
        InputAutographActivity autograph = Robolectric.buildActivity(InputAutographActivity.class, sign).setup().get();
        ((EditText) autograph.findViewById(R.id.myEdittext)).setText("新的签名");
        autograph.findViewById(R.id.top_bar_right_confirm).performClick();
        shadowOf(edit).receiveResult(sign, shadowOf(autograph).getResultCode(), shadowOf(autograph).getResultIntent());

        edit.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(edit::isFinishing);
        JSONObject user = server.data().getJSONArray("users").getJSONObject(13);
        assertEquals("0", user.getString("sex"));
        assertEquals("2001-02-03", user.getString("birthday"));
        assertTrue(user.getString("headpic").startsWith(StubServer.BASE + "/upload/head/"));
        TextView name = my.findViewById(R.id.name);
        Await.until(() -> "新名字".equals(name.getText().toString()));
        assertEquals("新的签名", text(my, R.id.describe));
    }

    @Test
    public void settingsKeepTheSwitchesClearTheCacheAndLogOut() throws Exception {
        EMClient.getInstance().logout(false, null);
        MainActivity my = Await.startLoggedIn("13800000001");
        Await.until(() -> EMClient.getInstance().isLoggedInBefore());
        File cached = new File(MyFilePaht.getSdkaPath(), "image/cached.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        Context app = RuntimeEnvironment.getApplication();
        SQL_operation.getInstances(SqlManager.getInstances(app).getDaoSession().getSearchGamePackageBeanDao())
                .insert(new SearchGamePackageBean(null, "星海", 1L));
        my.findViewById(R.id.setting1).performClick();
        SettingActivity settings = Await.next(my, SettingActivity.class);
        TextView size = settings.findViewById(R.id.cacheSize);
        Await.until(() -> size.getText().length() > 0 && !"0k".equals(size.getText().toString()));

        turn(settings.findViewById(R.id.switchButton), true);
        assertTrue(DataKeeper.getInstance().get("save_flow", false));
        settings.findViewById(R.id.message_notification_setting).performClick();
        MessageSettingActivity messages = Await.next(settings, MessageSettingActivity.class);
        turn(messages.findViewById(R.id.groupChat_switchButton), false);
        assertFalse(DataKeeper.getInstance().get("group_chat", true));
        Await.until(() -> blockedGroups().contains("3001"));
        turn(messages.findViewById(R.id.groupChat_switchButton), true);
        Await.until(() -> !blockedGroups().contains("3001"));

        settings.findViewById(R.id.update_data).performClick();
        assertEquals(EditDataActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.update_password).performClick();
        Intent password = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.dordaro.xdzx.register", password.getAction());
        assertEquals("failPassword", password.getStringExtra("Tag"));

        settings.findViewById(R.id.clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operaConfirm).performClick();
        Await.until(() -> "0k".equals(size.getText().toString()) && !cached.exists());
        Await.until(() -> SQL_operation.getInstances(SqlManager.getInstances(app).getDaoSession().getSearchGamePackageBeanDao()).query().isEmpty());

        settings.findViewById(R.id.exitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operaConfirm).performClick();
        Await.until(() -> settings.isFinishing() && !EMClient.getInstance().isLoggedInBefore());
        assertFalse(UserState.isLogin());
        assertEquals(View.VISIBLE, my.findViewById(R.id.notRelayout).getVisibility());
    }

    /** Turns a switch as a tap does, and lets its animation end. */
    private static void turn(SwitchButton button, boolean checked) {
        button.setChecked(checked);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The groups whose messages the chat stand-in blocks. */
    @SuppressWarnings("unchecked")
    private static Set<String> blockedGroups() {
        try {
            Field field = EMGroupManager.class.getDeclaredField("blockedGroups");
            field.setAccessible(true);
            return (Set<String>) field.get(EMClient.getInstance().groupManager());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The follows rows of user 1001 under the given field. */
    private int count(String field) {
        int n = 0;
        for (int i = 0; i < server.data().getJSONArray("follows").size(); i++) {
            n += "1001".equals(server.data().getJSONArray("follows").getJSONObject(i).getString(field)) ? 1 : 0;
        }
        return n;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
