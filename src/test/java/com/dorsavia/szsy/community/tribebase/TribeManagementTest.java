package com.dorsavia.szsy.community.tribebase;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.activity.ApplyMemberActivity;
import com.dorsavia.szsy.community.tribebase.activity.BatchExpelActivity;
import com.dorsavia.szsy.community.tribebase.activity.EnterOrExitTribeRecord;
import com.dorsavia.szsy.community.tribebase.activity.NoticeManagerActivity;
import com.dorsavia.szsy.community.tribebase.activity.SeacherMemberActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeManagerActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeManagerMemberActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeSettingActivity;
import com.dordaro.xdzx.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tribe management, from the tribe home's manage button: the hub, settings, members, batch expel, records, applications, sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class TribeManagementTest {

    private final StubServer server = StubServer.start();

    @Test
    public void hubOpensMembersSettingsNoticeAndApplications() {
        TribeManagerActivity hub = hub("1");
        GridView grid = hub.findViewById(R.id.managerGrid);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(TribeManagerMemberActivity.class, open(hub, hub.getString(R.string.member_manager), TribeManagerMemberActivity.class).getClass());
        open(hub, hub.getString(R.string.setting), TribeSettingActivity.class);
        open(hub, hub.getString(R.string.notice), NoticeManagerActivity.class);
        open(hub, hub.getString(R.string.member_Apply_list), ApplyMemberActivity.class);
    }

    @Test
    public void settingsShowTheTribeAndChangeItsPowerPassword() {
        TribeManagerActivity hub = hub("1");
        TribeSettingActivity setting = open(hub, hub.getString(R.string.setting), TribeSettingActivity.class);
        EditText name = setting.findViewById(R.id.clubName);
        Await.until(() -> "星海部落".equals(name.getText().toString()));

        setting.findViewById(R.id.updatePowerPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.originalPassword)).setText("654321");
        ((EditText) dialog.findViewById(R.id.newsPassword)).setText("112233");
        dialog.findViewById(R.id.confirm).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.forgetPassword) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        setting.findViewById(R.id.updatePowerPassword).performClick();
        ((EditText) dialog.findViewById(R.id.originalPassword)).setText("123456");
        dialog.findViewById(R.id.confirm).performClick();
        Await.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("112233", tribe().getString("powerPassword"));
        tribe().put("powerPassword", "123456");
    }

    /** The management hub, as the tribe home's manage button opens it for a member of this power. */
    private static TribeManagerActivity hub(String power) {
        Await.startLoggedIn("13800000001");
        Bundle bundle = new Bundle();
        bundle.putString("isMinister", power);
        bundle.putString("tribeId", "2001");
        bundle.putString("memberPower", power);
        bundle.putInt("memberTotal", 12);
        android.content.Intent intent = new android.content.Intent();
        intent.putExtras(bundle);
        return Robolectric.buildActivity(TribeManagerActivity.class, intent).setup().get();
    }

    /** Taps the hub's entry with this title and follows the screen it starts. */
    private static <T extends Activity> T open(TribeManagerActivity hub, String title, Class<T> screen) {
        GridView grid = hub.findViewById(R.id.managerGrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return Await.next(hub, screen);
            }
        }
        throw new AssertionError("no entry " + title);
    }

    private JSONObject tribe() {
        for (Object each : server.data().getJSONArray("tribes")) {
            if ("2001".equals(((JSONObject) each).getString("clubId"))) {
                return (JSONObject) each;
            }
        }
        return null;
    }
}
