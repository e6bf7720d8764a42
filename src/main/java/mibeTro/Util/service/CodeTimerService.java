package mibeTro.Util.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Counts down the wait before another SMS code may be asked for. Each second it broadcasts
 * Intent("code") with is_enable=false and message=seconds left; when the count ends, or the
 * service is stopped, it broadcasts is_enable=true.
 */
public class CodeTimerService extends Service {

    public static final String ACTION = "code";
    private static final int SECONDS = 60;

    private Handler handler = new Handler(Looper.getMainLooper());
    private int left;
    private boolean running;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                send(false, String.valueOf(left));
                left--;
                handler.postDelayed(this, 1000);
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start restarts the count
        handler.removeCallbacks(tick);
        left = SECONDS;
        running = true;
        handler.post(tick);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            send(true, "0");
        }
        super.onDestroy();
    }

    private void send(boolean enable, String message) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("is_enable", enable);
        intent.putExtra("message", message);
        sendBroadcast(intent);
    }

}
