/*
 * A home-screen header that shows a rotating carousel of recommendations, a horizontal hot-game
 * list and five shortcut buttons. The constructors cast the context to BaseActivity, so the view
 * must be created inside one. initView() must run once the child views exist, and before
 * setApk_list_bean or setHomeRecomment, because both use the views it looks up. A carousel tap of
 * type "1" or "2" sends a detail request tagged with one of the two constants. success() switches
 * on that tag to open the game or news screen, and a failed request opens nothing.
 */
package com.dordaro.xdz.game.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.adapter.HotGameAdapter;
import com.dordaro.xdz.game.ac.GameInfoActivity;
import com.dordaro.xdz.game.ac.SignActivity;
import com.dordaro.xdz.game.ac.TodayNewsServiceActivity;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.GameRecommend_GameBean;
import com.dordaro.xdz.game.bean.GameRecommend_NewsBean;
import com.dordaro.xdz.game.callback.ItemClickListener;
import com.dordaro.xdz.game.greendao.bean.HomeRecommendGreendaoBean;
import com.dordaro.xdz.game.loopRotaryswitchview.listener.OnItemClickListener;
import com.dordaro.xdz.game.loopRotaryswitchview.view.LoopRotarySwitchView;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;

public class Game_Header_View extends LinearLayout implements View.OnClickListener, ItemClickListener, HttpManager.ResponseListener {

    private LoopRotarySwitchView loopRotarySwitchView;
    private TextView every_day_news_district, mg_sort, game_live, game_transaction,sign_activity;
    /**
     * The same object as mContext, cast once so its startActivity and startIntent helpers can be
     * used.
     */
    private BaseActivity mBaseActiviy;
    private Context mContext;
    /**
     * The last list handed to setApk_list_bean; the adapter holds this same reference.
     */
    private ArrayList<APK_list_Bean.GamesBean> apk_list_bean;
    private RecyclerView hot_game_recyclerview;
    private HotGameAdapter hotGameAdapter;
    /**
     * Request tags passed to HttpManager and switched on in success(); the two values must stay
     * distinct.
     */
    private static final int HOME_RECOMMEND_GAME = -11;
    private static final int HOME_RECOMMEND_NEWS = -12;

    public Game_Header_View(Context context) {
        this(context, null);
    }

