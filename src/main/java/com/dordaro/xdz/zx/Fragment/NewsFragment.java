/*
 * Shows a paged news list in an LRecyclerView and routes every server reply through success and
 * failure by request code. Negative codes mark list requests: F_LIST for the first page, TOP_PULL
 * for the next page on load-more, and DOWN_PULL for a refresh back to page 1. A non-negative code
 * is the row position of a like request. The user-id suffix on each list URL follows login state
 * through LoginChange and the visibility hint. The first page is cached in a greenDAO table and
 * read back when that first request fails.
 */
package com.dordaro.xdz.zx.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.ac.NewsdetailsActivity;
import com.dordaro.xdz.zx.bean.NewsListBean;
import com.dordaro.xdz.zx.module.LikeMoudle;
import com.dordaro.xdz.zx.mygreendao.bean.NewsGreendaoBean;
import com.dordaro.xdz.zx.mygreendao.util.SQL_operation;
import com.dordaro.xdz.zx.mygreendao.util.SqlManager;
import com.dordaro.xdz.zx.social.SocialApi;
import com.dordaro.xdz.zx.url.ApiUrl;

import java.util.ArrayList;
import java.util.Arrays;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.ListItemImage;
import mibeTro.Util.view.MyToast;

public class NewsFragment extends BaseFragment implements RequestManager.RequestCallback {

