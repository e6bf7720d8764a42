/*
 * Lists the goods for one game id taken from the intent, loaded page by page through
 * NewsGoodsPresenter into an LRecyclerView with pull-to-refresh and load-more. Two header buttons
 * share one popup list, one adapter and one backing list. The price button fills them with two
 * price orders and the platform button with Android and iOS entries. A boolean tag on the popup
 * list records which button opened it. A pick sets sortOrder or sortType and asks the presenter to
 * search. Results come back through onLoaded, onGoodsSearched and onGoodsMoreLoaded, which replace
 * or append the adapter data. A row click opens that listing through the presenter.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.callback.NewGoodsCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean.NewGoodsBean;
import com.dorsavia.szsy.community.accountransaction.presenter.NewsGoodsPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.app.MyApplication;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener, NewGoodsCallbacks.NewGoodsListener {

    private TopSearchLayout topSearchLayout;
    private LinearLayout screenLayout;
    private LinearLayout sortLayout;
    /**
     * Built the first time showSortPopup runs and reused for every later open of either popup.
     */
    MyPopupWindow popupWindow;
    private TextView screenText;
    private TextView sortText;
    private ListView popupListView;

    private BaseRecyclerAdapter<NewGoodsBean> goodsAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private LRecyclerView recyclerView;

    private CommonAdapter<String> sortAdapter;
    /**
     * Indexed by the row picked in the price popup: row 0 gives the asc string and row 1 the desc
     * string.
     */
    private String[] sortOrders = {MyApplication.getInstance().getContext().getString(R.string.asc),
            MyApplication.getInstance().getContext().getString(R.string.desc)};
    /**
     * sortOrder stays null until a price row is picked, so refresh and load-more pass null until
     * then, while the first load passes the desc string. sortType is 0 until a platform row is
     * picked, then 1 for the first row and 2 for the second.
     */
    private String sortOrder = null;
    private int sortType = 0;

    private NewsGoodsPresenter goodsPresenter;
    private String gameId;

    /**
     * The backing list of sortAdapter. onClick clears and refills it before each popup is shown.
     */
    private ArrayList<String> sortItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        screenLayout = (LinearLayout) findViewById(R.id.comprehensive_screen_Layout);
        sortLayout = (LinearLayout) findViewById(R.id.comprehensive_sort_Layout);

        screenText = (TextView) findViewById(R.id.comprehensive_screen);
        sortText = (TextView) findViewById(R.id.comprehensive_sort);

        recyclerView = (LRecyclerView) findViewById(R.id.layout_swipe_refresh);

        screenLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (goodsPresenter != null) {
                    // Load-more reuses the current sortOrder and sortType, so later pages follow
                    // the active filter.
                    goodsPresenter.loadMore(sortOrder, sortType);
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads with the same filter values as load-more.
                goodsPresenter.refresh(sortOrder, sortType);
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.goods_list), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        gameId = getIntent().getStringExtra("gameId");

        sortAdapter = new CommonAdapter<String>(this, sortItems, R.layout.adapter_goods_sort_item) {
            @Override
            public void convert(CommonViewHolder holder, String s, int position) {
                bindSortItem(holder, s, position);
            }

            public void bindSortItem(CommonViewHolder holder, String message, int position) {
                holder.setText(R.id.textview, message);

                // The popup list's tag selects which header stores the saved pick: true reads
                // screenLayout's tag (price), false reads sortLayout's tag (platform). A null tag
                // means nothing has been picked yet, so -1 marks no row.
                if ((boolean) popupListView.getTag()) {
                    sortAdapter.selectPosstion = screenLayout.getTag() == null ? -1 : (int) screenLayout.getTag();
                } else {
                    sortAdapter.selectPosstion = sortLayout.getTag() == null ? -1 : (int) sortLayout.getTag();
                }

                // Only the row whose position equals the saved pick shows the selection mark.
                if (position == sortAdapter.selectPosstion) {
                    holder.getView(R.id.selectItem).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.selectItem).setVisibility(View.GONE);
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        goodsPresenter = new NewsGoodsPresenter(this, this, gameId);
        // The first page is requested with the desc string and sortType 0, before any popup pick.
        goodsPresenter.loadCurrentPage(getString(R.string.desc), sortType);
    }

    /**
     * 筛选pop按钮
     */
    private void showSortPopup() {
        // The first call builds the popup, attaches the adapter and sets the click handlers. Later
        // calls only refresh the rows, because sortItems and the saved picks may have changed.
        if (popupWindow == null) {
            popupWindow = new MyPopupWindow(this, R.layout.view_goods_sort_pop, true);
            popupWindow.setHeight(-1);

            popupListView = (ListView) popupWindow.getView(R.id.listView);
            // The empty header takes list position 0, so every real entry sits one position lower
            // than its index in sortItems.
            popupListView.addHeaderView(new View(this));
            popupListView.setAdapter(sortAdapter);

            popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Removes the header offset. Tapping the second entry gives position 2, so pos
                    // is 1: sortOrders[1] (desc) in the price popup, or sortType 2 in the platform
                    // popup.
                    int pos = position - 1;
                    if ((boolean) popupListView.getTag()) { // 筛选pop
                        screenText.setText((String) sortAdapter.getItem(pos));
                        if (goodsPresenter != null) {
                            sortOrder = sortOrders[pos];
                            goodsPresenter.search(sortOrder, sortType);
                        }

                        // Saving pos on the header lets bindSortItem mark this row the next time
                        // the price popup opens.
                        screenLayout.setTag(pos);

                        popupWindow.dismissPop();
                    } else { // 排序pop
                        if (goodsPresenter != null) {
                            sortType = pos + 1;
                            goodsPresenter.search(sortOrder, sortType);
                        }

                        popupWindow.dismissPop();
                        sortText.setText((String) sortAdapter.getItem(pos));

                        sortLayout.setTag(pos);
                    }
                }
            });

            // A tap on the view with id view closes the popup without changing any filter.
            popupWindow.getView(R.id.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismissPop();
                }
            });
        } else {
            sortAdapter.notifyDataSetChanged();
        }

        // Both popups are anchored to sortLayout, whichever button opened them.
        popupWindow.changePopupWindowState_As(sortLayout, Gravity.BOTTOM, false, 0);
    }

    /**
     * 显示商品表
     */
    private <T extends BaseBean> void showGoodsList(ArrayList<NewGoodsBean> mDatas) {
        // The first result builds the adapter, wraps it in an LRecyclerViewAdapter and binds row
        // clicks. Later results swap in the new list and redraw it.
        if (goodsAdapter == null) {
            goodsAdapter = new BaseRecyclerAdapter<NewGoodsBean>(mDatas, R.layout.adapter_goods_list_item) {
                @Override
                public void convert(RecyclerViewHolder holder, NewGoodsBean newGoodBean, int position) {
                    bindGoodsItem(holder, newGoodBean, position);
                }

                public void bindGoodsItem(RecyclerViewHolder holder, final NewGoodsBean newGoodBean, int position) {

                    // A null screenshot field is treated as empty. The first comma-separated piece
                    // becomes the thumbnail, and all pieces are kept in this row's own list for
                    // the image viewer.
                    String printscreen = newGoodBean.getGoodsPrintscreen() == null ? "" : newGoodBean.getGoodsPrintscreen();

                    ImageView imageView = (ImageView) holder.getView(R.id.gameIcon);
                    final ArrayList<String> imageUrls = new ArrayList();
                    String[] imageString = printscreen.split(",");
                    if (imageString != null && imageString.length>0) {
                        ImageManager.getInstance().setImage(GoodsListActivity.this, imageString[0], 0, (ImageView) holder.getView(R.id.gameIcon));
                        for (String imageUrl : imageString) {
                            imageUrls.add(imageUrl);
                        }
                    } else {
                        imageUrls.add(printscreen);
                        ImageManager.getInstance().setImage(GoodsListActivity.this, printscreen, 2, (ImageView) holder.getView(R.id.gameIcon));
                    }

                    String platformType = "";
                    if (StringUtil.compare(newGoodBean.getClientType(), "1")) {
                        platformType = getString(R.string.android);
                    } else if (StringUtil.compare(newGoodBean.getClientType(), "2")) {
                        platformType = getString(R.string.ios);
                    }

                    holder.setText(R.id.gameTitle, getString(R.string.news_goods_title,
                            newGoodBean.getGameName(), platformType, newGoodBean.getGoodsTitle()));
                    holder.setText(R.id.goodsService, "" + newGoodBean.getGameNumber());
                    holder.setText(R.id.goodsPrice, "¥" + newGoodBean.getGoodsPrice());

                    // Tapping the thumbnail opens ImageShowActivity at position 0 with this row's
                    // URLs. This is separate from the row click, which opens the listing.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { // 点击图片查看大图
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("imageUrl", imageUrls);
                            bundle.putInt("posstion", 0);
                            startActivity(ImageShowActivity.class, bundle, false);
                        }
                    });
                }
            };

            recyclerAdapter = new LRecyclerViewAdapter(goodsAdapter);
            recyclerView.setAdapter(recyclerAdapter);

            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);

            bindItemClick();
        } else {
            goodsAdapter.mDatas.clear();
            goodsAdapter.mDatas = mDatas;
            goodsAdapter.notifyDataSetChanged();
        }
    }

    private void bindItemClick() {
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (goodsPresenter != null) {
                    // The clicked position is used directly as an index into the adapter's current
                    // data.
                    goodsPresenter.openGoodsInfo(goodsAdapter.mDatas.get(position));
                }
            }
        });
    }

    /**
     * 筛选按钮布局，价格筛选，平台筛选
     */
    @Override
    public void onClick(View v) {
        // The chosen button's label is highlighted and the other is greyed. The shared list is
        // refilled before showSortPopup so that the rows show this button's entries.
        if (v.getId() == R.id.comprehensive_screen_Layout) { // 价格筛选
            screenText.setTextColor(getResources().getColor(R.color.zt));
            sortText.setTextColor(getResources().getColor(R.color.c666666));

            sortItems.clear();
            sortItems.add(getString(R.string.price_sort_under_on));
            sortItems.add(getString(R.string.price_sort_on_under));

            showSortPopup();

            // The tag is set after showSortPopup because popupListView only exists once that call
            // has built the popup. The row binding and the item click both read this tag.
            if (popupListView != null)
                popupListView.setTag(true);
        } else if (v.getId() == R.id.comprehensive_sort_Layout) { // 平台筛选
            sortText.setTextColor(getResources().getColor(R.color.zt));
            screenText.setTextColor(getResources().getColor(R.color.c666666));
            sortItems.clear();
            sortItems.add(getString(R.string.lient_sort_android));
            sortItems.add(getString(R.string.lient_sort_ios));

            showSortPopup();

            if (popupListView != null)
                popupListView.setTag(false);
        }
    }

    @Override
    public void onLoaded(ArrayList<NewGoodsBean> goodsBeans) {
        // A non-null page replaces the list. A null page empties any existing list instead. In
        // both cases refreshComplete(0) afterwards ends the refresh.
        if (goodsBeans != null) {
            showGoodsList(goodsBeans);
        } else {
            recyclerView.refreshComplete(1);
            if (goodsAdapter != null) {
                goodsAdapter.mDatas.clear();
                goodsAdapter.notifyDataSetChanged();
            }
        }

        recyclerView.refreshComplete(0);
    }

    @Override
    public void onGoodsSearched(ArrayList<NewGoodsBean> goodsBeans) {
        if (goodsBeans != null) {
            // A new search clears the no-more state, so load-more works again under the new
            // filter. A null result empties the list.
            recyclerView.setNoMore(false);

            showGoodsList(goodsBeans);
        } else {
            if (goodsAdapter != null) {
                goodsAdapter.mDatas.clear();
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGoodsMoreLoaded(ArrayList<NewGoodsBean> goodsBeans) {
        if (goodsBeans != null && goodsBeans.size() > 0) {
            // A page of fewer than 10 items counts as the last one: 7 rows set no-more, while 10
            // rows allow another load. A null or empty page also sets no-more.
            if (goodsBeans.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }

            if (goodsAdapter != null) {
                int startIndex = goodsAdapter.mDatas.size();
                // New items are appended after the existing rows and the whole list is redrawn.
                goodsAdapter.mDatas.addAll(goodsBeans);
                goodsAdapter.notifyDataSetChanged();
            } else {
                // When no adapter exists yet, the page goes through onLoaded so the adapter gets
                // built.
                onLoaded(goodsBeans);
            }
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onLoadComplete() {
        // Ends the refresh indicator when the presenter reports that a load has finished.
        recyclerView.refreshComplete(0);
    }
}
