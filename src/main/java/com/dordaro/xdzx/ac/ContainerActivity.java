/*
 * Hosts two activities as pages of a no-swipe pager and moves to the second page on request.
 * getLayoutId builds a LocalActivityManager. setData starts an advertisement activity and
 * MainActivity inside that manager and hands their decor views to the pager, opening on page 0. A
 * receiver registered in setData and unregistered in onDestroy listens for the
 * "advertisementChange" broadcast and moves the pager to page 1.
 */
package com.dordaro.xdzx.ac;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dordaro.xdzx.MainActivity;
import com.dordaro.xdzx.R;
import com.dordaro.xdzx.adapter.ActivityPagerAdapter;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.view.NoslideViewpage;

public class ContainerActivity extends BaseActivity {
    private NoslideViewpage noslideViewpage;
    private LocalActivityManager manager;
    private AdvertisementChange advertisementChange;

    @Override
    protected int getLayoutId() {
        // The manager is created here, together with the layout id, because getView depends on
        // this field being set before setData runs. The true flag puts it in single mode, where
        // only one embedded activity is resumed at a time.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        return R.layout.activity_container;
    }

    @Override
    protected void setStatus() {
        setStatu();
    }

    @Override
    protected void initView() {
        noslideViewpage = (NoslideViewpage) findViewById(R.id.noslideViewpage);

    }

    @Override
    protected void setTopNavi() {

    }

    @Override
    protected void setData() {
        advertisementChange = new AdvertisementChange();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("advertisementChange");
        registerReceiver(advertisementChange, intentFilter);
        AddActivitiesToViewPager();
    }

    private void AddActivitiesToViewPager() {
        ArrayList<View> viewList = new ArrayList<View>();
        // One Intent is reused for both pages. setClass only re-targets it, so the "url" extra
        // taken from this activity's own intent is still attached when MainActivity is started.
        Intent intent = new Intent();
        intent.setClass(this, AdvertisementActivity.class);
        intent.putExtra("url", getIntent().getStringExtra("url"));
        viewList.add(getView("QualityActivity1", intent));
        intent.setClass(this, MainActivity.class);
        viewList.add(getView("QualityActivity2", intent));
        // A limit of 2 keeps both pages attached, so neither embedded activity's view is dropped
        // while the other is shown.
        noslideViewpage.setOffscreenPageLimit(2);
        ActivityPagerAdapter activityPagerAdapter = new ActivityPagerAdapter(viewList);
        noslideViewpage.setAdapter(activityPagerAdapter);
        noslideViewpage.setCurrentItem(0);
    }

    /**
     * Starts the embedded activity under the given id and returns its window's root view as the
     * page content.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(advertisementChange);
    }


    public class AdvertisementChange extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("advertisementChange")) {
                // The child-count check keeps setCurrentItem from running before the second page
                // is attached.
                if (noslideViewpage.getChildCount() > 1) {
                    noslideViewpage.setCurrentItem(1);
                }
            }
        }
    }
}
