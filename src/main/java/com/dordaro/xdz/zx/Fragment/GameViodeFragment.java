/*
 * Shows a pull-to-refresh list of videos loaded page by page from a video index endpoint, plus a
 * floating menu that opens a video list or starts recording a video. Every request carries a tag.
 * The three negative constants mark initial load, load-more and refresh; a non-negative tag is a
 * row position used by like requests. success and failure both branch on that tag. The first page
 * is cached in a local database on a worker thread and read back when the initial load fails. A
 * receiver registered in setData follows login, logout and capture broadcasts, and onDestroy
 * unregisters it and releases the players.
 */
package com.dordaro.xdz.zx.Fragment;

import video.player.core.AppConfig;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.jmolsmobile.landscapevideocapture.voideQuality.QualityParameter;
import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.ac.UploadVoideActivity;
import com.dordaro.xdz.zx.ac.VoideInfoActivity;
import com.dordaro.xdz.zx.ac.VoideListActivity;
import com.dordaro.xdz.zx.bean.VoideLikeBean;
import com.dordaro.xdz.zx.bean.VoideListBean;
import com.dordaro.xdz.zx.mygreendao.bean.VideoGreendaoBean;
import com.dordaro.xdz.zx.mygreendao.util.SQL_operation;
import com.dordaro.xdz.zx.mygreendao.util.SqlManager;
import com.dordaro.xdz.zx.social.SocialApi;
import com.dordaro.xdz.zx.url.ApiUrl;
import com.dordaro.xdz.zx.view.VideoPayLayout;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.HeadImage;
import mibeTro.Util.view.MyFloatingAction;
import mibeTro.Util.view.MyToast;

/**
 * 玩个视屏。
 */

