/*
 * Acts as the package mall landing screen: it fetches one page of games with gifts and shows them
 * in a two-column grid, and offers ways into the user's own packages, package search and the full
 * package list. setData sends the request tagged -1, and success hands the game list to
 * showPackages. Tapping a game opens PackageListActivity with the game's name and id in a Bundle.
 * Every other tap goes through onClick, which picks the target screen by view id.
 */
package com.dorsavia.my.mycenter.packagemalls.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.activity.MyPackageActivity;
import com.dorsavia.my.mycenter.packagemalls.bean.PackageMailsBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 包包商城Activity
 */
public class PackageMailsActivity extends BaseActivity implements View.OnClickListener,RequestManager.RequestCallback{

    private TopSearchLayout searchBar;

    private LinearLayout myPackageLayout;

    private LinearLayout allPackagesLayout;

    private TextView morePackageText;

    private RecyclerView recyclerView;

    private BaseRecyclerAdapter<PackageMailsBean.HostGiftsBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_mails;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchBar = (TopSearchLayout)findViewById(R.id.topSearchLayout);

        myPackageLayout = (LinearLayout)findViewById(R.id.myPackageLayout);
        allPackagesLayout = (LinearLayout)findViewById(R.id.allpackageLayout);

        morePackageText = (TextView)findViewById(R.id.morePackage);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        // Two columns, so if the request returns eight games they fill four rows.
        GridLayoutManager manager = new GridLayoutManager(this,2);

        recyclerView.setLayoutManager(manager);

        allPackagesLayout.setOnClickListener(this);
        myPackageLayout.setOnClickListener(this);
        morePackageText.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        searchBar.setBackOnClick(this);

        // The search field is made unfocusable and given no key listener, so it takes no typing
        // and a tap goes to onClick, which opens the search screen.
        MyEditText editText = (MyEditText)searchBar.getChildView(R.id.top_bar_search_name);
        editText.setVisibility(View.VISIBLE);
        editText.setHint(getString(R.string.search_package_hint));
        editText.setFocusable(false);
        editText.setKeyListener(null);
        editText.setOnClickListener(this);
    }

    /**
     * 显示包包列表
     */
    private void showPackages(final ArrayList<PackageMailsBean.HostGiftsBean> gameGifts){

        // A new adapter is built on every call, replacing any earlier one instead of adding to it.
        adapter = new BaseRecyclerAdapter<PackageMailsBean.HostGiftsBean>(gameGifts, R.layout.adapter_package_mails) {
            @Override
            public void convert(RecyclerViewHolder holder, PackageMailsBean.HostGiftsBean hostGiftsBean, int position) {
                bindItem(holder, hostGiftsBean, position);
            }

            public void bindItem(RecyclerViewHolder holder, final PackageMailsBean.HostGiftsBean gift, final int position) {

                // The row shows the game's logo, name and gift amount; the amount goes in as a
                // format argument of the packageNumber string.
                holder.setImageUrl(R.id.packageIcon, gift.getGameLogo());

                holder.setText(R.id.packageName,gift.getGameName());

                holder.setText(R.id.packageNumber, getString(R.string.packageNumber,gift.getGiftsAmount()));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //进入某一游戏礼包列表
                        Bundle bundle = new Bundle();
                        // These keys must match what PackageListActivity reads: ganmeName for its
                        // title and gameId for its request.
                        bundle.putString("ganmeName", gift.getGameName());
                        bundle.putString("gameId", gift.getGameId());
                        startActivity(PackageListActivity.class, bundle, false);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setData() {
        // Asks for page 1 with row set to 8, and the -1 is the request number that success checks.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/gifts/getHotOrMoreGameGifts?page=1&row=8",PackageMailsBean.class,-1,this,false,null);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.myPackageLayout){
            startActivity(MyPackageActivity.class,null,false);
        }else if(v.getId() == R.id.top_bar_search_name){
            startActivity(SearchGamePackageActivity.class,null,false);
        }else if(v.getId() == R.id.allpackageLayout){
            startActivity(GamePackageActivity.class,null,false);
        }else if(v.getId() == R.id.morePackage){
            startActivity(GamePackageActivity.class,null,false);
        }
    }

    @Override
    public void failure(String result, int number) {

    }

    @Override
    public <T extends BaseBean> void success(T result, int number) {
        switch (number){
            case -1:
                PackageMailsBean mailsBean = (PackageMailsBean)result;
                // Only null is filtered here, so an empty list still replaces the grid with an
                // empty adapter.
                if(mailsBean != null && mailsBean.getHostGifts() != null){
                    showPackages(mailsBean.getHostGifts());
                }
                break;
        }
    }
}
