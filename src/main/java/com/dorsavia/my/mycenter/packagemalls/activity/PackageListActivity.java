/*
 * Lists the gift packages of one game whose id and name arrive as intent extras from the previous
 * screen. setData sends a GET carrying the game id and tagged -1, and success hands a non-empty
 * result to showGames, which builds the adapter on first use and appends on later calls. Each row
 * shows a platform label, a title made from the game and package names, and a description; tapping
 * a row starts the package detail screen with the package id and name in a Bundle.
 */
package com.dorsavia.my.mycenter.packagemalls.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.packagemalls.bean.PackageListBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 游戏礼包列表页面
 */
public class PackageListActivity extends BaseActivity implements RequestManager.RequestCallback {

    private TopSearchLayout searchBar;

    private RecyclerView recyclerView;

    private BaseRecyclerAdapter<PackageListBean.GameGiftsBean> adapter;

    /**
     * Read in setTopNavi and reused in every row title.
     */
    private String gameName;
    private String gameId;

    private ImageView resultImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_list;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        searchBar = (TopSearchLayout)findViewById(R.id.topSearchLayout);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        resultImage = (ImageView) findViewById(R.id.imageView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setTopNavi() {
        // The key ganmeName must match the key PackageMailsActivity writes into its Bundle;
        // changing only one side leaves the title null.
        gameName = getIntent().getStringExtra("ganmeName");

        searchBar.setBackOnClick(this);
        searchBar.setTitle(gameName, R.id.top_bar_title_name,true);
    }

    @Override
    protected void setData() {
        gameId = getIntent().getStringExtra("gameId");

        // The -1 passed here is the request number that success switches on.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/gifts/getGroupGifts?gameId=" +
                gameId,PackageListBean.class,-1,this,false,null);
    }

    /**
     * 显示游戏列表
     */
    private void showGames(final ArrayList<PackageListBean.GameGiftsBean> gameGifts){
        if(adapter == null){

            // Made visible only when the first non-empty result creates the adapter; an empty or
            // missing list leaves it in its layout state.
            resultImage.setVisibility(View.VISIBLE);

            adapter = new BaseRecyclerAdapter<PackageListBean.GameGiftsBean>(gameGifts,R.layout.adapter_search_game_package) {
                @Override
                public void convert(RecyclerViewHolder holder, PackageListBean.GameGiftsBean gameGiftsBean, int position) {
                    bindItem(holder,gameGiftsBean,position);
                }

                public void bindItem( RecyclerViewHolder holder,final PackageListBean.GameGiftsBean gift, int position) {
                    TextView titleName = (TextView) holder.getView(R.id.name);

                    String type = "";
                    // Maps the type code to a label: codes 1 and 2 each get a fixed platform text,
                    // and any other value leaves the label empty.
                    if(StringUtil.compare(gift.getGiftsType(),"1")){
                        type = "安卓专属";
                    }else if(StringUtil.compare(gift.getGiftsType(),"2")){
                        type = "ios专属";
                    }

                    holder.setText(R.id.type, type);
                    // The format takes two arguments, the game name from the intent and the
                    // package name, and Html.fromHtml renders markup from the resource.
                    titleName.setText(Html.fromHtml(String.format(getString(R.string.search_adapter_item_title), gameName + "",gift.getGiftsName())));

                    holder.setText(R.id.describe, getString(R.string.gamePackage_describe, gift.getGiftsDescribe()));

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //礼包详情
                            Bundle bundle = new Bundle();
                            // The Bundle carries an other flag plus the package id and name, and
                            // the detail screen is started by an action string rather than by
                            // class.
                            bundle.putBoolean("other", true);
                            bundle.putString("giftsId", gift.getId());
                            bundle.putString("giftsName", gift.getGiftsName());
                            startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gamepackageInfo", bundle);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }else{
            adapter.mDatas.addAll(gameGifts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(String result, int number) {

    }

    @Override
    public <T extends BaseBean> void success(T result, int number) {
        switch (number){
            case -1:
                PackageListBean listBean = (PackageListBean)result;
                // Requires at least one entry, so an empty result never builds the adapter or
                // shows the image.
                if(listBean != null && listBean.getGameGifts() != null && listBean.getGameGifts().size() > 0 ){
                    showGames(listBean.getGameGifts());
                }
                break;
        }

    }
}
