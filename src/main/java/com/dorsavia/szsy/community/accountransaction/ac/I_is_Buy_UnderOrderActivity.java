/*
 * Shows a paged list of the user's buy orders, with pull-to-refresh and load-more. setData creates
 * BuyOrderPresenter, which fetches the first page and reports back through onLoaded,
 * onOrdersRefreshed and onOrdersMoreLoaded. Those callbacks feed showOrders. On its first call
 * showOrders builds the adapter and wires the list listeners; on later calls it appends rows. The
 * adapter field is the shared state: null means no page has been shown yet, and its mDatas list is
 * what item clicks index into.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;
import com.dorsavia.szsy.community.accountransaction.callback.BuyOrderCallbacks;
import com.dorsavia.szsy.community.accountransaction.presenter.BuyOrderPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

public class I_is_Buy_UnderOrderActivity extends BaseActivity implements BuyOrderCallbacks.BuyOrderListener{

    private TopSearchLayout topSearchLayout;
    private BuyOrderPresenter presenter;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Null until showOrders first runs; from then on its presence makes later pages append to the
     * list instead of building a new adapter.
     */
    private BaseRecyclerAdapter<Buy_OrderBean.MyBuyGoodsBean> adapter;
    private LinearLayout noDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_under_orders;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = findViewById(R.id.topSearchLayout);
        noDataLayout = findViewById(R.id.viewShowNotData);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void setTopNavi() {

        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.under_orders_goods), R.id.top_bar_title_name, true);

    }

    @Override
    protected void setData() {

        // The activity is passed both as context and as the callback listener. loadCurrentPage
        // starts the first fetch, whose result arrives in onLoaded.
        presenter = new BuyOrderPresenter(this,this);
        presenter.loadCurrentPage();

    }

    /**
     * Only called from the first-build branch of showOrders. So clicks, load-more and
     * pull-to-refresh are wired once, and only after a first non-null list has arrived.
     */
    private void setListeners() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes adapter.mDatas, which a refresh replaces and load-more
                // extends. The bean handed to the presenter is the one from the list on screen.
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
     * On the first call it wraps mDatas in a new adapter and attaches it to the list. On each
     * later call it adds the given rows to the end of the adapter's list and redraws.
     */
    private void showOrders(ArrayList<Buy_OrderBean.MyBuyGoodsBean> mDatas){
        //设置adapter
        if(adapter==null){
            adapter = new BaseRecyclerAdapter<Buy_OrderBean.MyBuyGoodsBean>(mDatas, R.layout.adapter_consignment_item) {
                @Override
                public void convert(RecyclerViewHolder holder, Buy_OrderBean.MyBuyGoodsBean object, int position) {

                    holder.setText(R.id.goodsNumber,String.format(getString(R.string.goodsNumber),object.getGoodsNumber()));

                    TextView button = (TextView) holder.getView(R.id.postOrEdit);
                    // dueTime is compared with the current epoch time in milliseconds. A due time
                    // one hour ahead sets tag true, which gives the label againEdit. A due time
                    // already passed shows state_false and againPost. Order states other than 1 or
                    // 2 set no state text for an unexpired row.
                    if(object.getDueTime()>System.currentTimeMillis()){
                        button.setTag(true);
                        if(object.getOrderState() == 1){
                            holder.setText(R.id.state,getString(R.string.under_orders));
                        }else if(object.getOrderState() == 2){
                            holder.setText(R.id.state,getString(R.string.customer_service_handler));
                        }
                    }else{
                        holder.setText(R.id.state,getString(R.string.state_false));
                        button.setTag(false);
                    }

                    if ((Boolean) button.getTag()) {
                        holder.setText(R.id.postOrEdit,getString(R.string.againEdit));
                    } else {
                        holder.setText(R.id.postOrEdit,getString(R.string.againPost));
                    }
                    // Both views are hidden in every row of this list, whatever state text was set
                    // just above.
                    holder.getView(R.id.state).setVisibility(View.GONE);
                    holder.getView(R.id.buttomRelative).setVisibility(View.GONE);

                    String orderIcons = object.getGoodsPrintscreen() == null ? "" : object.getGoodsPrintscreen();
                    ImageView orderIcon = (ImageView) holder.getView(R.id.orderIcon);
                    final ArrayList<String> imageUrls = new ArrayList<>();
                    // split never returns null and drops trailing empty parts: "a.jpg,b.jpg" gives
                    // two URLs, "a.jpg," gives one. A null field is handled as empty.
                    String[] imagesUrl = orderIcons.split(",");

                    // Only a string made of commas alone, such as ",", splits into zero parts, and
                    // then the whole string is used as the single URL. An empty field splits into
                    // one empty part and takes the else branch.
                    if(imagesUrl == null || imagesUrl.length<=0){
                        imageUrls.add(orderIcons);
                        ImageManager.getInstance().setImage((ImageView) holder.getView(R.id.orderIcon), orderIcons);
                    }else {
                        ImageManager.getInstance().setImage((ImageView)holder.getView(R.id.orderIcon),imagesUrl[0]);
                        for(String children:imagesUrl) {
                            imageUrls.add(children);
                        }
                    }

                    // Any client type other than "1" or "2" leaves clientType empty, and an empty
                    // string is passed into the title format.
                    String clientType = "";
                    if (StringUtil.compare(object.getClientType(), "1")) {
                        clientType = getString(R.string.android);
                    } else if (StringUtil.compare(object.getClientType(), "2")) {
                        clientType = getString(R.string.ios);
                    }
                    holder.setText(R.id.orderTitle, getString(R.string.news_goods_title, object.getGameName(), clientType, object.getGoodsTitle()));
                    holder.setText(R.id.orderservice,""+object.getGameNumber());
                    holder.setText(R.id.price,"¥"+ object.getGoodsPrice());


                    // The listener keeps this row's imageUrls and opens ImageShowActivity starting
                    // at the first image, index 0.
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
            // The library list holds this wrapper rather than the base adapter. The item-click
            // listener is set on the wrapper, and the wrapper supplies the footer coloured below.
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lRecyclerViewAdapter);
            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);


            // Runs after lRecyclerViewAdapter is assigned, because setListeners uses it at once.
            setListeners();

        }else{

            adapter.mDatas.addAll(mDatas);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> mDatas) {
        // A null list hides the list and shows the no-data view. An empty but non-null list still
        // builds an empty adapter.
        if(mDatas!=null){

            showOrders(mDatas);

        }else{
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrdersRefreshed(ArrayList<Buy_OrderBean.MyBuyGoodsBean> mDatas) {
        // Stops the pull-to-refresh indicator first, so it ends even when the refresh returns
        // null.
        recyclerView.refreshComplete(0);

        if(mDatas!=null){

            if(adapter!=null){
                // Replaces the whole list instead of appending, so pages loaded before the refresh
                // are dropped. Later load-more pages append to this new list.
                adapter.mDatas = mDatas;
                adapter.notifyDataSetChanged();

            }else{
                // With no adapter yet, the refreshed list becomes the first page and the listeners
                // get wired.
                showOrders(mDatas);
            }
        }
    }

    @Override
    public void onOrdersMoreLoaded(ArrayList<Buy_OrderBean.MyBuyGoodsBean> mDatas) {
        // Ends the load-more, so the end of the list loads the next page again.
        recyclerView.refreshComplete(0);

        if(mDatas!=null && mDatas.size()>0){
            showOrders(mDatas);

        }else{
            // A null or empty page marks the end, so the footer stops asking for more.
            recyclerView.setNoMore(true);
        }

    }
}
