/*
 * Butter Knife binding for MainActivity. The constructor looks up the radio group and pager in the
 * given view and assigns them to the activity's fields, failing if either is missing or of the
 * wrong type; unbind nulls both fields and its own reference.
 */
package com.dordaro.xdzx;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    public MainActivity_ViewBinding(MainActivity activity, View view) {
        this.activity = activity;
        activity.myRadioGroup = Utils.findRequiredViewAsType(view, R.id.myRadioGroup, "field 'myRadioGroup'",mibeTro.Util.view.MyRadioGroup.class);
        activity.noslideViewpage = Utils.findRequiredViewAsType(view, R.id.noslideViewpage, "field 'noslideViewpage'",mibeTro.Util.view.NoslideViewpage.class);
    }

    @Override
    public void unbind() {
        MainActivity activity = this.activity;
        // A second unbind finds the reference already null and throws.
        if (activity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.myRadioGroup = null;
        activity.noslideViewpage = null;
    }
}
