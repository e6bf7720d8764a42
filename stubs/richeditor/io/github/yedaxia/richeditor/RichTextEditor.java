/*
 * The editor is a vertical container of EditText blocks with an image view between two of them,
 * each image view tagged with its ImageBlock. lastFocusEdit marks the block that bold, heading,
 * line-break and image calls act on; when it is unset or detached, focusedEdit falls back to the
 * last text block. Upload callbacks are posted to the main thread before they touch views.
 * getHtmlContent walks the blocks in order and writes each line of text as its own tag, while
 * setHtmlContent splits the HTML at img tags and parses the text between them back into spans.
 */
package io.github.yedaxia.richeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordaro.xdzx.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for yedaxia RichEditor's RichTextEditor: a scrolling editor made of text blocks and
 * image blocks. Text can be made bold and paragraphs headings; images are shown through the
 * ImageLoader and uploaded through the UploadEngine as soon as they are inserted. getHtmlContent
 * gives the content as HTML (&lt;p&gt;, &lt;hN&gt;, &lt;b&gt;, &lt;br&gt; and &lt;img src&gt; with
 * the uploaded URL, or the local URI while an image has none); setHtmlContent loads such HTML.
 */
public class RichTextEditor extends ScrollView {
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern BLOCK = Pattern.compile("<(p|h([1-6]))(\\s[^>]*)?>(.*?)</\\1>|<br\\s*/?>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final LinearLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private UploadEngine uploadEngine;
    private EditText lastFocusEdit;
    private boolean boldTyping;
    private long nextBindId = 1;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText first = createEditText("", context.getString(R.string.rich_editor_hint));
        container.addView(first);
        lastFocusEdit = first;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setUploadEngine(UploadEngine uploadEngine) {
        this.uploadEngine = uploadEngine;
    }

    // ---------------------------------------------------------------- text blocks

    private EditText createEditText(CharSequence text, String hint) {
        final EditText edit = new EditText(getContext());
        edit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        edit.setBackgroundColor(0);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setText(text);
        if (hint != null) {
            edit.setHint(hint);
        }
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = edit;
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (boldTyping && count > 0 && start + count <= s.length()) {
                    s.setSpan(new StyleSpan(Typeface.BOLD), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                clipHeadings(s);
            }
        });
        // Backspace at the start of a text block removes the image just above it.
        edit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && edit.getSelectionStart() == 0 && edit.getSelectionEnd() == 0) {
                    int index = container.indexOfChild(edit);
                    if (index > 0 && container.getChildAt(index - 1).getTag() instanceof ImageBlock) {
                        removeImage((ImageBlock) container.getChildAt(index - 1).getTag());
                        return true;
                    }
                }
                return false;
            }
        });
        return edit;
    }

    private EditText focusedEdit() {
        if (lastFocusEdit == null || container.indexOfChild(lastFocusEdit) < 0) {
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof EditText) {
                    lastFocusEdit = (EditText) container.getChildAt(i);
                    break;
                }
            }
        }
        return lastFocusEdit;
    }

    /**
     * Bold on/off: the selected text is made bold, or plain when it all is bold already; with no
     * selection, it switches bold for the text typed next.
     */
    public void toggleBold() {
        EditText edit = focusedEdit();
        Editable text = edit.getText();
        int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
        int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
        if (start < 0 || start == end) {
            boldTyping = !boldTyping;
            return;
        }
        if (isAllBold(text, start, end)) {
            for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
                if (span.getStyle() != Typeface.BOLD) {
                    continue;
                }
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static boolean isAllBold(Spanned text, int start, int end) {
        for (int i = start; i < end; i++) {
            if (!isBoldAt(text, i)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isBoldAt(Spanned text, int index) {
        for (StyleSpan span : text.getSpans(index, index + 1, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD && text.getSpanStart(span) <= index && text.getSpanEnd(span) > index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the paragraph at the cursor a heading of the level (1 is the largest), or a plain
     * paragraph again when it already is one of that level.
     */
    public void setHeading(int level) {
        EditText edit = focusedEdit();
        Editable text = edit.getText();
        int cursor = Math.max(0, edit.getSelectionStart());
        String plain = text.toString();
        int start = cursor == 0 ? 0 : plain.lastIndexOf('\n', cursor - 1) + 1;
        int end = plain.indexOf('\n', cursor);
        if (end < 0) {
            end = plain.length();
        }
        boolean same = false;
        for (HeadingSpan span : text.getSpans(start, end, HeadingSpan.class)) {
            same |= span.level == level;
            text.removeSpan(span);
        }
        if (!same) {
            text.setSpan(new HeadingSpan(level), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Starts a new line at the cursor.
     */
    public void insertLineBreak() {
        EditText edit = focusedEdit();
        int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
        int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
        if (start < 0) {
            start = end = edit.length();
        }
        edit.getText().replace(start, end, "\n");
    }

    // ---------------------------------------------------------------- image blocks

    private class ImageBlock implements UploadEngine.UploadCallback {
        final Uri uri;
        final long bindId;
        final View view;
        final TextView status;
        String url;
        boolean uploading;

        ImageBlock(Uri uri, String url) {
            this.uri = uri;
            this.url = url;
            this.bindId = nextBindId++;
            view = LayoutInflater.from(getContext()).inflate(R.layout.rich_editor_image, container, false);
            view.setTag(this);
            status = (TextView) view.findViewById(R.id.rich_status);
            view.findViewById(R.id.rich_delete).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(ImageBlock.this);
                }
            });
            status.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!uploading && ImageBlock.this.url == null) {
                        upload();
                    }
                }
            });
        }

        void upload() {
            if (uploadEngine == null) {
                return;
            }
            uploading = true;
            status.setVisibility(VISIBLE);
            status.setText(getContext().getString(R.string.rich_image_uploading, 0));
            uploadEngine.uploadImage(uri, this, bindId);
        }

        @Override
        public void onUploadProgress(final int percent) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (uploading) {
                        status.setText(getContext().getString(R.string.rich_image_uploading, percent));
                    }
                }
            });
        }

        @Override
        public void onUploadSuccess(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploading = false;
                    ImageBlock.this.url = url;
                    status.setVisibility(GONE);
                }
            });
        }

        @Override
        public void onUploadFail() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploading = false;
                    status.setVisibility(VISIBLE);
                    status.setText(R.string.rich_image_failed);
                }
            });
        }
    }

    /**
     * Puts an image at the cursor, splitting the text there, and starts its upload.
     */
    public void insertImage(Uri uri) {
        if (uri == null) {
            return;
        }
        EditText edit = focusedEdit();
        Editable text = edit.getText();
        int cursor = edit.getSelectionStart() < 0 ? text.length() : edit.getSelectionStart();
        CharSequence after = text.subSequence(cursor, text.length());
        text.delete(cursor, text.length());
        int index = container.indexOfChild(edit);
        ImageBlock block = new ImageBlock(uri, null);
        container.addView(block.view, index + 1);
        EditText next = createEditText(new SpannableStringBuilder(after), null);
        container.addView(next, index + 2);
        next.requestFocus();
        next.setSelection(0);
        lastFocusEdit = next;
        showImage(block);
        block.upload();
    }

    private void showImage(ImageBlock block) {
        if (imageLoader != null) {
            imageLoader.loadIntoImageView((ImageView) block.view.findViewById(R.id.rich_image), block.uri);
        }
    }

    private void removeImage(ImageBlock block) {
        if (uploadEngine != null) {
            if (block.uploading) {
                uploadEngine.cancelUpload(block.uri, block.bindId);
            }
            uploadEngine.cancelDescribeImage(block.uri, block.bindId);
        }
        block.uploading = false;
        int index = container.indexOfChild(block.view);
        container.removeView(block.view);
        // The text blocks that were above and below the image become one.
        if (index > 0 && index < container.getChildCount()
                && container.getChildAt(index - 1) instanceof EditText && container.getChildAt(index) instanceof EditText) {
            EditText above = (EditText) container.getChildAt(index - 1);
            EditText below = (EditText) container.getChildAt(index);
            int join = above.length();
            above.getText().append(below.getText());
            container.removeView(below);
            above.requestFocus();
            above.setSelection(join);
            lastFocusEdit = above;
        }
    }

    // ---------------------------------------------------------------- HTML

    public String getHtmlContent() {
        StringBuilder html = new StringBuilder();
        boolean hasContent = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                Editable text = ((EditText) child).getText();
                if (text.toString().trim().length() > 0) {
                    hasContent = true;
                }
                appendParagraphs(html, text);
            } else if (child.getTag() instanceof ImageBlock) {
                ImageBlock block = (ImageBlock) child.getTag();
                hasContent = true;
                html.append("<img src=\"").append(escape(block.url != null ? block.url : block.uri.toString())).append("\">");
            }
        }
        return hasContent ? html.toString() : "";
    }

    private static void appendParagraphs(StringBuilder html, Spanned text) {
        if (text.length() == 0) {
            return;
        }
        int start = 0;
        while (start <= text.length()) {
            int end = text.toString().indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            if (start == end) {
                html.append("<br>");
            } else {
                HeadingSpan[] headings = text.getSpans(start, end, HeadingSpan.class);
                String tag = headings.length > 0 ? "h" + headings[0].level : "p";
                html.append('<').append(tag).append('>');
                appendInline(html, text, start, end);
                html.append("</").append(tag).append('>');
            }
            start = end + 1;
        }
    }

    private static void appendInline(StringBuilder html, Spanned text, int start, int end) {
        int i = start;
        while (i < end) {
            int next = text.nextSpanTransition(i, end, StyleSpan.class);
            boolean bold = isBoldAt(text, i);
            if (bold) {
                html.append("<b>");
            }
            html.append(escape(text.subSequence(i, next).toString()));
            if (bold) {
                html.append("</b>");
            }
            i = next;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Replaces the content with the given HTML; its images count as uploaded already.
     */
    public void setHtmlContent(String html) {
        container.removeAllViews();
        lastFocusEdit = null;
        String source = html == null ? "" : html;
        Matcher matcher = IMG.matcher(source);
        int from = 0;
        while (matcher.find()) {
            container.addView(createEditText(parseText(source.substring(from, matcher.start())), null));
            String src = matcher.group(1);
            ImageBlock block = new ImageBlock(Uri.parse(src), src);
            container.addView(block.view);
            showImage(block);
            from = matcher.end();
        }
        container.addView(createEditText(parseText(source.substring(from)),
                container.getChildCount() == 0 ? getContext().getString(R.string.rich_editor_hint) : null));
        focusedEdit();
    }

    /**
     * Turns the HTML between two images back into text: each &lt;p&gt; or &lt;hN&gt; is a
     * paragraph (a heading keeps its level), &lt;br&gt; an empty one, other markup is read as
     * inline text.
     */
    private static CharSequence parseText(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        Matcher matcher = BLOCK.matcher(html);
        int from = 0;
        while (matcher.find()) {
            appendLoose(text, html.substring(from, matcher.start()));
            newParagraph(text);
            if (matcher.group(1) != null) {
                int start = text.length();
                text.append(inline(matcher.group(4)));
                if (matcher.group(2) != null) {
                    text.setSpan(new HeadingSpan(Integer.parseInt(matcher.group(2))), start, text.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            from = matcher.end();
        }
        appendLoose(text, html.substring(from));
        if (text.length() > 0 && text.charAt(0) == PARAGRAPH_START) {
            text.delete(0, 1);
        }
        clipHeadings(text);
        return text;
    }

    /**
     * Keeps every heading to its own paragraph: text added after a heading's line break (typed
     * or appended) is not part of the heading.
     */
    private static void clipHeadings(Spannable text) {
        for (HeadingSpan span : text.getSpans(0, text.length(), HeadingSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int lineBreak = text.toString().indexOf('\n', start);
            if (lineBreak >= 0 && lineBreak < end) {
                text.removeSpan(span);
                text.setSpan(span, start, lineBreak, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Marks where a paragraph begins; the first mark of a text is dropped, the others become
     * line breaks.
     */
    private static final char PARAGRAPH_START = '\n';

    private static void newParagraph(SpannableStringBuilder text) {
        text.append(PARAGRAPH_START);
    }

    private static void appendLoose(SpannableStringBuilder text, String html) {
        CharSequence loose = inline(html);
        if (loose.length() > 0) {
            newParagraph(text);
            text.append(loose);
        }
    }

    private static CharSequence inline(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
        return text;
    }

    /**
     * Marks a heading paragraph and draws it larger.
     */
    private static class HeadingSpan extends RelativeSizeSpan {
        final int level;

        HeadingSpan(int level) {
            super(level <= 1 ? 1.6f : level == 2 ? 1.4f : 1.2f);
            this.level = level;
        }
    }
}
