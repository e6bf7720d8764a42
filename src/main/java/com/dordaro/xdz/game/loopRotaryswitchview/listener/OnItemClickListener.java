/*
 * Callback receiving the index and view of a tapped carousel child.
 */
package com.dordaro.xdz.game.loopRotaryswitchview.listener;

import android.view.View;

/**
 * 轮播条目点击回调
 */
public interface OnItemClickListener {
    void onItemClick(int position, View itemView);
}
