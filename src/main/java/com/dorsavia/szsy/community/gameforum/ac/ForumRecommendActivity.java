/*
 * Shows a paged list of forums that loads one more page each time the user pulls up past the end.
 * The "type" extra, "R" or "S", chooses the title and the request URL; any other value sends no
 * request. The first page uses code -1 and later pages use -3. Success appends each page to the
 * adapter, and a failed or empty -3 reply moves the page counter back.
 */
package com.dorsavia.szsy.community.gameforum.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.gameforum.bean.ForumListBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class ForumRecommendActivity extends BaseActivity implements RequestManager.RequestCallback {
    private TopSearchLayout topSearchLayout;
    private PullToRefreshListView pullListView;
    /**
     * Raised before each load-more request and lowered again on a -3 failure or empty page, so a
     * repeated pull asks for the same page. Example: page 1 loaded, a pull makes 2, the reply is
     * empty and it goes back to 1, so the next pull asks for 2 again.
     */
    private int page = 1;//页码
    private CommonAdapter<ForumListBean.RecommendsBean> adapter;//论坛推荐列表适配器
    /**
     * getExtras() is dereferenced directly in setTopNavi, so callers must start this screen with a
     * bundle holding "type".
     */
    private String type;//此页面的分类：R-推荐 S-分类

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forumcommunity;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        pullListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Refresh fires only from pulling past the end, so the list only ever loads further pages
        // and never reloads the top.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (pullListView.isFooterShown()) {
                    page++;
                    // Both branches use code -3. The "S" branch also sends rows=10.
                    if (StringUtil.compare(type, "R"))
                        RequestManager.getInstance().showDialog(ForumRecommendActivity.this, getString(R.string.data_get_ing)).get("http://203.0.113.1:8081/sanzang/rest/forum/getMoreForum?page=" + page, ForumListBean.class, -3, ForumRecommendActivity.this, false, null);
                    else if (StringUtil.compare(type, "S"))
                        RequestManager.getInstance().showDialog(ForumRecommendActivity.this, getString(R.string.data_get_ing)).get("http://203.0.113.1:8081/sanzang/rest/forum/getMoreForum?page=" + page + "&rows=10", ForumListBean.class, -3, ForumRecommendActivity.this, false, null);
                }
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        // setData reads type to pick its request, so it needs this assignment to have run first.
        type = getIntent().getExtras().getString("type");
        if (StringUtil.compare(type, "R")) {
            topSearchLayout.setTitle(getString(R.string.forumRecommend), R.id.top_bar_title_name, true);//论坛推荐
        } else if (StringUtil.compare(type, "S")) {
            topSearchLayout.setTitle(getString(R.string.forumSort), R.id.top_bar_title_name, true);//论坛分类推荐
        }
    }

    @Override
    protected void setData() {
        // The first page uses code -1. The "S" case starts from the getIndex endpoint with
        // rows=10.
        if (StringUtil.compare(type, "R"))
            RequestManager.getInstance().showDialog(this, getString(R.string.data_get_ing)).get("http://203.0.113.1:8081/sanzang/rest/forum/getMoreForum?page=" + page, ForumListBean.class, -1, this, false, null);
        else if (StringUtil.compare(type, "S"))
            RequestManager.getInstance().showDialog(this, getString(R.string.data_get_ing)).get("http://203.0.113.1:8081/sanzang/rest/forum/getIndex?page=" + page + "&rows=10", ForumListBean.class, -1, this, false, null);
    }

    /**
     * Creates the adapter on the first non-empty page. Later pages are appended, so the list grows
     * page by page.
     */
    private void showRecommends(ArrayList<ForumListBean.RecommendsBean> recommends) {
        if (adapter == null) {
            adapter = new CommonAdapter<ForumListBean.RecommendsBean>(this, recommends, R.layout.adapter_froum_sort) {
                @Override
                public void convert(CommonViewHolder holder, ForumListBean.RecommendsBean o, int i) {
                    bindRecommend(holder, o, i);
                }

                public void bindRecommend(CommonViewHolder holder, final ForumListBean.RecommendsBean recommend, int i) {
                    ImageView imageView = (ImageView) holder.getView(R.id.forumicon);
                    // The corner radius comes from the px14 dimension, read as a pixel size.
                    ImageManager.getInstance().setRectangleImage(imageView, recommend.getForumLogo(), mContext.getResources().getDimensionPixelSize(R.dimen.px14));
                    holder.setText(R.id.forumName, recommend.getForumName());//论坛名称
                    holder.setText(R.id.followNumber, String.format(getString(R.string.followNumber), recommend.getFollowAmount() + ""));//关注数量
                    holder.setText(R.id.cardNumber, String.format(getString(R.string.cardNumber, recommend.getPostAmount() + "")));//帖子数量
                    holder.setText(R.id.content, recommend.getForumIntroduction());//论坛介绍
                    // Only this button opens the forum; the row itself has no click listener here.
                    // The bundle matches the one ForumListActivity builds for the same target.
                    holder.getView(R.id.goforum).setOnClickListener(new View.OnClickListener() {//点击进入论坛
                        @Override
                        public void onClick(View v) {
                            String s = JSONObject.toJSONString(recommend);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("otherMoudle", true);
                            bundle.putString("forumContent", s);
                            startIntent("functionalmodule.foruminfo.ac.forumlist", bundle);
                        }
                    });

                }
            };
            pullListView.setAdapter(adapter);
        } else {
            // addAll changes the list the adapter was built with, which is the list from the first
            // response.
            adapter.mDatas.addAll(recommends);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(String url, int reqCode) {
        // The url argument becomes the toast text. For an empty later page it is the no-more-data
        // message.
        MyToast.getInstance().toast(url);
        // Only load-more failures stop the footer spinner and undo the page increment. A failed
        // first page (-1) only shows the toast.
        if (reqCode == -3) {
            pullListView.onRefreshComplete();
            page--;
        }
    }

    @Override
    public <T extends BaseBean> void success(T response, int reqCode) {
        // Runs for both codes, so the footer spinner stops even when the page is empty.
        pullListView.onRefreshComplete();
        ForumListBean listbean = (ForumListBean) response;
        // An empty first page is left blank with no message. An empty later page goes through
        // failure with the no-more-data text, so page steps back.
        if (listbean != null && listbean.getRecommends() != null && listbean.getRecommends().size() > 0) {
            showRecommends(listbean.getRecommends());
        } else if (reqCode == -3)
            failure(getString(R.string.not_more_data), reqCode);
    }
}
