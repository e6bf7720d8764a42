/*
 * Shows the stored APK download records in a vertical list under a titled top bar. setData reads
 * the records through SQL_operation.query on the ApkDownloadRecordBeanDao and binds them to an
 * ApkDownloadAdapter. If there are none, it shows a toast instead.
 */
package com.dordaro.xdz.game.ac;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.adapter.ApkDownloadAdapter;
import com.dordaro.xdz.game.greendao.util.SQL_operation;
import com.dordaro.xdz.game.greendao.util.SqlManager;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 下载管理页面
 */
public class DownApkManagerActivity extends BaseActivity {


    private TopSearchLayout topSearchLayout;
    private RecyclerView recyclerView;
    private ApkDownloadAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_apk_manager;
    }

    @Override
    protected void setStatus() {
        setStatu();
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setTopNavi() {
        // This uses topSearchLayout, which initView assigns, so initView must run before this
        // method.
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.my_download), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {

        // The session is updated before getDaoSession() is read on the next line, so the DAO
        // passed to the query comes from the updated session.
        SqlManager.getInstances(this).updateDaoSession();
        ArrayList apkDownLoadRecordBeans = SQL_operation.getInstances().query(SqlManager.getInstances(this).getDaoSession().getApkDownloadRecordBeanDao());

        // An adapter is set only when the query returns at least one record. A null or empty
        // result leaves the list without an adapter and shows the toast instead.
        if(apkDownLoadRecordBeans != null && apkDownLoadRecordBeans.size() >0){
            adapter = new ApkDownloadAdapter(this,apkDownLoadRecordBeans);
            recyclerView.setAdapter(adapter);
        }else{
            MyToast.getInstance().toast("暂时没有下载记录");
        }
    }
}
