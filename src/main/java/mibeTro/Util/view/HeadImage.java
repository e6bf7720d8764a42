/*
 * An ImageView that, once given a user id, opens the user-center screen on click by passing a
 * Bundle holding that id to the hosting BaseActivity's startIntent.
 */
package mibeTro.Util.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import mibeTro.Util.base.BaseActivity;

public class HeadImage extends ImageView {
    private String userId;
    public HeadImage(Context context) {
        super(context);
    }

    public HeadImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUserId(String userId){
        this.userId=userId;
        // A new listener is attached on each call, and it reads userId when the click happens. The
        // view's context must be a BaseActivity or the cast in onClick throws. A null id only logs
        // an error.
        this.setOnClickListener(new UserCenterClickListener());
    }

    private class UserCenterClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            if (userId!=null){
                Bundle bundle=new Bundle();
                bundle.putString("userId",userId);
                ((BaseActivity)getContext()).startIntent("com.dorsavia.my.usercenter",bundle);
            }else {
                Log.e("userId Error","Please set userId");
            }
        }
    }
}
