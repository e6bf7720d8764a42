/*
 * Menu screen with four transaction entries: buyer orders, completed purchases, items on
 * consignment and completed sales. Each entry opens its list screen directly when the user is
 * logged in. Otherwise it starts the login screen with that entry's request code, and
 * onActivityResult uses that code to open the same list once the user is logged in.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.UserState;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 我的交易
 *
 */
public class MytransactionActivity extends BaseActivity {

	private TopSearchLayout topSearchLayout;
	private TextView underOrdersText;// 我买的卖家下单
	private TextView buySuccessText;// 我买的交易成功
	private TextView consignmentText;// 寄售中
	private TextView sellSuccessText;// 我卖的成功

	/**
	 * The four request codes differ so that onActivityResult can tell which entry sent the user to
	 * login.
	 */
	private int consignmentRequestCode = 100;
	private int sellSuccessRequestCode = 200;
	private int buyUnderOrderRequestCode = 300;
	private int buySuccessRequestCode = 400;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_transaction;
	}

	@Override
	protected void setStatus() {
		setStatusColor(R.color.zt);
	}

	@Override
	protected void initView() {
		topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);

		underOrdersText = (TextView) findViewById(R.id.under_orders);

		buySuccessText = (TextView) findViewById(R.id.i_is_buy_successful_trade);

		consignmentText = (TextView) findViewById(R.id.consignment_ing);

		sellSuccessText = (TextView) findViewById(R.id.i_is_sell_successful_trade);

		// All four listeners follow the same pattern of checking login, then opening the list or
		// starting login; a new entry needs its own request code and a matching branch in
		// onActivityResult.
		underOrdersText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserState.isLogin()) {
					startActivity(I_is_Buy_UnderOrderActivity.class, null, false);
				} else {
					startLoginForResult(buyUnderOrderRequestCode);
				}
			}
		});

		buySuccessText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserState.isLogin()) {
					startActivity(I_is_Buy_transaction_SuccessActivity.class, null, false);
				} else {
					startLoginForResult(buySuccessRequestCode);
				}

			}
		});

		consignmentText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserState.isLogin()) {
					startActivity(ConsignmentActivity.class, null, false);
				} else {
					startLoginForResult(consignmentRequestCode);
				}

			}
		});

		sellSuccessText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UserState.isLogin()) {
					startActivity(I_is_sell_transaction_SuccessActivity.class, null, false);
				} else {
					startLoginForResult(sellSuccessRequestCode);
				}

			}
		});
	}

	@Override
	protected void setTopNavi() {
		topSearchLayout.setBackOnClick(this);
		topSearchLayout.setTitle(getString(R.string.my_transaction), R.id.top_bar_title_name, true);
	}

	/**
	 * Nothing is loaded here: the screen only reacts to taps.
	 */
	@Override
	protected void setData() {

	}

	private void startLoginForResult(int requestCode) {
		// Login is started by intent action with no extras, so the request code is the only link
		// back to the entry that was tapped.
		startIntent("com.dordaro.xdzx.login", null, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == consignmentRequestCode) {// 寄售中
			if (UserState.isLogin()) {
				startActivity(ConsignmentActivity.class, null, false);
			}

		} else if (requestCode == sellSuccessRequestCode) {// 我卖的成功
			if (UserState.isLogin()) {
				startActivity(I_is_sell_transaction_SuccessActivity.class, null, false);
			}

		} else if (requestCode == buyUnderOrderRequestCode) {// 我买的卖家下单
			if (UserState.isLogin()) {
				startActivity(I_is_Buy_UnderOrderActivity.class, null, false);
			}

		} else if (requestCode == buySuccessRequestCode) {// 我买的成功
			if (UserState.isLogin()) {
				startActivity(I_is_Buy_transaction_SuccessActivity.class, null, false);
			}
		}
	}

	

}
