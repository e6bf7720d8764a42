/*
 * Answers the tribe requests by reading and changing, in place, the JSON data that StubServer
 * holds, so each change a handler makes is seen by later requests. The constructor registers every
 * handler on its path. Each handler takes the query or form map and returns the map built by
 * StubServer.message from its error text or null, with its result fields added. Days come from the
 * system clock and time zone, so sign-ins and daily growth roll over at local midnight. Apart from
 * "games", the data arrays are read without a null check.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * Tribes (club/*): the directory, search, create (with its game list), a tribe's home (details,
 * today's sign-ins, sign in, join), notice, introduction and leaving, growth and upgrade, and member
 * cards.
 *
 * The data keys, for every area that reads or writes them:
 *
 * "tribes": [{clubId, clubName, clubNumber (the number shown), clubLogo, clubBackground, clubNotice,
 *   clubGrade (int 1..6), limitAmount (int, members allowed at this grade), contributeTotal (int, the
 *   tribe's contribution), gameId, gameName, gameLogo, groupId (the chat group), clubOwn (the
 *   minister's userId), powerPassword (6 digits), createTime (ms),
 *   members: [{memberUser, memberPower ("1" minister, "2" vice-minister, "3" member), niceng, headpic,
 *   addTime (ms), contributeTotal (int)}]}]. A user's "family" and "groupId" (data key "users") name
 *   the tribe the user is in, or are absent.
 *
 * "tribeApplies": [{clubId, applyUser, niceng, headpic, applyTime (ms), isAgree}]: an application to
 *   join; isAgree is absent while it waits, "1" once agreed; a refused one is dropped.
 *
 * "tribeLogs": [{clubId, operateType, operateUser, operateUserNiceng, boperateUser, boperateUserNiceng,
 *   operateTime (ms)}]: who joined or left. operateType "3" joined (an application agreed by
 *   operateUser), "4" refused, "1" expelled by operateUser, "2" left by themself (operateUser is then
 *   the member too). log(...) writes one.
 *
 * "tribeSigns": [{clubId, userId, day (yyyy-MM-dd), orderDays (int, days in a row), contribute (int)}].
 *
 * The static helpers (tribe, tribeOf, member, user, ptmember, addMember, removeMember, log) serve
 * the other tribe endpoints too, so that they keep these shapes.
 */
public class Tribes {

    /** Members allowed and contribution needed to reach each grade (Lv.1 .. Lv.6). */
    static final int[] LIMITS = {20, 30, 40, 50, 60, 80};
    static final int[] UPGRADE = {50, 80, 120, 170, 230, 300};
    static final int SIGN_CONTRIBUTE = 2;
    static final int SIGN_INTEGRAL = 5;

    private final StubServer server;
    private final JSONObject data;

    Tribes(StubServer server) {
        this.server = server;
        data = server.data;
        server.on("/app/rest/club/getClubs", this::clubs);
        server.on("/app/rest/club/getSearchClub", this::search);
        server.on("/app/rest/club/getClubGame", this::games);
        server.on("/app/rest/club/doCreateClub", this::create);
        server.on("/app/rest/club/getClubDetails", this::details);
        server.on("/sanzang/rest/club/getClubDetails", this::details);
        server.on("/app/rest/club/getClubSign", this::signs);
        server.on("/app/rest/club/doClubMemberSign", this::sign);
        server.on("/app/rest/club/doAddClubMember", this::join);
        server.on("/community/rest/club/getClubNotice", this::notice);
        server.on("/app/rest/club/doUpdateNotice", this::updateNotice);
        server.on("/sanzang/rest/club/getClubInformation", this::information);
        server.on("/sanzang/rest/club/outClub", this::leave);
        server.on("/sanzang/rest/club/getClubPullulate", this::growth);
        server.on("/sanzang/rest/club/upgradeClub", this::upgrade);
        server.on("/app/rest/club/getMyClubCard", this::card);
    }

    /** TribeBaseBean: a page of 10 tribes. */
    private Object clubs(Map<String, String> query) {
        return page(data.getJSONArray("tribes"), query);
    }

