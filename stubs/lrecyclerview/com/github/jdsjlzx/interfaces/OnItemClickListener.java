/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx): its item click listener.
 * Written from the calls in this project; only the members the project uses.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /**
     * @param position position in the wrapped adapter (headers not counted)
     */
    void onItemClick(View view, int position);
}
