/*
 * Lets a seller edit a listed goods item passed in under the "newGoodsBean" extra and publish it
 * again. setData fills the fixed attributes and editable fields from that bean, splits its
 * comma-separated screenshot string into imagePaths, and shows the paths in a four-column grid.
 * imagePaths is shared by the grid adapter and by the pick, remove and submit paths. It ends with
 * an "add" placeholder unless eight real images are held, which imageLimitReached records. On
 * confirm, the field texts and the image list without its placeholder go into an EditGoodsMoudle
 * that the presenter publishes; the activity then receives onSuccess or onFailure as the
 * presenter's MessageListener.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;


import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.ac.ImageEnlargeActivity;
import com.dorsavia.szsy.community.accountransaction.adapter.ImageSelectAdapter;
import com.dorsavia.szsy.community.accountransaction.callback.MessageCallbacks;
import com.dorsavia.szsy.community.accountransaction.bean.NewsGoodsBean;
import com.dorsavia.szsy.community.accountransaction.moudle.EditGoodsMoudle;
import com.dorsavia.szsy.community.accountransaction.presenter.EditGoodsPresenter;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 再编辑商品
 */

public class AgainEditGoodsActivity extends BaseActivity implements View.OnClickListener,
        ImageSelectAdapter.ImageSelectListener, MessageCallbacks.MessageListener {

    private TopSearchLayout topBar;
    // 游戏图标
    private ImageView gameIcon;
    private TextView gameName;
    private TextView transactionType;
    private TextView sellMode;
    private TextView client;
    private MyEditText transactionService;
    private MyEditText goodsPrice;
    private MyEditText goodsTitle;
    private MyEditText goodsDescribe;
    private MyEditText gameAccount;
    private MyEditText qqNumber;
    private TextView confirmButton;
    /**
     * Holds the fixed attributes copied in fillGoodsData together with the edited values read in
     * onClick; this one object is what presenter.publish receives.
     */
    private EditGoodsMoudle editGoodsModel;
    /**
     * Stays null when the extra is missing, in which case no fields are filled and no goods id is
     * set on submit.
     */
    private NewsGoodsBean.NewGoodsBean goodsBean;
    private EditGoodsPresenter presenter;

    private RecyclerView imageList;
    private ImageSelectAdapter imageAdapter;
    // 商品的图片
    private ArrayList<String> imagePaths = new ArrayList<>();
    // 编辑商品提交到服务器的图片地址
    private ArrayList<String> temporaryPaths = new ArrayList<>();
    // 是否已有八张图片（此时列表末尾没有添加按钮）
    private boolean imageLimitReached = false;
    // 修改前图片列表的长度，用于局部刷新适配器
    private int previousImageCount;

    /**
     * Created on the first showExitDialog call and reused after that.
     */
    private MyDialog promptDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_goods;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        topBar = (TopSearchLayout) findViewById(R.id.topSearchLayout);
        gameIcon = (ImageView) findViewById(R.id.gameIcon);
        gameName = (TextView) findViewById(R.id.gameName);
        transactionType = (TextView) findViewById(R.id.transaction_type);
        sellMode = (TextView) findViewById(R.id.sell_mode);
        client = (TextView) findViewById(R.id.client);
        transactionService = (MyEditText) findViewById(R.id.transaction_sort_service);
        goodsPrice = (MyEditText) findViewById(R.id.goodsPrice);
        goodsTitle = (MyEditText) findViewById(R.id.goods_title);
        goodsDescribe = (MyEditText) findViewById(R.id.describe);
        gameAccount = (MyEditText) findViewById(R.id.game_Account);
        qqNumber = (MyEditText) findViewById(R.id.QQ);
        imageList = (RecyclerView) findViewById(R.id.image_vr);
        confirmButton = (TextView) findViewById(R.id.confirm_and_post);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void setTopNavi() {
        topBar.getChildView(R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        topBar.setTitle(getString(R.string.edit_goods), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
        // The presenter gets this activity both as context and as the listener for onSuccess and
        // onFailure.
        presenter = new EditGoodsPresenter(this, this);
        editGoodsModel = new EditGoodsMoudle();
        goodsBean = (NewsGoodsBean.NewGoodsBean) getIntent().getSerializableExtra("newGoodsBean");
        if (goodsBean != null) {
            fillGoodsData();
        }

        // The placeholder is appended after fillGoodsData has run, so it always follows any loaded
        // screenshots. When a bean was loaded, fillGoodsData has already built the adapter, so
        // this call takes the diff branch with previousImageCount still at its default of zero.
        imagePaths.add("add");
        refreshImageGrid();
    }

    /**
     * 刷新图片列表
     */
    private void refreshImageGrid() {
        // The first call creates the adapter and grid; every later call only dispatches a diff.
        if (imageAdapter == null) {
            imageAdapter = new ImageSelectAdapter(this, imagePaths, this);
            // 网格布局
            final GridLayoutManager manager = new GridLayoutManager(this, 4);
            imageList.setLayoutManager(manager);
            imageList.setAdapter(imageAdapter);
        } else {
            // 使用DiffUtil局部刷新RecyclerView
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new DiffUtil.Callback() {
                        // 源数据里的size
                        @Override
                        public int getOldListSize() {
                            // The old size comes from previousImageCount, so each caller must
                            // store the size before it changes imagePaths; otherwise the diff
                            // would measure the already changed list against itself.
                            return previousImageCount;
                        }

                        //   添加移除之后的size
                        @Override
                        public int getNewListSize() {
                            return imagePaths.size();
                        }

                        // 源数据和新数据 是否是同一个数据
                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            // Every pair counts as the same item with changed content, so all
                            // matched positions are rebound and only the size difference turns
                            // into insertions or removals.
                            return true;
                        }

                        // 源数据和新数据，内容是否相同  用于查找哪些项目已被修改
                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            return false;
                        }
                    });
            // 运用 update
            diffResult.dispatchUpdatesTo(imageAdapter);
        }
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // 检查权限
        boolean gave = startGave(0, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker is only launched when startGave returns false.
        if (!gave) {
            // 跳转到选择图片
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // 1023 is the request code that onActivityResult checks before reading the picked
            // image.
            startActivityForResult(intent, 1023);
        }
    }

    /**
     * 填充商品数据
     */
    private void fillGoodsData() {
        ImageManager.getInstance().setImage(gameIcon, goodsBean.getGameLogo());
        gameName.setText(goodsBean.getGameName());
        transactionType.setText(goodsBean.getTradeType());
        sellMode.setText(goodsBean.getTradeWay());
        // Client type "1" shows Android and "2" shows iOS; any other value leaves the client view
        // with the text from the layout.
        if (StringUtil.compare(goodsBean.getClientType(), "1")) {
            client.setText(getString(R.string.android));
        } else if (StringUtil.compare(goodsBean.getClientType(), "2")) {
            client.setText(getString(R.string.ios));
        }
        transactionService.setText(goodsBean.getGameNumber());
        // 商品定价
        goodsPrice.setText(goodsBean.getGoodsPrice() + "");
        // 商品标题
        goodsTitle.setText(goodsBean.getGoodsTitle());
        // 商品描述
        goodsDescribe.setText(goodsBean.getGoodsDescribe());
        gameAccount.setText(goodsBean.getGameAccount());
        qqNumber.setText(goodsBean.getQqNumber());
        // 进来取出图片路径
        String goodsPrintscreen = goodsBean.getGoodsPrintscreen() == null ? "" : goodsBean.getGoodsPrintscreen();
        // Empty pieces are skipped, so "a.jpg,,b.jpg" adds a.jpg and b.jpg, and a null or empty
        // string adds no image.
        String[] ss = goodsPrintscreen.split(",");
        if (ss != null && ss.length > 0) {
            for (String path : ss) {
                if (!path.isEmpty()) {
                    imagePaths.add(path);
                }
            }
        } else {
            imagePaths.add(goodsPrintscreen);
        }
        // These attributes cannot be edited on this screen, so they are copied straight from the
        // bean; the editable values are read from the views in onClick.
        editGoodsModel.setGameName(goodsBean.getGameName());
        editGoodsModel.setTradeType(goodsBean.getTradeType());
        editGoodsModel.setTradeWay(goodsBean.getTradeWay());
        editGoodsModel.setClientType(goodsBean.getClientType());
        refreshImageGrid();
    }


    /**
     * 添加图片
     */
    @Override
    public void onAddClick() {
        pickImage();
    }

    /**
     * 预览图片
     */
    @Override
    public void onPreviewClick(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivity(ImageEnlargeActivity.class, bundle, false);
    }

    /**
     * 移除图片
     */
    @Override
    public void onRemoveClick(int position) {
        // Example: with eight photos and no placeholder, removing one leaves seven real entries
        // whose last is not "add", so the placeholder is appended again and the limit flag is
        // cleared. With fewer photos the trailing "add" survives and nothing is appended.
        previousImageCount = imagePaths.size();
        imagePaths.remove(position);
        if (!StringUtil.compare(imagePaths.get(imagePaths.size() - 1), "add")) {
            imagePaths.add("add");
            imageLimitReached = false;
        }
        refreshImageGrid();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_and_post) {
            // Text is read at submit time, so edits made after fillGoodsData are the ones that are
            // sent.
            editGoodsModel.setGameNumber(transactionService.getText().toString());
            editGoodsModel.setGoodsPrice(goodsPrice.getText().toString());
            editGoodsModel.setGoodsTitle(goodsTitle.getText().toString());
            editGoodsModel.setGoodsDescribe(goodsDescribe.getText().toString());
            editGoodsModel.setQqNumber(qqNumber.getText().toString());
            if (goodsBean != null) {
                editGoodsModel.setGoodsId(goodsBean.getGoodsId());
            }
            editGoodsModel.setGameAccount(gameAccount.getText().toString());
            // Cleared on each submit so that paths from an earlier attempt are not sent twice.
            temporaryPaths.clear();
            // 未满八张时去掉末尾的添加按钮
            if (!imageLimitReached) {
                // Example: three photos plus "add" give four entries, and dropping the last leaves
                // the three photos. At the limit all eight entries are real and are sent as they
                // are.
                temporaryPaths.addAll(imagePaths);
                temporaryPaths.remove(temporaryPaths.size() - 1);
            } else {
                temporaryPaths.addAll(imagePaths);
            }
            editGoodsModel.setTemporary(temporaryPaths);
            editGoodsModel.setGameId(null);
            presenter.publish(editGoodsModel);
        }
    }

    @Override
    public void onSuccess() {
        // Result code 500 together with the intent is what the calling screen receives before this
        // one closes.
        setResult(500, new Intent(this, ConsignmentActivity.class));
        finish();
    }

    @Override
    public void onFailure(String error) {
        // The failure text from the presenter is shown as it is, and the form stays open for
        // another try.
        MyToast.getInstance().toast(error);
    }


    /**
     * 选择的照片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择图片返回
        if (resultCode == RESULT_OK && requestCode == 1023) {
            // 图片路径
            final String path = getPathFromUri(data.getData());
            // 路径不为空
            if (StringUtil.compare(path)) {
                // 记录之前imagesPaths的size,用于局部刷新
                previousImageCount = imagePaths.size();
                /**当前size小于8,则移除最后一个添加新图后再添"add" */
                if (imagePaths.size() < 8) {
                    // Example: two photos plus "add" give size three; the placeholder is taken
                    // off, the new path is added and "add" goes back on the end, so the size
                    // becomes four.
                    imagePaths.remove(imagePaths.size() - 1);
                    imagePaths.add(path);
                    imagePaths.add("add");
                    imageLimitReached = false;
                    refreshImageGrid();
                } else if (imagePaths.size() == 8 && !imageLimitReached) {
                    // Size eight without the flag means seven photos plus "add"; index 7 is the
                    // placeholder, and replacing it with the new path fills all eight slots with
                    // no add button. Any other size of eight or more only shows the limit toast.
                    imagePaths.remove(7);
                    imagePaths.add(path);
                    imageLimitReached = true;
                    refreshImageGrid();
                } else {
                    MyToast.getInstance().toast(getString(R.string.image_MAX_hint));
                }
            }
        }
    }

    /**
     * 获取图片的路径
     */
    public String getPathFromUri(Uri uri) {
        // Returns null for a null uri, for a scheme other than file or content, or when the
        // content query gives no row or no DATA column; onActivityResult then adds nothing.
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                // 文件的绝对路径
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                // 获取图片路径
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // For content URIs the file path is read from the media store's DATA column of the
                // first row.
                String[] filePathColumn = {MediaStore.Images.ImageColumns.DATA};
                // 游标查询
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                // The cursor is closed whenever it is non-null, whether or not a row was found.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    // 释放查询结果
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * 退出对话框
     */
    private void showExitDialog() {
        if (promptDialog == null) {
            promptDialog = new MyDialog(this, R.layout.view_prompt_operation_dialog);
            promptDialog.setText(R.id.promptContent, getString(R.string.Are_you_sure_abandon_goods_sell));
        }
        // The listeners are set again on every show, so each button runs the handlers given here.
        promptDialog.setOnClikc(R.id.operaCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.disMissFail();
            }
        });
        promptDialog.setOnClikc(R.id.operaConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.disMissFail();
                // The soft keyboard is hidden through the top bar's window token before finish, so
                // it does not stay up after the screen closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(topBar.getChildView(R.id.top_bar_left_image).getWindowToken(), 0);
                finish();
            }
        });
        promptDialog.setDialog();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit dialog instead of closing. Other keys keep their default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
