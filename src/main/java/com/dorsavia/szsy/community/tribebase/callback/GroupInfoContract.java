/*
 * Callback that delivers one loaded group detail entry as a GroupInfoBean.GroupDatumBean.
 */
package com.dorsavia.szsy.community.tribebase.callback;

import com.dorsavia.szsy.community.tribebase.bean.GroupInfoBean;

/**
 * 群组详情的回调
 */

public interface GroupInfoContract {

    interface Callback{
        /**
         * 群组详情加载完成
         */
        void onGroupInfoLoaded(GroupInfoBean.GroupDatumBean datumBean);
    }
}
