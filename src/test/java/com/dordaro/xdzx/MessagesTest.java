package com.dordaro.xdzx;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mibeTro.Util.util.DataKeeper;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat notifications, the message centre, notices, the tribe group chat and its info, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private final StubServer server = StubServer.start();

    /** A fresh install: no chat session is kept from another test's login. */
    @Before
    public void logOutOfChat() {
        EMClient.getInstance().logout(true, null);
    }

    @Test
    public void aReceivedMessageCountsOnTheMessageIconAndNotifiesUnlessTurnedOff() {
        MainActivity main = Await.startLoggedIn("13800000001");
        TextView badge = (TextView) main.findViewById(R.id.top_bar_message_number);
        // The seeded notices and messages of user 1001 reach the app after login.
        Await.until(() -> badge.getVisibility() == View.VISIBLE);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());

        DataKeeper.getInstance().put("comment_me", false);
        try {
            vibrator.cancel();
            int before = Integer.parseInt(badge.getText().toString());
            JSONObject reply = new JSONObject();
            reply.put("replyContent", "关掉提醒后的回复");
            server.chat("1001", "sanzang_reply", reply);
            Await.until(() -> Integer.parseInt(badge.getText().toString()) == before + 1);
            assertFalse(shadowOf(vibrator).isVibrating());
            List<EMMessage> replies = EMClient.getInstance().chatManager().getConversation("sanzang_reply").getAllMessages();
            assertTrue(replies.get(replies.size() - 1).getStringAttribute("jsonObject", "").contains("关掉提醒后的回复"));
        } finally {
            DataKeeper.getInstance().put("comment_me", true);
        }

        // Back once keeps the program open; a second Back would end it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
    }
}
