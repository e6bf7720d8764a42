package mibeTro.Util.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout. The changePopupWindowState methods toggle it: a call while it
 * is shown closes it. While shown it can dim the activity behind it.
 */
public class MyPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private PopState popState;
    //是否调暗背景
    private boolean dimBackground;

    /**
     * @param focusable true: the popup takes focus (input, Back closes it) and a tap outside
     *                  closes it
     */
    public MyPopupWindow(Context context, int layoutId, boolean focusable) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setOutsideTouchable(focusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimBackground) {
                    setBackgroundAlpha(1f);
                }
                if (popState != null) {
                    popState.state(false);
                }
            }
        });
    }

    /**
     * The root view of the layout.
     */
    public View getView() {
        return contentView;
    }

    public View getView(int viewId) {
        return contentView.findViewById(viewId);
    }

    /**
     * Shows the popup in the window of anchor at gravity, or closes it when shown.
     *
     * @param dim     whether the activity behind is dimmed to bgAlpha while shown
     * @param bgAlpha alpha of the activity window while shown (0 to 1)
     */
    public void changePopupWindowState(View anchor, int gravity, boolean dim, float bgAlpha) {
        if (isShowing()) {
            dismissPop();
            return;
        }
        showAtLocation(anchor, gravity, 0, 0);
        onShown(dim, bgAlpha);
    }

    /**
     * Shows the popup below anchor, aligned by gravity, or closes it when shown.
     */
    public void changePopupWindowState_As(View anchor, int gravity, boolean dim, float bgAlpha) {
        if (isShowing()) {
            dismissPop();
            return;
        }
        showAsDropDown(anchor, 0, 0, gravity);
        onShown(dim, bgAlpha);
    }

    private void onShown(boolean dim, float bgAlpha) {
        dimBackground = dim;
        if (dim) {
            setBackgroundAlpha(bgAlpha);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Background of the popup, a drawable resource.
     */
    public void changPopBgTransparency(int drawableRes) {
        setBackgroundDrawable(context.getResources().getDrawable(drawableRes));
    }

    /**
     * Listener told when the popup is closed (false); the board's filters reset their tabs then.
     */
    public void statePop(PopState popState) {
        this.popState = popState;
    }

    public interface PopState {
        void state(boolean isShow);
    }
}
