/*
 * Runs a GET through HttpHelper, parses the body with fastjson into the given BaseBean subclass
 * and hands the outcome to a ResponseListener. A response counts as success only when the code is
 * 200 and the body parses. Every other case ends in failure with a message and an error type:
 * onSuccess gives PAGE_FAIL for bad pages, and onFailure chooses from network state first, then
 * the exception kind. The tag goes through HttpHelper and comes back unchanged, so callers can
 * tell concurrent requests apart.
 */
package mibeTro.Util.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdzx.R;

import java.io.IOException;
import java.io.InterruptedIOException;

import mibeTro.Util.app.MyApplication;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.HttpHelper;
import mibeTro.Util.util.NetworkUtil;

/**
 * GET requests whose failures also tell why, for LoadAbnormalView: errorType 1 no network,
 * 2 timeout, 5 page failed. Results arrive on the main thread through HttpHelper.
 */
public class HttpManager {

    public static final int NO_NETWORK = 1;
    public static final int TIME_OUT = 2;
    public static final int PAGE_FAIL = 5;

    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    private static HttpManager instance;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * cls must be BaseBean or a subclass; any other class makes the cast fail inside the try,
     * which leaves bean null and reports PAGE_FAIL.
     */
    public void request(String url, final Class cls, int tag, final ResponseListener listener) {
        HttpHelper.get(url, null, new HttpHelper.StringCallback() {
            @Override
            public void onSuccess(String responseString, int tag, int responseCode) {
                if (listener == null) {
                    return;
                }
                BaseBean bean = null;
                try {
                    bean = (BaseBean) JSONObject.parseObject(responseString, cls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A 200 whose body does not parse, or a parsed body with any other code, goes to
                // failure; the server's message is used when the bean carries one.
                if (responseCode == 200 && bean != null) {
                    listener.success(bean, tag);
                } else {
                    String message = bean != null && bean.getMessage() != null ? bean.getMessage() : context().getString(R.string.request_fail);
                    listener.failure(message, tag, PAGE_FAIL);
                }
            }

            @Override
            public void onFailure(String t, IOException b, int tag) {
                if (listener == null) {
                    return;
                }
                // Connectivity is checked before the exception type, so a timeout while offline
                // reports NO_NETWORK, not TIME_OUT.
                if (!NetworkUtil.isNetworkAvailable(context())) {
                    listener.failure(context().getString(R.string.network_weak), tag, NO_NETWORK);
                } else if (b instanceof InterruptedIOException) {
                    // SocketTimeoutException and OkHttp's call timeout both land here
                    listener.failure(context().getString(R.string.request_timed_out), tag, TIME_OUT);
                } else {
                    listener.failure(t == null ? context().getString(R.string.data_request_fail) : t, tag, PAGE_FAIL);
                }
            }
        }, tag);
    }

    private static Context context() {
        return MyApplication.getInstance().getAppContext();
    }

    public interface ResponseListener {

        <T extends BaseBean> void success(T bean, int tag);

        void failure(String msg, int tag, int errorType);

    }

}
