/*
 * Edits an existing goods listing. Read-only fields are filled from an EditGoodsMoudle passed in
 * the intent, and the user manages up to eight images in a 4-column grid. On confirm, the form is
 * copied into that object and handed to PublishPresenter.publish; onSuccess closes the screen.
 * imagePaths holds the picked file paths followed by an "add" marker entry, and once an eighth
 * image takes the marker's place, replaceLast becomes true. Each image change saves previousCount
 * before changing imagePaths, so updateImageGrid can diff the old size against the new one. The
 * back key and the top-left icon both go through a confirmation dialog before finishing.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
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
import com.dorsavia.szsy.community.accountransaction.presenter.PublishPresenter;
import com.dorsavia.szsy.community.accountransaction.moudle.EditGoodsMoudle;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyEditText;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;
import mibeTro.Util.vo.TopSearchLayout;

/**
 * 账号交易发布商品界面
 */

public class EditGoodsActivity extends BaseActivity implements View.OnClickListener, ImageSelectAdapter.ImageSelectListener, MessageCallbacks.MessageListener {

	private ImageView gameIcon;
	private TopSearchLayout topSearch;
	private TextView gameNameView,tradeTypeView,sellModeView,clientView;
	private MyEditText gameNumberEdit,goodsPriceEdit,goodsTitleEdit,describeEdit,gameAccountEdit,qqEdit;
	private TextView confirmButton;
	private PublishPresenter presenter;
	private RecyclerView imageRecycler;
	private ImageSelectAdapter imageAdapter;
	/**
	 * Rebuilt on each submit from imagePaths without the "add" marker.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<>();
	private MyDialog exitDialog;
	private EditGoodsMoudle editGoods;
	/**
	 * Paths in pick order, ending in the "add" marker unless replaceLast is true.
	 */
	private ArrayList<String> imagePaths = new ArrayList<>();
	private boolean replaceLast = false;//是否替换最后的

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
        topSearch = findViewById(R.id.topSearchLayout);
		gameIcon = findViewById(R.id.gameIcon);
		gameNameView = findViewById(R.id.gameName);
		tradeTypeView = findViewById(R.id.transaction_type);
		sellModeView = findViewById(R.id.sell_mode);
		clientView = findViewById(R.id.client);
		gameNumberEdit = findViewById(R.id.transaction_sort_service);
		goodsPriceEdit = findViewById(R.id.goodsPrice);
		goodsTitleEdit = findViewById(R.id.goods_title);
		describeEdit = findViewById(R.id.describe);
		gameAccountEdit = findViewById(R.id.game_Account);
		qqEdit = findViewById(R.id.QQ);
		imageRecycler = findViewById(R.id.image_vr);
		confirmButton = findViewById(R.id.confirm_and_post);

