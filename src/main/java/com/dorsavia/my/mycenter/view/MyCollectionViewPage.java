/*
 * Declares a ViewPager subclass for the My Collection screen that only adds the two standard
 * constructors, so it behaves exactly as a plain ViewPager.
 */
package com.dorsavia.my.mycenter.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 我的收藏界面的ViewPager，游戏、卡片、视频三页
 */
public class MyCollectionViewPage extends ViewPager {

    public MyCollectionViewPage(Context context) {
        super(context);
    }

    public MyCollectionViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
