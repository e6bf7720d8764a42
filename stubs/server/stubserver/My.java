package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * The My tab and other users' profiles (my/*): a user's profile and counts, follows between users
 * (szuser/doFollow, szuser/deleteFollow, kept under "follows" as {userId, followId}), fans, follows
 * and followed forums with the ones shared with the viewer; editing the profile with its avatar
 * upload (szuser/getUserDetails, szuser/updateUserData); the user's collections, published videos
 * and posts and tribe; the gift mall (games with gifts, gift search, my gift codes); and the
 * archive of each version offered by sys/getMobileVersion, at its download address.
 */
class My {

    /** Rows a page of any list holds, as the app's lists expect. */
    static final int PAGE = 10;

    private final StubServer server;
    private final JSONObject data;

    My(StubServer server) {
        this.server = server;
        data = server.data;
        server.on("/sanzang/rest/my/getOtherUserInfo", this::userInfo);
        server.on("/sanzang/rest/szuser/doFollow", this::follow);
        server.on("/sanzang/rest/szuser/deleteFollow", this::unfollow);
        server.on("/sanzang/rest/my/getOtherFans", this::fans);
        server.on("/sanzang/rest/my/getTogetherFans", this::togetherFans);
        server.on("/sanzang/rest/my/getOtherFollows", this::follows);
        server.on("/sanzang/rest/my/getTogetherFollows", this::togetherFollows);
        server.on("/sanzang/rest/my/getOtherFollowForums", this::forums);
        server.on("/sanzang/rest/my/getTogetherFollowForums", this::togetherForums);
        server.on("/sanzang/rest/szuser/getUserDetails", this::details);
        server.on("/sanzang/rest/szuser/updateUserData", this::updateDetails);
        server.on("/sanzang/rest/my/getCollectionGame", this::collectedGames);
        server.on("/sanzang/rest/my/getCollectionCard", this::collectedCards);
        server.on("/sanzang/rest/my/getCollectionVideo", this::collectedVideos);
        server.on("/sanzang/rest/my/getPublishVideo", this::publishedVideos);
        server.on("/sanzang/rest/my/getCards", this::publishedCards);
        server.on("/sanzang/rest/my/getUserTheClub", this::club);
        server.on("/sanzang/rest/gifts/getHotOrMoreGameGifts", this::giftGames);
        server.on("/api/rest/gifts/getSearchGifts", this::searchGifts);
        server.on("/sanzang/rest/gifts/getMyGifts", this::myGifts);
        JSONObject versions = data.getJSONObject("versions");
        for (String type : versions.keySet()) {
            server.store(URI.create(versions.getJSONObject(type).getString("downloadAddress")).getPath(), apk(versions.getJSONObject(type)));
        }
    }

    /** UserBean: the user's profile, counts and whether the viewer (userId) follows them. */
    private Object userInfo(Map<String, String> query) {
        JSONObject user = user(query.get("otherUserId"));
        if (user == null) {
            return StubServer.message("用户不存在");
        }
        String id = user.getString("userId");
        JSONObject info = new JSONObject();
        info.put("userId", id);
        info.put("niceng", user.getString("niceng"));
        info.put("headpic", user.getString("headpic"));
        info.put("introduce", user.getString("introduce"));
        info.put("power", user.getIntValue("power"));
        info.put("follows", String.valueOf(rows("follows", "userId", id).size()));
        info.put("bfollows", rows("follows", "followId", id).size());
        info.put("forumFollows", String.valueOf(rows("forumFollows", "userId", id).size()));
        info.put("isFollow", follows(query.get("userId"), id) ? "1" : "0");
        Map<String, Object> answer = StubServer.message(null);
        answer.put("userInfo", info);
        return answer;
    }

