/*
 * Holds one inflated list row and a cache of its child views, keyed by id. get either reuses the
 * holder stored in a recycled row's tag or inflates a new row that tags itself. Each setter looks
 * up a child through getView, changes it and returns the holder, so calls can be chained.
 */
package mibeTro.Util.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mibeTro.Util.imageUtil.ImageManager;

/**
 * Row holder for CommonAdapter; it is kept in the row's tag so recycled rows reuse it.
 */
public class CommonViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get reads back to find this holder when the row is recycled.
        convertView.setTag(this);
    }

    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled row whose tag is not a CommonViewHolder is not reused; a fresh row is
        // inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // findViewById runs once per id. A null result is stored, but because null reads as a
            // miss it is looked up again on the next call.
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The view with this id must be a TextView, otherwise the cast throws ClassCastException; the
     * ImageView setters below have the same rule.
     */
    public CommonViewHolder setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public CommonViewHolder setImageUrl(int id, String url) {
        ImageManager.getInstance().setImage((ImageView) getView(id), url);
        return this;
    }

    public CommonViewHolder setImageFromSdCard(int id, String path) {
        ImageManager.getInstance().displayFromSDCard((ImageView) getView(id), path);
        return this;
    }

    public CommonViewHolder setImageBitmap3(int id, Bitmap bitmap) {
        ((ImageView) getView(id)).setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setVisibility3(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

}
