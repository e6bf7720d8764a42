/*
 * Makes a piece of text into a link that opens the game-package info screen for a stored package
 * id, with no network request. It is drawn in link color without an underline.
 */
package com.hyphenate.easeui.onclick;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import mibeTro.Util.base.BaseActivity;

public class NoticePackageClickableSpan extends ClickableSpan  {
    private Context mContext;
    private String packagesId;



    public NoticePackageClickableSpan(Context mContext, String packagesId) {
        this.mContext = mContext;
        this.packagesId = packagesId;

    }

    @Override
    public void onClick(View widget) {
        // The id is sent under "giftsId" with the "other" flag. The cast below fails unless the
        // context is a BaseActivity.
        Bundle bundle = new Bundle();
        bundle.putBoolean("other",true);
        bundle.putString("giftsId",packagesId);
        ((BaseActivity)mContext).startIntent("com.dordaro.xdz.game.functionalmodule.foruminfo.ac.gamepackageInfo",bundle);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