    /** The archive served at a version's download address: a zip holding the version it brings. */
    private static byte[] apk(JSONObject version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.json"));
            zip.write(version.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** UserDataBean: the profile the user edits. */
    private Object details(Map<String, String> query) {
        JSONObject user = user(query.get("userId"));
        if (user == null) {
            return StubServer.message("用户不存在");
        }
        JSONObject details = new JSONObject();
        for (String field : new String[]{"headpic", "niceng", "sex", "birthday", "telephone", "introduce"}) {
            details.put(field, user.get(field));
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("userDetails", details);
        return answer;
    }

    /** BaseBean: the profile stored; a new avatar comes as a base64 data URI and is kept as a file. */
    private Object updateDetails(Map<String, String> form) {
        JSONObject user = user(form.get("userId"));
        if (user == null) {
            return StubServer.message("用户不存在");
        }
        String headpic = form.get("headpic");
        if (headpic != null && headpic.startsWith("data:")) {
            byte[] image = Base64.getDecoder().decode(headpic.substring(headpic.indexOf(',') + 1));
            headpic = server.store("/upload/head/" + user.getString("userId") + "_" + System.nanoTime() + ".jpg", image);
        }
        for (String field : new String[]{"niceng", "sex", "birthday", "introduce"}) {
            if (form.get(field) != null) {
                user.put(field, form.get(field));
            }
        }
        if (headpic != null) {
            user.put("headpic", headpic);
        }
        return StubServer.message("修改成功");
    }

    /** BaseBean: the user userId now follows buserId, who gets the follow notice. */
    private Object follow(Map<String, String> form) {
        JSONObject follower = user(form.get("userId"));
        String followId = form.get("buserId");
        if (follower == null || user(followId) == null) {
            return StubServer.message("用户不存在");
        }
        if (follower.getString("userId").equals(followId)) {
            return StubServer.message("本人无法关注本人");
        }
        if (follows(form.get("userId"), followId)) {
            return StubServer.message("已关注");
        }
        JSONObject row = new JSONObject();
        row.put("userId", form.get("userId"));
        row.put("followId", followId);
        data.getJSONArray("follows").add(row);
        JSONObject notice = new JSONObject();
        notice.put("messageId", "follow" + System.nanoTime());
        notice.put("followUserId", form.get("userId"));
        notice.put("followUserNiceng", follower.getString("niceng"));
        notice.put("followUserHeadpic", follower.getString("headpic"));
        notice.put("time", System.currentTimeMillis());
        server.chat(followId, "sanzang_follow", notice);
        return StubServer.message("关注成功");
    }

    /** BaseBean: the user userId no longer follows buserId. */
    private Object unfollow(Map<String, String> form) {
        boolean removed = data.getJSONArray("follows").removeIf(row -> ((JSONObject) row).getString("userId").equals(form.get("userId"))
                && ((JSONObject) row).getString("followId").equals(form.get("buserId")));
        return StubServer.message(removed ? "取消关注成功" : "未关注");
    }

    /** OtherFollowFansBean: a page of otherUserId's fans, less those shared with loginUser. */
    private Object fans(Map<String, String> query) {
        List<String> shared = sharedFans(query);
        return page(query, "otherFans", people("followId", "userId", query.get("otherUserId"), id -> !shared.contains(id), "followUser"));
    }

    /** TogetherFollowFansBean: the fans otherUserId and loginUser share. */
    private Object togetherFans(Map<String, String> query) {
        List<String> shared = sharedFans(query);
        Map<String, Object> answer = StubServer.message(null);
        answer.put("togetherFans", people("followId", "userId", query.get("otherUserId"), shared::contains, "followUser"));
        return answer;
    }

    /** OtherFollowPeople: a page of whom otherUserId follows, less those loginUser follows too. */
    private Object follows(Map<String, String> query) {
        List<String> shared = sharedFollows(query);
        return page(query, "otherFollows", people("userId", "followId", query.get("otherUserId"), id -> !shared.contains(id), "bfollowUser"));
    }

    /** TogetherFollowPeople: whom otherUserId and loginUser both follow. */
    private Object togetherFollows(Map<String, String> query) {
        List<String> shared = sharedFollows(query);
        Map<String, Object> answer = StubServer.message(null);
        answer.put("togetherFollows", people("userId", "followId", query.get("otherUserId"), shared::contains, "bfollowUser"));
        return answer;
    }

    /** FollowForumBean: a page of the forums otherUserId follows, less those loginUser follows too. */
    private Object forums(Map<String, String> query) {
        List<String> shared = sharedForums(query);
        return page(query, "otherFollowForums", forums(query.get("otherUserId"), id -> !shared.contains(id)));
    }

    /** TogetherFollowForum: the forums otherUserId and loginUser both follow. */
    private Object togetherForums(Map<String, String> query) {
        List<String> shared = sharedForums(query);
        Map<String, Object> answer = StubServer.message(null);
        answer.put("togetherFollowForums", forums(query.get("otherUserId"), shared::contains));
        return answer;
    }

    private List<String> sharedFans(Map<String, String> query) {
        return shared("follows", "followId", "userId", query);
    }

    private List<String> sharedFollows(Map<String, String> query) {
        return shared("follows", "userId", "followId", query);
    }

    private List<String> sharedForums(Map<String, String> query) {
        return shared("forumFollows", "userId", "forumId", query);
    }

    /** The ids (field `other`) of the rows whose `own` is both otherUserId and loginUser. */
    private List<String> shared(String key, String own, String other, Map<String, String> query) {
        List<String> ids = new ArrayList<>();
        if (query.get("loginUser") == null) {
            return ids;
        }
        List<String> theirs = ids(key, own, query.get("otherUserId"), other);
        for (String id : ids(key, own, query.get("loginUser"), other)) {
            if (theirs.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The users linked to userId by "follows" (own = userId, other = the linked user), as list rows. */
    private List<JSONObject> people(String own, String other, String userId, Predicate<String> keep, String idField) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids("follows", own, userId, other)) {
            JSONObject user = user(id);
            if (user != null && keep.test(id)) {
                JSONObject row = new JSONObject();
                row.put(idField, id);
                row.put("headpic", user.getString("headpic"));
                row.put("niceng", user.getString("niceng"));
                row.put("introduce", user.getString("introduce"));
                row.put("family", user.getString("family"));
                list.add(row);
            }
        }
        return list;
    }

    /** The forums (key "forums") that userId follows (key "forumFollows"), with their counts as the Forums part shows them. */
    private List<JSONObject> forums(String userId, Predicate<String> keep) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids("forumFollows", "userId", userId, "forumId")) {
            JSONObject forum = find("forums", "forumId", id);
            if (forum != null && keep.test(id)) {
                list.add(Forums.counted(data, forum));
            }
        }
        return list;
    }

    /** PackageMailsBean: the games that have gifts, with how many, `row` to a page. */
    private Object giftGames(Map<String, String> query) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray("games").size(); i++) {
            JSONObject game = data.getJSONArray("games").getJSONObject(i);
            int gifts = rows("gifts", "gameId", game.getString("gameId")).size();
            if (gifts > 0) {
                JSONObject row = new JSONObject();
                row.put("gameId", game.getString("gameId"));
                row.put("gameName", game.getString("gameName"));
                row.put("gameLogo", game.getString("gameLogo"));
                row.put("giftsAmount", gifts);
                list.add(row);
            }
        }
        int size = query.get("row") == null ? PAGE : Integer.parseInt(query.get("row"));
        int page = query.get("page") == null ? 1 : Integer.parseInt(query.get("page"));
        int from = Math.min(list.size(), (page - 1) * size);
        Map<String, Object> answer = StubServer.message(null);
        answer.put("hostGifts", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        return answer;
    }

    /** SearchPackageBean: a page of the gifts whose name or game's name holds the keyWord. */
    private Object searchGifts(Map<String, String> query) {
        String keyWord = query.get("keyWord") == null ? "" : query.get("keyWord").trim();
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; !keyWord.isEmpty() && i < data.getJSONArray("gifts").size(); i++) {
            JSONObject gift = data.getJSONArray("gifts").getJSONObject(i);
            JSONObject game = find("games", "gameId", gift.getString("gameId"));
            String gameName = game == null ? "" : game.getString("gameName");
            if (gift.getString("giftsName").contains(keyWord) || gameName.contains(keyWord)) {
                list.add(giftRow(gift, gameName));
            }
        }
        return page(query, "searchGifts", list);
    }

