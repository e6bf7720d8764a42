/*
 * Shows screenshot URLs as image rows. Tapping any row hands the whole URL list and the tapped
 * index to the activity named accountransaction.ac.ImageShowActivity.
 */
package com.dordaro.xdz.game.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordaro.xdz.game.R;

import java.util.ArrayList;

import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;

/**
 * 游戏截图横向列表, a tap opens the screenshots in the image viewer.
 */
public class GameInfoImageItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Screenshot URLs in display order; may be null.
     */
    private ArrayList<String> imgs;

    public GameInfoImageItemRecyclerAdapter(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_info_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        ImageManager.getInstance().setImage((ImageView) holder.getView(R.id.imageView), imgs.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The same list instance that backs the rows goes under the key "imageUrl" and the
                // index under "posstion"; the receiving screen must read these exact keys.
                bundle.putStringArrayList("imageUrl", imgs);
                bundle.putInt("posstion", position);
                ((BaseActivity) v.getContext()).startIntent("accountransaction.ac.ImageShowActivity", bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return imgs == null ? 0 : imgs.size();
    }
}
