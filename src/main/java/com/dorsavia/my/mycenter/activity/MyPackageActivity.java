/*
 * Shows a paged list of gifts from MyPackagePresenter, each row with a logo, the game and gift
 * name, the exchange time, an activation code, and an icon for gift type "1" or "2". setData
 * creates the presenter and asks for the current page. The presenter answers through showGifts,
 * refreshGifts or appendMoreGifts, and setGifts builds the adapter once and appends after that.
 * Only refresh and load-more are bound, so rows have no click handler, and each row's copy button
 * hands its code to presenter.copyToClipboard.
 */
package com.dorsavia.my.mycenter.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.callback.GiftCallback;
import com.dorsavia.my.mycenter.presenter.MyPackagePresenter;
import com.dorsavia.my.mycenter.bean.MyPackageBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.vo.TopSearchLayout;

public class MyPackageActivity extends BaseActivity implements GiftCallback.GiftView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_package;
    }

    @Override
    protected void setStatus() {
        this.setStatusColor(R.color.zt);
    }

    private MyPackagePresenter presenter;
    private TopSearchLayout topSearchLayout;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter adapter;
    /**
     * Null until the first non-null list reaches setGifts. refreshGifts uses it without a check,
     * so it expects an earlier list to have built it.
     */
    private BaseRecyclerAdapter<MyPackageBean.MyGiftsBean> listAdapter;

    @Override
    protected void initView() {
        topSearchLayout = findViewById(R.id.topSearchLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = this.findViewById(R.id.lRecyclerView);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.mypackage), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        presenter = new MyPackagePresenter(this, this);

        presenter.loadCurrentPage();
    }

    private void setGifts(ArrayList<MyPackageBean.MyGiftsBean> list) {
        if (listAdapter == null) {


            listAdapter = new BaseRecyclerAdapter<MyPackageBean.MyGiftsBean>(list, R.layout.adapter_mypackage) {
                @Override
                public void convert(RecyclerViewHolder holder, MyPackageBean.MyGiftsBean item, int position) {
                    bindItem(holder, item, position);
                }

                public void bindItem(final RecyclerViewHolder holder, final MyPackageBean.MyGiftsBean gift, int position) {
                    ImageView imageView = (ImageView) holder.getView(R.id.packageIcon);
                    // This call passes 12 directly as its last argument, while the other lists
                    // pass a dimension resource.
                    ImageManager.getInstance().setRectangleImage(imageView, gift.getGiftsLogo(), 12);

                    // getString with arguments fills the game_title resource's placeholders with
                    // the game name and the gift name.
                    holder.setText(R.id.packageName, getString(R.string.game_title, gift.getGameName(), gift.getGiftsName()));
                    // The exchange time is formatted by TimeUtil.getData with the pattern
                    // "yyyy-MM-dd HH:mm".
                    holder.setText(R.id.startTime, TimeUtil.getData(gift.getExchangeTime(), "yyyy-MM-dd HH:mm"));
                    holder.setText(R.id.activation_code, getString(R.string.activation_code, gift.getCodesNumber()));

                    // Type "1" shows only the Android icon and "2" shows only the iOS icon. Any
                    // other value leaves both icons as they were.
                    if (StringUtil.compare(gift.getGiftsType(), "1")) {
                        holder.getView(R.id.androidIcon).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iosIcon).setVisibility(View.GONE);
                    } else if (StringUtil.compare(gift.getGiftsType(), "2")) {
                        holder.getView(R.id.androidIcon).setVisibility(View.GONE);
                        holder.getView(R.id.iosIcon).setVisibility(View.VISIBLE);
                    }

                    // The listener captures this row's gift, so the copy button copies the code
                    // shown in that row.
                    holder.getView(R.id.cope).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.copyToClipboard(gift.getCodesNumber());
                        }
                    });
                }
            };
            adapter = new LRecyclerViewAdapter(listAdapter);

            recyclerView.setAdapter(adapter);
            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);

            // This binds only refresh and load-more, and they work only after the first list has
            // built the adapter.
            bindListeners();
        } else {
            listAdapter.mDatas.addAll(list);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });

    }


    @Override
    public void showGifts(ArrayList<MyPackageBean.MyGiftsBean> list) {
        if (list != null) {
            setGifts(list);
        }
    }

    @Override
    public void refreshGifts(ArrayList<MyPackageBean.MyGiftsBean> mDatas) {
        // The indicator stops even on null. A non-null list replaces the adapter's data and drops
        // any pages appended before.
        recyclerView.refreshComplete(0);
        if (mDatas != null) {
            listAdapter.mDatas = mDatas;
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendMoreGifts(ArrayList<MyPackageBean.MyGiftsBean> list) {
        // Null or empty ends paging. A batch of fewer than 10, such as 6, is the last page, while
        // 10 keeps load-more enabled. The footer is set before the rows are appended.
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }
            setGifts(list);
        } else {
            recyclerView.setNoMore(true);
        }
    }
}
