/*
 * Shows one gift package's details and runs the points-for-code exchange. setData fetches the
 * details with request code -1, and success binds them into the views and stores packageInfo. When
 * isOpen is "1" and the user is logged in, tapping exchange queries the user's points (code 0).
 * That result fills messageDialog and compares the points with the cost, which either confirms an
 * exchange POST (code -10) or sends the user to the points explanation page. The exchange result
 * shows a toast or a dialog with the activation code and a copy button. The code-0 branch reads
 * packageInfo, so it relies on the details having loaded first.
 */
package com.dordaro.xdz.game.functionalmodule.packageinfo.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.GamePackageInfoBean;
import com.dordaro.xdz.game.bean.IntegralQueryBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.ExchangePackageMoudle;
import com.dordaro.xdz.game.functionalmodule.packageinfo.bean.ExChangeSuccessBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyToast;

/**
 * @Description 礼包的详情页面
 */

public class GamePackageInfoActivity extends BaseActivity implements View.OnClickListener, RequestManager.RequestCallback {
    /**
     * "0" means not open and "1" means open; any other value makes the exchange tap do nothing. It
     * comes from the intent, or from the details response when the intent has none.
     */
    private String isOpen;
    private ImageView iconImage;
    private TextView exchangeButton;
    private TextView packageNameText;
    private ProgressBar progressBar;
    private TextView surplusText;
    private TextView needIntegralText;
    private TextView packageContentText;
    private TextView exchangeTimeText;
    private Button gameInfoButton;
    private TextView useWayText;

    private TextView titleView;
    private ImageView backImage;
    private ScrollView scrollView;

    /**
     * Set by the details response and read when the points result is checked and the exchange
     * request is built.
     */
    private GamePackageInfoBean packageInfo;
    /**
     * Built once in initView and reused; texts and listeners are set again each time a response
     * arrives.
     */
    private MyDialog messageDialog, exchangeSuccessDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gamepackage_info;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {

        messageDialog = new MyDialog(this, R.layout.view_gamepackage_info_dialog);
        exchangeSuccessDialog = new MyDialog(this, R.layout.view_gamepackage_info_exchangesuccess_dialog);

        scrollView = findViewById(R.id.scrollview);

        titleView = findViewById(R.id.top_bar_title_name);
        backImage = findViewById(R.id.top_bar_left_image);

        gameInfoButton = findViewById(R.id.gameInfo);
        iconImage = findViewById(R.id.iconImage);
        packageNameText = findViewById(R.id.packageName);
        exchangeButton = findViewById(R.id.exchange);
        progressBar = findViewById(R.id.progressbar);
        surplusText = findViewById(R.id.surplus);
        needIntegralText = findViewById(R.id.needIntegral);
        packageContentText = findViewById(R.id.packageContent);
        exchangeTimeText = findViewById(R.id.exchange_time);

        gameInfoButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);

        useWayText = findViewById(R.id.use_way);

