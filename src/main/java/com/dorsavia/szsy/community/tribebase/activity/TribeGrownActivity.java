/*
 * Shows a tribe's growth screen. setData reads the tribe id and member power from the launching
 * intent and requests the growth data. success routes each reply by its request code, and a growth
 * reply goes to bindPullulate, which fills the text views and passes grade, contribution figures
 * and the grade bitmap to the growth view. Tapping the growth view posts an upgrade request when
 * the view's need flag is set. A successful upgrade reloads the growth data, toasts the server
 * message and broadcasts "update_tribe_info".
 */
package com.dorsavia.szsy.community.tribebase.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.bean.TribeGrownBean;
import com.dorsavia.szsy.community.tribebase.postMoudle.ApplyMoudle;
import com.dorsavia.szsy.community.tribebase.view.TribeGrownView;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;

public class TribeGrownActivity extends BaseActivity implements View.OnClickListener,
        RequestManager.RequestCallback {

    /**
     * Request codes handed to RequestManager and given back to success, where they decide which
     * branch handles the reply, so the two must stay distinct.
     */
    private final int control_update_pullulate = -1;//更新部落的孵化数据
    private final int control_upgrade_tribe = -2;//升级部落

    private ImageView backIcon;
    private TextView levelExplain;

    private TextView levelName;
    private TextView maxNumber;
    private TextView memberNumber;
    private TextView todaySettled;
    private TextView todayContribute;
    private TextView yesterdaySettled;
    private TextView yesterdayContribute;

    private TextView todaySign;
    private TextView todayLoss;
    private TextView yesterdaySign;
    private TextView yesterdayLossContribute;
    private TribeGrownView grownView;

    private ProgressBar progressBar;

    /**
     * Decoded in bindPullulate from the drawable for the current grade and recycled in onDestroy.
     */
    private Bitmap gradeBitmap;

    private String tribeId;

    private String memberPower;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tribe_grown;
    }

    @Override
    protected void setStatus() {
        setStatu();
    }

    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.tribe_grown_back_icon);
        grownView = (TribeGrownView) findViewById(R.id.tribeGrownView);
        levelExplain = (TextView) findViewById(R.id.tribe_level_explain);

        progressBar = (ProgressBar) findViewById(R.id.numberProgressBar);

        levelName = (TextView) findViewById(R.id.levelName);
        maxNumber = (TextView) findViewById(R.id.maxNumber);
        memberNumber = (TextView) findViewById(R.id.number);

        todaySettled = (TextView) findViewById(R.id.todaySettled);
        todayContribute = (TextView) findViewById(R.id.todayAddGX);
        yesterdaySettled = (TextView) findViewById(R.id.yesterTodaySettled);
        yesterdayContribute = (TextView) findViewById(R.id.yesterTodayAddGX);


        todaySign = (TextView) findViewById(R.id.todaySign);
        todayLoss = (TextView) findViewById(R.id.todayLoss);
        yesterdaySign = (TextView) findViewById(R.id.yesterTodaySign);
        yesterdayLossContribute = (TextView) findViewById(R.id.yesterTodayLossGX);

        backIcon.setOnClickListener(this);
        grownView.setOnClickListener(this);
        levelExplain.setOnClickListener(this);

    }

    @Override
    protected void setTopNavi() {

    }

    @Override
    protected void setData() {
        // tribeId goes into the load query and the upgrade module; memberPower only decides
        // whether the growth view is told the user may upgrade.
        tribeId = getIntent().getStringExtra("tribeId");
        memberPower = getIntent().getStringExtra("memberPower");
        // The reply arrives in success under control_update_pullulate and is parsed as
        // TribeGrownBean.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/club/getClubPullulate?clubId=" + tribeId,
                TribeGrownBean.class, control_update_pullulate, this, false, null);
    }

    private void bindPullulate(TribeGrownBean.ClubPullulateBean clubPullulate) {

        String textContent = "";
        // A grade outside 1 to 6 matches no case, so the level name becomes empty and gradeBitmap
        // keeps its previous value, which is null on the first bind.
        switch (clubPullulate.getClubGrade()) {

            case 1:
                textContent = getString(R.string.level_One);
                gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grade_one);
                break;
            case 2:
                textContent = getString(R.string.level_Two);
                gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grade_two);
                break;
            case 3:
                textContent = getString(R.string.level_There);
                gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grade_there);
                break;
            case 4:
                textContent = getString(R.string.level_four);
                gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grade_four);
                break;
            case 5:
                gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grade_five);
                textContent = getString(R.string.level_five);
                break;
            case 6:
                gradeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grade_six);
                textContent = getString(R.string.level_six);
                break;

        }
        levelName.setText(textContent);
        // The empty-string prefix turns the value into text, because setText given a bare int
        // would look it up as a string resource id.
        memberNumber.setText("" + clubPullulate.getMemberTotal());
        maxNumber.setText(getString(R.string.current_trible_number_max, clubPullulate.getLimitAmount()));
        todaySettled.setText("" + clubPullulate.getTodayAddMembers());
        todayContribute.setText("" + clubPullulate.getTodayContributes());
        yesterdaySettled.setText(getString(R.string.yesterTodaySettled_text, clubPullulate.getYesterdayAddMembers()));
        yesterdayContribute.setText(getString(R.string.yesterTodayGX_text, clubPullulate.getYesterdayContributes()));

        todaySign.setText("" + clubPullulate.getTodaySign());
        todayLoss.setText(clubPullulate.getTodayDeplete());
        yesterdaySign.setText(getString(R.string.yesterTodaySettled_text, clubPullulate.getYesterdaySign()));
        yesterdayLossContribute.setText(getString(R.string.yesterToday_sh_GX_text,
                clubPullulate.getYesterdayDeplete()));

        // The last flag is true when either StringUtil.compare check finds memberPower equal to
        // "1" or "2"; any other value, or no extra at all, gives false.
        grownView.setData(clubPullulate.getContributeUpgrade(), clubPullulate.getClubGrade(),
                clubPullulate.getContributeTotal(), clubPullulate.getContributeDeplete(),
                gradeBitmap, StringUtil.compare("1", memberPower) || StringUtil.compare(memberPower, "2"));


    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tribe_grown_back_icon) {
            finish();
        } else if (v.getId() == R.id.tribeGrownView) {
            // The upgrade request is only sent when the growth view's public need flag is set;
            // otherwise a tap on it does nothing.
            if (grownView.need) {

                // The module carries the tribe id and the current user's key, with its other two
                // slots null; the reply is parsed as a plain BaseBean under control_upgrade_tribe.
                RequestManager.getInstance().postModule("http://203.0.113.10:8081/sanzang/rest/club/upgradeClub",
                        new ApplyMoudle(tribeId, null, UserState.getKey(), null),
                        BaseBean.class, control_upgrade_tribe, this, false, null);
            }
        } else if (v.getId() == R.id.tribe_level_explain) {
            startActivity(Tribal_Level_DescriptionActivity.class, null, false);
        }

    }

    @Override
    public void failure(String msg, int code) {
        // Both requests share this handler and the code is not checked, so a failed load leaves
        // the views as the layout defines them and a failed upgrade only shows the message.
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T entity, int code) {
        switch (code) {
            case control_update_pullulate:
                TribeGrownBean bean = (TribeGrownBean) entity;
                // A null bean or a reply without the pullulate part leaves the screen unchanged
                // rather than binding partial data.
                if (bean != null && bean.getClubPullulate() != null) {
                    bindPullulate(bean.getClubPullulate());
                }
                break;
            case control_upgrade_tribe:
                // After an upgrade the growth data is fetched again so the new grade and totals
                // are shown, and the broadcast lets receivers of that action refresh their own
                // tribe details.
                if (entity != null) {

                    RequestManager.getInstance().get(
                            "http://203.0.113.10:8081/sanzang/rest/club/getClubPullulate?clubId=" + tribeId,
                            TribeGrownBean.class, control_update_pullulate, this, false, null);

                    MyToast.getInstance().toast(entity.getMessage());

                    sendBroadcast(new Intent("update_tribe_info"));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers screens that were closed before any bind matched a grade from 1 to
        // 6, when no bitmap was ever decoded.
        if (gradeBitmap != null) {
            gradeBitmap.recycle();
        }
    }
}