		confirmButton.setOnClickListener(this);
    }
 
    @Override
    protected void setTopNavi() {
        topSearch.getChildView(R.id.top_bar_left_image)
        	.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmExit();
				}
			});
        topSearch.setTitle(getString(R.string.edit_goods), R.id.top_bar_title_name, true);
    }

    @Override
    protected void setData() {
		presenter = new PublishPresenter(this, this);

		//编辑商品是的相关信息
		editGoods = (EditGoodsMoudle) getIntent().getSerializableExtra("editGoodsMoudle");
		if(editGoods!=null){
			fillGoodsInfo();
		}

        //列表形式显示被选中的图片
		imagePaths.add("add");
        updateImageGrid();
    }

	/**
	 * The first call builds the adapter over imagePaths with 4 columns. Later calls diff
	 * previousCount against the current size; because every item counts as the same but with
	 * changed contents, overlapping positions are rebound and the size difference becomes inserts
	 * or removals. For example, 3 to 4 gives 3 changes and 1 insert.
	 */
	private void updateImageGrid() {
		if (imageAdapter == null) {
			imageAdapter = new ImageSelectAdapter(this, imagePaths, this);
			GridLayoutManager manager = new GridLayoutManager(this, 4);
			imageRecycler.setLayoutManager(manager);
			imageRecycler.setAdapter(imageAdapter);
		}else {
			DiffUtil.calculateDiff(new DiffUtil.Callback() {
				@Override
				public int getOldListSize() {
					return previousCount;
				}

				@Override
				public int getNewListSize() {
					return imagePaths.size();
				}

				@Override
				public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
					return true;
				}

				@Override
				public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
					return false;
				}
			}).dispatchUpdatesTo(imageAdapter);
		}
	}

	private void openGallery() {
		// The picker opens only when startGave returns false for the storage permission; request
		// 1023 is matched in onActivityResult.
		if (!startGave(0, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 1023);
		}
	}

	private void fillGoodsInfo() {
		ImageManager.getInstance().setImage(gameIcon, editGoods.getGameIcon());
		gameNameView.setText(editGoods.getGameName());
		tradeTypeView.setText(editGoods.getTradeType());
		sellModeView.setText(editGoods.getTradeWay());
		// Client type "1" or "2" picks the label; any other value leaves clientView as laid out.
		if (StringUtil.compare(editGoods.getClientType(), "1")) {//android
			clientView.setText(getString(R.string.android));
		} else if (StringUtil.compare(editGoods.getClientType(), "2")) {//ios
			clientView.setText(getString(R.string.ios));
		}
	}

	@Override
	public void onAddClick() {
    	openGallery();
	}

	@Override
	public void onPreviewClick(String url) {
		//图片预览 url:图片路径 - 大图预览
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		startActivity(ImageEnlargeActivity.class, bundle, false);
	}

	@Override
	public void onRemoveClick(int position) {
		//点击删除
		previousCount = imagePaths.size();
		imagePaths.remove(position);
		if(!StringUtil.compare(imagePaths.get(imagePaths.size()-1), "add")){
			imagePaths.add("add");
			replaceLast = false;
		}
		updateImageGrid();
	}

	@Override
	public void onClick(View v) {
    	if (v.getId() == R.id.confirm_and_post) {
				// Counts entries including the marker. For example, 3 images plus "add" is 4 and
				// passes, while 2 images plus "add" is 3 and shows the hint.
				if (imagePaths.size() <= 3) {//图片不能少于3张
					MyToast.getInstance().toast(getString(R.string.goods_image_hint));
				} else {//提交-编辑商品
					editGoods.setGameNumber(gameNumberEdit.getText().toString());
					editGoods.setGoodsPrice(goodsPriceEdit.getText().toString());
					editGoods.setGoodsTitle(goodsTitleEdit.getText().toString());
					editGoods.setTemporary(imagePaths);

					editGoods.setGoodsDescribe(describeEdit.getText().toString());
					editGoods.setQqNumber(qqEdit.getText().toString());
					editGoods.setGameAccount(gameAccountEdit.getText().toString());
					selectedPaths.clear();
					// Drops the trailing marker, except when replaceLast is true and all 8 entries
					// are images.
					if (!replaceLast) {
						selectedPaths.addAll(imagePaths);
						selectedPaths.remove(selectedPaths.size() - 1);
					} else {
						selectedPaths.addAll(imagePaths);
					}
					editGoods.setTemporary(selectedPaths);
					presenter.publish(editGoods);
				}
		}
	}

	@Override
	public void onSuccess() {
		finish();
	}

	@Override
	public void onFailure(String errorMsg) {
		MyToast.getInstance().toast(errorMsg);
	}

	/**
	 * Size of imagePaths just before its latest change; read by the DiffUtil callback as the old
	 * list size.
	 */
	private int previousCount;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//选择添加图片
		if (resultCode == Activity.RESULT_OK && requestCode == 1023) {//添加
			String path = getImagePath(data.getData());
			if (StringUtil.compare(path) ) {
				previousCount = imagePaths.size();
				// A size below 8 inserts the path before the marker, so 6 images plus "add"
				// becomes 7 images plus "add". At size 8 with the marker still present, the marker
				// at index 7 is replaced, giving 8 images and replaceLast true. Any other case
				// shows the limit toast.
				if (imagePaths.size() < 8) {
					imagePaths.remove(imagePaths.size() - 1);
					imagePaths.add(path);
					imagePaths.add("add");
					replaceLast = false;
					updateImageGrid();
				} else if (imagePaths.size() == 8 && !replaceLast) {
					imagePaths.remove(7);
					imagePaths.add(path);
					replaceLast = true;
					updateImageGrid();
				} else {
					MyToast.getInstance().toast(getString(R.string.image_MAX_hint));
				}
			}
		}
	}

	/**
	 * A URI with no scheme or a file scheme gives its path. A content URI gives the DATA column of
	 * the first row. Anything else, a null URI, no row, or a missing column returns null.
	 */
	public String getImagePath(Uri uri) {
		String path = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme == null) {
				path = uri.getPath();
			//以 file:// 开头的
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				path = uri.getPath();
			//以 content:// 开头的，比如 content://media/extenral/images/media/17766
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if (columnIndex > -1) {
							path = cursor.getString(columnIndex);
						}
					}
					// Closed whether or not a row was found.
					cursor.close();
				}
			}
		}
		return path;
	}

    private void confirmExit() {
    	// The dialog is built once and reused, but both button listeners are set again on each
    	// call.
    	if (exitDialog == null) {
			exitDialog = new MyDialog(EditGoodsActivity.this, R.layout.view_prompt_operation_dialog);
			exitDialog.setText(R.id.promptContent, getString(R.string.Are_you_sure_abandon_goods_sell));
		}
    	exitDialog.setOnClikc(R.id.operaCancle, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.disMissFail();
			}
		});
    	exitDialog.setOnClikc(R.id.operaConfirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.disMissFail();
				// Hides the keyboard through the back icon's window token before finishing.
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(topSearch.getChildView(R.id.top_bar_left_image).getWindowToken(), 0);
				finish();
			}
		});
    	exitDialog.setDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键时确认是否放弃
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
    	// Back opens the dialog instead of closing the screen; other keys keep their default
    	// handling.
    	return super.onKeyDown(keyCode, event);
    }
	
}
