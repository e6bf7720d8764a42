/*
 * Binds each game to a row with icon, name, type, size, slogan and keyword view, and opens
 * GameInfoActivity with that game on tap. GameExclusiveAdapter reuses it unchanged for the paged
 * lists.
 */
package com.dordaro.xdz.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.ac.GameInfoActivity;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.view.GameHomeApkListKeyView;

import java.util.ArrayList;

import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.imageUtil.ImageManager;

/**
 * 游戏列表: icon, name, type, size, keywords and slogan; a tap opens the game's details.
 */
public class HomeGameListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Public list backing the rows; a change shows only after a notify call on this adapter.
     */
    public ArrayList<APK_list_Bean.GamesBean> games;
    /**
     * Protected so that subclasses such as GameExclusiveAdapter use the same context for
     * inflating, resources and starting activities.
     */
    protected Context mContext;

    public HomeGameListAdapter(Context context, ArrayList<APK_list_Bean.GamesBean> games) {
        this.mContext = context;
        this.games = games;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_home_game_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // There is no null check here because getItemCount returns 0 for a null list, so binding
        // happens only when games holds the position.
        final APK_list_Bean.GamesBean game = games.get(position);
        ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.gameIcon), game.getGameLogo(),
                mContext.getResources().getDimensionPixelSize(R.dimen.image_radio));
        holder.setText(R.id.gameName, game.getGameName());
        holder.setText(R.id.gameType, game.getGameType());
        holder.setText(R.id.gameSize, game.getGameSize());
        holder.setText(R.id.gameSlogan, game.getGameSlogan());
        ((GameHomeApkListKeyView) holder.getView(R.id.gameHomeApkListKeyView)).onBind(game.getKeyWord());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole bean travels as a Serializable extra under "apkinfo", which works
                // because GamesBean implements Serializable.
                bundle.putSerializable("apkinfo", game);
                Intent intent = new Intent(mContext, GameInfoActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return games == null ? 0 : games.size();
    }
}
