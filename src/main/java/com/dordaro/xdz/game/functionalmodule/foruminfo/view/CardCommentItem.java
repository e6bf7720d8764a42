/*
 * Shows one reply to a card post as a LinearLayout and lets the user page through that reply's
 * sub-comments in place. bindReply must run first, because it stores the context, postId and
 * replyId that every later load request reads. Tapping the row under the reply requests page 1
 * through CardRequests.loadCardPosts, with this view as callback. success then replaces all
 * children with the loaded posts plus a "more" row, and tapping that row requests the next page.
 * The page field is shared by the click handlers and the callbacks: a failure or an empty result
 * steps it back one.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CardCommentList;
import com.dordaro.xdz.game.functionalmodule.foruminfo.bean.CommentCartCommentItemBean;
import com.dordaro.xdz.game.functionalmodule.foruminfo.request.CardRequests;

import mibeTro.Util.base.BaseBean;
import mibeTro.Util.http.api.RequestManager;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;
import mibeTro.Util.util.UserClickableSpan;
import mibeTro.Util.view.MyToast;

/**
 * @Description 卡评论列表的条目
 */

public class CardCommentItem extends LinearLayout implements RequestManager.RequestCallback {

    //页数，一页显示条数
    private final int requestCode = 10;
    /**
     * Current page. The first-row click resets it to 1, the "more" click raises it before
     * requesting, and failure or an empty success lowers it again so the next tap asks for the
     * same page.
     */
    private int page = 1;
    /**
     * Page size sent with every load request.
     */
    private final int pageSize = 20;

    private String postId;
    private Context context;
    private String replyId;

    public CardCommentItem(Context context) {
        super(context);
    }

    public CardCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardCommentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the ids the click handlers need later, then builds the rows. The context given here
     * is used for inflation and later toasts, while the clickable nickname span uses getContext()
     * from the constructor.
     */
    public void bindReply(Context context, CardCommentList.ReplycardsBean commentBean, String postId) {
        this.context = context;
        this.postId = postId;
        this.replyId = commentBean.getReplycardId();
        addReplyView(commentBean);
    }

    private void addReplyView(CardCommentList.ReplycardsBean commentBean) {
        // Clears earlier children so rebinding does not stack rows; when the reply content is null
        // the item stays empty.
        removeAllViews();
        if (commentBean.getReplyContent() == null)
            return;
        View view = LayoutInflater.from(context).inflate(R.layout.view_cardcomment_item_layout, null);
        TextView replyTextView = view.findViewById(R.id.query_more_comment);
        ImageView delectImage = view.findViewById(R.id.delect);
        String data = TimeUtil.getData(commentBean.getReplycardTime(), "MM-dd HH:mm");
        SpannableStringBuilder s = new SpannableStringBuilder();
        // Text is "nick：content" followed by five spaces and the time; the full-width colon is one
        // char. E.g. nick "Amy" (3), content "hi" (2), time "05-01 10:30" (11) gives 3+1+2+5+11 =
        // 22 chars.
        String string = String.format("%s：%s%s", commentBean.getReplyNiceng(), commentBean.getReplyContent(), "     " + data);

        SpannableString spannableString = new SpannableString(string);
        // The nickname range [0, nick length) becomes clickable, built from the card post id; the
        // next span colours the same range.
        spannableString.setSpan(new UserClickableSpan(commentBean.getCardPostId().toString(), getContext()), 0, commentBean.getReplyNiceng().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.duskBlue)), 0, commentBean.getReplyNiceng().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Content range skips the one-char colon: [nick+1, nick+1+content), which is [4, 6) in the
        // example.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c262626)), commentBean.getReplyNiceng().length() + 1, commentBean.getReplyNiceng().length() + 1 + commentBean.getReplyContent().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Time range runs from the end of the content to nick+6+time+content, where the 6 is the
        // colon plus five spaces; in the example that is [6, 22), ending exactly at the string
        // length. The range is shrunk to 0.7 size.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), commentBean.getReplyNiceng().length() + 1 + commentBean.getReplyContent().toString().length(), commentBean.getReplyNiceng().length() + 6 + data.length() + commentBean.getReplyContent().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c262626)), commentBean.getReplyNiceng().length() + 1 + commentBean.getReplyContent().toString().length(), commentBean.getReplyNiceng().length() + 6 + data.length() + commentBean.getReplyContent().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.append(spannableString);
        replyTextView.setText(s);


