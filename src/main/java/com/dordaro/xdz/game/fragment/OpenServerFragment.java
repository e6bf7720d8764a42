/*
 * Lists a game's server opening times in a grid and highlights the cell the user taps.
 * `setGamesBean` must be called first, because `setData` reads the game id to make the request. A
 * successful answer (request code -1) builds a new adapter. The tapped position is stored on the
 * adapter as `selectPosstion`, which `convert` reads when choosing each cell's background.
 */
package com.dordaro.xdz.game.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.OpenServiceBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;

public class OpenServerFragment extends BaseFragment implements RequestManager.RequestCallback {
    private GridView gridView;
    private APK_list_Bean.GamesBean gamesBean;
    private CommonAdapter<OpenServiceBean.GameOpensBean> myBaseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_opne_service;
    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setFocusable(false);
    }

    @Override
    protected void setData() {
        // Uses `getId()` when it is non-null and falls back to `getGameId()`. No dialog is shown
        // for this request.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/game/getOpenTime?gameId=" + (gamesBean.getId() == null ? gamesBean.getGameId() : gamesBean.getId()), OpenServiceBean.class, -1, this, false, null);
        // The grid has no items until an adapter is set, so a tap can only happen after
        // `setMyBaseAdapter` has run and `myBaseAdapter` is non-null.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redrawing every cell removes the highlight from the cell that was selected
                // before.
                myBaseAdapter.selectPosstion = position;
                myBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    public OpenServerFragment setGamesBean(APK_list_Bean.GamesBean gamesBean) {
        this.gamesBean = gamesBean;
        return this;
    }

    /**
     * Each call replaces the adapter with a new one, so any earlier selection is dropped.
     */
    private void setMyBaseAdapter(ArrayList<OpenServiceBean.GameOpensBean> mDatas) {
        myBaseAdapter = new CommonAdapter<OpenServiceBean.GameOpensBean>(mContext, mDatas, R.layout.adapter_open_server_item) {
            @Override
            public void convert(CommonViewHolder holder, OpenServiceBean.GameOpensBean item, int position) {
                // The first line joins the server number and date in the `OpenNameAndTime` format,
                // and the hour is shown separately below.
                holder.setText(R.id.serverName, String.format(getString(R.string.OpenNameAndTime), item.getGameNumber(), item.getDateTime()));
                holder.setText(R.id.open_server_time, item.getHourTime());

                // Both branches set the background because cell views can be reused. Without the
                // plain branch, a reused view could keep the highlight.
                if (myBaseAdapter.selectPosstion == position) {
                    holder.getConvertView().setBackground(getResources().getDrawable(R.drawable.open_server_time_item_select));
                } else {
                    holder.getConvertView().setBackground(getResources().getDrawable(R.drawable.open_server_time_item));
                }
            }
        };
        gridView.setAdapter(myBaseAdapter);
    }

    /**
     * Failures are ignored, so the grid stays as it was.
     */
    @Override
    public void failure(String arg0, int arg1) {

    }

    @Override
    public <T extends BaseBean> void success(T arg0, int arg1) {
        switch (arg1) {
            case -1:
                OpenServiceBean openServiceBean = (OpenServiceBean) arg0;
                // A null or empty list leaves the grid unchanged.
                if (openServiceBean != null && openServiceBean.getGameOpens() != null && openServiceBean.getGameOpens().size() > 0) {
                    setMyBaseAdapter(openServiceBean.getGameOpens());

                }
                break;
        }
    }
}
