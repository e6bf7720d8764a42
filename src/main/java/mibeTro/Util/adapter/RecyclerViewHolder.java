/*
 * Wraps one RecyclerView item view and caches its child views by id. BaseRecyclerAdapter's convert
 * can then find each child once per holder and chain setter calls, each of which returns this.
 */
package mibeTro.Util.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mibeTro.Util.imageUtil.ImageManager;

/**
 * Row holder that caches the child views it has looked up.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A null lookup is stored too, but it reads as a miss, so findViewById is tried again on
        // the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The view must be a TextView; the image setters likewise need an ImageView or the cast
     * throws.
     */
    public RecyclerViewHolder setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int id, String url) {
        ImageManager.getInstance().setImage((ImageView) getView(id), url);
        return this;
    }

    public RecyclerViewHolder setCircularImageUrl(int id, String url) {
        // Glide loads the image through ImageManager's circular transformation, which crops it to
        // a centred circle.
        ImageManager.getInstance().setCircularImage((ImageView) getView(id), url);
        return this;
    }

    public RecyclerViewHolder setImageBitmap2(int id, Bitmap bitmap) {
        ((ImageView) getView(id)).setImageBitmap(bitmap);
        return this;
    }

    public RecyclerViewHolder setImageResource2(int id, int res) {
        ((ImageView) getView(id)).setImageResource(res);
        return this;
    }

    public RecyclerViewHolder setViewVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

}
