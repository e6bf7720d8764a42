/*
 * Hosts the app's four main tabs and its chat notices. setData builds the four fragments in a
 * fixed order and hands them to a pager, which the radio group drives through onItem. It then
 * registers an inner ChatMessageListener with the chat client. That listener imports incoming
 * messages and either rebroadcasts them within the package or posts them to its own handler, which
 * bumps the first fragment's counter and may vibrate and show a notice. The listener is added in
 * setData and in each onResume, and removed by a broadcast, by exit and in onDestroy. Back must be
 * pressed twice within a short window to quit.
 */
package com.dordaro.xdzx;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.dordaro.xdzx.vo.AdvertisementLoader;
import com.dorsavia.szsy.community.tribebase.TribeGroupManager;

import java.util.ArrayList;
import java.util.List;

import mibeTro.Util.util.DataKeeper;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.view.MyToast;

public class MainActivity extends mibeTro.Util.base.BaseActivity implements mibeTro.Util.view.MyRadioGroup.OnItem {

    /**
     * Order matters: index 0 must stay the HomeFragment, because the chat handler casts
     * fragments.get(0) to it; indexes also match radio items 0 to 3.
     */
    private List<mibeTro.Util.base.BaseFragment> fragments = new java.util.ArrayList<>();
    @butterknife.BindView(R.id.myRadioGroup)
    mibeTro.Util.view.MyRadioGroup myRadioGroup;
    @butterknife.BindView(R.id.noslideViewpage)
    mibeTro.Util.view.NoslideViewpage noslideViewpage;
    /**
     * Read from the launching intent in setData; when true, the first tab loads game info straight
     * away with the intent's id.
     */
    private boolean startAvertisement;
    private com.dordaro.xdz.game.fragment.HomeFragment gameFragment;
    private com.dordaro.xdz.zx.Fragment.ZXFragment zxFragment;
    private ChatMessageListener myEMMessageListener;
    private mibeTro.Util.adapter.FragmentPageAdapter mainViewPage_adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setStatus() {
        setStatu();
    }

    @Override
    protected void initView() {
        butterknife.ButterKnife.bind(this);
        myRadioGroup.setOnItemCheck(this);
        myRadioGroup.setmyinitial(0);
        // With four pages, a limit of 4 keeps each tab's fragment alive once made, so switching
        // tabs does not rebuild them.
        noslideViewpage.setOffscreenPageLimit(4);
        noslideViewpage.onInterceptTouchEvent(null);
    }