    /** MyPackageBean: a page of the codes the user exchanged, newest first. */
    private Object myGifts(Map<String, String> query) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject mine : newestFirst(rows("myGifts", "userId", query.get("userId")))) {
            JSONObject gift = find("gifts", "id", mine.getString("giftsId"));
            JSONObject game = gift == null ? null : find("games", "gameId", gift.getString("gameId"));
            JSONObject row = gift == null ? new JSONObject() : giftRow(gift, game == null ? null : game.getString("gameName"));
            row.putAll(mine);
            list.add(row);
        }
        return page(query, "myGifts", list);
    }

    private static JSONObject giftRow(JSONObject gift, String gameName) {
        JSONObject row = new JSONObject();
        row.put("giftsId", gift.getString("id"));
        for (String field : new String[]{"giftsName", "giftsLogo", "giftsType", "giftsDescribe"}) {
            row.put(field, gift.get(field));
        }
        row.put("gameName", gameName);
        return row;
    }

    /** GameBean: a page of the games the user collected. */
    private Object collectedGames(Map<String, String> query) {
        return page(query, "myCollectionGames", collected("gameCollects", "gameId", "games", "gameId", query));
    }

    /** MyCollectionCardBean: a page of the posts the user collected. */
    private Object collectedCards(Map<String, String> query) {
        return page(query, "myConllectCards", collected("cardCollects", "cardId", "cards", "cardId", query));
    }

    /** MyCollectionVideoBean: a page of the videos the user collected. */
    private Object collectedVideos(Map<String, String> query) {
        return page(query, "myConllectVideos", collected("videoCollects", "videoId", "videos", "id", query));
    }

    /** FollowVideoBean: a page of the videos the user published, newest first. */
    private Object publishedVideos(Map<String, String> query) {
        return page(query, "myPublishVideos", newestFirst(rows("videos", "userId", query.get("userId"))));
    }

    /** FollowCardBean: a page of the posts the user wrote, newest first. */
    private Object publishedCards(Map<String, String> query) {
        return page(query, "cards", newestFirst(rows("cards", "postUser", query.get("userId"))));
    }

    /** The rows of targetKey that the user (query userId) collected under collectKey, newest first. */
    private List<JSONObject> collected(String collectKey, String idField, String targetKey, String targetIdField, Map<String, String> query) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids(collectKey, "userId", query.get("userId"), idField)) {
            JSONObject row = find(targetKey, targetIdField, id);
            if (row != null) {
                list.add(row);
            }
        }
        return newestFirst(list);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        java.util.Collections.reverse(list);
        return list;
    }

    /** OtherAddTribeBean: the tribe the user is a member of. */
    private Object club(Map<String, String> query) {
        JSONObject user = user(query.get("userId"));
        JSONObject tribe = user == null ? null : find("tribes", "clubId", user.getString("family"));
        if (tribe == null) {
            return StubServer.message("未加入部落");
        }
        JSONObject club = (JSONObject) tribe.clone();
        club.put("memberTotal", tribe.getJSONArray("members").size());
        Map<String, Object> answer = StubServer.message(null);
        answer.put("club", club);
        return answer;
    }

    /** The answer holding the page (query "page", from 1) of the list under the given name. */
    static Map<String, Object> page(Map<String, String> query, String name, List<?> list) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put(name, new ArrayList<>(StubServer.page(list, query)));
        return answer;
    }

    private boolean follows(String userId, String followId) {
        for (JSONObject row : rows("follows", "userId", userId)) {
            if (row.getString("followId").equals(followId)) {
                return true;
            }
        }
        return false;
    }

    JSONObject user(String userId) {
        return find("users", "userId", userId);
    }

    /** The first row of the list under key whose field is the value. */
    JSONObject find(String key, String field, String value) {
        return StubServer.find(data.getJSONArray(key), field, value);
    }

    /** The rows of the list under key whose field is the value, newest last. */
    List<JSONObject> rows(String key, String field, String value) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray list = data.getJSONArray(key);
        for (int i = 0; list != null && value != null && i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(field))) {
                rows.add(list.getJSONObject(i));
            }
        }
        return rows;
    }

    /** The field `other` of the rows under key whose `own` is the value. */
    private List<String> ids(String key, String own, String value, String other) {
        List<String> ids = new ArrayList<>();
        for (JSONObject row : rows(key, own, value)) {
            ids.add(row.getString(other));
        }
        return ids;
    }
}
