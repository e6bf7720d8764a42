/*
 * Loads a club's pending member applications page by page and posts an agree or refuse decision
 * for one applicant, reporting each outcome to ApplyMemberContract.Callback. The three list loads
 * share pageIndex: loadFirstPage sends its current value, loadNextPage increments it before
 * sending, and refresh resets it to 1. Each request carries a code (-1, -3, -2 or -10), and
 * success and failure switch on that code to pick the matching view callback. showApplyPopup opens
 * a popup whose agree and refuse buttons send the decision request.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.ApplyBean;
import com.dorsavia.szsy.community.tribebase.bean.ApplyMemberBean;
import com.dorsavia.szsy.community.tribebase.callback.ApplyMemberContract;
import com.dorsavia.szsy.community.tribebase.postMoudle.ApplyMoudle;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyToast;

public class ApplyMemberPresenter implements RequestManager.RequestCallback {

    private Context context;
    private ApplyMemberContract.Callback view;
    /**
     * Starts at 1. Only refresh sets it back to 1; loadFirstPage sends whatever value it currently
     * holds.
     */
    private int pageIndex = 1;
    private MyPopupWindow popupWindow;

    public ApplyMemberPresenter(ApplyMemberContract.Callback view, Context context) {
        this.context = context;
        this.view = view;
    }

    // request codes: -1 first page, -3 next page, -2 refresh, -10 agree/refuse
    public void loadFirstPage(String clubId) {
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMemberApply?clubId=" + clubId + "&page=" + pageIndex, ApplyMemberBean.class, -1, this, false, null);
    }

    public void loadNextPage(String clubId) {
        // The page is incremented before the URL is built, so the request asks for the next page,
        // for example 2 after 1.
        pageIndex++;
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMemberApply?clubId=" + clubId + "&page=" + pageIndex, ApplyMemberBean.class, -3, this, false, null);
    }

    public void refresh(String clubId) {
        pageIndex = 1;
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMemberApply?clubId=" + clubId + "&page=" + pageIndex, ApplyMemberBean.class, -2, this, false, null);
    }

    @Override
    public void failure(String errorMsg, int requestCode) {
        MyToast.getInstance().toast(errorMsg);
        switch (requestCode) {
            case -3:
                // Rolls the page back so a retry asks for the same page again. For example, if
                // page 2 fails, pageIndex returns to 1 and the next loadNextPage requests 2 again.
                pageIndex--;
                // Passing null tells the view that the load ended with no new rows.
                view.onApplyMoreLoaded(null);
                break;
            case -2:
                view.onApplyListRefreshed(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -1:
                ApplyMemberBean frist = (ApplyMemberBean) bean;
                if (frist != null) {
                    // Every successful page response refreshes the count text from applyAmount, so
                    // the count follows the latest response.
                    view.showApplyCount(context.getString(R.string.today_apply_number, frist.getApplyAmount()));
                    // The first page forwards the list only when it is present. Unlike the other
                    // cases, it makes no null callback.
                    if (frist.getClubMemberApply() != null) {
                        view.onApplyListLoaded(frist.getClubMemberApply());
                    }
                }
                break;
            case -3:
                ApplyMemberBean more = (ApplyMemberBean) bean;
                if (more != null) {
                    view.showApplyCount(context.getString(R.string.today_apply_number, more.getApplyAmount()));
                    if (more.getClubMemberApply() != null) {
                        view.onApplyMoreLoaded(more.getClubMemberApply());
                    } else {
                        // A missing list is reported as null, so the view can still end its
                        // loading state.
                        view.onApplyMoreLoaded(null);
                    }
                } else {
                    view.onApplyMoreLoaded(null);
                }
                break;
            case -2:
                ApplyMemberBean refresh = (ApplyMemberBean) bean;
                if (refresh != null) {
                    view.showApplyCount(context.getString(R.string.today_apply_number, refresh.getApplyAmount()));
                    if (refresh.getClubMemberApply() != null) {
                        view.onApplyListRefreshed(refresh.getClubMemberApply());
                    } else {
                        view.onApplyListRefreshed(null);
                    }
                } else {
                    view.onApplyListRefreshed(null);
                }
                break;
            case -10:
                // Agree and refuse share code -10. The view receives agreeCode, and the server's
                // message is then shown as a toast.
                ApplyBean cancle = (ApplyBean) bean;
                if (cancle != null) {
                    view.onAgreeResult(cancle.getAgreeCode());
                    MyToast.getInstance().toast(cancle.getMessage());
                }
                break;
        }
    }

    public void showApplyPopup(final String clubId, final String memberId, View anchor) {
        createApplyPopup(clubId, memberId, anchor);
    }

    /**
     * The popup is created once and reused. Its listeners are set again on every call so that they
     * capture this call's clubId and memberId.
     */
    private void createApplyPopup(final String clubId, final String memberId, View anchor) {
        if (popupWindow == null)
            popupWindow = new MyPopupWindow(context, R.layout.view_batch_expel_pop, true);
        ((TextView) popupWindow.getView(R.id.cancle)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismissPop();
            }
        });
        TextView agree = ((TextView) popupWindow.getView(R.id.settledRecord));
        // The popup layout's settledRecord button is relabelled here to act as "agree".
        agree.setText(context.getString(R.string.agree));
        agree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // showDialog displays a progress dialog and returns the manager so the post can be
                // chained. The agree button sends "1" as the decision value in ApplyMoudle.
                RequestManager.getInstance()
                        .showDialog(context, "处理中...")
                        .postModule("http://203.0.113.10:8081/app/rest/club/doAgreeMemberApply", new ApplyMoudle(clubId, memberId, UserState.getKey(), "1"), ApplyBean.class, -10, ApplyMemberPresenter.this, false, null);
                // The popup closes right after the request is sent, without waiting for the reply;
                // the result arrives in success under code -10.
                popupWindow.dismissPop();
            }
        });

        TextView refuse = ((TextView) popupWindow.getView(R.id.batchExpel));
        refuse.setText(context.getString(R.string.refuse));
        refuse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The refuse button sends the same request with "0" as the decision value.
                RequestManager.getInstance()
                        .showDialog(context, "处理中...")
                        .postModule("http://203.0.113.10:8081/app/rest/club/doAgreeMemberApply", new ApplyMoudle(clubId, memberId, UserState.getKey(), "0"), ApplyBean.class, -10, ApplyMemberPresenter.this, false, null);
                popupWindow.dismissPop();
            }
        });
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.changePopupWindowState(anchor, Gravity.BOTTOM, true, 0.6f);
    }
}
