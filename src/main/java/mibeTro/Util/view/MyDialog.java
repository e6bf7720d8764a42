/*
 * Wraps an Android Dialog built from a layout resource, falling back to a default layout when the
 * id is 0. Chained setters find child views by id and cache them in a SparseArray. The dialog
 * starts non-cancelable until setCancelable changes that. setDialog shows it and disMissFail
 * dismisses it. Each does nothing if the Activity is finishing or the dialog is already in the
 * requested state. The context must be an Activity, since both methods cast it.
 */
package mibeTro.Util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordaro.xdzx.R;

public class MyDialog {
    //响应context
    private Context context;
    //对话框
    private Dialog selectDialog;

    //默认布局
    private View view = null;
    //标题
    private TextView titleText;
    //dialog样式
    private int typeId = R.style.MyDialogStyle;
    //存储dialog的view
    private SparseArray<View> mViews = new SparseArray<>();

    public MyDialog(Context context, int layoutId, int typeId) {
        this.context = context;
        this.typeId = typeId;
        newsDialog(layoutId);
    }

    public MyDialog(Context context, int layoutId) {
        this.context = context;
        newsDialog(layoutId);
    }

    //初始化
    private void newsDialog(int layoutId) {
        // typeId must be set before this runs, which is why the three-argument constructor assigns
        // it before calling newsDialog.
        selectDialog = new Dialog(context, typeId);
        selectDialog.setCancelable(false);
        if (layoutId != 0) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            // The inflated root is cached under the layout id, so getView(layoutId) returns the
            // root itself.
            mViews.put(layoutId, view);
            selectDialog.setContentView(view);
        } else {
            // With a layout id of 0 the view field stays null, so getView and the setters built on
            // it need a non-zero layoutId. setTitle searches the dialog directly and works either
            // way.
            selectDialog.setContentView(R.layout.view_dialog);
        }

    }

    /**
     * 显示
     */
    public void setDialog() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (selectDialog == null) {
            return;
        }
        // show() can throw if the window is no longer valid; the exception is printed and the
        // dialog stays hidden.
        try {
            if (selectDialog.isShowing()) {
                return;
            }
            selectDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param countStr dialog的标题
     */
    public MyDialog setTitle(String countStr) {
        if (titleText == null) {
            titleText = (TextView) selectDialog.findViewById(R.id.text1);
        }

        if (titleText != null) {
            titleText.setText(countStr);
        }


        return this;
    }

    /**
     * 设置text
     */
    public MyDialog setText(int viewId, String countStr) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(countStr);
        }
        return this;
    }

    public void setCancelable(boolean b) {
        selectDialog.setCancelable(b);
    }

    public void disMissFail() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (selectDialog == null) {
            return;
        }
        if (!selectDialog.isShowing()) {
            return;
        }
        selectDialog.dismiss();
    }

    /**
     * 设置点击事件
     */
    public MyDialog setOnClikc(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 直接查找到资源文件
     */
    public <T extends View> T getView(int viewId) {
        // Hits are returned from the cache. A miss is looked up under the inflated root and
        // stored, but a stored null is indistinguishable from a miss, so absent ids are searched
        // again on every call. The result is an unchecked cast to whatever type the caller assigns
        // it to.
        View view = mViews.get(viewId);
        if (view == null) {
            view = this.view.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
