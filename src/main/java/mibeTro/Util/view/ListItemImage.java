/*
 * A LinearLayout that finds its child ImageViews by id and fills them with image URLs. It hides
 * itself or those children when there is nothing to show, and opens a full-screen viewer when an
 * image is tapped. Each public setter takes either a URL list or one string that it splits:
 * setUrl(String) splits on commas, while setImageView and setCommentUrl split on semicolons.
 * Images load through ImageManager's shared instance. Every click listener goes through
 * toImageShow, passing the tapped index and the full URL list. The host context must be a
 * BaseActivity, because toImageShow casts it to start the viewer.
 */
package mibeTro.Util.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordaro.xdzx.R;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;

public class ListItemImage extends LinearLayout {
    public ListItemImage(Context context) {
        super(context);
    }

    public ListItemImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /***
     * 去看图
     */
    private void toImageShow(int posstion, ArrayList<String> list) {
        // Packs the list under "imageUrl" and the start index under "posstion" for the screen
        // opened by startIntent. The cast of getContext() throws ClassCastException unless the
        // view was inflated with a BaseActivity.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageUrl", list);
        bundle.putInt("posstion", posstion);
        ((BaseActivity) getContext()).startIntent("accountransaction.ac.ImageShowActivity", bundle);

    }


