/*
 * Shows a ranking of games fetched page by page over HTTP. The first three entries fill a fixed
 * header of centre, left and right cards, and the full list goes to a RecyclerView adapter once
 * more than three games arrive. Each request carries a code: -1 for the first load or a retry, -2
 * for pull-to-refresh and -3 for load-more. success and failure switch on that code to fill the
 * views, stop the refresh spinner and keep the page counter in step. Each header card is tied to a
 * shared DownloadTaskListener held in DownloadManager under the game id. The download callbacks
 * find the card through the task tag, update its state, and write progress to the
 * ApkDownloadRecordBean table on a worker thread.
 */
package com.dordaro.xdz.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.adapter.GameSortAdapter;
import com.dordaro.xdz.game.ac.GameInfoActivity;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.callback.ItemClickListener2;
import com.dordaro.xdz.game.download.DownloadManager;
import com.dordaro.xdz.game.download.DownloadTaskListener;
import com.dordaro.xdz.game.greendao.bean.ApkDownloadRecordBean;
import com.dordaro.xdz.game.greendao.dao.ApkDownloadRecordBeanDao;
import com.dordaro.xdz.game.greendao.util.SQL_operation;
import com.dordaro.xdz.game.greendao.util.SqlManager;
import com.dordaro.xdz.game.view.DownApkRelayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mibeTro.Util.app.MyApplication;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.LoadAbnormalView;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.RecyclerManager;

/**
 * Acts as the HTTP response listener, the retry handler of the load-error view, and the receiver
 * of the download callbacks below.
 */
