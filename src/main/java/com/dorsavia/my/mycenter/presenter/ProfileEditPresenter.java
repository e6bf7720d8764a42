/*
 * Backs the profile editing screen. The constructor requests the user's details at once. The sex
 * dialog and date picker report choices to UserDataView, while the image picker and signature
 * screen answer the activity by request code. saveProfile encodes a newly picked avatar and maps
 * the sex text to its code, then posts the values behind a progress dialog. A save answer toasts
 * the message, broadcasts login_update and finishes the activity.
 */
package com.dorsavia.my.mycenter.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.DatePicker;

import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.activity.InputAutographActivity;
import com.dorsavia.my.mycenter.bean.UserDataBean;
import com.dorsavia.my.mycenter.callback.UserDataCallback;
import com.dorsavia.my.mycenter.m.UpdateUserDataMoudle;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Locale;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

/**
 * Describe : 编辑资料presenter。Loads the user's details when created, and saves them with
 * UpdateUserDataMoudle. Request codes are -1 for the details and -2 for the save.
 */
public class ProfileEditPresenter implements RequestManager.RequestCallback {

    /**
     * Cast to Activity and to BaseActivity in different methods, so it has to serve as both.
     */
    private Context context;
    private UserDataCallback.UserDataView view;

    public ProfileEditPresenter(Context context, UserDataCallback.UserDataView view) {
        this.context = context;
        this.view = view;
        // Sent from the constructor, so the view must be ready for showUserDetails as soon as the
        // presenter exists.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/szuser/getUserDetails?userId=" + UserState.getKey(),
                UserDataBean.class, -1, this, false, null);
    }

    //从相册选择头像，回调请求码1023
    public void pickAvatar() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, 1023);
    }

    //图片的本地路径
    public String getPathFromUri(Uri uri) {
        return MyFilePaht.getRealFilePath(context, uri);
    }

    //选择性别
    public void showGenderDialog(String current) {
        final String[] sexes = {context.getString(R.string.man), context.getString(R.string.girl)};
        // Picks the row that matches the current text: a match on sexes[1] gives 1, a match on
        // sexes[0] gives 0, and anything else gives -1, so no row is checked.
        int checked = StringUtil.compare(current, sexes[1]) ? 1 : StringUtil.compare(current, sexes[0]) ? 0 : -1;
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(sexes, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index, so the view receives the shown label, not
                        // the "1"/"0" code.
                        view.showSex(sexes[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //选择生日，格式为yyyy-MM-dd
    public void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence month + 1; for example, month 0 and day 5
                // are formatted as -01-05.
                view.showBirthday(String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //编辑个性签名，回调请求码500
    public void startSignatureEdit() {
        ((BaseActivity) context).startActivityForResul(InputAutographActivity.class, null, false, 500);
    }

    /**
     * headUrl resends the current avatar. A new avatar goes as a Base64 JPEG data URI in the same
     * headpic field. sexText is the shown text and is sent as "1" (man) or "0" (girl).
     */
    public void saveProfile(String headUrl, Bitmap head, String nick, String sexText, String birthday, String introduce) {
        String headpic = headUrl;
        // A picked bitmap replaces headUrl; with none, the current avatar address is sent back
        // unchanged.
        if (head != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG quality 90 on a 0–100 scale; NO_WRAP keeps the Base64 text free of line breaks
            // inside the data URI.
            head.compress(Bitmap.CompressFormat.JPEG, 90, out);
            headpic = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
        // Stays null when sexText matches neither label, so the sex is sent as null.
        String sex = null;
        if (StringUtil.compare(sexText, context.getString(R.string.man))) {
            sex = "1";
        } else if (StringUtil.compare(sexText, context.getString(R.string.girl))) {
            sex = "0";
        }
        // showDialog returns the manager, so the progress dialog is set up before the post goes
        // out.
        RequestManager.getInstance().showDialog(context, context.getString(R.string.data_post_In))
                .postModule("http://203.0.113.10:8081/sanzang/rest/szuser/updateUserData",
                        new UpdateUserDataMoudle(UserState.getKey(), headpic, nick, sex, birthday, introduce),
                        BaseBean.class, -2, this, false, null);
    }

    @Override
    public void failure(String message, int requestCode) {
        // Both codes get only a toast: a failed load leaves the form unfilled, and a failed save
        // keeps the screen open.
        MyToast.getInstance().toast(message);
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        switch (requestCode) {
            case -1:
                UserDataBean dataBean = (UserDataBean) bean;
                // Missing details leave the form as it is instead of calling the view with null.
                if (dataBean != null && dataBean.getUserDetails() != null) {
                    view.showUserDetails(dataBean.getUserDetails());
                }
                break;
            // A save answer counts as done even when bean is null; the broadcast and finish still
            // run.
            case -2:
                if (bean != null) {
                    MyToast.getInstance().toast(bean.getMessage());
                }
                // 通知个人中心刷新用户信息
                context.sendBroadcast(new Intent("login_update"));
                ((Activity) context).finish();
                break;
        }
    }
}