        // The right-hand top bar icon is not used on this page.
        findViewById(R.id.top_bar_right_image).setVisibility(View.GONE);
    }

    @Override
    protected void setTopNavi() {
        // Relies on initView having already found backImage.
        backImage.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // May be null here; bindPackageInfo then takes the value from the response.
        isOpen = getIntent().getStringExtra("isOpen");
        // The "other" extra hides the game-info button, which otherwise only closes this page.
        if (getIntent().getBooleanExtra("other", false)) {
            gameInfoButton.setVisibility(View.GONE);
        }
        // Request code -1 routes the details response to the -1 branches of success and failure.
        // The giftsId extra is appended to the query.
        RequestManager
                .getInstance()
                .showDialog(this, getString(R.string.get_data))
                .get("http://203.0.113.10:8081/sanzang/rest/gifts/getDetails?giftsId="
                        + getIntent().getStringExtra("giftsId"), GamePackageInfoBean.class, -1, this, false, null);
    }

    //显示礼包详情
    private void bindPackageInfo(GamePackageInfoBean gamePackageInfoBean) {
        //为空时取 详情 返回的isopen
        if (!StringUtil.compare(isOpen)) {
            // A value passed in the intent takes precedence over the server's.
            isOpen = gamePackageInfoBean.getGiftsDetails().getIsOpen();
        }

        // Type "1" uses the Android title and "2" the iOS title; other types keep the layout's
        // title.
        if (StringUtil.compare(gamePackageInfoBean.getGiftsDetails().getGiftsType(), "1")) {
            titleView.setText(getString(R.string.android_exclusive));
        } else if (StringUtil.compare(gamePackageInfoBean.getGiftsDetails().getGiftsType(), "2")) {
            titleView.setText(getString(R.string.ios_exclusive));
        }

        GamePackageInfoBean.GiftsDetailsBean giftsDetails = gamePackageInfoBean.getGiftsDetails();

        ImageManager.getInstance().setImage(iconImage, giftsDetails.getGiftsLogo());
        packageNameText.setText(giftsDetails.getGiftsName());

        //进度条
        progressBar.setMax(giftsDetails.getIntegraSize());
        // Shows the amount already claimed. E.g. total 200 and surplus 50 give max 200 and
        // progress 150.
        progressBar.setProgress((giftsDetails.getIntegraSize() - giftsDetails.getSurplusSize()));

        // Remaining share is computed in float and then truncated: 50/200*100 = 25 gives "25%",
        // and 1/3*100 = 33.3 gives "33%".
        int surplus = (int) ((float) giftsDetails.getSurplusSize() / (float) giftsDetails.getIntegraSize() * 100);
        surplusText.setText(String.format(getString(R.string.surplus), surplus + "%"));

        needIntegralText.setText(String.format(getString(R.string.need_Integra), giftsDetails.getNeedIntegra() + ""));

        packageContentText.setText(giftsDetails.getGiftsDescribe());

        // The creation time is formatted with a Chinese date pattern, to the second.
        exchangeTimeText.setText(TimeUtil.getData(giftsDetails.getCreateTime(), "yyyy年MM月dd日 HH:mm:ss"));
        useWayText.setText(giftsDetails.getUsageMethod());
    }

    //兑换成功
    private void handleExchangeResult(ExChangeSuccessBean exChangeSuccessBean) {

        // Closes the confirm dialog whatever the outcome.
        messageDialog.disMissFail();

        // Code 1 means already exchanged and 2 means the package has ended; any other code is
        // treated as success and shows the activation code.
        switch (exChangeSuccessBean.getExchangeCode()) {
            case 1:
                //多次兑换，历史中有兑换记录
                MyToast.getInstance().toast(getString(R.string.you_exchang));
                break;
            case 2:
                //包已结束
                MyToast.getInstance().toast(getString(R.string.package_end));
                break;

            default:
                exchangeSuccessDialog.setText(R.id.activation_code, exChangeSuccessBean.getCodesNumber() + "");
                exchangeSuccessDialog.setDialog();
                exchangeSuccessDialog.getView(R.id.closeDialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exchangeSuccessDialog.disMissFail();
                    }
                });

                exchangeSuccessDialog.getView(R.id.ctrlC_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text back from the dialog's TextView, using the old
                        // android.text ClipboardManager, then closes the dialog and confirms with
                        // a toast.
                        cmb.setText(((TextView) exchangeSuccessDialog.getView(R.id.activation_code)).getText().toString());
                        exchangeSuccessDialog.disMissFail();
                        MyToast.getInstance().toast(getString(R.string.ctrlSuccess));
                    }
                });
                break;
        }
    }

    @Override
    public void failure(String data, int requestCode) {
        // Every failure shows its text; only a details failure (-1) also hides the content, so no
        // half-bound page is shown.
        MyToast.getInstance().toast(data);
        if (requestCode == -1)
            scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public <T extends BaseBean> void success(T data, int requestCode) {
        switch (requestCode) {
            case -1:
                //礼包详情
                scrollView.setVisibility(View.VISIBLE);
                packageInfo = (GamePackageInfoBean) data;
                if (packageInfo != null)
                    bindPackageInfo(packageInfo);
                else
                    failure(getString(R.string.data_request_fail), -1);

                break;
            case -10:
                //兑换成功
                ExChangeSuccessBean exChangeSuccessBean = (ExChangeSuccessBean) data;
                // A null exchange result is ignored without a message.
                if (exChangeSuccessBean != null)
                    handleExchangeResult(exChangeSuccessBean);

                break;
            case 0:
                //积分查询 兑换
                IntegralQueryBean integralQueryBean = (IntegralQueryBean) data;
                if (integralQueryBean != null) {

                    boolean canExchange = true;
                    // E.g. 120 points against a cost of 100 sets up a confirm dialog; 80 points
                    // sets up the "insufficient" text, and the button then leads to the
                    // explanation page.
                    if (integralQueryBean.getIntegral() >= packageInfo.getGiftsDetails().getNeedIntegra()) {
                        canExchange = true;

                        messageDialog.setText(R.id.message_title, packageInfo.getGiftsDetails().getGiftsName());
                        messageDialog.setText(R.id.Earn_integral, getString(R.string.confirm_exchange));


                    } else {
                        canExchange = false;

                        messageDialog.setText(R.id.message_title, getString(R.string.integral_insufficient));
                        messageDialog.setText(R.id.Earn_integral, getString(R.string.earn_integral));


                    }
                    // Owned and needed points are shown in both cases.
                    messageDialog.setText(R.id.have_integral, String.format(getString(R.string.have_integral), integralQueryBean.getIntegral() + ""));
                    messageDialog.setText(R.id.need_integral, String.format(getString(R.string.need_integral), packageInfo.getGiftsDetails().getNeedIntegra() + ""));
                    messageDialog.getView(R.id.closeDialog).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageDialog.disMissFail();
                        }
                    });

                    // Copied into a final local so the anonymous listener can read it.
                    final boolean exchangeAllowed = canExchange;
                    messageDialog.getView(R.id.Earn_integral).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (exchangeAllowed) {
                                // Exchange POST with code -10. It sends the user key, the giftsId
                                // extra, the cost as a string, the giftsName extra or else the
                                // name on screen, and the package's isMulti flag.
                                RequestManager
                                        .getInstance()
                                        .showDialog(GamePackageInfoActivity.this, getString(R.string.request_ing))
                                        .postModule("http://203.0.113.10:8081/sanzang/rest/gifts/doExchangeGifts", new ExchangePackageMoudle(UserState.getKey(), getIntent().getStringExtra("giftsId"), packageInfo.getGiftsDetails().getNeedIntegra() + "", getIntent().getStringExtra("giftsName") == null ? packageNameText.getText().toString() : getIntent().getStringExtra("giftsName"), packageInfo.getGiftsDetails().getIsMulti()), ExChangeSuccessBean.class, -10, GamePackageInfoActivity.this, false, null);

                            } else {
                                messageDialog.disMissFail();
                                // Not enough points: closes the dialog and opens the page on how
                                // to earn them.
                                startActivity(IntegralObtainExplainActivity.class, null, false);

                            }
                        }
                    });

                    // Shown only after every text and listener has been set.
                    messageDialog.setDialog();

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_bar_left_image) {
            finish();
        } else if (view.getId() == R.id.exchange) {
            if (StringUtil.compare(isOpen, "0")) {
                MyToast.getInstance().toast("该礼包暂未开放");
            } else if (StringUtil.compare(isOpen, "1")) {
                // Logged-out users are sent to the login action with request code 100 instead of
                // querying points.
                if (!UserState.isLogin())
                    startIntent("com.dordaro.xdzx.login", null, 100);
                else {

                    // Request code 0 routes the points response to the branch that builds the
                    // confirm dialog.
                    RequestManager
                            .getInstance()
                            .showDialog(this, getString(R.string.integral_query))
                            .get("http://203.0.113.10:8081/sanzang/rest/gifts/getUserIntegral?userId="
                                    + UserState.getKey(), IntegralQueryBean.class, 0, this, false, null);

                }
            }
        } else if (view.getId() == R.id.gameInfo) {
            // The game-info button closes this page, just like back.
            finish();
        }
    }
}
