package com.dordaro.xdzx;

import android.view.ViewGroup;

import com.dordaro.xdz.game.fragment.HomeFragment;
import com.dordaro.xdz.zx.Fragment.ZXFragment;
import com.dorsavia.my.mycenter.fragment.MyUserCenterFragment;
import com.dorsavia.szsy.community.CommunityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mibeTro.Util.adapter.FragmentPageAdapter;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.view.NoslideViewpage;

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
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            BaseFragment page = ((FragmentPageAdapter) pager.getAdapter()).getItem(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getView().isShown());
        }
    }
}
