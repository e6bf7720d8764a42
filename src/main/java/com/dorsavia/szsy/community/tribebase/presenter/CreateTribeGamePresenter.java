/*
 * Fetches the games that can be picked when creating a club and hands them to
 * LetterGameContract.Callback. loadGames sends the request under the fixed code -10. success
 * forwards the games only when the response and its list are present and the list is not empty. An
 * empty list, a null response or a failed request therefore produces no callback at all.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import com.dorsavia.szsy.community.tribebase.bean.CreateTribeGameSelectBean;
import com.dorsavia.szsy.community.tribebase.callback.LetterGameContract;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;

public class CreateTribeGamePresenter implements RequestManager.RequestCallback {

    /**
     * This fixed code ties loadGames to the -10 branch in success.
     */
    private final int requestCode = -10;
    private LetterGameContract.Callback view;

    public CreateTribeGamePresenter(LetterGameContract.Callback view) {
        this.view = view;
    }

    public void loadGames() {
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubGame", CreateTribeGameSelectBean.class, requestCode, this, false, null);
    }

    @Override
    public void failure(String errorMsg, int requestCode) {

    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -10:
                CreateTribeGameSelectBean gameSelectBean = (CreateTribeGameSelectBean) bean;
                if (gameSelectBean != null && gameSelectBean.getGames() != null && gameSelectBean.getGames().size() > 0) {
                    view.onGamesLoaded(gameSelectBean.getGames());
                }
                break;
        }
    }
}
