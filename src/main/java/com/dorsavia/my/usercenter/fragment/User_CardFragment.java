/*
 * Shows FollowCardBean cards in a vertical list for the userId taken from the host activity's
 * intent. setData creates a FollowCardPresenter with this fragment as listener and requests the
 * first load, and results return through the FollowCardListener methods, which route batches into
 * showCards. showCards builds the adapter and its LRecyclerViewAdapter wrapper on the first batch
 * and appends later batches to the adapter's data. Another page is requested only from
 * setLoadCallback, and onCardsMoreLoaded tells the stored callback whether that page had data.
 */
package com.dorsavia.my.usercenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.usercenter.bean.FollowCardBean;
import com.dorsavia.my.usercenter.contract.FollowCardContract;
import com.dorsavia.my.usercenter.presenter.FollowCardPresenter;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.view.ListItemImage;
import mibeTro.Util.view.UtilLRecyclerView;

public class User_CardFragment extends User_BaseFragment
        implements FollowCardContract.FollowCardListener {
    private UtilLRecyclerView recyclerView;
    /**
     * Stays null until the first showCards call; showCards and onCardsRefreshed test it to tell a
     * first batch from later ones.
     */
    private BaseRecyclerAdapter<FollowCardBean.CardsBean> adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Created in setData; row click handlers and setLoadCallback call it, so both rely on setData
     * having run.
     */
    private FollowCardPresenter presenter;
    /**
     * Read from the "userId" intent extra, which gives null when the extra is absent, and passed
     * unchanged to every presenter request.
     */
    private String userId;
    private LoadCallback loadCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_card;
    }

    @Override
    protected void initView(View rootView) {
        // The view with this id must be a UtilLRecyclerView, or the cast throws
        // ClassCastException.
        recyclerView = (UtilLRecyclerView) rootView.findViewById(R.id.utilLrecyClerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFocusable(false);
    }

    @Override
    protected void setData() {
        // mContext must be the hosting Activity; any other Context makes this cast throw.
        Intent intent = ((Activity) mContext).getIntent();
        userId = intent.getStringExtra("userId");
        presenter = new FollowCardPresenter(this, mContext);
        presenter.loadData(userId);
    }

    //显示适配器
    private void showCards(ArrayList<FollowCardBean.CardsBean> cardsBeanList) {
        // First batch: the adapter is built around the passed list, so that list becomes the
        // adapter's data.
        if (adapter == null) {
            adapter =
                    new BaseRecyclerAdapter<FollowCardBean.CardsBean>(cardsBeanList, R.layout.adapter_follow_card) {
                        @Override
                        public void convert(RecyclerViewHolder holder, FollowCardBean.CardsBean cardsBean, int position) {
                            bindData(holder, cardsBean, position);
                        }

                        public void bindData(RecyclerViewHolder holder, final FollowCardBean.CardsBean card, int position) {
                            holder.setText(R.id.newsName, card.getCardTitle());
                            holder.setText(R.id.newsContentText, card.getCardIntroduction());
                            holder.setText(R.id.from, card.getClubName());
                            holder.setText(R.id.browse, card.getLookAmount() + "");
                            holder.setText(R.id.comment, card.getReplyAmount() + "");
                            ((ListItemImage) holder.getView(R.id.listItemImage)).setImageView(card.getCardPicture(),
                                    R.id.newsContentImgOne, R.id.newsContentImgTwo);
                            ImageView levelImage = (ImageView) holder.getView(R.id.levelImage);
                            // Grades 1 to 6 choose a badge; any other grade has no case, so the
                            // image view is left as it was.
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

                            // The final card is captured on each bind, so a click opens the card
                            // currently bound to this row.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.openCardInfo(card);
                                }
                            });
                        }
                    };

            // The wrapper is created and set once; later batches change only the inner adapter's
            // data.
            lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lRecyclerAdapter);
        } else {
            // If getItemCount returns 10 and 5 cards arrive, startPosition is 10 and the second
            // value is 15, the new total; the cards are appended to mDatas before setUpdate is
            // called.
            int startPosition = adapter.getItemCount();
            int itemCount = cardsBeanList.size() + startPosition;
            adapter.mDatas.addAll(cardsBeanList);
            adapter.setUpdate(startPosition, itemCount);
        }
    }

    @Override
    public void onCardsLoaded(ArrayList<FollowCardBean.CardsBean> cardsBeanList) {
        // There is no null check or reset here: when an adapter already exists, the cards are
        // appended to the current rows.
        showCards(cardsBeanList);
    }

    @Override
    public void onCardsRefreshed(ArrayList<FollowCardBean.CardsBean> cardsBeanList) {
        // A refresh replaces the adapter's list with the new one and redraws all rows instead of
        // appending.
        if (adapter != null) {
            adapter.mDatas = cardsBeanList;
            adapter.notifyDataSetChanged();
        } else {
            showCards(cardsBeanList);
        }
    }

    @Override
    public void onCardsMoreLoaded(ArrayList<FollowCardBean.CardsBean> cardsBeanList) {
        // A null page reports false and leaves the rows untouched; a non-null page is shown before
        // the callback hears true.
        if (cardsBeanList != null) {
            showCards(cardsBeanList);
            loadCallback.onLoadFinished(true);
        } else {
            loadCallback.onLoadFinished(false);
        }
    }

    @Override
    public void setLoadCallback(LoadCallback callback) {
        // The callback is stored before loadMore so onCardsMoreLoaded can reach it. presenter is
        // created in setData, so this must run after setData.
        loadCallback = callback;
        presenter.loadMore(userId);
    }
}
