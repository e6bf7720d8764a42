/*
 * Shows one goods listing passed in the intent as a NewGoodsBean: it fills the title, price, dates
 * and description, and runs an image carousel from the bean's screenshot field. It then asks
 * GoodsDetailPresenter to load details for the bean's goods id. The presenter answers through the
 * GoodsDetailView callbacks, which set the collect check box or close the screen with result 300
 * or 400. Clicks on share, collect, buy, edit and cancel go to that same presenter, using the
 * goodsBean and goodsId stored in setData. The bean's typeTag decides whether the seller controls
 * or the buy button are shown.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.callback.GoodsInfoView;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean.NewGoodsBean;
import com.dorsavia.szsy.community.accountransaction.presenter.GoodsDetailPresenter;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.view.ImageCycleView;

public class GoodsInfoActivity extends BaseActivity implements View.OnClickListener, GoodsInfoView.GoodsDetailView, ImageCycleView.ImageCycleViewListener {

    private ImageView backImage;
    private TextView titleName;
    private CheckBox collectionCheckBox;
    private ImageView shareImage; // 点击分享
    private ImageCycleView imageCycleView;

    private TextView goodsTitle;
    private TextView gameService;
    private TextView goodsPrice;
    private TextView browseNumber;

    private TextView transactionType;
    private TextView goodsIdText;
    private TextView startTime;
    private TextView endTime;
    private TextView goodsDescribe;
    private TextView buyingButton;
    private LinearLayout myGoodsLayout;
    private TextView cancelGoodsButton;
    private TextView editGoodsButton;

    /**
     * Set in setData. goodsBean and goodsId stay null when the intent carries no "newGoodsBean"
     * extra; goodsPresenter is created either way.
     */
    private NewGoodsBean goodsBean;
    private GoodsDetailPresenter goodsPresenter;
    private String goodsId;

    /**
     * Filled by showGoodsInfo, handed to the carousel and to ImageShowActivity on an image click,
     * and cleared in onDestroy.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    protected void setStatus() {
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.top_bar_left_image);
        titleName = (TextView) findViewById(R.id.top_bar_title_name);

        collectionCheckBox = (CheckBox) findViewById(R.id.collection);
        shareImage = (ImageView) findViewById(R.id.share);
        imageCycleView = (ImageCycleView) findViewById(R.id.imageCycleView);

        goodsTitle = (TextView) findViewById(R.id.goodsTitle);
        gameService = (TextView) findViewById(R.id.gameService);
        goodsPrice = (TextView) findViewById(R.id.goodsPrice);
        browseNumber = (TextView) findViewById(R.id.browseNumber);

        transactionType = (TextView) findViewById(R.id.transactionType);
        goodsIdText = (TextView) findViewById(R.id.goodsId);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);

        goodsDescribe = (TextView) findViewById(R.id.goods_describe);
        buyingButton = (TextView) findViewById(R.id.buying);

        myGoodsLayout = (LinearLayout) findViewById(R.id.isMyGoodsLayout);
        editGoodsButton = (TextView) findViewById(R.id.editGoods);
        cancelGoodsButton = (TextView) findViewById(R.id.cancelGoods);

        shareImage.setOnClickListener(this);
        collectionCheckBox.setOnClickListener(this);
        buyingButton.setOnClickListener(this);
        editGoodsButton.setOnClickListener(this);
        cancelGoodsButton.setOnClickListener(this);

    }

    @Override
    protected void setTopNavi() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setData() {
        // The extra key "newGoodsBean" must match the key used by whoever starts this screen.
        goodsBean = (NewGoodsBean) getIntent().getSerializableExtra("newGoodsBean");

        goodsPresenter = new GoodsDetailPresenter(this, this);

        // Without a bean nothing is filled in and no detail request is made, so goodsId stays null
        // for the click handlers.
        if (goodsBean != null){
            showGoodsInfo();
            goodsId = goodsBean.getGoodsId();
            goodsPresenter.loadGoodsDetail(goodsId);
        }
    }

    private void showGoodsInfo() {
        String platformType = "";
        // A clientType of "1" maps to Android and "2" to iOS. Any other value leaves platformType
        // empty, and an empty string is passed into the title format.
        if (StringUtil.compare(goodsBean.getClientType(), "1")) {
            platformType = getString(R.string.android);
        } else if (StringUtil.compare(goodsBean.getClientType(), "2")) {
            platformType = getString(R.string.ios);
        }

        goodsTitle.setText(getString(R.string.news_goods_title,
                goodsBean.getGameName(), platformType, goodsBean.getGoodsTitle()));
        gameService.setText(goodsBean.getGameNumber());

        goodsPrice.setText("¥" + goodsBean.getGoodsPrice());
        // Concatenating with "" turns the amount into a String before it reaches setText.
        browseNumber.setText("" + goodsBean.getLookAmount());
        transactionType.setText(goodsBean.getTradeWay());

        goodsIdText.setText(String.format(getString(R.string.goodsId), goodsBean.getGoodsNumber()));
        // Both dates go through TimeUtil.getData with the pattern yyyy-MM-dd before being put into
        // their format strings.
        startTime.setText(String.format(getString(R.string.put_tiem), TimeUtil.getData(goodsBean.getSellTime(), "yyyy-MM-dd")));
        endTime.setText(String.format(getString(R.string.end_tiem), TimeUtil.getData(goodsBean.getDueTime(), "yyyy-MM-dd")));

        goodsDescribe.setText(String.format(getString(R.string.goods_describe), goodsBean.getGoodsDescribe()));

        String printscreen = goodsBean.getGoodsPrintscreen() == null ? "" : goodsBean.getGoodsPrintscreen();

        // Expects a comma-separated list of image URLs; a null field is handled as empty. Each piece becomes one slide, in
        // order, so "a,b" gives two slides.
        String[] imageString = printscreen.split(",");
        if (imageString != null && imageString.length>0) {
            for (String imageUrl : imageString) {
                imageUrls.add(imageUrl);
            }
        } else {
            imageUrls.add(printscreen);
        }

        // Passing this as the listener makes the carousel report taps to onImageClick with the
        // tapped slide's position.
        imageCycleView.setHttpImageUrl(imageUrls, this, 0, true);
        // 开始轮播
        imageCycleView.startImageCycle();

        // typeTag 1 is the user's own listing: the seller layout is shown and the buy button is
        // hidden. typeTag 2 only changes the title and hides the buy button. Any other value keeps
        // the default layout with the buy button.
        switch (goodsBean.getTypeTag()) {
            case 1: // 我在出售
                titleName.setText(getString(R.string.order_info));
                myGoodsLayout.setVisibility(View.VISIBLE);
                buyingButton.setVisibility(View.GONE);

                // When goodsState is 2, the edit button is hidden, so only cancel stays in the
                // seller layout.
                if (goodsBean.getGoodsState() == 2){
                    editGoodsButton.setVisibility(View.GONE);
                }

                // onClick casts this tag to boolean before opening the editor, and only a false
                // tag lets the edit go through.
                editGoodsButton.setTag(false);
                break;
            case 2:
                titleName.setText(getString(R.string.order_info));
                buyingButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * The Success and Result callbacks of each pair do the same thing: they move the check box to
     * the state the server reported.
     */
    @Override
    public void onUncollectSuccess() {
        collectionCheckBox.setChecked(false);
    }

    @Override
    public void onCollectSuccess() {
        collectionCheckBox.setChecked(true);
    }

    @Override
    public void onCollectResult() {
        collectionCheckBox.setChecked(true);
    }

    @Override
    public void onUncollectResult() {
        collectionCheckBox.setChecked(false);
    }

    @Override
    public void closeWithResult300() {
        // setResult must come before finish so that the calling activity receives the code.
        setResult(300);
        finish();
    }

    @Override
    public void closeWithResult400() {
        setResult(400);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share) { // 分享
            if (goodsPresenter != null) {
                goodsPresenter.ignoreResult("url");
            }
        } else if (id == R.id.collection) { // 点击收藏
            // The check box has already toggled when the click arrives. Checked therefore means
            // the user just asked to collect, and unchecked means they asked to uncollect.
            if (collectionCheckBox.isChecked()) {
                goodsPresenter.collectGoods(goodsId);
            } else {
                goodsPresenter.cancelCollectGoods(goodsId);
            }
        } else if (id == R.id.buying) {
            goodsPresenter.openPostOrder(goodsBean);
        } else if (id == R.id.editGoods) {
            boolean isEdited = (boolean) editGoodsButton.getTag();
            if (!isEdited) {
                goodsPresenter.openEditGoods(goodsBean);
            }
        } else if (id == R.id.cancelGoods) {
            goodsPresenter.deleteGoods(goodsId);
        }
    }

    @Override
    public void onImageClick(int position, View imageView) { // 点击图片查看大图
        // The keys "imageUrl" and "posstion" must match what ImageShowActivity reads. The whole
        // URL list is passed so the viewer can page from the tapped slide.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageUrl", imageUrls);
        bundle.putInt("posstion", position);
        startActivity(ImageShowActivity.class, bundle, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared after super.onDestroy, so the carousel no longer references any
        // URLs.
        imageUrls.clear();
    }
}
