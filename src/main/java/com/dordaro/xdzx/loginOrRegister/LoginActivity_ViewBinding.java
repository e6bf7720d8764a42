/*
 * Connects LoginActivity's annotated view fields to the inflated layout: the constructor looks up
 * each id in source, checks the view's type and stores it on the activity, and unbind later clears
 * the same six fields. A lookup whose view is missing or of another class fails with the quoted
 * field description, so the layout has to supply every id listed.
 */
package com.dordaro.xdzx.loginOrRegister;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordaro.xdzx.R;
import com.dordaro.xdzx.vo.Input_Password_Layout;

import mibeTro.Util.view.MyEditText;
import mibeTro.Util.vo.TopSearchLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.topSearchLayout = Utils.findRequiredViewAsType(source, R.id.topSearchLayout, "field 'topSearchLayout'", TopSearchLayout.class);
        target.loginbutton = Utils.findRequiredViewAsType(source, R.id.login, "field 'loginbutton'", Button.class);
        target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", MyEditText.class);
        target.inputpassword = Utils.findRequiredViewAsType(source, R.id.inputpassword, "field 'inputpassword'", Input_Password_Layout.class);
        target.failPassword = Utils.findRequiredViewAsType(source, R.id.failPassword, "field 'failPassword'", TextView.class);
        target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", TextView.class);
    }

    /**
     * The target reference is nulled before the fields, so a second call finds null and throws
     * IllegalStateException instead of clearing twice.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topSearchLayout = null;
        target.loginbutton = null;
        target.user = null;
        target.inputpassword = null;
        target.failPassword = null;
        target.register = null;
    }
}
