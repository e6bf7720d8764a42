package com.dorsavia.my.mycenter.presenter;

import android.content.Context;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 我的收藏（卡片、视频、游戏）presenter 的共同部分：分页加载和取消收藏。
 * List request codes are -1 first load, -2 refresh and -3 next page. A delete uses the row
 * position as its code, so success can hand it back to the view.
 *
 * @param <B> the bean a list page answers with
 * @param <R> a row of the list
 */
abstract class CollectPresenter<B extends BaseBean, R> implements RequestManager.RequestCallback {

    protected final Context context;
    /**
     * Page of the last list request, starting at 1.
     */
    protected int page = 1;

    CollectPresenter(Context context) {
        this.context = context;
    }

    void load() {
        request(-1);
    }

    void refresh() {
        page = 1;
        request(-2);
    }

    void loadMore() {
        page++;
        request(-3);
    }

    /** Asks for the current page, answering under the request code. */
    abstract void request(int requestCode);

    /** The rows of a list answer. */
    abstract ArrayList<R> rows(B bean);

    abstract void show(ArrayList<R> rows);

    abstract void refreshRows(ArrayList<R> rows);

    abstract void appendMoreRows(ArrayList<R> rows);

    /** The delete of the row at this position is answered. */
    abstract void removed(int position);

    @Override
    public void failure(String message, int requestCode) {
        MyToast.getInstance().toast(message);
        switch (requestCode) {
            case -2:
                refreshRows(null);
                break;
            case -3:
                if (page > 1) {
                    page--;
                }
                appendMoreRows(null);
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseBean> void success(T bean, int requestCode) {
        if (requestCode >= 0) {
            // 取消收藏成功，移除该行
            if (bean != null) {
                MyToast.getInstance().toast(bean.getMessage());
            }
            removed(requestCode);
            return;
        }
        ArrayList<R> list = bean != null ? rows((B) bean) : null;
        switch (requestCode) {
            case -1:
                show(list);
                break;
            case -2:
                refreshRows(list);
                break;
            case -3:
                if (list == null || list.size() == 0) {
                    if (page > 1) {
                        page--;
                    }
                }
                appendMoreRows(list);
                break;
        }
    }
}
