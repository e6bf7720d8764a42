/*
 * Abstract fragment base whose subclasses take a LoadCallback and report through it whether a load
 * returned data.
 */
package com.dorsavia.my.usercenter.fragment;

import mibeTro.Util.base.BaseFragment;

/**
 * 单独配置用户详情页面的Fragment基类
 */
public abstract class User_BaseFragment extends BaseFragment{
    public abstract void setLoadCallback(LoadCallback callback);

    public interface LoadCallback{
        public void onLoadFinished(boolean hasData);
    }
}
