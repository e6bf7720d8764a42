/*
 * An auto-scrolling banner: a ViewPager of images with a row of indicator dots, filled either from
 * drawable resource ids or from URLs loaded through ImageManager. Each setter rebuilds the dot row
 * and installs a new ImageCycleAdapter, which reads the shared imageCount as its page count, while
 * GuidePageChangeListener recolours the dots on every page change. A Handler-posted runnable
 * advances the pager every time milliseconds and wraps to the first page. It is restarted when
 * scrolling settles or a touch ends, and cancelled on other touches, but only while isRoll is set.
 */
package mibeTro.Util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordaro.xdzx.R;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.DensityUtil;

public class ImageCycleView extends RelativeLayout {
	private static final int YUAN=5;

	private Context mContext;
	private ViewGroup mGroup;
	private ImageCycleViewPageChangeListener pageChangeListener;

	private TextView viewGroup2;
	/**
	 * Scratch reference to the dot being built in the setter loops; mImageViews keeps the real
	 * ones.
	 */
	private ImageView mImageView = null;
	private TextView mTitleView = null;
	/**
	 * One dot per image, filled only when isShowIndex is true, so with a single image its one
	 * entry stays null.
	 */
	private ImageView[] mImageViews = null;

	/**
	 * True only when there is more than one image; it gates dot creation, dot recolouring and
	 * touch-driven timer control.
	 */
	private boolean isShowIndex = true;
	private TextView[] mTitleViews = null;

	private ViewPager mAdvPager = null;
	private ImageCycleAdapter mAdvAdapter;
	/**
	 * Set by stopImageTimerTask and cleared by startImageTimerTask; the runnable reposts itself
	 * only while it is false.
	 */
	private boolean isStop;
	private int time = 3000;
	/**
	 * A value of 1 selects the banner_dian drawables for the dots; any other value selects the
	 * ovla_view_page pair.
	 */
	private int stype = 0;
	/**
	 * Page count shared by the adapter's getCount, the runnable's wrap-around and the click index.
	 */
	private int imageCount = 0;
	/**
	 * Enables auto-scrolling; setImageResources clears it and setHttpImageUrl takes the caller's
	 * value.
	 */
	private boolean isRoll = true;
	/**
	 * Pool of resource-banner page views released by destroyItem and reused by instantiateItem.
	 */
	private ArrayList<ImageView> mImageViewCacheList;

	public ImageCycleView(Context context) {
		super(context);
		mImageViewCacheList = new ArrayList<ImageView>();
		inin(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImageViewCacheList = new ArrayList<ImageView>();
		inin(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ImageCycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mImageViewCacheList = new ArrayList<ImageView>();
		inin(context);
	}

	/**
	 * The layout is inflated directly into this view. The margin cast requires mGroup's layout
	 * params to be RelativeLayout's.
	 */
	private void inin(Context context){
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_ad_cycle_view, this);
		mAdvPager = (ViewPager)findViewById(R.id.adv_pager);
		mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
		mGroup = (ViewGroup)findViewById(R.id.viewGroup);
		viewGroup2 = (TextView)findViewById(R.id.viewGroup2);
		LayoutParams layoutp = (LayoutParams) mGroup.getLayoutParams();
		layoutp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.px18);
		mGroup.setLayoutParams(layoutp);


	}

	/**
	 * 装载图片的监听接口
	 * 
	 */
	public interface ImageCycleViewListener {
		/**
		 * 点击图片事件
		 */
		public void onImageClick(int position, View imageView);
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// When a scroll settles, the timer is rescheduled so the next automatic turn waits a
			// full interval.
			if (state == ViewPager.SCROLL_STATE_IDLE&&isRoll) {
				startImageTimerTask();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// The outside listener gets the raw pager position before the dots are updated.
			if (pageChangeListener!=null) pageChangeListener.pageChangeListener(pos);
			if (isShowIndex) {
				// Positions wrap by dot count; with 4 dots, position 5 highlights dot 1.
				int selectItems = pos % mImageViews.length;
				// 设置图片滚动指示器背景
				if (stype == 1) {
					mImageViews[selectItems]
							.setBackgroundResource(R.drawable.banner_dian_focus);
				} else {
					mImageViews[selectItems]
							.setBackgroundResource(R.drawable.ovla_view_page);
					}
				// Every other dot is reset to the unfocused drawable, so exactly one stays
				// highlighted.
				for (int i = 0; i < mImageViews.length; i++) {
					if (selectItems != i) {
						if (stype == 1) {
							mImageViews[i]
									.setBackgroundResource(R.drawable.banner_dian_blur);
						} else {
							mImageViews[i]
									.setBackgroundResource(R.drawable.ovla_view_page_cancle);
						}
					}
				}
			}
		}
	}