    /***
     * 图片添加点击事件
     */
    public void setUrl(final ArrayList<String> arrayList, int... ids) {
        // A null or empty list hides the whole layout and returns early, so the child views keep
        // whatever visibility and listeners an earlier call left on them.
        if (arrayList != null && arrayList.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }

        if (arrayList != null && arrayList.size() > 0) {
            // Pairs ids with list entries by index. With three ids and two URLs, ids[0] and ids[1]
            // get images and click handlers, and ids[2] becomes INVISIBLE, keeping its space in
            // the row. URLs beyond ids.length get no thumbnail but still reach the viewer, since
            // the whole list is passed.
            for (int i = 0; i < ids.length; i++) {
                // Copied into a final local so that each listener captures its own position rather
                // than the loop counter.
                final int posstion = i;
                View view = findViewById(ids[i]);
                if (view != null) {
                    if (i >= arrayList.size()) {
                        view.setVisibility(INVISIBLE);
                    } else {
                        view.setVisibility(VISIBLE);
                        // The cast assumes every id names an ImageView; any other view type throws
                        // ClassCastException here.
                        ImageManager.getInstance().setImage((ImageView) view, arrayList.get(posstion));
                        view.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                toImageShow(posstion, arrayList);
                            }
                        });
                    }
                }
            }

        } else {
            for (int i : ids) {
                View view = findViewById(i);
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }


        }


    }

    /**
     * Shows at most two images from a comma-separated string. When StringUtil.compare(url) is
     * false, both views and the layout go GONE. Example: "a.jpg,b.jpg,c.jpg" loads a.jpg and
     * b.jpg, and tapping the second opens the viewer at index 1 over all three paths.
     */
    public void setUrl(final String url, int imageview1Id, int imageview2Id) {

        if (StringUtil.compare(url)) {
            setVisibility(VISIBLE);
        } else {
            View view = findViewById(imageview1Id);
            View view1 = findViewById(imageview2Id);

            if (view != null) {
                view.setVisibility(GONE);

            }

            if (view1 != null) {
                view1.setVisibility(GONE);

            }
            setVisibility(GONE);
            return;
        }

        String cardImage[] = url.split(",");

        if (cardImage == null) {
            View view = findViewById(imageview1Id);
            if (view != null) {
                view.setVisibility(VISIBLE);
                ImageManager.getInstance().setImage((ImageView) view, url);
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(url);
                        toImageShow(0, list);
                    }
                });
            }
            View view1 = findViewById(imageview2Id);
            if (view1 != null) {
                view1.setVisibility(INVISIBLE);
            }
            return;
        }

        // String.split drops trailing empty strings, so "a.jpg," counts as one piece and takes
        // this branch, leaving the second view INVISIBLE.
        if (cardImage.length == 1) {
            View view = findViewById(imageview1Id);
            if (view != null) {
                view.setVisibility(VISIBLE);
                ImageManager.getInstance().setImage((ImageView) view, cardImage[0]);
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        // The viewer gets a one-item list here, so a tap always opens it at index
                        // 0.
                        list.add(cardImage[0]);
                        toImageShow(0, list);
                    }
                });
            }
            View view1 = findViewById(imageview2Id);
            if (view1 != null) {
                view1.setVisibility(INVISIBLE);
            }

        } else if (cardImage.length >= 2) {


            View view = findViewById(imageview1Id);
            View view1 = findViewById(imageview2Id);
            // Both listeners share this list of every piece, so the viewer can page past the two
            // thumbnails.
            final ArrayList<String> arrayList = new ArrayList<>();
            for (String path : cardImage) {

                arrayList.add(path);
            }
            if (view != null) {
                view.setVisibility(VISIBLE);
                ImageManager.getInstance().setImage((ImageView) view, cardImage[0]);
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        toImageShow(0, arrayList);
                    }
                });
            }

            if (view1 != null) {
                view1.setVisibility(VISIBLE);
                ImageManager.getInstance().setImage((ImageView) view1, cardImage[1]);
                view1.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        toImageShow(1, arrayList);
                    }
                });
            }

        }
    }


    /**
     * Same flow as setUrl(String, int, int), but the string is split on semicolons, so a
     * comma-separated value here is loaded as a single image path.
     */
    public void setImageView(final String url, int imageview1Id, int imageview2Id) {

        if (StringUtil.compare(url)) {
            setVisibility(VISIBLE);
        } else {
            View view = findViewById(imageview1Id);
            View view1 = findViewById(imageview2Id);

            if (view != null) {
                view.setVisibility(GONE);

            }

            if (view1 != null) {
                view1.setVisibility(GONE);

            }
            setVisibility(GONE);
            return;
        }

        String cardImage[] = url.split(";");

        if (cardImage == null) {
            View view = findViewById(imageview1Id);
            if (view != null) {
                view.setVisibility(VISIBLE);
                ImageManager.getInstance().setImage((ImageView) view, url);
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(url);
                        toImageShow(0, list);
                    }
                });
            }
            View view1 = findViewById(imageview2Id);
            if (view1 != null) {
                view1.setVisibility(INVISIBLE);
            }

            return;
        }

        if (cardImage.length == 1) {
            View view = findViewById(imageview1Id);
            if (view != null) {
                view.setVisibility(VISIBLE);
                ImageManager.getInstance().setImage((ImageView) view, cardImage[0]);
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(cardImage[0]);
                        toImageShow(0, list);
                    }
                });
            }
            View view1 = findViewById(imageview2Id);
            if (view1 != null) {
                view1.setVisibility(INVISIBLE);
            }

        } else if (cardImage.length >= 2) {


            View view = findViewById(imageview1Id);
            View view1 = findViewById(imageview2Id);
            final ArrayList<String> arrayList = new ArrayList<>();
            for (String path : cardImage) {

                arrayList.add(path);
            }
            if (view != null) {
                view.setVisibility(VISIBLE);
                ImageManager.getInstance().setImage((ImageView) view, cardImage[0]);
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        toImageShow(0, arrayList);
                    }
                });
            }

            if (view1 != null) {
                view1.setVisibility(VISIBLE);
                ImageManager.getInstance().setImage((ImageView) view1, cardImage[1]);
                view1.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        toImageShow(1, arrayList);
                    }
                });
            }

        }
    }

    /***
     * 动态设置
     */
    public void setCommentUrl(final String comment, int firesId, int sendsId) {
        //不为空且不为www
        if (StringUtil.compare(comment) && !StringUtil.compare(comment, "www")) {
        } else {
            setVisibility(GONE);
            return;
        }

        // Both ids must name ImageViews inside this layout, because they are used below without
        // the null checks the other setters make.
        ImageView firesImage = (ImageView) findViewById(firesId);
        ImageView seconImage = (ImageView) findViewById(sendsId);
        final ArrayList<String> arrayList = new ArrayList<>();
        String cardImage[] = null;
        setVisibility(VISIBLE);


        cardImage = comment.split(";");

        if (cardImage != null) {
            if (cardImage.length > 1) {
                // Two or more pieces: both images get weight 1 and a px8 margin on their facing
                // sides. They split the row evenly, with a gap of twice that dimension. Only the
                // first two pieces are drawn, but all of them go into the viewer list.
                LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams1.weight = 1;
                layoutParams1.rightMargin = getResources().getDimensionPixelSize(R.dimen.px8);

                LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams2.weight = 1;
                layoutParams2.leftMargin = getResources().getDimensionPixelSize(R.dimen.px8);

                firesImage.setLayoutParams(layoutParams1);
                seconImage.setLayoutParams(layoutParams2);

                ImageManager.getInstance().setImage(firesImage, cardImage[0]);
                ImageManager.getInstance().setImage(seconImage, cardImage[1]);

                seconImage.setVisibility(VISIBLE);
                for (String s : cardImage) {
                    arrayList.add(s);
                }
            } else if (cardImage.length == 1) {
                // A single piece fills the row minus a px86 right margin, and the second image
                // becomes GONE, giving up its space.
                LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams1.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.px86), 0);
                firesImage.setLayoutParams(layoutParams1);
                ImageManager.getInstance().setImage(firesImage, cardImage[0]);

                seconImage.setVisibility(GONE);

                arrayList.add(cardImage[0]);
            }
        } else {

            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.px86), 0);
            firesImage.setLayoutParams(layoutParams1);

            ImageManager.getInstance().setImage(firesImage, cardImage[0]);

            seconImage.setVisibility(GONE);

            arrayList.add(comment);
        }

        // Both listeners are set on every path. In the one-piece case the second image is GONE, so
        // its index-1 handler never receives a tap.
        firesImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toImageShow(0, arrayList);
            }
        });
        seconImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toImageShow(1, arrayList);
            }
        });

    }
}
