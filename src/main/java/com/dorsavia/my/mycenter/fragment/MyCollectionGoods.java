/*
 * Supplies a BaseFragment whose layout id is 0 and whose view and data hooks do nothing.
 */
package com.dorsavia.my.mycenter.fragment;

import android.view.View;

import mibeTro.Util.base.BaseFragment;

public class MyCollectionGoods extends BaseFragment{
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setData() {

    }
}
