package com.dordaro.xdz.game;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dordaro.xdz.game.ac.GameInfoActivity;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Tab 0: the game home, game search, today's new servers and the APK download, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class GameHomeTest {

    private final StubServer server = StubServer.start();

    @Test
    public void homeShowsBannersHotGamesAndOpensAGame() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        ViewGroup banners = main.findViewById(R.id.loopRotarySwitchView);
        RecyclerView hotGames = main.findViewById(R.id.hot_game_recyclerview);
        Await.until(() -> banners.getChildCount() == server.data().getJSONArray("banners").size()
                && hotGames.getAdapter() != null && hotGames.getAdapter().getItemCount() == 8);
        hotGames.measure(0, 0);
        hotGames.layout(0, 0, 2000, 400);
        hotGames.getChildAt(0).performClick();
        GameInfoActivity info = Await.next(main, GameInfoActivity.class);
        assertEquals("星海征途", ((android.widget.TextView) info.findViewById(R.id.gameName)).getText().toString());
    }
}
