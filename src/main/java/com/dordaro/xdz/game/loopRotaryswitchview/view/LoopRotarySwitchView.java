/*
 * A Handler on the main looper runs a self-rescheduling Runnable that advances the visible child.
 * setAutoRotation, setAutoRotationTime and the attach and detach callbacks all remove and repost
 * that Runnable, so at most one rotation is pending. onViewAdded wires click reporting and
 * visibility for each new child.
 */
package com.dordaro.xdz.game.loopRotaryswitchview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dordaro.xdz.game.loopRotaryswitchview.listener.OnItemClickListener;

/**
 * 轮播视图: shows its children one at a time, stacked in place, and moves on to the next one every
 * autoRotationTime ms while auto rotation is on. Tapping the shown child reports its position.
 */
public class LoopRotarySwitchView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoRotation;
    private long autoRotationTime = 3000L;
    private int current;
    private OnItemClickListener onItemClickListener;

    /**
     * Reposts itself even with one child or none, so rotation resumes once more children arrive;
     * with 3 children and current 2, for example, child 0 is shown next.
     */
    private final Runnable rotation = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                show((current + 1) % getChildCount());
            }
            handler.postDelayed(this, autoRotationTime);
        }
    };

    public LoopRotarySwitchView(Context context) {
        this(context, null);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it stays correct after children are
                // added or removed.
                int position = indexOfChild(v);
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        // Keeps the shown child if its index is still valid, otherwise falls back to the first;
        // the newly added child is hidden unless it is the one shown.
        show(current < getChildCount() ? current : 0);
    }

    /**
     * Only the child at position is visible.
     */
    private void show(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }

    public LoopRotarySwitchView setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        // Removing first keeps a single pending rotation when this is called repeatedly.
        handler.removeCallbacks(rotation);
        // While detached, nothing is posted; onAttachedToWindow calls this again to start the
        // timer.
        if (autoRotation && isAttachedToWindow()) {
            handler.postDelayed(rotation, autoRotationTime);
        }
        return this;
    }

    public LoopRotarySwitchView setAutoRotationTime(long autoRotationTime) {
        this.autoRotationTime = autoRotationTime;
        // Reapplies the current flag so a pending rotation restarts with the new delay.
        return setAutoRotation(autoRotation);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoRotation(autoRotation);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending rotation so the handler stops posting for a detached view.
        handler.removeCallbacks(rotation);
        super.onDetachedFromWindow();
    }
}
