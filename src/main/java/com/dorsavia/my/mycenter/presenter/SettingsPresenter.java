/*
 * Backs the settings screen. On creation it measures the cache folder on a pool thread and posts
 * the formatted size to the main thread through a Handler, which writes it to the ValueView.
 * Clearing the cache and logging out each go through a confirmation dialog that is built once and
 * reused, with the slow work sent to MyThreadPool. Logout wipes the stored user state, logs out of
 * the chat client and sets it up again, broadcasts exitLogin and finishes the activity. The
 * context is cast to BaseActivity in several places, so it must be one.
 */
package com.dorsavia.my.mycenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.tencent.mm.opensdk.utils.Log;
import com.dorsavia.my.R;
import com.dorsavia.my.mycenter.activity.EditDataActivity;
import com.dorsavia.my.mycenter.callback.ValueCallback;
import com.dorsavia.my.mycenter.update.VersionUpdater;

import java.io.File;

import mibeTro.Util.base.BaseActivity;
import mibeTro.Util.imageUtil.ImageManager;
import mibeTro.Util.util.MyFilePaht;
import mibeTro.Util.util.MyThreadPool;
import mibeTro.Util.util.UserState;
import mibeTro.Util.view.MyToast;
import mibeTro.Util.view.MyDialog;

/**
 * Describe : 设置presenter
 */
public class SettingsPresenter {

    /**
     * Both dialogs are created on first use and reused afterwards; their click listeners are set
     * again each time they are shown.
     */
    private MyDialog exitDialog;
    private MyDialog clearCacheDialog;
    private Context context;
    private ValueCallback.ValueView view;

    public SettingsPresenter(Context context, ValueCallback.ValueView view) {
        this.context = context;
        this.view = view;
        calculateCacheSize();
    }

    /**
     * Runs on a pool thread; message 0 carries either the formatted folder size or "0k" when the
     * folder does not exist. An exception while sizing is only printed, and in that case the view
     * gets no value.
     */
    private void calculateCacheSize() {
        MyThreadPool.Instance().submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(MyFilePaht.getSdkaPath());
                if (file.exists()) {
                    try {
                        String cacheSize = MyFilePaht.FormetFileSize(MyFilePaht.getFileSize(file));
                        // The handler field is assigned by an instance initializer, which Java
                        // runs before the constructor body, so it is ready when the constructor
                        // calls this method.
                        handler.obtainMessage(0, cacheSize).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.obtainMessage(0, "0k").sendToTarget();
                }
            }
        });
    }

    /**
     * Logged-in users go to EditDataActivity; others get the login screen through its action
     * string, with request code 200.
     */
    public void openProfileEditor() {
        if (UserState.isLogin()) {
            ((BaseActivity) context).startActivity(EditDataActivity.class, null, false);
        } else {
            ((BaseActivity) context).startIntent("com.dordaro.xdzx.login", null, 200);
        }
    }

    public void onClearCacheClicked() {
        showClearCacheDialog();
    }

    /**
     * Builds a VersionUpdater with argument 1 and starts its version check.
     */
    public void openFeedback() {
        VersionUpdater versionUpdater = new VersionUpdater(context, 1);
        versionUpdater.checkVersion();
    }

    //退出登录
    public void onLogoutClicked() {
        showLogoutDialog();

    }

    private void showLogoutDialog() {
        if (exitDialog == null) {
            exitDialog = new MyDialog(context, R.layout.view_prompt_operation_dialog);
            exitDialog.setText(R.id.promptContent, context.getString(R.string.exit_login_hint));
        }
        // The listeners are attached again on every call, replacing the earlier ones.
        exitDialog.setOnClikc(R.id.operaCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.disMissFail();
            }
        });
        exitDialog.setOnClikc(R.id.operaConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.disMissFail();

                // The local login state is cleared before the chat logout completes, so the app
                // counts as logged out even if that logout fails.
                UserState.setLoginState(false);
                UserState.setKey("");
                UserState.setName("");
                UserState.setIcon("");

                //退出聊天服务
                MyThreadPool.Instance().submit(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().logout(false, new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                Log.i("logout", "logout onSuccess ");
                                // After a successful logout the chat SDK is set up again through
                                // initChatSdk; after an error the failure is only logged.
                                initChatSdk();
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, String message) {
                                Log.i("logout", "logout error " + code + " - " + message);
                            }
                        });
                    }
                });
                // The exitLogin broadcast is sent and the activity finished straight away, without
                // waiting for the chat logout started above.
                Intent loginIntent = new Intent("exitLogin");
                context.sendBroadcast(loginIntent);

                ((BaseActivity) context).finish();
            }
        });
        exitDialog.setDialog();
    }

    private void showClearCacheDialog() {
        if (clearCacheDialog == null) {
            clearCacheDialog = new MyDialog(context, R.layout.view_prompt_operation_dialog);
            clearCacheDialog.setText(R.id.promptContent, context.getString(R.string.clear_cache_hint));
        }
        clearCacheDialog.setOnClikc(R.id.operaCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCacheDialog.disMissFail();
            }
        });
        clearCacheDialog.setOnClikc(R.id.operaConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the deletion then runs on a pool thread.
                clearCacheDialog.disMissFail();
                MyThreadPool.Instance().submit(new Runnable() {
                    @Override
                    public void run() {
                        clearCache();
                    }
                });
            }
        });
        clearCacheDialog.setDialog();
    }

    //清空缓存
    private void clearCache() {
        // Runs on a pool thread: deletes the cache folder if it exists, clears the image disk
        // cache, broadcasts clear_greendao, then posts message 1 so the main thread updates the
        // view.
        File file = new File(MyFilePaht.getSdkaPath());
        if (file.exists()) {
            MyFilePaht.deleteFile(file);
        }
        ImageManager.getInstance().clearDiskCache();
        //通知清空greendao的缓存
        // The package lets the broadcast reach the manifest receiver on API 26+.
        context.sendBroadcast(new Intent("clear_greendao").setPackage(context.getPackageName()));
        // Reports "0k" as the new size; the in-memory image cache is cleared in the handler, on
        // the main thread.
        handler.obtainMessage(1, "0k").sendToTarget();
    }

    /**
     * Bound to the main looper, so the view is touched only on the UI thread, whichever pool
     * thread posts the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://获取缓存大小
                    view.showValue(msg.obj.toString());
                    break;
                case 1://清空缓存
                    view.showValue(msg.obj.toString());
                    // Besides showing "0k", clears the in-memory image cache and shows the
                    // view_clear_cache layout as a custom toast.
                    ImageManager.getInstance().clearMemory();
                    View clearCacheView = LayoutInflater.from(context).inflate(R.layout.view_clear_cache, null);
                    MyToast.getInstance().setToastView(clearCacheView);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    //复位chat sdk
    private void initChatSdk() {
        //初始化环信聊天
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        //初始化
        EMClient.getInstance().init(context, options);
        //关闭debug模式
        EMClient.getInstance().setDebugMode(false);
        // EaseUI is initialised with the same options that were given to EMClient just above.
        EaseUI.getInstance().init(context, options);
    }
}
