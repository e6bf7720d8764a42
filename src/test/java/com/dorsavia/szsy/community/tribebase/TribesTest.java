package com.dorsavia.szsy.community.tribebase;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.R;
import com.dordaro.xdzx.StartApp;
import com.dordaro.xdzx.loginOrRegister.LoginActivity;
import com.dorsavia.szsy.community.tribebase.activity.CreateTribeActivity;
import com.dorsavia.szsy.community.tribebase.activity.SearchTribeActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeBaseActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tribes of the community tab: directory, search, create, tribe home, notices, introduction, growth and member cards. */
@RunWith(RobolectricTestRunner.class)
public class TribesTest {

    private final StubServer server = StubServer.start();

    @Test
    public void directoryPagesOpensATribeAndKeepsTheHeaderClosed() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        TribeBaseActivity directory = openDirectory(main);
        RecyclerView list = directory.findViewById(R.id.lRecyclerView);
        Await.until(() -> rows(list) == 10);
        list.scrollBy(0, 100000);
        Await.until(() -> rows(list) == 13);

        directory.findViewById(R.id.top_bar_right_image).performClick();
        Await.next(directory, LoginActivity.class);

        clickRow(list, 1);
        TribeInfoActivity home = Await.next(directory, TribeInfoActivity.class);
        Await.until(() -> "龙腾部落".equals(text(home, R.id.tribleName)));

        directory.findViewById(R.id.i_down).performClick();
        assertEquals(View.GONE, directory.findViewById(R.id.topRelayout).getVisibility());
        assertNull(openDirectory(main).findViewById(R.id.i_down));
    }

    @Test
    public void searchListsMatchingTribesByPages() {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        TribeBaseActivity directory = openDirectory(main);
        directory.findViewById(R.id.searchTribeContent).performClick();
        SearchTribeActivity search = Await.next(directory, SearchTribeActivity.class);
        RecyclerView list = search.findViewById(R.id.lRecyclerView);

        search.findViewById(R.id.top_bar_right_confirm).performClick();
        assertEquals(search.getString(R.string.search_tribe_notNull_toast), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("部落");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> rows(list) == 10);
        list.scrollBy(0, 100000);
        Await.until(() -> rows(list) == 13);

        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("没有这个");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> search.findViewById(R.id.notFindDataView).getVisibility() == View.VISIBLE);

        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("龙腾");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> rows(list) == 1);
        assertEquals(View.GONE, search.findViewById(R.id.notFindDataView).getVisibility());
        clickRow(list, 0);
        TribeInfoActivity home = Await.next(search, TribeInfoActivity.class);
        Await.until(() -> "龙腾部落".equals(text(home, R.id.tribleName)));
    }

    /** The tribe directory, as tab 2's tribe tile opens it. */
    private static TribeBaseActivity openDirectory(MainActivity main) {
        main.findViewById(R.id.tribeLayout).performClick();
        return Await.next(main, TribeBaseActivity.class);
    }

    /** The rows a paged list holds, without its refresh header and load-more footer. */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    /** Taps a row of a paged list, header row left out. */
    private static void clickRow(RecyclerView list, int row) {
        list.scrollToPosition(row + 1);
        Await.until(() -> list.findViewHolderForAdapterPosition(row + 1) != null);
        list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
