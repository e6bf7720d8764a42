/*
 * Lists today's new game servers grouped by time: each outer RecyclerView row holds a time heading
 * and a nested MyListView of games, each game with a DownApkRelayout download control. setData
 * registers DownloadReceiver for the "updatePBBroadcast" action and asks NewsPresenter for the
 * list, which arrives in showTodayNews. When a download starts, startDownLoad sends the game id
 * and position to DownloadApkService and stores that game's ProgressBar and TextView by id;
 * incoming broadcasts are matched back to those views by the same id. A sticky header, topLayout
 * with topTitle, follows the time of the first visible row. setAnimition flies a copy of a game
 * icon to the download counter in the top bar and increments it.
 */
package com.dordaro.xdz.game.ac;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.TodayNewsServiceItemBean;
import com.dordaro.xdz.game.contract.NewsContract;
import com.dordaro.xdz.game.presenter.NewsPresenter;
import com.dordaro.xdz.game.service.DownloadApkService;
import com.dordaro.xdz.game.view.DownApkRelayout;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * desc: 今日新服
 */
public class TodayNewsServiceActivity extends BaseActivity implements NewsContract.NewsView, DownApkRelayout.DownLoadInterFace {

    private RecyclerView newsList;
    private BaseRecyclerAdapter<TodayNewsServiceItemBean> newsAdapter;
    private NewsPresenter presenter;
    private TextView topTitle, emptyContent;
    private TopSearchLayout topSearch;
    private LinearLayout topLayout, emptyLayout;
    private RelativeLayout rootLayout;
    private DownloadReceiver downloadReceiver;
    /**
     * Reused by startDownLoad for start requests; stopDownLoad replaces it with a fresh intent.
     * onDestroy stops the service with whichever intent it holds last.
     */
    private Intent downloadIntent;
    /**
     * Its text is parsed with Integer.valueOf when incrementing and decrementing, so it must
     * always hold plain digits.
     */
    private TextView apkDownloadCount;
    /**
     * Keyed by game id, filled in startDownLoad and read by DownloadReceiver; starting the same id
     * again replaces the earlier view.
     */
    private ArrayMap<String, View> progressBars = new ArrayMap<>();
    private ArrayMap<String, View> progressTexts = new ArrayMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_news_service;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        topSearch = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        apkDownloadCount = (TextView) findViewById(R.id.apkDownLoadNumber);
        newsList = (RecyclerView) findViewById(R.id.recyclerview);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.viewShowNotData);
        emptyContent = (TextView) findViewById(R.id.notDataShowContent);
        // The tag holds the position whose time the sticky header shows; 0 matches the header that
        // showNews sets from list.get(0).
        newsList.setTag(0);
        newsList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only on scroll state changes (drag start, settling, idle), not on every
                // scrolled pixel, so the header updates at those moments.
                RecyclerView.LayoutManager l = recyclerView.getLayoutManager();
                if (l instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) l;
                    layoutManager.findLastVisibleItemPosition();
                    int firstVisItem = layoutManager.findFirstVisibleItemPosition();
                    // Keep the sticky header in sync with the first visible item
                    if (Integer.valueOf(recyclerView.getTag().toString()) != firstVisItem) {
                        topTitle.setText(newsAdapter.mDatas.get(firstVisItem).getTime());
                        recyclerView.setTag(firstVisItem);
                    }
                    // When the first visible child sits exactly at the top, the sticky header is
                    // hidden; when that child is offset, it is shown. The isShown checks avoid
                    // setting the same visibility again.
                    if (newsList.getChildAt(0).getY() == 0) {
                        if (topLayout.isShown())
                            topLayout.setVisibility(View.INVISIBLE);
                    } else {
                        if (!topLayout.isShown())
                            topLayout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    protected void setTopNavi() {
        topSearch.setBackOnClick(this);
        ImageView downIcon = (ImageView) topSearch.getChildView(R.id.top_bar_right_image);
        downIcon.setImageResource(R.mipmap.download_image);
        downIcon.setVisibility(View.VISIBLE);
        topSearch.setTitle(getString(R.string.every_day_news_district), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        // The action must match the one set on downloadIntent in startDownLoad and stopDownLoad.
        // The receiver registered here is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("updatePBBroadcast");
        downloadReceiver = new DownloadReceiver();
        downloadIntent = new Intent(this, DownloadApkService.class);
        registerReceiver(downloadReceiver, filter);
        presenter = new NewsPresenter(this, this);
        presenter.loadTodayNews();
    }

    private void showNews(final ArrayList<TodayNewsServiceItemBean> list) {
        // First call: showTodayNews has already ensured the list is not empty, so list.get(0)
        // gives the header its first time. This call also builds the layout manager and the
        // adapter.
        if (newsAdapter == null) {
            topTitle.setText(list.get(0).getTime());
            topLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            newsList.setLayoutManager(layoutManager);
            newsAdapter = new BaseRecyclerAdapter<TodayNewsServiceItemBean>(list, R.layout.adapter_today_news_service) {
                @Override
                public void convert(RecyclerViewHolder d, final TodayNewsServiceItemBean a, int p) {
                    d.setText(R.id.topTitle, a.getTime());
                    final MyListView listView = (MyListView) d.getView(R.id.myListView);
                    // Recycled rows keep their MyListView, so the tag records which bean its
                    // adapter was built for. The nested adapter is rebuilt only when there is none
                    // yet or the row now shows a different bean (a reference comparison).
                    if (listView.getAdapter() == null || listView.getTag() != a) {
                        listView.setTag(a);
                        listView.setAdapter(new CommonAdapter<TodayNewsServiceItemBean.TodayBean>(TodayNewsServiceActivity.this, a.getTodayBeen(), R.layout.adapter_today_news_service_item) {
                            @Override
                            public void convert(CommonViewHolder e, TodayNewsServiceItemBean.TodayBean a, int p) {
                                final ImageView view = (ImageView) e.getView(R.id.icon);
                                ImageManager.getInstance().setRectangleImage(view, a.getGameLogo(), getResources().getDimensionPixelOffset(R.dimen.image_radio));
                                e.setText(R.id.name, a.getGameName());
                                e.setText(R.id.size, String.format(getString(R.string.game_data), a.getGameType(), a.getGameSize()));
                                e.setText(R.id.service, a.getGameNumber());
                                final DownApkRelayout downApkRelayout = (DownApkRelayout) e.getView(R.id.downApkRelayout);
                                // Passes the icon, the game data and this activity as the
                                // DownLoadInterFace callback. Here p is the position inside the
                                // nested list, and it reaches startDownLoad and stopDownLoad as
                                // the position.
                                downApkRelayout.setData(mContext, view, a.getGameId(), a.getGameSize(), TodayNewsServiceActivity.this, p, R.drawable.download_bg, a.getGameName());
                            }
                        });
                    }
                }
            };
            newsList.setAdapter(newsAdapter);
        } else {
            // Later calls append. Example: with 4 rows and 3 new ones, the rows become 7 and
            // setUpdate receives (4, 7).
            int index = newsAdapter.getItemCount();
            newsAdapter.mDatas.addAll(list);
            newsAdapter.setUpdate(index, newsAdapter.mDatas.size());
        }
    }

    @Override
    public void showTodayNews(ArrayList<TodayNewsServiceItemBean> list) {
        // A null or empty list shows the empty view with the not_news_service message instead of
        // rows.
        if (list != null && list.size() > 0) {
            showNews(list);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyContent.setText(getString(R.string.not_news_service));
        }
    }

    @Override
    public void setAnimition(final ImageView startView) {
        int[] location = new int[2];
        // The fly image starts at the icon's on-screen position with the icon's size and drawable.
        startView.getLocationOnScreen(location);
        // Each fly animation gets its own ImageView, sized from its startView.
        final ImageView flyImage = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(startView.getWidth(), startView.getHeight());
        flyImage.setLayoutParams(params);
        flyImage.setImageDrawable(startView.getDrawable());
        flyImage.setX(location[0]);
        flyImage.setY(location[1]);
        // addView throws if flyImage still has a parent. In that case it is detached and added
        // again.
        try {
            rootLayout.addView(flyImage);
        } catch (Exception e) {
            e.printStackTrace();
            rootLayout.removeView(flyImage);
            rootLayout.addView(flyImage);
        }
        // Redraws the root so the added image appears before the animation starts.
        rootLayout.invalidate();
        // Fly the icon towards the download counter in the top bar
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(flyImage, "scaleY", new float[]{1, 2, 0});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(flyImage, "scaleX", new float[]{1, 2, 0});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(flyImage, "alpha", new float[]{1, 0});
        // All five animators run together: X moves to the top bar width minus the px40 dimension,
        // and Y moves to the counter's top minus half its height. Scale goes 1 to 2 to 0 and alpha
        // goes 1 to 0.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(flyImage, "translationX", new float[]{flyImage.getX(), topSearch.getWidth() - getResources().getDimensionPixelSize(R.dimen.px40)});
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(flyImage, "translationY", new float[]{flyImage.getY(), apkDownloadCount.getY() - (apkDownloadCount.getHeight() / 2)});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(xAnimator).with(yAnimator).with(scaleYAnimator).with(scaleXAnimator).with(alphaAnimator);
        // All five animators share the 2000 ms set duration.
        animatorSet.setDuration(2000);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootLayout.removeView(flyImage);
                int number = Integer.valueOf(apkDownloadCount.getText().toString()) + 1;
                apkDownloadCount.setText(number + "");
                apkDownloadCount.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean startDownLoad(String id, String downLoadUrl, ProgressBar bar, TextView text, int position) {
        boolean b = true;
        // The request is sent only when startGave returns false for the storage permission.
        // Otherwise the method returns false and nothing is started or stored.
        if (!startGave(1000, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            RequestManager.getInstance().showDialog(this, getString(R.string.get_info));
            // Extras sent to the service: the game id, the position as "Tag" and "isDownLoad"
            // false. stopDownLoad sends "isDownLoad" true for the same "Tag".
            downloadIntent.setAction("updatePBBroadcast");
            downloadIntent.putExtra("id", id);
            downloadIntent.putExtra("Tag", position);
            downloadIntent.putExtra("isDownLoad", false);
            startService(downloadIntent);
            // With max 100, the receiver reads any "current" above 100 as finished.
            bar.setMax(100);
            progressTexts.put(id, text);
            progressBars.put(id, bar);
        } else
            b = false;
        return b;
    }

    @Override
    public void stopDownLoad(int position) {
        // This request carries no game id, only the position and "isDownLoad" true.
        downloadIntent = new Intent(this, DownloadApkService.class);
        downloadIntent.setAction("updatePBBroadcast");
        downloadIntent.putExtra("isDownLoad", true);
        downloadIntent.putExtra("Tag", position);
        startService(downloadIntent);
    }

    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The views are found by the broadcast's "id" extra. An id never registered by
                // startDownLoad gives a null bar and the broadcast is ignored.
                ProgressBar bar = (ProgressBar) progressBars.get(intent.getStringExtra("id"));
                TextView text = (TextView) progressTexts.get(intent.getStringExtra("id"));
                if (bar != null) {
                    int current = intent.getIntExtra("current", 0);
                    // A value above max means the download finished: the text becomes the enabled
                    // open label, the bar resets, and the counter drops by one. Example: "2"
                    // becomes "1"; "1" becomes 0, which shows "0" and hides the counter.
                    if (bar.getMax() < current) {
                        text.setEnabled(true);
                        text.setText(getString(R.string.open));
                        bar.setProgress(0);
                        int number = Integer.valueOf(apkDownloadCount.getText().toString())-1;
                        if (number <= 0) {
                            apkDownloadCount.setText("0");
                            apkDownloadCount.setVisibility(View.GONE);
                        } else
                            apkDownloadCount.setText(number + "");

                    } else {
                        // Otherwise the value is ordinary progress: 45 sets the bar to 45 and the
                        // text to "45%".
                        bar.setProgress(current);
                        text.setText(current + "%");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are null-checked because setData creates them, so they exist only if setData ran.
        if (downloadIntent != null)
            stopService(downloadIntent);
        if (downloadReceiver!=null)
            unregisterReceiver(downloadReceiver);
    }

}
