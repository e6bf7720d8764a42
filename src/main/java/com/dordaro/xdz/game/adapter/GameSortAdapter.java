/*
 * Lists the ranking from rank 4 on. The adapter receives the whole ranking and shifts every row
 * index by PODIUM, since the first three entries are shown elsewhere. A tap opens GameInfoActivity
 * with the row's game.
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

import java.util.ArrayList;

import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.imageUtil.ImageManager;

/**
 * 排行榜第4名之后的游戏: dataList holds the whole ranking, the first three are shown on the podium
 * above the list.
 */
public class GameSortAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final int PODIUM = 3;
    /**
     * Public and shared with the caller; after changing it, the caller must notify the adapter
     * before the rows update.
     */
    public ArrayList<APK_list_Bean.GamesBean> dataList;
    private Context mContext;

    public GameSortAdapter(Context context, ArrayList<APK_list_Bean.GamesBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_game_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Row position 0 binds dataList.get(3) and shows rank "4", so indices 0 to 2 are never
        // bound here.
        final APK_list_Bean.GamesBean game = dataList.get(position + PODIUM);
        holder.setText(R.id.sortNumber, (position + PODIUM + 1) + "");
        ImageManager.getInstance().setRectangleImage((ImageView) holder.getView(R.id.gameIcon), game.getGameLogo(),
                mContext.getResources().getDimensionPixelSize(R.dimen.image_radio));
        holder.setText(R.id.gameName, game.getGameName());
        holder.setText(R.id.gameType, game.getGameType());
        holder.setText(R.id.gameDlownnumber, String.format(mContext.getString(R.string.download_number), game.getDownloadAmount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The game goes as a Serializable extra under "apkinfo", the same key
                // HomeGameListAdapter uses.
                bundle.putSerializable("apkinfo", game);
                Intent intent = new Intent(mContext, GameInfoActivity.class);
                intent.putExtras(bundle);
                // mContext must be an Activity context, since startActivity is called without the
                // new-task flag.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, or one of at most three games, gives no rows; ten games give 7 rows, ranks
        // 4 to 10.
        return dataList == null || dataList.size() <= PODIUM ? 0 : dataList.size() - PODIUM;
    }
}
