package mibeTro.Util.vo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordaro.xdzx.R;

/**
 * Title bar used at the top of most screens. It inflates its own children: the back image
 * (top_bar_left_image, shown), the title (top_bar_title_name), the search box
 * (top_bar_search_name), the right image (top_bar_right_image) and the right text button
 * (top_bar_right_confirm); all but the back image start hidden. Children written inside the tag
 * in a layout are added after these and can be reached the same way.
 */
public class TopSearchLayout extends RelativeLayout {

    public TopSearchLayout(Context context) {
        this(context, null);
    }

    public TopSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_top_search_layout, this);
        // Screens fade the bar by changing the alpha of its background, so it always has one.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.zt));
        }
    }

    /**
     * Tapping the back image finishes the given activity.
     */
    public void setBackOnClick(final Activity activity) {
        View back = findViewById(R.id.top_bar_left_image);
        back.setVisibility(VISIBLE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Sets the text of the child with viewId (when it is a TextView) and shows or hides it.
     */
    public void setTitle(String text, int viewId, boolean visible) {
        View view = findViewById(viewId);
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The child with viewId, or null when the bar has none.
     */
    public View getChildView(int viewId) {
        return findViewById(viewId);
    }
}
