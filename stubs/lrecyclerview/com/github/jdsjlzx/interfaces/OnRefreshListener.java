/*
 * Stand-in for the LRecyclerView library (com.github.jdsjlzx): called when the list is pulled
 * down far enough at its top. Written from the calls in this project; only the members the
 * project uses.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