public class GameViodeFragment extends BaseFragment implements RequestManager.RequestCallback,MyFloatingAction.FloatingOnItem{
    /**
     * The load tags are negative so they never collide with row positions, which start at 0 and
     * serve as tags for like requests.
     */
    private static final int INITIAL_LOAD = -1;
    private static final int LOAD_MORE= -2;
    private static final int REFRESH = -3;
    /**
     * Request code passed to startGave and checked again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS = 100;
    private LRecyclerView lRecyclerView;
    private BaseRecyclerAdapter<VoideListBean.VideosBean> baseRecyclerAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private MyFloatingAction myFiloatingAction;
    private Context mContext;
    /**
     * Suffix appended to each page query: ApiUrl.USERID plus the user key when logged in,
     * otherwise empty. It is updated by setData, setUserVisibleHint and the login broadcasts.
     */
    private String isAddUserId ="";
    private GameRBroadcast gameRBroadcast;
    /**
     * Current page number. It starts at 1, refresh resets it to 1, and each load-more raises it
     * before its request.
     */
    private int PAGE=1;
    /**
     * Keys are adapter positions; values are the like CheckBox of the row whose request is
     * pending. success and failure look the box up by tag, and onDestroy clears the map.
     */
    private SparseArray<View> mViews = new SparseArray<>();//点赞存储器


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gamevoide;
    }

    @Override
    protected void initView(View rootView) {
        myFiloatingAction = (MyFloatingAction) rootView.findViewById(R.id.myFiloatingAction);
        // Registers this fragment as the menu listener, so menu taps arrive in imageOnClick with
        // the item position.
        myFiloatingAction.initOnbind(this);
        lRecyclerView = (LRecyclerView) rootView.findViewById(R.id.layout_swipe_refresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        initPullToRefreshView();
    }

    @Override
    protected void setData() {
        // Recomputed from the current login state before the first request.
        isAddUserId = UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : "";
        // int plus String concatenates here: with PAGE 1 and a logged-in suffix the query becomes
        // "page=1" followed by USERID and the key.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/video/index?page=" +(PAGE + isAddUserId),
               VoideListBean.class,INITIAL_LOAD,GameViodeFragment.this,false,null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera");
        intentFilter.addAction("loginSuccess");
        intentFilter.addAction("exitLogin");
        gameRBroadcast = new GameRBroadcast();
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(gameRBroadcast,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(gameRBroadcast,intentFilter);
        }
        // The record menu appears only for a logged-in user whose video power equals "1"; the
        // loginSuccess branch of the receiver repeats this rule.
        if (UserState.isLogin()&& StringUtil.compare(UserState.getVideoPower(),"1")) {
            myFiloatingAction.setVisibility(View.VISIBLE);
        }else{
            myFiloatingAction.setVisibility(View.GONE);
        }
    }

    private void initPullToRefreshView(){
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // PAGE goes up before the request, and a failed or empty load-more does not lower
                // it again.
                PAGE++;
                RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/video/index?page=" +(PAGE + isAddUserId),
                        VoideListBean.class,LOAD_MORE,GameViodeFragment.this,false,null);
            }
        });
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a refresh the next load-more asks for page 2.
                PAGE=1;
                RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/video/index?page=" +(PAGE + isAddUserId),
                        VoideListBean.class,REFRESH,GameViodeFragment.this,false,null);
            }
        });
    }
    /**
     * 设置视屏适配
     */
    private void setVoideData(ArrayList<VoideListBean.VideosBean> beans,int tags){
        // Merges a page into the list according to the tag of the request that produced it.
        switch (tags){
            case REFRESH:
                // With no adapter yet, for example after a failed first load and an empty cache, a
                // refresh or load-more result builds the list through the INITIAL_LOAD branch.
                if(baseRecyclerAdapter==null){
                    setVoideData(beans,INITIAL_LOAD);
                    lRecyclerView.refreshComplete(0);
                }else {
                    // The refresh page replaces the adapter's list in place, so the existing
                    // adapter and its wrapper stay attached.
                    baseRecyclerAdapter.mDatas.clear();
                    baseRecyclerAdapter.mDatas.addAll(beans);
                    baseRecyclerAdapter.notifyDataSetChanged();
                    lRecyclerView.refreshComplete(0);
                }
                break;
            case LOAD_MORE:
                if(baseRecyclerAdapter==null){
                    setVoideData(beans,INITIAL_LOAD);
                    lRecyclerView.refreshComplete(0);
                }else {
                    if(beans.size()>0){
                        baseRecyclerAdapter.mDatas.addAll(beans);
                        baseRecyclerAdapter.notifyDataSetChanged();
                    }else {
                        // An empty page goes through failure with the LOAD_MORE tag, which toasts
                        // the no-more-data text and sets the footer to no more.
                        failure(getString(R.string.no_more_data),tags);
                    }
                }
                break;
            case INITIAL_LOAD:
                // The adapter is built only once; a later INITIAL_LOAD call, such as a cache read
                // after the list exists, is ignored.
                if(baseRecyclerAdapter==null){
                    baseRecyclerAdapter = new BaseRecyclerAdapter<VoideListBean.VideosBean>(beans,R.layout.adapter_gamevoide_list_item) {
                        @Override
                        public void convert(RecyclerViewHolder holder, final VoideListBean.VideosBean item, final int position) {
                            holder.getView(R.id.editor).setVisibility(View.GONE);
                            HeadImage headImage = (HeadImage) holder.getView(R.id.iconImage);
                            ImageManager.getInstance().setCircularImage(headImage,item.getHeadpic());
                            headImage.setUserId(item.getUserId());
                            holder.setText(R.id.userName,item.getNiceng());
                            holder.setText(R.id.time,String.format(getString(R.string.time_Front),TimeUtil.compareTime(item.getPassTime())));
                            VideoPayLayout videoView = (VideoPayLayout) holder.getView(R.id.videoplayer );
                            videoView.setUp(item.getVideoPath(),0,"");
                            ImageManager.getInstance().setImage(videoView.coverImage,item.getVideoCover(),R.drawable.live_loader_image);
                            videoView.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            videoView.timeText.setText(""+item.getPassTime());
                            videoView.timeText.setVisibility(View.GONE);
                            holder.setText(R.id.gameVoideUserName,String.format(getString(R.string.voide_Tag),item.getVideoLabel()));
                            TextView uesrTitle = (TextView) holder.getView(R.id.gameVoideUserTitle);
                            uesrTitle.setText(item.getVideoTitle());
                            uesrTitle.setTag(position);
                            uesrTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The row's item travels to the detail screen whole, as a
                                    // Serializable extra.
                                    bundle.putSerializable("voideitem",item);

                                    startActivity(VoideInfoActivity.class,bundle,false);
                                }
                            });
                            final CheckBox textView = (CheckBox) holder.getView(R.id.OptNumber);
                            // isLike "1" checks the box; any other value leaves it unchecked.
                            if(StringUtil.compare("1",item.getIsLike())){
                                textView.setChecked(true);//1代表，启用
                            }else {
                                textView.setChecked(false);//0代表，不启用
                            }
                            textView.setText(String.format(getString(R.string.Opt),""+item.getLikeAmount()));
                            // The int like count is boxed into the tag; success reads it back as
                            // Integer to show the count plus one.
                            textView.setTag(item.getLikeAmount());//存储整型点赞数据
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A CheckBox toggles before its click listener runs, so a
                                    // checked state means the row was unliked before the tap. That
                                    // tap stores the box and sends the like with the position as
                                    // tag. An unchecked state means it was already liked, so the
                                    // box is rechecked and the user is told.
                                    if (textView.isChecked()){
                                        mViews.put(position, textView);
                                        SocialApi.getInstance().likeVideo(mContext,item.getId(),position, GameViodeFragment.this);
                                    } else {
                                        MyToast.getInstance().toast("您已点赞");
                                        textView.setChecked(true);
                                    }
                                }
                            });
                            holder.setText(R.id.browseNumber,String.format(getString(R.string.browse),""+item.getPlayAmount()));
                            holder.getView(R.id.commentLayout).setVisibility(View.VISIBLE);
                            holder.setText(R.id.commentNumber,item.getCommentAmount()+"回复");
                        }
                    };
                    // LRecyclerView is given the wrapping adapter, while data changes go through
                    // baseRecyclerAdapter.
                    lRecyclerViewAdapter = new LRecyclerViewAdapter(baseRecyclerAdapter);
                    lRecyclerView .setAdapter(lRecyclerViewAdapter);
                    lRecyclerView.setFooterViewColor(R.color.zt,R.color.c51, R.color.notMoreColor);
                }
                break;
        }
    }

    @Override
    public void imageOnClick(int position) {
        // A logged-out tap starts login with the menu position as request code. onActivityResult
        // replays codes 0 and 1 once the user is logged in.
        if(!UserState.isLogin()){
            startIntent("com.dordaro.xdzx.login",null , position);
        }else {
            switch (position){
                case 0:
                    startActivity(VoideListActivity.class,null,false);
                    break;
                case 1:
                    // Capture starts only when startGave returns false. Otherwise
                    // onRequestPermissionsResult calls this method again with 1 after the
                    // PERMISSIONS request is answered.
                    if(!startGave(PERMISSIONS,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        final Intent intent = new Intent(getActivity(), VideoCaptureActivity.class);
                        final CaptureConfiguration config = createCaptureConfiguration();
                        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
                        // The output name is the current time in milliseconds with an ".mp4"
                        // extension.
                        String outputfilename = System.currentTimeMillis()+".mp4";
                        intent.putExtra("com.jmolsmobile.extraoutputfilename",outputfilename);
                        // onActivityResult ignores request code 10000; the upload screen is opened
                        // from the "camera" broadcast instead.
                        startActivityForResult(intent,10000);
                    }
                    break;
            }
        }
    }

    private CaptureConfiguration createCaptureConfiguration() {
        // Resolution and quality both come from QualityParameter at level 2.
        final PredefinedCaptureConfigurations.CaptureResolution resolution = QualityParameter.getResolution(2);
        final PredefinedCaptureConfigurations.CaptureQuality quality = QualityParameter.getQuality(2);
        final boolean allowFrontCamera = true;
        final boolean quitAfterVideoRecordings = true ;
        return new CaptureConfiguration(resolution, quality, 182, -1, allowFrontCamera, quitAfterVideoRecordings);
    }

    //fragment可见性变化时调用此方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view stops all players. Becoming visible refreshes the suffix only for a
        // logged-in user; the exitLogin broadcast is what clears it.
        if (!isVisibleToUser) {
            AppConfig.stopAll();
        }else {
           if(UserState.isLogin()){
                isAddUserId = ApiUrl.USERID + UserState.getKey();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first permission's result decides. A grant repeats the record tap, which starts the
        // capture with its configuration and output name once every permission is held.
        if (requestCode == PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageOnClick(1);
        }else if(requestCode == PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
            MyToast.getInstance().toast(getString(R.string.please_open_gave));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replays the menu tap that was deferred for login. The request codes 0 and 1 are the menu
        // positions passed by imageOnClick.
        if(UserState.isLogin()){
            if(requestCode==0||requestCode==1){
                imageOnClick(requestCode);
            }
        }
    }

    @Override
    public void failure(String errMes, int tags) {
        // Also reached from success with a null message when a response has no video list.
        MyToast.getInstance().toast(errMes);
        switch (tags){
            case REFRESH:
                // A failed refresh only stops the refresh indicator; the current rows stay.
                lRecyclerView.refreshComplete(0);
                break;
            case LOAD_MORE:
                // A failed load-more sets the footer to no more, so no further pages are requested
                // by scrolling.
                lRecyclerView.setNoMore(true);
                break;
            case INITIAL_LOAD:
                // A failed first load falls back to the rows cached by saveNewsData.
                getSQLBean();
                break;
            default:
                // A failed like unchecks the box stored for that position. A position with no
                // stored box is skipped.
                if(tags >= 0){
                    CheckBox checkBox = (CheckBox) mViews.get(tags);
                    if(checkBox != null){
                        checkBox.setChecked(false);
                    }
                }
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int tags) {
        switch (tags) {
            case REFRESH:
                VoideListBean refreshBean = (VoideListBean) bean;
                if(refreshBean != null&& refreshBean.getVideos()!= null){
                    setVoideData(refreshBean.getVideos(),tags);
                }else {
                   failure(null,tags);
                }
                break;
            case LOAD_MORE:
                VoideListBean lodeBean = (VoideListBean) bean;
                if(lodeBean != null&&lodeBean.getVideos() != null){
                    setVoideData(lodeBean.getVideos(),tags);
                    // A page shorter than 10 items is taken as the last one: 7 items sets no more,
                    // while 10 items keeps loading enabled.
                    int number = 10;
                    if (lodeBean.getVideos().size() <number) {
                        lRecyclerView.setNoMore(true);
                    }
                    else {
                        lRecyclerView.setNoMore(false);
                    }
                }else {
                    failure(null,tags);
                }
                break;
            case INITIAL_LOAD:
                VoideListBean initBean = (VoideListBean) bean;
                if(initBean != null&&initBean.getVideos() != null){
                    setVoideData(initBean.getVideos(),tags);
                    // Only the first page is cached, and each successful initial load replaces the
                    // earlier cache.
                    saveNewsData(initBean.getVideos());
                }else {
                      failure(null,tags);
                }
                break;
            default:
                // Any other tag is a like response, and its tag is the row position used as the
                // key in mViews.
                VoideLikeBean likeBean = (VoideLikeBean) bean;
                if(likeBean != null && StringUtil.compare(likeBean.getIsLike())){
                    final CheckBox textView  = (CheckBox) mViews.get(tags);
                    if(textView != null){
                        textView.setChecked(true);
                        // Shows the count stored at bind time plus one: a tag of 12 displays 13.
                        textView.setText(""+String.format(getString(R.string.Opt),((Integer)textView.getTag())+1));
                    }
                    // The row's item keeps the like, so a rebound row shows it too.
                    VoideListBean.VideosBean liked = baseRecyclerAdapter.mDatas.get(tags);
                    liked.setIsLike("1");
                    liked.setLikeAmount(liked.getLikeAmount() + 1);
                    MyToast.getInstance().toast(bean.getMessage());
                }else{
                    failure(null,tags);
                }
                break;
        }
    }

    /**
     * 把网络数据存到本地数据库
     */
    private void saveNewsData(final ArrayList<VoideListBean.VideosBean> listBean){
        // Runs on a MyThreadPool worker. It deletes every cached row, then inserts copies of this
        // page, so the cache holds only the latest initial load.
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                SQL_operation.getInstances(SqlManager.getInstances(mContext).getDaoSession().getVideoGreendaoBeanDao()).deleteAllNote();
                ArrayList<VideoGreendaoBean> videos = new ArrayList<>();
                // Copies the same fields that getSQLBean reads back, so the cached list rebuilds
                // the same rows.
                for ( VoideListBean.VideosBean bean:listBean) {
                     VideoGreendaoBean videoGreendaoBean = new VideoGreendaoBean();
                     videoGreendaoBean.setUserId(bean.getUserId());
                     videoGreendaoBean.setCommentAmount(bean.getCommentAmount());
                     videoGreendaoBean.setHeadpic(bean.getHeadpic());
                     videoGreendaoBean.setId(bean.getId());
                     videoGreendaoBean.setIsLike(bean.getIsLike());
                     videoGreendaoBean.setLikeAmount(bean.getLikeAmount());
                     videoGreendaoBean.setNiceng(bean.getNiceng());
                     videoGreendaoBean.setPassTime(bean.getPassTime());
                     videoGreendaoBean.setPlayAmount(bean.getPlayAmount());
                     videoGreendaoBean.setVideoCover(bean.getVideoCover());
                     videoGreendaoBean.setVideoLabel(bean.getVideoLabel());
                     videoGreendaoBean.setVideoPath(bean.getVideoPath());
                     videoGreendaoBean.setVideoTitle(bean.getVideoTitle());
                     videos.add(videoGreendaoBean);
                }
               SQL_operation.getInstances(SqlManager.getInstances(mContext).getDaoSession().getVideoGreendaoBeanDao()).insertAll(videos);
            }
        });
    }

    /**
     * 读取本地数据库
     */
    private void getSQLBean(){
        // Runs on the thread that delivered the failure callback.
        ArrayList<VideoGreendaoBean> sqlBean = SQL_operation.getInstances(SqlManager.getInstances(mContext).getDaoSession().getVideoGreendaoBeanDao()).query();
        // An empty cache still builds an empty adapter, and later refresh or load-more results
        // fill it.
        if(sqlBean!=null){
            ArrayList<VoideListBean.VideosBean> videos = new ArrayList<>();
            for (VideoGreendaoBean bean:sqlBean) {
                VoideListBean.VideosBean videosBean=new VoideListBean.VideosBean();
                videosBean.setUserId(bean.getUserId());
                videosBean.setCommentAmount(bean.getCommentAmount());
                videosBean.setHeadpic(bean.getHeadpic());
                videosBean.setId(bean.getId());
                videosBean.setIsLike(bean.getIsLike());
                videosBean.setLikeAmount(bean.getLikeAmount());
                videosBean.setNiceng(bean.getNiceng());
                videosBean.setPassTime(bean.getPassTime());
                videosBean.setPlayAmount(bean.getPlayAmount());
                videosBean.setVideoCover(bean.getVideoCover());
                videosBean.setVideoLabel(bean.getVideoLabel());
                videosBean.setVideoPath(bean.getVideoPath());
                videosBean.setVideoTitle(bean.getVideoTitle());
                videos.add(videosBean);
            }
            // Goes through INITIAL_LOAD, so it has no effect when the adapter already exists.
            setVoideData(videos,INITIAL_LOAD);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment is paused.
        AppConfig.stopAll();
    }
    /**
     * Handles the three actions registered in setData: login updates the suffix and menu, logout
     * clears both, and camera opens the upload screen.
     */
    public class GameRBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                if(StringUtil.compare(intent.getAction(),"loginSuccess")){
                    isAddUserId = UserState.isLogin()?ApiUrl.USERID + UserState.getKey():"";
                    if (UserState.isLogin()&& StringUtil.compare(UserState.getVideoPower(),"1")) {
                        myFiloatingAction.setVisibility(View.VISIBLE);
                    }else{
                        myFiloatingAction.setVisibility(View.GONE);
                    }
                }else if(StringUtil.compare(intent.getAction(),"exitLogin")){
                    // After logout the suffix is empty, so later page requests carry no user key.
                    myFiloatingAction.setVisibility(View.GONE);
                    isAddUserId = "";
                }else if(StringUtil.compare(intent.getAction(),"camera")){
                    Bundle bundle = new Bundle();
                    // The captured file's path is passed on to the upload screen under the same
                    // "filePath" key.
                    bundle.putString("filePath",intent.getStringExtra("filePath"));
                    startActivity(UploadVoideActivity.class,bundle,false);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ( baseRecyclerAdapter!=null){
            // Clears the stored player state for each listed video path before all players are
            // released.
            for(int i=0;i<baseRecyclerAdapter.mDatas.size();i++) {
              AppConfig.clearVideoState(mContext,baseRecyclerAdapter.mDatas.get(i).getVideoPath());
            }
        }
        AppConfig.releaseAll();
        if(gameRBroadcast!=null){
            // The receiver is unregistered once, and the field is set to null so a repeated call
            // skips it.
            mContext.unregisterReceiver(gameRBroadcast);
            gameRBroadcast = null;
        }
        // Drops the CheckBox references kept for pending likes.
        mViews.clear();
    }
}
