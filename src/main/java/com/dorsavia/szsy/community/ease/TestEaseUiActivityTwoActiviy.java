/*
 * Hosts the group chat screen. On creation it calls TribeGroupManager.enterGroup, sends a
 * "removeMessageListener" broadcast, then places a TribeChatFragment that receives this activity's
 * extras as its arguments.
 */
package com.dorsavia.szsy.community.ease;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.TribeGroupManager;

import mibeTro.Util.util.DataKeeper;

/**
 * 群聊天页面
 */
public class TestEaseUiActivityTwoActiviy extends FragmentActivity {
    private TribeChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_ease_tow);

        TribeGroupManager.getInstance().enterGroup();
        sendBroadcast(new Intent("removeMessageListener"));

        chatFragment = new TribeChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, chatFragment)
                .show(chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        // Resets the "is_register" flag, which the fragment also resets in onDestroyView.
        DataKeeper.getInstance().put("is_register", false);
        super.onDestroy();
    }
}
