package com.dordaro.xdz.game.functionalmodule.foruminfo;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardListActivity;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.R;
import com.dordaro.xdzx.StartApp;
import com.dorsavia.szsy.community.gameforum.ac.ForumListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game forums, from the community tab's forum tile, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private final StubServer server = StubServer.start();

    @Test
    public void forumHomeListsRecommendedForumsRefreshesAndOpensABoard() {
        ForumListActivity home = openForumHome(StartApp.startMainActivity());
        RecyclerView recommended = home.findViewById(R.id.forrumRecyclerView);
        Await.until(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 4);
        // Logged out, the followed strip gives way to its hint and the link to more forums.
        assertTrue(home.findViewById(R.id.searchMoreforum).isShown());

        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        Await.until(() -> !refresh.isRefreshing());

        recommended.measure(0, 0);
        recommended.layout(0, 0, 1000, 4000);
        recommended.getChildAt(1).performClick();
        CardListActivity board = Await.next(home, CardListActivity.class);
        assertEquals(((android.widget.TextView) recommended.getChildAt(1).findViewById(R.id.forumName)).getText().toString(),
                ((android.widget.TextView) board.findViewById(R.id.top_bar_title_name)).getText().toString());
    }

    /** Opens the community tab and its forum tile. */
    private static ForumListActivity openForumHome(Activity start) {
        MainActivity main = (MainActivity) start;
        main.findViewById(R.id.myRadioGroup);
        ((android.view.ViewGroup) ReflectionHelpers.getField(main, "myRadioGroup")).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.forumLayout).performClick();
        return Await.next(main, ForumListActivity.class);
    }
}