public class GameSortFragment extends BaseFragment implements
        ItemClickListener2, HttpManager.ResponseListener, LoadAbnormalView.LoadContentOnClick {
    /**
     * One-based page number sent with every ranking request. Refresh resets it to 1 and load-more
     * raises it first. A failed or empty load-more lowers it again, so the same page is asked for
     * next time.
     */
    private   int page = 1;
    /**
     * Stays null until a response holds more than three games, so load-more results are dropped
     * while it is null.
     */
    private GameSortAdapter gameSortAdapter;
    private RecyclerView recyclerView;
    private ImageView left_image;
    private ImageView center_image;
    private ImageView right_image;
    private TextView left_gameName;
    private TextView right_gameName;
    private TextView center_gameName;
    private TextView center_gameDlownnumber;
    private TextView right_gameDlownnumber;
    private TextView left_gameDlownnumber;
    private DownApkRelayout left_DownApkRelayout;
    private DownApkRelayout center_DownApkRelayout;
    private DownApkRelayout right_DownApkRelayout;
    private LoadAbnormalView loadAbnormalView;
    private LinearLayout center_layout;
    private LinearLayout left_layout;
    private LinearLayout right_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_sort;
    }


    private TwinklingRefreshLayout twinklingRefreshLayout;

    /**
     * Maps a game id (the download task tag) to its header card. It holds only the cards filled by
     * the latest setTopView, so callbacks for any other id find no card and leave the UI alone.
     */
    private  Map<String,DownApkRelayout>downApkRelayoutArrayList=new HashMap<String, DownApkRelayout>();

    /**
     * Binds every header view and the list, then installs the refresh listener. It must run before
     * setData, because the response handlers use these fields.
     */
    @Override
    protected void initView(View view) {
        loadAbnormalView = (LoadAbnormalView) view.findViewById(R.id.loadAbnormalView);
        loadAbnormalView.initView();
        loadAbnormalView.setLoadContentOnClick(this);

        left_layout = (LinearLayout) view.findViewById(R.id.left_layout);
        center_layout= (LinearLayout) view.findViewById(R.id.center_layout);
        right_layout = (LinearLayout) view.findViewById(R.id.right_layout);


        left_image = (ImageView)view.findViewById(R.id.left_image);
        center_image = (ImageView)view.findViewById(R.id.center_image);
        right_image = (ImageView)view.findViewById(R.id.right_image);


        left_gameName = (TextView)view.findViewById(R.id.left_gameName);
        center_gameName = (TextView)view.findViewById(R.id.center_gameName);
        right_gameName = (TextView)view.findViewById(R.id.right_gameName);


        left_gameDlownnumber=(TextView)view.findViewById(R.id.left_gameDlownnumber);
        center_gameDlownnumber=(TextView)view.findViewById(R.id.center_gameDlownnumber);
        right_gameDlownnumber=(TextView)view.findViewById(R.id.right_gameDlownnumber);

        left_DownApkRelayout = (DownApkRelayout) view.findViewById(R.id.left_DownApkRelayout);
        center_DownApkRelayout = (DownApkRelayout) view.findViewById(R.id.center_DownApkRelayout);
        right_DownApkRelayout=(DownApkRelayout)view.findViewById(R.id.right_DownApkRelayout);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The list's own scrolling is switched off through the custom manager, and the outer
        // TwinklingRefreshLayout takes the pull and load-more gestures.
        RecyclerManager scrollGridLayoutManager = new RecyclerManager(mContext);
        scrollGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        scrollGridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(scrollGridLayoutManager);
        twinklingRefreshLayout=(TwinklingRefreshLayout)view.findViewById(R.id.twinklingRefreshLayout);
        twinklingRefreshLayout.setEnableOverScroll(true);

        setTwinklingRefreshLayoutUpdate();

    }

    /**
     * Both gestures send the same ranking request. Only the page number and request code differ,
     * so success can choose between replacing and appending.
     */
    private void setTwinklingRefreshLayoutUpdate(){
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh always starts again from the first page, whatever load-more had reached.
                page=1;
                HttpManager.getInstance().request("http://203.0.113.54:8081/app/rest/game/getGameRank?page="+page, APK_list_Bean.class, -2, GameSortFragment.this);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is raised before the request. failure and an empty success lower it
                // again.
                page++;
                HttpManager.getInstance().request("http://203.0.113.54:8081/app/rest/game/getGameRank?page="+page, APK_list_Bean.class,  -3, GameSortFragment.this);
            }
        });
    }


    /**
     * First load, sent with request code -1 and the current page, which is 1 unless it has changed
     * since.
     */
    @Override
    protected void setData() {
        HttpManager.getInstance().request("http://203.0.113.54:8081/app/rest/game/getGameRank?page="+page, APK_list_Bean.class, -1, this);
    }

    /**
     * The first call creates the adapter. Later calls swap its dataList for the new list and
     * redraw. The full list is passed, so the three header games are in it as well.
     */
    private void setHomeGameListBaseAdapter(ArrayList<APK_list_Bean.GamesBean> gameDataList) {

        if (gameSortAdapter == null) {
            gameSortAdapter = new GameSortAdapter(mContext, gameDataList);
            recyclerView.setAdapter(gameSortAdapter);
            recyclerView.setFocusable(false);
        }else {
            // The list is assigned by reference, so the later load-more addAll grows this same
            // list object.
            gameSortAdapter.dataList=gameDataList;
            gameSortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置headView
     *
     * @param arrayList
     */
    private void setTopView(final ArrayList<APK_list_Bean.GamesBean> arrayList) {
        // Clearing first stops cards from an earlier response getting callbacks for games no
        // longer shown.
        downApkRelayoutArrayList.clear();

        // The cards fill in order, centre then left then right, for list sizes 1, 2 and 3 and up.
        // Each card missing from the data is set to GONE. An empty list hides all three cards and
        // shows error type 4.
        if (arrayList.size()>0){
            center_layout.setVisibility(View.VISIBLE);
        ImageManager.getInstance().setRectangleImage(center_image, arrayList.get(0).getGameLogo(),6);
        center_gameName.setText(arrayList.get(0).getGameName());
        center_gameDlownnumber.setText(arrayList.get(0).getDownloadAmount()+"");
        center_DownApkRelayout.setData(mContext, arrayList.get(0).getId(), 0,arrayList.get(0).getAppName(),arrayList.get(0).getGameName(),arrayList.get(0).getGameLogo());
            center_DownApkRelayout.init();
            // Listeners outlive the fragment inside DownloadManager. A new one is made only when
            // none exists for this id. Otherwise the existing one is bound to this fragment again,
            // so a download already running still reports to the card.
            if (DownloadManager.getInstance().getListener(arrayList.get(0).getId())==null){
                DownloadTaskListener fileDownloadListener=initFileDownLoadList(arrayList.get(0).getId());
                center_DownApkRelayout.setFileDownloadListener(fileDownloadListener);
                DownloadManager.getInstance().putListener(arrayList.get(0).getId(),fileDownloadListener);
            }else {
                DownloadManager.getInstance().getListener(arrayList.get(0).getId()).bind(arrayList.get(0).getId(),this);
                center_DownApkRelayout.setFileDownloadListener(DownloadManager.getInstance().getListener(arrayList.get(0).getId()));
            }
            // Registering the card under the game id lets the download callbacks find it through
            // task.getTag().
            downApkRelayoutArrayList.put(arrayList.get(0).getId(),center_DownApkRelayout);
            center_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The click handler keeps arrayList, so it opens the detail screen with the
                    // game that was shown when this response was bound.
                    bundle.putSerializable("apkinfo", (Serializable) arrayList.get(0));
                    startActivity(GameInfoActivity.class, bundle, false);
                }
            });
            // The left card (index 1) is filled only when there are at least two games.
            if (arrayList.size()>=2){
                left_layout.setVisibility(View.VISIBLE);
                ImageManager.getInstance().setRectangleImage(left_image, arrayList.get(1).getGameLogo(),6);
                left_gameName.setText(arrayList.get(1).getGameName());
                left_gameDlownnumber.setText(arrayList.get(1).getDownloadAmount()+"");
                left_DownApkRelayout.setData(mContext, arrayList.get(1).getId(), 1,arrayList.get(1).getAppName(),arrayList.get(1).getGameName(),arrayList.get(1).getGameLogo());
                left_DownApkRelayout.init();
                if (DownloadManager.getInstance().getListener(arrayList.get(1).getId())==null){
                    DownloadTaskListener fileDownloadListener=initFileDownLoadList(arrayList.get(1).getId());
                    left_DownApkRelayout.setFileDownloadListener(fileDownloadListener);
                    DownloadManager.getInstance().putListener(arrayList.get(1).getId(),fileDownloadListener);
                }else {
                    DownloadManager.getInstance().getListener(arrayList.get(1).getId()).bind(arrayList.get(1).getId(),this);
                    left_DownApkRelayout.setFileDownloadListener(DownloadManager.getInstance().getListener(arrayList.get(1).getId()));
                }
                downApkRelayoutArrayList.put(arrayList.get(1).getId(),left_DownApkRelayout);
                left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("apkinfo", (Serializable) arrayList.get(1));
                        startActivity(GameInfoActivity.class, bundle, false);
                    }
                });
                // The right card (index 2) is filled only when there are at least three games.
                if (arrayList.size()>=3){
                    right_layout.setVisibility(View.VISIBLE);
                    ImageManager.getInstance().setRectangleImage(right_image, arrayList.get(2).getGameLogo(),6);
                    right_gameName.setText(arrayList.get(2).getGameName());
                    right_gameDlownnumber.setText(arrayList.get(2).getDownloadAmount()+"");
                    right_DownApkRelayout.setData(mContext, arrayList.get(2).getId(), 1,arrayList.get(2).getAppName(),arrayList.get(2).getGameName(),arrayList.get(2).getGameLogo());
                    right_DownApkRelayout.init();
                    if (DownloadManager.getInstance().getListener(arrayList.get(2).getId())==null){
                        DownloadTaskListener fileDownloadListener=initFileDownLoadList(arrayList.get(2).getId());
                        right_DownApkRelayout.setFileDownloadListener(fileDownloadListener);
                        DownloadManager.getInstance().putListener(arrayList.get(2).getId(),fileDownloadListener);
                    }else {
                        DownloadManager.getInstance().getListener(arrayList.get(2).getId()).bind(arrayList.get(2).getId(),this);
                        right_DownApkRelayout.setFileDownloadListener(DownloadManager.getInstance().getListener(arrayList.get(2).getId()));
                    }
                    downApkRelayoutArrayList.put(arrayList.get(2).getId(),right_DownApkRelayout);
                    right_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("apkinfo", (Serializable) arrayList.get(2));
                            startActivity(GameInfoActivity.class, bundle, false);
                        }
                    });
                }else {
                    right_layout.setVisibility(View.GONE);
                }
            }else {
                right_layout.setVisibility(View.GONE);
                left_layout.setVisibility(View.GONE);
            }
        }else {
            center_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.GONE);
            left_layout.setVisibility(View.GONE);
            // Reached when the server returns a games list that is present but empty.
            setLoadErrorType(4);
        }
    }


    /**
     * 处理加载各种异常情况
     *
     * @param type
     */
    private void setLoadErrorType(int type) {
        // Passes the code straight on to the load-error view. It gets 4 for empty data and the
        // HTTP error code on a failed first load.
        loadAbnormalView.setExceptionType(type);
    }

    /**
     * Shows the server message as a toast in every case, then undoes the UI state for that request
     * code.
     */
    @Override
    public void failure(String content, int requestCode, int errorCode) {
        MyToast.getInstance().toast(content);
        switch (requestCode) {
            case -1://首次加载
                setLoadErrorType(errorCode);
                break;
            case -2:
                twinklingRefreshLayout.finishRefreshing();
                break;
            // Undoes the increment made in onLoadMore. For example, page 3 becomes 4, the request
            // fails, and the page goes back to 3, so the next pull asks for page 4 again.
            case -3:
                page--;
                twinklingRefreshLayout.finishLoadmore();
                break;
        }
    }

    /**
     * Every request code is cast to APK_list_Bean, because all three requests name that class.
     */
    @Override
    public <T extends BaseBean> void success(T data, int requestCode) {
        APK_list_Bean apk_list_bean = (APK_list_Bean) data;
        switch (requestCode) {
            case -1:
                if (apk_list_bean != null&&apk_list_bean.getGames()!=null) {
                    setTopView(apk_list_bean.getGames());
                    // Lists of three or fewer games fit in the header alone, so the adapter is
                    // neither created nor fed.
                    if (apk_list_bean.getGames().size() > 3) {
                        setHomeGameListBaseAdapter(apk_list_bean.getGames());
                    }
                } else {
                   setLoadErrorType(4);
                }
                break;
            case -2:
                twinklingRefreshLayout.finishRefreshing();
                if (apk_list_bean != null&&apk_list_bean.getGames()!=null) {
                    setTopView(apk_list_bean.getGames());
                    if (apk_list_bean.getGames().size() > 3) {
                        setHomeGameListBaseAdapter(apk_list_bean.getGames());
                    }else if (gameSortAdapter != null) {
                        gameSortAdapter.dataList.clear();
                        gameSortAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case -3:
                twinklingRefreshLayout.finishLoadmore();
                // Pages are appended only when the adapter already exists and the page holds at
                // least one game.
                if (gameSortAdapter != null&&apk_list_bean != null&&apk_list_bean.getGames()!=null&&apk_list_bean.getGames().size()>0) {
                    gameSortAdapter.dataList.addAll(apk_list_bean.getGames());
                    gameSortAdapter.notifyDataSetChanged();
                }else {
                    // An empty or missing page is not counted. For example, page 2 comes back
                    // empty, the page drops to 1, and the next load-more asks for page 2 again.
                    page--;
                }
                break;
        }
    }

    /**
     * Makes a fresh listener for one game id and binds it to this fragment. The caller stores it
     * in DownloadManager so later views can reuse it.
     */
    private DownloadTaskListener initFileDownLoadList(String apkId){
        DownloadTaskListener fileDownloadListener=new DownloadTaskListener();
        fileDownloadListener.bind(apkId,this);
        return fileDownloadListener;
    }

    /**
     * Called once the task is queued and before the connection opens. It only changes the card's
     * label.
     */
    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        //等待，已经进入下载队列
        DownApkRelayout downApkRelayout = downApkRelayoutArrayList.get(task.getTag());
        if (downApkRelayout!=null){
            downApkRelayout.setDownloadText("准备中...");
        }
    }

    /**
     * On connection it marks the card as state 1 and records the task id. It then saves a new
     * database record with downloadSize 0 and maxSize set to the reported total. This is the
     * record that paused and completed look up later by the same key.
     */
    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        //链接
        DownApkRelayout downApkRelayout = downApkRelayoutArrayList.get(task.getTag());
        if (downApkRelayout!=null){
            downApkRelayout.setState(1);
            downApkRelayout.setTaskId(task.getId());
            ApkDownloadRecordBean apkDownloadRecordBean=new ApkDownloadRecordBean();
            // The task tag serves as the record key and the map key, so the tag must be the game
            // id string used in setTopView.
            apkDownloadRecordBean.setKey(task.getTag().toString());
            apkDownloadRecordBean.setApkName(downApkRelayout.appName);
            apkDownloadRecordBean.setGameName(downApkRelayout.gameName);
            apkDownloadRecordBean.setState(1);
            apkDownloadRecordBean.setApkIcon(downApkRelayout.iconUrl);
            apkDownloadRecordBean.setDownloadSize(0);
            apkDownloadRecordBean.setMaxSize(totalBytes);
            apkDownloadRecordBean.setTaskId(task.getId());
            DownloadManager.getInstance().saveRecord(apkDownloadRecordBean,task.getTag().toString());
        }
    }

    /**
     * Sets the card's background, state and task id on every tick, then shows the progress as a
     * whole percent.
     */
    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        //更新进度
        DownApkRelayout downApkRelayout = downApkRelayoutArrayList.get(task.getTag());
        if (downApkRelayout!=null){
            downApkRelayout.setDownloadTextBG(R.drawable.download_bg);
            downApkRelayout.setState(1);
            downApkRelayout.setTaskId(task.getId());
            // The percent is worked out in float and then cut to an int. For example, 2500 of
            // 10000 bytes gives 25, and 1 of 3 gives 33. A total of zero or less skips the update,
            // which covers a size not yet known.
            if (totalBytes > 0) downApkRelayout.changeProgress((int) ((soFarBytes*1.0f/totalBytes)*100));
        }
    }

    @Override
    public void blockComplete(BaseDownloadTask task) {
        //完成整个下载(块中任务)
    }

    @Override
    public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
        //重试
    }

    /**
     * Runs only after a full download. The card turns into an install button with state 5.
     * removeTask then runs for the tag, and the stored record is updated on a worker thread
     * whether or not a card was found.
     */
    @Override
    public void completed(final BaseDownloadTask task) {
        //整个下载过程完成,完成后会变成待安装,只有下载好了,才会进入这里
        final DownApkRelayout downApkRelayout = downApkRelayoutArrayList.get(task.getTag());
        if (downApkRelayout!=null){
            downApkRelayout.setDownloadText(mContext.getString(R.string.install));
            downApkRelayout.setTaskId(task.getId());
            downApkRelayout.setState(5);
            // hasAutoInstalled and setAutoInstalled together start the install at most once per
            // game id. A later completed callback for the same id only relabels the card.
            if (!DownloadManager.getInstance().hasAutoInstalled(task.getTag().toString())){
                downApkRelayout.installApkOnClick();
                DownloadManager.getInstance().setAutoInstalled(task.getTag().toString(),true);
            }
        }
        DownloadManager.getInstance().removeTask(task.getTag().toString());
        //修改数据库的状态
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                // The stored record is looked up by key, and the first match is changed. With no
                // match, nothing is written, because this path never inserts.
                List<ApkDownloadRecordBean> apkDownloadRecordBeanList= SQL_operation.getInstances().queryNameByID(ApkDownloadRecordBeanDao.Properties.Key.eq(task.getTag().toString()),SqlManager.getInstances(mContext).getDaoSession().getApkDownloadRecordBeanDao());
                if (apkDownloadRecordBeanList!=null&&apkDownloadRecordBeanList.size()>0){
                    ApkDownloadRecordBean apkDownloadRecordBean=apkDownloadRecordBeanList.get(0);
                    apkDownloadRecordBean.setKey(task.getTag().toString());
                    // Each name and icon is copied only when a card exists and StringUtil.compare
                    // accepts the value. Otherwise the stored value is left as it was.
                    if (downApkRelayout!=null&&StringUtil.compare(downApkRelayout.appName))     apkDownloadRecordBean.setApkName(downApkRelayout.appName);
                    if (downApkRelayout!=null&&StringUtil.compare(downApkRelayout.gameName))     apkDownloadRecordBean.setGameName(downApkRelayout.gameName);
                    if (downApkRelayout!=null&&StringUtil.compare(downApkRelayout.iconUrl))     apkDownloadRecordBean.setApkIcon(downApkRelayout.iconUrl);
                    apkDownloadRecordBean.setState(5);
                    apkDownloadRecordBean.setTaskId(task.getId());
                    // Downloaded and maximum size both take the task's final total, since the
                    // download is complete.
                    apkDownloadRecordBean.setDownloadSize(task.getSmallFileTotalBytes());
                    apkDownloadRecordBean.setMaxSize(task.getSmallFileTotalBytes());
                    SQL_operation.getInstances().update(apkDownloadRecordBean,SqlManager.getInstances(mContext).getDaoSession().getApkDownloadRecordBeanDao());
                }
            }
        });
    }

        /**
         * The tag is cast to String here, so a tag of another type would throw. The label text
         * comes from the application context and not from mContext.
         */
        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            //下载错误,状态置为6
        String downId=(String) task.getTag();
        DownApkRelayout downApkRelayout = downApkRelayoutArrayList.get(downId);
        if (downApkRelayout!=null){
            downApkRelayout.setDownloadText(MyApplication.getInstance().getContext().getString(R.string.againDownload));
            downApkRelayout.setState(6);
            downApkRelayout.setTaskId(task.getId());
        }
    }

    /**
     * Nothing is done when no card matches, and that includes the database write. The saved sizes
     * are the byte counts passed to this callback.
     */
    @Override
    public void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
        //下载暂停,状态置为2
        String downId=(String) task.getTag();
        final DownApkRelayout downApkRelayout = downApkRelayoutArrayList.get(downId);
        if (downApkRelayout!=null){
            downApkRelayout.setTaskId(task.getId());
            downApkRelayout.setState(2);
            downApkRelayout.setDownloadText(mContext.getString(R.string.continueApk));
            // The record update runs on MyThreadPool, off the calling thread. It uses the final
            // task and card captured here.
            MyThreadPool.Instance().submit(new Runnable() {
                @Override
                public void run() {
                    List<ApkDownloadRecordBean> apkDownloadRecordBeanList= SQL_operation.getInstances().queryNameByID(ApkDownloadRecordBeanDao.Properties.Key.eq(task.getTag().toString()),SqlManager.getInstances(mContext).getDaoSession().getApkDownloadRecordBeanDao());
                    if (apkDownloadRecordBeanList!=null&&apkDownloadRecordBeanList.size()>0){
                        ApkDownloadRecordBean apkDownloadRecordBean=apkDownloadRecordBeanList.get(0);
                        apkDownloadRecordBean.setKey(task.getTag().toString());
                        if (StringUtil.compare(downApkRelayout.appName))     apkDownloadRecordBean.setApkName(downApkRelayout.appName);
                        if (StringUtil.compare(downApkRelayout.gameName))     apkDownloadRecordBean.setGameName(downApkRelayout.gameName);
                        if (StringUtil.compare(downApkRelayout.iconUrl))     apkDownloadRecordBean.setApkIcon(downApkRelayout.iconUrl);
                        apkDownloadRecordBean.setTaskId(task.getId());
                        apkDownloadRecordBean.setState(2);
                        apkDownloadRecordBean.setDownloadSize(soFarBytes);
                        apkDownloadRecordBean.setMaxSize(totalBytes);
                        SQL_operation.getInstances().update(apkDownloadRecordBean,SqlManager.getInstances(mContext).getDaoSession().getApkDownloadRecordBeanDao());
                    }
                }
            });
        }
    }


    @Override
    public void warn(BaseDownloadTask task) {
        //在下载队列中(正在等待/正在下载)
    }

    /**
     * Retry from the load-error view. It hides that view and sends the request again as a first
     * load, code -1, with the current page, which is not reset.
     */
    @Override
    public void onItemClick() {
        loadAbnormalView.goneView();
        HttpManager.getInstance().request("http://203.0.113.54:8081/app/rest/game/getGameRank?page="+page, APK_list_Bean.class, -1, this);
    }
}
