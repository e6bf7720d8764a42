/*
 * Robolectric tests that drive the tribe management screens end to end against a stub server, as a
 * manager, a vice minister, an ordinary member, applicants and a signer would reach them. Each
 * test seeds the stub's JSON data through addUser, addMember, addApplicant or addSign, logs in by
 * phone, and walks from the community tab through home, hub and open to the screen under test.
 * They then tap views, wait with Await for the app's requests to settle, and assert both on what
 * the screens show and on the stub records read back through tribe() and member(). Several tests
 * put the shared tribe record back after changing it, so assertions elsewhere on its name,
 * password or member list still hold.
 */
package com.dorsavia.szsy.community.tribebase;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorsavia.szsy.community.R;
import com.dorsavia.szsy.community.tribebase.activity.ApplyMemberActivity;
import com.dorsavia.szsy.community.tribebase.activity.BatchExpelActivity;
import com.dorsavia.szsy.community.tribebase.activity.EnterOrExitTribeRecord;
import com.dorsavia.szsy.community.tribebase.activity.MemberCardActivity;
import com.dorsavia.szsy.community.tribebase.activity.NoticeManagerActivity;
import com.dorsavia.szsy.community.tribebase.activity.SeacherMemberActivity;
import com.dorsavia.szsy.community.tribebase.activity.SignMemberListActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeInfoActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeManagerActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeManagerMemberActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeMemberActivity;
import com.dorsavia.szsy.community.tribebase.activity.TribeSettingActivity;
import com.dordaro.xdzx.Await;
import com.dordaro.xdzx.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.dordaro.xdzx.Await.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tribe management, from the tribe home's manage button: the hub, settings, members, batch expel, records, applications, sign-ins; in native graphics, as the program runs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TribeManagementTest {

    /**
     * The helpers below seed and inspect this server's data() in place, and the tests assert on
     * those same objects after the screens act.
     */
    private final StubServer server = StubServer.start();

    @Test
    public void hubOpensMembersSettingsNoticeAndApplications() {
        TribeManagerActivity hub = hub("13800000001");
        GridView grid = hub.findViewById(R.id.managerGrid);
        // Five entries for this user, against three for the memberPower "2" user in the vice
        // minister test.
        assertEquals(5, grid.getAdapter().getCount());
        // Each open looks an entry up by its title, so the order of the grid's items does not
        // matter here.
        open(hub, hub.getString(R.string.member_manager), TribeManagerMemberActivity.class);
        open(hub, hub.getString(R.string.setting), TribeSettingActivity.class);
        open(hub, hub.getString(R.string.notice), NoticeManagerActivity.class);
        open(hub, hub.getString(R.string.member_Apply_list), ApplyMemberActivity.class);
    }

    @Test
    public void settingsShowTheTribeAndChangeItsPowerPassword() {
        TribeManagerActivity hub = hub("13800000001");
        TribeSettingActivity setting = open(hub, hub.getString(R.string.setting), TribeSettingActivity.class);
        EditText name = setting.findViewById(R.id.clubName);
        // The name field fills only after the setting screen's load completes, so the test waits
        // for the seeded name before editing it.
        Await.until(() -> "星海部落".equals(name.getText().toString()));
        name.setText("星海部落二");
        setting.findViewById(R.id.top_bar_right_confirm).performClick();
        Await.until(() -> "星海部落二".equals(tribe().getString("clubName")));
        // Puts the seeded name back in the stub, since the applications test later expects the
        // agreed applicant's home to show it.
        tribe().put("clubName", "星海部落");

        setting.findViewById(R.id.updatePowerPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        // An empty original password is rejected with a toast before any request is made.
        assertEquals("请输入原始密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.originalPassword)).setText("654321");
        ((EditText) dialog.findViewById(R.id.newsPassword)).setText("112233");
        dialog.findViewById(R.id.confirm).performClick();
        // A wrong original password opens a second dialog, the one holding a forgetPassword view,
        // which the test waits for and then cancels.
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.forgetPassword) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        // Retypes only the original password in the first dialog object, so this relies on the
        // click showing that same dialog again with newsPassword still holding 112233.
        setting.findViewById(R.id.updatePowerPassword).performClick();
        ((EditText) dialog.findViewById(R.id.originalPassword)).setText("123456");
        dialog.findViewById(R.id.confirm).performClick();
        Await.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("112233", tribe().getString("powerPassword"));
        // Restores the stored power password that the earlier rejection and this success both
        // depend on.
        tribe().put("powerPassword", "123456");
    }

    @Test
    public void membersPopupGivesAJobExpelsAndSearchFindsMembers() {
        // addMember inserts at index 1, so this member is the first ordinary row.
        addMember("5901", "职位测试员");
        TribeManagerMemberActivity members = memberManager("13800000001");
        RecyclerView list = members.findViewById(R.id.ordinary_member_Recycler);
        RecyclerView admins = members.findViewById(R.id.memberManager);
        // The first page holds ten rows, and the admin list must have its adapter before its count
        // can be read.
        Await.until(() -> rows(list) == 10 && admins.getAdapter() != null);
        int adminCount = admins.getAdapter().getItemCount();
        // Scrolling far past the end triggers load-more; more than ten rows proves a second page
        // arrived.
        list.scrollBy(0, 100000);
        Await.until(() -> rows(list) > 10);

        clickRow(list, 0);
        popup().findViewById(R.id.queryCard).performClick();
        Await.next(members, MemberCardActivity.class);
        clickRow(list, 0);
        // Giving a job and confirming turns the member into memberPower "2" and adds one row to
        // the admin list.
        confirm(R.id.giveJob);
        Await.until(() -> admins.getAdapter().getItemCount() == adminCount + 1);
        assertEquals("2", member("5901").getString("memberPower"));

        // Position 1 of the admin list is expected to be the member just promoted; expelling from
        // there drops the member record entirely.
        admins.findViewHolderForAdapterPosition(1).itemView.performClick();
        confirm(R.id.expel);
        Await.until(() -> admins.getAdapter().getItemCount() == adminCount);
        assertNull(member("5901"));

        members.findViewById(R.id.searchLayout).performClick();
        SeacherMemberActivity search = Await.next(members, SeacherMemberActivity.class);
        ((EditText) search.findViewById(R.id.top_bar_search_name)).setText("玩家1003");
        search.findViewById(R.id.top_bar_right_confirm).performClick();
        RecyclerView found = search.findViewById(R.id.lRecyclerView);
        Await.until(() -> rows(found) == 1);
    }

    @Test
    public void batchExpelRemovesTheTickedMembersAndLowersTheCount() {
        addMember("5911", "批量甲");
        addMember("5912", "批量乙");
        TribeManagerMemberActivity members = memberManager("13800000001");
        // Falls back to 0 if the member manager was started without a memberTotal extra.
        int total = members.getIntent().getIntExtra("memberTotal", 0);
        members.findViewById(R.id.top_bar_right_image).performClick();
        popup().findViewById(R.id.batchExpel).performClick();
        BatchExpelActivity batch = Await.next(members, BatchExpelActivity.class);
        RecyclerView list = batch.findViewById(R.id.lRecyclerView);
        Await.until(() -> rows(list) == 10);

        batch.findViewById(R.id.expel).performClick();
        // Expelling with nothing ticked only shows this toast.
        assertEquals(batch.getString(R.string.not_select_member), ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(list, 0).findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) row(list, 1).findViewById(R.id.checkbox)).setChecked(true);
        // Loads the next page and scrolls back before expelling, so the ticks must survive a
        // load-more for both members to be removed.
        list.scrollBy(0, 100000);
        Await.until(() -> rows(list) > 10);
        list.scrollBy(0, -100000);
        batch.findViewById(R.id.expel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operaConfirm).performClick();
        Await.until(() -> member("5911") == null && member("5912") == null);
        TextView count = members.findViewById(R.id.member_number);
        // The member manager's count line, formatted with sign_number, must drop by exactly the
        // two expelled members.
        Await.until(() -> members.getString(R.string.sign_number, total - 2).equals(count.getText().toString()));

        // Select-all must tick at least the first three rows left after the expel.
        batch.findViewById(R.id.allSelect).performClick();
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) row(list, i).findViewById(R.id.checkbox)).isChecked());
        }
    }

    @Test
    public void recordsPageTheJoinsAndShowAnExpelAsALeave() {
        addMember("5921", "记录测试员");
        TribeManagerMemberActivity members = memberManager("13800000001");
        RecyclerView list = members.findViewById(R.id.ordinary_member_Recycler);
        Await.until(() -> rows(list) == 10);
        // Row 0 is the member just added; expelling it is what the leave record below should show.
        clickRow(list, 0);
        confirm(R.id.expel);
        Await.until(() -> member("5921") == null);

        members.findViewById(R.id.top_bar_right_image).performClick();
        popup().findViewById(R.id.settledRecord).performClick();
        EnterOrExitTribeRecord records = Await.next(members, EnterOrExitTribeRecord.class);
        // Fragment 0 lists joins and fragment 1 lists leaves; both are read from their fragment
        // views.
        RecyclerView joins = records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lRecyclerView);
        RecyclerView leaves = records.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lRecyclerView);
        Await.until(() -> rows(joins) == 10 && rows(leaves) == 10);
        joins.scrollBy(0, 100000);
        Await.until(() -> rows(joins) > 10);
        // The newest leave is at row 0, named after the expelled member.
        assertEquals("记录测试员", ((TextView) row(leaves, 0).findViewById(R.id.user)).getText().toString());
        // The string resource carries markup tags; stripping them with this regex gives the plain
        // text the row shows.
        assertEquals(records.getString(R.string.out_trible_recored, "玩家一号").replaceAll("<[^>]*>", ""),
                ((TextView) row(leaves, 0).findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void applicationsAgreedJoinTheTribeAndRefusedOnesDoNot() {
        addApplicant("5931", "申请甲");
        addApplicant("5932", "申请乙");
        TribeManagerActivity hub = hub("13800000001");
        ApplyMemberActivity applies = open(hub, hub.getString(R.string.member_Apply_list), ApplyMemberActivity.class);
        RecyclerView list = applies.findViewById(R.id.lRecyclerView);
        Await.until(() -> rows(list) == 10);
        assertTrue(((TextView) applies.findViewById(R.id.applyNumber)).getText().length() > 0);
        list.scrollBy(0, 100000);
        Await.until(() -> rows(list) > 10);

        // Row 0 is expected to be the later applicant, 5932; in this popup settledRecord acts as
        // agree and batchExpel as refuse, judging by the states awaited.
        row(list, 0).findViewById(R.id.cz).performClick();
        popup().findViewById(R.id.settledRecord).performClick();
        Await.until(() -> "已同意".equals(state(list, 0)));
        // An agreed applicant joins as an ordinary member, memberPower "3".
        assertEquals("3", member("5932").getString("memberPower"));

        row(list, 1).findViewById(R.id.cz).performClick();
        popup().findViewById(R.id.batchExpel).performClick();
        Await.until(() -> "已拒绝".equals(state(list, 1)));
        assertNull(member("5931"));

        // The joined applicant's own home, with phone 1380000 + 5932, shows the tribe's name.
        assertEquals("星海部落", ((TextView) home("13800005932").findViewById(R.id.tribleName)).getText().toString());
    }

    @Test
    public void anApplicationDroppedAsTheTribeIsFullLeavesTheLastRowAnswerable() {
        addApplicant("5961", "申请丙");
        // Setting the limit to the current member count makes the tribe full.
        tribe().put("limitAmount", tribe().getJSONArray("members").size());
        TribeManagerActivity hub = hub("13800000001");
        ApplyMemberActivity applies = open(hub, hub.getString(R.string.member_Apply_list), ApplyMemberActivity.class);
        RecyclerView list = applies.findViewById(R.id.lRecyclerView);
        Await.until(() -> rows(list) == 10);
        // Row 9, the last of the first page, starts unanswered.
        assertNull(state(list, 9));

        row(list, 0).findViewById(R.id.cz).performClick();
        popup().findViewById(R.id.settledRecord).performClick();
        // Agreeing while the tribe is full drops the application instead of answering it, so the
        // list shrinks from ten rows to nine.
        Await.until(() -> rows(list) == 9);
        // Raises the limit so the tribe is no longer full for the steps that follow.
        tribe().put("limitAmount", 20);

        // The former row 9 is now row 8 and can still be refused.
        row(list, 8).findViewById(R.id.cz).performClick();
        popup().findViewById(R.id.batchExpel).performClick();
        Await.until(() -> "已拒绝".equals(state(list, 8)));
    }

    @Test
    public void anOrdinaryMemberSeesTheMembersWithoutManaging() {
        TribeInfoActivity home = home("13800000002");
        // The manage button is disabled for this ordinary member.
        assertFalse(home.findViewById(R.id.tribe_manager).isEnabled());
        home.findViewById(R.id.tribeMemberLayout).performClick();
        TribeMemberActivity members = Await.next(home, TribeMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.ordinary_member_Recycler);
        RecyclerView admins = members.findViewById(R.id.memberManager);
        Await.until(() -> rows(list) == 10);
        assertTrue(admins.getAdapter().getItemCount() > 0);
        list.scrollBy(0, 100000);
        Await.until(() -> rows(list) > 10);
        // For an ordinary member, tapping a row opens the member card directly, with no popup.
        clickRow(list, 0);
        Await.next(members, MemberCardActivity.class);
    }

    @Test
    public void aViceMinisterManagesMembersButNotSettingsNorJobs() {
        addMember("5951", "副部长测试员");
        // Promoting to memberPower "2" in the stub makes this user a vice minister before logging
        // in.
        member("5951").put("memberPower", "2");
        TribeManagerActivity hub = hub("13800005951");
        GridView grid = hub.findViewById(R.id.managerGrid);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Grid items are compared as strings, the same way open finds an entry.
            assertFalse(hub.getString(R.string.setting).equals(grid.getAdapter().getItem(i)));
        }
        TribeManagerMemberActivity members = open(hub, hub.getString(R.string.member_manager), TribeManagerMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.ordinary_member_Recycler);
        Await.until(() -> rows(list) == 10);
        clickRow(list, 0);
        // A vice minister may expel but cannot give jobs.
        assertFalse(popup().findViewById(R.id.giveJob).isEnabled());
        assertTrue(popup().findViewById(R.id.expel).isEnabled());
        // Removes the vice minister's member record again; the user record added by addUser stays.
        tribe().getJSONArray("members").remove(member("5951"));
    }

    @Test
    public void signInsListTodaysSignersOnceSignedOnTheHome() {
        // Ten signers, 1003 through 1012; addSign skips anyone who already signed today.
        for (int i = 3; i <= 12; i++) {
            addSign(String.valueOf(1000 + i));
        }
        addMember("5941", "签到测试员");
        TribeInfoActivity home = home("13800005941");
        // Signing on the home reveals the sign member layout, which the test waits for before
        // tapping it.
        home.findViewById(R.id.signDayNumber).performClick();
        Await.until(() -> home.findViewById(R.id.signMemberLayout).isShown());
        home.findViewById(R.id.signMemberLayout).performClick();
        SignMemberListActivity signs = Await.next(home, SignMemberListActivity.class);
        RecyclerView list = signs.findViewById(R.id.lRecyclerView);
        Await.until(() -> rows(list) == 10);
        list.scrollBy(0, 100000);
        // With the ten seeded signs plus the new member's own, the list holds more than one page
        // of ten.
        Await.until(() -> rows(list) > 10);
        TextView sign = signs.findViewById(R.id.sign);
        assertFalse(sign.isEnabled());
        // After signing, the button is disabled and shows sign_Number formatted with 1.
        assertEquals(signs.getString(R.string.sign_Number, 1), sign.getText().toString());
    }

    /** The tribe home of the user with this phone, as the community tab's "my tribe" tile opens it. */
    private static TribeInfoActivity home(String phone) {
        MainActivity main = Await.startLoggedIn(phone);
        main.findViewById(R.id.mytribeLayout).performClick();
        // Waits until the tap has requested a start, so Await.next has an activity to follow.
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        TribeInfoActivity home = Await.next(main, TribeInfoActivity.class);
        // Returns only once the tribe name has loaded, so callers can use the home's data.
        Await.until(() -> ((TextView) home.findViewById(R.id.tribleName)).length() > 0);
        return home;
    }

    /** The management hub, as the tribe home's manage button opens it for the user with this phone. */
    private static TribeManagerActivity hub(String phone) {
        TribeInfoActivity home = home(phone);
        home.findViewById(R.id.tribe_manager).performClick();
        return Await.next(home, TribeManagerActivity.class);
    }

    /** The member manager, as the hub's entry opens it for the user with this phone. */
    private static TribeManagerMemberActivity memberManager(String phone) {
        TribeManagerActivity hub = hub(phone);
        return open(hub, hub.getString(R.string.member_manager), TribeManagerMemberActivity.class);
    }

    /** Taps this action of the popup shown last and confirms it in the dialog it opens. */
    private static void confirm(int action) {
        popup().findViewById(action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operaConfirm).performClick();
    }

    /** Taps the hub's entry with this title and follows the screen it starts. */
    private static <T extends Activity> T open(TribeManagerActivity hub, String title, Class<T> screen) {
        GridView grid = hub.findViewById(R.id.managerGrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(grid.getAdapter().getItem(i))) {
                // Uses the child at the item's position, which matches it only while the grid
                // shows its first entry at child 0.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return Await.next(hub, screen);
            }
        }
        // Fails the test when no grid item equals the title, e.g. settings for a vice minister.
        throw new AssertionError("no entry " + title);
    }

    /** The popup shown last, its content. */
    private static View popup() {
        // Robolectric's shadow application tracks the most recent popup window; callers must have
        // just opened one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** The rows a paged list holds, without its refresh header and load-more footer. */

    /** A row of a paged list, header row left out. */
    private static View row(RecyclerView list, int row) {
        // Adapter position 0 is the refresh header, so row n is position n + 1; scrolling binds it
        // before the wait.
        list.scrollToPosition(row + 1);
        Await.until(() -> list.findViewHolderForAdapterPosition(row + 1) != null);
        return list.findViewHolderForAdapterPosition(row + 1).itemView;
    }

    private static void clickRow(RecyclerView list, int row) {
        row(list, row).performClick();
    }

    /** The answer an application row shows, or null while it has none. */
    private static String state(RecyclerView list, int row) {
        TextView state = row(list, row).findViewById(R.id.agreeState);
        // A hidden agreeState view means the application has not been answered yet.
        return state.getVisibility() == View.VISIBLE ? state.getText().toString() : null;
    }

    /** A user of this test, phone 1380000 and the id, password 123456. */
    private JSONObject addUser(String userId, String niceng) {
        JSONObject user = new JSONObject();
        user.put("userId", userId);
        user.put("telephone", "1380000" + userId);
        user.put("password", "123456");
        user.put("niceng", niceng);
        server.data().getJSONArray("users").add(user);
        return user;
    }

    /** A user of this test, made an ordinary member of tribe 2001, listed first among them. */
    private void addMember(String userId, String niceng) {
        JSONObject user = addUser(userId, niceng);
        // family and groupId tie the user to tribe 2001 on the user side, matching the member
        // record below.
        user.put("family", "2001");
        user.put("groupId", "3001");
        JSONObject member = new JSONObject();
        member.put("memberUser", userId);
        member.put("memberPower", "3");
        member.put("niceng", niceng);
        member.put("headpic", "");
        // Index 1 puts the member straight after the first entry, so a later call lands ahead of
        // an earlier one.
        tribe().getJSONArray("members").add(1, member);
    }

    /** A user of this test, with no tribe, applying to tribe 2001 now. */
    private void addApplicant(String userId, String niceng) {
        addUser(userId, niceng);
        JSONObject apply = new JSONObject();
        apply.put("clubId", "2001");
        apply.put("applyUser", userId);
        apply.put("niceng", niceng);
        // The current time as applyTime; the tests expect the later applicant to come first in the
        // list.
        apply.put("applyTime", System.currentTimeMillis());
        server.data().getJSONArray("tribeApplies").add(apply);
    }

    /** A sign-in of this member of tribe 2001 today, unless there is one. */
    private void addSign(String userId) {
        // Today's ISO date, the form the day field is compared in below.
        String day = java.time.LocalDate.now().toString();
        for (Object each : server.data().getJSONArray("tribeSigns")) {
            JSONObject sign = (JSONObject) each;
            // A sign counts as a duplicate only if tribe, user and day all match.
            if ("2001".equals(sign.getString("clubId")) && userId.equals(sign.getString("userId")) && day.equals(sign.getString("day"))) {
                return;
            }
        }
        JSONObject sign = new JSONObject();
        sign.put("clubId", "2001");
        sign.put("userId", userId);
        sign.put("day", day);
        sign.put("orderDays", 1);
        sign.put("contribute", 2);
        server.data().getJSONArray("tribeSigns").add(sign);
    }

    /**
     * Returns null when the user is not a member; tests use that to assert an expel or refusal.
     */
    private JSONObject member(String userId) {
        for (Object each : tribe().getJSONArray("members")) {
            if (userId.equals(((JSONObject) each).getString("memberUser"))) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    /**
     * Tribe 2001 is the one every seeding helper targets; null if the stub has no such tribe.
     */
    private JSONObject tribe() {
        for (Object each : server.data().getJSONArray("tribes")) {
            if ("2001".equals(((JSONObject) each).getString("clubId"))) {
                return (JSONObject) each;
            }
        }
        return null;
    }
}
