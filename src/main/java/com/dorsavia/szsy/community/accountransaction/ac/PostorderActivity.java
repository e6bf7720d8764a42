/*
 * Confirm-order screen: shows the goods passed in the "newGoodsBean" extra and submits them with
 * the QQ number the user typed. setData builds the ShoppingGoodsPresenter with this activity as
 * its listener. The presenter reports back through onSuccess, which closes the screen, or through
 * onResult, which toasts its message.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.accountransaction.callback.TextCallbacks;
import com.dorsavia.szsy.community.accountransaction.presenter.ShoppingGoodsPresenter;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 确认下单
 * 
 * 
 */
public class PostorderActivity extends BaseActivity implements View.OnClickListener, TextCallbacks.TextListener {

	private TopSearchLayout topSearchLayout;
	private MyEditText qqNumberEdit;
	private TextView confirmButton;
	private TextView goodsNumberText;
	private ImageView gameIconView;
	private TextView gameTitleText;
	private TextView gamePriceText;
	private NewsGoodsBean.NewGoodsBean newGoodsBean;
	/**
	 * Created in setData; onClick checks it for null, so a tap before setData has run does
	 * nothing.
	 */
	private ShoppingGoodsPresenter orderPresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_post_order;
	}

	@Override
	protected void setStatus() {
		setStatusColor(R.color.zt);
	}

	@Override
	protected void initView() {
		topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
		qqNumberEdit = (MyEditText) findViewById(R.id.QQNumber);
		confirmButton = (TextView) findViewById(R.id.Confirm_order);
		goodsNumberText = (TextView) findViewById(R.id.goodsNumber);
		gameIconView = (ImageView) findViewById(R.id.gameIcon);
		gameTitleText = (TextView) findViewById(R.id.gameTitle);
		gamePriceText = (TextView) findViewById(R.id.gamePrice);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void setTopNavi() {
		topSearchLayout.setBackOnClick(this);
		topSearchLayout.setTitle(getString(R.string.Confirm_order), R.id.top_bar_title_name, true);
	}

	@Override
	protected void setData() {
		newGoodsBean = (NewsGoodsBean.NewGoodsBean) getIntent().getSerializableExtra("newGoodsBean");
		orderPresenter = new ShoppingGoodsPresenter(this, this);
		// Without the extra, the goods views keep their layout contents.
		if (newGoodsBean != null) {
			fillGoodsInfo();
		}
	}

	private void fillGoodsInfo() {
		ImageManager.getInstance().setImage(gameIconView, newGoodsBean.getGameLogo());
		String platform = "";
		// Client type "1" shows the Android label and "2" shows the iOS label. Any other value
		// leaves platform empty in the title format.
		if (StringUtil.compare(newGoodsBean.getClientType(), "1")) {
			platform = getString(R.string.android);
		} else if (StringUtil.compare(newGoodsBean.getClientType(), "2")) {
			platform = getString(R.string.ios);
		}

		// The title joins the game name, the platform label and the goods title through the
		// news_goods_title format string.
		gameTitleText
				.setText(getString(R.string.news_goods_title, newGoodsBean.getGameName(), platform, newGoodsBean.getGoodsTitle()));
		// The price is shown as stored with a yen sign in front, e.g. "30" becomes "¥30".
		gamePriceText.setText("¥" + newGoodsBean.getGoodsPrice());
		goodsNumberText.setText(newGoodsBean.getGoodsNumber());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Confirm_order && orderPresenter != null) {
			// The QQ text is passed as typed, with no check in this class.
			orderPresenter.submitQq(newGoodsBean, qqNumberEdit.getText().toString());
		}
	}

	@Override
	public void onSuccess() {
		// Success closes the screen and returns to whatever opened it.
		finish();
	}

	@Override
	public void onResult(String msg) {
		// Messages from the presenter are shown as toasts, and the screen stays open for another
		// attempt.
		MyToast.getInstance().toast(msg);

	}

}
