/*
 * Shows the daily sign-in screen: the points total, today's sign state and count, a row of seven
 * streak-day markers, a calendar of sign records and a horizontal list of exchangeable gifts.
 * setData creates a SignPresenter, asks it for sign data and hands it to the calendar; the
 * SignView callbacks then fill the views. Tapping the sign button sends the current streak length
 * to presenter.sign, and a successful result reloads the data and shows a points dialog that
 * closes itself after two seconds. signInfo, the latest info received, is shared by the click
 * handler and the dialog, which both read its streak day from it.
 */
package com.dordaro.xdz.game.ac;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.SignInfoBean;
import com.dordaro.xdz.game.bean.SignPackageBean;
import com.dordaro.xdz.game.bean.SignRecordBean;
import com.dordaro.xdz.game.contract.SignContract;
import com.dordaro.xdz.game.presenter.SignPresenter;
import com.dordaro.xdz.game.functionalmodule.packageinfo.activity.GamePackageInfoActivity;
import com.dordaro.xdz.game.view.Calendar;

import java.util.ArrayList;

import mibeTro.Util.adapter.BaseRecyclerAdapter;
import mibeTro.Util.adapter.RecyclerViewHolder;
import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * desc: 签到页面
 */
public class SignActivity extends BaseActivity implements View.OnClickListener, SignContract.SignView {

    private TopSearchLayout topSearch;
    private RecyclerView packageList;
    private BaseRecyclerAdapter<SignPackageBean.GiftsBean> packageAdapter;
    private TextView signRuleText;
    private TextView integralText;
    private RadioButton signButton;
    private TextView signNumberText, queryMoreText;
    private Calendar calendar;
    private SignPresenter presenter;
    /**
     * Last SignInfoBean passed to showSignInfo; null until the first one arrives, which is why its
     * readers fall back to a streak of 0.
     */
    private SignInfoBean signInfo;
    /**
     * Parallel arrays of the seven streak markers: index 0 is day one and index 6 is day seven, so
     * dayCircleIds[i] and dayTextIds[i] always change together.
     */
    private int[] dayCircleIds = new int[]{R.id.one_day_circle, R.id.two_day_circle, R.id.there_day_circle, R.id.four_day_circle, R.id.five_day_circle, R.id.six_day_circle, R.id.seven_day_circle};
    private int[] dayTextIds = new int[]{R.id.one_day_text, R.id.two_day_text, R.id.there_day_text, R.id.four_day_text, R.id.five_day_text, R.id.six_day_text, R.id.seven_day_text};
    /**
     * Runs the delayed dismiss of the success dialog; onDestroy empties its queue.
     */
    private Handler handler = new Handler();
    /**
     * Kept as a field so onDestroy can close a dialog that is still showing.
     */
    private Dialog successDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearch = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        packageList = (RecyclerView) findViewById(R.id.packRecycler);
        signRuleText = (TextView) findViewById(R.id.sign_rule);
        integralText = (TextView) findViewById(R.id.integralNumber);
        signButton = (RadioButton) findViewById(R.id.sign);
        queryMoreText = (TextView) findViewById(R.id.queryMore);
        signNumberText = (TextView) findViewById(R.id.signNumber);
        calendar = (Calendar) findViewById(R.id.calendar);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        packageList.setLayoutManager(manager);
        packageList.setFocusable(false);
        signRuleText.setOnClickListener(this);
        signButton.setOnClickListener(this);
        queryMoreText.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topSearch.setBackOnClick(this);
        topSearch.setTitle(getString(R.string.day_sign), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        presenter = new SignPresenter(this, this);
        // The data request is made before the calendar receives the presenter, so the presenter
        // exists before any call-back from either side.
        presenter.loadSignData();
        calendar.setSignPersenter(presenter);
    }

    @Override
    public void showSignInfo(SignInfoBean n) {
        signInfo = n;
        integralText.setText(n.getIntegral() + "");
        // "0" leaves the button unchecked and clickable; "1" checks it, relabels it and disables
        // it so today cannot be signed twice; any other value leaves the button as it was.
        if (StringUtil.compare(n.getIsSign(), "0")) {
            signButton.setChecked(false);
        } else if (StringUtil.compare(n.getIsSign(), "1")) {
            signButton.setChecked(true);
            signButton.setText(getString(R.string.today_sign_complete));
            signButton.setEnabled(false);
        }
        // Fills the format string with the number of users who signed today.
        signNumberText.setText(String.format(getString(R.string.today_sign_complete_number), n.getTodaySignCount()));
        // Days already signed in a row are enabled, the rest disabled
        int i = 0;
        for (; i < n.getOrderDay(); i++) {
            findViewById(dayCircleIds[i]).setEnabled(true);
            findViewById(dayTextIds[i]).setEnabled(true);
        }
        // Continues from where the first loop stopped. Example: orderDay 3 enables days one to
        // three (indices 0..2) and disables days four to seven (indices 3..6).
        for (; i < dayCircleIds.length; i++) {
            findViewById(dayCircleIds[i]).setEnabled(false);
            findViewById(dayTextIds[i]).setEnabled(false);
        }
    }

