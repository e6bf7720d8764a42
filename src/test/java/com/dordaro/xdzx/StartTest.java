/*
 * Starts the app the way StartApp does and checks its tabs and its work at start. The first test
 * clicks each tab and checks that the pager shows the matching fragment. The second test raises
 * the server's version, sets a kept tribe, then waits for the update dialog, the cached advert and
 * the cached tribe members. It restores versionCode in finally.
 */
package com.dordaro.xdzx;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordaro.xdz.game.fragment.HomeFragment;
import com.dordaro.xdz.zx.Fragment.ZXFragment;
import com.dorsavia.my.mycenter.fragment.MyUserCenterFragment;
import com.dorsavia.szsy.community.CommunityFragment;

import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdzx.greendao.dao.AdvertisementBeanDao;
import com.dorsavia.szsy.community.greendao.dao.GroupUserBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.NoslideViewpage;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromWellComeAndEachTabShowsItsPage() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        // The activity's own bound views: the ZX tab holds another view with the id myRadioGroup.
        ViewGroup tabs = main.myRadioGroup;
        NoslideViewpage pager = main.noslideViewpage;
        Class<?>[] pages = {HomeFragment.class, ZXFragment.class, CommunityFragment.class, MyUserCenterFragment.class};
        // Going from the last tab down means each click moves the pager away from the page it was
        // on.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The adapter's fragment for the page must be of the expected class and its view must
            // be on screen.
            BaseFragment page = ((FragmentPageAdapter) pager.getAdapter()).getItem(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getView().isShown());
        }
    }

    @Test
    public void startCachesTheAdvertOffersTheNewVersionAndLoadsTheTribeMembers() {
        StubServer server = StubServer.start();
        JSONObject latest = server.data().getJSONObject("versions").getJSONObject("1");
        // Setting versionCode to 2 makes start offer an update. finally puts 1 back for later
        // tests of this JVM.
        latest.put("versionCode", 2);
        // A user kept logged in from an earlier start, in tribe 2001.
        UserState.setFamily("2001");
        try {
            Activity main = StartApp.startMainActivity();
            // The dialog appears only after the version request answers, so the test waits for it.
            Await.until(() -> versionDialog() != null);
            assertEquals(latest.getString("versionDescribe"), versionDialog().getText().toString());

            AdvertisementBeanDao adverts = com.dordaro.xdzx.greendao.util.SqlManager.getInstances(main).getDaoSession().getAdvertisementBeanDao();
            // The advert is stored once, with the gameName the server sent.
            Await.until(() -> adverts.loadAll().size() == 1);
            assertEquals(server.data().getJSONObject("advert").getString("gameName"), adverts.loadAll().get(0).getGameName());

            GroupUserBeanDao members = com.dorsavia.szsy.community.greendao.util.SqlManager.getInstances(main).getDaoSession().getGroupUserBeanDao();
            int seeded = server.data().getJSONArray("tribes").getJSONObject(0).getJSONArray("members").size();
            // The member cache must match the size of the server's first tribe's members array.
            Await.until(() -> members.loadAll().size() == seeded);
        } finally {
            latest.put("versionCode", 1);
        }
    }

    /** The text of the version dialog on screen, if there is one. */
    private static TextView versionDialog() {
        // getShownDialogs also returns dialogs shown earlier and since dismissed, so only one
        // still showing with a content view counts.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.content) != null) {
                return (TextView) dialog.findViewById(R.id.content);
            }
        }
        return null;
    }
}
