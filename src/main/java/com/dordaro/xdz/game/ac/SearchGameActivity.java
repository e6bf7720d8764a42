package com.dordaro.xdz.game.ac;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.SearchGameBean;
import com.dordaro.xdz.game.greendao.bean.SearchGameRecordBean;
import com.dordaro.xdz.game.greendao.dao.SearchGameRecordBeanDao;
import com.dordaro.xdz.game.greendao.util.SQL_operation;
import com.dordaro.xdz.game.greendao.util.SqlManager;
import com.dordaro.xdz.game.service.DownloadApkService;
import com.dordaro.xdz.game.view.DownApkRelayout;
import com.dordaro.xdz.game.view.GameHomeApkListKeyView;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.TagCloudLayout;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Game search screen: recommended tags, stored search history, and a result list whose download
 * buttons get progress by broadcast from DownloadApkService.
 */
public class SearchGameActivity extends BaseActivity implements View.OnClickListener, DownApkRelayout.DownLoadInterFace, RequestManager.RequestCallback {

    private TopSearchLayout searchBar;
    private TagCloudLayout tagCloud;
    private CommonAdapter<SearchGameBean.SearchRecommendBean> tagAdapter;
    private LinearLayout notFoundView;
    private MyListView recordList, successList;
    private CommonAdapter<SearchGameRecordBean> recordAdapter;
    private CommonAdapter<APK_list_Bean.GamesBean> apkAdapter;
    private TextView recordTitle, clearRecordButton;

