/*
 * Shows the image URLs passed in the launching intent as swipeable pages with a "current/total"
 * title, and can save the image on the visible page. onCreate reads the URL list and start index,
 * then initViewPager fills the pager and keeps the title in step with page changes. A save goes
 * through checkStoragePermission, loads the bitmap through ImageManager and hands it, together
 * with the handler, to MyFilePaht; any message on the handler re-enables the save button. If
 * permission has to be requested, onRequestPermissionsResult starts the save again.
 */
package com.dorsavia.szsy.community.accountransaction.ac;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.accountransaction.adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.vo.TopSearchLayout;

public class ImageShowActivity extends Activity implements View.OnClickListener {

	private TopSearchLayout topSearchLayout;
	private TextView titleText;
	private TextView saveButton;
	private ViewPager viewPager;
	private ImagePagerAdapter adapter;
	/**
	 * URLs from the "imageUrl" extra; when it is null the pager gets no adapter and the title is
	 * left untouched.
	 */
	private ArrayList<String> imageUrls;
	/**
	 * Zero-based start page from the "posstion" extra, defaulting to 0.
	 */
	private int position;
	/**
	 * Created with the activity, so it runs on the main thread. Any message re-enables the save
	 * button; what 1 toasts that the image already exists, what 2 that the save succeeded, and
	 * other codes only re-enable the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			saveButton.setEnabled(true);
			switch (msg.what) {
			case 1:
				MyToast.getInstance().toast("图片已存在");
				break;
			case 2:
				MyToast.getInstance().toast("保存成功");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageshow);
		topSearchLayout = (TopSearchLayout)findViewById(R.id.topSearchLayout);
		titleText = (TextView) topSearchLayout.getChildView(R.id.top_bar_title_name);
		saveButton = (TextView) findViewById(R.id.save);
		saveButton.setVisibility(View.GONE);
		topSearchLayout.setBackOnClick(this);
		saveButton.setOnClickListener(this);
		topSearchLayout.setBackground(null);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		imageUrls = getIntent().getStringArrayListExtra("imageUrl");
		position = getIntent().getIntExtra("posstion", 0);
		if (imageUrls!=null) {
            titleText.setVisibility(View.VISIBLE);
            // The title shows a one-based index over the count, e.g. position 2 with five URLs
            // gives "3/5".
            titleText.setText((position+1)+"/"+imageUrls.size());
            initViewPager();
        }
	}

	private void initViewPager() {
		adapter = new ImagePagerAdapter(this, imageUrls);
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.px100));
		viewPager.setAdapter(adapter);
		// The pager jumps only when the start index is inside the list; otherwise it stays on page
		// 0.
		if (viewPager.getAdapter().getCount() > position) {
			viewPager.setCurrentItem(position);// 跳转到指定页数
		}
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Page indexes are zero-based, so the first page shows "1/" followed by the size.
				titleText.setText((arg0+1)+"/"+imageUrls.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		
	}

	private void saveImage() {
		if (!checkStoragePermission())
			return;
		
		// The button stays disabled until the handler gets a message or the load fails or returns
		// no bitmap, so repeated taps cannot start overlapping saves.
		saveButton.setEnabled(false);
		// Saves whichever page is showing at tap time, not the start position.
		final String url = imageUrls.get(viewPager.getCurrentItem());
		ImageManager.getInstance().getBit(url, new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
				onBitmapLoaded(resource, transition);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				// A failed load goes through the same path with a null bitmap, so the button is
				// re-enabled and a download failure is toasted.
				onBitmapLoaded(null, null);
			}

			public void onBitmapLoaded(final Bitmap biii, GlideAnimation<? super Bitmap> transition) {
				if (biii != null)
					MyFilePaht.loaderImageUrl(url, biii, handler);
				else {
					saveButton.setEnabled(true);
					MyToast.getInstance().toast("图片下载失败!");
				}
			}
		});
	}

	public boolean checkStoragePermission() {
		boolean check = false;
		// Before API 23, storage permissions are granted at install time, so no runtime check is
		// needed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			check = true;
		} else {
			List<String> list = new ArrayList<>();
			// Only permissions not yet granted are requested, together in one request with code 0;
			// the method then returns false so saveImage stops and waits for
			// onRequestPermissionsResult.
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (list != null && list.size() > 0) {
				String[] perm = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					perm[i] = list.get(i);
				}
				requestPermissions(perm, 0);
				list.clear();
			} else {
				check = true;
			}
		}

		return check;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 0:
			// Only the first result is checked; when it is granted, saveImage runs again and
			// re-checks both permissions before loading.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				saveImage();
			} else {
				MyToast.getInstance().toast("请开启相关手机权限");
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save) {
			saveImage();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending save messages so the handler does not touch the button after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	
	
}