    /** TribeBaseBean: a page of the tribes whose name holds keyWord. */
    private Object search(Map<String, String> query) {
        JSONArray found = new JSONArray();
        String keyWord = query.getOrDefault("keyWord", "");
        for (Object tribe : data.getJSONArray("tribes")) {
            if (((JSONObject) tribe).getString("clubName").contains(keyWord)) {
                found.add(tribe);
            }
        }
        return page(found, query);
    }

    private Object page(JSONArray tribes, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<Object> clubs = new ArrayList<>();
        for (int i = (page - 1) * 10; i >= 0 && i < tribes.size() && i < page * 10; i++) {
            JSONObject tribe = tribes.getJSONObject(i);
            JSONObject club = new JSONObject();
            for (String key : new String[]{"clubId", "clubName", "clubLogo", "limitAmount", "clubGrade", "clubNotice", "gameName"}) {
                club.put(key, tribe.get(key));
            }
            club.put("memberTotal", tribe.getJSONArray("members").size());
            clubs.add(club);
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("clubs", clubs);
        return answer;
    }

    /** CreateTribeGameSelectBean: the games a tribe can be made for (data key "games"). */
    private Object games(Map<String, String> query) {
        List<Object> games = new ArrayList<>();
        JSONArray all = data.getJSONArray("games");
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject game = new JSONObject();
            for (String key : new String[]{"gameId", "gameName", "gameLogo"}) {
                game.put(key, all.getJSONObject(i).get(key));
            }
            games.add(game);
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("games", games);
        return answer;
    }

    /** CreateTribeBean: createClubCode "1" when the tribe is stored with its maker as minister. */
    private Object create(Map<String, String> form) {
        JSONObject user = user(data, form.get("userId"));
        JSONObject game = null;
        JSONArray games = data.getJSONArray("games");
        for (int i = 0; games != null && i < games.size(); i++) {
            if (games.getJSONObject(i).getString("gameId").equals(form.get("gameId"))) {
                game = games.getJSONObject(i);
            }
        }
        String error = null;
        if (user == null) {
            error = "请先登录";
        } else if (tribeOf(data, user.getString("userId")) != null) {
            error = "你已加入部落，不能再创建部落";
        } else if (game == null) {
            error = "请选择游戏";
        } else if (form.get("powerPassword") == null || !form.get("powerPassword").matches("\\d{6}")) {
            error = "请输入6位数字密码";
        }
        for (Object other : data.getJSONArray("tribes")) {
            if (error == null && ((JSONObject) other).getString("clubName").equals(form.get("clubName"))) {
                error = "该部落名称已被使用";
            }
        }
        Map<String, Object> answer = StubServer.message(error);
        if (error != null) {
            answer.put("createClubCode", "0");
            return answer;
        }
        JSONArray tribes = data.getJSONArray("tribes");
        int id = 2001;
        for (Object other : tribes) {
            id = Math.max(id, ((JSONObject) other).getIntValue("clubId") + 1);
        }
        JSONObject tribe = new JSONObject();
        tribe.put("clubId", String.valueOf(id));
        tribe.put("clubName", form.get("clubName"));
        tribe.put("clubNumber", String.valueOf(id + 86000));
        tribe.put("clubLogo", game.getString("gameLogo"));
        tribe.put("clubBackground", game.getString("gameLogo"));
        tribe.put("clubNotice", "");
        tribe.put("clubGrade", 1);
        tribe.put("limitAmount", LIMITS[0]);
        tribe.put("contributeTotal", 0);
        tribe.put("gameId", game.getString("gameId"));
        tribe.put("gameName", game.getString("gameName"));
        tribe.put("gameLogo", game.getString("gameLogo"));
        tribe.put("groupId", String.valueOf(id + 1000));
        tribe.put("clubOwn", user.getString("userId"));
        tribe.put("powerPassword", form.get("powerPassword"));
        tribe.put("createTime", System.currentTimeMillis());
        tribe.put("members", new JSONArray());
        tribes.add(tribe);
        addMember(tribe, user, "1");
        answer.put("message", "创建成功");
        answer.put("createClubCode", "1");
        return answer;
    }

    /** TribeInfoBean: the tribe clubId, or the tribe of userId; isAddClub "1" when userId is in it. */
    private Object details(Map<String, String> query) {
        String userId = query.get("userId");
        JSONObject tribe = query.get("clubId") != null ? tribe(data, query.get("clubId")) : tribeOf(data, userId);
        if (tribe == null) {
            Map<String, Object> answer = StubServer.message(query.get("clubId") != null ? "部落不存在" : "你还没有加入部落");
            answer.put("isAddClub", "0");
            return answer;
        }
        JSONObject member = member(tribe, userId);
        JSONObject details = new JSONObject();
        for (String key : new String[]{"clubId", "clubLogo", "clubName", "clubGrade", "clubNotice", "clubNumber", "gameName", "gameId",
                "clubBackground", "gameLogo", "groupId"}) {
            details.put(key, tribe.get(key));
        }
        details.put("memberTotal", tribe.getJSONArray("members").size());
        JSONObject signed = signOf(tribe.getString("clubId"), userId, LocalDate.now());
        details.put("isSign", signed != null ? "1" : "0");
        JSONObject last = signed != null ? signed : signOf(tribe.getString("clubId"), userId, LocalDate.now().minusDays(1));
        details.put("orderDays", last != null ? last.getIntValue("orderDays") : 0);
        details.put("memberPower", member != null ? member.getString("memberPower") : null);
        List<Object> admins = new ArrayList<>();
        for (Object each : tribe.getJSONArray("members")) {
            if (!"3".equals(((JSONObject) each).getString("memberPower"))) {
                admins.add(ptmember(tribe, (JSONObject) each));
            }
        }
        details.put("adminMembers", admins);
        Map<String, Object> answer = StubServer.message(null);
        answer.put("clubDetails", details);
        answer.put("isAddClub", member != null ? "1" : "0");
        return answer;
    }

    /** TribeMemberBean.PtmembersBean: one member as the member lists show it. */
    static JSONObject ptmember(JSONObject tribe, JSONObject member) {
        JSONObject bean = new JSONObject();
        bean.put("userId", member.getString("memberUser"));
        bean.put("clubId", tribe.getString("clubId"));
        bean.put("memberPower", member.getString("memberPower"));
        bean.put("contributeTotal", member.getIntValue("contributeTotal"));
        bean.put("headpic", member.getString("headpic"));
        bean.put("niceng", member.getString("niceng"));
        bean.put("addTime", member.getLongValue("addTime"));
        return bean;
    }

    /** TribeSignMemberBean / SignMemberListBean: today's sign-ins of the tribe clubId (or userId's), 10 a page. */
    private Object signs(Map<String, String> query) {
        JSONObject tribe = query.get("clubId") != null ? tribe(data, query.get("clubId")) : tribeOf(data, query.get("userId"));
        List<Object> today = new ArrayList<>();
        String day = LocalDate.now().toString();
        for (Object each : data.getJSONArray("tribeSigns")) {
            JSONObject sign = (JSONObject) each;
            if (tribe != null && sign.getString("clubId").equals(tribe.getString("clubId")) && sign.getString("day").equals(day)) {
                JSONObject member = member(tribe, sign.getString("userId"));
                JSONObject bean = new JSONObject();
                bean.put("userId", sign.getString("userId"));
                bean.put("orderDays", sign.getIntValue("orderDays"));
                bean.put("headpic", member != null ? member.getString("headpic") : null);
                bean.put("niceng", member != null ? member.getString("niceng") : null);
                today.add(bean);
            }
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        Map<String, Object> answer = StubServer.message(null);
        answer.put("signAmount", today.size());
        answer.put("memberSigns", today.subList(Math.min(today.size(), (page - 1) * 10), Math.min(today.size(), page * 10)));
        return answer;
    }

    /** SignBean: a member's sign-in, once a day; it adds to the tribe's and the member's contribution. */
    private Object sign(Map<String, String> form) {
        JSONObject tribe = tribe(data, form.get("clubId"));
        JSONObject member = tribe != null ? member(tribe, form.get("userId")) : null;
        if (member == null) {
            return StubServer.message("你不是该部落成员");
        }
        JSONObject today = signOf(tribe.getString("clubId"), form.get("userId"), LocalDate.now());
        if (today != null) {
            Map<String, Object> answer = StubServer.message("今天已经签到过了");
            answer.put("memberSignCode", "0");
            answer.put("orderDays", today.getIntValue("orderDays"));
            return answer;
        }
        JSONObject yesterday = signOf(tribe.getString("clubId"), form.get("userId"), LocalDate.now().minusDays(1));
        JSONObject sign = new JSONObject();
        sign.put("clubId", tribe.getString("clubId"));
        sign.put("userId", form.get("userId"));
        sign.put("day", LocalDate.now().toString());
        sign.put("orderDays", yesterday != null ? yesterday.getIntValue("orderDays") + 1 : 1);
        sign.put("contribute", SIGN_CONTRIBUTE);
        data.getJSONArray("tribeSigns").add(sign);
        tribe.put("contributeTotal", tribe.getIntValue("contributeTotal") + SIGN_CONTRIBUTE);
        member.put("contributeTotal", member.getIntValue("contributeTotal") + SIGN_CONTRIBUTE);
        JSONObject user = user(data, form.get("userId"));
        if (user != null) {
            user.put("integral", user.getIntValue("integral") + SIGN_INTEGRAL);
        }
        Map<String, Object> answer = StubServer.message("签到成功");
        answer.put("memberSignCode", "1");
        answer.put("orderDays", sign.getIntValue("orderDays"));
        answer.put("getIntegral", SIGN_INTEGRAL);
        answer.put("contribute", SIGN_CONTRIBUTE);
        return answer;
    }

    /** AddTribeBean: addMemberCode "0" when the application is filed and the minister told of it. */
    private Object join(Map<String, String> form) {
        JSONObject tribe = tribe(data, form.get("clubId"));
        JSONObject user = user(data, form.get("userId"));
        String error = null;
        if (tribe == null || user == null) {
            error = "部落不存在";
        } else if (tribeOf(data, user.getString("userId")) != null) {
            error = "你已加入部落";
        } else if (tribe.getJSONArray("members").size() >= tribe.getIntValue("limitAmount")) {
            error = "部落成员已满";
        } else if (pendingApply(tribe.getString("clubId"), user.getString("userId")) != null) {
            error = "已申请，请等待审核";
        }
        Map<String, Object> answer = StubServer.message(error);
        if (error != null) {
            answer.put("addMemberCode", "1");
            return answer;
        }
        long now = System.currentTimeMillis();
        JSONObject apply = new JSONObject();
        apply.put("clubId", tribe.getString("clubId"));
        apply.put("applyUser", user.getString("userId"));
        apply.put("niceng", user.getString("niceng"));
        apply.put("headpic", user.getString("headpic"));
        apply.put("applyTime", now);
        data.getJSONArray("tribeApplies").add(apply);
        JSONObject message = new JSONObject();
        message.put("content", user.getString("niceng") + " 申请加入部落 " + tribe.getString("clubName"));
        message.put("fromUser", user.getString("userId"));
        message.put("fromUserNiceng", user.getString("niceng"));
        message.put("fromUserHeadpic", user.getString("headpic"));
        message.put("type", "apply");
        message.put("time", now);
        message.put("messageId", tribe.getString("clubId") + "-" + user.getString("userId") + "-" + now);
        message.put("replyState", 0);
        message.put("clubId", tribe.getString("clubId"));
        server.chat(tribe.getString("clubOwn"), "sanzang_club", message);
        answer.put("message", "申请成功");
        answer.put("addMemberCode", "0");
        return answer;
    }

    /** NoticeBean: the tribe's notice. */
    private Object notice(Map<String, String> query) {
        JSONObject tribe = tribe(data, query.get("clubId"));
        Map<String, Object> answer = StubServer.message(tribe == null ? "部落不存在" : null);
        answer.put("clubNotice", tribe == null ? null : tribe.getString("clubNotice"));
        return answer;
    }

    /** BaseBean: a minister or vice-minister changes the notice. */
    private Object updateNotice(Map<String, String> form) {
        JSONObject tribe = tribe(data, form.get("clubId"));
        JSONObject member = tribe != null ? member(tribe, form.get("operateUser")) : null;
        if (member == null || "3".equals(member.getString("memberPower"))) {
            return StubServer.message("没有权限");
        }
        tribe.put("clubNotice", form.get("notice"));
        return StubServer.message("发布成功");
    }

    /** TribeIntroduceBean: the tribe with its minister's name and picture. */
    private Object information(Map<String, String> query) {
        JSONObject tribe = tribe(data, query.get("clubId"));
        if (tribe == null) {
            return StubServer.message("部落不存在");
        }
        JSONObject information = new JSONObject();
        for (String key : new String[]{"clubId", "clubLogo", "clubName", "clubNumber", "clubGrade", "contributeTotal", "createTime",
                "clubBackground", "clubNotice", "clubOwn"}) {
            information.put(key, tribe.get(key));
        }
        JSONObject minister = member(tribe, tribe.getString("clubOwn"));
        information.put("niceng", minister != null ? minister.getString("niceng") : null);
        information.put("headpic", minister != null ? minister.getString("headpic") : null);
        Map<String, Object> answer = StubServer.message(null);
        answer.put("clubInformation", information);
        return answer;
    }

    /** BaseBean: a member leaves the tribe; the minister can't. */
    private Object leave(Map<String, String> form) {
        JSONObject tribe = tribe(data, form.get("clubId"));
        JSONObject member = tribe != null ? member(tribe, form.get("userId")) : null;
        if (member == null) {
            return StubServer.message("你不是该部落成员");
        }
        if ("1".equals(member.getString("memberPower"))) {
            return StubServer.message("部长不能退出部落");
        }
        removeMember(data, tribe, member);
        log(data, tribe.getString("clubId"), "2", member, member);
        return StubServer.message("已退出部落");
    }

    /** TribeGrownBean: the tribe's growth against its grade, and today's and yesterday's numbers. */
    private Object growth(Map<String, String> query) {
        JSONObject tribe = tribe(data, query.get("clubId"));
        if (tribe == null) {
            return StubServer.message("部落不存在");
        }
        JSONObject pullulate = new JSONObject();
        for (String key : new String[]{"clubId", "clubGrade", "contributeTotal", "limitAmount"}) {
            pullulate.put(key, tribe.get(key));
        }
        int grade = tribe.getIntValue("clubGrade");
        int members = tribe.getJSONArray("members").size();
        pullulate.put("memberTotal", members);
        pullulate.put("contributeUpgrade", UPGRADE[Math.min(grade, UPGRADE.length - 1)]);
        pullulate.put("contributeDeplete", members);
        String[] when = {"today", "yesterday"};
        for (int i = 0; i < 2; i++) {
            String day = LocalDate.now().minusDays(i).toString();
            int added = 0, signed = 0, contributed = 0;
            for (Object each : data.getJSONArray("tribeLogs")) {
                JSONObject log = (JSONObject) each;
                if (log.getString("clubId").equals(tribe.getString("clubId")) && "3".equals(log.getString("operateType"))
                        && day(log.getLongValue("operateTime")).equals(day)) {
                    added++;
                }
            }
            for (Object each : data.getJSONArray("tribeSigns")) {
                JSONObject sign = (JSONObject) each;
                if (sign.getString("clubId").equals(tribe.getString("clubId")) && sign.getString("day").equals(day)) {
                    signed++;
                    contributed += sign.getIntValue("contribute");
                }
            }
            pullulate.put(when[i] + "AddMembers", added);
            pullulate.put(when[i] + "Sign", signed);
            pullulate.put(when[i] + "Contributes", contributed);
            pullulate.put(when[i] + "Deplete", String.valueOf(members));
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("clubPullulate", pullulate);
        return answer;
    }

    /** BaseBean: a minister or vice-minister raises the grade once the contribution reaches the next one. */
    private Object upgrade(Map<String, String> form) {
        JSONObject tribe = tribe(data, form.get("clubId"));
        JSONObject member = tribe != null ? member(tribe, form.get("operateUser")) : null;
        if (member == null || "3".equals(member.getString("memberPower"))) {
            return StubServer.message("没有权限");
        }
        int grade = tribe.getIntValue("clubGrade");
        if (grade >= LIMITS.length) {
            return StubServer.message("部落已是最高等级");
        }
        if (tribe.getIntValue("contributeTotal") < UPGRADE[grade]) {
            return StubServer.message("贡献不足，无法升级");
        }
        tribe.put("clubGrade", grade + 1);
        tribe.put("limitAmount", LIMITS[grade]);
        return StubServer.message("升级成功");
    }

    /** MyCardBean: the card of userId in the tribe clubId. */
    private Object card(Map<String, String> query) {
        JSONObject tribe = tribe(data, query.get("clubId"));
        JSONObject member = tribe != null ? member(tribe, query.get("userId")) : null;
        if (member == null) {
            return StubServer.message("该用户不是部落成员");
        }
        JSONObject card = new JSONObject();
        card.put("clubId", tribe.getString("clubId"));
        card.put("addTime", member.getLongValue("addTime"));
        card.put("memberUser", member.getString("memberUser"));
        card.put("memberPower", member.getIntValue("memberPower"));
        card.put("contributeTotal", member.getIntValue("contributeTotal"));
        card.put("headpic", member.getString("headpic"));
        card.put("niceng", member.getString("niceng"));
        Map<String, Object> answer = StubServer.message(null);
        answer.put("myClubCard", card);
        return answer;
    }

    /** Puts the user in the tribe with this power, and names the tribe and its chat group on the user. */
    static void addMember(JSONObject tribe, JSONObject user, String power) {
        JSONObject member = new JSONObject();
        member.put("memberUser", user.getString("userId"));
        member.put("memberPower", power);
        member.put("niceng", user.getString("niceng"));
        member.put("headpic", user.getString("headpic") == null ? "" : user.getString("headpic"));
        member.put("addTime", System.currentTimeMillis());
        member.put("contributeTotal", 0);
        tribe.getJSONArray("members").add(member);
        user.put("family", tribe.getString("clubId"));
        user.put("groupId", tribe.getString("groupId"));
    }

    /** Takes the member out of the tribe, and the tribe off the user. */
    static void removeMember(JSONObject data, JSONObject tribe, JSONObject member) {
        tribe.getJSONArray("members").remove(member);
        JSONObject user = user(data, member.getString("memberUser"));
        if (user != null) {
            user.remove("family");
            user.remove("groupId");
        }
    }

    /** Writes a "tribeLogs" entry: operator did operateType to the member (see the shape above). */
    static void log(JSONObject data, String clubId, String operateType, JSONObject operator, JSONObject member) {
        JSONObject log = new JSONObject();
        log.put("clubId", clubId);
        log.put("operateType", operateType);
        log.put("operateUser", operator.getString("memberUser"));
        log.put("operateUserNiceng", operator.getString("niceng"));
        log.put("boperateUser", member.getString("memberUser"));
        log.put("boperateUserNiceng", member.getString("niceng"));
        log.put("operateTime", System.currentTimeMillis());
        data.getJSONArray("tribeLogs").add(log);
    }

    private static String day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
    }

    static JSONObject tribe(JSONObject data, String clubId) {
        return StubServer.find(data.getJSONArray("tribes"), "clubId", clubId);
    }

    /** The tribe userId is a member of, or null. */
    static JSONObject tribeOf(JSONObject data, String userId) {
        for (Object tribe : data.getJSONArray("tribes")) {
            if (member((JSONObject) tribe, userId) != null) {
                return (JSONObject) tribe;
            }
        }
        return null;
    }

    static JSONObject member(JSONObject tribe, String userId) {
        return StubServer.find(tribe.getJSONArray("members"), "memberUser", userId);
    }

    static JSONObject user(JSONObject data, String userId) {
        return StubServer.find(data.getJSONArray("users"), "userId", userId);
    }

    private JSONObject pendingApply(String clubId, String userId) {
        for (Object each : data.getJSONArray("tribeApplies")) {
            JSONObject apply = (JSONObject) each;
            if (apply.getString("clubId").equals(clubId) && apply.getString("applyUser").equals(userId) && apply.getString("isAgree") == null) {
                return apply;
            }
        }
        return null;
    }

    private JSONObject signOf(String clubId, String userId, LocalDate day) {
        for (Object each : data.getJSONArray("tribeSigns")) {
            JSONObject sign = (JSONObject) each;
            if (sign.getString("clubId").equals(clubId) && sign.getString("userId").equals(userId) && sign.getString("day").equals(day.toString())) {
                return sign;
            }
        }
        return null;
    }
}
