package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordaro.xdzx.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Stand-in for EaseUI's EaseChatRowText: the built-in row of a text message, laid out on the
 * right for sent messages and on the left for received ones.
 */
public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND
                ? R.layout.ease_row_sent_text : R.layout.ease_row_received_text, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.row_content);
    }

    @Override
    protected void onSetUpView() {
        EMMessageBody body = message.getBody();
        contentView.setText(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "");
    }
}
