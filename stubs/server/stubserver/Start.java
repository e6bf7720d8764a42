package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * What the app asks for when it starts: the advert (sys/getSysAdGame), the latest version
 * (sys/getMobileVersion) and the members of the user's tribe chat group (clubGroup/enterGroup).
 */
class Start {

    private final JSONObject data;

    Start(StubServer server) {
        data = server.data;
        server.on("/sanzang/rest/sys/getSysAdGame", this::advert);
        server.on("/app/rest/sys/getMobileVersion", this::version);
        server.on("/app/rest/clubGroup/enterGroup", this::enterGroup);
    }

    /** AdvertisementCacheBean. */
    private Object advert(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("sysAdGame", data.getJSONObject("advert"));
        return answer;
    }

    /** VersionInfoBean: the latest version of the app for this versionType (1 is Android). */
    private Object version(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("version", data.getJSONObject("versions").getJSONObject(query.get("versionType")));
        return answer;
    }

    /** GroupMemberBean: the members of the tribe clubId, none for a user with no tribe. */
    private Object enterGroup(Map<String, String> query) {
        JSONArray tribes = data.getJSONArray("tribes");
        for (int i = 0; i < tribes.size(); i++) {
            JSONObject tribe = tribes.getJSONObject(i);
            if (tribe.getString("clubId").equals(query.get("clubId"))) {
                Map<String, Object> answer = StubServer.message(null);
                answer.put("members", tribe.getJSONArray("members"));
                return answer;
            }
        }
        return StubServer.message("未加入部落");
    }
}
