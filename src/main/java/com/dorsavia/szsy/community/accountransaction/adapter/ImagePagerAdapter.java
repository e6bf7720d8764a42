/*
 * ViewPager adapter that shows one fit-centered ImageView per URL, with the page count equal to
 * the URL count. instantiateItem builds a view for the page and caches it in a map keyed by the
 * position as text. destroyItem removes that cached view from the pager.
 */
package com.dorsavia.szsy.community.accountransaction.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mibeTro.Util.imageUtil.ImageManager;

public class ImagePagerAdapter extends PagerAdapter {

  private ArrayList<String> urls;
  private ArrayList<ImageView> imageViews;
  /**
   * Keys are the position written as decimal text; page 3 is stored under "3".
   */
  private Map<String, ImageView> views = new HashMap<>();

  private Context context;

  public ImagePagerAdapter(Context context, ArrayList<String> urls) {
    this.context = context;
    this.urls = urls;
    this.imageViews = new ArrayList<ImageView>(urls.size());
  }

  @Override
  public int getCount() {
    return this.urls.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    // Identity comparison works because instantiateItem returns the page view itself.
    return view == o;
  }

  /**
   * Takes the view out of the pager but leaves it in the map.
   */
  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView(views.get("" + position));
  }

  @Override
  public Object instantiateItem(View container, int position) {
    // When no view comes from imageViews, a new one is built, loaded from urls and stored under
    // the position key, replacing any earlier entry.
    ImageView iv = position < imageViews.size() ? imageViews.get(position) : null;
    if (iv == null) {
      iv = new ImageView(context);
      iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
      ImageManager.getInstance().setImage(iv, urls.get(position));
      views.put("" + position, iv);
    }

    ((ViewPager) container).addView(views.get("" + position));
    return views.get("" + position);
  }
}
