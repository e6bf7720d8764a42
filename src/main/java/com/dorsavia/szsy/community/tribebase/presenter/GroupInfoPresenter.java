/*
 * Requests the details of a club group and passes them to GroupInfoContract.Callback, but only
 * when both the response and its group datum are present. The URL is built by appending
 * AppConfig.USERID and the user key directly after the group id. failure has an empty body, so a
 * failed request produces no callback.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;

import com.dorsavia.szsy.community.api.AppConfig;
import com.dorsavia.szsy.community.tribebase.bean.GroupInfoBean;
import com.dorsavia.szsy.community.tribebase.callback.GroupInfoContract;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;

public class GroupInfoPresenter implements RequestManager.RequestCallback {

    private Context context;
    private GroupInfoContract.Callback view;

    public GroupInfoPresenter(GroupInfoContract.Callback view, Context context) {
        this.context = context;
        this.view = view;
    }

    public void loadGroupInfo(String groupId) {
        // The group id is sent as the clubId query value, with AppConfig.USERID and
        // UserState.getKey() appended right after it.
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/clubGroup/groupDatum?clubId=" + groupId + AppConfig.USERID + UserState.getKey(), GroupInfoBean.class, -1, this, false, null);
    }

    @Override
    public void failure(String errorMsg, int requestCode) {

    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -1:
                GroupInfoBean groupInfoBean = (GroupInfoBean) bean;
                if (groupInfoBean != null && groupInfoBean.getGroupDatum() != null) {
                    view.onGroupInfoLoaded(groupInfoBean.getGroupDatum());
                }
                break;
        }
    }
}
