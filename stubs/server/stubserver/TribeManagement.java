package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * Tribe management (club/*): the members and admins of a tribe, member search, the job change,
 * expelling one member or several, the enter and leave records, the join applications and their
 * answer, the tribe's basic information and its power password. Works on the tribes in "tribes",
 * the applications in "tribeApplies" and the records in "tribeLogs". A record's operateType is
 * 1 expelled, 2 left, 3 application agreed, 4 application refused.
 */
class TribeManagement {

    private final JSONObject data;

    TribeManagement(StubServer server) {
        data = server.data;
        server.on("/app/rest/club/getClubMembers", this::members);
        server.on("/appserver/rest/club/getClubMembers", this::members);
        server.on("/app/rest/club/getClubAdminMembers", this::adminMembers);
        server.on("/app/rest/club/getSearchClubMember", this::searchMembers);
        server.on("/app/rest/club/doClubMemberPower", this::changePower);
        server.on("/app/rest/club/doRemoveClubMember", this::removeMember);
        server.on("/appserver/rest/club/doRemoveClubMemberP", this::removeMembers);
        server.on("/api/rest/club/getAddClubLog", query -> logs(query, "3", "4"));
        server.on("/api/rest/club/getOutClubLog", query -> logs(query, "1", "2"));
        server.on("/app/rest/club/getClubMemberApply", this::applies);
        server.on("/app/rest/club/doAgreeMemberApply", this::answerApply);
        server.on("/app/rest/club/getClubInfo", this::clubInfo);
        server.on("/app/rest/club/doUpdateClubInfo", this::updateClubInfo);
        server.on("/app/rest/club/doCommitPowerPassword", this::commitPassword);
        server.on("/app/rest/club/doUpdatePowerPassword", this::updatePassword);
    }

    /** TribeMemberBean: the ordinary members (power 3), a page of 10. */
    private Object members(Map<String, String> query) {
        List<Object> found = new ArrayList<>();
        for (JSONObject member : members(query.get("clubId"))) {
            if ("3".equals(member.getString("memberPower"))) {
                found.add(Tribes.ptmember(Tribes.tribe(data, query.get("clubId")), member));
            }
        }
        return ptmembers(StubServer.page(found, query));
    }

    /** TribeMemberBean: the minister, then the vice-ministers. */
    private Object adminMembers(Map<String, String> query) {
        List<Object> found = new ArrayList<>();
        for (String power : new String[]{"1", "2"}) {
            for (JSONObject member : members(query.get("clubId"))) {
                if (power.equals(member.getString("memberPower"))) {
                    found.add(Tribes.ptmember(Tribes.tribe(data, query.get("clubId")), member));
                }
            }
        }
        return ptmembers(found);
    }

    /** TribeMemberBean: the members whose nickname holds the keyWord, a page of 10. */
    private Object searchMembers(Map<String, String> query) {
        String keyWord = query.get("keyWord") == null ? "" : query.get("keyWord");
        List<Object> found = new ArrayList<>();
        for (JSONObject member : members(query.get("clubId"))) {
            if (member.getString("niceng") != null && member.getString("niceng").contains(keyWord)) {
                found.add(Tribes.ptmember(Tribes.tribe(data, query.get("clubId")), member));
            }
        }
        return ptmembers(StubServer.page(found, query));
    }

    /** BaseBean: only the minister gives a member the job power (2 vice-minister, 3 member). */
    private Object changePower(Map<String, String> form) {
        JSONObject operator = member(form.get("clubId"), form.get("operateUser"));
        JSONObject member = member(form.get("clubId"), form.get("memberUser"));
        String power = form.get("power");
        if (operator == null || !"1".equals(operator.getString("memberPower"))) {
            return StubServer.message("只有部长可以赋予职位");
        }
        if (member == null || "1".equals(member.getString("memberPower")) || !("2".equals(power) || "3".equals(power))) {
            return StubServer.message("无法赋予该职位");
        }
        member.put("memberPower", power);
        return StubServer.message("2".equals(power) ? "已任命为副部长" : "已设为普通成员");
    }

    /** BaseBean: the member memberUser is expelled by operateUser. */
    private Object removeMember(Map<String, String> form) {
        String error = remove(form.get("clubId"), form.get("operateUser"), form.get("memberUser"));
        return StubServer.message(error == null ? "移除成功" : error);
    }

    /** BaseBean: the members memberUsers ("id1,id2,...") are expelled by operateUser. */
    private Object removeMembers(Map<String, String> form) {
        String memberUsers = form.get("memberUsers");
        if (memberUsers == null || memberUsers.isEmpty()) {
            return StubServer.message("请选择成员");
        }
        int removed = 0;
        String error = null;
        for (String memberUser : memberUsers.split(",")) {
            String why = remove(form.get("clubId"), form.get("operateUser"), memberUser);
            if (why == null) {
                removed++;
            } else {
                error = why;
            }
        }
        return StubServer.message(error == null ? "已移除" + removed + "名成员" : error);
    }

    /** Null when the operator, ranking above the member, expelled them; else why not. */
    private String remove(String clubId, String operateUser, String memberUser) {
        JSONObject operator = member(clubId, operateUser);
        JSONObject member = member(clubId, memberUser);
        if (member == null) {
            return "该成员不在部落中";
        }
        if (operator == null || operator.getIntValue("memberPower") >= member.getIntValue("memberPower")) {
            return "没有权限移除该成员";
        }
        Tribes.removeMember(data, Tribes.tribe(data, clubId), member);
        Tribes.log(data, clubId, "1", operator, member);
        return null;
    }

    /** EnterTribeEnterBean: the tribe's records of these types, newest first, a page of 10, and today's count. */
    private Object logs(Map<String, String> query, String type, String otherType) {
        List<Object> found = new ArrayList<>();
        int today = 0;
        JSONArray logs = data.getJSONArray("tribeLogs");
        for (int i = logs.size() - 1; i >= 0; i--) {
            JSONObject log = logs.getJSONObject(i);
            if (log.getString("clubId").equals(query.get("clubId"))
                    && (type.equals(log.getString("operateType")) || otherType.equals(log.getString("operateType")))) {
                found.add(log);
                if (isToday(log.getLongValue("operateTime"))) {
                    today++;
                }
            }
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("addClubAmount", today);
        answer.put("applyLogs", StubServer.page(found, query));
        return answer;
    }

    /** ApplyMemberBean: the applications to the tribe, newest first, a page of 10, and today's count. */
    private Object applies(Map<String, String> query) {
        List<Object> found = new ArrayList<>();
        int today = 0;
        JSONArray applies = data.getJSONArray("tribeApplies");
        for (int i = applies.size() - 1; i >= 0; i--) {
            JSONObject apply = applies.getJSONObject(i);
            if (apply.getString("clubId").equals(query.get("clubId"))) {
                found.add(apply);
                if (isToday(apply.getLongValue("applyTime"))) {
                    today++;
                }
            }
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("applyAmount", today);
        answer.put("clubMemberApply", StubServer.page(found, query));
        return answer;
    }

    /**
     * ApplyBean: applyState 1 makes the applicant a member (agreeCode 1), 0 refuses them and drops
     * the application (agreeCode 0); agreeCode 2 drops an application that is no longer open: its applicant is in a tribe, or
     * the tribe is full.
     */
    private Object answerApply(Map<String, String> form) {
        JSONObject tribe = Tribes.tribe(data, form.get("clubId"));
        JSONObject operator = member(form.get("clubId"), form.get("operateUser"));
        Map<String, Object> answer = StubServer.message(null);
        if (operator == null || "3".equals(operator.getString("memberPower"))) {
            answer.put("message", "没有权限处理申请");
            return answer;
        }
        JSONObject apply = null;
        for (Object each : data.getJSONArray("tribeApplies")) {
            JSONObject candidate = (JSONObject) each;
            if (candidate.getString("clubId").equals(form.get("clubId")) && candidate.getString("applyUser").equals(form.get("applyUser"))
                    && candidate.getString("isAgree") == null) {
                apply = candidate;
            }
        }
        JSONObject user = Tribes.user(data, form.get("applyUser"));
        String error = apply == null || user == null ? "该申请已失效"
                : Tribes.tribeOf(data, user.getString("userId")) != null ? "该玩家已加入部落"
                : "1".equals(form.get("applyState")) && tribe.getJSONArray("members").size() >= tribe.getIntValue("limitAmount") ? "部落成员已满"
                : null;
        if (error != null) {
            data.getJSONArray("tribeApplies").remove(apply);
            answer.put("agreeCode", 2);
            answer.put("message", error);
            return answer;
        }
        if ("1".equals(form.get("applyState"))) {
            Tribes.addMember(tribe, user, "3");
            Tribes.log(data, tribe.getString("clubId"), "3", operator, Tribes.member(tribe, user.getString("userId")));
            apply.put("isAgree", "1");
            answer.put("agreeCode", 1);
            answer.put("message", "已同意");
        } else {
            JSONObject applicant = new JSONObject();
            applicant.put("memberUser", user.getString("userId"));
            applicant.put("niceng", user.getString("niceng"));
            Tribes.log(data, tribe.getString("clubId"), "4", operator, applicant);
            data.getJSONArray("tribeApplies").remove(apply);
            answer.put("agreeCode", 0);
            answer.put("message", "已拒绝");
        }
        return answer;
    }

    /** TribeSettingBasicInfo: the tribe's logo, background, name and notice. */
    private Object clubInfo(Map<String, String> query) {
        JSONObject tribe = Tribes.tribe(data, query.get("clubId"));
        if (tribe == null) {
            return StubServer.message("部落不存在");
        }
        JSONObject clubInfo = new JSONObject();
        for (String field : new String[]{"clubId", "clubLogo", "clubBackground", "clubName", "clubNotice"}) {
            clubInfo.put(field, tribe.getString(field));
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("clubInfo", clubInfo);
        return answer;
    }

    /** BaseBean: the fields sent replace the tribe's basic information; a name is required. */
    private Object updateClubInfo(Map<String, String> form) {
        JSONObject tribe = Tribes.tribe(data, form.get("clubId"));
        if (tribe == null) {
            return StubServer.message("部落不存在");
        }
        if (form.get("clubName") == null || form.get("clubName").trim().isEmpty()) {
            return StubServer.message("部落名称不能为空");
        }
        for (String field : new String[]{"clubLogo", "clubBackground", "clubName", "clubNotice"}) {
            if (form.get(field) != null) {
                tribe.put(field, form.get(field));
            }
        }
        return StubServer.message("保存成功");
    }

    /** PassWord_Is_CorrectBean: commitCode 1 when powerPassword is the tribe's, else 2. */
    private Object commitPassword(Map<String, String> form) {
        JSONObject tribe = Tribes.tribe(data, form.get("clubId"));
        Map<String, Object> answer = StubServer.message(null);
        if (tribe != null && minister(form.get("clubId"), form.get("operateUser"))
                && tribe.getString("powerPassword") != null && tribe.getString("powerPassword").equals(form.get("powerPassword"))) {
            answer.put("commitCode", 1);
        } else {
            answer.put("commitCode", 2);
            answer.put("message", "原始密码有误");
        }
        return answer;
    }

    /** BaseBean: the minister sets the tribe's 6-digit newPowerPassword. */
    private Object updatePassword(Map<String, String> form) {
        JSONObject tribe = Tribes.tribe(data, form.get("clubId"));
        String password = form.get("newPowerPassword");
        if (tribe == null || !minister(form.get("clubId"), form.get("operateUser"))) {
            return StubServer.message("只有部长可以修改权限密码");
        }
        if (password == null || !password.matches("\\d{6}")) {
            return StubServer.message("密码应为6位数字");
        }
        tribe.put("powerPassword", password);
        return StubServer.message("修改成功");
    }

    private boolean minister(String clubId, String userId) {
        JSONObject member = member(clubId, userId);
        return member != null && "1".equals(member.getString("memberPower"));
    }

    private static Map<String, Object> ptmembers(List<Object> ptmembers) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("ptmembers", ptmembers);
        return answer;
    }

    private static boolean isToday(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    private JSONObject member(String clubId, String userId) {
        JSONObject tribe = Tribes.tribe(data, clubId);
        return tribe == null ? null : Tribes.member(tribe, userId);
    }

    private List<JSONObject> members(String clubId) {
        List<JSONObject> members = new ArrayList<>();
        JSONObject tribe = Tribes.tribe(data, clubId);
        if (tribe != null) {
            for (Object each : tribe.getJSONArray("members")) {
                members.add((JSONObject) each);
            }
        }
        return members;
    }

}
