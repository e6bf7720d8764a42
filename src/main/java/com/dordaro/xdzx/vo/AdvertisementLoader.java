/*
 * Fetches the current advertisement with a GET request and caches it in the local database. A
 * successful reply with an ad replaces whatever row was stored before, while failures and replies
 * without an ad leave the cache as it was. Callers only call requestAdvertisement, and the reply
 * handling runs through the RequestManager callback.
 */
package com.dordaro.xdzx.vo;

import android.content.Context;

import com.dordaro.xdzx.bean.AdvertisementCacheBean;
import com.dordaro.xdzx.greendao.bean.AdvertisementBean;
import com.dordaro.xdzx.greendao.util.SQL_operation;
import com.dordaro.xdzx.greendao.util.SqlManager;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;

public class AdvertisementLoader implements RequestManager.RequestCallback {
    private Context context;

    public AdvertisementLoader(Context context) {
        this.context = context;
    }

    public void requestAdvertisement() {
        // Uses request code -1, which success does not check.
        RequestManager.getInstance().get("http://203.0.113.5:8081/sanzang/rest/sys/getSysAdGame", AdvertisementCacheBean.class, -1, this, false, null);
    }

    /**
     * Failures are dropped, so any ad already cached stays in use.
     */
    @Override
    public void failure(String error, int code) {

    }

    /**
     * Deletes every cached row first and then inserts one row built from the reply's sysAdGame, so
     * only the latest ad stays. Callers must make sure getSysAdGame is non-null.
     */
    private void saveAdvertisement(AdvertisementCacheBean advertisementBean) {
        SQL_operation.getInstances(SqlManager.getInstances(context).getDaoSession().getAdvertisementBeanDao()).deleteAllNote();
        AdvertisementBean advertisementbean = new AdvertisementBean();
        advertisementbean.setAdPicture(advertisementBean.getSysAdGame().getAdPicture());
        advertisementbean.setGameName(advertisementBean.getSysAdGame().getGameName());
        advertisementbean.setHref(advertisementBean.getSysAdGame().getHref());
        SQL_operation.getInstances(SqlManager.getInstances(context).getDaoSession().getAdvertisementBeanDao()).insert(advertisementbean);
    }

    @Override
    public <T extends BaseBean> void success(T object, int code) {
        AdvertisementCacheBean advertisementBean = (AdvertisementCacheBean) object;
        if (advertisementBean != null) {
            // Guards the getSysAdGame calls in saveAdvertisement, so a reply without an ad leaves
            // the old cached row in place.
            if (advertisementBean.getSysAdGame() != null)
                saveAdvertisement(advertisementBean);
        }
    }
}
