package mibeTro.Util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import mibeTro.Util.app.MyApplication;

/**
 * App-wide toast. Only one toast is shown at a time: a new one replaces the one on screen.
 * Works from any thread, because showing is handed to the main looper.
 */
public class MyToast {
    private static MyToast instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private MyToast() {
    }

    public static synchronized MyToast getInstance() {
        if (instance == null) {
            instance = new MyToast();
        }
        return instance;
    }

    private Context getContext() {
        return MyApplication.getInstance().getAppContext();
    }

    /**
     * Shows a short text toast. A null or empty text (as some request failures pass) shows nothing.
     */
    public void toast(final String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Shows a custom view as a toast in the middle of the screen.
     */
    public void setToastView(final View view) {
        if (view == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
                toast = new Toast(getContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Removes the toast on screen, used when the app exits.
     */
    public void exit() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        });
    }

    private void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
