/*
 * Binds RegisterActivity's annotated fields to the inflated layout: each id is looked up in
 * source, type-checked and assigned, and unbind nulls the same nine fields. A view that is
 * missing, or of a different class than its field, makes the lookup fail with the quoted field
 * description, so the layout has to supply every id listed here.
 */
package com.dordaro.xdzx.loginOrRegister;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordaro.xdzx.R;
import com.dordaro.xdzx.vo.Input_Password_Layout;

import mibeTro.Util.view.MyEditText;
import mibeTro.Util.vo.TopSearchLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.topSearchLayout = Utils.findRequiredViewAsType(source, R.id.topSearchLayout, "field 'topSearchLayout'", TopSearchLayout.class);
        // Field and id names differ in places: registerbutton comes from R.id.register, and the
        // two password layouts from fristPasswordLayout and againPasswordLayout.
        target.registerbutton = Utils.findRequiredViewAsType(source, R.id.register, "field 'registerbutton'", Button.class);
        target.send_code = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'send_code'", Button.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", MyEditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", MyEditText.class);
        target.inputpassword = Utils.findRequiredViewAsType(source, R.id.fristPasswordLayout, "field 'inputpassword'", Input_Password_Layout.class);
        target.againPassword = Utils.findRequiredViewAsType(source, R.id.againPasswordLayout, "field 'againPassword'", Input_Password_Layout.class);
        target.ipLayout = Utils.findRequiredViewAsType(source, R.id.ipLayout, "field 'ipLayout'", LinearLayout.class);
        target.isConsentIp = Utils.findRequiredViewAsType(source, R.id.isConsentIp, "field 'isConsentIp'", CheckBox.class);
    }

    /**
     * Nulling target before the fields makes a repeated call throw IllegalStateException instead
     * of running twice.
     */
    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topSearchLayout = null;
        target.registerbutton = null;
        target.send_code = null;
        target.phone = null;
        target.code = null;
        target.inputpassword = null;
        target.againPassword = null;
        target.ipLayout = null;
        target.isConsentIp = null;
    }
}
