/*
 * Shows the details of one of the user's purchase orders, taken from the "myBuyGoodsBean" extra.
 * setData reads the bean, and showOrderData fills the order number, state, amounts, times, first
 * screenshot and a combined title. The state text and which action button is enabled depend on
 * whether the due time is still ahead of the device clock and on the order state code. Tapping the
 * goods block opens GoodsInfoActivity with the same bean under "newGoodsBean" after setting its
 * type tag to 2.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.bean.Buy_OrderBean;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 我的购买订单详情
 */

public class Buy_Order_Info_Activity extends BaseActivity {
    private TopSearchLayout topBar;
    private TextView shoppingButton;
    private TextView contactButton;
    private TextView confirmationView;
    private TextView receiptButton;
    // 订单编号
    private TextView orderNumber;
    private TextView orderState;
    // 总金额
    private TextView orderTotal;
    // 购买时间
    private TextView shoppingTime;
    // 过期时间
    private TextView expiredTime;
    private RelativeLayout detailLayout;

    // 商品编号
    private TextView goodsNumber;
    // 商品图标
    private ImageView orderIcon;
    // 商品标题
    private TextView orderTitle;
    // 商品服务
    private TextView orderService;
    // 商品价格
    private TextView price;


    /**
     * Set in setData and also used by the detail-layout click handler to open the goods page.
     */
    private Buy_OrderBean.MyBuyGoodsBean orderBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_order_info;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topBar = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        shoppingButton = (TextView) findViewById(R.id.buy_shopping);
        contactButton = (TextView) findViewById(R.id.contact_ing);
        confirmationView = (TextView) findViewById(R.id.confirmation_data);
        receiptButton = (TextView) findViewById(R.id.buy_receipt);
        orderNumber = (TextView) findViewById(R.id.orderNumber);
        orderState = (TextView) findViewById(R.id.orderState);
        orderTotal = (TextView) findViewById(R.id.orderTotal);
        shoppingTime = (TextView) findViewById(R.id.shoppingTime);
        expiredTime = (TextView) findViewById(R.id.expiredTime);
        detailLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        goodsNumber = (TextView) findViewById(R.id.goodsNumber);
        orderIcon = (ImageView) findViewById(R.id.orderIcon);
        orderTitle = (TextView) findViewById(R.id.orderTitle);
        orderService = (TextView) findViewById(R.id.orderservice);
        price = (TextView) findViewById(R.id.price);
        // The bean is passed on under the key "newGoodsBean", and type tag 2 is set on it just
        // before it is sent.
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderBean.setTypeTag(2);
                Bundle bundle = new Bundle();
                bundle.putSerializable("newGoodsBean",orderBean);
                startActivity(GoodsInfoActivity.class,bundle,false);
            }
        });
    }

    @Override
    protected void setTopNavi() {
        topBar.setBackOnClick(this);
        topBar.setTitle(getString(R.string.order_info), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        orderBean = (Buy_OrderBean.MyBuyGoodsBean) getIntent().getSerializableExtra("myBuyGoodsBean");
        // With no bean in the intent, the views keep their layout defaults.
        if (orderBean != null) {
            showOrderData();
        }
    }

    /**
     * 显示订单详情
     */
    private void showOrderData() {
        // 订单编号
        orderNumber.setText(orderBean.getOrderNumber());
        // Stays empty for an active order whose state is neither 1 nor 2, which shows a blank
        // state and enables no button.
        String state = "";
        // 订单未过期
        if (orderBean.getGoodsDueTime() > System.currentTimeMillis()) {
            // 购买
            if (orderBean.getOrderState() == 1) {
                state = getString(R.string.goods_were_purchased);
                // State 1 enables the shopping button and state 2 enables the contact button; an
                // expired order enables neither.
                shoppingButton.setEnabled(true);
            } else if (orderBean.getOrderState() == 2) {
                contactButton.setEnabled(true);
                state = getString(R.string.customer_service_handler);
            }
            // 订单过期
        } else {
            state = getString(R.string.state_false);
        }
        orderState.setText(state);
        // 金额
        orderTotal.setText("\u00a5" + orderBean.getGoodsPrice());
        // 购买时间
        shoppingTime.setText(TimeUtil.getData(orderBean.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        // 过期时间
        expiredTime.setText(TimeUtil.getData(orderBean.getDueTime(), "yyyy-MM-dd HH:mm:ss"));
        // 商品编号
        goodsNumber.setText(String.format(getString(R.string.goodsId, orderBean.getGoodsNumber())));

        // 进来取出第一张图片
        String goodsPrintscreen = orderBean.getGoodsPrintscreen() == null ? "" : orderBean.getGoodsPrintscreen();
        // Only the first entry of the comma-separated screenshot list is shown as the order icon.
        String[] images = goodsPrintscreen.split(",");
        if (images != null && images.length > 0) {
            ImageManager.getInstance().setImage(orderIcon, images[0]);
        } else {
            ImageManager.getInstance().setImage(orderIcon, goodsPrintscreen);
        }

        // Client type "1" maps to Android and "2" to iOS. Other values leave clientName empty when
        // the title is built.
        String clientName = "";
        if (StringUtil.compare(orderBean.getClientType(), "1")) {
            clientName = getString(R.string.android);
        } else if (StringUtil.compare(orderBean.getClientType(), "2")) {
            clientName = getString(R.string.ios);
        }
        // 标题
        orderTitle.setText(getString(R.string.news_goods_title, orderBean.getGameName(), clientName, orderBean.getGoodsTitle()));
        // 商品信息
        orderService.setText(orderBean.getGameNumber());
        // 商品的价格
        price.setText("\u00a5" + orderBean.getGoodsPrice());
    }
}
