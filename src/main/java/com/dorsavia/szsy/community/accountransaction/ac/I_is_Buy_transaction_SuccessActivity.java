/*
 * Shows a paged list of the user's buy records, using the title successful_trade. setData creates
 * BuySuccessPresenter, which reports pages through onLoaded, onPurchasesRefreshed and
 * onPurchasesMoreLoaded. showOrders builds the adapter on the first page and appends later pages,
 * and it wires the list listeners once. The adapter field is shared by all callbacks: null means
 * nothing has been shown. Its mDatas list backs both the rows and the item clicks.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;
import com.dorsavia.szsy.community.accountransaction.callback.BuyListCallbacks;
import com.dorsavia.szsy.community.accountransaction.presenter.BuySuccessPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

public class I_is_Buy_transaction_SuccessActivity extends BaseActivity implements BuyListCallbacks.BuyListListener{

    private TopSearchLayout topSearchLayout;
    private LRecyclerView recyclerView;
    private BuySuccessPresenter presenter;
    /**
     * Null until the first non-empty page reaches showOrders; after that it makes new pages
     * append.
     */
    private BaseRecyclerAdapter<Buy_OrderBean.MyBuyGoodsBean> adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayout noDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_is_buy_transaction_success;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        noDataLayout = findViewById(R.id.viewShowNotData);
        topSearchLayout = findViewById(R.id.topSearchLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void setTopNavi() {

        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.successful_trade), R.id.top_bar_title_name, true);

    }

    @Override
    protected void setData() {

        // The activity is both the context and the listener for the presenter's callbacks.
        // loadCurrentPage starts the fetch answered by onLoaded.
        presenter = new BuySuccessPresenter(this,this);
        presenter.loadCurrentPage();

    }

    /**
     * Reached only when showOrders builds the adapter, so the listeners are attached once, after
     * the first page is on screen.
     */
    private void setListeners() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes the adapter's current list, which a refresh swaps out and load-more
                // extends.
                presenter.openOrderInfo(adapter.mDatas.get(position));
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });



    }

    /**
     * First call: wraps the list in an adapter with the row layout
     * adapter_sell_transaction_success and attaches it. Later calls: append the rows and redraw.
     */
    private void showOrders(ArrayList<Buy_OrderBean.MyBuyGoodsBean> mDatas){
        //设置adapter
        if(adapter == null){
            adapter = new BaseRecyclerAdapter<Buy_OrderBean.MyBuyGoodsBean>(mDatas,R.layout.adapter_sell_transaction_success) {
                @Override
                public void convert(RecyclerViewHolder holder, Buy_OrderBean.MyBuyGoodsBean object, int position) {

                    holder.setText(R.id.goodsNumber,String.format(getString(R.string.goodsNumber),object.getGoodsNumber()));

                    String orderIcons = object.getGoodsPrintscreen() == null ? "" : object.getGoodsPrintscreen();
                    ImageView orderIcon = (ImageView) holder.getView(R.id.orderIcon);
                    final ArrayList<String> imageUrls = new ArrayList<>();
                    // split never returns null and drops trailing empties: "a.jpg,b.jpg" gives two
                    // URLs, the first shown as the icon. A null field is handled as empty.
                    String[] imagesUrl = orderIcons.split(",");

                    // Zero parts only come from a field of commas alone such as ",", and then the
                    // raw string is used as one URL. An empty field gives one empty part and goes
                    // to the else branch.
                    if(imagesUrl == null || imagesUrl.length<=0){
                        imageUrls.add(orderIcons);
                        ImageManager.getInstance().setImage((ImageView) holder.getView(R.id.orderIcon), orderIcons);
                    }else {
                        ImageManager.getInstance().setImage((ImageView)holder.getView(R.id.orderIcon),imagesUrl[0]);
                        for(String children:imagesUrl) {
                            imageUrls.add(children);
                        }
                    }
                    // Client types other than "1" and "2" leave this empty for the title format.
                    String clientType = "";
                    if (StringUtil.compare(object.getClientType(), "1")) {
                        clientType = getString(R.string.android);
                    } else if (StringUtil.compare(object.getClientType(), "2")) {
                        clientType = getString(R.string.ios);
                    }
                    holder.setText(R.id.orderTitle, getString(R.string.news_goods_title, object.getGameName(), clientType, object.getGoodsTitle()));
                    holder.setText(R.id.orderservice,""+object.getGameNumber());
                    holder.setText(R.id.price,"¥"+ object.getGoodsPrice());

                    // Captures this row's own imageUrls, so tapping the icon opens
                    // ImageShowActivity on that row's images from index 0.
                    orderIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("imageUrl",imageUrls);
                            bundle.putInt("posstion",0);
                            startActivity(ImageShowActivity.class,bundle,false);
                        }
                    });

                }
            };

            // The library list needs this wrapper around the base adapter. The item-click listener
            // in setListeners is registered on the wrapper, not on the base adapter.
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lRecyclerViewAdapter);
            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);

            // Must follow the lRecyclerViewAdapter assignment, because setListeners uses that
            // field.
            setListeners();

        }else{

            adapter.mDatas.addAll(mDatas);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> mDatas) {

        // Unlike a null-only check, an empty first page also counts as no data here: the list is
        // hidden and the no-data view is shown.
        if(mDatas!=null && mDatas.size()>0){

            showOrders(mDatas);

        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPurchasesRefreshed(ArrayList<Buy_OrderBean.MyBuyGoodsBean> mDatas) {

        // Ends the pull-to-refresh indicator before anything else, so it stops even on a null
        // result.
        recyclerView.refreshComplete(0);

        if(mDatas!=null){

            if(adapter!=null){
                // Swaps in the new list whole, so earlier pages are dropped. The next load-more
                // appends to this list.
                adapter.mDatas = mDatas;
                adapter.notifyDataSetChanged();

            }else{
                // With no adapter yet, for example after an empty first page, the refreshed list
                // becomes the first page and the listeners get wired.
                showOrders(mDatas);
            }
        }

    }

    @Override
    public void onPurchasesMoreLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> mDatas) {
        // Ends the load-more, so the end of the list loads the next page again.
        recyclerView.refreshComplete(0);
        if(mDatas!=null && mDatas.size()>0){
            showOrders(mDatas);

        }else{
            // A null or empty page tells the list there is nothing more, which stops further
            // load-more requests.
            recyclerView.setNoMore(true);
        }

    }
}
