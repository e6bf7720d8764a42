/*
 * An EditText that shows a clear icon in its right compound-drawable slot while focused and
 * non-empty. Tapping that icon empties the text. As the user types, every occurrence of
 * filterString is replaced with "**". init registers the view as its own focus listener and text
 * watcher. The hasFoucs flag, set in onFocusChange, gates the icon and filter work in
 * onTextChanged. Helpers add a shake animation, a red error message, and length comparisons
 * against the current text.
 */
package mibeTro.Util.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.dordaro.xdzx.R;

public class MyEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable mClearDrawable;

    //是否获得焦点
    private boolean hasFoucs;
    /**
     * 点击清除图标的回调
     */
    OnTouceClearImage onTouceClearImage;
    /**
     * 过滤字符串
     */
    private String filterString = "私服";

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable: one declared in XML is
        // reused, otherwise R.drawable.delect is loaded. Bounds must be set because
        // setCompoundDrawables draws with the drawable's existing bounds.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.delect);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view installs itself as focus listener, so a later outside call to
        // setOnFocusChangeListener would replace it and stop the icon from tracking focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 点击右侧清除图标时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area runs from where the right compound padding begins to the inner edge
                // of the plain right padding. Example: width 500, total right padding 60, right
                // padding 10 gives 440 < x < 490.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                    if (onTouceClearImage != null) {
                        onTouceClearImage.onClear();
                    }
                }
            }
        }
        // The event is still passed to EditText, so normal touch handling continues after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /*
     * @see
     * android.widget.EditText#setCompoundDrawables(android.graphics.drawable
     * .Drawable, android.graphics.drawable.Drawable, android.graphics.drawable.Drawable,
     * android.graphics.drawable.Drawable)
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Slots 0, 1 and 3 are read back and passed unchanged, so only the right-hand drawable is
        // swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 过滤字符串
     */
    private void filterStr(String str) {
        if (str == null || str.equals("") || str.length() == 0) {
            return;
        }
        if (str.contains(filterString)) {
            // replaceAll treats filterString as a regular expression, so a value containing regex
            // metacharacters would not match literally.
            String str1 = str.replaceAll(filterString, "**");
            // setText fires onTextChanged again. The new text no longer contains filterString, so
            // that second pass changes nothing and the chain ends. The selection is moved to the
            // end because setText resets it.
            this.setText(str1);
            this.setSelection(str1.length());
        }
    }

    /**
     * 输入变化时更新清除图标并过滤字符串
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes while the view is unfocused, such as setText from code, skip both the icon
        // update and the filter.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
            filterStr(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * CycleTimes代表你抖动的次数
     */
    public static Animation shakeAnimation(int CycleTimes) {
        // CycleInterpolator maps time onto a sine wave repeated CycleTimes times. The 10 px offset
        // therefore swings between 10 px left and 10 px right. shakeAnimation(5) gives five swings
        // within the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


    /**
     * 设置EditText的错误提示信息
     */
    public boolean setErrors(String error) {
        // The whole message is wrapped in a red span, so error must not be null. requestFocus
        // moves focus here so the error popup can appear. The return value is always true.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssbu = new SpannableStringBuilder(error);
        ssbu.setSpan(fgcspan, 0, error.length(), 0);
        this.setError(ssbu);
        this.requestFocus();
        return true;
    }

    /**
     * 比较输入的长度
     */
    public boolean compareLength(int count) {
        return getText().length() == count;
    }

    public boolean compareLength(int min, int count) {
        // Both bounds are exclusive: compareLength(2, 6) is true only for lengths 3, 4 and 5.
        return getText().length() > min && getText().length() < count;
    }

    public boolean compareLengthMore(int count) {
        return getText().length() > count;
    }

    public boolean compareLengthLess(int count) {
        return getText().length() < count;
    }

    public void setOnTouceClearImage(OnTouceClearImage onTouceClearImage) {
        this.onTouceClearImage = onTouceClearImage;
    }

    public interface OnTouceClearImage {
        public void onClear();
    }
}