    private Context mContext;
    private LRecyclerView recyclerView;
    private BaseRecyclerAdapter<NewsListBean.NewsIndexs> baseRecyclerAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * One-based page number put into the list URL; refresh resets it to 1 and load-more increments
     * it before sending, so after two load-mores it is 3.
     */
    private int page = 1;
    /**
     * Codes for list calls are negative so they never collide with like requests, whose code is a
     * row position of 0 or more; success and failure test webCode >= 0 to tell the two apart.
     */
    private static final int F_LIST = -1, TOP_PULL = -2, DOWN_PULL = -3, LIKE = -4;
    /**
     * Query suffix of ApiUrl.USERID plus the user key, appended to every list URL; empty while
     * logged out.
     */
    private String isAddUserId = "";
    private LoginChange loginChange;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.layout_swipe_refresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginSuccess");//登陆账户
        intentFilter.addAction("exitLogin");//退出当前账户
        loginChange = new LoginChange();
        // Registered on the attached context and unregistered from the same one in onDestroy.
        // setData therefore needs onAttach to have run.
        // RECEIVER_NOT_EXPORTED exists from API 33 and is required from 34, as in GameViodeFragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(loginChange, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(loginChange, intentFilter);
        }
        // Seeds the suffix before the first request; later changes come from LoginChange and
        // setUserVisibleHint.
        if (UserState.isLogin()) {
            isAddUserId = ApiUrl.USERID + UserState.getKey();
        }
        // First-page request, shown with a progress dialog; its reply reaches success or failure
        // with code F_LIST.
        RequestManager.getInstance().showDialog(mContext, getString(R.string.data_get)).get("http://203.0.113.10:8081/app/rest/news/index?page=" + page + isAddUserId, NewsListBean.class, F_LIST, this, false, null);
    }


    /**
     * On the first call, whatever the code, builds the adapter, attaches it and installs the
     * refresh, load-more and click listeners; after that TOP_PULL appends rows, DOWN_PULL replaces
     * them and F_LIST does nothing, so a cache read after the list is built leaves it unchanged.
     */
    private void setContent(final ArrayList<NewsListBean.NewsIndexs> mDatas1, final int webCode) {
        if (baseRecyclerAdapter == null) {
            baseRecyclerAdapter = new BaseRecyclerAdapter<NewsListBean.NewsIndexs>(mDatas1, R.layout.adapter_news_list_item) {
                @Override
                public void convert(RecyclerViewHolder holder, final NewsListBean.NewsIndexs item, final int posstion) {
                    ImageManager.getInstance().setCircularImage((ImageView) holder.getView(R.id.iconImage), item.getHeadpic());
                    holder.setText(R.id.userName, item.getZxname());
                    holder.setText(R.id.time, String.format(getString(R.string.time_Front), TimeUtil.compareTime(item.getCreateTime())));
                    holder.setText(R.id.newsName, item.getNewsTitle());
                    holder.setText(R.id.newsContentText, item.getNewsIntroduction());

                    holder.setText(R.id.browseNumber, String.format(getString(R.string.browse), "" + item.getLookSize()));
                    final CheckBox checkBox = (CheckBox) holder.getView(R.id.OptNumber);
                    checkBox.setText(String.format(getString(R.string.Opt), "" + item.getLaudSize()));

                    holder.setText(R.id.browseNumber, String.format(getString(R.string.browsess), "" + item.getLookSize()));

                    ListItemImage listItemImage = (ListItemImage) holder.getView(R.id.listItemImage);
                    listItemImage.setUrl(item.getPics(), R.id.newsContentImgOne, R.id.newsContentImgTwo);
                    // getIsLike is turned into a string so only the value 1 checks the box; any
                    // other value clears it, which also resets a recycled row.
                    if (StringUtil.compare("" + item.getIsLike(), "1")) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click has already toggled the box. Now checked means a new like,
                            // so the box is kept under the row position for failure to undo, and
                            // the like request is sent with that position as its code. Now
                            // unchecked means the row was already liked; a like cannot be
                            // withdrawn here, so the box is checked again.
                            if (checkBox.isChecked()) {
                                NewsFragment.this.mViews.put(posstion, checkBox);
                                SocialApi.getInstance().likeNews(NewsFragment.this.mContext, item.getId(), posstion, NewsFragment.this);
                            } else {
                                MyToast.getInstance().toast("你已点赞");
                                checkBox.setChecked(true);
                            }
                        }
                    });
                }
            };
            lRecyclerViewAdapter = new LRecyclerViewAdapter(baseRecyclerAdapter);
            recyclerView.setAdapter(lRecyclerViewAdapter);
            recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
            // Listeners are set once, only when the adapter is first built.
            initPullToRefreshView();
        } else {
            if (webCode == TOP_PULL) {

                // pos is the row count before appending; with 10 rows shown and 10 new ones, pos
                // is 10 and size 20, the range passed to setUpdate.
                int pos = baseRecyclerAdapter.getItemCount();
                int size = mDatas1.size() + pos;
                baseRecyclerAdapter.mDatas.addAll(mDatas1);
                baseRecyclerAdapter.setUpdate(pos, size);
            } else if (webCode == DOWN_PULL) {
                // Refresh swaps in the new first page, dropping every row that earlier load-mores
                // added.
                baseRecyclerAdapter.mDatas = mDatas1;
                baseRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initPullToRefreshView() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so a failed or empty page is not asked
                // for again.
                page++;
                RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/news/index?page=" + page + isAddUserId, NewsListBean.class, TOP_PULL, NewsFragment.this, false, null);
            }

        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/news/index?page=" + page + isAddUserId, NewsListBean.class, DOWN_PULL, NewsFragment.this, false, null);
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(mContext, NewsdetailsActivity.class);
                // The click position is used directly as an index into the adapter's data to pick
                // the news id for the details screen.
                intent.putExtra("newsId", baseRecyclerAdapter.mDatas.get(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public <T extends BaseBean> void success(T resultObj, int webCode) {
        // Like replies: webCode is the row position given when the like was sent.
        if (webCode >= 0) {
            LikeMoudle.LikeResult likeResult = (LikeMoudle.LikeResult) resultObj;
            if (likeResult != null) {
                MyToast.getInstance().toast(likeResult.getMessage());
                // Any count other than 0 only shows the server message and leaves the checkbox
                // checked.
                switch (likeResult.getCount()) {
                    case 0:
                        // Count 0: the like is stored. The row's item keeps it, so a rebound row
                        // shows it too.
                        NewsListBean.NewsIndexs liked = baseRecyclerAdapter.mDatas.get(webCode);
                        liked.setIsLike(1);
                        liked.setLaudSize(liked.getLaudSize() + 1);
                        baseRecyclerAdapter.notifyDataSetChanged();
                        break;
                }
            }
        } else {
            switch (webCode) {
                case F_LIST:
                    NewsListBean newsListBean = (NewsListBean) resultObj;
                    // A null body or null list goes to failure, which falls back to the cache.
                    if (newsListBean != null && newsListBean.getNewsIndexs() != null) {
                        setContent(newsListBean.getNewsIndexs(), F_LIST);
                        // Only this first-page result is cached; refresh and load-more pages are
                        // not saved.
                        saveNewsData(newsListBean.getNewsIndexs());
                    } else {
                        failure(null, F_LIST);
                    }
                    break;
                case TOP_PULL:
                    NewsListBean newsListBean1 = (NewsListBean) resultObj;
                    if (newsListBean1 != null && newsListBean1.getNewsIndexs() != null && newsListBean1.getNewsIndexs().size() > 0) {
                        recyclerView.refreshComplete(newsListBean1.getNewsIndexs().size());
                        setContent(newsListBean1.getNewsIndexs(), TOP_PULL);
                        // A page of fewer than 10 rows is treated as the last, so load-more stops;
                        // an empty or missing page stops it at once and shows a toast.
                        if (newsListBean1.getNewsIndexs().size() < 10) {
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        recyclerView.setNoMore(true);
                        MyToast.getInstance().toast(getString(R.string.no_more_data));
                    }
                    break;
                case DOWN_PULL:
                    NewsListBean newsListBean3 = (NewsListBean) resultObj;
                    // The refresh indicator is closed even when the body is null, in which case
                    // the rows stay as they were.
                    recyclerView.refreshComplete(1);
                    if (newsListBean3 != null && newsListBean3.getNewsIndexs() != null) {
                        setContent(newsListBean3.getNewsIndexs(), DOWN_PULL);
                    }
                    break;
            }
        }
    }

    private void saveNewsData(final ArrayList<NewsListBean.NewsIndexs> listBean) {
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                // Clears the whole table first so the cache holds only this page; the delete and
                // insert both run on a MyThreadPool thread, off the caller's thread.
                SQL_operation.getInstances(SqlManager.getInstances(mContext).getDaoSession().getNewsGreendaoBeanDao()).deleteAllNote();
                ArrayList<NewsGreendaoBean> newsList = new ArrayList<>();
                for (NewsListBean.NewsIndexs indexs : listBean) {
                    NewsGreendaoBean greendaoBean = new NewsGreendaoBean();
                    greendaoBean.setNewsIntroduction(indexs.getNewsIntroduction());
                    greendaoBean.setPictureAddress(indexs.getPictureAddress());
                    // pics is stored as its list toString, for example "[a, b]", and null as an
                    // empty string; getSQLBean parses that form back.
                    greendaoBean.setPics(indexs.getPics() == null ? "" : indexs.getPics().toString());
                    greendaoBean.setCreateTime(indexs.getCreateTime());
                    greendaoBean.setId(indexs.getId());
                    greendaoBean.setHeadpic(indexs.getHeadpic());
                    greendaoBean.setIsLike(indexs.getIsLike());
                    greendaoBean.setLaudSize(indexs.getLaudSize());
                    greendaoBean.setLookSize(indexs.getLookSize());
                    greendaoBean.setNewsTitle(indexs.getNewsTitle());
                    greendaoBean.setZxname(indexs.getZxname());
                    newsList.add(greendaoBean);
                }
                SQL_operation.getInstances(SqlManager.getInstances(mContext).getDaoSession().getNewsGreendaoBeanDao()).insertAll(newsList);
            }
        });
    }

    private void getSQLBean() {
        // Runs on the caller's thread, reached from failure on the F_LIST path.
        ArrayList<NewsGreendaoBean> newsGreendaoBeans = SQL_operation.getInstances(SqlManager.getInstances(mContext).getDaoSession().getNewsGreendaoBeanDao()).query();
        if (newsGreendaoBeans != null) {
            ArrayList<NewsListBean.NewsIndexs> listBean = new ArrayList<>();
            for (NewsGreendaoBean bean : newsGreendaoBeans) {
                NewsListBean.NewsIndexs newsIndexs = new NewsListBean.NewsIndexs();
                newsIndexs.setNewsIntroduction(bean.getNewsIntroduction());
                newsIndexs.setPictureAddress(bean.getPictureAddress());
                newsIndexs.setCreateTime(bean.getCreateTime());
                newsIndexs.setId(bean.getId());
                newsIndexs.setHeadpic(bean.getHeadpic());
                newsIndexs.setIsLike(bean.getIsLike());
                newsIndexs.setLaudSize(bean.getLaudSize());
                newsIndexs.setLookSize(bean.getLookSize());
                newsIndexs.setNewsTitle(bean.getNewsTitle());
                newsIndexs.setZxname(bean.getZxname());
                // Strips the first and last characters and splits on a comma plus any spaces: "[a,
                // b]" becomes "a, b" and then a and b. A stored "[]" yields a list holding one
                // empty string.
                if (StringUtil.compare(bean.getPics()) && bean.getPics().length() > 1) {
                    String pics = bean.getPics().substring(1, bean.getPics().length());
                    String[] arr = (pics.substring(0, pics.length() - 1)).split(",\\s*");
                    ArrayList<String> pictureIds = new ArrayList<>(Arrays.asList(arr));
                    newsIndexs.setPics(pictureIds);
                }
                listBean.add(newsIndexs);
            }
            // Shown with F_LIST, which takes effect only if the adapter does not exist yet.
            setContent(listBean, F_LIST);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the suffix each time the page becomes visible while logged in; it never clears
        // it, as logout is handled by LoginChange.
        if (isVisibleToUser) {
            if (UserState.isLogin()) {
                isAddUserId = ApiUrl.USERID + UserState.getKey();
            }
        }
    }

    @Override
    public void failure(String failure, int webCode) {
        // A first-page failure shows the cached rows instead and drops the load-more footer.
        if (webCode == F_LIST) {
            getSQLBean();
            if (lRecyclerViewAdapter != null) {
                lRecyclerViewAdapter.removeFooterView();
            }
        }
        if (webCode == TOP_PULL) {
            // A failed load-more stops further loading; the page number stays advanced.
            recyclerView.setNoMore(true);
        } else if (webCode == DOWN_PULL) {
            recyclerView.refreshComplete(0);
        }
        // A failed like unchecks the box saved under that row position, if one is held.
        if (webCode >= 0) {
            CheckBox checkBox = (CheckBox) mViews.get(webCode);
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Row position to like checkbox, filled in the click handler and read by failure; cleared in
     * onDestroy.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViews.clear();

        if (loginChange != null && loginChange != null) {
            // Unregisters from mContext, the same context it was registered on in setData.
            mContext.unregisterReceiver(loginChange);
            loginChange = null;
        }
    }

    public class LoginChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (StringUtil.compare(intent.getAction(), "loginSuccess")) {
                    // Recomputed from UserState rather than from the intent; only requests sent
                    // after this carry the new suffix.
                    isAddUserId = UserState.isLogin() ? ApiUrl.USERID + UserState.getKey() : "";
                } else if (StringUtil.compare(intent.getAction(), "exitLogin")) {
                    isAddUserId = "";
                }
            }
        }
    }
}
