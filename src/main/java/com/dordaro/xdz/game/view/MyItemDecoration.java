/*
 * A RecyclerView decoration that leaves a small gap under each item.
 */
package com.dordaro.xdz.game.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets a 2-pixel bottom offset and none on the other three sides.
        outRect.set(0, 0, 0, 2);
    }
}
