/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx): called when the list is scrolled
 * to its end. Written from the calls in this project; only the members the project uses.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
