/*
 * Lists the reply notifications stored as chat messages and lets the user open the post or floor
 * each one refers to. setData reads the conversation and, when only one message is in memory,
 * loads up to LOADER_NUMBER older ones from the database. It passes the list to setLoadMore, which
 * builds a Message_Common_Bean from each message's "jsonObject" attribute, marks the message read
 * and hands the beans to setAdapter. Pull-to-refresh calls lRecyclerOnRefresh with the message id
 * of the top row to fetch the next older page, which setAdapter inserts above the existing rows.
 * The conversation and adapter fields are shared by all these steps, and setData needs the views
 * found in initView.
 */
package com.dordaro.xdz.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.Message_Common_Bean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardCommentInfo;
import com.dordaro.xdz.game.functionalmodule.foruminfo.ac.CardInfoActivity;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.HeadImage;

/**
 * 评论消息: the messages of conversation "sanzang_reply". A reply to one of the user's posts
 * (cardType "1") opens the post, a reply to one of the user's floors opens that floor.
 */
public class AllCommontMessageFragment extends BaseFragment {

    /**
     * Page size for both the first database load and each pull-to-refresh; a page that returns
     * fewer messages than this ends pull-to-refresh.
     */
    public static final int LOADER_NUMBER = 100;//每页的条数
    private LRecyclerView lRecyclerView;

    private ImageView showImage;//没有数据显示的图标
    private TextView notDataMessage;//没有数据显示的文字描述
    private LinearLayout notFindDataView;//没有数据显示的View

