/*
 * Header bar for the game screens. After onBind, a tap on the search field opens the game search
 * screen. A tap on the message icon first runs the bound MessageImageOnlick, then opens the
 * message list when the user is logged in, or starts the login intent action otherwise. An unread
 * count is raised by addNumber, reset by the default listener of onBind(), and written to the
 * badge by showNumber. onBind must come after the child views are inflated, since initView looks
 * them up by id, and the context must be a BaseActivity because the click handlers cast it.
 */
package com.dordaro.xdz.game.vo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.ac.NewsMessageActivity;
import com.dordaro.xdz.game.ac.SearchGameActivity;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyEditText;

/**
 * 游戏界面的头部局
 */
public class GameTopLayout extends LinearLayout{
    private Context mContext;
    private MyEditText myEditText;
    private MessageImageOnlick messageImageOnlick;//消息监听回调
    private int unreadNumber;//未读消息数
    public GameTopLayout(Context context) {
        this(context,null);
    }

    public GameTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GameTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.color.zt);
    }

    /**
     * Called only from onBind; a missing myEditText or top_bar_left_image view makes the
     * setOnClickListener calls fail with a NullPointerException.
     */
    private void initView(){
        myEditText= (MyEditText) findViewById(R.id.myEditText);
        myEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).startActivity(SearchGameActivity.class,null,false);
            }
        });
        findViewById(R.id.top_bar_left_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the login check, so with the default onBind() the badge
                // clears even when the tap leads to the login screen.
                if(messageImageOnlick!=null){
                    messageImageOnlick.onImageClick();
                }
                if(UserState.isLogin()){
                    ((BaseActivity) mContext).startActivity(NewsMessageActivity.class,null,false);
                }else {
                    ((BaseActivity) mContext).startIntent("com.dordaro.xdzx.login",null);
                }
            }
        });
    }

    public void onBind(MessageImageOnlick messageImageOnlick){
        // Kept for the click handlers, which cast it to BaseActivity to start screens.
        mContext = getContext();
        this.messageImageOnlick = messageImageOnlick;
        initView();
    }

    /**
     * Binds the header with the unread badge as the message listener: opening the messages
     * clears the badge.
     */
    public void onBind(){
        onBind(new MessageImageOnlick() {
            @Override
            public void onImageClick() {
                unreadNumber = 0;
                showNumber();
            }
        });
    }

    /**
     * 新消息数加一, shown on the badge over the message icon. Safe before onBind.
     */
    public void addNumber(){
        unreadNumber++;
        showNumber();
    }

    private void showNumber(){
        TextView messageNumber = (TextView) findViewById(R.id.top_bar_message_number);
        if (messageNumber != null) {
            // Counts above 99 show as "99+": 150 shows "99+" and 7 shows "7". A zero count hides
            // the badge, and nothing happens when the layout has no badge view.
            messageNumber.setText(unreadNumber > 99 ? "99+" : unreadNumber + "");
            messageNumber.setVisibility(unreadNumber > 0 ? VISIBLE : GONE);
        }
    }

    /**
     * 头部的消息监听回调
     */
    public interface MessageImageOnlick{
        void onImageClick();//消息按钮的监听回调
    }
}
