package mibeTro.Util.app;

import android.app.Application;
import android.content.Context;

/**
 * The application object of the base library; it hands out the application context to code
 * that has none of its own.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public Context getContext() {
        return getApplicationContext();
    }

}
