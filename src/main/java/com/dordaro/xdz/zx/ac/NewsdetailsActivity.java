/*
 * Shows one news item and lets the user like it. setData builds the details URL from the intent's
 * newsId, adding the user key when logged in, and sends it through RequestManager with this
 * activity as callback. success and failure tell responses apart by request code: a details
 * response fills the header views, the like state and the rich-text body, and a like response
 * updates the shown count. The like checkbox calls SocialApi with this activity as callback, and
 * the like branches in success and failure expect those results under likeRequestCode. The
 * RichText work is bound to a tag so onDestroy can clear it.
 */
package com.dordaro.xdz.zx.ac;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordaro.xdz.zx.R;
import com.dordaro.xdz.zx.bean.NewsDetailsBean;
import com.dordaro.xdz.zx.module.LikeMoudle;
import com.dordaro.xdz.zx.social.SocialApi;
import com.dordaro.xdz.zx.url.ApiUrl;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class NewsdetailsActivity extends BaseActivity implements ImageFixCallback, RequestManager.RequestCallback {
    private TopSearchLayout topSearchLayout;
    private TextView editorText, userName, time, newsTitle, newsContent, optNumber;
    private RelativeLayout bottomLayout;
    private ImageView iconImage;
    private CheckBox likeCheckBox;
    /**
     * Tag under which the rendered body is bound in showDetails and later cleared in onDestroy;
     * both must use the same value.
     */
    private final String richTextTag = "s";
    /**
     * The request codes are compile-time constants, which lets them serve as switch case labels in
     * success and failure.
     */
    private final int likeRequestCode = 1;
    private final int detailsRequestCode = 0;
    private String newsId;
    /**
     * True only while failure unchecks the box, so the change listener returns early instead of
     * treating that change as a user action.
     */
    private boolean resettingLike;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topSearchLayout = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        editorText = (TextView) findViewById(R.id.editor);
        bottomLayout = (RelativeLayout) findViewById(R.id.buttomLayout);
        iconImage = (ImageView) findViewById(R.id.iconImage);
        userName = (TextView) findViewById(R.id.userName);
        time = (TextView) findViewById(R.id.time);
        newsTitle = (TextView) findViewById(R.id.newsTitle);
        newsContent = (TextView) findViewById(R.id.newsContent);
        likeCheckBox = (CheckBox) findViewById(R.id.optCheckBox);
        optNumber = (TextView) findViewById(R.id.OptNumber);
    }

    @Override
    protected void setTopNavi() {
        topSearchLayout.setBackOnClick(this);
        topSearchLayout.setTitle(getString(R.string.news_content), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        newsId = getIntent().getStringExtra("newsId");
        String newsDetailsUrl;
        // When logged in, ApiUrl.USERID and the user key are appended directly after the newsId
        // parameter; otherwise only newsId is sent.
        if (UserState.isLogin()) {
            newsDetailsUrl = "http://203.0.113.10:8081/app/rest/news/details?newsId=" + newsId + ApiUrl.USERID + UserState.getKey();
        } else {
            newsDetailsUrl = "http://203.0.113.10:8081/app/rest/news/details?newsId=" + newsId;
        }
        // A progress dialog is shown, and the response comes back through success or failure with
        // detailsRequestCode.
        RequestManager.getInstance().showDialog(this, getString(R.string.data_get))
                .get(newsDetailsUrl, NewsDetailsBean.class, detailsRequestCode, this, false, null);
    }

    private void showDetails(NewsDetailsBean bean) {
        editorText.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        ImageManager.getInstance().setCircularImage(iconImage, bean.getNewsDetails().getHeadpic());
        userName.setText(bean.getNewsDetails().getZxname());
        time.setText(TimeUtil.getData(bean.getNewsDetails().getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        newsTitle.setText(bean.getNewsDetails().getNewsTitle());
        optNumber.setText(bean.getNewsDetails().getLaudSize() + "");
        // isLike is turned into a string, so this test works whatever its type; only "1" checks
        // the box, and other values leave it as it is. This runs before the listener below is
        // attached, so setting the initial state sends no like request.
        if (StringUtil.compare(bean.getNewsDetails().getIsLike() + "", "1")) {
            likeCheckBox.setChecked(true);
        }
        // Images in the body are clickable and go to ImageClickListener. The same drawable serves
        // as placeholder and error image, and the result is bound to richTextTag.
        RichText.from(bean.getNewsDetails().getNewsText()).autoFix(true).noImage(false).skipCache(false).clickable(true)
                .imageClick(new ImageClickListener()).placeHolder(getResources().getDrawable(R.drawable.imageloader_fail)).error(getResources().getDrawable(R.drawable.imageloader_fail))
                .bind(richTextTag).into(newsContent);
        likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (resettingLike) {
                    return;
                }
                if (isChecked) {
                    SocialApi.getInstance().likeNews(NewsdetailsActivity.this, newsId, 1, NewsdetailsActivity.this);
                } else {
                    // Unliking is not offered: the box is forced back to checked and a toast tells
                    // the user.
                    likeCheckBox.setChecked(true);
                    MyToast.getInstance().toast("暂未开放取消点赞功能");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast to Object selects the RichText.clear overload that takes a tag, releasing what
        // was bound under richTextTag.
        RichText.clear((Object) richTextTag);
    }

    /**
     * The ImageFixCallback hooks are empty, so image loading steps need no handling on this
     * screen.
     */
    @Override
    public void onInit(com.zzhoujay.richtext.ImageHolder richTextView) {

    }

    @Override
    public void onLoading(com.zzhoujay.richtext.ImageHolder richTextView) {
    }

    @Override
    public void onSizeReady(com.zzhoujay.richtext.ImageHolder richTextView, int current, int total) {
    }

    @Override
    public void onImageReady(com.zzhoujay.richtext.ImageHolder richTextView, int current, int total) {
    }

    @Override
    public void onFailure(com.zzhoujay.richtext.ImageHolder richTextView, Exception e) {
    }

    /**
     * Opens the image viewer, started by class name through startIntent, with every image URL and
     * the tapped index. The cast needs the list to be an ArrayList, and the keys "imageUrl" and
     * "posstion" must match what the viewer reads.
     */
    public class ImageClickListener implements OnImageClickListener {

        @Override
        public void imageClicked(List<String> imageUrls, int clickIndex) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrl", (ArrayList<String>) imageUrls);
            bundle.putInt("posstion", clickIndex);
            startIntent("accountransaction.ac.ImageShowActivity", bundle);
        }
    }

    @Override
    public void failure(String msg, int requestCode) {
        switch (requestCode) {
            case likeRequestCode:
                // A failed like reverts the box to unchecked; resettingLike brackets the change so
                // the listener skips it and sends no new request.
                resettingLike = true;
                likeCheckBox.setChecked(false);
                resettingLike = false;
                break;
        }
        // Every failure, details or like, ends with the server message shown as a toast.
        MyToast.getInstance().toast(msg);
    }

    @Override
    public <T extends BaseBean> void success(T bean, int requestCode) {
        Log.i("NewsdetailsActivity", "success: " + bean);
        switch (requestCode) {
            case detailsRequestCode:
                NewsDetailsBean detailsBean = (NewsDetailsBean) bean;
                // A null details bean leaves the views hidden, because showDetails is the only
                // place that makes the editor text and bottom bar visible.
                if (detailsBean != null) {
                    showDetails(detailsBean);
                }
                break;
            case likeRequestCode:
                LikeMoudle.LikeResult result = (LikeMoudle.LikeResult) bean;
                if (result != null) {
                    MyToast.getInstance().toast(result.getMessage());
                    // A count of 0 raises the shown number by one, read back from the label: for
                    // example "12" becomes "13". Any other count leaves the number unchanged, and
                    // the message is shown either way.
                    switch (result.getCount()) {
                        case 0:
                            optNumber.setText((Integer.valueOf(optNumber.getText().toString()) + 1) + "");
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }
}
