/*
 * Runs a tribe's member list screen: paged loading as in TribeMemberListPresenter, plus a
 * per-member popup and a batch popup, with confirm dialogs and server posts. showMemberPopup works
 * out which actions are enabled from the target's power and the viewer's myPower. It also stores
 * tribeId and isManager in fields that success() reads later. A job change reply triggers a sorted
 * admin reload, a page-1 member reload and an "exit_tribe" broadcast. A removal reply tells the
 * view to reset and also broadcasts. Popups and dialogs are built lazily once, and their listeners
 * are rebound on every show to capture the current member.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.activity.BatchExpelActivity;
import com.dorsavia.szsy.community.tribebase.activity.EnterOrExitTribeRecord;
import com.dorsavia.szsy.community.tribebase.activity.MemberCardActivity;
import com.dorsavia.szsy.community.tribebase.bean.TribeMemberBean;
import com.dorsavia.szsy.community.tribebase.callback.TribeMemberListContract;
import com.dorsavia.szsy.community.tribebase.postMoudle.ChangeJobMoudle;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyPopupWindow;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;

/**
 * Request codes -1 to -3 are for paging and -10 and -11 for the member actions. -12 and -13 are
 * two uses of the same admin-list endpoint.
 */
public class TribeMemberPresenter implements RequestManager.RequestCallback {

    // request codes
    private static final int PAGE_FIRST_REQUEST = -1;
    private static final int PAGE_REFRESH_REQUEST = -2;
    private static final int PAGE_OTHER_REQUEST = -3;
    private static final int CHANGE_JOB = -10;
    private static final int REMOVE_MEMBER = -11;
    private static final int SORT_LIST_REQUEST = -12;
    private static final int FILTER_LIST_REQUEST = -13;

    private int page = 1;
    private Context context;
    /**
     * The viewer's own power, held as a string. It is compared with "2", "3" and the target's
     * power to decide which popup actions are enabled.
     */
    private String myPower;
    /**
     * Written each time a member popup opens and read when a removal reply arrives, to choose
     * onListEmpty or onListStart. It therefore reflects the most recently opened popup.
     */
    private boolean isManager = false;
    private MyPopupWindow memberPopup;
    private MyPopupWindow batchExpelPopup;
    /**
     * Set only by showMemberPopup. refreshAdminMembers and the job-change reload read it, so
     * before any popup has opened it is null.
     */
    private String tribeId;
    private MyDialog removeDialog;
    private MyDialog jobDialog;
    private TribeMemberListContract.Callback view;

    public TribeMemberPresenter(TribeMemberListContract.Callback view, Context context, String myPower) {
        this.view = view;
        this.context = context;
        this.myPower = myPower;
    }

    public void loadMembers(String id) {
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMembers?clubId=" + id + "&page=" + page, TribeMemberBean.class, PAGE_FIRST_REQUEST, this, false, null);
    }

    public void loadNextPage(String id) {
        // The counter moves before the request, and failure() rolls it back one step. An empty
        // successful page keeps the increment.
        page++;
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMembers?clubId=" + id + "&page=" + page, TribeMemberBean.class, PAGE_OTHER_REQUEST, this, false, null);
    }

    public void reloadMembers(String id) {
        page = 1;
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubMembers?clubId=" + id + "&page=" + page, TribeMemberBean.class, PAGE_REFRESH_REQUEST, this, false, null);
    }

    public void openMemberPopup(View v, String tribeId, TribeMemberBean.PtmembersBean ptmembersBean, boolean isManager) {
        showMemberPopup(v, tribeId, ptmembersBean, isManager);
    }

    public void openBatchExpelPopup(String tribeId, View view) {
        showBatchExpelPopup(tribeId, view);
    }

    public void loadAdminMembers(String id) {
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubAdminMembers?clubId=" + id, TribeMemberBean.class, FILTER_LIST_REQUEST, this, false, null);
    }

    /**
     * Same endpoint as loadAdminMembers, but with the stored tribeId and SORT_LIST_REQUEST. The
     * reply therefore goes to onListSorted instead of onListFiltered.
     */
    private void refreshAdminMembers() {
        RequestManager.getInstance().get("http://203.0.113.10:8081/app/rest/club/getClubAdminMembers?clubId=" + tribeId, TribeMemberBean.class, SORT_LIST_REQUEST, this, false, null);
    }