    public Game_Header_View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Game_Header_View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBaseActiviy = (BaseActivity) context;
        mContext = context;
    }

    public void initView() {
        // Only the block below assigns this field, so it marks that lookup has already run, and
        // repeated calls do nothing.
        if (every_day_news_district == null) {
            loopRotarySwitchView = (LoopRotarySwitchView) findViewById(R.id.loopRotarySwitchView);
            every_day_news_district = (TextView) findViewById(R.id.every_day_news_district);
            mg_sort = (TextView) findViewById(R.id.mg_sort);
            game_live = (TextView) findViewById(R.id.game_live);
            game_transaction = (TextView) findViewById(R.id.game_transaction);
            sign_activity = (TextView) findViewById(R.id.sign_activity);
            every_day_news_district.setOnClickListener(this);
            mg_sort.setOnClickListener(this);
            game_live.setOnClickListener(this);
            game_transaction.setOnClickListener(this);
            sign_activity.setOnClickListener(this);
            hot_game_recyclerview = (RecyclerView) findViewById(R.id.hot_game_recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hot_game_recyclerview.setLayoutManager(linearLayoutManager);
        }
    }

    public void setApk_list_bean(ArrayList<APK_list_Bean.GamesBean> apk_list_bean) {
        this.apk_list_bean = apk_list_bean;
        if (this.apk_list_bean != null) {
            sethotGameAdapter();
        }
    }

    public void setHomeRecomment(final ArrayList<HomeRecommendGreendaoBean> homeRecommend) {
        // A null list throws here. An empty list adds no views, but rotation is still switched on
        // below. New views are added after any the carousel already holds.
        for (HomeRecommendGreendaoBean homeRecommendBean : homeRecommend) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_recomment_image, null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageManager.getInstance().setImage(imageView, homeRecommendBean.getImgAddress());

            loopRotarySwitchView.addView(view);
        }
        // The carousel turns on its own every 3000 ms, that is, every 3 seconds.
        loopRotarySwitchView.setAutoRotation(true).setAutoRotationTime(3000L);
        loopRotarySwitchView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                Log.d("onItemClcik","loopRotarySwitchView");
                // position indexes homeRecommend in the same order the loop above added the views.
                // Any type other than "1" or "2" does nothing.
                if (StringUtil.compare(homeRecommend.get(position).getType(), "1")) {//type 为1时是游戏
                    getGameInfo(homeRecommend.get(position).getType(), homeRecommend.get(position).getNumber());
                } else if (StringUtil.compare(homeRecommend.get(position).getType(), "2")) {//type 为2时是新闻
                    // Uses the same endpoint as getGameInfo but parses into
                    // GameRecommend_NewsBean, and tags the request so success() takes the news
                    // branch.
                    HttpManager.getInstance().request("http://203.0.113.10:8081/app/rest/sys/getTurnDetails?type=" + homeRecommend.get(position).getType() + "&number=" + homeRecommend.get(position).getNumber(), GameRecommend_NewsBean.class, HOME_RECOMMEND_NEWS, Game_Header_View.this);
                }
            }
        });
    }

    private void sethotGameAdapter() {
        // The first non-null list creates the adapter. Later lists swap the adapter's list in
        // place and refresh every row. hot_game_recyclerview must already be set by initView.
        if (hotGameAdapter == null) {
            hotGameAdapter = new HotGameAdapter(apk_list_bean, this);
            hot_game_recyclerview.setAdapter(hotGameAdapter);
        } else {
            hotGameAdapter.apkList = apk_list_bean;
            hotGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.every_day_news_district) {
            //每日资讯
            mBaseActiviy.startActivity(TodayNewsServiceActivity.class, null, false);
        } else if (view.getId() == R.id.mg_sort) {
            mBaseActiviy.startIntent("accountransaction.ac.TribeBaseActivity", null);
        } else if (view.getId() == R.id.game_live) {
            //游戏直播
            mBaseActiviy.startIntent("playerlive.activity.LiveListActivity", null);
        } else if (view.getId() == R.id.game_transaction) {
            //游戏账号交易
            mBaseActiviy.startIntent("accountransaction.ac.AccountTransactionActivity", null);
        }else if(view.getId() == R.id.sign_activity){
            //签到
            if(UserState.isLogin()){
                mBaseActiviy.startActivity(SignActivity.class,null,false);
            }else{
                mBaseActiviy.startIntent("com.dordaro.xdzx.login",null);
            }
        }
    }

    //游戏详情
    @Override
    public void onClickItem(APK_list_Bean.GamesBean bean) {
        // Called back by HotGameAdapter through ItemClickListener. The game goes under "apkinfo",
        // the same key success() uses for carousel games, so GameInfoActivity gets one key from
        // either path.
        Bundle gameBundle = new Bundle();
        gameBundle.putSerializable("apkinfo", bean);
        Intent gameInfo = new Intent(mContext, GameInfoActivity.class);
        gameInfo.putExtras(gameBundle);
        mContext.startActivity(gameInfo);
    }

    /**
     * Puts every URL into the bundle with a start index of 0 and starts the action through the
     * context, which is the same activity as mBaseActiviy.
     */
    public void imageOnClick(ArrayList<String> imageUrls) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageUrl", imageUrls);
        bundle.putInt("posstion", 0);
        ((BaseActivity) getContext()).startIntent("accountransaction.ac.ImageShowActivity", bundle);
    }

    public void getGameInfo(String type, String number) {
        // type and number are joined into the query string without encoding. The reply is parsed
        // as GameRecommend_GameBean and comes back to success() under HOME_RECOMMEND_GAME.
        HttpManager.getInstance().request("http://203.0.113.10:8081/app/rest/sys/getTurnDetails?type=" + type + "&number=" + number, GameRecommend_GameBean.class, HOME_RECOMMEND_GAME, this);
    }

    @Override
    public void failure(String failureMsg, int what, int net_status) {

    }

    @Override
    public <T extends BaseBean> void success(T data, int what) {
        // Each cast below assumes the tag matches the bean class named in the request that used
        // it. Any other tag is ignored.
        switch (what) {
            case HOME_RECOMMEND_GAME:
                GameRecommend_GameBean gameRecommend_gameBean = (GameRecommend_GameBean) data;
                if (gameRecommend_gameBean != null) {
                    if (gameRecommend_gameBean.getGame() != null) {
                        Bundle bundle = new Bundle();
                        // Only a non-null game is forwarded, so an empty reply opens nothing.
                        bundle.putSerializable("apkinfo", gameRecommend_gameBean.getGame());
                        mBaseActiviy.startActivity(GameInfoActivity.class, bundle, false);
                    }
                }
                break;
            case HOME_RECOMMEND_NEWS:
                GameRecommend_NewsBean gameRecommend_newsBean = (GameRecommend_NewsBean) data;
                if (gameRecommend_newsBean != null && gameRecommend_newsBean.getNews() != null) {
                    Bundle bundle = new Bundle();
                    // Only the news id is forwarded, under "newsId", not the whole news object.
                    bundle.putSerializable("newsId",gameRecommend_newsBean.getNews().getId());
                    mBaseActiviy.startIntent("com.dordaro.xdz.zx.ac.newsAc",bundle);
                }
                break;
        }
    }


}
