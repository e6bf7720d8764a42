/*
 * A vertical LinearLayout that works as an expandable button menu. The child ImageViews declared
 * in it are hidden. A main ImageView appended after them toggles them open and closed with a 500
 * ms alpha and scale animation. The open and close icons come from custom attributes. Nothing is
 * added or wired until initOnbind runs with a non-zero open icon, and only children present at
 * that moment are handled. The main button carries tag -1. Each other child is tagged with its
 * index, which goes to FloatingOnItem.imageOnClick when that child is tapped while its alpha is
 * above zero.
 */
package mibeTro.Util.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordaro.xdzx.R;

/**
 * 仿照fab实现 悬浮
 */

public class MyFloatingAction extends LinearLayout {
    private Context mContext;
    //初始图片
    private int OpendrawableId;
    //关闭图片
    private int CloseDrawableId;
    //是否被打开
    private boolean isOpen;

    //便于打开和关闭
    ImageView imageButton;
    //点击事件
    FloatingOnItem floatingOnItem;


    public MyFloatingAction(Context context) {
        this(context, null);
    }

    public MyFloatingAction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFloatingAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        obtainStyledAttrs(attrs);
    }

    /**
     * 自定义属性
     */
    private void obtainStyledAttrs(AttributeSet attrs) {
        mContext = getContext();
        // Missing attributes give 0. A zero close icon falls back to the open one, so the main
        // button then looks the same in both states.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.imageButton);
        OpendrawableId = typedArray.getResourceId(R.styleable.imageButton_drawable_id, 0);
        CloseDrawableId = typedArray.getResourceId(R.styleable.imageButton_close_drawable_id, 0);
        typedArray.recycle();
        this.setOrientation(VERTICAL);//布局
        setPadding(0, 0, 0, 0);
        if (CloseDrawableId == 0) {
            CloseDrawableId = OpendrawableId;
        }
    }


    /**
     * 该方法用来添加主按钮，即点击按钮后，出现其他按钮的按钮
     */

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addImageButton(int resource) {
        Drawable drawable = mContext.getResources().getDrawable(resource);
        if (drawable != null) {
            imageButton = new ImageView(mContext);
            imageButton.setImageDrawable(drawable);
            imageButton.setBackground(null);
            // Tag -1 marks the main button. The child loop and both animations test for it,
            // swapping its icon instead of animating it.
            imageButton.setTag(-1);
            addView(imageButton);
            //主按钮添加点击事件
            imageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowOpen();
                }
            });
        }

        //对自定义控件的所有子item进行属性设置
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View childAt = getChildAt(i);
            // Any child that is not an ImageView or ImageButton throws
            // Resources.NotFoundException. OpenItem and ColseItem cast every child to ImageView,
            // and this check is what makes that cast hold.
            if (childAt instanceof ImageView || childAt instanceof ImageButton) {

            } else {
                throw new Resources.NotFoundException("子item必须为ImageView 或ImageButton");
            }
            if (childAt.getTag() != null && (int) childAt.getTag() == -1) {
                ((ImageView) childAt).setImageDrawable(mContext.getResources().getDrawable(OpendrawableId));
            } else {
                // Children are numbered by position. With two declared items, tapping the first
                // reports 0 and the second reports 1. The main button is added last with tag -1
                // and is never reported.
                childAt.setTag(i);
                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap closes the menu first. The callback fires only if alpha is above
                        // zero, so an item whose close animation has finished is not reported even
                        // though it still receives the tap.
                        if (isOpen) {
                            ColseItem();
                        }
                        if (floatingOnItem != null && childAt.getAlpha() > 0) {
                            floatingOnItem.imageOnClick((Integer) childAt.getTag());
                        }
                    }
                });
                // Items start GONE and only OpenItem makes them VISIBLE. ColseItem fades them to
                // alpha and scale 0 but leaves them VISIBLE, so they keep their space in the
                // layout.
                childAt.setVisibility(GONE);

            }


        }
    }


    /**
     * 判断显示关闭
     */
    private void isShowOpen() {
        if (isOpen) {
            ColseItem();
        } else {
            OpenItem();
        }

    }

    /**
     * 打开底部item 并进行动画
     */
    private void OpenItem() {
        isOpen = true;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final ImageView imageButton = (ImageView) getChildAt(i);
            if (imageButton.getTag() != null && (int) imageButton.getTag() == -1) {
                imageButton.setImageDrawable(mContext.getResources().getDrawable(CloseDrawableId));
            } else {
                imageButton.setVisibility(VISIBLE);
                // "show" is not an ImageView setter, so the animator serves only as a 0-to-1 value
                // source over 500 ms. The update listener applies that value to alpha and both
                // scales.
                ValueAnimator valueAnimator = ObjectAnimator.ofFloat(imageButton, "show", 0f, 1f).setDuration(500);
                valueAnimator.start();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        imageButton.setAlpha(value);
                        imageButton.setScaleX(value);
                        imageButton.setScaleY(value);
                    }
                });
            }
        }

    }

    /**
     * 关闭底部item 并进行动画
     */
    private void ColseItem() {
        isOpen = false;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final ImageView imageButton = (ImageView) getChildAt(i);
            if (imageButton.getTag() != null && (int) imageButton.getTag() == -1) {
                imageButton.setImageDrawable(mContext.getResources().getDrawable(OpendrawableId));
            } else {
                // Reverse of OpenItem: 1 to 0 over 500 ms. The items end fully transparent and
                // shrunk but stay VISIBLE.
                ValueAnimator valueAnimator = ObjectAnimator.ofFloat(imageButton, "colse", 1f, 0f).setDuration(500);
                valueAnimator.start();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        imageButton.setAlpha(value);
                        imageButton.setScaleX(value);
                        imageButton.setScaleY(value);
                    }
                });


            }

        }
    }

    /**
     * Nothing records that this already ran, so a second call adds another main button and re-tags
     * and rewires the children.
     */
    public void initOnbind(FloatingOnItem floatingOnItem1) {
        floatingOnItem = floatingOnItem1;
        if (OpendrawableId != 0) {
            addImageButton(OpendrawableId);
        }
    }

    public interface FloatingOnItem {
        void imageOnClick(int posstion);
    }


}
