package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * The tribe chat group's details (clubGroup/groupDatum), read from "tribes", and the backend's
 * seeded chat messages ("notices": system notices, and the replies, follows and tribe
 * applications a user had before this run), each sent through the chat when the server starts,
 * so a user finds them after login.
 */
class Messages {

    private final JSONObject data;

    Messages(StubServer server) {
        data = server.data;
        server.on("/app/rest/clubGroup/groupDatum", this::groupDatum);
        EMClient.getInstance().groupManager().setMembers(groupId -> {
            synchronized (server) {
                return members(groupId);
            }
        });
        JSONArray notices = data.getJSONArray("notices");
        for (int i = 0; i < notices.size(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            server.chat(notice.getString("userId"), notice.getString("from"), notice.getJSONObject("message"));
        }
    }

    /** The user ids of the members of the tribe whose chat group is groupId; none for another group. */
    private List<String> members(String groupId) {
        List<String> users = new ArrayList<>();
        JSONObject tribe = StubServer.find(data.getJSONArray("tribes"), "groupId", groupId);
        for (Object member : tribe == null ? new JSONArray() : tribe.getJSONArray("members")) {
            users.add(((JSONObject) member).getString("memberUser"));
        }
        return users;
    }

    /** GroupInfoBean: the group of tribe clubId as the user sees it (their power in it), or why not. */
    private Object groupDatum(Map<String, String> query) {
        JSONArray tribes = data.getJSONArray("tribes");
        for (int i = 0; i < tribes.size(); i++) {
            JSONObject tribe = tribes.getJSONObject(i);
            if (!tribe.getString("clubId").equals(query.get("clubId"))) {
                continue;
            }
            JSONArray members = tribe.getJSONArray("members");
            JSONObject datum = new JSONObject();
            datum.put("clubId", tribe.getString("clubId"));
            datum.put("clubLogo", tribe.getString("clubLogo"));
            datum.put("clubName", tribe.getString("clubName"));
            datum.put("clubNotice", tribe.getString("clubNotice"));
            datum.put("memberTotal", members.size());
            for (int j = 0; j < members.size(); j++) {
                JSONObject member = members.getJSONObject(j);
                if ("1".equals(member.getString("memberPower"))) {
                    datum.put("clubOwn", member.getString("memberUser"));
                    datum.put("niceng", member.getString("niceng"));
                }
                if (member.getString("memberUser").equals(query.get("userId"))) {
                    datum.put("memberPower", member.getIntValue("memberPower"));
                }
            }
            if (!datum.containsKey("memberPower")) {
                return StubServer.message("你不是该部落成员");
            }
            Map<String, Object> answer = StubServer.message(null);
            answer.put("groupDatum", datum);
            return answer;
        }
        return StubServer.message("部落不存在");
    }
}
