/*
 * Lets the user search forums by keyword and keeps a local history of the keywords searched. A
 * search, started from the confirm button or a tapped history row, sends a GET request tagged -1.
 * On a pool thread it also stores the keyword if no stored record has the same content. The reply
 * comes back through success or failure, which fill the forum list, clear it or show the not-found
 * view. History records are read in setData into their own adapter. Deleting one row or all rows
 * removes them from the database first and then from that adapter's list.
 */
package com.dorsavia.szsy.community.gameforum.ac;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.gameforum.bean.ForumListBean;
import com.dorsavia.szsy.community.greendao.bean.SearchRecordBean;
import com.dorsavia.szsy.community.greendao.dao.SearchRecordBeanDao;
import com.dorsavia.szsy.community.greendao.util.SQL_operation;
import com.dorsavia.szsy.community.greendao.util.SqlManager;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class SearchFroumActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    private MyListView forumListView;
    /**
     * Sent as the page query parameter of every search; nothing in this class changes it from 1.
     */
    private int page = 1;
    private MyListView searchRecordListView;
    private TopSearchLayout topSearchLayout;
    /**
     * Created by the first non-empty search reply and reused after that, so null means no result
     * list has been shown yet.
     */
    private CommonAdapter<ForumListBean.RecommendsBean> forumAdapter;
    /**
     * Stays null when setData finds no stored records; it is created only in showSearchRecords.
     */
    private CommonAdapter<SearchRecordBean> searchRecordAdapter;
    private TextView searchRecordTextView;

    private LinearLayout notFindDataView;

    private TextView clearSearchRecordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_froum;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        forumListView = (MyListView) findViewById(R.id.forumList);
        searchRecordListView = (MyListView) findViewById(R.id.searchRecord);
        clearSearchRecordView = (TextView) findViewById(R.id.clearSearchRecord);
        notFindDataView = (LinearLayout) findViewById(R.id.notFindDataView);
        searchRecordTextView = (TextView) findViewById(R.id.searchRecordText);
        clearSearchRecordView.setOnClickListener(this);
        searchRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is null until setData has found records, so a click is ignored then;
                // i indexes the adapter's current list.
                if (searchRecordAdapter != null && searchRecordAdapter.getCount() > 0) {
                    search(((SearchRecordBean) searchRecordAdapter.getItem(i)).getSearchContent());
                }
            }
        });
    }

    @Override
    protected void setTopNavi() {
        // Relies on initView having assigned topSearchLayout first. The activity is passed as the
        // back listener, but its onClick only reacts to the clear-history view.
        topSearchLayout.setBackOnClick(this);
        final MyEditText searchEditText = (MyEditText) topSearchLayout.getChildView(R.id.top_bar_search_name);
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setHint(getString(R.string.search_like_forum));
        TextView confirm = (TextView) topSearchLayout.getChildView(R.id.top_bar_right_confirm);
        confirm.setText(getString(R.string.search));
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The raw text is passed as typed; search decides whether it may be sent.
                search(searchEditText.getText().toString());
            }
        });
    }

    private void search(final String content) {
        // Input that StringUtil.compare rejects only shows a toast: no request is sent and nothing
        // is stored.
        if (StringUtil.compare(content)) {

            // The keyword is URL-encoded so spaces or symbols stay inside the keyWord parameter,
            // and tag -1 routes the reply to the -1 cases in success and failure.
            RequestManager.getInstance().showDialog(this, getString(R.string.data_get_ing)).
                    get("http://203.0.113.10:8081/api/rest/forum/getSearchForum?keyWord=" + Uri.encode(content) + "&page=" + page,
                            ForumListBean.class, -1, this, false, null);
            //保存本地数据，查重，查到就没必要存了

            MyThreadPool.Instance().submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on the pool thread so the lookup and insert don't block the UI, and an
                    // exact match on SearchContent means the keyword is already stored. Only the
                    // database changes here; the history list on screen is not updated.
                    ArrayList<SearchRecordBean> searchRecordBeans = SQL_operation.getInstances(SqlManager.getInstances(SearchFroumActivity.this).getDaoSession().getSearchRecordBeanDao()).queryNameByID(SearchRecordBeanDao.Properties.SearchContent.eq(content));
                    if (searchRecordBeans == null || searchRecordBeans.size() <= 0) {
                        SearchRecordBean searchRecord = new SearchRecordBean();
                        searchRecord.setSearchContent(content);
                        // The time is taken when the record is written, in milliseconds since the
                        // epoch.
                        searchRecord.setSearchTime(System.currentTimeMillis());
                        SQL_operation.getInstances(SqlManager.getInstances(SearchFroumActivity.this).getDaoSession().getSearchRecordBeanDao()).insert(searchRecord);
                    }
                }
            });
        } else {
            MyToast.getInstance().toast(getString(R.string.search_content_not_null));
        }
    }

    /**
     * Reads every stored search record; with none, the history header, the clear button and the
     * history adapter are left as they are.
     */
    @Override
    protected void setData() {//查询本地历史搜索记录

        ArrayList<SearchRecordBean> searchRecordBeans = SQL_operation.getInstances(SqlManager.getInstances(SearchFroumActivity.this).getDaoSession().getSearchRecordBeanDao()).query();


        if (searchRecordBeans != null && searchRecordBeans.size() > 0) {
            searchRecordTextView.setVisibility(View.VISIBLE);
            clearSearchRecordView.setVisibility(View.VISIBLE);
            showSearchRecords(searchRecordBeans);
        }
    }

    private void showSearchRecords(ArrayList<SearchRecordBean> searchRecordBeans) {
        // Builds a new adapter around the given list on each call, and its mDatas is the list that
        // row deletes and clear-all edit.
        searchRecordAdapter = new CommonAdapter<SearchRecordBean>(this, searchRecordBeans, R.layout.adapter_search_record) {
            @Override
            public void convert(CommonViewHolder holder, SearchRecordBean item, int position) {
                bindSearchRecord(holder, item, position);
            }

            public void bindSearchRecord(CommonViewHolder holder, final SearchRecordBean searchRecord, final int position) {
                holder.setText(R.id.searchContent, searchRecord.getSearchContent());
                holder.getView(R.id.clear_search_record_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //要先从本地删除数据然后在刷新界面


                        SQL_operation.getInstances(SqlManager.getInstances(SearchFroumActivity.this).getDaoSession().getSearchRecordBeanDao()).delect(searchRecord.getId());
                        // position is the row index captured when this row was bound; the list is
                        // edited in place and the adapter redraws from it.
                        searchRecordAdapter.mDatas.remove(position);
                        searchRecordAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        searchRecordListView.setAdapter(searchRecordAdapter);
    }

    /**
     * The first successful response creates the adapter around its own list. Later responses
     * replace the contents of that list, so each search shows only its own results.
     */
    private void showForums(ArrayList<ForumListBean.RecommendsBean> recommendsBeans) {
        // Hides the view left by an earlier empty result before results are shown again.
        if (notFindDataView.isShown()) {
            notFindDataView.setVisibility(View.GONE);
        }
        if (forumAdapter == null) {
            forumAdapter = new CommonAdapter<ForumListBean.RecommendsBean>(this, recommendsBeans, R.layout.adapter_froum_sort) {
                @Override
                public void convert(CommonViewHolder holder, final ForumListBean.RecommendsBean item, int position) {
                    bindForum(holder, item, position);
                }

                public void bindForum(CommonViewHolder holder, final ForumListBean.RecommendsBean forum, int position) {
                    ImageView imageView = (ImageView) holder.getView(R.id.forumicon);
                    ImageManager.getInstance().setRectangleImage(imageView, forum.getForumLogo(), mContext.getResources().getDimensionPixelSize(R.dimen.px14));
                    holder.setText(R.id.forumName, forum.getForumName());
                    // Counts are turned into strings before going into the format resources, so a
                    // count of 0 shows as 0.
                    holder.setText(R.id.followNumber, String.format(SearchFroumActivity.this.getString(R.string.followNumber), "" + forum.getFollowAmount()));
                    holder.setText(R.id.cardNumber, String.format(SearchFroumActivity.this.getString(R.string.cardNumber, "" + forum.getPostAmount())));
                    holder.setText(R.id.content, forum.getForumIntroduction());
                    holder.getView(R.id.goforum).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The whole bean is turned into JSON by fastjson through its getters
                            // and passed, with otherMoudle set to true, in the bundle to the
                            // screen opened by startIntent.
                            String forumContent = JSONObject.toJSONString(forum);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("otherMoudle", true);
                            bundle.putString("forumContent", forumContent);
                            SearchFroumActivity.this.startIntent("functionalmodule.foruminfo.ac.forumlist", bundle);
                        }
                    });
                }
            };
            forumListView.setAdapter(forumAdapter);
        } else {
            forumAdapter.mDatas.clear();
            forumAdapter.mDatas.addAll(recommendsBeans);
            forumAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void failure(String failure, int TAG) {
        // The message is always shown, but only a failed search (tag -1) also empties the forum
        // list, so results for an earlier keyword don't stay visible.
        MyToast.getInstance().toast(failure);
        if (TAG == -1) {
            if (forumAdapter != null) {
                forumAdapter.mDatas.clear();
                forumAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public <T extends BaseBean> void success(T t, int TAG) {
        // Only tag -1, the forum search, is handled; replies with any other tag are ignored.
        switch (TAG) {
            case -1:
                ForumListBean forumListBean = (ForumListBean) t;
                // A null or empty recommends list shows the not-found view. Forums already listed
                // are cleared.
                if (forumListView != null && forumListBean.getRecommends() != null && forumListBean.getRecommends().size() > 0) {
                    showForums(forumListBean.getRecommends());
                } else {
                    if (forumAdapter != null) {
                        forumAdapter.mDatas.clear();
                        forumAdapter.notifyDataSetChanged();
                    }
                    notFindDataView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Deletes every stored record, then empties the adapter's list. setData makes this view
        // visible only when records exist, which is also when searchRecordAdapter is created.
        if (v.getId() == R.id.clearSearchRecord) {
            SQL_operation.getInstances(SqlManager.getInstances(SearchFroumActivity.this).getDaoSession().getSearchRecordBeanDao()).deleteAllNote();
            searchRecordAdapter.mDatas.clear();
            searchRecordAdapter.notifyDataSetChanged();
            clearSearchRecordView.setVisibility(View.GONE);
            searchRecordTextView.setVisibility(View.GONE);
        }
    }
}
