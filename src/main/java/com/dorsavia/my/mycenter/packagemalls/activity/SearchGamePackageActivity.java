/*
 * Searches gift packages by keyword against a remote endpoint and keeps a local history of search
 * terms. A search starts from the confirm button or a history row in search(), which resets
 * paging, sends a request tagged -1 and stores the term in the history table on a background
 * thread. Every response arrives in success or failure, which branch on the tag: -1 for a new
 * search, -2 for pull-to-refresh, -3 for load-more. The fields page and keyword are shared by
 * search() and the list listeners. The results adapter, and with it the refresh, load-more and
 * item-click listeners, is only created by showGifts on the first non-empty result.
 */
package com.dorsavia.my.mycenter.packagemalls.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.packagemalls.bean.SearchPackageBean;
import com.dorsavia.my.mygreendao.bean.SearchGamePackageBean;
import com.dorsavia.my.mygreendao.dao.SearchGamePackageBeanDao;
import com.dorsavia.my.mygreendao.util.SQL_operation;
import com.dorsavia.my.mygreendao.util.SqlManager;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyListView;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * Also registered as the back-button listener of the top bar, but onClick only acts on the
 * clear-history view id.
 */
public class SearchGamePackageActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {


    private TopSearchLayout topSearchLayout;
    /**
     * Stays hidden until showGifts first creates the adapter or a refresh returns results.
     */
    private LRecyclerView recyclerView; //相关礼包列表
    /**
     * Wraps giftsAdapter for the pull-to-refresh list and stays null until the first non-empty
     * result.
     */
    private LRecyclerViewAdapter recyclerViewAdapter;
    /**
     * A null value doubles as the "no results shown yet" marker that success and failure check
     * before touching the list.
     */
    private BaseRecyclerAdapter<SearchPackageBean.SearchGiftsBean> giftsAdapter;
    private LinearLayout emptyView;

    private MyListView searchRecordList;
    /**
     * Created only when setData finds stored history.
     */
    private CommonAdapter<SearchGamePackageBean> searchRecordAdapter;
    private TextView searchRecordTitle;
    private TextView clearRecordButton;
    private ImageView emptyImage;