    private void showMemberPopup(View v, final String tribeId, final TribeMemberBean.PtmembersBean ptmembersBean, boolean isManager) {
        this.isManager = isManager;
        this.tribeId = tribeId;
        // The listeners below capture this value and keep it even if a later popup overwrites the
        // isManager field.
        final boolean finalIsManager = isManager;
        if (memberPopup == null) {
            memberPopup = new MyPopupWindow(context, R.layout.view_member_pop, true);
        }
        memberPopup.getView(R.id.queryCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ptmembersBean", ptmembersBean);
                bundle.putBoolean("isManager", finalIsManager);
                memberPopup.dismissPop();
                ((BaseActivity) context).startActivity(MemberCardActivity.class, bundle, false);
            }
        });

        /**赋予职位*/
        TextView giveJob = (TextView) memberPopup.getView(R.id.giveJob);
        // Give job is disabled when the target's power is "1", or when the viewer's power is "2"
        // or "3". For example, a viewer with power "1" can give a job to a target with power "2".
        if (StringUtil.compare(ptmembersBean.getMemberPower(), "1")) {
            giveJob.setEnabled(false);
            giveJob.setText(context.getString(R.string.pleaseExpect));
        } else {
            if (StringUtil.compare("2", myPower) || StringUtil.compare("3", myPower))
            {
                giveJob.setEnabled(false);
                giveJob.setText(context.getString(R.string.pleaseExpect));
            } else {
                giveJob.setEnabled(true);
                giveJob.setText("赋予职位");
            }
        }

        // The listener is attached even when the item is disabled. setEnabled(false) above keeps
        // the click from being delivered.
        memberPopup.getView(R.id.giveJob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberPopup.dismissPop();
                showChangeJobDialog(tribeId, ptmembersBean.getUserId(), finalIsManager);
            }
        });

        /**驱逐部落*/
        TextView expel = (TextView) memberPopup.getView(R.id.expel);
        // Expel is disabled for a target with power "1" or with the same power as the viewer. A
        // viewer with "2" cannot expel another "2" but can expel a "3".
        if (StringUtil.compare(ptmembersBean.getMemberPower(), "1")) {
            expel.setEnabled(false);
            expel.setText(context.getString(R.string.pleaseExpect));
        } else {
            if (StringUtil.compare(ptmembersBean.getMemberPower(), myPower)) {
                expel.setEnabled(false);
                expel.setText(context.getString(R.string.pleaseExpect));
            } else {
                expel.setEnabled(true);
                expel.setText("驱逐部落");
            }

        }

        memberPopup.getView(R.id.expel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberPopup.dismissPop();
                showRemoveDialog(tribeId, ptmembersBean.getUserId());
            }
        });
        memberPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        memberPopup.changePopupWindowState(v, Gravity.BOTTOM, false, 0.5f);
    }


    private void showChangeJobDialog(String tribeId, String userId, boolean isManager) {
        final String userId1 = userId;
        // The action is refused when the target id equals UserState.getKey(), the same value sent
        // as the acting user in the request.
        if (StringUtil.compare(userId1, UserState.getKey())) {
            MyToast.getInstance().toast("请勿对自己进行操作");
        } else {
            final String tribeId1 = tribeId;
            final int power;
            if (jobDialog == null) {
                jobDialog = new MyDialog(context, R.layout.view_prompt_operation_dialog);
            }
            TextView promptContent = (TextView) jobDialog.getView(R.id.promptContent);
            // The dialog toggles the role: a non-manager target is sent power 2, a manager is sent
            // power 3, and the prompt text matches.
            if (!isManager) {
                promptContent.setText(context.getString(R.string.change_job_manager));
                power = 2;
            } else {
                promptContent.setText(context.getString(R.string.change_job_common));
                power = 3;
            }
            jobDialog.getView(R.id.operaCancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jobDialog.disMissFail();
                }
            });
            jobDialog.getView(R.id.operaConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No loading dialog is shown here, unlike removal. jobDialog stays open until
                    // success() closes it, and it also stays open on failure.
                    RequestManager.getInstance().postModule("http://203.0.113.10:8081/app/rest/club/doClubMemberPower", new ChangeJobMoudle(UserState.getKey(),
                            tribeId1, userId1, power + "", null), BaseBean.class, CHANGE_JOB, TribeMemberPresenter.this, false, null);
                }
            });
            jobDialog.setDialog();
        }
    }


    /**
     * Each action dismisses the popup. The record and batch-expel actions start their activity
     * with the tribe id under the key "tribeId".
     */
    private void showBatchExpelPopup(final String tribeId, View view) {

        if (batchExpelPopup == null) {
            batchExpelPopup = new MyPopupWindow(context, R.layout.view_batch_expel_pop, false);
        }
        ((TextView) batchExpelPopup.getView(R.id.cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchExpelPopup.dismissPop();
            }
        });


        ((TextView) batchExpelPopup.getView(R.id.settledRecord)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tribeId", tribeId);
                batchExpelPopup.dismissPop();
                ((BaseActivity) context).startActivity(EnterOrExitTribeRecord.class, bundle, false);
            }
        });

        ((TextView) batchExpelPopup.getView(R.id.batchExpel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle
         bundle = new Bundle();
                bundle.putString("tribeId", tribeId);
                batchExpelPopup.dismissPop();
                ((BaseActivity) context).startActivity(BatchExpelActivity.class, bundle, false);
            }
        });
        batchExpelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        batchExpelPopup.changePopupWindowState(view, Gravity.BOTTOM, true, 0.6f);
    }


    private void showRemoveDialog(String tribeId, String userId) {
        final String tribeId1 = tribeId;
        final String userId1 = userId;
        if (StringUtil.compare(userId1, UserState.getKey())) {
            MyToast.getInstance().toast("请勿对自己进行操作");
        } else {
            if (removeDialog == null) {
                removeDialog = new MyDialog(context, R.layout.view_prompt_operation_dialog);
            }
            TextView promptContent = (TextView) removeDialog.getView(R.id.promptContent);
            promptContent.setText(context.getString(R.string.remove_member));
            removeDialog.getView(R.id.operaCancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeDialog.disMissFail();
                }
            });
            removeDialog.getView(R.id.operaConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ChangeJobMoudle is reused as the removal body, with a null power field.
                    RequestManager.getInstance().showDialog(context, "移除中...").postModule("http://203.0.113.10:8081/app/rest/club/doRemoveClubMember",
                            new ChangeJobMoudle(UserState.getKey(), tribeId1, userId1, null, null)
                            , BaseBean.class, REMOVE_MEMBER, TribeMemberPresenter.this, false, null);
                }
            });
            removeDialog.setDialog();
        }
    }

    //回调
    @Override
    public void failure(String msg, int code) {
        MyToast.getInstance().toast(msg);
        // Failures of a job change, a removal or a sort only show a toast. Any open dialog stays
        // in place for another try.
        switch (code) {
            case PAGE_FIRST_REQUEST:
                break;
            case PAGE_OTHER_REQUEST:
                page--;
                view.onListMoreLoaded(null);
                break;
            case PAGE_REFRESH_REQUEST:
                view.onListRefreshed(null);
                break;
            case FILTER_LIST_REQUEST:
                view.onListFiltered(null);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void success(T result, int code) {
        switch (code) {
            case PAGE_FIRST_REQUEST:
                TribeMemberBean tribeMemberBean = (TribeMemberBean) result;
                if (tribeMemberBean != null) {
                    view.onListLoaded(tribeMemberBean.getPtmembers());
                }
                break;
            case PAGE_OTHER_REQUEST:
                TribeMemberBean moreBean = (TribeMemberBean) result;
                // Unlike TribeMemberListPresenter, an empty list is passed on as is. Only a null
                // bean becomes null.
                if (moreBean != null) {
                    view.onListMoreLoaded(moreBean.getPtmembers());
                } else {
                    view.onListMoreLoaded(null);
                }
                break;
            case PAGE_REFRESH_REQUEST:
                TribeMemberBean refreshBean = (TribeMemberBean) result;
                if (refreshBean != null) {
                    view.onListRefreshed(refreshBean.getPtmembers());
                } else {
                    view.onListRefreshed(null);
                }
                break;
            case FILTER_LIST_REQUEST:
                TribeMemberBean adminMemberBean = (TribeMemberBean) result;
                if (adminMemberBean != null && adminMemberBean.getPtmembers() != null) {
                    view.onListFiltered(adminMemberBean.getPtmembers());
                } else {
                    view.onListFiltered(null);
                }
                break;
            case SORT_LIST_REQUEST:
                TribeMemberBean sortMemberBean = (TribeMemberBean) result;
                // A missing sorted list leaves the view untouched.
                if (sortMemberBean != null && sortMemberBean.getPtmembers() != null) {
                    view.onListSorted(sortMemberBean.getPtmembers());
                }
                break;
            case CHANGE_JOB:
                if (result != null) {
                    MyToast.getInstance().toast(result.getMessage());
                    if (jobDialog != null) {
                        jobDialog.disMissFail();
                    }
                    // Two requests follow: the admin list under SORT_LIST_REQUEST, and page 1 of
                    // the members under PAGE_REFRESH_REQUEST. Both use the tribeId stored by the
                    // last popup.
                    refreshAdminMembers();
                    reloadMembers(tribeId);
                    //发送退出部落广播
                    Intent jobIntent = new Intent("exit_tribe");
                    // Implicit broadcast with the action "exit_tribe". Any receiver registered for
                    // that action is notified, after a job change and after a removal.
                    context.sendBroadcast(jobIntent);
                }
                break;
            case REMOVE_MEMBER:
                if (result != null) {
                    MyToast.getInstance().toast(result.getMessage());
                    if (removeDialog != null) {
                        removeDialog.disMissFail();
                    }
                    // The view reset is chosen from the isManager value of the last opened popup,
                    // not from the removed member.
                    if (isManager) {
                        view.onListEmpty();
                    } else {
                        view.onListStart();
                    }
                    //发送退出部落广播
                    Intent removeIntent = new Intent("exit_tribe");
                    context.sendBroadcast(removeIntent);
                }
                break;
        }
    }
}
