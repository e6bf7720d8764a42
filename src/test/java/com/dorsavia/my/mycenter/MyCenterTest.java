package com.dorsavia.my.mycenter;

import android.app.Activity;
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
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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
