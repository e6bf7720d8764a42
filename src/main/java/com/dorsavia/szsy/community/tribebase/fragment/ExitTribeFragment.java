/*
 * Shows a paged log of members who left one club: each row has the member's niceng, the date, and
 * a state line that either names who removed them or says they left on their own, under a count
 * line. It reuses the join-log layout and EnterTribeEnterBean. setData takes the club id from the
 * host activity's intent and requests page 1 with code -1, and success and failure branch on the
 * code: -1 is the first load, -2 a refresh and -3 a load more. The adapter, and with it the
 * refresh and load-more listeners, exists only after the first non-null list, and every path
 * shares the page counter and logAdapter.
 */
package com.dorsavia.szsy.community.tribebase.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.EnterTribeEnterBean;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.MyToast;

/**
 * <pre>
 *     desc   : 编辑部落中设置部落退出记录对应的内容
 * </pre>
 */
public class ExitTribeFragment extends BaseFragment implements RequestManager.RequestCallback {
    private TextView countView;
    private LRecyclerView recyclerView;
    /**
     * Null until the first non-null list arrives. That null check decides whether showLogs builds
     * the list or appends to it.
     */
    private BaseRecyclerAdapter<EnterTribeEnterBean.ApplyLogsBean> logAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * The page last requested: a refresh sets it to 1, a load more adds one before asking, and a
     * failed load more subtracts it back.
     */
    private int page = 1;//设定页数
    private String tribeId;//部落id


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_tribe;
    }

    @Override
    protected void initView(View view) {
        countView = (TextView) view.findViewById(R.id.member_number);
        recyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setData() {
        //获取传递进来的部落id
        tribeId = getActivity().getIntent().getStringExtra("tribeId");
        //请求退出部落记录的第一页
        RequestManager.getInstance().get("http://203.0.113.10:8081/api/rest/club/getOutClubLog?clubId=" + tribeId + "&page=" + page, EnterTribeEnterBean.class, -1, this, false, null);
    }

    /**
     * Refresh reply: after refreshComplete(0) stops the refresh state, page 1 replaces the
     * adapter's list wholesale.
     */
    private void refreshLogs(ArrayList<EnterTribeEnterBean.ApplyLogsBean> mDatas) {
        recyclerView.refreshComplete(0);
        if (mDatas != null) {
            // A short page marks the end; for example, 3 rows out of a possible 10 sets no-more.
            if (mDatas.size() < 10) {
                recyclerView.setNoMore(true);
            }
            if (logAdapter != null) {
                logAdapter.mDatas = mDatas;
                logAdapter.notifyDataSetChanged();
            } else {
                showLogs(mDatas);
            }
        }
    }

    /**
     * Load-more reply: the no-more check runs first, then refreshComplete(size) ends the loading
     * state, and showLogs appends the rows.
     */
    private void appendLogs(ArrayList<EnterTribeEnterBean.ApplyLogsBean> list) {
        int size = list.size();
        BaseRecyclerAdapter<EnterTribeEnterBean.ApplyLogsBean> adapter = logAdapter;
        if (size < 10) {
            //数据没有加载一页
            recyclerView.setNoMore(true);
        }
        recyclerView.refreshComplete(size);
        showLogs(list);
    }

    private void showLogs(ArrayList<EnterTribeEnterBean.ApplyLogsBean> list) {
        // With no adapter yet, this list becomes its data and initAdapter wires the listeners.
        // Later calls take the else branch and append.
        if (logAdapter == null) {
            logAdapter = new BaseRecyclerAdapter<EnterTribeEnterBean.ApplyLogsBean>(list, R.layout.adapter_exit_tribe) {

                @Override
                public void convert(RecyclerViewHolder holder, EnterTribeEnterBean.ApplyLogsBean bean, int position) {
                    holder.setText(R.id.user, bean.getBoperateUserNiceng());
                    holder.setText(R.id.time, TimeUtil.getData(bean.getOperateTime(), "yyyy-MM-dd"));
                    TextView textView = (TextView) holder.getView(R.id.state);
                    // Only types "1" and "2" set the state view. Type "1" formats the operator's
                    // niceng into its string, and any other value leaves whatever text the view
                    // already holds.
                    if (StringUtil.compare(bean.getOperateType(), "1")) {//被踢
                        textView.setText(Html.fromHtml(ExitTribeFragment.this.getString(R.string.out_trible_recored, bean.getOperateUserNiceng())));
                    } else if (StringUtil.compare(bean.getOperateType(), "2")) {//主动退出
                        textView.setText(ExitTribeFragment.this.getString(R.string.voluntary_exit_trible));
                    }
                }
            };
            initAdapter();
        } else {
            //分页后重新赋值
            int data = logAdapter.getItemCount();
            // The count taken before addAll is where the new rows start: with 10 rows shown and 5
            // arriving, positions 10 to 14 are announced as inserted.
            logAdapter.mDatas.addAll(list);
            logAdapter.notifyItemRangeInserted(data, list.size());
        }
    }

    private void initAdapter() {
        wrapperAdapter = new LRecyclerViewAdapter(logAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setFooterViewColor(R.color.zt, R.color.c51, R.color.notMoreColor);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Code -2 routes the reply to refreshLogs, which replaces the rows rather than
                // appending them.
                RequestManager.getInstance().get("http://203.0.113.10:8081/api/rest/club/getOutClubLog?clubId=" + tribeId + "&page=" + page, EnterTribeEnterBean.class, -2, ExitTribeFragment.this, false, null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request so the new page number goes into the
                // query; failure takes it back.
                page++;
                RequestManager.getInstance().get("http://203.0.113.10:8081/api/rest/club/getOutClubLog?clubId=" + tribeId + "&page=" + page, EnterTribeEnterBean.class, -3, ExitTribeFragment.this, false, null);
            }
        });
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Every request code ends here with a toast of the message. A failed refresh or load more also
     * ends its spinner, and a failed load more steps the page back.
     */
    @Override
    public void failure(String val, int request_code) {
        if (request_code == -3) {
            // Undoing onLoadMore's increment lets the next load more ask for the same page rather
            // than skip one.
            page--;
        }
        if (request_code == -2 || request_code == -3) {
            recyclerView.refreshComplete(0);
        }
        MyToast.getInstance().toast(val);
    }

    @Override
    public <T extends BaseBean> void success(T val, int request_code) {
        // There is no default branch, so any code other than -1, -2 and -3 is ignored.
        switch (request_code) {
            case -1:
                // First-load reply: shows the rows and sets the exit count line, whose number
                // comes from getAddClubAmount. A null body or list sets neither and wires no
                // listeners.
                EnterTribeEnterBean countBean = (EnterTribeEnterBean) val;
                if (countBean != null && countBean.getApplyLogs()!=null) {
                    showLogs(countBean.getApplyLogs());
                    countView.setText(Html.fromHtml(getString(R.string.today_exit_number, countBean.getAddClubAmount())));
                }
                break;
            case -2:
                EnterTribeEnterBean reBean = (EnterTribeEnterBean) val;
                if (reBean != null&&reBean.getApplyLogs()!=null) {
                    refreshLogs(reBean.getApplyLogs());
                }
                break;
            case -3:
                EnterTribeEnterBean moreBean = (EnterTribeEnterBean) val;
                if (moreBean != null&&moreBean.getApplyLogs()!=null) {
                    appendLogs(moreBean.getApplyLogs());
                }
                break;

        }
    }
}
