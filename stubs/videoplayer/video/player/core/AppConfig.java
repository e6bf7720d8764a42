package video.player.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the video player library's global AppConfig: the settings the players read when
 * they start, the list of live players (stopAll / releaseAll act on every one of them) and the
 * saved playback positions, by video URL.
 * A player view takes part by implementing AppConfig.Player and calling register(this), and keeps
 * its position with saveVideoState / getVideoState.
 */
public class AppConfig {
    /**
     * How the next video is played: 0 a recorded video, 1 a live stream.
     */
    public static int playMode;
    /**
     * Player option for the next video: 0 plays as soon as it is prepared, 1 waits for a tap.
     */
    public static int playOption;
    /**
     * Screen orientation (ActivityInfo.SCREEN_ORIENTATION_*) while a player is full screen.
     */
    public static int fullscreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    /**
     * Screen orientation when a player leaves full screen.
     */
    public static int normalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private static final String STATE_FILE = "video_player_state";
    private static final List<WeakReference<Player>> players = new ArrayList<WeakReference<Player>>();

    /**
     * A player the app shows; stop() pauses playback, release() frees the decoder.
     */
    public interface Player {
        void stop();

        void release();
    }

    public static synchronized void register(Player player) {
        for (WeakReference<Player> ref : players) {
            if (ref.get() == player) {
                return;
            }
        }
        players.add(new WeakReference<Player>(player));
    }

    private static synchronized List<Player> livePlayers() {
        List<Player> live = new ArrayList<Player>();
        for (Iterator<WeakReference<Player>> it = players.iterator(); it.hasNext(); ) {
            Player player = it.next().get();
            if (player == null) {
                it.remove();
            } else {
                live.add(player);
            }
        }
        return live;
    }

    /**
     * Pauses every player.
     */
    public static void stopAll() {
        for (Player player : livePlayers()) {
            player.stop();
        }
    }

    /**
     * Releases every player and forgets them; a player registers again when it plays again.
     */
    public static void releaseAll() {
        List<Player> live = livePlayers();
        synchronized (AppConfig.class) {
            players.clear();
        }
        for (Player player : live) {
            player.release();
        }
    }

    public static void saveVideoState(Context context, String url, int positionMs) {
        if (url != null) {
            prefs(context).edit().putInt(url, positionMs).apply();
        }
    }

    /**
     * The saved playback position of a video in milliseconds, 0 when there is none.
     */
    public static int getVideoState(Context context, String url) {
        return url == null ? 0 : prefs(context).getInt(url, 0);
    }

    /**
     * Forgets the saved playback position of a video, so it plays from the start.
     */
    public static void clearVideoState(Context context, String url) {
        if (url != null) {
            prefs(context).edit().remove(url).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(STATE_FILE, Context.MODE_PRIVATE);
    }
}
