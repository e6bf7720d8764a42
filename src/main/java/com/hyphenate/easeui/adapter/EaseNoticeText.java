/*
 * Builds the content of a system-notice chat row. onFindViewById looks up the TextView and enables
 * link taps, and onSetUpView fills it. onSetUpView takes the notice text from the JSON attribute,
 * falling back to the text body, then may append a clickable label chosen by the message type.
 * contentView is set only in onFindViewById, so onSetUpView needs that step to have run first.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordaro.xdzx.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.onclick.NoticeGameClickableSpan;
import com.hyphenate.easeui.onclick.NoticePackageClickableSpan;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import mibeTro.Util.util.StringUtil;

/**
 * Chat row of a system notice. It shows the notice text (the "noticeContent" of the message's
 * "jsonObject" attribute, else the message text) and, when the notice is about a game or a gift
 * package (attribute "messageType" "game" or "package" with its id in "serviceId"), a link that
 * opens it.
 */
public class EaseNoticeText extends EaseChatRow {
    private TextView contentView;

    public EaseNoticeText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_notice, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.row_content);
        // Without LinkMovementMethod the ClickableSpan appended in onSetUpView would be drawn but
        // would not react to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onSetUpView() {
        String text = null;
        String json = message.getStringAttribute("jsonObject", null);
        if (StringUtil.compare(json)) {
            try {
                JSONObject notice = JSONObject.parseObject(json);
                text = notice == null ? null : notice.getString("noticeContent");
            } catch (RuntimeException e) {
                // A malformed JSON string makes parseObject throw; catching it sends the row to
                // the body text below instead of failing.
                text = null;
            }
        }
        // Reached when the attribute is absent, cannot be parsed or has no noticeContent. A
        // non-text body gives an empty string, so the builder is never built from null.
        if (!StringUtil.compare(text)) {
            EMMessageBody body = message.getBody();
            text = body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String type = message.getStringAttribute("messageType", null);
        String serviceId = message.getStringAttribute("serviceId", null);
        // With no serviceId no link is added; a type other than "game" or "package" also leaves
        // link null.
        if (StringUtil.compare(serviceId)) {
            Object link = null;
            if (StringUtil.compare(type, "game")) {
                link = new NoticeGameClickableSpan(context, serviceId);
            } else if (StringUtil.compare(type, "package")) {
                link = new NoticePackageClickableSpan(context, serviceId);
            }
            if (link != null) {
                // start is read before the append so the span covers only the label. For example,
                // a 10-character text followed by a 4-character label gets a span from 10 to 14.
                int start = builder.length();
                builder.append(context.getString(R.string.notice_link));
                builder.setSpan(link, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        contentView.setText(builder);
    }
}