    /**
     * Page number sent to the server, starting at 1. Search and refresh reset it, and load-more
     * raises it before sending.
     */
    private int page = 1;
    /**
     * Held already URI-encoded, so refresh and load-more repeat the last submitted term, not
     * whatever is currently typed in the search box.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_gamepackage;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        emptyView = (LinearLayout) findViewById(R.id.notFindDataView);
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerView);
        searchRecordList = (MyListView) findViewById(R.id.searchRecord);
        searchRecordTitle = (TextView) findViewById(R.id.searchRecordText);
        clearRecordButton = (TextView) findViewById(R.id.clearSearchRecord);
        emptyImage = (ImageView) findViewById(R.id.imageView);
        clearRecordButton.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        searchRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View myView, int position, long id) {
                // Reuses search(), so the term is not inserted into history again because the
                // duplicate check finds it.
                if (searchRecordAdapter != null && searchRecordAdapter.getCount() > 0) {
                    search(((SearchGamePackageBean) searchRecordAdapter.getItem(position)).getSearchContent());
                }
            }
        });

    }

    /**
     * Needs recyclerViewAdapter to exist, so it is only called from showGifts right after the
     * adapter is built.
     */
    private void bindListeners() {

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request. If the server returns an empty page, success case -3
                // rolls it back.
                page++;
                // Tag -3 routes the response to the load-more branches of success and failure.
                RequestManager.getInstance().showDialog(SearchGamePackageActivity.this, getString(R.string.request_ing))
                        .get("http://203.0.113.10:8081/api/rest/gifts/getSearchGifts?page=" + page + "&keyWord=" + keyword,
                                SearchPackageBean.class, -3, SearchGamePackageActivity.this, false, null);
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Tag -2 sends the reply to the refresh branches, which replace the list instead
                // of appending.
                page = 1;
                RequestManager.getInstance().showDialog(SearchGamePackageActivity.this, getString(R.string.request_ing))
                        .get("http://203.0.113.10:8081/api/rest/gifts/getSearchGifts?page=" + page + "&keyWord=" + keyword,
                                SearchPackageBean.class, -2, SearchGamePackageActivity.this, false, null);
            }
        });

        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("other", true);
                // The position indexes giftsAdapter.mDatas directly. The detail screen is opened
                // by an action string and reads these three bundle keys.
                bundle.putString("giftsId", giftsAdapter.mDatas.get(position).getGiftsId());
                bundle.putString("giftsName", giftsAdapter.mDatas.get(position).getGiftsName());
                startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gamepackageInfo", bundle);
            }
        });

    }


    @Override
    protected void setTopNavi() {

        topSearchLayout.setBackOnClick(this);
        // Kept final so the confirm click reads the box's text at click time.
        final MyEditText searchName = ((MyEditText) topSearchLayout.getChildView(R.id
                .top_bar_search_name));
        searchName.setVisibility(View.VISIBLE);
        searchName.setHint(getString(R.string.search_like_package));

        TextView view = (TextView) topSearchLayout.getChildView(R.id.top_bar_right_confirm);
        view.setText(getString(R.string.search));
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw text, so the history entry stores what was typed and only the
                // request uses the encoded form.
                search(searchName.getText().toString());
            }
        });
    }

    /**
     * 搜索
     */
    private void search(final String content) {
        // When the single-argument check fails, only a toast is shown; no request is sent and no
        // history is written.
        if (StringUtil.compare(content)) {
            // Uri.encode percent-escapes the term so it can be appended to the query string; for
            // example, a space becomes %20.
            keyword = Uri.encode(content);
            page = 1;
            // Re-enables load-more in case the previous search had reached its last page.
            recyclerView.setNoMore(false);
            RequestManager.getInstance().showDialog(SearchGamePackageActivity.this, getString(R.string.request_ing))
                    .get("http://203.0.113.10:8081/api/rest/gifts/getSearchGifts?page=" + page + "&keyWord=" + keyword,
                            SearchPackageBean.class, -1, this, false, null);

            /**
             * 把搜索的关键字加入到数据库
             */
            MyThreadPool.Instance().submit(new Runnable() {
                @Override
                public void run() {
                    // The lookup runs on the pool thread. A row is inserted only when no stored
                    // row has exactly the same SearchContent, so repeated terms keep their first
                    // searchTime.
                    ArrayList<SearchGamePackageBean> searchRecords = SQL_operation.getInstances(SqlManager.getInstances(SearchGamePackageActivity.this)
                            .getDaoSession().getSearchGamePackageBeanDao())
                            .queryNameByID(SearchGamePackageBeanDao.Properties.SearchContent.eq(content));
                    if (searchRecords == null || searchRecords.size() <= 0) {
                        SearchGamePackageBean searchGamePackageBean = new SearchGamePackageBean();
                        searchGamePackageBean.setSearchContent(content);
                        searchGamePackageBean.setSearchTime(System.currentTimeMillis());
                        SQL_operation.getInstances(SqlManager.getInstances(SearchGamePackageActivity.this)
                                .getDaoSession().getSearchGamePackageBeanDao()).insert(searchGamePackageBean);
                    }
                }
            });

        } else {
            MyToast.getInstance().toast(getString(R.string.search_content_not_null));
        }
    }

    /**
     * Reads history on the calling thread. With no rows, the title and clear button are left at
     * their layout visibility.
     */
    @Override
    protected void setData() {
        //获取搜索历史
        ArrayList<SearchGamePackageBean> searchRecords = SQL_operation.getInstances(SqlManager.getInstances(SearchGamePackageActivity.this)
                .getDaoSession().getSearchGamePackageBeanDao()).query();
        if (searchRecords != null && searchRecords.size() > 0) {
            clearRecordButton.setVisibility(View.VISIBLE);
            searchRecordTitle.setVisibility(View.VISIBLE);
            showSearchRecords(searchRecords);
        }

    }

    private void showSearchRecords(ArrayList<SearchGamePackageBean> searchRecords) {

        searchRecordAdapter = new CommonAdapter<SearchGamePackageBean>(SearchGamePackageActivity.this, searchRecords,
                R.layout.adapter_search_record) {
            // Delete clicks remove the row by its database id and then drop the captured position
            // from the in-memory list, so the table and the list shrink together.
            @Override
            public void convert(CommonViewHolder holder, final SearchGamePackageBean searchGame, final int position) {
                holder.setText(R.id.searchContent, searchGame.getSearchContent());
                holder.getView(R.id.clear_search_record_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SQL_operation.getInstances(SqlManager.getInstances(SearchGamePackageActivity.this)
                                .getDaoSession().getSearchGamePackageBeanDao()).delect(searchGame.getId());
                        searchRecordAdapter.mDatas.remove(position);
                        searchRecordAdapter.notifyDataSetChanged();

                    }
                });
            }
        };
        searchRecordList.setAdapter(searchRecordAdapter);
    }

    /***
     * 关联的礼包列表
     *
     * @param giftsBeanArrayList
     */

    private void showGifts(ArrayList<SearchPackageBean.SearchGiftsBean> giftsBeanArrayList) {
        // Hides the "not found" view that an earlier empty search may have shown.
        if (emptyView.isShown()) {
            emptyView.setVisibility(View.GONE);
        }
        // The first call builds the adapter around the given list. Later calls append, which is
        // how load-more pages accumulate. For a new search, success clears mDatas first, so
        // appending then acts as a replacement.
        if (giftsAdapter == null) {
            recyclerView.setVisibility(View.VISIBLE);
            giftsAdapter = new BaseRecyclerAdapter<SearchPackageBean.SearchGiftsBean>(giftsBeanArrayList,
                    R.layout.adapter_search_game_package) {
                @Override
                public void convert(RecyclerViewHolder holder, SearchPackageBean.SearchGiftsBean bean, int position) {
                    TextView myGamesName = (TextView) holder.getView(R.id.name);
                    String mTye = "";
                    // A type of "1" maps to the Android-only label and "2" to the iOS-only label;
                    // any other value shows an empty label.
                    if (StringUtil.compare(bean.getGiftsType(), "1")) {
                        mTye = "安卓专属";
                    } else if (StringUtil.compare(bean.getGiftsType(), "2")) {
                        mTye = "ios专属";
                    }
                    holder.setText(R.id.type, mTye);
                    // Html.fromHtml renders markup from the formatted title template around the
                    // game and gift names.
                    myGamesName.setText(Html.fromHtml(String.format(getString(R.string.search_adapter_item_title), bean.getGameName()
                            + "", bean.getGiftsName())));
                    holder.setText(R.id.describe, getString(R.string.gamePackage_describe, bean.getGiftsDescribe()));

                }
            };
            recyclerViewAdapter = new LRecyclerViewAdapter(giftsAdapter);
            // The footer colours style the load-more footer of this list.
            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.color_white);
            recyclerView.setAdapter(recyclerViewAdapter);
            bindListeners();

        } else {
            giftsAdapter.mDatas.addAll(giftsBeanArrayList);
            giftsAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void failure(String e, int tag) {
        MyToast.getInstance().toast(e);
        switch (tag) {
            case -1:
                // A failed new search empties any results from the previous search.
                if (giftsAdapter != null) {
                    giftsAdapter.mDatas.clear();
                    giftsAdapter.notifyDataSetChanged();
                }
                break;
            case -2:
                // Stops the refresh indicator so the list can be pulled again.
                recyclerView.refreshComplete(0);
                break;
            case -3:
                // Marks the list as ended, so load-more stops firing until search() clears the
                // flag.
                recyclerView.setNoMore(true);
                break;

        }
    }

    @Override
    public <T extends BaseBean> void success(T obj, int tag) {
        switch (tag) {
            case -1:
                SearchPackageBean searchPackageBean = (SearchPackageBean) obj;
                // Results count only when the bean, its list and at least one item are all
                // present. A null or empty reply takes the "not found" branch.
                if (searchPackageBean != null && searchPackageBean.getSearchGifts() != null && searchPackageBean.getSearchGifts().size() > 0) {
                    //------搜索礼包------
                    emptyImage.setVisibility(View.VISIBLE);
                    // a new search replaces the previous results
                    if (giftsAdapter != null) {
                        // Clearing first turns the append inside showGifts into a replacement of
                        // the old results.
                        giftsAdapter.mDatas.clear();
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    showGifts(searchPackageBean.getSearchGifts());
                } else {
                    //-----未搜索到礼包------
                    emptyView.setVisibility(View.VISIBLE);
                    // When no results have ever been shown, only the empty view changes; the list
                    // keeps its layout visibility.
                    if (giftsAdapter != null) {
                        recyclerView.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        giftsAdapter.mDatas.clear();
                        giftsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case -2:
                // Ends the refresh animation before the reply is inspected, whatever it holds.
                recyclerView.refreshComplete(0);
                SearchPackageBean searchGift = (SearchPackageBean) obj;
                if (searchGift != null && searchGift.getSearchGifts() != null && searchGift.getSearchGifts().size() > 0) {
                    if (!recyclerView.isShown()) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    emptyImage.setVisibility(View.VISIBLE);
                    if (giftsAdapter != null) {
                        // Swaps in the reply's list instead of appending, so a refresh shows page
                        // 1 alone; page was already reset to 1 in onRefresh.
                        giftsAdapter.mDatas = searchGift.getSearchGifts();
                        giftsAdapter.notifyDataSetChanged();
                    } else {
                        // A refresh can arrive before any result was shown, so the adapter is
                        // built here in that case.
                        showGifts(searchGift.getSearchGifts());
                    }
                } else {
                    // An empty refresh hides the list but does not show the "not found" view.
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    if (giftsAdapter != null) {
                        giftsAdapter.mDatas.clear();
                        giftsAdapter.notifyDataSetChanged();
                    }
                }

                break;

            case -3:
                SearchPackageBean morePackage = (SearchPackageBean) obj;
                if (morePackage != null && morePackage.getSearchGifts() != null && morePackage.getSearchGifts().size() > 0) {
                    // Appends the new page through the else branch of showGifts.
                    showGifts(morePackage.getSearchGifts());
                } else {
                    recyclerView.setNoMore(true);
                    // Rolls back the early increment. For example, if page 3 comes back empty,
                    // page returns to 2, so a later load-more asks for page 3 again. It never goes
                    // below 1.
                    if (page > 1) {
                        page--;
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clearSearchRecord) {
            // Deletes every stored term, then empties the shown list and hides the title and
            // button to match.
            SQL_operation.getInstances(SqlManager.getInstances(SearchGamePackageActivity.this)
                    .getDaoSession().getSearchGamePackageBeanDao()).deleteAllNote();
            searchRecordAdapter.mDatas.clear();
            searchRecordAdapter.notifyDataSetChanged();
            clearRecordButton.setVisibility(View.GONE);
            searchRecordTitle.setVisibility(View.GONE);

        }
    }
}