	/**
	 * 设置图片
	 * 
	 * @param resId
	 */
	public void setImageResources(int[] resId, int stype,ImageCycleViewListener imageCycleViewListener) {
		// Rebuilds the dots and the adapter for local drawables. isRoll is cleared at the end, so
		// startImageCycle will not scroll after this call.
		this.stype = stype;
		mGroup.removeAllViews();
		imageCount = resId.length;
		if (imageCount > 1) {
			isShowIndex = true;
		} else {
			isShowIndex = false;
		}

		mImageViews = new ImageView[imageCount];
		mTitleViews = new TextView[imageCount];
		// A 15dp square params object, shared by every dot created in the loop.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 15), //设置大小
				DensityUtil.dip2px(mContext, 15));
		for (int i = 0; i < imageCount; i++) {
			mTitleView = new TextView(mContext);
			mTitleViews[i] = mTitleView;
			if (isShowIndex) {
				mImageView = new ImageView(mContext);
				// Adds a 5dp left gap for dots after the first. Because params is one shared
				// object, the margin is set on that object.
				if (i != 0){
					params.setMargins(DensityUtil.dip2px(mContext, 5), 0,0, 0);
				}
				
				mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				mImageView.setLayoutParams(params);
				mImageViews[i] = mImageView;
				// The first dot starts focused, matching setCurrentItem(0) below.
				if (i == 0) {
					if (this.stype == 1) {
						mImageViews[i]
								.setBackgroundResource(R.drawable.banner_dian_focus);
					} else {
						mImageViews[i]
								.setBackgroundResource(R.drawable.ovla_view_page);
					}
				} else {
					if (this.stype == 1) {
						mImageViews[i]
								.setBackgroundResource(R.drawable.banner_dian_blur);
					} else {
						mImageViews[i]
								.setBackgroundResource(R.drawable.ovla_view_page_cancle);
					}
				}
				mGroup.addView(mImageViews[i]);
			}
		}

