/*
 * Two-step image picker whose result is read by CommentCardActivity. A folder fragment and an
 * image-list fragment share one container. The folder list shows first; choosing a folder loads
 * its images into the list and swaps the two. Choosing an image returns its path under result code
 * 200. The isColse flag lets the back tap step from the list to the folders before it closes the
 * screen.
 */
package com.dordaro.xdz.game.functionalmodule.foruminfo.ac;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.local.resources.bean.ImageBean;
import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.functionalmodule.foruminfo.fragment.ImageFolderFragment;
import com.dordaro.xdz.game.functionalmodule.foruminfo.fragment.ImageListFragment;

import java.util.ArrayList;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.view.MyToast;

public class ImageSelectActivity extends BaseActivity implements View.OnClickListener, ImageFolderFragment.FolderSelectListener, ImageListFragment.ImageSelectListener {

    private ImageView top_bar_left_image;
    private TextView top_bar_title_name;
    private ImageFolderFragment imageFolderFragment;
    private ImageListFragment imageListFragment;
    /**
     * When true, the back tap finishes the screen. It starts true, so a tap on the folder list
     * finishes the screen at once.
     */
    private boolean isColse = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imageselect;
    }

    @Override
    protected void setStatus() {
        setStatusColor(R.color.zt);
    }

    @Override
    protected void initView() {
        top_bar_left_image = (ImageView) findViewById(R.id.top_bar_left_image);
        top_bar_title_name = (TextView) findViewById(R.id.top_bar_title_name);
    }

    @Override
    protected void setTopNavi() {
        top_bar_left_image.setOnClickListener(this);
        top_bar_title_name.setText(getString(R.string.imageSelect));
        top_bar_title_name.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setData() {
        imageFolderFragment = new ImageFolderFragment();
        imageFolderFragment.setListener(this);
        imageListFragment = new ImageListFragment();
        imageListFragment.setListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace clears the container before both fragments go in, so the list is added hidden
        // behind the visible folder view.
        fragmentTransaction.replace(R.id.photoFrameLayout, imageFolderFragment);
        fragmentTransaction.add(R.id.photoFrameLayout, imageListFragment);
        fragmentTransaction.show(imageFolderFragment).hide(imageListFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_left_image) {
            if (isColse) {
                finish();
            } else {
                // From the image list, the back tap returns to the folder view and re-arms closing
                // for the next tap.
                isColse = true;
                getSupportFragmentManager().beginTransaction().show(imageFolderFragment).hide(imageListFragment).commit();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 10 is handled, and only a denial gives feedback.
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //成功

        } else if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            //失败
            MyToast.getInstance().toast(getString(R.string.please_open_gave));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void selectFolder(ArrayList<ImageBean> list) {
        // Entering a folder turns the next back tap into a return to the folder list.
        isColse = false;
        imageListFragment.loadImages(list);
        getSupportFragmentManager().beginTransaction().show(imageListFragment).hide(imageFolderFragment).commit();
    }

    @Override
    public void imageSelect(String path) {
        // Reuses the launching intent as the result; CommentCardActivity accepts it only when both
        // request and result codes are 200 and "path" is set.
        Intent intent = getIntent();
        intent.putExtra("path", path);
        setResult(200, intent);
        finish();
    }
}
