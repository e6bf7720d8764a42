/*
 * Loads pages of recommended forums from a fixed endpoint and lists them in an LRecyclerView,
 * where each row opens the forum or toggles following it. Every network reply comes back through
 * success or failure and is routed by request code: -1 is the first load, -2 is pull-to-refresh,
 * -3 is load-more, and any other code is the row position passed to ForumFollowApi for a follow
 * toggle. The fields page and adapter are shared by all of these paths. The adapter, and with it
 * the refresh and load-more listeners, only exists after the first non-empty page arrives.
 */
package com.dorsavia.szsy.community.gameforum.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.api.ApiParams;
import com.dorsavia.szsy.community.api.ForumFollowApi;
import com.dorsavia.szsy.community.gameforum.bean.ForumListBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.network.http.HttpManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

public class AllForumFragment extends BaseFragment implements HttpManager.ResponseListener {


    /**
     * Null until the first non-empty page; its mDatas list is both what is shown and what the
     * follow callbacks index into.
     */
    private BaseRecyclerAdapter<ForumListBean.RecommendsBean> adapter;
    private LRecyclerView recyclerView;
    /**
     * One-based page number. Load-more raises it before its request and a failed load-more lowers
     * it again, so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Created once in initAdapterListeners and handed to the LRecyclerView in place of the plain
     * adapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_froum;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void setData() {
        // First load uses request code -1 with a fixed page size of 10; the user id parameter is
        // appended only when logged in. For example, a logged-out user gets ?page=1&rows=10.
        HttpManager.getInstance().request("http://203.0.113.10:8081/sanzang/rest/forum/getIndex" + "?page=" + page + "&rows=" + "10" + (UserState.isLogin() ? ApiParams.USERID + UserState.getKey() : ""), ForumListBean.class, -1, this);

    }

    /**
     * The first call builds the adapter from the list and wires the listeners. Later calls append
     * to the existing list, which is how load-more pages accumulate; refresh replaces mDatas
     * itself instead of coming here.
     */
    private void showRecommends(final ArrayList<ForumListBean.RecommendsBean> recommends) {

        if (adapter == null) {
            // Raw BaseRecyclerAdapter, so convert receives Object and must cast to RecommendsBean.
            adapter = new BaseRecyclerAdapter(recommends, R.layout.adapter_forum_list) {
                @Override
                public void convert(RecyclerViewHolder viewHolder, Object item, int position) {
                    bindItem(viewHolder, (ForumListBean.RecommendsBean) item, position);

                }

                public void bindItem(RecyclerViewHolder holder, final ForumListBean.RecommendsBean forumBean, final int position) {
                    // The shared row layout carries both a go-to-forum control and a follow
                    // control; this screen shows only the follow control.
                    holder.getView(R.id.goforum).setVisibility(View.GONE);
                    holder.getView(R.id.followLayout).setVisibility(View.VISIBLE);

                    ImageView forumicon = (ImageView) holder.getView(R.id.forumicon);
                    ImageManager.getInstance().setRectangleImage(forumicon, forumBean.getForumLogo(), AllForumFragment.this.mContext.getResources().getDimensionPixelSize(R.dimen.px14), 0);

                    holder.setText(R.id.forumName, forumBean.getForumName());

                    holder.setText(R.id.followNumber, String.format(getString(R.string.followNumber), forumBean.getFollowAmount() + ""));
                    holder.setText(R.id.cardNumber, String.format(getString(R.string.cardNumber, forumBean.getPostAmount() + "")));
                    holder.setText(R.id.content, forumBean.getForumIntroduction());
                    // A value of "1" means followed: the plus icon is hidden, the label reads
                    // follow_ing and the highlighted background is used. Any other value gets the
                    // unfollowed look.
                    if (StringUtil.compare(forumBean.getIsFollowForum(), "1")) {
                        holder.getView(R.id.add_vector_11).setVisibility(View.GONE);
                        // Only the inner follow view is disabled; the click listener sits on
                        // followLayout, so tapping still unfollows.
                        holder.getView(R.id.follow).setEnabled(false);
                        holder.setText(R.id.follow, AllForumFragment.this.mContext.getString(R.string.follow_ing));
                        holder.getView(R.id.followLayout).setBackgroundResource(R.drawable.follow_froum_layout_bg_true);
                    } else {
                        holder.getView(R.id.add_vector_11).setVisibility(View.VISIBLE);
                        holder.getView(R.id.follow).setEnabled(true);
                        holder.setText(R.id.follow, AllForumFragment.this.mContext.getString(R.string.follow));
                        holder.getView(R.id.followLayout).setBackgroundResource(R.drawable.follow_froum_layout_bg);
                    }

                    // Tapping the row serializes the bean with fastjson and opens the forum list
                    // screen by action name, passing the JSON and otherMoudle=true.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = JSONObject.toJSONString(forumBean);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("otherMoudle", true);
                            bundle.putString("forumContent", s);
                            startIntent("functionalmodule.foruminfo.ac.forumlist", bundle, false);
                        }
                    });


                    // The flag is flipped before the request is sent, and the row position goes
                    // along so the callbacks can find the row. The row is only redrawn when
                    // success or failure calls notifyItemChanged.
                    holder.getView(R.id.followLayout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserState.isLogin()) {
                                if (!StringUtil.compare(forumBean.getIsFollowForum(), "1")) {
                                    //未关注   去关注
                                    forumBean.setIsFollowForum("1");
                                    ForumFollowApi.followForum(AllForumFragment.this.mContext, position, AllForumFragment.this, forumBean.getForumId());
                                } else {
                                    //已关注  去取消
                                    forumBean.setIsFollowForum("0");
                                    ForumFollowApi.unfollowForum(AllForumFragment.this.mContext, position, AllForumFragment.this, forumBean.getForumId());
                                }
                            } else {
                                // Logged-out users are sent to login and the flag is left
                                // untouched.
                                startIntent("com.dordaro.xdzx.login", null, false);
                            }
                        }
                    });
                }
            };

            // Reached only when the adapter is first created, so the listeners are wired exactly
            // once.
            initAdapterListeners();
        } else {
            adapter.mDatas.addAll(recommends);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps the adapter for LRecyclerView and registers load-more (code -3) and refresh (code -2).
     * Both rebuild the same URL as setData from the current page.
     */
    private void initAdapterListeners() {
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request: after page 1 is shown, the first load-more asks for
                // page=2.
                page++;
                HttpManager.getInstance().request("http://203.0.113.10:8081/sanzang/rest/forum/getIndex" + "?page=" + page + "&rows=" + "10" + (UserState.isLogin() ? ApiParams.USERID + UserState.getKey() : ""), ForumListBean.class, -3, AllForumFragment.this);
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, so a later load-more continues from page 2.
                page = 1;
                HttpManager.getInstance().request("http://203.0.113.10:8081/sanzang/rest/forum/getIndex" + "?page=" + page + "&rows=" + "10" + (UserState.isLogin() ? ApiParams.USERID + UserState.getKey() : ""), ForumListBean.class, -2, AllForumFragment.this);
            }
        });
    }

    @Override
    public void failure(String error, int requestCode, int how) {
        MyToast.getInstance().toast(error);
        switch (requestCode) {
            case -1:
                break;
            case -3:
                recyclerView.setNoMore(true);
                page--;
                break;
            case -2:
                recyclerView.refreshComplete(0);
                break;
            default:
                // Undoes the optimistic flip: "0" becomes "1" and anything else becomes "0". For
                // example, a follow tap set "1", the request failed, so the value goes back to
                // "0". This relies on the adapter existing and requestCode being a valid index.
                if (StringUtil.compare(adapter.mDatas.get(requestCode).getIsFollowForum(), "0")) {
                    adapter.mDatas.get(requestCode).setIsFollowForum("1");
                } else {
                    adapter.mDatas.get(requestCode).setIsFollowForum("0");
                }
                adapter.notifyItemChanged(requestCode);
                break;

        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -1:
                // An empty or missing first page leaves the list without an adapter, and therefore
                // without refresh or load-more.
                ForumListBean forumListBean = (ForumListBean) bean;
                if (forumListBean != null && forumListBean.getRecommends() != null && forumListBean.getRecommends().size() > 0) {
                    showRecommends(forumListBean.getRecommends());
                }
                break;
            case -2:
                // Called before the data check so the refresh animation stops even when the reply
                // is empty.
                recyclerView.refreshComplete(0);


                ForumListBean forumListBean2 = (ForumListBean) bean;
                if (forumListBean2 != null && forumListBean2.getRecommends() != null && forumListBean2.getRecommends().size() > 0) {
                    if (adapter != null) {
                        // Refresh replaces the whole list; an empty reply leaves the old rows in
                        // place.
                        adapter.mDatas = forumListBean2.getRecommends();
                        adapter.notifyDataSetChanged();
                    } else {
                        showRecommends(forumListBean2.getRecommends());
                    }

                }
                break;
            case -3:
                ForumListBean forumListBean3 = (ForumListBean) bean;
                if (forumListBean3 != null && forumListBean3.getRecommends() != null && forumListBean3.getRecommends().size() > 0) {
                    showRecommends(forumListBean3.getRecommends());
                    // 10 matches the rows parameter. A full page of 10 leaves loading enabled,
                    // while a short page such as 7 rows marks the end.
                    if (forumListBean3.getRecommends().size() >= Integer.parseInt("10")) {
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                } else {
                    // An empty load-more page goes through failure with code -3, which shows
                    // not_more_data, stops loading and steps page back.
                    failure(getString(R.string.not_more_data), requestCode, 4);
                }
                break;
            default:
                // A follow toggle succeeded; the row is redrawn with the flag that was already set
                // optimistically.
                adapter.notifyItemChanged(requestCode);
                break;
        }
    }
}
