/*
 * Shows the newest message of the chat SDK conversation with id "sanzang_notice" as a one-row
 * notice list, or an empty-state panel when there is nothing to show. setData reads the message,
 * turns it into a Message_NoticeBean and hands it to setAdapter, which builds the row adapter on
 * first use and then wires a click handler through setlRecyclerViewAdapter. The field userName is
 * filled in setData and read later by that click handler. initView must run before setData,
 * because both paths write to the views it looks up.
 */
package com.dordaro.xdz.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.ac.MessageNoticeActivity;
import com.dordaro.xdz.game.bean.Message_NoticeBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;

public class AllNoticeMessageFragment extends BaseFragment {


    private  LRecyclerView lRecyclerView;
    private  LRecyclerViewAdapter lRecyclerViewAdapter;
    private  BaseRecyclerAdapter<Message_NoticeBean> beanBaseRecyclerAdapter;
    private EMConversation conversation;
    private String userName;
    private LinearLayout notFindDataView;
    private TextView notDataMessage;
    private ImageView showImage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_message;
    }

    @Override
    protected void initView(View view) {
        lRecyclerView=(LRecyclerView) view.findViewById(R.id.lRecyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        lRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is turned off because the list is filled once from local conversation
        // data, not reloaded on demand.
        lRecyclerView.setPullRefreshEnabled(false);

        notFindDataView=(LinearLayout) view.findViewById(R.id.notFindDataView);
        showImage=(ImageView) view.findViewById(R.id.showImage);
        notDataMessage=(TextView) view.findViewById(R.id.notDataMessage);



    }

    /***
     *@describe 只取一条消息就可以
     *
     **/
    @Override
    protected void setData() {
        // The conversation can be null or empty. Both cases, and a message whose JSON attribute is
        // rejected, end in setNotData.
        conversation=EMClient.getInstance().chatManager().getConversation("sanzang_notice");
        if(conversation!=null&&!conversation.getAllMessages().isEmpty())
        {
            EMMessage message=conversation.getAllMessages().get(0);
            // The notice payload travels as a string attribute named "jsonObject" on the message.
            // The default of null means a message without that attribute reaches
            // StringUtil.compare as null.
            String json=message.getStringAttribute("jsonObject",null);
            if(StringUtil.compare(json))
            {
                Message_NoticeBean noticeBean=   JSONObject.parseObject(json,Message_NoticeBean.class);
                // If parsing yields nothing, a bean is built from the raw message instead. The
                // sender becomes the name, and the body text after the first ':' becomes the
                // content.
                if(noticeBean==null)
                {
                    noticeBean=new Message_NoticeBean();
                    // Only the piece between the first and second ':' is kept. A body "txt:abc"
                    // gives "abc", while "txt:a:b" gives just "a". A body with no ':' leaves the
                    // content unset.
                    String[] content=message.getBody().toString().split(":");
                    if(content!=null&&content.length>1)
                    {
                        noticeBean.setNoticeContent(content[1]);
                    }
                    noticeBean.setSecNiceng(message.getFrom());

                }
                // Cached so the click handler can pass this name to MessageNoticeActivity.
                userName=noticeBean.getSecNiceng();
                // The time always comes from the message itself, overriding any time carried in
                // the JSON.
                noticeBean.setTime(message.getMsgTime());
                // There is only ever one row, so the footer is switched straight to its no-more
                // state.
                lRecyclerView.setNoMore(true);
                ArrayList<Message_NoticeBean> entry=new ArrayList<>();
                entry.add(noticeBean);
                setAdapter(entry);
            }
            else
            {
                setNotData();
            }





        }
        else
        {
            setNotData();

        }

    }

    /**
     * Only makes the empty panel visible and fills its text and image. The recycler view is left
     * as it is.
     */
    private void setNotData(){
        notFindDataView.setVisibility(View.VISIBLE);
        notDataMessage.setText("暂无内容！");
        showImage.setImageResource(R.drawable.not_notice);
    }



    /**
     * On the first call this creates the adapter and attaches it. On any later call the new
     * entries are appended to the existing data list instead.
     */
    private  void setAdapter(ArrayList<Message_NoticeBean> entry){
        if(beanBaseRecyclerAdapter==null) {
            beanBaseRecyclerAdapter=new BaseRecyclerAdapter<Message_NoticeBean>(entry,R.layout.adapter_all_message_notice) {
                @Override
                public void convert(RecyclerViewHolder holder, Message_NoticeBean item, int position) {


                    // Which avatar is shown depends on whether the name passes StringUtil.compare,
                    // not the head-picture URL. A named item with no picture still goes to
                    // ImageManager.
                    if(StringUtil.compare(item.getSecNiceng()))
                    {
                        ImageManager.getInstance().setCircularImage((ImageView) holder.getView(R.id.icon),item.getSecHeadpic());
                    }else {
                        ((ImageView) holder.getView(R.id.icon)).setImageResource(R.drawable.ease_default_avatar);

                    }

                    holder.setText(R.id.name,item.getSecNiceng());
                    holder.setText(R.id.message,item.getNoticeContent());
                    holder.setText(R.id.time,TimeUtil.getData(item.getTime(),"MM月dd日 HH:mm"));
                    // stateView is shown only after the row has been marked true, which the click
                    // handler does.
                    if(item.isState()==false)
                    {
                        holder.getView(R.id.stateView).setVisibility(View.GONE);
                    }else {
                        holder.getView(R.id.stateView).setVisibility(View.VISIBLE);
                    }



                }
            };
            setlRecyclerViewAdapter();
        }else {
            int start=  beanBaseRecyclerAdapter.mDatas.size();
            beanBaseRecyclerAdapter.mDatas.addAll(entry);
            beanBaseRecyclerAdapter.notifyItemRangeChanged(start,beanBaseRecyclerAdapter.mDatas.size());
        }

    }

    private  void setlRecyclerViewAdapter(){
        lRecyclerViewAdapter=new LRecyclerViewAdapter(beanBaseRecyclerAdapter);
        lRecyclerView.setFooterViewColor(R.color.zt,R.color.c51,R.color.notMoreColor);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        // Clicking marks the row's bean as clicked and redraws that row, so its stateView appears.
        // It then opens MessageNoticeActivity with the cached userName rather than the clicked
        // item's own data.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    beanBaseRecyclerAdapter.mDatas.get(position).setState(true);
                    beanBaseRecyclerAdapter.notifyItemChanged(position);
                Bundle bundle=new Bundle();
                bundle.putString("userName",userName);
                startActivity(MessageNoticeActivity.class,bundle,false);

            }
        });
    }

}
