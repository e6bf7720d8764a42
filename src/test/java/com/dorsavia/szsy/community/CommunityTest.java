package com.dorsavia.szsy.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordaro.xdz.zx.ac.LivePlayActivity;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;
import com.dorsavia.szsy.community.playerlive.activity.LiveListActivity;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The community tab's tiles, account trading and the live list, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private final StubServer server = StubServer.start();

    @Test
    public void liveListPagesRefreshesAndOpensALive() {
        MainActivity main = communityTab(StartApp.startMainActivity());
        main.findViewById(R.id.liveLayout).performClick();
        LiveListActivity lives = Await.next(main, LiveListActivity.class);
        RecyclerView list = lives.findViewById(R.id.layout_swipe_refresh);
        Await.until(() -> rows(list) == 10);
        ReflectionHelpers.<OnLoadMoreListener>getField(list, "loadMoreListener").onLoadMore();
        Await.until(() -> rows(list) == server.data().getJSONArray("lives").size());
        ReflectionHelpers.<OnRefreshListener>getField(list, "refreshListener").onRefresh();
        Await.until(() -> rows(list) == 10);

        View row = layout(list).getChildAt(2);
        row.performClick();
        LivePlayActivity play = Await.next(lives, LivePlayActivity.class);
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        assertEquals(name, play.getIntent().getStringExtra("name"));
        assertEquals(server.data().getJSONArray("lives").stream().map(live -> (com.alibaba.fastjson.JSONObject) live)
                .filter(live -> live.getString("zbName").equals(name)).findFirst().get().getString("liveAddress"),
                play.getIntent().getStringExtra("videoUrl"));
    }

    /** Main screen switched to the community tab. */
    private static MainActivity communityTab(android.app.Activity start) {
        MainActivity main = (MainActivity) start;
        ((ViewGroup) ReflectionHelpers.getField(main, "myRadioGroup")).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The rows of an LRecyclerView, its refresh header and load-more footer left out. */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    /** Lays the list out tall enough to show all its rows. */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list;
    }
}
