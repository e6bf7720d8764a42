package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dordaro.xdzx.R;

/**
 * Stand-in for EaseUI's EaseChatInputMenu: a text field with a send button under the messages.
 */
public class EaseChatInputMenu extends LinearLayout {
    private final EditText inputText;
    private ChatInputMenuListener listener;

    /**
     * Only a text field and send button, usable after inflation; EaseUI's menu adds voice, emoji
     * and extend panels and needs init().
     */
    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_input_menu, this);
        inputText = (EditText) findViewById(R.id.input_text);
        findViewById(R.id.input_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputText.getText().toString();
                if (content.trim().length() == 0) {
                    return;
                }
                inputText.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }
}
