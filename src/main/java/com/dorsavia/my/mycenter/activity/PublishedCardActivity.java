/*
 * Lists the current user's published cards in a pull-to-refresh, load-more list, and opens a card
 * when its row is tapped. setData creates a FollowCardPresenter and requests the first page with
 * the user key. The presenter answers through onCardsLoaded, onCardsRefreshed and
 * onCardsMoreLoaded, which all change the adapter's single mDatas list. initAdapter builds the
 * adapter on its first call and appends rows on later calls. A tapped row's position is kept as
 * the list's tag so that onActivityResult can remove that card when a matching result arrives.
 */
package com.dorsavia.my.mycenter.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.FollowCardBean;
import com.dorsavia.my.usercenter.contract.FollowCardContract;
import com.dorsavia.my.usercenter.presenter.FollowCardPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.ListItemImage;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 个人 卡片
 */

public class PublishedCardActivity extends BaseActivity implements FollowCardContract.FollowCardListener {

    private TopSearchLayout topSearchLayout;
    private LRecyclerView recyclerView;

    /**
     * Null until the first page arrives; initAdapter uses this null check to choose between
     * building the adapter and appending to it.
     */
    private BaseRecyclerAdapter<FollowCardBean.CardsBean> cardAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Created in setData; the refresh, load-more and row-click listeners read it only when they
     * fire.
     */
    private FollowCardPresenter cardPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishedvideo;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);

    }

    @Override
    protected void initView() {
        recyclerView = (LRecyclerView) findViewById(R.id.utilLrecyClerView);
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        // Pull-to-refresh and load-more both call the presenter with the user key read at gesture
        // time; results come back through onCardsRefreshed and onCardsMoreLoaded.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                cardPresenter.refresh(UserState.getKey());

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                cardPresenter.loadMore(UserState.getKey());

            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.published_card), R.id.top_bar_title_name, true);

    }

    @Override
    protected void setData() {
        // The activity is passed for both arguments, since it also implements FollowCardListener.
        cardPresenter = new FollowCardPresenter(this, this);
        cardPresenter.loadData(UserState.getKey());

    }

    /**
     * The first call wraps beans in a new adapter and installs it through LRecyclerViewAdapter;
     * later calls append beans to the existing list. Example: with 10 rows shown and 10 new beans,
     * positionStart is 10 and itemCountAfterRefresh is 20, and both go to setUpdate.
     */
    private void initAdapter(final ArrayList<FollowCardBean.CardsBean> beans) {
        if (cardAdapter == null) {
            cardAdapter = new BaseRecyclerAdapter<FollowCardBean.CardsBean>(beans, R.layout.adapter_follow_card) {
                @Override
                public void convert(RecyclerViewHolder holder, FollowCardBean.CardsBean o, final int position) {
                    bindCard(holder, (FollowCardBean.CardsBean) o, position);
                }

                // Fills one row from a card: title, introduction, club name, look and reply counts
                // as text, and the card picture through ListItemImage into its two image views.
                public void bindCard(RecyclerViewHolder holder, final FollowCardBean.CardsBean card, final int position) {

                    holder.setText(R.id.newsName, card.getCardTitle());
                    holder.setText(R.id.newsContentText, card.getCardIntroduction());
                    holder.setText(R.id.from, card.getClubName());
                    holder.setText(R.id.browse, card.getLookAmount() + "");
                    holder.setText(R.id.comment, card.getReplyAmount() + "");
                    ListItemImage listItemImage = (ListItemImage) holder.getView(R.id.listItemImage);
                    listItemImage.setImageView(card.getCardPicture(), R.id.newsContentImgOne, R.id.newsContentImgTwo);

                    ImageView levelImage = (ImageView) holder.getView(R.id.levelImage);
                    // Club grades 1 to 6 each pick one grade drawable; any other value matches no
                    // case and sets no image here.
                    switch (card.getClubGrade()) {
                        case 1:
                            levelImage.setImageResource(R.drawable.grade_one);

                            break;
                        case 2:
                            levelImage.setImageResource(R.drawable.grade_two);

                            break;
                        case 3:
                            levelImage.setImageResource(R.drawable.grade_there);

                            break;
                        case 4:
                            levelImage.setImageResource(R.drawable.grade_four);

                            break;
                        case 5:
                            levelImage.setImageResource(R.drawable.grade_five);

                            break;
                        case 6:
                            levelImage.setImageResource(R.drawable.grade_six);

                            break;

                    }

                    // The final position captured here is stored as the list's tag after the
                    // presenter is asked to open the card, so onActivityResult knows which row to
                    // drop.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cardPresenter.openCardInfo(card);
                            recyclerView.setTag(position);
                        }
                    });

                }
            };
            recyclerViewAdapter = new LRecyclerViewAdapter(cardAdapter);
            recyclerView.setAdapter(recyclerViewAdapter);

        } else {
            // Read before addAll, so it is the index where the appended rows begin.
            int positionStart = cardAdapter.getItemCount();
            int itemCountAfterRefresh = beans.size() + positionStart;
            cardAdapter.mDatas.addAll(beans);
            cardAdapter.setUpdate(positionStart, itemCountAfterRefresh);

        }
    }

    @Override
    public void onCardsLoaded(ArrayList<FollowCardBean.CardsBean> beans) {
        initAdapter(beans);
    }

    @Override
    public void onCardsRefreshed(ArrayList<FollowCardBean.CardsBean> beanArrayList) {
        // The refresh indicator is stopped first, whatever the result.
        recyclerView.refreshComplete(0);
        if (cardAdapter != null) {

            // The refreshed list replaces the whole data list and every row is redrawn; later
            // appends go into this new list.
            cardAdapter.mDatas = beanArrayList;
            cardAdapter.notifyDataSetChanged();

        } else {
            initAdapter(beanArrayList);
        }
    }

    @Override
    public void onCardsMoreLoaded(ArrayList<FollowCardBean.CardsBean> bean) {
        // A non-empty page is appended, and fewer than 10 items marks the last page: 7 items sets
        // no-more to true, while exactly 10 keeps loading on. A null or empty page also stops
        // further loading.
        if (bean != null && bean.size() > 0) {

            initAdapter(bean);

            if (bean.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 400 removes a card. The index
        // comes from the tag set on row click, and it is unboxed to int so that remove(int) drops
        // by position rather than by object.
        if (requestCode == 400 && resultCode == 400) {
            cardAdapter.mDatas.remove((int) ((Integer) recyclerView.getTag()));
            cardAdapter.notifyDataSetChanged();
        }

    }
}
