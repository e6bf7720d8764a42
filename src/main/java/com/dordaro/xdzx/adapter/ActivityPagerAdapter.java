/*
 * Hands a ViewPager a fixed list of views, one page each. A page is added to the container when
 * the pager asks for it and removed when the pager drops it, and the view itself serves as the
 * page's key.
 */
package com.dordaro.xdzx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of ready-made views: ContainerActivity passes the decor views of the activities it embeds.
 */
public class ActivityPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public ActivityPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it must not still be inside another container when
        // it is added here.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
