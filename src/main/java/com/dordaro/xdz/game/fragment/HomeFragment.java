/*
 * Drives the home screen: it lays out a header of hot games and recommendations, a list of hot
 * post cards and a floating bar, and passes refresh and load-more gestures to a HomePresenter.
 * initView binds the views and wires the listeners, and setData then creates the presenter and
 * starts its first load; setData dereferences game_header_view, so it relies on initView having
 * run first. The presenter answers through the HomeView callbacks at the bottom, which feed the
 * header view and the card adapter. An advert request that arrives before the views exist is held
 * in pendingType and pendingId and replayed by setData.
 */
package com.dordaro.xdz.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.PopularityCardBean;
import com.dordaro.xdz.game.contract.HomeContract;
import com.dordaro.xdz.game.presenter.HomePresenter;
import com.dordaro.xdz.game.greendao.bean.HomeRecommendGreendaoBean;
import com.dordaro.xdz.game.view.Game_Header_View;
import com.dordaro.xdz.game.view.HomeGoneLayout;
import com.dordaro.xdz.game.vo.GameTopLayout;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.HeadImage;
import mibeTro.Util.view.ListItemImage;
import mibeTro.Util.view.MyScrollView;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeView {
    /**
     * 下拉、上拉布局
     */
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * RecyclerView控件
     */
    private RecyclerView home_game_lRecyclerView;
    /**
     * 头部视图
     */
    private Game_Header_View game_header_view;
    /**
     * 切换布局
     */
    private LinearLayout columnLayout;
    /**
     * 悬浮布局
     */
    private HomeGoneLayout gone_layout;
    /**
     * 滑动观察者
     */
    private MyScrollView scrollView;
    /**
     * 首页界面p层
     */
    private HomePresenter homeFragmentPersenter;
    /**
     * RecyclerView适配器
     */
    private BaseRecyclerAdapter<PopularityCardBean.HotCardsBean> baseRecyclerAdapter;

    /**
     * 顶部布局
     */
    private GameTopLayout gameTopLayout;

    /**
     * 广告跳转的类型和id, kept until the view exists
     */
    private String pendingType, pendingId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_news;
    }

    @Override
    protected void initView(View view) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        home_game_lRecyclerView = view.findViewById(R.id.home_game_lRecyclerView);
        game_header_view = view.findViewById(R.id.gameHeaderView);
        columnLayout = view.findViewById(R.id.columnLayout);
        gone_layout = view.findViewById(R.id.gone_layout);
        gameTopLayout= view.findViewById(R.id.gameTopLayout);
        // The top layout and the floating layout are prepared once, straight after lookup, before
        // any data reaches them.
        gameTopLayout.onBind();
        gone_layout.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//重点，不要写错了
        home_game_lRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not scroll by itself inside the outer
        // MyScrollView, so scrolling is left to the outer view, whose listener places the floating
        // bar.
        home_game_lRecyclerView.setNestedScrollingEnabled(false);

        scrollView = view.findViewById(R.id.scrollView);
        //头部视图
        game_header_view.initView();

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The presenter is only created in setData, so a pull that comes before that is
                // dropped here; otherwise the presenter is asked to refresh both the hot games and
                // the cards.
                if (homeFragmentPersenter != null) {
                    homeFragmentPersenter.refreshHotGame();
                    homeFragmentPersenter.refreshCards();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks the presenter for the next page of cards; addMore appends them to the
                // adapter when they arrive.
                homeFragmentPersenter.loadMoreCards();
            }
        });

        scrollView.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The scroll offsets themselves are not used; setScrollViewClick reads the views'
                // positions on screen instead.
                setScrollViewClick(oldx, oldy);
            }
        });
    }

    private void setHeaderView() {
        // Called only from setBaseRecyclerAdapter, when the adapter has just been created, so the
        // adapter is attached to the list once.
        home_game_lRecyclerView.setAdapter(baseRecyclerAdapter);
    }

    /**
     * 根据栏目布局的位置显示或隐藏悬浮布局
     */
    private void setScrollViewClick(int oldx, int oldy) {
        int[] columnLayoutLocation = new int[2];
        int[] gone_layoutLocation = new int[2];
        columnLayout.getLocationOnScreen(columnLayoutLocation);
        gone_layout.getLocationOnScreen(gone_layoutLocation);
        // y is the screen position of the column layout's bottom edge. For example, a column
        // layout with its top at 300 and a measured height of 120 gives y = 420.
        int y = columnLayoutLocation[1] + columnLayout.getMeasuredHeight();

        // With y = 420, a floating layout whose top is at 450 on screen is shown, and one at 400
        // is hidden; at exactly 420 it is also hidden, because the test is strict.
        if (gone_layoutLocation[1] > y) {
            gone_layout.setVisibility(View.VISIBLE);
        } else {
            gone_layout.setVisibility(View.GONE);
        }
    }

    public void addNumber(){
        // Before initView has bound the top layout this call does nothing.
        if(gameTopLayout!=null){
            gameTopLayout.addNumber();
        }
    }

    /**
     * Opens the details of a game or news item that the advert names. Before the view exists
     * the pair is kept and requested in setData.
     */
    public void getGameInfo(String type, String id) {
        // Goes straight to the header only once the view is bound and the fragment is added.
        // Otherwise the pair is stored, and a second early call replaces the first, so only the
        // latest request is replayed.
        if (game_header_view != null && isAdded()) {
            game_header_view.getGameInfo(type, id);
        } else {
            pendingType = type;
            pendingId = id;
        }
    }

    @Override
    protected void setData() {
        // The presenter is given this view and the context, and initData starts the first load,
        // whose results come back through the callbacks below.
        homeFragmentPersenter = new HomePresenter(this, mContext);
        homeFragmentPersenter.initData();
        // Only pendingType is tested, so a stored null id is still passed on. Clearing both fields
        // afterwards makes sure the request is replayed once only.
        if (pendingType != null) {
            game_header_view.getGameInfo(pendingType, pendingId);
            pendingType = null;
            pendingId = null;
        }
    }

    /**
     * The first non-null list creates the adapter around that list and attaches it. Each later
     * list is appended to the adapter's data and the whole list is redrawn. Nothing here filters
     * out duplicate cards.
     */
    private void setBaseRecyclerAdapter(ArrayList<PopularityCardBean.HotCardsBean> list) {
        if (baseRecyclerAdapter == null) {
            baseRecyclerAdapter = new BaseRecyclerAdapter<PopularityCardBean.HotCardsBean>(list, R.layout.adapter_home_game_card) {
                @Override
                public void convert(RecyclerViewHolder recyclerViewHolder, final PopularityCardBean.HotCardsBean item, final int position) {
                    ((HeadImage) recyclerViewHolder.getView(R.id.cartPostIcon)).setUserId(item.getPostUser());
                    recyclerViewHolder.setImageUrl(R.id.cartPostIcon, item.getHeadpic());
                    recyclerViewHolder.setText(R.id.cardPostName, item.getNiceng());

                    // When StringUtil.compare accepts the club name it is shown after "@";
                    // otherwise the placeholder text is shown.
                    if (StringUtil.compare(item.getClubName())) {
                        recyclerViewHolder.setText(R.id.tribeName, "@" + item.getClubName());
                    } else {
                        recyclerViewHolder.setText(R.id.tribeName, "@未知");
                    }
                    // The post time goes through TimeUtil.compareTime, and its result is put into
                    // the publish_time string resource.
                    recyclerViewHolder.setText(R.id.timePost, getString(R.string.publish_time, TimeUtil.compareTime(item.getPostTime())));
                    recyclerViewHolder.setText(R.id.browseTimes, item.getCardTypeName());
                    ((ListItemImage) recyclerViewHolder.getView(R.id.listItemImage)).setUrl(item.getCardPicture(), R.id.imageView, View.NO_ID);
                    recyclerViewHolder.setText(R.id.cardTitle, item.getCardTitle());
                    recyclerViewHolder.setText(R.id.cardDescribe, item.getCardIntroduction());
                    // Appending "" turns the integer view and reply counts into strings for
                    // setText.
                    recyclerViewHolder.setText(R.id.lookNumber, item.getLookAmount() + "");
                    recyclerViewHolder.setText(R.id.commentNumber, item.getReplyAmount() + "");

                    recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The clicked card is turned into a JSON string with fastjson and
                            // passed in the bundle, along with its forum name as "title" and an
                            // "otherMoudle" flag. startIntent is given the action name, the bundle
                            // and the request code 400.
                            String followCard = JSONObject.toJSONString(baseRecyclerAdapter.mDatas.get(position));
                            Bundle bundle = new Bundle();
                            bundle.putString("title", baseRecyclerAdapter.mDatas.get(position).getForumName());
                            bundle.putBoolean("otherMoudle", true);
                            bundle.putString("followCard", followCard);
                            startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.cardInfo", bundle, 400);
                        }
                    });
                }
            };
            setHeaderView();
        } else {
            // Append path: the new page joins the cards already shown.
            baseRecyclerAdapter.mDatas.addAll(list);
            baseRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initHotGame(ArrayList<APK_list_Bean.GamesBean> hotGame) {
        // initHotGame and updateHotGame hand the list to the header view in the same way.
        game_header_view.setApk_list_bean(hotGame);
    }

    @Override
    public void updateHotGame(ArrayList<APK_list_Bean.GamesBean> hotGame) {
        game_header_view.setApk_list_bean(hotGame);
    }

    @Override
    public void homeRecommend(ArrayList<HomeRecommendGreendaoBean> homeRecommend) {
        game_header_view.setHomeRecomment(homeRecommend);
    }

    @Override
    public void initsetView(ArrayList<PopularityCardBean.HotCardsBean> hotCards) {
        // A null list is ignored, but an empty list still creates and attaches an empty adapter.
        if (hotCards != null) {
            setBaseRecyclerAdapter(hotCards);
        }
    }

    /**
     * 下啦刷新之后数据更新
     *
     * @param mDatas
     */
    @Override
    public void downUpdate(ArrayList<PopularityCardBean.HotCardsBean> mDatas) {
        // The refresh indicator is stopped first, so it ends even when no data came back.
        twinklingRefreshLayout.finishRefreshing();
        if (mDatas != null) {
            if (baseRecyclerAdapter != null) {
                // A refresh replaces the adapter's list with the new one instead of appending to
                // it. If no adapter exists yet, one is built from this list.
                baseRecyclerAdapter.mDatas = mDatas;
                baseRecyclerAdapter.notifyDataSetChanged();
            } else {
                setBaseRecyclerAdapter(mDatas);
            }
        }
    }

    /**
     * 上拉加载更多之后的数据添加
     *
     * @param mDatas
     */
    @Override
    public void addMore(ArrayList<PopularityCardBean.HotCardsBean> mDatas) {
        // The load-more indicator is stopped whatever the result. A non-null page is appended, or
        // it creates the adapter if none exists.
        twinklingRefreshLayout.finishLoadmore();
        if (mDatas != null) {
            setBaseRecyclerAdapter(mDatas);
        }
    }
}