    @Override
    public void showGifts(ArrayList<SignPackageBean.GiftsBean> list) {
        showPackages(list);
    }

    @Override
    public void showSignResult(boolean b) {
        signButton.setChecked(b);
        if (b) {
            presenter.loadSignData();
            showSuccessDialog();
        } else {
            // On failure the button is enabled again, so the user can retry after onClick disabled
            // it.
            signButton.setEnabled(true);
        }
    }

    @Override
    public void showMonthRecords(ArrayList<SignRecordBean.MonthSignBean> list) {
        calendar.setRecordList(list);
    }

    @Override
    public void showOtherMonthRecords(ArrayList<SignRecordBean.MonthSignBean> list) {
        calendar.setRecordList(list);
    }

    private void showPackages(final ArrayList<SignPackageBean.GiftsBean> list) {
        // Only the first list builds the adapter; once an adapter exists, later calls change
        // nothing.
        if (packageAdapter == null) {
            packageAdapter = new BaseRecyclerAdapter<SignPackageBean.GiftsBean>(list, R.layout.adapter_sign_package) {
                @Override
                public void convert(RecyclerViewHolder d, final SignPackageBean.GiftsBean a, final int p) {
                    d.setImageUrl(R.id.packageImage, a.getGiftsLogo());
                    d.setText(R.id.packageName, a.getGiftsName());
                    d.setText(R.id.needIntegral, String.format(getString(R.string.exchange_integra), a.getNeedIntegra() + ""));
                    d.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the gift's open flag, id and name to GamePackageInfoActivity,
                            // with "other" set to true.
                            Bundle b=new Bundle();
                            b.putString("isOpen",a.getIsOpen());
                            b.putString("giftsId",a.getGiftsId());
                            b.putString("giftsName",a.getGiftsName());
                            b.putBoolean("other",true);
                            startActivity(GamePackageInfoActivity.class,b,false);
                        }
                    });
                }
            };
            packageList.setAdapter(packageAdapter);
        }
    }

    private void showSuccessDialog() {
        // A new dialog is built for each success; the field always points to the latest one.
        successDialog = new Dialog(this, R.style.MyDialogStyle);
        // Back cannot close it; only the delayed runnable below does.
        successDialog.setCancelable(false);
        successDialog.setContentView(R.layout.view_sign_success_animation);
        TextView integralText = (TextView) successDialog.findViewById(R.id.addintegral);
        // Points earned for the day about to be signed
        int i = 0;
        // The switch key is the streak length plus one. Examples: orderDay 2 gives case 3, so +7;
        // orderDay 6 gives case 7, so +20; with no signInfo the key is 1, so +5. Any key outside
        // 1..7 leaves i at 0 and shows +0.
        switch ((signInfo != null ? signInfo.getOrderDay() : 0) + 1) {
            case 1:
                i = 5;
                break;
            case 2:
                i = 6;
                break;
            case 3:
                i = 7;
                break;
            case 4:
                i = 8;
                break;
            case 5:
                i = 9;
                break;
            case 6:
                i = 10;
                break;
            case 7:
                i = 20;
                break;
        }
        integralText.setText("+" + i + "积分");
        successDialog.show();
        // Closes the dialog after 2000 ms through the shared handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                successDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_rule) {
            startActivity(SignRuleActivity.class, null, false);
        } else if (v.getId() == R.id.sign) {
            // Tapping an unchecked RadioButton checks it before this listener runs, so the request
            // goes out only on that tap. The button is disabled first so it cannot send a second
            // request while one is pending.
            if (signButton.isChecked()) {
                signButton.setEnabled(false);
                // Sends the current streak length, or 0 when no sign info has arrived yet.
                presenter.sign(signInfo != null ? signInfo.getOrderDay() : 0);
            }
        } else if (v.getId() == R.id.queryMore) {
            startIntent("com.dorsavia.my.mycenter.packagemalls.activity.PackageMailsActivity", null, 100);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending dismiss so it cannot run after the activity is gone; a dialog still
        // showing is then closed here.
        handler.removeCallbacksAndMessages(null);
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        super.onDestroy();
        calendar.clear();
    }
}
