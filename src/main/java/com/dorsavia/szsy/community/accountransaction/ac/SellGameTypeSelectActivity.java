/*
 * First step of selling a game: shows the game from the "bean" extra and lets the user pick the
 * trade type, trade way and client through AttributeSelectActivity. Each pick row starts that
 * picker with one code, used both in the "result" extra and as the request code, and
 * onActivityResult writes the returned text into the matching field. The next button copies the
 * game and the three field texts into an EditGoodsMoudle and hands it to EditGoodsActivity.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;
import com.dorsavia.szsy.community.accountransaction.moudle.EditGoodsMoudle;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 卖游戏类别选择
 *
 */
public class SellGameTypeSelectActivity extends BaseActivity implements View.OnClickListener {

	private TopSearchLayout topSearchLayout;
	private LinearLayout transactionLayout;
	private LinearLayout modeLayout;
	private LinearLayout clientLayout;
	private TextView transactionText;
	
	private TextView modeText;
	private TextView clientText;
	private TextView gameNameText;
	private ImageView gameIconView;
	private TextView nextButton;
	/**
	 * Game chosen on the previous screen; it supplies the id, logo and name for the goods model.
	 */
	private LetterGameBean.GamesBean gameBean;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sell_game_type_select;
	}

	@Override
	protected void setStatus() {
		setStatusColor(R.color.zt);

	}

	@Override
	protected void initView() {
		topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
		transactionLayout = (LinearLayout) findViewById(R.id.transactionLayout);
		modeLayout = (LinearLayout) findViewById(R.id.modeLayout);
		clientLayout = (LinearLayout) findViewById(R.id.clientLayout);
		gameNameText = (TextView) findViewById(R.id.gameName);
		gameIconView = (ImageView) findViewById(R.id.gameIcon);
		transactionText = (TextView) findViewById(R.id.transaction);
		modeText = (TextView) findViewById(R.id.mode);
		clientText = (TextView) findViewById(R.id.clien);
		nextButton = (TextView) findViewById(R.id.next);

		transactionLayout.setOnClickListener(this);
		modeLayout.setOnClickListener(this);
		clientLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void setTopNavi() {
		topSearchLayout.setBackOnClick(this);
		topSearchLayout.setTitle(getString(R.string.select_transaction_attribute), R.id.top_bar_title_name, true);

	}

	@Override
	protected void setData() {
		gameBean = (LetterGameBean.GamesBean) getIntent().getSerializableExtra("bean");
		if (gameBean != null) {
			gameNameText.setText(gameBean.getGameName());
			// The same dimension is used for both minimums, so the icon area is at least a square
			// of that size.
			gameIconView.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.follow_item_image_height));
			gameIconView.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.follow_item_image_height));
			ImageManager.getInstance().setRectangleImage(gameIconView, gameBean.getGameLogo(), getResources().getDimensionPixelSize(R.dimen.px30));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next) {
			EditGoodsMoudle editGoodsMoudle = new EditGoodsMoudle();
			editGoodsMoudle.setGameId(gameBean.getGameId());
			editGoodsMoudle.setGameIcon(gameBean.getGameLogo());
			editGoodsMoudle.setGameName(gameBean.getGameName());
			// Trade type and trade way are taken from the on-screen text, so whatever label is
			// showing, picked or from the layout, goes into the model.
			editGoodsMoudle.setTradeType(transactionText.getText().toString());
			editGoodsMoudle.setTradeWay(modeText.getText().toString());
			// The client label is mapped back to "1" for Android and "2" for iOS; any other text
			// leaves the client type unset.
			if (StringUtil.compare(clientText.getText().toString(), getString(R.string.android))) {
				editGoodsMoudle.setClientType("1");
			} else if (StringUtil.compare(clientText.getText().toString(), getString(R.string.ios))) {
				editGoodsMoudle.setClientType("2");
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("editGoodsMoudle", editGoodsMoudle);
			startActivity(EditGoodsActivity.class, bundle, false);
			// Because this screen finishes here, going back from the edit screen skips this
			// selection step.
			this.finish();

		} else {
			Bundle bundle = new Bundle();
			// The value in "result" matches the request code: 100, 200 or 300, one per field.
			if (v.getId() == R.id.transactionLayout) {// 交易类型
				bundle.putInt("result", 100);
				startActivityForResul(AttributeSelectActivity.class, bundle, false, 100);

			} else if (v.getId() == R.id.modeLayout) {// 交易方式
				bundle.putInt("result", 200);
				startActivityForResul(AttributeSelectActivity.class, bundle, false, 200);

			} else if (v.getId() == R.id.clientLayout) {// 客户端
				bundle.putInt("result", 300);
				startActivityForResul(AttributeSelectActivity.class, bundle, false, 300);

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String result = data.getStringExtra("result");
			// The switch is on the result code, not the request code, so a field changes only when
			// the picker returns 100, 200 or 300 as its result code; any other code, or no data,
			// leaves all fields unchanged.
			switch (resultCode) {
			case 100:// 交易类型
				if (StringUtil.compare(result)) {
					transactionText.setText(result);
				}
				break;
			case 200:// 交易方式
				if (StringUtil.compare(result)) {
					modeText.setText(result);
				}

				break;
			case 300:// 客户端
				if (StringUtil.compare(result)) {
					clientText.setText(result);
				}

				break;

			default:
				break;
			}
		}
	}

}
