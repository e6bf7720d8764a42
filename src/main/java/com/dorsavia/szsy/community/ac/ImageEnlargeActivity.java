/*
 * Shows one image full screen, taken from the "url" intent extra. The image is loaded over the
 * network when its first four characters contain "http", and from local storage otherwise. Tapping
 * the surrounding layout clears the image and closes the screen.
 */
package com.dorsavia.szsy.community.ac;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsavia.szsy.community.R;

import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.StringUtil;

public class ImageEnlargeActivity extends Activity {
    private LinearLayout layout;
    private ImageView imageView;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_enlarge);

        layout = (LinearLayout) findViewById(R.id.layout);
        imageView = (ImageView) findViewById(R.id.imageView);

        imageUrl = getIntent().getStringExtra("url");

        // The image is loaded only when the one-argument StringUtil.compare accepts the url.
        if (StringUtil.compare(imageUrl)) {
            if (imageUrl.substring(0, 4).contains("http")) {
                ImageManager.getInstance().setImage(imageView, imageUrl);
            } else {
                ImageManager.getInstance().displayFromSDCard(imageView, imageUrl);
            }
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the drawable from the view before the activity finishes.
                imageView.setImageDrawable(null);
                finish();
            }
        });
    }


}