    private Intent downloadIntent;
    private SearchGameActivity.ProgressReceiver progressReceiver;
    /**
     * Both maps are keyed by the id passed to startDownLoad; the receiver looks them up by the
     * broadcast's "id" extra.
     */
    private ArrayMap<String, View> progressBars = new ArrayMap<>();       //存放ProgressBar的集合
    private ArrayMap<String, View> progressTexts = new ArrayMap<>();       //存放进度文字的集合

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_game;
    }

    @Override
    protected void setStatus() {
        super.setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchBar = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        notFoundView = (LinearLayout) findViewById(R.id.notFindDataView);
        tagCloud = (TagCloudLayout) findViewById(R.id.tagCloudLayout);
        recordList = (MyListView) findViewById(R.id.searchRecord);
        successList = (MyListView) findViewById(R.id.searchSuccess);
        recordTitle = (TextView) findViewById(R.id.searchRecordText);
        clearRecordButton = (TextView) findViewById(R.id.clearSearchRecord);
        clearRecordButton.setOnClickListener(this);
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (recordAdapter != null) {
                    SearchGameRecordBean item = (SearchGameRecordBean) recordAdapter.getItem(position);
                    // Rerunning a stored search goes through searchGames, which does not insert a
                    // second record for the same text.
                    searchGames(item.getSearchContent());
                }
            }
        });
    }

    @Override
    protected void setTopNavi() {
        searchBar.setBackOnClick(this);
        searchBar.setTitle(getString(R.string.search), R.id.top_bar_right_confirm, true);
        final MyEditText searchEdit = (MyEditText) searchBar.getChildView(R.id.top_bar_search_name);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.setHint(getString(R.string.search_like_game));
        searchBar.getChildView(R.id.top_bar_right_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGames(searchEdit.getText().toString());
            }
        });
    }

    @Override
    protected void setData() {
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/game/getSearchRecommend", SearchGameBean.class, -1, this, false, null);
        ArrayList<SearchGameRecordBean> notes = SQL_operation.getInstances(SqlManager.getInstances(this).getDaoSession().getSearchGameRecordBeanDao()).query();
        // The clear button and history title appear only when at least one record exists, and only
        // together with building recordAdapter.
        if (notes != null && notes.size() > 0) {
            clearRecordButton.setVisibility(View.VISIBLE);
            recordTitle.setVisibility(View.VISIBLE);
            showSearchRecords(notes);
        }
    }

    private void showSearchTags(SearchGameBean bean) {
        tagAdapter = new CommonAdapter<SearchGameBean.SearchRecommendBean>(this, bean.getSearchRecommend(), R.layout.adapter_search_game_tag) {
            @Override
            public void convert(CommonViewHolder holder, SearchGameBean.SearchRecommendBean item, int position) {
                bindTag(holder, item, position);
            }

            public void bindTag(CommonViewHolder holder, SearchGameBean.SearchRecommendBean tag, int position) {
                holder.setText(R.id.tagName, tag.getGameName());
            }
        };
        tagCloud.addTags(this, tagAdapter);
        // Tapping a tag runs a search with the tag's text.
        tagCloud.setTagOnClickListener(new TagCloudLayout.TagOnClickListener() {
            @Override
            public void tagOnClickListener(int postion, String content, boolean selected) {
                searchGames(content);
            }
        });
    }

    private void showSearchRecords(final ArrayList<SearchGameRecordBean> notes) {
        recordAdapter = new CommonAdapter<SearchGameRecordBean>(this, notes, R.layout.adapter_search_record) {
            @Override
            public void convert(CommonViewHolder holder, SearchGameRecordBean item, int position) {
                bindRecord(holder, item, position);
            }

            public void bindRecord(CommonViewHolder holder, final SearchGameRecordBean record, final int position) {
                holder.setText(R.id.searchContent, record.getSearchContent());
                holder.getView(R.id.clear_search_record_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by database id first, then drops the row at the position this
                        // view was bound with.
                        SQL_operation.getInstances(SqlManager.getInstances(SearchGameActivity.this).getDaoSession().getSearchGameRecordBeanDao()).delect(record.getId());
                        recordAdapter.mDatas.remove(position);
                        recordAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recordList.setAdapter(recordAdapter);
    }

    private void showApkList(APK_list_Bean bean) {
        if (notFoundView.isShown()) notFoundView.setVisibility(View.GONE);
        // The first non-empty result builds the adapter and registers the progress receiver; later
        // results only swap the list, so the receiver is registered at most once and unregistered
        // in onDestroy.
        if (apkAdapter == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("updatePBBroadcast");
            progressReceiver = new SearchGameActivity.ProgressReceiver();
            downloadIntent = new Intent(this, DownloadApkService.class);
            registerReceiver(progressReceiver, filter);
            apkAdapter = new CommonAdapter<APK_list_Bean.GamesBean>(this, bean.getGames(), R.layout.adapter_apk_list_item) {
                @Override
                public void convert(CommonViewHolder holder, APK_list_Bean.GamesBean item, int position) {
                    bindApk(holder, item, position);
                }

                public void bindApk(CommonViewHolder holder, final APK_list_Bean.GamesBean game, int position) {
                    ImageView iv = (ImageView) holder.getView(R.id.apk_icon);
                    iv.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.apk_list_cion_width));
                    iv.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.apk_list_cion_width));
                    ImageManager.getInstance().setRectangleImage(iv, game.getGameLogo(), 13);
                    holder.setText(R.id.apkName, game.getGameName());
                    holder.setText(R.id.keyWord, game.getGameType().toString());
                    holder.setText(R.id.apkSize, game.getGameSize());
                    // Games without keywords hide the gameType view.
                    if (game.getKeyWord() != null) {
                        holder.getView(R.id.gameType).setVisibility(View.VISIBLE);
                        ((GameHomeApkListKeyView) holder.getView(R.id.gameHomeApkListKeyView)).onBind(game.getKeyWord());
                    } else {
                        holder.getView(R.id.gameType).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.gameSlogan, game.getGameSlogan());
                    // Support codes: 1 Android only, 2 iOS only, 3 both; single-platform games
                    // pass an empty second format argument. Any other value leaves the text
                    // unchanged.
                    switch (game.getSupportSystem()) {
                        case 1:
                            holder.setText(R.id.apksystem, String.format(getString(R.string.Support_system), getString(R.string.android), ""));
                            break;
                        case 2:
                            holder.setText(R.id.apksystem, String.format(getString(R.string.Support_system), getString(R.string.ios), ""));
                            break;
                        case 3:
                            holder.setText(R.id.apksystem, String.format(getString(R.string.Support_system), getString(R.string.android), getString(R.string.ios)));
                            break;
                    }
                    DownApkRelayout downApkRelayout = (DownApkRelayout) holder.getView(R.id.downApkRelayout);
                    // Passing this activity routes the item's start and stop taps to startDownLoad
                    // and stopDownLoad with its position.
                    downApkRelayout.setData(mContext, iv, game.getId(), game.getGameSize(), SearchGameActivity.this, position, R.drawable.download_bg, game.getAppName());
                    holder.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {  //详情
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("apkinfo", game);
                            startActivity(GameInfoActivity.class, bundle, false);
                        }
                    });
                }
            };
            successList.setAdapter(apkAdapter);
            successList.setVisibility(View.VISIBLE);
        } else {
            // The adapter now holds the bean's list itself, so later clear() calls empty that
            // list.
            apkAdapter.mDatas = bean.getGames();
            apkAdapter.notifyDataSetChanged();
        }
    }

    private void searchGames(final String keyWord) {
        if (StringUtil.compare(keyWord)) {
            // Only the first page is requested; request code -3 routes the reply to the result
            // branches of success and failure.
            RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/game/getSearch?page=1&keyWord=" + Uri.encode(keyWord), APK_list_Bean.class, -3, this, false, null);
            // The history write runs on a pool thread, apart from the network reply, so a search
            // is recorded even if the request fails.
            MyThreadPool.Instance().submit(new Runnable() {
                @Override
                public void run() {
                    ArrayList<SearchGameRecordBean> notes = SQL_operation.getInstances(SqlManager.getInstances(SearchGameActivity.this).getDaoSession().getSearchGameRecordBeanDao())
                            .queryNameByID(SearchGameRecordBeanDao.Properties.SearchContent.eq(keyWord));
                    // Inserts only when no record with the same content exists, so each keyword is
                    // stored once.
                    if (notes == null || notes.size() <= 0) {
                        SearchGameRecordBean searchGameRecordBean = new SearchGameRecordBean();
                        searchGameRecordBean.setSearchContent(keyWord);
                        searchGameRecordBean.setSearchTime(System.currentTimeMillis());
                        SQL_operation.getInstances(SqlManager.getInstances(SearchGameActivity.this).getDaoSession().getSearchGameRecordBeanDao()).insert(searchGameRecordBean);
                    }
                }
            });
        } else {
            MyToast.getInstance().toast(getString(R.string.search_content_not_null));
        }
    }

    @Override
    public void failure(String error, int requestCode) {
        // Every failed request shows a toast; only a failed search (-3) also empties the shown
        // results.
        MyToast.getInstance().toast(error);
        switch (requestCode) {
            case -3:
                if (apkAdapter != null) {
                    apkAdapter.mDatas.clear();
                    apkAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public <T extends BaseBean> void success(T rb, int requestCode) {
        switch (requestCode) {
            case -3:  //搜索结果
                APK_list_Bean bean = (APK_list_Bean) rb;
                // A missing or empty game list shows the not-found view and clears any earlier
                // results.
                if (bean != null && bean.getGames() != null && bean.getGames().size() > 0) {
                    showApkList(bean);
                } else {
                    if (apkAdapter != null) {
                        apkAdapter.mDatas.clear();
                        apkAdapter.notifyDataSetChanged();
                    }
                    notFoundView.setVisibility(View.VISIBLE);
                }

                break;
            case -1: //搜索推荐标签
                SearchGameBean sb = (SearchGameBean) rb;
                if (rb != null && sb.getSearchRecommend() != null && sb.getSearchRecommend().size() > 0) {
                    showSearchTags(sb);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clearSearchRecord) {
            SQL_operation.getInstances(SqlManager.getInstances(this).getDaoSession().getSearchGameRecordBeanDao()).deleteAllNote();
            // setData shows this button only after building recordAdapter, so recordAdapter is set
            // whenever this click can happen.
            recordAdapter.mDatas.clear();
            recordAdapter.notifyDataSetChanged();
            clearRecordButton.setVisibility(View.GONE);
            recordTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAnimition(ImageView view) {
    }

    @Override
    public boolean startDownLoad(final String url, String apkName, ProgressBar progressBar, TextView startButton, int postion) {
        boolean isLoading = true;
        // The download starts only when startGave returns false for the storage permission with
        // request code 1000; otherwise false is returned to the caller.
        if (!startGave(1000, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RequestManager.getInstance().showDialog(this, getString(R.string.get_info));
            downloadIntent = new Intent(this, DownloadApkService.class);
            downloadIntent.setAction("updatePBBroadcast");
            downloadIntent.putExtra("id", url);
            downloadIntent.putExtra("Tag", postion);
            // "isDownLoad" false starts the download; stopDownLoad sends true with the same "Tag"
            // position.
            downloadIntent.putExtra("isDownLoad", false);
            startService(downloadIntent);
            // A max of 100 makes the "current" extra a percentage; the receiver treats anything
            // above 100 as finished.
            progressBar.setMax(100);
            progressTexts.put(url, startButton);
            progressBars.put(url, progressBar);
        } else {
            isLoading = false;
        }
        return isLoading;
    }

    @Override
    public void stopDownLoad(int postion) {
        downloadIntent = new Intent(this, DownloadApkService.class);
        downloadIntent.setAction("updatePBBroadcast");
        downloadIntent.putExtra("isDownLoad", true);
        downloadIntent.putExtra("Tag", postion);
        startService(downloadIntent);
    }

    public class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                ProgressBar progressBar = (ProgressBar) progressBars.get(intent.getStringExtra("id"));
                TextView progressText = (TextView) progressTexts.get(intent.getStringExtra("id"));
                if (progressBar != null) {
                    int current = intent.getIntExtra("current", 0);
                    // Up to max, the value is shown as progress, e.g. current 57 gives "57%".
                    // Above max marks completion: the text becomes "open" and is enabled, and the
                    // bar resets to 0.
                    if (progressBar.getMax() >= current) {
                        progressBar.setProgress(current);
                        progressText.setText(current + "%");
                    } else {
                        progressText.setEnabled(true);
                        progressText.setText(getString(R.string.open));
                        progressBar.setProgress(0);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service using the last intent built by any of the three methods that set it.
        if (downloadIntent != null) {
            stopService(downloadIntent);
        }
        // The receiver is only registered once a first result list has arrived, hence the null
        // check.
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
    }

}