        // "1" shows the delete icon and "0" hides it; any other value leaves the layout's default
        // visibility.
        if (StringUtil.compare(commentBean.getIsReplyDelete(), "1")) {
            delectImage.setVisibility(VISIBLE);
        } else if (StringUtil.compare(commentBean.getIsReplyDelete(), "0")) {
            delectImage.setVisibility(GONE);
        }

        // A second inflation of the same layout acts as the "load replies" row; its text is not
        // set here. A tap restarts paging at page 1 for this postId and replyId.
        View cartCommentItem = LayoutInflater.from(context).inflate(R.layout.view_cardcomment_item_layout, null);
        cartCommentItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                CardRequests.loadCardPosts(context, postId, replyId, page, pageSize, CardCommentItem.this);
            }
        });

        // The reply row is added first, then the load row below it.
        addView(view);
        addView(cartCommentItem);
    }

    /**
     * Replaces every child, the original reply row included, with one row per loaded post and a
     * trailing "more" row. Only the latest page is shown, because earlier pages are removed.
     */
    private void setMoreComment(CommentCartCommentItemBean cartCommentItem) {
        removeAllViews();
        for (int i = 0; i < cartCommentItem.getCardPosts().size(); i++) {
            CommentCartCommentItemBean.CardPostsBean cardPosts = cartCommentItem.getCardPosts().get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.view_cardcomment_item_layout, null);
            int height = view.getHeight();
            TextView replyTextView = view.findViewById(R.id.query_more_comment);
            ImageView delectImage = view.findViewById(R.id.delect);
            SpannableStringBuilder s = new SpannableStringBuilder();
            // Uses an ASCII colon, also one char, so the content span again starts at nick+1;
            // these rows carry no time suffix.
            String string = String.format("%s:%s", cardPosts.getNiceng(), cardPosts.getReplyContent());

            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.duskBlue)), 0, cardPosts.getNiceng().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c262626)), cardPosts.getNiceng().length() + 1, cardPosts.getNiceng().length() + 1 + cardPosts.getReplyContent().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.append(spannableString);
            replyTextView.setText(s);


            // Same delete-icon rule as the reply row: "1" visible, "0" gone, anything else
            // unchanged.
            if (StringUtil.compare(cardPosts.getIsDelete(), "1")) {
                delectImage.setVisibility(VISIBLE);
            } else if (StringUtil.compare(cardPosts.getIsDelete(), "0")) {
                delectImage.setVisibility(GONE);
            }
            addView(view);
        }
        View moreView = LayoutInflater.from(context).inflate(R.layout.view_cardcomment_item_layout, null);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before the request so it asks for the next page; failure or an empty
                // result undoes this.
                page++;
                CardRequests.loadCardPosts(context,
                        postId,
                        replyId,
                        page,
                        pageSize,
                        CardCommentItem.this);
            }
        });
        addView(moreView);
        invalidate();
    }

    @Override
    public void failure(String data, int requestCode) {
        MyToast.getInstance().toast(data);
        page--;
    }

    @Override
    public <T extends BaseBean> void success(T data, int requestCode) {
        switch (requestCode) {
            case 10:
                CommentCartCommentItemBean cartCommentItem = (CommentCartCommentItemBean) data;
                if (cartCommentItem != null && cartCommentItem.getCardPosts() != null && cartCommentItem.getCardPosts().size() > 0)
                    setMoreComment(cartCommentItem);
                else {
                    MyToast.getInstance().toast(context.getString(R.string.not_more_data));
                    page--;
                }
                break;
            case 20:
                CommentCartCommentItemBean commentCartCommentItemBean = (CommentCartCommentItemBean) data;
                if (commentCartCommentItemBean != null && commentCartCommentItemBean.getCardPosts() != null && commentCartCommentItemBean.getCardPosts().size() > 0)
                    setMoreComment(commentCartCommentItemBean);
                else {
                    MyToast.getInstance().toast(context.getString(R.string.not_more_data));
                    page--;
                }
                break;
            default:
                break;
        }
    }
}
