/*
 * Shows hot games as icon-and-name rows. It starts no screen itself and passes the tapped game to
 * the ItemClickListener given at construction, so the caller decides what a tap does.
 */
package com.dordaro.xdz.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.callback.ItemClickListener;

import java.util.ArrayList;

import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.imageUtil.ImageManager;

/**
 * 首页热门游戏横向列表
 */
public class HotGameAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Public list backing the rows; may be null.
     */
    public ArrayList<APK_list_Bean.GamesBean> apkList;
    private ItemClickListener itemClickListener;

    public HotGameAdapter(ArrayList<APK_list_Bean.GamesBean> apkList, ItemClickListener itemClickListener) {
        this.apkList = apkList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hot_game, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // final so that the click listener created below keeps this row's game.
        final APK_list_Bean.GamesBean game = apkList.get(position);
        ImageView icon = (ImageView) holder.getView(R.id.gameIcon);
        ImageManager.getInstance().setRectangleImage(icon, game.getGameLogo(),
                icon.getResources().getDimensionPixelSize(R.dimen.image_radio));
        holder.setText(R.id.gameName, game.getGameName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, rows ignore taps.
                if (itemClickListener != null) {
                    itemClickListener.onClickItem(game);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return apkList == null ? 0 : apkList.size();
    }
}
