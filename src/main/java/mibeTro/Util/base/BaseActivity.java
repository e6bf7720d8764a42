/*
 * Template for app screens: onCreate keeps the state bundle, sets the layout unless it is 0, then
 * runs the five abstract steps in turn. initView can therefore find the views placed by
 * setContentView, and setData runs last. The other methods are helpers: they style the status bar,
 * start screens by class or by action with optional extras and an optional finish, and request
 * only the permissions not yet granted.
 */
package mibeTro.Util.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. onCreate runs the template steps in a fixed order: getLayoutId,
 * setContentView, setStatus, initView, setTopNavi, setData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so later steps such as initView can read the restored state without
        // taking it as an argument.
        this.savedInstanceState = savedInstanceState;
        int layoutId = getLayoutId();
        // 0 means the screen builds its own content
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        setStatus();
        initView();
        setTopNavi();
        setData();
    }

    protected abstract int getLayoutId();

    protected abstract void setStatus();

    protected abstract void initView();

    protected abstract void setTopNavi();

    protected abstract void setData();

    //沉浸式状态栏
    public void setStatu() {
        // On Lollipop and above content is drawn under a transparent status bar. KitKat only has
        // the translucent flag, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag is cleared first because while it is set the window ignores
            // setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
            // keeps the insets fixed when bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The window paints the color given to setStatusBarColor only while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //设置状态栏颜色
    public void setStatusColor(int colorRes) {
        // colorRes is a color resource id resolved through ContextCompat; below Lollipop the bar
        // is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void startActivity(Class<?> cls, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing after the start takes this screen off the back stack, so Back from the new
        // screen does not return here.
        if (finishSelf) {
            finish();
        }
    }

    public void startActivityForResul(Class<?> cls, Bundle extras, boolean finishSelf, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
        if (finishSelf) {
            finish();
        }
    }

    public void startIntent(String action, Bundle extras) {
        startIntent(action, extras, false);
    }

    public void startIntent(String action, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    /**
     * Starts for a result. The request code also travels as extra "sendTag", which the started
     * screen hands back as its result code.
     */
    public void startIntent(String action, Bundle extras, int requestCode) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras, so it replaces any "sendTag" the caller's bundle already had.
        intent.putExtra("sendTag", requestCode);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true when some permission was missing and had to be requested; the answer then
     * comes to onRequestPermissionsResult with requestCode. Returns false when all are granted.
     */
    public boolean startGave(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        // Only ungranted permissions are collected. For example, if camera and storage are asked
        // for and camera is already granted, only storage is requested.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions argument also lands here and returns false without asking.
        if (missing.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
        return true;
    }

}
