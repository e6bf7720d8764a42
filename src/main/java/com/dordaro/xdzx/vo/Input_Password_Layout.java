/*
 * Shows a password field with a show-password checkbox that is visible only while the field holds
 * text. Listeners are set up in onBind, which looks up the two child views by id on the first
 * call, so getPassword works only after onBind has run. Ticking the box switches the input type
 * between visible and hidden password text and keeps the cursor at the end. Clearing the field
 * through MyEditText's clear action also hides the box.
 */
package com.dordaro.xdzx.vo;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dordaro.xdzx.R;

import mibeTro.Util.base.BaseLinearLayout;
import mibeTro.Util.view.MyEditText;

public class Input_Password_Layout extends BaseLinearLayout {

    private MyEditText initPasswordViews;
    private CheckBox showPasswordCheckBox;

    /**
     * Passes null attributes to the two-argument constructor.
     */
    public Input_Password_Layout(Context context) {
        this(context, null);
    }

    public Input_Password_Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Input_Password_Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The child views are looked up only on the first call, and later calls reuse them.
     */
    private void initListeners() {

        if (initPasswordViews == null) {
            initPasswordViews = (MyEditText) findViewById(R.id.password);
            showPasswordCheckBox = (CheckBox) findViewById(R.id.isShowPassword);
        }

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    initPasswordViews.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);//显示密码
                }else {
                    initPasswordViews.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);//隐藏密码
                }
                // Puts the cursor back at the end of the text, since changing the input type can
                // move it, and uses 0 when there is no text.
                initPasswordViews.setSelection(initPasswordViews.getText() == null ? 0 : initPasswordViews.getText().length());
            }
        });
        initPasswordViews.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character shows the checkbox, and an empty field hides it.
                if (s.length() > 0) {
                    showPasswordCheckBox.setVisibility(VISIBLE);
                } else {
                    showPasswordCheckBox.setVisibility(GONE);
                }
            }
        });
        // MyEditText's clear action empties the field, so the checkbox is hidden here as well.
        initPasswordViews.setOnTouceClearImage(new MyEditText.OnTouceClearImage() {
            @Override
            public void onClear() {
                showPasswordCheckBox.setVisibility(GONE);
            }
        });

    }

    @Override
    public void onBind(Object object) {
        initListeners();
    }

    /**
     * Throws NullPointerException if onBind has not run yet, because the field is only found
     * there.
     */
    public String getPassword() {
        return initPasswordViews.getText().toString();
    }
}
