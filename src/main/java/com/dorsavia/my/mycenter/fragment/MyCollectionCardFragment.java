/*
 * Shows the user's collected cards in a pull-to-refresh, load-more list driven by
 * CardCollectPresenter, which calls back into showCards, refreshCards, appendMoreCards and
 * removeCard. The first non-null batch builds the adapter and attaches its listeners, and later
 * batches are appended to the same list. A tap opens a card through the presenter and remembers
 * it. While that card is open, a "card_collect_change" broadcast records whether it is still
 * collected. When request 400 returns, the card's row is removed if it is no longer collected.
 */
package com.dorsavia.my.mycenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.callback.FollowCardCallback;
import com.dorsavia.my.mycenter.presenter.CardCollectPresenter;
import com.dorsavia.my.usercenter.bean.FollowCardBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.HeadImage;
import mibeTro.Util.view.ListItemImage;

/**
 * 我的收藏－卡片
 */
public class MyCollectionCardFragment extends BaseFragment implements FollowCardCallback.FollowCardView {
    /**
     * Created in setData with this fragment as its view; every list change starts from one of its
     * calls.
     */
    private CardCollectPresenter presenter;
    private LRecyclerView recyclerView;
    /**
     * Null until the first non-null batch reaches addCards; before that nothing is attached to
     * recyclerView.
     */
    private BaseRecyclerAdapter<FollowCardBean.CardsBean> cardAdapter;
    /**
     * Wraps cardAdapter so recyclerView can add its refresh header and load-more footer;
     * item-click positions come from this wrapper.
     */
    private LRecyclerViewAdapter adapter;
    /**
     * The row of the card opened last (selectedCard), looked up when request 400 returns; it is
     * removed then if the card was un-collected.
     */
    private int selectedPosition = 0;
    /**
     * Kept by reference so onActivityResult can find the card's current row with indexOf, even
     * after other rows have shifted.
     */
    private FollowCardBean.CardsBean selectedCard;
    private CollectChangeReceiver collectReceiver;
    /**
     * Reset to true on each tap and overwritten by the broadcast; a false value when request 400
     * returns means the opened card was un-collected.
     */
    private boolean collectStatus = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mycollection;
    }


    @Override
    protected void initView(View view) {
        recyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerView);
        // A vertical linear list; the adapter is attached later, in setupListeners, once data
        // arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setData() {
        presenter = new CardCollectPresenter(mContext, this);
        // The first page comes back through showCards.
        presenter.loadCards();
        //收藏变化监听器
        collectReceiver = new CollectChangeReceiver();
        // The action string must match what the sender broadcasts; the receiver is registered on
        // mContext and unregistered in onDestroyView.
        IntentFilter filter = new IntentFilter("card_collect_change");
        mContext.registerReceiver(collectReceiver, filter);
    }

    @Override
    public void showCards(ArrayList<FollowCardBean.CardsBean> mDatas) {
        // A null batch is ignored, so no adapter is built and the list stays empty.
        if (mDatas != null) {
            addCards(mDatas);
        }
    }

    @Override
    public void refreshCards(ArrayList<FollowCardBean.CardsBean> mDatas) {
        // The refresh indicator is stopped first, whatever the result.
        recyclerView.refreshComplete(0);
        if (mDatas != null) {
            // The adapter's list reference is replaced, so rows added earlier through addCards are
            // dropped; a null result clears the existing list instead.
            cardAdapter.mDatas = mDatas;
            cardAdapter.notifyDataSetChanged();
        } else {
            cardAdapter.mDatas.clear();
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendMoreCards(ArrayList<FollowCardBean.CardsBean> mDatas) {
        if (mDatas != null && mDatas.size() > 0) {
            // Ten is the page-size threshold: a batch of 7 sets no-more to true, while a batch of
            // 10 leaves load-more open for another request.
            if (mDatas.size() < 10) {
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);
            }
            addCards(mDatas);

        } else {
            // A null or empty page ends loading more.
            recyclerView.setNoMore(true);
        }
    }


    private void addCards(ArrayList<FollowCardBean.CardsBean> mDatas) {
        if (cardAdapter == null) {
            // On the first call the given list becomes the adapter's own list; the raw adapter
            // receives items as Object, and convert casts each one back.
            cardAdapter = new BaseRecyclerAdapter(mDatas, R.layout.adapter_mycollection_card_list_item) {
                @Override
                public void convert(RecyclerViewHolder holder, Object item, int position) {
                    bindCard(holder, (FollowCardBean.CardsBean) item, position);
                }

                public void bindCard(RecyclerViewHolder holder, FollowCardBean.CardsBean cardsBean, int position) {
                    HeadImage iconImg = (HeadImage) holder.getView(R.id.iconImage);
                    ImageManager.getInstance().setCircularImage(iconImg, cardsBean.getHeadpic());
                    iconImg.setUserId(cardsBean.getPostUser());
                    holder.setText(R.id.userName, cardsBean.getNiceng());
                    holder.setText(R.id.time, TimeUtil.compareTime(cardsBean.getPostTime()));
                    // Ranks "0" to "3" are handled: "0" hides the tag, and "1", "2" and "3" show
                    // the first character of their string resource.
                    if (StringUtil.compare(cardsBean.getCardRank(), "0")) {
                        holder.getView(R.id.cardTag).setVisibility(View.GONE);
                    } else if (StringUtil.compare(cardsBean.getCardRank(), "1")) {
                        holder.setText(R.id.cardTag, MyCollectionCardFragment.this.getString(R.string.essence).substring(0, 1)).setViewVisibility(R.id.cardTag, View.VISIBLE);
                    } else if (StringUtil.compare(cardsBean.getCardRank(), "2")) {
                        holder.setText(R.id.cardTag, MyCollectionCardFragment.this.getString(R.string.hot).substring(0, 1)).setViewVisibility(R.id.cardTag, View.VISIBLE);
                    } else if (StringUtil.compare(cardsBean.getCardRank(), "3")) {
                        holder.setText(R.id.cardTag, MyCollectionCardFragment.this.getString(R.string.newsCard).substring(0, 1)).setViewVisibility(R.id.cardTag, View.VISIBLE);
                    }

                    holder.setText(R.id.cardName, cardsBean.getCardTitle());
                    holder.setText(R.id.cardContentText, cardsBean.getCardIntroduction());
                    ListItemImage listItemImage = (ListItemImage) holder.getView(R.id.listItemImage);

                    // The image strip is shown only when StringUtil.compare accepts the picture
                    // value; otherwise it is hidden.
                    if (StringUtil.compare(cardsBean.getCardPicture())) {
                        listItemImage.setImageView(cardsBean.getCardPicture(), R.id.cardContentImgOne, R.id.cardContentImgTwo);
                        listItemImage.setVisibility(View.VISIBLE);
                    } else {
                        listItemImage.setVisibility(View.GONE);
                    }

                    TextView fromUserText = (TextView) holder.getView(R.id.fromUser);
                    // The club name is filled into the fromuser format string, and the result is
                    // rendered as HTML.
                    fromUserText.setText(Html.fromHtml(String.format(MyCollectionCardFragment.this.getString(R.string.fromuser), cardsBean.getClubName())));
                    holder.setText(R.id.watchNumber, cardsBean.getLookAmount() + "");
                    holder.setText(R.id.commentNumber, cardsBean.getReplyAmount() + "");

                    ImageView levelImage = (ImageView) holder.getView(R.id.levelImage);
                    // Grades 1 to 6 each pick their own drawable.
                    switch (cardsBean.getClubGrade()) {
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

                    holder.getView(R.id.cancel_collection).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is captured at bind time. The presenter passes it back
                            // to removeCard, which removes the row.
                            presenter.deleteCard(position, cardsBean.getCardId());
                        }
                    });


                }
            };
            // Runs once, when the adapter is first built, so the wrapper and listeners are never
            // duplicated.
            setupListeners();
        } else {
            // n is the old size, so the inserted range starts there: with 10 rows and 10 new ones,
            // it notifies positions 10 to 19.
            int n = cardAdapter.mDatas.size();
            cardAdapter.mDatas.addAll(mDatas);
            cardAdapter.notifyItemRangeInserted(n, cardAdapter.mDatas.size() - n);
        }
    }

    private void setupListeners() {

        adapter = new LRecyclerViewAdapter(cardAdapter);
        // Sets the colours used by the load-more footer.
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshCards();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreCards();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reset before opening, so a false left over from an earlier card cannot remove
                // this one.
                collectStatus = true;
                // The position from the wrapper is used directly as an index into the data list.
                selectedCard = cardAdapter.mDatas.get(position);
                presenter.openCardInfo(selectedCard);
            }
        });
    }

    @Override
    public void removeCard(int position) {
        // After the removal, rows from position to the end are rebound so the positions captured
        // by their cancel buttons match again. Example: removing row 2 of 5 leaves 4 rows, and
        // rows 2 and 3 are rebound.
        cardAdapter.mDatas.remove(position);
        cardAdapter.notifyItemRemoved(position);
        if (position != cardAdapter.mDatas.size()) { // 如果移除的是最后一个，忽略
            cardAdapter.notifyItemRangeChanged(position, cardAdapter.mDatas.size() - position);
        }
    }


    //广播接收器
    class CollectChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isCollect defaults to true, so a broadcast without the extra keeps the card.
            if (intent != null) {
                collectStatus = intent.getBooleanExtra("isCollect", true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acted on for request 400, and only while the fragment is visible to the user.
        if (requestCode == 400 && isVisibleToUser) {
            if (collectStatus != true) {
                // indexOf returns -1 when the card is no longer in the list, and then nothing is
                // removed; a null adapter also skips the removal.
                if (cardAdapter != null && (selectedPosition = cardAdapter.mDatas.indexOf(selectedCard)) >= 0) {
                    cardAdapter.notifyItemRemoved(selectedPosition);
                    cardAdapter.mDatas.remove(selectedPosition);
                    // When the last row was removed, its index equals the new size and no rows
                    // follow it to rebind.
                    if (selectedPosition != cardAdapter.mDatas.size()) { // 如果移除的是最后一个，忽略
                        cardAdapter.notifyItemRangeChanged(selectedPosition, cardAdapter.mDatas.size() - selectedPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when setData never ran, so there is nothing to unregister.
        if (collectReceiver != null) {
            mContext.unregisterReceiver(collectReceiver);
        }
    }

}
