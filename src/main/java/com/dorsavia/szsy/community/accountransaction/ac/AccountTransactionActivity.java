/*
 * Account trading home screen with a hot-game list and a paged list of newly listed goods.
 * BaseActivity hooks build the views, title bar and data. setData creates a HomePresenter, which
 * does the loading and navigation. Results come back through the HotSellListener callbacks, which
 * render the lists and end the pull-to-refresh. Pulling at the bottom asks the presenter for the
 * next page, and that page is appended to the new-goods list.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.callback.HotSellCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.HotSellGoodsBean;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.accountransaction.presenter.HomePresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 描述：账号交易
 */

public class AccountTransactionActivity extends BaseActivity implements View.OnClickListener,
    HotSellCallbacks.HotSellListener {
  /**
   * Only pulling from the bottom is enabled, and that pull drives paging rather than a reload.
   */
  private PullToRefreshScrollView scrollView;
  private TopSearchLayout searchLayout;
  private TextView sellButton;
  private TextView buyButton;
  private TextView myTransactionButton;

  private MyListView hotRecommendList;
  /**
   * Replaced with a new adapter on every recommend result.
   */
  private CommonAdapter<HotSellGoodsBean.RecommendGoodsBean> hotGoodsAdapter;

  private MyListView newsGoodsList;
  /**
   * Created once on the first new-goods result, then grown by appending each later page.
   */
  private CommonAdapter<NewsGoodsBean.NewGoodsBean> newsGoodsAdapter;

  /**
   * Null until setData runs. Every click and refresh handler checks it, so events before that do
   * nothing.
   */
  private HomePresenter presenter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_account_transaction;
  }

  @Override
  protected void setStatus() {
    setStatusColor(R.color.zt);
  }

  @Override
  protected void initView() {
    scrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    searchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    hotRecommendList = (MyListView) findViewById(R.id.hotRecommend);
    newsGoodsList = (MyListView) findViewById(R.id.newsGoodsList);

    sellButton = (TextView) findViewById(R.id.I_need_sell);
    buyButton = (TextView) findViewById(R.id.I_need_buy);
    myTransactionButton = (TextView) findViewById(R.id.myTransaction);

    sellButton.setOnClickListener(this);
    buyButton.setOnClickListener(this);
    myTransactionButton.setOnClickListener(this);

    // Hands the presenter the game id of the tapped hot-game row.
    hotRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (presenter != null) {
          presenter.openGoodsList(
              ((HotSellGoodsBean.RecommendGoodsBean) hotGoodsAdapter.getItem(position)).getGameId());
        }
      }
    });

    // Passes the whole tapped bean to the presenter for the goods detail.
    newsGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (presenter != null) {
          presenter.openGoodsInfo((NewsGoodsBean.NewGoodsBean) newsGoodsAdapter.getItem(position));
        }
      }
    });

    // A bottom pull requests the next page. The rows arrive in onNewGoodsLoaded and are added to
    // the existing adapter.
    scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (presenter != null) {
          presenter.loadNextPage();
        }
      }
    });
  }

  @Override
  protected void setTopNavi() {
    // Reads searchLayout, which initView assigns, so initView must have run before this.
    searchLayout.setBackOnClick(this);
    searchLayout.setTitle(getString(R.string.Accounttransaction), R.id.top_bar_title_name, true);
  }

  @Override
  protected void setData() {
    // The activity implements HotSellListener, whose methods at the end of the class render what
    // the presenter loads.
    presenter = new HomePresenter(this, this);
    presenter.loadData();
  }

  @Override
  public void onClick(View v) {
    // Each button forwards a mode string to openGameSelect unchanged: "SELL" for sell and "buy"
    // for buy.
    if (v.getId() == R.id.I_need_sell) {
      if (presenter != null) {
        presenter.openGameSelect("SELL");
      }
    } else if (v.getId() == R.id.I_need_buy) {
      if (presenter != null) {
        presenter.openGameSelect("buy");
      }
    } else if (R.id.myTransaction == v.getId()) {
      if (presenter != null) {
        presenter.openMyTransaction();
      }
    }
  }

  /**
   * Always builds a fresh adapter, so a second recommend result replaces the rows instead of
   * adding to them.
   */
  private void renderHotGoods(ArrayList<HotSellGoodsBean.RecommendGoodsBean> goods) {
    hotGoodsAdapter = new CommonAdapter<HotSellGoodsBean.RecommendGoodsBean>(
        AccountTransactionActivity.this, goods, R.layout.adapter_hot_goods_item) {
      @Override
      public void convert(CommonViewHolder holder, HotSellGoodsBean.RecommendGoodsBean item, int position) {
        bindHotGoods(holder, item, position);
      }
    };
    hotRecommendList.setAdapter(hotGoodsAdapter);
  }

  private void renderNewsGoods(ArrayList<NewsGoodsBean.NewGoodsBean> goods) {
    // The first result binds its list directly. Later pages are added to the adapter's mDatas and
    // followed by notifyDataSetChanged. Two pages of 10 rows therefore show 20 rows, in load
    // order.
    if (newsGoodsAdapter == null) {
      newsGoodsAdapter = new CommonAdapter<NewsGoodsBean.NewGoodsBean>(
          AccountTransactionActivity.this, goods, R.layout.adapter_news_goods_item) {
        @Override
        public void convert(CommonViewHolder holder, NewsGoodsBean.NewGoodsBean item, int position) {
          bindNewsGoods(holder, item, position);
        }
      };
      newsGoodsList.setAdapter(newsGoodsAdapter);
    } else {
      newsGoodsAdapter.mDatas.addAll(goods);
      newsGoodsAdapter.notifyDataSetChanged();
    }
  }

  // 绑定热卖游戏
  public void bindHotGoods(CommonViewHolder holder, HotSellGoodsBean.RecommendGoodsBean item,
      int index) {
    // The icon corners are rounded with the radius from the image_radio dimension.
    ImageManager.getInstance()
        .setRectangleImage((ImageView) holder.getView(R.id.gameIcon), item.getGameLogo(),
            getResources().getDimensionPixelOffset(R.dimen.image_radio));
    holder.setText(R.id.gameName, item.getGameName());

    TextView accountNumber = (TextView) holder.getView(R.id.accountNumber);
    // The goods count is turned into text with + "" and put into the accountNumber format.
    // Html.fromHtml then renders any markup in that resource, so a count of 12 appears as "12"
    // inside the formatted text.
    accountNumber.setText(Html.fromHtml(
        String.format(getString(R.string.accountNumber), item.getGoodsSize() + "")));
  }

  // 绑定最新上架商品
  public void bindNewsGoods(CommonViewHolder holder, NewsGoodsBean.NewGoodsBean item, int index) {
    ImageManager.getInstance()
        .setRectangleImage((ImageView) holder.getView(R.id.gameIcon), item.getGameLogo(),
            getResources().getDimensionPixelOffset(R.dimen.image_radio));

    // clientType "1" means Android and "2" means iOS. Any other value leaves type empty, and
    // formatting then prints an empty string in the title.
    String type = "";
    if (StringUtil.compare(item.getClientType(), "1")) {
      type = getString(R.string.android);
    } else if (StringUtil.compare(item.getClientType(), "2")) {
      type = getString(R.string.ios);
    }

    // The title is filled from the news_goods_title template with the game name, the platform
    // label and the goods title, in that order.
    holder.setText(R.id.gameTitle, getString(R.string.news_goods_title,
        item.getGameName(), type, item.getGoodsTitle()));

    // The number is shown as text, and the price gets a yen prefix, so 99.5 shows as "¥99.5".
    holder.setText(R.id.goodsService, item.getGameNumber() + "");
    holder.setText(R.id.goodsPrice, "¥" + item.getGoodsPrice());
  }

  @Override
  public void onRecommendLoaded(ArrayList<HotSellGoodsBean.RecommendGoodsBean> gameList) {
    renderHotGoods(gameList);
    // Each callback ends the refresh indicator so the bottom pull can be used again. onFinished
    // does only that.
    scrollView.onRefreshComplete();
  }

  @Override
  public void onNewGoodsLoaded(ArrayList<NewsGoodsBean.NewGoodsBean> gameList) {
    renderNewsGoods(gameList);
    scrollView.onRefreshComplete();
  }

  @Override
  public void onFinished() {
    scrollView.onRefreshComplete();
  }
}
