/*
 * Makes a span of text clickable so that a tap opens the user-center screen for one stored user
 * id. The id is passed in a bundle under "userId". A BaseActivity context starts the screen
 * through its own startIntent.
 */
package mibeTro.Util.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import mibeTro.Util.base.BaseActivity;

/**
 * A user name in a text; a tap opens that user's center, as HeadImage does.
 */
public class UserClickableSpan extends ClickableSpan {

    private String userId;
    private Context context;

    public UserClickableSpan(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        // Any other context gets a plain intent with FLAG_ACTIVITY_NEW_TASK, which Android needs
        // when an activity is started from a non-activity context such as the application.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startIntent("com.dorsavia.my.usercenter", bundle);
        } else {
            Intent intent = new Intent("com.dorsavia.my.usercenter");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
