/*
 * Shows a game's gift packages in a list and lets a logged-in user redeem one with points. setData
 * requests the gift list with request id -1, and success hands that list to setCotent, which
 * builds the adapter. Tapping a row opens the detail activity. Tapping a row's exchange button
 * remembers that gift and queries the user's points with id 0. The points reply fills myDialog,
 * whose confirm button posts the exchange with id EXCHANGE, and that reply goes to
 * setExchangeDialog. All three replies share one success callback, so convertibleGameGifsBean must
 * be set before the points reply arrives, and setGamesBean must be called before setData runs.
 */
package com.dordaro.xdz.game.fragment;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.APK_list_Bean;
import com.dordaro.xdz.game.bean.GamePackageBean;
import com.dordaro.xdz.game.bean.IntegralQueryBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.moudle.ExchangePackageMoudle;
import com.dordaro.xdz.game.functionalmodule.packageinfo.activity.GamePackageInfoActivity;
import com.dordaro.xdz.game.functionalmodule.packageinfo.activity.IntegralObtainExplainActivity;
import com.dordaro.xdz.game.functionalmodule.packageinfo.bean.ExChangeSuccessBean;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.base.BaseFragment;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.view.MyToast;

/**
 * @描述：礼包列表fragment
 */
public class PackageFragment extends BaseFragment implements RequestManager.RequestCallback {
    private ListView listView;
    private CommonAdapter<GamePackageBean.GameGiftsBean> myBaseAdapter;
    private MyDialog myDialog;//积分dialog
    private MyDialog exchangeSuccess;//兑换成功dialog
    private String GAME_NAME;
    private APK_list_Bean.GamesBean gamesBean;
    /**
     * Gift chosen by the most recent exchange tap. The points reply and the confirm click both
     * read it, so a later tap changes what those steps use.
     */
    private GamePackageBean.GameGiftsBean convertibleGameGifsBean;
    /**
     * Request id for the exchange post. It differs from -1 (gift list) and 0 (points query), so
     * success can tell the three replies apart.
     */
    private static final int EXCHANGE = -10;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_package;
    }

    @Override
    protected void initView(View view) {
        // One points dialog is created per view and reused for every gift; each points reply
        // overwrites its texts and click listeners.
        myDialog = new MyDialog(mContext, R.layout.view_gamepackage_info_dialog);
        listView = (ListView) view.findViewById(R.id.pullToRefreshListView);
        listView.setFocusable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Rows exist only after setCotent has set the adapter, so myBaseAdapter is
                // non-null here. gamesBean must still have been set through setGamesBean.
                bundle.putString("giftsId", myBaseAdapter.mDatas.get(position).getId());
                bundle.putString("isOpen", myBaseAdapter.mDatas.get(position).getIsOpen());
                bundle.putString("gameName", gamesBean.getGameName());
                bundle.putString("giftsName", myBaseAdapter.mDatas.get(position).getGiftsName());
                startActivity(GamePackageInfoActivity.class, bundle, false);
            }
        });
    }

    @Override
    protected void setData() {
        GAME_NAME = getActivity().getIntent().getStringExtra("gameName");
        // The gameId query value is gamesBean.getId(), or getGameId() when that is null. The reply
        // arrives later in success with id -1.
        RequestManager.getInstance().get("http://203.0.113.10:8081/sanzang/rest/gifts/getGroupGifts?gameId=" + (gamesBean.getId() == null ? gamesBean.getGameId() : gamesBean.getId()), GamePackageBean.class, -1, this, false, null);
    }

    private void setCotent(final GamePackageBean gamePackageList) {
        // The adapter is created only for the first gift list that arrives; later calls leave the
        // existing adapter and its list in place.
        if (myBaseAdapter == null) {
            myBaseAdapter = new CommonAdapter<GamePackageBean.GameGiftsBean>(mContext, gamePackageList.getGameGifts(), R.layout.adapter_game_package_item) {
                @Override
                public void convert(CommonViewHolder helper, final GamePackageBean.GameGiftsBean item, int position) {
                    helper.setText(R.id.packageName,item.getGiftsName());
                    ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progressbar);
                    // Type "1" and type "2" each pick one exclusive label; any other value leaves
                    // the type text as it is.
                    if (StringUtil.compare(item.getGiftsType(), "1")) {
                        helper.setText(R.id.type, getString(R.string.android_exclusive));
                    } else if (StringUtil.compare(item.getGiftsType(), "2")) {
                        helper.setText(R.id.type, getString(R.string.ios_exclusive));
                    }
                    // The bar shows the amount already taken: the maximum is the total and the
                    // progress is the total minus what remains.
                    progressBar.setMax(item.getIntegraSize());
                    progressBar.setProgress(item.getIntegraSize() - item.getSurplusSize());
                    // Remaining share as a truncated percentage: with 37 of 120 left, 37f / 120 *
                    // 100 = 30.83, which the cast turns into 30 and the text shows as "30%".
                    int i = (int) (item.getSurplusSize() * 1f / item.getIntegraSize() * 100);
                    helper.setText(R.id.surplus, String.format(getString(R.string.surplus), i + "%"));
                    helper.setText(R.id.needIntegral, String.format(getString(R.string.need_Integra), item.getNeedIntegra() + ""));
                    helper.setText(R.id.packageContent, item.getGiftsDescribe());
                    helper.getView(R.id.exchange).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isOpen "0" only shows a toast, "1" starts the exchange, and any
                            // other value does nothing.
                            if (StringUtil.compare(item.getIsOpen(), "0")) {
                                MyToast.getInstance().toast("该礼包暂未开放");
                            } else if (StringUtil.compare(item.getIsOpen(), "1")) {
                                convertibleGameGifsBean = item;
                                // For a logged-in user the points are fetched with id 0 behind a
                                // progress dialog. Otherwise the login screen is started by action
                                // string with request code 200, and the gift stays remembered.
                                if (UserState.isLogin()) {
                                    RequestManager.getInstance().showDialog(mContext, getString(R.string.integral_query)).get("http://203.0.113.10:8081/sanzang/rest/gifts/getUserIntegral?userId=" + UserState.getKey(), IntegralQueryBean.class, 0, PackageFragment.this, false, null);
                                } else {
                                    startIntent("com.dordaro.xdzx.login", null, 200);
                                }
                            }
                        }
                    });
                }
            };
            listView.setAdapter(myBaseAdapter);
        }
    }


    /**
     * Must be called before setData and before any row click, because both read gamesBean. It
     * returns this so the call can be chained after construction.
     */
    public PackageFragment setGamesBean(APK_list_Bean.GamesBean gamesBean) {
        this.gamesBean = gamesBean;
        return this;
    }

    @Override
    public void failure(String msg, int id) {
               // A failed request of any id only shows its message; no dialog or remembered gift
               // is reset.
               MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T bean, int id) {
        // Dispatches on the id given when each request was sent: -1 for the list, 0 for points,
        // EXCHANGE for the redemption.
        switch (id) {
            case -1://礼包列表
                GamePackageBean gamePackageBean = (GamePackageBean) bean;
                if (gamePackageBean != null) {
                    setCotent(gamePackageBean);
                }
                break;
            case 0:
                //积分查询
                IntegralQueryBean integralQueryBean = (IntegralQueryBean) bean;
                // Assigned in both branches before the listener below captures it, so each points
                // reply fixes what the confirm button does.
                boolean isCanExchange;
                if (integralQueryBean != null) {
                    String exchange = getString(R.string.confirm_exchange);
                    // Compares the user's points with the remembered gift's cost. With 50 points
                    // and a cost of 80, the dialog shows the insufficient title and the
                    // earn-points text instead of the gift name and the confirm text.
                    if (integralQueryBean.getIntegral() >= convertibleGameGifsBean.getNeedIntegra()) {
                        myDialog.setText(R.id.message_title, convertibleGameGifsBean.getGiftsName());
                        myDialog.setText(R.id.Earn_integral, exchange);
                        isCanExchange = true;
                    } else {
                        myDialog.setText(R.id.message_title, getString(R.string.integral_insufficient));
                        myDialog.setText(R.id.Earn_integral, getString(R.string.earn_integral));
                        isCanExchange = false;
                    }
                    // Both point counts are filled in on either branch, so the user sees what they
                    // have and what the gift needs.
                    myDialog.setText(R.id.have_integral, String.format(getString(R.string.have_integral), integralQueryBean.getIntegral() + ""));
                    myDialog.setText(R.id.need_integral, String.format(getString(R.string.need_integral), convertibleGameGifsBean.getNeedIntegra() + ""));
                    myDialog.getView(R.id.closeDialog).setOnClickListener(new View.OnClickListener() {//取消
                        @Override
                        public void onClick(View v) {
                            myDialog.disMissFail();
                        }
                    });
                    myDialog.setDialog();
                    myDialog.getView(R.id.Earn_integral).setOnClickListener(new View.OnClickListener() {//兑换
                        @Override
                        public void onClick(View v) {
                            // When points suffice, this posts the user key, gift id, cost, name
                            // and multi flag with id EXCHANGE. Otherwise it closes the dialog and
                            // opens the screen that explains how to earn points.
                            if (isCanExchange) {
                                RequestManager.getInstance().showDialog(mContext, getString(R.string.request_ing)).postModule("http://203.0.113.10:8081/sanzang/rest/gifts/doExchangeGifts", new ExchangePackageMoudle(UserState.getKey(), convertibleGameGifsBean.getId(), convertibleGameGifsBean.getNeedIntegra() + "", convertibleGameGifsBean.getGiftsName(), convertibleGameGifsBean.getIsMulti()), ExChangeSuccessBean.class, EXCHANGE, PackageFragment.this, false, null);
                            } else {
                                myDialog.disMissFail();
                                startActivity(IntegralObtainExplainActivity.class, null, false);
                            }

                        }
                    });
                }
                break;
            // Only a non-null exchange reply reaches the result handling.
            case EXCHANGE:
                ExChangeSuccessBean exChangeSuccessBean = (ExChangeSuccessBean) bean;
                if (exChangeSuccessBean != null) {
                    setExchangeDialog(exChangeSuccessBean);
                }
                break;
        }
    }
    private void setExchangeDialog(ExChangeSuccessBean exChangeSuccessBean) {
        // Closes the points dialog first, whatever exchange code came back.
        myDialog.disMissFail();
        // Codes 1 and 2 each only show their own toast; every other code goes to the
        // activation-code dialog.
        switch (exChangeSuccessBean.getExchangeCode()) {
            case 1:
                MyToast.getInstance().toast(getString(R.string.you_exchang));
                break;
            case 2:
                MyToast.getInstance().toast(getString(R.string.package_end));
                break;
            default:
                // The success dialog is built once and then reused; each later success sets its
                // code and attaches its listeners again.
                if (exchangeSuccess == null) {
                    exchangeSuccess = new MyDialog(mContext, R.layout.view_gamepackage_info_exchangesuccess_dialog);
                }
                exchangeSuccess.setText(R.id.activation_code, exChangeSuccessBean.getCodesNumber());
                exchangeSuccess.setDialog();
                exchangeSuccess.getView(R.id.closeDialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchangeSuccess.disMissFail();
                    }
                });
                exchangeSuccess.getView(R.id.ctrlC_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the text shown in the dialog, which is the code set just above,
                        // to the clipboard, then closes the dialog and confirms with a toast.
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                        cmb.setText(((TextView) exchangeSuccess.getView(R.id.activation_code)).getText().toString());
                        exchangeSuccess.disMissFail();
                        MyToast.getInstance().toast(getString(R.string.ctrlSuccess));
                    }
                });
                break;
        }
    }
}
