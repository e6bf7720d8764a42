/*
 * Shows one unpaged list of recommended games from a single HTTP endpoint, with pull-to-refresh
 * but no load-more. Requests are tagged -1 for the first load and for retries from the error view,
 * and -2 for pull-to-refresh. Both callbacks branch on those values: -2 always ends the refresh
 * animation, and -1 drives the error view. Each successful result replaces the adapter's list
 * rather than being appended to it.
 */
package com.dordaro.xdz.game.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.adapter.HomeGameListAdapter;
import com.dordaro.xdz.game.bean.APK_list_Bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.view.LoadAbnormalView;
import mibeTro.Util.view.MyToast;

public class GameRecommendFragment extends BaseFragment implements HttpManager.ResponseListener,
        LoadAbnormalView.LoadContentOnClick {

    private RecyclerView recyclerView;
    private LoadAbnormalView loadAbnormalView;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private HomeGameListAdapter homeGameListBaseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_recommend;
    }

    @Override
    protected void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        loadAbnormalView = (LoadAbnormalView) view.findViewById(R.id.loadAbnormalView);
        loadAbnormalView.initView();
        loadAbnormalView.setLoadContentOnClick(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.twinklingRefreshLayout);

        // Load-more is disabled, which is why the empty onLoadMore callback below is harmless.
        // Overscroll stays enabled for the pull gesture.
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setEnableOverScroll(true);

        setTwinklingRefreshLayoutUpdate();
    }

    private void setTwinklingRefreshLayoutUpdate() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter () {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Tag -2 marks a refresh, so the callbacks end the refresh animation and leave the
                // error view alone.
                HttpManager.getInstance().request("http://203.0.113.10:8081/api/rest/game/getGameRecommend", APK_list_Bean.class, -2, GameRecommendFragment.this);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //不分页，则取消加载更多

            }
        });
    }

    @Override
    protected void setData() {
        // Tag -1 marks the first load; a failure or a null result is shown through the error view.
        HttpManager.getInstance().request("http://203.0.113.10:8081/api/rest/game/getGameRecommend", APK_list_Bean.class, -1, this);
    }

    private void setHomeGameListBaseAdapter(ArrayList<APK_list_Bean.GamesBean> gameBeanArrayList) {
        // The adapter is created and attached on the first result. Later results replace the games
        // list reference and redraw, so items never pile up across refreshes.
        if (homeGameListBaseAdapter == null) {
            homeGameListBaseAdapter = new HomeGameListAdapter(mContext, gameBeanArrayList);
            recyclerView.setAdapter(homeGameListBaseAdapter);
        } else {
            homeGameListBaseAdapter.games = gameBeanArrayList;
            homeGameListBaseAdapter.notifyDataSetChanged();
        }
    }


    private void showErrorType(int errorType) {
        loadAbnormalView.setExceptionType(errorType);
    }

    @Override
    public void failure(String msg, int RequestType, int DBDataOrNetData) {
        MyToast.getInstance().toast(msg);
        // Every failure shows the message as a toast. Code -2 then calls finishRefreshing() on
        // the refresh layout, and code -1 passes the third argument to the error view as its type.
        switch (RequestType) {
            case -2:
                twinklingRefreshLayout.finishRefreshing();
                break;
            case -1:
                showErrorType(DBDataOrNetData);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T obj, int DBDataOrNetData) {

        // Cast to APK_list_Bean, the response class that every request in this fragment passes.
        APK_list_Bean gameBean = (APK_list_Bean) obj;

        switch (DBDataOrNetData) {
            case -2:
                twinklingRefreshLayout.finishRefreshing();
                // A null or empty refresh result keeps the list already on screen.
                if(gameBean !=null && gameBean.getGames() != null && gameBean.getGames().size()>0){
                    setHomeGameListBaseAdapter(gameBean.getGames());
                }
                break;
            case -1:
                // Only a null bean or a null list shows error type 4. A non-null empty list is
                // still bound and appears as an empty list.
                if (gameBean == null || gameBean.getGames() == null) {
                    showErrorType(4);
                } else {
                    setHomeGameListBaseAdapter(gameBean.getGames());
                }
                break;

        }
    }

    @Override
    public void onItemClick() {
        // Hides the error view and repeats the first-load request with tag -1, so its result goes
        // through the -1 branches again.
        loadAbnormalView.goneView();
        HttpManager.getInstance().request("http://203.0.113.10:8081/api/rest/game/getGameRecommend", APK_list_Bean.class, -1, this);
    }
}