    @Override
    protected void setTopNavi() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the group chat, which took the messages over: listen again.
        EMClient.getInstance().chatManager().addMessageListener(myEMMessageListener);
    }

    @Override
    protected void setData() {
        startAvertisement = getIntent().getBooleanExtra("startAvertisement", false);
        new com.dorsavia.my.mycenter.update.VersionUpdater(MainActivity.this, 0).checkVersion();
        gameFragment = new com.dordaro.xdz.game.fragment.HomeFragment();
        zxFragment = new com.dordaro.xdz.zx.Fragment.ZXFragment();
        fragments.add(gameFragment);
        fragments.add(zxFragment);
        fragments.add(new com.dorsavia.szsy.community.CommunityFragment());
        fragments.add(new com.dorsavia.my.mycenter.fragment.MyUserCenterFragment());
        // The adapter is given this same list, so the order the fragments were added in above is
        // the page order.
        mainViewPage_adapter = new mibeTro.Util.adapter.FragmentPageAdapter(getSupportFragmentManager(), fragments);
        noslideViewpage.setAdapter(mainViewPage_adapter);

        if (startAvertisement) {//开启广告
            gameFragment.getGameInfo("1", getIntent().getStringExtra("id"));
        }
        // Saved groups and conversations are loaded only when a session from an earlier login
        // exists; otherwise nothing is loaded here.
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
        }

        // Registered once per creation; it is removed in the second-Back branch of onKeyDown, and
        // while the group chat is open (its "removeMessageListener" broadcast).
        myEMMessageListener = new ChatMessageListener(this);
        EMClient.getInstance().chatManager().addMessageListener(myEMMessageListener);
        registerReceiver(removeListenerReceiver, new android.content.IntentFilter("removeMessageListener"));
        TribeGroupManager.getInstance().enterGroup();
        new AdvertisementLoader(this).requestAdvertisement();
    }

    @Override
    public void onItem(int i) {
        noslideViewpage.setCurrentItem(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        unregisterReceiver(removeListenerReceiver);
        EMClient.getInstance().chatManager().removeMessageListener(myEMMessageListener);
        // Drops any pending timeRun so the exit timer cannot keep reposting after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only unregisters the listener; nothing here adds it back, which is left to the next
     * onResume.
     */
    private android.content.BroadcastReceiver removeListenerReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EMClient.getInstance().chatManager().removeMessageListener(myEMMessageListener);
        }
    };

    /**
     * Bound to the main looper, so timeRun runs on the UI thread like onKeyDown, and Time and
     * isExit are only touched from that one thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    int Time = 0;
    boolean isExit;
    /**
     * Exit window: posted at 0 ms it sets Time to 1, then reposts every 1000 ms; at 2000 ms Time
     * reaches 3, which clears isExit and Time, so a second Back has about two seconds to arrive.
     */
    java.lang.Runnable timeRun = new java.lang.Runnable() {
        @Override
        public void run() {
            Time++;
            if (Time >= 3 && isExit) {
                handler.removeCallbacks(timeRun);
                isExit = false;
                Time = 0;
            } else {
                handler.postDelayed(timeRun, 1000);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The first Back only arms the timer and is consumed; a second Back while isExit is still
        // true drops the chat listener, finishes, and ends the whole process with System.exit.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                handler.postDelayed(timeRun, 0);
            } else {
                EMClient.getInstance().chatManager().removeMessageListener(myEMMessageListener);
                MyToast.getInstance().exit();
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", "requestCode:" + requestCode + " --resultCode:" + resultCode);
        // Routes the result to the fragment of the page currently shown in the pager.
        fragments.get(noslideViewpage.getPosition()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 消息监听者
     */

    public class ChatMessageListener implements EMMessageListener {
        /**
         * The activity passed in setData; used for system services, the package name and
         * broadcasts.
         */
        private Context context;

        public ChatMessageListener(Context context) {
            this.context = context;
        }

        /**
         * Created on the thread that builds the listener, the main thread in setData, so notices
         * and the counter update run there whichever thread the chat callbacks arrive on.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every handled event bumps the HomeFragment counter, even when no notice follows.
                if (fragments.size() > 0) {
                    ((com.dordaro.xdz.game.fragment.HomeFragment) fragments.get(0)).addNumber();
                }
                // msg.obj is the EMMessage given to obtainMessage; with none, only the counter
                // changes.
                EMMessage emMessage = msg.obj == null ? null : (EMMessage) msg.obj;
                if (emMessage != null) {
                    String from = emMessage.getFrom();
                    boolean isNoice = false;
                    // The three listed senders each obey their own stored switch, which defaults
                    // to on when never set; any other sender always triggers a notice. For
                    // example, a message from sanzang_follow with follow_me stored as false only
                    // bumps the counter.
                    if (StringUtil.compare(from, "sanzang_club")) {
                        isNoice = DataKeeper.getInstance().get("tribe_notice", true);
                    } else if (StringUtil.compare(from, "sanzang_follow")) {
                        isNoice = DataKeeper.getInstance().get("follow_me", true);
                    } else if (StringUtil.compare(from, "sanzang_reply")) {
                        isNoice = DataKeeper.getInstance().get("comment_me", true);
                    } else {
                        isNoice = true;
                    }
                    if (isNoice) {
                        Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
                        // The pattern alternates wait and vibrate: wait 100 ms, buzz 400 ms, wait
                        // 100 ms, buzz 400 ms; repeat index -1 plays it once.
                        long[] patter = {100, 400, 100, 400};
                        vibrator.vibrate(patter, -1);
                        NotificationManager manager = (NotificationManager) context
                                .getSystemService(NOTIFICATION_SERVICE);
                        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.logo_icon)
                                .setTicker("您有新短消息，请注意查收！")
                                .setContentTitle("消息提示！")
                                .setContentText("您有新的消息，请注意查看！")
                                .setNumber(1).build();
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        // The id is 0 every time, so a newer notice replaces the older one instead
                        // of stacking; auto-cancel removes it when tapped.
                        manager.cancel(0);
                        manager.notify(0, notification);
                    }
                }
            }
        };

        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // The batch is imported into local storage first. When is_register is set, the whole
            // list is rebroadcast inside this package as action message with type
            // onMessageReceived; otherwise only the first message goes to the handler, giving one
            // counter bump and at most one notice per batch.
            EMClient.getInstance().chatManager().importMessages(list);
            if (DataKeeper.getInstance().get("is_register", false)) {
                Intent myIntent = new Intent("message");
                myIntent.setPackage(context.getPackageName());
                myIntent.putExtra("type", "onMessageReceived");
                myIntent.putParcelableArrayListExtra("messages", (java.util.ArrayList<? extends android.os.Parcelable>) list);
                context.sendBroadcast(myIntent);
            } else {
                EMMessage emMessage = list.get(0);
                handler.obtainMessage(0, emMessage).sendToTarget();
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            EMClient.getInstance().chatManager().importMessages(list);
            // Unlike onMessageReceived, command messages skip the is_register check and always
            // reach the handler, first message only.
            handler.obtainMessage(0, list.get(0)).sendToTarget();
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
            // importMessages takes a list, so the single changed message is wrapped in one.
            List<EMMessage> mList = new ArrayList<EMMessage>();
            mList.add(emMessage);
            EMClient.getInstance().chatManager().importMessages(mList);
            handler.obtainMessage(0, emMessage).sendToTarget();
        }
    }
}