		// The resource constructor leaves the adapter's mAdList empty, so pages are served from
		// imageId.
		mAdvAdapter = new ImageCycleAdapter(mContext, resId, imageCycleViewListener);
		mAdvPager.setAdapter(mAdvAdapter);
		mAdvPager.setCurrentItem(0);
		isRoll = false;
	}

	/**
	 * 装填图片数据
	 * 
	 * @param bigImageLoadUrl
	 * @param imageCycleViewListener
	 * @param stype
	 *            0--方格子 1--圆心
	 * @param isRoll
	 */
	public void setHttpImageUrl(ArrayList<String> bigImageLoadUrl,
			ImageCycleViewListener imageCycleViewListener, int stype,
			boolean isRoll) {
		this.stype = stype;
		this.isRoll = isRoll;
		ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();

		// A null list leaves the previous dots and adapter in place; only stype and isRoll change.
		if (null != bigImageLoadUrl) {
			imageCount = bigImageLoadUrl.size();
			mGroup.removeAllViews();
			isShowIndex = imageCount > 1;
			mImageViews = new ImageView[imageCount];
			// WRAP_CONTENT lets each dot's size follow its background drawable. Every dot, the
			// first included, gets the 5dp left margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			for (int i = 0; i < imageCount; i++) {
				if (isShowIndex) {
					mImageView = new ImageView(mContext);
					params.setMargins(DensityUtil.dip2px(mContext, 5), 0,0, 0);
					mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
					mImageView.setLayoutParams(params);
					mImageViews[i] = mImageView;
					if (i == 0) {
						if (this.stype == 1) {
							mImageViews[i]
									.setBackgroundResource(R.drawable.banner_dian_focus);
						} else {
							mImageViews[i]
									.setBackgroundResource(R.drawable.ovla_view_page);
						}
					} else {
						if (this.stype == 1) {
							mImageViews[i]
									.setBackgroundResource(R.drawable.banner_dian_blur);
						} else {
							mImageViews[i]
									.setBackgroundResource(R.drawable.ovla_view_page_cancle);
						}
					}
					mGroup.addView(mImageViews[i]);
				}
				// All page views are built up front, one per URL, filling the pager and stretched
				// with FIT_XY while ImageManager loads into each.
				ImageView imageView = new ImageView(mContext);
				LayoutParams layoutParams = new LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageManager.getInstance().setImage(
						imageView, bigImageLoadUrl.get(i));
				imageViewList.add(imageView);
			}
			// The list-based adapter hands out these exact views by position.
			mAdvAdapter = new ImageCycleAdapter(mContext, imageViewList,
					imageCycleViewListener);
			mAdvPager.setAdapter(mAdvAdapter);
			mAdvPager.setCurrentItem(0);
		}
	}

	public interface ImageCycleViewPageChangeListener {
		public abstract void pageChangeListener(int position);
	}

	public void setPageChangeListener(ImageCycleViewPageChangeListener pageChangeListener){
		this.pageChangeListener = pageChangeListener;
	}

	/**
	 * 开始轮播
	 */
	public void startImageCycle() {
			// Does nothing visible unless isRoll is true, since startImageTimerTask only posts
			// when it is set.
			startImageTimerTask();
	}
	public void pushImageCycle(){
		// Pauses the banner by cancelling the pending turn.
		stopImageTimerTask();
	}
	/**
	 * 开始图片滚动任务
	 */
	private void startImageTimerTask() {

		// Cancelling first keeps repeated starts from queuing the task twice.
		stopImageTimerTask();
		isStop = false;
		// 图片滚动
		if(isRoll)mHandler.postDelayed(mImageTimerTask, time);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
			// Any action other than ACTION_UP, such as down, move or cancel, stops the timer so
			// the banner does not turn under the finger. Lifting the finger restarts it with a
			// full delay.
			if (isShowIndex&&isRoll) {
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					// 开始图片滚动
					startImageTimerTask();
				} else {
					// 停止图片滚动
					stopImageTimerTask();
				}
			}
		// The event is still passed on so the pager can swipe and the page views can receive
		// clicks.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 停止轮播

	 */
	public void stopImageTimerTask() {
		// Removing the callbacks drops every pending run; isStop also keeps a run that is already
		// executing from reposting.
		isStop = true;
		mHandler.removeCallbacks(mImageTimerTask);
	}

	/**
	 * Created with the constructing thread's looper, normally the UI thread, so the task can touch
	 * the pager.
	 */
	private Handler mHandler = new Handler();

	/**
	 * 图片自动轮播Task
	 */
	private Runnable mImageTimerTask = new Runnable() {

		@Override
		public void run() {
			// The pager advances and wraps around: with 3 images on page 2, (2 + 1) % 3 = 0
			// returns to the first page. With one image or none, the task stops without reposting.
			if (mImageViews != null&&imageCount>1) {
				// 下标等于图片列表长度说明已滚动到下一轮
				mAdvPager.setCurrentItem((mAdvPager.getCurrentItem() + 1)
						% imageCount);
				if (!isStop) {
					mHandler.postDelayed(mImageTimerTask, time);
				}
			}
		}
	};


	/**
	 * 
	 * 轮播图片适配器
	 * 
	 */
	private class ImageCycleAdapter extends PagerAdapter {

		/** 图片视图缓存列表 */
		private List<ImageView> mAdList = new ArrayList<ImageView>();
		/**
		 * Set only by the resource constructor; the URL constructor replaces mAdList instead.
		 */
		private int[] imageId = null;
		private Context mContext;
		private ImageCycleViewListener mImageCycleViewListener;

		public ImageCycleAdapter(Context context, List<ImageView> adList,
				ImageCycleViewListener imageCycleViewListener) {
			mContext = context;
			mAdList = adList;
			mImageCycleViewListener = imageCycleViewListener;
		}

		public ImageCycleAdapter(Context context, int[] resId,
				ImageCycleViewListener imageCycleViewListener) {
			mContext = context;
			imageId = resId;
			mImageCycleViewListener = imageCycleViewListener;
		}

		@Override
		public int getCount() {

			 // Reads the outer imageCount rather than a list length, so it follows whatever the
			 // last setter stored.
			 return imageCount;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key.
			if (arg0 == arg1) {
				return true;
			}
			return false;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			ImageView imageView = null;
			// For URL banners, each page takes the prebuilt view for its position from mAdList.
			if (mAdList != null && mAdList.size() > 0) {
				
				if (mAdList.isEmpty()) {
					imageView = new ImageView(mContext);
					LayoutParams layoutParams = new LayoutParams(
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					imageView.setLayoutParams(layoutParams);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				} else {
					imageView = mAdList.get(position);
				}
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mImageCycleViewListener != null) {
								// The reported index is taken modulo imageCount; the zero check
								// avoids a division by zero.
								if (imageCount!=0)
									mImageCycleViewListener.onImageClick(position %imageCount, v);
								else
									mImageCycleViewListener.onImageClick(position, v);
							}
						}
					});
				container.addView(imageView);

			} else if (imageId != null) {
				// Reuses a view pooled by destroyItem when one is available; otherwise it builds a
				// new one. Either way it gets a fresh listener bound to this position.
				if (mImageViewCacheList.isEmpty()) {
				imageView = new ImageView(mContext);
					LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				} else {
					imageView = mImageViewCacheList.remove(0);
				}
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mImageCycleViewListener != null) {
								if (imageCount!=0)
									mImageCycleViewListener.onImageClick(position %imageCount, v);
								else
									mImageCycleViewListener.onImageClick(position, v);
							}
						}
					});
				container.addView(imageView);

				// The drawable is set on every reuse, because a pooled view still shows the image
				// from its earlier page.
				imageView.setImageResource(imageId[position]);
			} else {
				imageView = new ImageView(mContext);
				imageView.setImageResource(imageId[position]);
			}

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			// Only resource-banner views are returned to the pool; URL page views stay in mAdList
			// and are added back by position.
			mAdvPager.removeView(view);
			// A released resource view goes back into the cache pool; URL banners keep every page
			// view in mAdList.
			if (imageId != null) {
				mImageViewCacheList.add(view);
			}
		}
	}
}
