/*
 * RecyclerView adapter for a list of chosen images, in which the entry "add" is a placeholder
 * shown as an add button. Every other entry shows a thumbnail with a close icon. Taps are reported
 * through ImageSelectListener: a thumbnail tap asks for a preview, a placeholder tap asks to add,
 * and the close icon asks to remove that position. The adapter reads the caller's list by
 * reference, so the caller changes the list and refreshes the adapter.
 */
package com.dorsavia.szsy.community.accountransaction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import com.dorsavia.szsy.community.R;

import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageViewHolder> {
  private ImageSelectListener listener;
  private ArrayList<String> images;
  private Context context;

  /**
   * Drawable shown on the "add" placeholder entry.
   */
  private int addImageResId = R.drawable.addimage;

  public ImageSelectAdapter(Context context, ArrayList<String> images, ImageSelectListener listener) {
    this.images = images;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_select,
        parent, false);
    ImageViewHolder holder = new ImageViewHolder(view);

    return holder;
  }

  @Override
  public void onBindViewHolder(final ImageViewHolder holder, final int position) {
    // A list entry equal to "add" becomes the placeholder, with its close icon hidden.
    if (StringUtil.compare(images.get(position), "add")) {
      holder.closeImage.setVisibility(View.GONE);
      holder.image.setBackgroundResource(R.drawable.add_image_bg);
      holder.image.setImageResource(addImageResId);
    } else {
      holder.closeImage.setVisibility(View.VISIBLE);
      // Thumbnails get a square minimum size, taken from post_goods_image_height for both sides.
      holder.image.setMinimumHeight(
          context.getResources().getDimensionPixelSize(R.dimen.post_goods_image_height));
      holder.image.setMinimumWidth(
          context.getResources().getDimensionPixelSize(R.dimen.post_goods_image_height));

      if (StringUtil.compare(images.get(position).substring(0, 4), "http")) {
        ImageManager.getInstance().setRectangleImage(holder.image, images.get(position),
            context.getResources().getDimensionPixelSize(R.dimen.px10));
      } else {
        ImageManager.getInstance()
            .setRectangleImage(holder.image, "file://" + images.get(position),
                context.getResources().getDimensionPixelSize(R.dimen.px10));
      }
    }


    // Whether the close icon is showing tells the two cases apart: shown means a real image to
    // preview, hidden means the add placeholder. isShown also depends on the row and its parents
    // being visible.
    holder.image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (holder.closeImage.isShown()) { // 为删除状态
          if (listener != null) {
            listener.onPreviewClick(images.get(position));
          }
        } else {
          if (listener != null) {
            listener.onAddClick();
          }
        }

      }
    });

    // The position captured when the row was bound is what the listener receives.
    holder.closeImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onRemoveClick(position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // The count includes the "add" placeholder when the list holds one.
    return images.size();
  }

  public static class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    ImageView closeImage;

    public ImageViewHolder(View itemView) {
      super(itemView);

      image = (ImageView) itemView.findViewById(R.id.imageView);
      closeImage = (ImageView) itemView.findViewById(R.id.closeImage);
    }
  }


  /**
   * Callbacks for the three kinds of tap, implemented by the owner of the image list.
   */
  public interface ImageSelectListener {
    void onAddClick();

    void onRemoveClick(int position);

    void onPreviewClick(String url);
  }
}
