/*
 * Shows a paged list of the user's sell records, each row taken from a MySellSuccessBean. setData
 * creates MySellSuccessPresenter, whose results come back through onLoaded, onSalesRefreshed and
 * onSalesMoreLoaded. showOrders creates the adapter on the first page, then appends pages, and it
 * attaches the click, refresh and load-more listeners once. The adapter field is the state those
 * callbacks share. While it is null nothing has been shown; afterwards its mDatas list is both the
 * rows and the click source.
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
import com.dorsavia.szsy.community.accountransaction.bean.MySellSuccess;
import com.dorsavia.szsy.community.accountransaction.callback.MySellSuccessCallbacks;
import com.dorsavia.szsy.community.accountransaction.presenter.MySellSuccessPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

public class I_is_sell_transaction_SuccessActivity extends BaseActivity implements MySellSuccessCallbacks.MySellSuccessListener{

    private TopSearchLayout topSearchLayout;
    private LRecyclerView recyclerView;
    private MySellSuccessPresenter presenter;
    /**
     * Stays null until showOrders receives its first list; its presence then switches showOrders
     * to appending.
     */
    private BaseRecyclerAdapter<MySellSuccess.MySellSuccessBean> adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayout noDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_is_sell_transaction_success;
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
        // The presenter takes this activity as context and as listener. loadCurrentPage triggers
        // the first fetch, handled in onLoaded.
        presenter = new MySellSuccessPresenter(this,this);
        presenter.loadCurrentPage();

    }

    /**
     * Only the first-build branch of showOrders calls this, so the listeners are set once and only
     * after a non-null first list.
     */
    private void setListeners() {
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hands the tapped bean to openSellInfo. The position indexes adapter.mDatas,
                // which refresh replaces and load-more extends.
                presenter.openSellInfo(adapter.mDatas.get(position));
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
     * When no adapter exists, builds one over mDatas and attaches it. Otherwise adds mDatas to the
     * end of the adapter's list and redraws.
     */
    private void showOrders(ArrayList<MySellSuccess.MySellSuccessBean> mDatas){
        //设置adapter
        if(adapter==null){
            adapter = new BaseRecyclerAdapter<MySellSuccess.MySellSuccessBean>(mDatas,R.layout.adapter_sell_transaction_success) {
                @Override
                public void convert(RecyclerViewHolder holder, MySellSuccess.MySellSuccessBean object, int position) {
                    holder.setText(R.id.goodsNumber,String.format(getString(R.string.goodsNumber),object.getGoodsNumber()));
                    final ArrayList<String> imageUrls = new ArrayList<>();
                    String orderIcons = object.getGoodsPrintscreen() == null ? "" : object.getGoodsPrintscreen();
                    ImageView orderIcon = (ImageView) holder.getView(R.id.orderIcon);
                    // split never yields null and drops trailing empty parts: "a.jpg,b.jpg" gives
                    // two URLs, "a.jpg," gives one. A null field is handled as empty.
                    String[] imagesUrl = orderIcons.split(",");

                    // A field of commas alone, such as ",", is the only input that splits into
                    // zero parts, and then the whole string serves as the one URL. An empty field
                    // splits into a single empty part.
                    if(imagesUrl == null || imagesUrl.length<=0){
                        imageUrls.add(orderIcons);
                        ImageManager.getInstance().setImage((ImageView) holder.getView(R.id.orderIcon), orderIcons);
                    }else {
                        ImageManager.getInstance().setImage((ImageView)holder.getView(R.id.orderIcon),imagesUrl[0]);
                        for(String children:imagesUrl) {
                            imageUrls.add(children);
                        }
                    }

                    // Stays empty for any client type other than "1" or "2", and is passed to the
                    // title format as an empty string.
                    String clientType = "";
                    if (StringUtil.compare(object.getClientType(), "1")) {
                        clientType = getString(R.string.android);
                    } else if (StringUtil.compare(object.getClientType(), "2")) {
                        clientType = getString(R.string.ios);
                    }
                    holder.setText(R.id.orderTitle, getString(R.string.news_goods_title, object.getGameName(), clientType, object.getGoodsTitle()));
                    holder.setText(R.id.orderservice,""+object.getGameNumber());
                    holder.setText(R.id.price,"¥"+ object.getGoodsPrice());

                    // Each row's listener holds that row's imageUrls and opens ImageShowActivity
                    // at index 0.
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

            // The library list is given this wrapper, which supplies the footer coloured below.
            // The item-click listener is set on the wrapper.
            lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lRecyclerViewAdapter);
            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);


            // Placed after the wrapper is assigned, because setListeners uses
            // lRecyclerViewAdapter.
            setListeners();

        }else{

            adapter.mDatas.addAll(mDatas);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onLoaded(ArrayList<MySellSuccess.MySellSuccessBean> mDatas) {

        // Only null shows the no-data view. An empty non-null list still builds an empty adapter
        // and wires the listeners.
        if(mDatas!=null){

            showOrders(mDatas);

        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }

    }

    @Override
    public void onSalesRefreshed(ArrayList<MySellSuccess.MySellSuccessBean> mDatas) {

        // The refresh indicator is stopped before the null check, so it ends whatever the result.
        recyclerView.refreshComplete(0);

        if(mDatas!=null){

            if(adapter!=null){
                // The refreshed list replaces the old one, so pages loaded earlier are dropped.
                // Further load-more pages append to this list.
                adapter.mDatas = mDatas;
                adapter.notifyDataSetChanged();

            }else{
                // Without an adapter yet, the refreshed list becomes the first page and the
                // listeners are attached.
                showOrders(mDatas);
            }
        }

    }

    @Override
    public void onSalesMoreLoaded(ArrayList<MySellSuccess.MySellSuccessBean> mDatas) {
        // Ends the load-more, so the end of the list loads the next page again.
        recyclerView.refreshComplete(0);
        if(mDatas!=null && mDatas.size()>0){
            showOrders(mDatas);

        }else{
            // A null or empty page ends paging: the list is told there is no more to load.
            recyclerView.setNoMore(true);
        }

    }
}
