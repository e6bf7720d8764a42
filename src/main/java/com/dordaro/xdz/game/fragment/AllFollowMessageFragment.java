/*
 * Lists follow notifications carried by the chat SDK conversation "sanzang_follow". setData reads
 * the conversation, setLoadMore turns each message's "jsonObject" attribute into a
 * Message_Follow_Bean and marks the message read, and setAdapter either builds the adapter or puts
 * the new rows at the top. Pulling down calls lRecyclerOnRefresh, which reads up to 100 earlier
 * messages from the database before the first row's message id and feeds them back through
 * setLoadMore. initView must run before setData, because setData and its helpers use the views it
 * finds.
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
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.Message_Follow_Bean;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.HeadImage;

public class AllFollowMessageFragment extends BaseFragment {

    private LRecyclerView lRecyclerView;

    private ImageView showImage;//没有数据显示的图标
    private TextView notDataMessage;//没有数据显示的文字描述
    private LinearLayout notFindDataView;//没有数据显示的View


    private BaseRecyclerAdapter<Message_Follow_Bean> beanBaseRecyclerAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Set in setData and read by setLoadMore to mark messages read, so setLoadMore depends on
     * setData having found a conversation first.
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
         conversation = EMClient.getInstance().chatManager().getConversation("sanzang_follow");
        if (conversation != null) {
            List<EMMessage> dataList = conversation.getAllMessages();
            if (dataList.size()==1){
                // With a single message in memory, up to 100 earlier ones are read from the
                // database before it, and the in-memory message is appended after them so it stays
                // last; e.g. 1 in memory plus 30 from the database gives 31 messages.
                List<EMMessage> messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().get(0).getMsgId(),100);
                if (messages != null) messages.add(dataList.get(0));
                if (messages!=null&&messages.size()>0){
                    setLoadMore(messages);
                }else setNotData();
            }else if (dataList.size() > 1){
                setLoadMore(dataList);
                // When several messages are already in memory they are shown as they are and
                // pull-to-refresh is turned off, so no older pages are read in this case.
                lRecyclerView.setPullRefreshEnabled(false);
            } else setNotData();
        } else setNotData();
    }

    /**
     * Every message is marked read, but only those whose "jsonObject" attribute passes
     * StringUtil.compare become rows, so setAdapter can receive an empty list; a null or empty
     * dataList does nothing.
     */
    private void setLoadMore(List<EMMessage> dataList) {
        String messageType;
        ArrayList<Message_Follow_Bean> beans = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (EMMessage message : dataList) {
                String jsonObject = message.getStringAttribute("jsonObject", null);
                messageType = message.getStringAttribute("messageType", null);
                conversation.markMessageAsRead(message.getMsgId());//都设置已读
                if (StringUtil.compare(jsonObject)) {
                    Message_Follow_Bean bean = JSONObject.parseObject(jsonObject, Message_Follow_Bean.class);
                    // A null parse result is replaced by an empty bean, which still gets the
                    // message id and time below.
                    if (bean == null) {
                        bean = new Message_Follow_Bean();
                    }
                    // The message id is kept on the row because the refresh listener uses the
                    // first row's id as the anchor for reading older messages.
                    bean.setMessageId(message.getMsgId());
                    bean.setTime(message.getMsgTime());
                    lRecyclerView.setNoMore(true);
                    beans.add(bean);
                }

            }
            setAdapter(beans);
        }

    }

    //没有数据处理
    private void setNotData() {
        notFindDataView.setVisibility(View.VISIBLE);
        notDataMessage.setText("暂无内容！");
        showImage.setImageResource(R.drawable.not_notice);
    }

    /**
     * The first call wraps this list in a new adapter and wires the view; later calls come from
     * refresh with older messages, so rows go in at position 0 and only that range is notified,
     * e.g. 20 new rows become positions 0 to 19.
     */
    private void setAdapter(ArrayList<Message_Follow_Bean> beans) {
        if (beanBaseRecyclerAdapter == null) {
            beanBaseRecyclerAdapter = new BaseRecyclerAdapter<Message_Follow_Bean>(beans, R.layout.adapter_all_follow) {
                @Override
                public void convert(RecyclerViewHolder holder, Message_Follow_Bean item, int position) {
                    HeadImage icon = (HeadImage) holder.getView(R.id.icon);
                    ImageManager.getInstance().setCircularImage(icon, item.getFollowUserHeadpic());
                    icon.setUserId(item.getFollowUserId());
                    holder.setText(R.id.name, item.getFollowUserNiceng());
                    holder.setText(R.id.time, TimeUtil.compareTime(item.getTime()));

                }
            };
            setlRecyclerViewAdapter();
        } else {
            int positionStart = 0;
            beanBaseRecyclerAdapter.mDatas.addAll(positionStart, beans);
            beanBaseRecyclerAdapter.notifyItemRangeInserted(positionStart, beans.size());
        }

    }

    //刷新
    private void lRecyclerOnRefresh(String messageId) {
        //messageId往上（之前）加载多少条消息
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("sanzang_follow").loadMoreMsgFromDB(messageId, 100);
        //刷新状态
        lRecyclerView.refreshComplete(0);
        if (messages != null && messages.size() > 0) {
            // A page shorter than 100 means no older messages remain, so refresh is turned off;
            // e.g. 40 returned messages are prepended and pull-down then stops.
            if (messages.size() < 100) {
                lRecyclerView.setPullRefreshEnabled(false);
            }
            setLoadMore(messages);
        } else {
            lRecyclerView.setPullRefreshEnabled(false);
        }
    }


    /**
     * Load-more is off and its listener is empty, so pull-down refresh is the only way more rows
     * arrive; refresh anchors on mDatas.get(0), the oldest row shown.
     */
    private void setlRecyclerViewAdapter() {
        lRecyclerViewAdapter = new LRecyclerViewAdapter(beanBaseRecyclerAdapter);
        lRecyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                lRecyclerOnRefresh(beanBaseRecyclerAdapter.mDatas.get(0).getMessageId());
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The click position indexes the adapter's data directly, and that row's follower
                // id is passed on as "userId".
                bundle.putString("userId", beanBaseRecyclerAdapter.mDatas.get(position).getFollowUserId());
                startIntent("com.dorsavia.my.usercenter", bundle, false);
            }
        });
    }
}
