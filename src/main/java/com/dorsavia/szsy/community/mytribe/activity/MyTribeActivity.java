/*
 * Activity that fills none of the BaseActivity hooks and returns 0 from getLayoutId rather than a
 * layout resource.
 */
package com.dorsavia.szsy.community.mytribe.activity;

import mibeTro.Util.base.BaseActivity;

public class MyTribeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setStatus() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setTopNavi() {

    }

    @Override
    protected void setData() {

    }
}
