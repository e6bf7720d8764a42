/*
 * Validates the create-club form, posts it, and shows a success or failure dialog. createTribe
 * runs nested checks in a fixed order: game, name, password, password length, repeated password,
 * match, then agreement. The first check that fails shows its message and stops, so no request is
 * sent. When every check passes, it saves the name and password for the success dialog and posts
 * the form under code -1. The response picks the dialog: a createClubCode of "1" shows the success
 * dialog, and anything else shows the server message in the fail dialog.
 */
package com.dorsavia.szsy.community.tribebase.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.CreateTribeBean;
import com.dorsavia.szsy.community.tribebase.callback.ClubNameContract;
import com.dorsavia.szsy.community.tribebase.postMoudle.CreateTribeMoudle;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;

public class CreateTribePresenter implements RequestManager.RequestCallback {

    private ClubNameContract.Callback view;
    private Context context;
    /**
     * Set only when a request is sent, so the success dialog shows the name and password that were
     * submitted.
     */
    private String tribeName;
    private String password;

    private MyDialog failDialog;
    private MyDialog successDialog;

    public CreateTribePresenter(ClubNameContract.Callback view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void createTribe(String notice, String gameId, String clubName, String originalPassword, String repeatPassword, boolean agree) {
        // Each check wraps the next one. The else branch at the same depth shows the message for
        // the check that failed.
        if (StringUtil.compare(gameId)) {
            if (StringUtil.compare(clubName)) {
                if (StringUtil.compare(originalPassword)) {
                    // The password must be exactly 6 characters, so "12345" and "1234567" both get
                    // the length message.
                    if (originalPassword.length() == 6) {
                        if (StringUtil.compare(repeatPassword)) {
                            if (StringUtil.compare(repeatPassword, originalPassword)) {
                                if (agree) {
                                    tribeName = clubName;
                                    password = originalPassword;
                                    // The notice is sent as given; no check above looks at it.
                                    RequestManager.getInstance().postModule("http://203.0.113.10:8081/app/rest/club/doCreateClub", new CreateTribeMoudle(notice, gameId, clubName, originalPassword), CreateTribeBean.class, -1, this, false, null);
                                } else
                                    MyToast.getInstance().toast(context.getString(R.string.tribe_agreement_hint));
                            } else
                                view.onClubNameLoaded(context.getString(R.string.passwor_Inequable));
                        } else
                            MyToast.getInstance().toast(context.getString(R.string.passwrod_input_hint));
                    } else
                        MyToast.getInstance().toast(context.getString(R.string.password_length));
                } else
                    MyToast.getInstance().toast(context.getString(R.string.passwrod_input_hint));
            } else
                MyToast.getInstance().toast(context.getString(R.string.tribe_name_input_hint));
        } else
            MyToast.getInstance().toast(context.getString(R.string.select_game_hint));
    }

    @Override
    public void failure(String errorMsg, int requestCode) {
        // Every failure shows the same generic message; errorMsg is not shown.
        MyToast.getInstance().toast(context.getString(R.string.create_fail));
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -1:
                CreateTribeBean createTribeBean = (CreateTribeBean) bean;
                if (createTribeBean != null) {
                    // Only the code "1" counts as success.
                    if (StringUtil.compare(createTribeBean.getCreateClubCode(), "1")) {
                        showSuccessDialog();
                    } else {
                        showFailDialog(createTribeBean.getMessage());
                    }
                } else
                    MyToast.getInstance().toast(context.getString(R.string.create_fail));
                break;
        }
    }

    private void showFailDialog(String content) {
        // Both dialogs are created lazily once and reused. Each time one is shown, its listener
        // and text are set again.
        if (failDialog == null)
            failDialog = new MyDialog(context, R.layout.view_create_tribe_fail);
        failDialog.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                failDialog.disMissFail();
            }
        });
        ((TextView) failDialog.getView(R.id.reason)).setText(content);
        failDialog.setDialog();
    }

    private void showSuccessDialog() {
        if (successDialog == null)
            successDialog = new MyDialog(context, R.layout.view_create_tribe_success);
        successDialog.getView(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                successDialog.disMissFail();
                ((Activity) context).finish();
            }
        });
        ((TextView) successDialog.getView(R.id.title)).setText(Html.fromHtml(context.getString(R.string.create_tribe_success_dialog_hint, tribeName)));
        ((TextView) successDialog.getView(R.id.password)).setText(password);
        successDialog.setDialog();
    }
}