    /**
     * Stays null until the first non-empty batch arrives. Later pages are inserted at index 0 of
     * its mDatas, so index 0 always holds a message from the oldest page loaded so far.
     */
    private BaseRecyclerAdapter<Message_Common_Bean> beanBaseRecyclerAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Assigned in setData. setLoadMore and lRecyclerOnRefresh only run after setData found it
     * non-null, because the adapter and its refresh listener are created only from its messages.
     */
    private EMConversation conversation;//当前会话

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_message;
    }

    @Override
    protected void initView(View view) {
        lRecyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lRecyclerView.setLayoutManager(layoutManager);

        notFindDataView = (LinearLayout) view.findViewById(R.id.notFindDataView);
        showImage = (ImageView) view.findViewById(R.id.showImage);
        notDataMessage = (TextView) view.findViewById(R.id.notDataMessage);
    }

    @Override
    protected void setData() {
        //获取此会话的所有消息
        conversation = EMClient.getInstance().chatManager().getConversation("sanzang_reply");
        // A missing conversation, or one with no messages, shows the empty view and never creates
        // the adapter.
        if (conversation != null && conversation.getAllMessages().size() > 0) {
            List<EMMessage> dataList = new ArrayList<>(conversation.getAllMessages());
            // For example, with 1 message in memory and 30 stored before it, dataList ends with 31
            // entries; with 2 or more in memory nothing is read from the database here.
            if (dataList.size() == 1) {
                // Only the newest message is in memory, the older ones are loaded from the database
                List<EMMessage> messages = conversation.loadMoreMsgFromDB(dataList.get(0).getMsgId(), LOADER_NUMBER);
                if (messages != null) {
                    // Inserted at 0 so the page loaded from the database comes before the message
                    // it was loaded relative to.
                    dataList.addAll(0, messages);
                }
            }
            setLoadMore(dataList);
        } else {
            setNotData();
        }
    }

    private void setLoadMore(List<EMMessage> dataList) {
        ArrayList<Message_Common_Bean> beans = new ArrayList<>();
        for (EMMessage message : dataList) {
            // null is the default when the message has no such attribute; StringUtil.compare below
            // decides whether a row is built.
            String jsonObject = message.getStringAttribute("jsonObject", null);
            // Runs before the attribute check, so every message in the batch is marked read,
            // including the ones that produce no row.
            conversation.markMessageAsRead(message.getMsgId());//都设置已读
            if (StringUtil.compare(jsonObject)) {
                Message_Common_Bean bean = JSONObject.parseObject(jsonObject, Message_Common_Bean.class);
                // If parsing gives null the message still gets a row, carrying only its id and
                // time.
                if (bean == null) {
                    bean = new Message_Common_Bean();
                }
                // This id is what lRecyclerOnRefresh passes to loadMoreMsgFromDB when this bean is
                // the top row.
                bean.setMessageId(message.getMsgId());
                bean.setTime(message.getMsgTime());
                beans.add(bean);
            }
        }
        // Set on every batch; the only way more data arrives is the pull-down at the top.
        lRecyclerView.setNoMore(true);
        if (beans.size() > 0) {
            setAdapter(beans);
        } else if (beanBaseRecyclerAdapter == null) {
            setNotData();
        }
    }

    //没有数据处理
    private void setNotData() {
        notFindDataView.setVisibility(View.VISIBLE);
        notDataMessage.setText("暂无内容！");
        showImage.setImageResource(R.drawable.not_notice);
    }

    private void setAdapter(ArrayList<Message_Common_Bean> beans) {
        // The first batch creates the adapter and wires up the list; every later batch is a page
        // of older messages.
        if (beanBaseRecyclerAdapter == null) {
            beanBaseRecyclerAdapter = new BaseRecyclerAdapter<Message_Common_Bean>(beans, R.layout.adapter_all_message_comment) {
                @Override
                public void convert(RecyclerViewHolder holder, Message_Common_Bean item, int position) {
                    HeadImage icon = (HeadImage) holder.getView(R.id.icon);
                    holder.setCircularImageUrl(R.id.icon, item.getReplyUserHeadpic());
                    icon.setUserId(item.getReplyUser());
                    holder.setText(R.id.name, item.getReplyUserNiceng());
                    holder.setText(R.id.message, item.getReplyContent());
                    holder.setText(R.id.cardContent, item.getCardTypeContent());
                    holder.setText(R.id.time, TimeUtil.compareTime(item.getTime()));
                }
            };
            setlRecyclerViewAdapter();
        } else {
            // Older messages go on top
            beanBaseRecyclerAdapter.mDatas.addAll(0, beans);
            // Announces only the inserted range so the existing rows keep their views; for
            // example, 100 beans are reported as positions 0 to 99.
            beanBaseRecyclerAdapter.notifyItemRangeInserted(0, beans.size());
        }
    }

    //刷新
    private void lRecyclerOnRefresh(String messageId) {
        //messageId往上（之前）加载多少条消息
        List<EMMessage> messages = conversation.loadMoreMsgFromDB(messageId, LOADER_NUMBER);
        // Ends the refreshing state before the result is checked, so it also ends when the page is
        // empty.
        lRecyclerView.refreshComplete(0);
        // For example, 100 returned keeps pull-to-refresh on, while 37 returned shows those 37 and
        // turns it off, since a short page is taken as the start of the conversation.
        if (messages == null || messages.size() < LOADER_NUMBER) {
            lRecyclerView.setPullRefreshEnabled(false);
        }
        // A null or empty page skips setLoadMore, so the existing rows stay untouched.
        if (messages != null && messages.size() > 0) {
            setLoadMore(messages);
        }
    }

    private void setlRecyclerViewAdapter() {
        lRecyclerViewAdapter = new LRecyclerViewAdapter(beanBaseRecyclerAdapter);
        lRecyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Loading at the bottom is off; older pages arrive only through the refresh listener set
        // below.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mDatas is not empty here because the adapter is only built from a non-empty
                // batch; the top row's message id anchors the next older page.
                lRecyclerOnRefresh(beanBaseRecyclerAdapter.mDatas.get(0).getMessageId());
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into mDatas.
                Message_Common_Bean bean = beanBaseRecyclerAdapter.mDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("type", bean.getCardType());
                bundle.putString("cardTypeId", bean.getCardTypeId());
                // Card type "1" opens the post page and any other value opens the floor page; both
                // receive the same "type" and "cardTypeId" extras.
                if (StringUtil.compare(bean.getCardType(), "1")) {
                    startActivity(CardInfoActivity.class, bundle, false);
                } else {
                    startActivity(CardCommentInfo.class, bundle, false);
                }
            }
        });
    }
}
