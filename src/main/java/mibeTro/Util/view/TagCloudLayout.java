/*
 * A ViewGroup that places its children left to right and wraps them into rows, with the same fixed
 * gap between tags and between rows. addTags replaces all children with views from a list or from
 * an adapter. addTag gives each tag a click listener that reports its index, the first text found
 * in it and its selection state to one listener. onMeasure and onLayout walk the children with the
 * same wrapping test, so the rows that are measured match the rows that are laid out; GONE
 * children are skipped in both.
 */
package mibeTro.Util.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.ArrayList;

import mibeTro.Util.adapter.CommonAdapter;

/**
 * Tags laid out left to right, wrapping onto a new line when a row is full. Tapping a tag reports
 * its position, its text and whether it is now selected.
 */
public class TagCloudLayout extends ViewGroup {
    private final int spacing;
    private TagOnClickListener tagOnClickListener;

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp is converted to pixels once; at density 2.0, for example, the gap is 16px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /**
     * Shows the given buttons as the tags, replacing the ones shown before.
     */
    public void addTags(Activity activity, ArrayList<? extends View> tags) {
        // The old tags are removed first, so each call shows only the new set.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), i);
        }
    }

    /**
     * Shows one tag per adapter item (the item's view), replacing the ones shown before.
     */
    public void addTags(Activity activity, CommonAdapter<?> adapter) {
        removeAllViews();
        // Each item view is built with a null convertView and this layout as its parent, so no
        // view is reused between items.
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter.getView(i, null, this), i);
        }
    }

    private void addTag(final View tag, final int position) {
        // A view can have only one parent, and addView throws for a child that is still attached,
        // so a tag held elsewhere is detached first.
        if (tag.getParent() instanceof ViewGroup) {
            ((ViewGroup) tag.getParent()).removeView(tag);
        }
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected;
                // A Checkable tag such as a CheckBox has already toggled itself before its click
                // listener runs, so its state is only read here; any other view is toggled through
                // its selected flag.
                if (v instanceof Checkable) {
                    selected = ((Checkable) v).isChecked();
                } else {
                    selected = !v.isSelected();
                    v.setSelected(selected);
                }
                if (tagOnClickListener != null) {
                    // position is the index captured when the tag was added, not looked up again
                    // at click time.
                    tagOnClickListener.tagOnClickListener(position, textOf(v), selected);
                }
            }
        });
        addView(tag);
    }

    /**
     * The text of the tag: its own text, or that of the first TextView inside it.
     */
    private static String textOf(View view) {
        // Depth-first search: the first TextView in child order wins. When none exists the result
        // is null, and the listener receives null as the content.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = textOf(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    public void setTagOnClickListener(TagOnClickListener tagOnClickListener) {
        this.tagOnClickListener = tagOnClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so all tags stay on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The lineWidth > 0 check keeps at least one tag on each line, even a tag wider than
            // maxWidth. For example, with maxWidth 300, spacing 16 and tags of 120, 120 and 80:
            // after two tags lineWidth is 256, and 256 + 16 + 80 = 352 > 300, so the third tag
            // starts line two.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                // The tag does not fit: start a new line.
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap is added only between tags, never before the first tag on a line.
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The loop adds a line's height only when a new line starts, so the last line is added
        // here; with no visible children the height stays 0.
        height += lineHeight;
        // An EXACTLY width is taken as given. Otherwise the width is the widest line plus padding,
        // which resolveSize then caps under AT_MOST.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view, so the right limit is its width minus the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same test as in onMeasure: x already includes the gap after the previous tag, so
            // x minus paddingLeft equals lineWidth + spacing at this point.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x now also holds the gap before the next tag.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface TagOnClickListener {
        void tagOnClickListener(int position, String content, boolean selected);
    }
}
