/*
 * Lists club membership applications carried by the chat SDK conversation "sanzang_club" and lets
 * the user agree to or refuse each one. Messages go from setData or pull-to-refresh through
 * setLoadMore, which builds Message_Glub_Bean rows, to setAdapter, which creates the adapter or
 * puts rows at the top. Tapping agree or refuse stores the row's index in lRecyclerView's tag and
 * posts an ApplyMoudle request with request type -1 or -2 through RequestManager, with this
 * fragment as callback. success reads the tag back and updates that row's reply state, operator
 * name and time, so the tag is the only link between a click and its response.
 */
package com.dordaro.xdz.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.ApplyBean;
import com.dordaro.xdz.game.bean.Message_Glub_Bean;
import com.dordaro.xdz.game.m.ApplyMoudle;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

public class AllGroupsMessageFragment extends BaseFragment implements RequestManager.RequestCallback {
    /**
     * Page size for each database read; a read returning fewer than this ends pull-to-refresh.
     */
    public static final int LOADER_NUMBER = 100;//每页的条数

    private LRecyclerView lRecyclerView;
    private ImageView showImage;//没有数据显示的图标
    private TextView notDataMessage;//没有数据显示的文字描述
    private LinearLayout notFindDataView;//没有数据显示的View

    private BaseRecyclerAdapter<Message_Glub_Bean> beanBaseRecyclerAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private EMConversation conversation;//当前会话
    private String userName;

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
        conversation = EMClient.getInstance().chatManager().getConversation("sanzang_club");
        if (conversation != null) {
            List<EMMessage> dataList = conversation.getAllMessages();
            // With one message in memory, up to LOADER_NUMBER earlier ones are read from the
            // database and the in-memory message is appended last, e.g. 1 plus 60 gives 61
            // messages.
            if (dataList.size() == 1) {
                List<EMMessage> messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().get(0).getMsgId(), LOADER_NUMBER);
                messages.add(dataList.get(0));
                if (messages != null && messages.size() > 0) {
                    setLoadMore(messages);
                } else setNotData();
            } else {
                setLoadMore(dataList);
                lRecyclerView.setPullRefreshEnabled(false);
                // Shows the empty view both when setLoadMore did nothing (no messages, so no
                // adapter) and when messages existed but none became a row, e.g. three messages
                // without a "jsonObject" attribute leave an adapter with an empty list.
                if (beanBaseRecyclerAdapter == null || beanBaseRecyclerAdapter.mDatas.isEmpty()) setNotData();
            }
        } else setNotData();
    }

    //没有数据处理
    private void setNotData() {
        notFindDataView.setVisibility(View.VISIBLE);
        notDataMessage.setText("暂无内容！");
        showImage.setImageResource(R.drawable.not_notice);
    }

    /**
     * Every message is marked read even if it yields no row; only messages whose "jsonObject"
     * passes StringUtil.compare become rows, and each gets its message's "messageType" as its
     * type.
     */
    private void setLoadMore(List<EMMessage> dataList) {
        String messageType;
        ArrayList<Message_Glub_Bean> beans = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (EMMessage message : dataList) {
                String jsonObject = message.getStringAttribute("jsonObject", null);
                messageType = message.getStringAttribute("messageType", null);
                conversation.markMessageAsRead(message.getMsgId());//都设置已读
                if (StringUtil.compare(jsonObject)) {

                    Message_Glub_Bean bean = JSONObject.parseObject(jsonObject, Message_Glub_Bean.class);
                    // When parsing gives null, the row is built from the message itself: content
                    // is the text between the first and second colon of the body's string form,
                    // e.g. "x:y:z" gives "y", and the sender id stands in as the nickname.
                    if (bean == null) {
                        bean = new Message_Glub_Bean();
                        String[] split = message.getBody().toString().split(":");
                        if (split != null && split.length > 1) {
                            bean.setContent(split[1]);
                        }
                        bean.setFromUserNiceng(message.getFrom());
                    }
                    bean.setType(messageType);
                    userName = bean.getFromUserNiceng();
                    bean.setTime(message.getMsgTime());
                    // The message id is what the refresh listener later uses as the anchor for
                    // reading older messages.
                    bean.setMessageId(message.getMsgId());
                    lRecyclerView.setNoMore(true);
                    beans.add(bean);
                }

            }
            setAdapter(beans);
        }

    }

    //刷新
    private void lRecyclerOnRefresh(String messageId) {
        //messageId往上（之前）加载多少条消息
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("sanzang_club").loadMoreMsgFromDB(messageId, LOADER_NUMBER);
        //刷新状态
        lRecyclerView.refreshComplete(0);
        lRecyclerView.refreshComplete(1);
        if (messages != null && messages.size() > 0) {
            // Fewer than LOADER_NUMBER messages means the database holds no older ones, so
            // pull-down is turned off after these rows are added.
            if (messages.size() < LOADER_NUMBER) {
                lRecyclerView.setPullRefreshEnabled(false);
            }
            setLoadMore(messages);
        } else {
            lRecyclerView.setPullRefreshEnabled(false);
        }
    }

    /**
     * The first call creates the adapter over this list and wires the view; later calls, which
     * come from refresh with older messages, insert at position 0 and notify just that range.
     */
    private void setAdapter(ArrayList<Message_Glub_Bean> beans) {

        if (beanBaseRecyclerAdapter == null) {
            beanBaseRecyclerAdapter = new BaseRecyclerAdapter<Message_Glub_Bean>(beans, R.layout.adapter_all_message_club) {
                @Override
                public void convert(RecyclerViewHolder holder, final Message_Glub_Bean item, final int position) {
                    ImageManager.getInstance().setCircularImage((ImageView) holder.getView(R.id.icon), item.getFromUserHeadpic());
                    holder.setText(R.id.name, item.getFromUserNiceng());
                    holder.setText(R.id.message, item.getContent());

                    // Reply state 0 (pending) hides the status label and shows the full date; 1
                    // and 2 show the agreed or refused label plus the operator's name, falling
                    // back to the current user's name, and a relative time; any other value leaves
                    // these views as they were.
                    if (item.getReplyState() == 0) {
                        holder.getView(R.id.stateText).setVisibility(View.GONE);
                        holder.setText(R.id.time, TimeUtil.getData(item.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    } else if (item.getReplyState() == 1) {
                        holder.getView(R.id.stateText).setVisibility(View.VISIBLE);
                        holder.setText(R.id.stateText, getString(R.string.already_Agree));
                        // The literal "\\   " renders as one backslash followed by three spaces
                        // between name and time.
                        holder.setText(R.id.time, (item.getOperateUserNiceng() == null ? UserState.getName() : item.getOperateUserNiceng()) + "\\   " + TimeUtil.compareTime(item.getTime()));
                    } else if (item.getReplyState() == 2) {
                        holder.getView(R.id.stateText).setVisibility(View.VISIBLE);
                        holder.setText(R.id.stateText, getString(R.string.already_Refuse));
                        holder.setText(R.id.time, (item.getOperateUserNiceng() == null ? UserState.getName() : item.getOperateUserNiceng()) + "\\   " + TimeUtil.compareTime(item.getTime()));
                    }

                    holder.getView(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's current index is looked up with indexOf rather than taken
                            // from position; the tag holds one index, so a response is applied to
                            // whichever row was tapped last.
                            lRecyclerView.setTag(beanBaseRecyclerAdapter.mDatas.indexOf(item));

                            // Refusing sends "0" with request type -2; agreeing below sends "1"
                            // with -1, and success uses that type to pick the new reply state.
                            RequestManager.getInstance().showDialog(mContext, "处理中...").postModule(
                                    "http://203.0.113.10:8081/app/rest/club/doAgreeMemberApply",
                                    new ApplyMoudle(UserState.getFamily(), item.getFromUser(), UserState.getKey(), "0"),
                                    ApplyBean.class, -2, AllGroupsMessageFragment.this, false, null);

                        }
                    });

                    holder.getView(R.id.agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lRecyclerView.setTag(beanBaseRecyclerAdapter.mDatas.indexOf(item));
                            RequestManager.getInstance().showDialog(mContext, "处理中...").postModule(
                                    "http://203.0.113.10:8081/app/rest/club/doAgreeMemberApply",
                                    new ApplyMoudle(UserState.getFamily(), item.getFromUser(), UserState.getKey(), "1"),
                                    ApplyBean.class, -1, AllGroupsMessageFragment.this, false, null);
                        }
                    });
                    // Tapping the row itself opens the activity for the ApplyMemberActivity
                    // action, passing the club id under "tribeId".
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tribeId", item.getClubId());
                            Intent intent = new Intent("accountransaction.ac.ApplyMemberActivity");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            };
            setlRecyclerViewAdapter();
        } else {
            beanBaseRecyclerAdapter.mDatas.addAll(0, beans);
            beanBaseRecyclerAdapter.notifyItemRangeInserted(0, beans.size());
        }

    }

    private void setlRecyclerViewAdapter() {
        lRecyclerViewAdapter = new LRecyclerViewAdapter(beanBaseRecyclerAdapter);
        lRecyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The anchor is the first row's message id, or, when there are no rows, the id of
                // the conversation's first in-memory message.
                lRecyclerOnRefresh(beanBaseRecyclerAdapter.mDatas.isEmpty() ? conversation.getAllMessages().get(0).getMsgId() : beanBaseRecyclerAdapter.mDatas.get(0).getMessageId());
            }
        });
    }

    /**
     * On failure only the message is shown; the row keeps its state, so the user can tap again.
     */
    @Override
    public void failure(String message, int requestType) {
        MyToast.getInstance().toast(message);
    }

    /**
     * Updates the row stored in the tag: operator becomes the current user, time becomes now, and
     * the reply state follows the request type; e.g. agreeing on row 3 sets tag 3, type -1 gives
     * state 1, and notifyItemChanged(3) re-binds it to show the agreed label.
     */
    @Override
    public <T extends BaseBean> void success(T baseBean, int requestType) {

        ApplyBean bean = (ApplyBean) baseBean;
        if (bean != null) {
            MyToast.getInstance().toast(bean.getMessage());
            // Unboxes the Integer set by the click handler, so this depends on a button tap having
            // set the tag before the response arrives.
            int tag = (int) lRecyclerView.getTag();
            beanBaseRecyclerAdapter.mDatas.get(tag).setOperateUserNiceng(UserState.getName());
            beanBaseRecyclerAdapter.mDatas.get(tag).setTime(System.currentTimeMillis());
            switch (requestType) {
                case -1:
                    beanBaseRecyclerAdapter.mDatas.get(tag).setReplyState(1);
                    break;
                case -2:
                    beanBaseRecyclerAdapter.mDatas.get(tag).setReplyState(2);
                    break;
            }
            beanBaseRecyclerAdapter.notifyItemChanged(tag);

        }

    }
}
