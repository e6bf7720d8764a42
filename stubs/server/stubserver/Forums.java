package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * Game forums (forum/*, card/*): the forums and their follows, the posts ("cards") of a board with
 * their types, top posts, ranks and collects, the replies to a post ("floors") with their
 * sub-replies, feedback, the pictures a post or reply uploads (sys/uploadImage), and the post or
 * reply that a "sanzang_reply" chat message names (sys/getMessageReplyDetails).
 *
 * A card keeps its author's niceng, headpic, family, clubName and clubGrade and its forum's name, so
 * other parts can show it as it is. A reply keeps its sub-replies under "posts".
 */
class Forums {

    private static final int ROWS = 10;

    private final StubServer server;
    private final JSONObject data;
    private final JSONArray forums;
    private final JSONArray cards;
    private final JSONArray replies;

    Forums(StubServer server) {
        this.server = server;
        data = server.data;
        forums = data.getJSONArray("forums");
        cards = data.getJSONArray("cards");
        replies = data.getJSONArray("replies");
        server.on("/app/rest/forum/getIndex", this::forumList);
        server.on("/sanzang/rest/forum/getIndex", this::forumList);
        server.on("/sanzang/rest/forum/getMoreForum", this::forumList);
        server.on("/api/rest/forum/getSearchForum", this::searchForums);
        server.on("/app/rest/forum/getRecommend", this::gameForums);
        server.on("/app/rest/my/getFollowForum", this::followedForums);
        server.on("/app/rest/forum/getForumDetails", this::forumDetails);
        server.on("/app/rest/forum/isAdmin", this::isAdmin);
        server.on("/app/rest/forum/doFollowForum", this::followForum);
        server.on("/sanzang/rest/forum/doFollowForum", this::followForum);
        server.on("/app/rest/forum/deleteFollowForum", this::unfollowForum);
        server.on("/app/rest/forum/getCardType", this::cardTypes);
        server.on("/sanzang/rest/forum/getCardType", this::cardTypes);
        server.on("/app/rest/forum/getTopCard", this::topCards);
        server.on("/app/rest/forum/getCardIndex", this::cardIndex);
        server.on("/sanzang/rest/forum/doCard", this::postCard);
        server.on("/sanzang/rest/forum/getCardDetails", this::cardDetails);
        server.on("/sanzang/rest/forum/deleteCard", this::deleteCard);
        server.on("/sanzang/rest/forum/doCollectCard", this::collectCard);
        server.on("/sanzang/rest/forum/deleteCollectCard", this::uncollectCard);
        server.on("/sanzang/rest/forum/doCardRank", this::rankCard);
        server.on("/sanzang/rest/forum/doFeedback", this::feedback);
        server.on("/sanzang/rest/card/getReplyCard", this::replyList);
        server.on("/sanzang/rest/card/doReplyCard", this::replyToCard);
        server.on("/sanzang/rest/card/deleteReplyCard", this::deleteReply);
        server.on("/sanzang/rest/card/getCardPost", this::subReplies);
        server.on("/sanzang/rest/card/doCardPost", this::subReply);
        server.on("/sanzang/rest/card/deleteCardPost", this::deleteSubReply);
        server.on("/sanzang/rest/card/getReplyCardDetails", this::replierDetails);
        server.on("/sanzang/rest/sys/getMessageReplyDetails", this::messageReplyDetails);
        server.on("/sanzang/rest/sys/uploadImage", this::uploadImage);
    }

    /** ForumListBean: the forums, most followed first, a page of `rows` (10 unless sent). */
    private Object forumList(Map<String, String> query) {
        return forumPage(query, forum -> true);
    }

    /** ForumListBean: the forums whose name or introduction holds the keyword. */
    private Object searchForums(Map<String, String> query) {
        String keyWord = query.getOrDefault("keyWord", "");
        return forumPage(query, forum -> forum.getString("forumName").contains(keyWord) || forum.getString("forumIntroduction").contains(keyWord));
    }

    /** ForunmRecommentBean: the forums of one game. */
    private Object gameForums(Map<String, String> query) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject forum : all(forums, forum -> forum.getString("gameId").equals(query.get("gameId")))) {
            list.add(forum(forum, null));
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("recommends", list);
        return answer;
    }

    /** FollowForumBean: the forums the user follows, in the order followed. */
    private Object followedForums(Map<String, String> query) {
        List<JSONObject> followed = new ArrayList<>();
        for (JSONObject follow : all(list("forumFollows"), follow -> follow.getString("userId").equals(query.get("userId")))) {
            followed.add(forum(StubServer.find(forums, "forumId", follow.getString("forumId")), query.get("userId")));
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("MyFollowForums", followed);
        return answer;
    }

    private Object forumPage(Map<String, String> query, Predicate<JSONObject> filter) {
        List<JSONObject> list = all(forums, filter);
        list.sort(Comparator.comparingInt((JSONObject forum) -> followers(data, forum.getString("forumId"))).reversed());
        int rows = query.containsKey("rows") ? Integer.parseInt(query.get("rows")) : ROWS;
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject forum : page(list, query.get("page"), rows)) {
            page.add(forum(forum, query.get("userId")));
        }
        Map<String, Object> answer = StubServer.message(page.isEmpty() ? "没有更多论坛了" : null);
        answer.put("recommends", page);
        return answer;
    }

    /** A forum as RecommendsBean reads it, with its counts and whether the user follows it. */
    private JSONObject forum(JSONObject forum, String userId) {
        JSONObject answer = counted(data, forum);
        answer.put("isFollowForum", follow(userId, forum.getString("forumId")) != null ? "1" : "0");
        return answer;
    }

    /** A forum as the forum lists show it, here and in the My part: its name, logo, introduction, follow and post counts. */
    static JSONObject counted(JSONObject data, JSONObject forum) {
        String forumId = forum.getString("forumId");
        JSONObject answer = new JSONObject();
        answer.put("forumId", forumId);
        answer.put("forumName", forum.getString("forumName"));
        answer.put("forumLogo", forum.getString("forumLogo"));
        answer.put("forumIntroduction", forum.getString("forumIntroduction"));
        answer.put("followAmount", followers(data, forumId));
        answer.put("postAmount", all(data.getJSONArray("cards"), card -> card.getString("forumId").equals(forumId)).size());
        return answer;
    }

    /** ForumInfoBean: whether the user follows the forum and is one of its admins. */
    private Object forumDetails(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("isFollowForum", follow(query.get("userId"), query.get("forumId")) != null ? "1" : "0");
        answer.put("isAdmin", isAdmin(query.get("userId"), query.get("forumId")) ? "1" : "0");
        return answer;
    }

    /** QueryIsAdminBean: isAdmin 1 for an admin of the forum. */
    private Object isAdmin(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("isAdmin", isAdmin(query.get("userId"), query.get("forumId")) ? 1 : 0);
        answer.put("restCode", 0);
        return answer;
    }

    /** BaseBean: the user now follows the forum. */
    private Object followForum(Map<String, String> form) {
        if (StubServer.find(forums, "forumId", form.get("forumId")) == null) {
            return StubServer.message("论坛不存在");
        }
        if (follow(form.get("userId"), form.get("forumId")) == null) {
            JSONObject follow = new JSONObject();
            follow.put("userId", form.get("userId"));
            follow.put("forumId", form.get("forumId"));
            list("forumFollows").add(follow);
        }
        return StubServer.message("关注成功");
    }

    /** BaseBean: the user no longer follows the forum. */
    private Object unfollowForum(Map<String, String> form) {
        list("forumFollows").remove(follow(form.get("userId"), form.get("forumId")));
        return StubServer.message("已取消关注");
    }

    /** PostingsSortBean: the post types a board filters by and a new post picks from. */
    private Object cardTypes(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("cardTypes", data.getJSONArray("cardTypes"));
        return answer;
    }

    /** PostsCardBean: the forum's top posts, newest first. */
    private Object topCards(Map<String, String> query) {
        List<JSONObject> list = all(cards, card -> card.getString("forumId").equals(query.get("forumId")) && "1".equals(card.getString("isTop")));
        list.sort(Comparator.comparingLong((JSONObject card) -> card.getLongValue("postTime")).reversed());
        Map<String, Object> answer = StubServer.message(null);
        answer.put("list", list);
        return answer;
    }

    /** CartListBean: a page of the forum's other posts, newest first, of the type and rank sent. */
    private Object cardIndex(Map<String, String> query) {
        String cardType = query.get("cardType");
        String cardRank = query.get("cardRank");
        List<JSONObject> list = all(cards, card -> card.getString("forumId").equals(query.get("forumId")) && !"1".equals(card.getString("isTop"))
                && (cardType == null || cardType.equals(card.getString("cardType"))) && (cardRank == null || cardRank.equals(card.getString("cardRank"))));
        list.sort(Comparator.comparingLong((JSONObject card) -> card.getLongValue("postTime")).reversed());
        Map<String, Object> answer = StubServer.message(null);
        answer.put("list", page(list, query.get("page"), ROWS));
        return answer;
    }

    /** BaseBean: stores the post, written by the user, in the forum. */
    private Object postCard(Map<String, String> form) {
        JSONObject forum = StubServer.find(forums, "forumId", form.get("forumId"));
        JSONObject user = user(form.get("userId"));
        if (forum == null || user == null) {
            return StubServer.message(forum == null ? "论坛不存在" : "请先登录");
        }
        JSONObject card = author(new JSONObject(), user);
        card.put("cardId", nextId(cards, "cardId"));
        card.put("forumId", forum.getString("forumId"));
        card.put("forumName", forum.getString("forumName"));
        card.put("cardTitle", form.get("cardTitle"));
        card.put("cardType", form.get("cardType"));
        JSONObject type = StubServer.find(data.getJSONArray("cardTypes"), "typecode", form.get("cardType"));
        card.put("cardTypeName", type == null ? null : type.getString("typename"));
        card.put("cardContent", form.get("cardContent"));
        card.put("cardIntroduction", text(form.get("cardContent")));
        card.put("cardPicture", form.get("cardPicture"));
        card.put("isTop", "1".equals(form.get("isTop")) ? "1" : "0");
        card.put("cardRank", "0");
        card.put("postTime", System.currentTimeMillis());
        card.put("lookAmount", 0);
        card.put("replyAmount", 0);
        cards.add(card);
        return StubServer.message("发帖成功");
    }

    /** CardInfoBean: what the user may do with the post (collect, delete, follow its author, admin); counts a look. */
    private Object cardDetails(Map<String, String> query) {
        JSONObject card = StubServer.find(cards, "cardId", query.get("cardId"));
        if (card == null) {
            return StubServer.message("帖子不存在");
        }
        card.put("lookAmount", card.getIntValue("lookAmount") + 1);
        String userId = query.get("userId");
        Map<String, Object> answer = StubServer.message(null);
        answer.put("isCollectCard", collect(userId, card.getString("cardId")) != null ? "1" : "0");
        answer.put("isDeleteCard", card.getString("postUser").equals(userId) ? "1" : "0");
        answer.put("isFollowUser", follows(userId, card.getString("postUser")) ? "1" : "0");
        answer.put("isAdmin", isAdmin(userId, card.getString("forumId")) ? "1" : "0");
        return answer;
    }

    /** BaseBean: the post and its replies are gone. */
    private Object deleteCard(Map<String, String> form) {
        JSONObject card = StubServer.find(cards, "cardId", form.get("cardId"));
        if (card == null) {
            return StubServer.message("帖子不存在");
        }
        cards.remove(card);
        replies.removeAll(all(replies, reply -> reply.getString("cardId").equals(card.getString("cardId"))));
        list("cardCollects").removeAll(all(list("cardCollects"), collect -> collect.getString("cardId").equals(card.getString("cardId"))));
        return StubServer.message("删除成功");
    }

    /** BaseBean: the user now collects the post. */
    private Object collectCard(Map<String, String> form) {
        if (StubServer.find(cards, "cardId", form.get("cardId")) == null) {
            return StubServer.message("帖子不存在");
        }
        if (collect(form.get("userId"), form.get("cardId")) == null) {
            JSONObject collect = new JSONObject();
            collect.put("userId", form.get("userId"));
            collect.put("cardId", form.get("cardId"));
            list("cardCollects").add(collect);
        }
        return StubServer.message("收藏成功");
    }

    /** BaseBean: the user no longer collects the post. */
    private Object uncollectCard(Map<String, String> form) {
        list("cardCollects").remove(collect(form.get("userId"), form.get("cardId")));
        return StubServer.message("已取消收藏");
    }

    /** BaseBean: an admin of the forum sets the post's rank (1 essence, 2 hot, 3 new). */
    private Object rankCard(Map<String, String> form) {
        JSONObject card = StubServer.find(cards, "cardId", form.get("cardId"));
        if (card == null || !isAdmin(form.get("operatUser"), card.getString("forumId"))) {
            return StubServer.message(card == null ? "帖子不存在" : "没有权限");
        }
        card.put("cardRank", form.get("cardRank"));
        return StubServer.message("修改成功");
    }

    /** BaseBean: the feedback on a post is kept. */
    private Object feedback(Map<String, String> form) {
        list("cardFeedbacks").add(new JSONObject(new java.util.HashMap<>(form)));
        return StubServer.message("反馈成功");
    }

    /** CardCommentList: a page of the post's replies, oldest first, each with its newest sub-reply. */
    private Object replyList(Map<String, String> query) {
        JSONObject card = StubServer.find(cards, "cardId", query.get("cardId"));
        String userId = query.get("userId");
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject reply : page(all(replies, reply -> reply.getString("cardId").equals(query.get("cardId"))), query.get("page"), ROWS)) {
            page.add(floor(reply, card, userId));
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("replycards", page);
        return answer;
    }

    /** A reply as ReplycardsBean reads it: what the user may do with it, and its newest sub-reply. */
    private JSONObject floor(JSONObject reply, JSONObject card, String userId) {
        JSONObject answer = new JSONObject(new java.util.HashMap<>(reply));
        answer.remove("posts");
        JSONArray posts = reply.getJSONArray("posts");
        answer.put("replyAmount", posts.size());
        answer.put("isDelete", reply.getString("replycardUser").equals(userId) ? "1" : "0");
        answer.put("isLandlord", card != null && reply.getString("replycardUser").equals(card.getString("postUser")) ? "1" : "0");
        answer.put("isFollowUser", follows(userId, reply.getString("replycardUser")) ? "1" : "0");
        if (!posts.isEmpty()) {
            JSONObject post = posts.getJSONObject(posts.size() - 1);
            answer.put("cardPostId", post.getString("cardPostId"));
            answer.put("replyUser", post.getString("replyUser"));
            answer.put("replyContent", post.getString("replyContent"));
            answer.put("replyTime", post.getLongValue("replyTime"));
            answer.put("replyNiceng", post.getString("niceng"));
            answer.put("isReplyDelete", post.getString("replyUser").equals(userId) ? "1" : "0");
            answer.put("isLandlordReply", card != null && post.getString("replyUser").equals(card.getString("postUser")) ? "1" : "0");
        }
        return answer;
    }

    /** QueryCardInfoBean (cardType 1, the post) or QueryCommentInfoBean (2, the reply) that a "sanzang_reply" message names. */
    private Object messageReplyDetails(Map<String, String> query) {
        boolean post = "1".equals(query.get("cardType"));
        JSONObject found = post ? StubServer.find(cards, "cardId", query.get("cardTypeId")) : StubServer.find(replies, "replycardId", query.get("cardTypeId"));
        Map<String, Object> answer = StubServer.message(found != null ? null : post ? "帖子已删除" : "回复已删除");
        if (found != null) {
            answer.put(post ? "card" : "replyCard", post ? found : floor(found, StubServer.find(cards, "cardId", found.getString("cardId")), query.get("userId")));
        }
        return answer;
    }

    /** BaseBean: stores the user's reply to the post and tells the post's author. */
    private Object replyToCard(Map<String, String> form) {
        JSONObject card = StubServer.find(cards, "cardId", form.get("cardId"));
        JSONObject user = user(form.get("userId"));
        if (card == null || user == null) {
            return StubServer.message(card == null ? "帖子不存在" : "请先登录");
        }
        JSONObject reply = new JSONObject();
        reply.put("replycardId", nextId(replies, "replycardId"));
        reply.put("cardId", card.getString("cardId"));
        reply.put("replycardUser", user.getString("userId"));
        reply.put("niceng", name(user));
        reply.put("headpic", user.getString("headpic"));
        reply.put("replycardContent", form.get("replycardContent"));
        reply.put("replycardIntroduction", text(form.get("replycardContent")));
        reply.put("replycardPicture", form.get("replycardPicture"));
        reply.put("replycardTime", System.currentTimeMillis());
        reply.put("posts", new JSONArray());
        replies.add(reply);
        card.put("replyAmount", card.getIntValue("replyAmount") + 1);
        notify(card.getString("postUser"), user, reply.getString("replycardIntroduction"), "1", card.getString("cardId"), card.getString("cardTitle"));
        return StubServer.message("回复成功");
    }

    /** BaseBean: the reply (floor) is gone from its post. */
    private Object deleteReply(Map<String, String> form) {
        JSONObject reply = StubServer.find(replies, "replycardId", form.get("replycardId"));
        if (reply == null) {
            return StubServer.message("回复不存在");
        }
        replies.remove(reply);
        JSONObject card = StubServer.find(cards, "cardId", reply.getString("cardId"));
        if (card != null) {
            card.put("replyAmount", Math.max(0, card.getIntValue("replyAmount") - 1));
        }
        return StubServer.message("删除成功");
    }

    /** CommentCartCommentItemBean: a page of the reply's sub-replies, oldest first. */
    private Object subReplies(Map<String, String> query) {
        JSONObject reply = StubServer.find(replies, "replycardId", query.get("replycardId"));
        List<JSONObject> page = new ArrayList<>();
        if (reply != null) {
            JSONObject card = StubServer.find(cards, "cardId", reply.getString("cardId"));
            for (JSONObject post : page(all(reply.getJSONArray("posts"), post -> true), query.get("page"), ROWS)) {
                JSONObject answer = new JSONObject(new java.util.HashMap<>(post));
                answer.put("isDelete", post.getString("replyUser").equals(query.get("userId")) ? "1" : "0");
                answer.put("isLandlord", card != null && post.getString("replyUser").equals(card.getString("postUser")) ? "1" : "0");
                page.add(answer);
            }
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("cardPosts", page);
        return answer;
    }

    /** BaseBean: stores the user's sub-reply under the reply and tells the reply's author. */
    private Object subReply(Map<String, String> form) {
        JSONObject reply = StubServer.find(replies, "replycardId", form.get("replycardId"));
        JSONObject user = user(form.get("userId"));
        if (reply == null || user == null) {
            return StubServer.message(reply == null ? "回复不存在" : "请先登录");
        }
        JSONArray every = new JSONArray();
        for (JSONObject other : all(replies, other -> true)) {
            every.addAll(other.getJSONArray("posts"));
        }
        JSONObject post = new JSONObject();
        post.put("cardPostId", nextId(every, "cardPostId"));
        post.put("replyUser", user.getString("userId"));
        post.put("niceng", name(user));
        post.put("replyContent", form.get("replyContent"));
        post.put("replyTime", System.currentTimeMillis());
        reply.getJSONArray("posts").add(post);
        notify(reply.getString("replycardUser"), user, form.get("replyContent"), "2", reply.getString("replycardId"), reply.getString("replycardIntroduction"));
        return StubServer.message("评论成功");
    }

    /** CardInfoBean (its message): the sub-reply is gone from its reply. */
    private Object deleteSubReply(Map<String, String> form) {
        JSONObject reply = StubServer.find(replies, "replycardId", form.get("replycardId"));
        JSONObject post = reply == null ? null : StubServer.find(reply.getJSONArray("posts"), "cardPostId", form.get("cardPostId"));
        if (post == null) {
            return StubServer.message("评论不存在");
        }
        reply.getJSONArray("posts").remove(post);
        return StubServer.message("删除成功");
    }

    /** CardInfoBean: whether the user follows the replier. */
    private Object replierDetails(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("isFollowUser", follows(query.get("userId"), query.get("replycardUser")) ? "1" : "0");
        return answer;
    }

    /** {imgUrl}: keeps the picture (base64 in imageData) and answers the URL it is served at. */
    private Object uploadImage(Map<String, String> form) {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(form.getOrDefault("imageData", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return StubServer.message("图片上传失败");
        }
        Map<String, Object> answer = StubServer.message("上传成功");
        answer.put("imgUrl", server.store("/upload/forum/" + System.nanoTime() + "-" + form.get("imageName"), image));
        return answer;
    }

    /** The backend's chat message "sanzang_reply" to the author of what was replied to (cardType 1 a post, 2 a reply). */
    private void notify(String toUserId, JSONObject from, String content, String cardType, String cardTypeId, String cardTypeContent) {
        if (toUserId.equals(from.getString("userId"))) {
            return;
        }
        JSONObject message = new JSONObject();
        message.put("messageId", cardType + "-" + cardTypeId + "-" + System.currentTimeMillis());
        message.put("replyUser", from.getString("userId"));
        message.put("replyUserNiceng", name(from));
        message.put("replyUserHeadpic", from.getString("headpic"));
        message.put("replyContent", content);
        message.put("cardType", cardType);
        message.put("cardTypeId", cardTypeId);
        message.put("cardTypeContent", cardTypeContent);
        message.put("time", System.currentTimeMillis());
        server.chat(toUserId, "sanzang_reply", message);
    }

    /** Puts the user's name, picture and tribe on a card. */
    private JSONObject author(JSONObject card, JSONObject user) {
        card.put("postUser", user.getString("userId"));
        card.put("niceng", name(user));
        card.put("headpic", user.getString("headpic"));
        card.put("family", user.getString("family"));
        JSONObject tribe = user.getString("family") == null ? null : StubServer.find(list("tribes"), "clubId", user.getString("family"));
        card.put("clubName", tribe == null ? null : tribe.getString("clubName"));
        card.put("clubGrade", tribe == null ? 0 : Math.max(1, tribe.getIntValue("clubGrade")));
        return card;
    }

    /** The post's text without its HTML, as the lists show it. */
    private static String text(String html) {
        return html == null ? "" : html.replaceAll("(?i)<br\\s*/?>", "<br>").replaceAll("<(?!br>)[^>]*>", "").trim();
    }

    private boolean isAdmin(String userId, String forumId) {
        JSONObject forum = StubServer.find(forums, "forumId", forumId);
        return userId != null && forum != null && forum.getJSONArray("admins").contains(userId);
    }

    private static int followers(JSONObject data, String forumId) {
        return all(data.getJSONArray("forumFollows"), follow -> follow.getString("forumId").equals(forumId)).size();
    }

    private JSONObject follow(String userId, String forumId) {
        List<JSONObject> found = all(list("forumFollows"), follow -> follow.getString("userId").equals(userId) && follow.getString("forumId").equals(forumId));
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONObject collect(String userId, String cardId) {
        List<JSONObject> found = all(list("cardCollects"), collect -> collect.getString("userId").equals(userId) && collect.getString("cardId").equals(cardId));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Whether the user follows the other user, in the "follows" the My part keeps. */
    private boolean follows(String userId, String followId) {
        return userId != null && !all(list("follows"), follow -> userId.equals(follow.getString("userId")) && followId.equals(follow.getString("followId"))).isEmpty();
    }

    /** The user's nickname, or the phone for one who has set none. */
    private static String name(JSONObject user) {
        return user.getString("niceng") != null ? user.getString("niceng") : user.getString("telephone");
    }

    private JSONObject user(String userId) {
        return userId == null ? null : StubServer.find(list("users"), "userId", userId);
    }

    /** The list under the key, made empty when the state has none yet. */
    private JSONArray list(String key) {
        if (data.getJSONArray(key) == null) {
            data.put(key, new JSONArray());
        }
        return data.getJSONArray(key);
    }

    private static String nextId(JSONArray items, String key) {
        long max = 0;
        for (int i = 0; i < items.size(); i++) {
            max = Math.max(max, Long.parseLong(items.getJSONObject(i).getString(key)));
        }
        return String.valueOf(max + 1);
    }

    private static List<JSONObject> all(JSONArray items, Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (filter.test(items.getJSONObject(i))) {
                found.add(items.getJSONObject(i));
            }
        }
        return found;
    }

    /** The page (1 first, 1 when not sent) of `rows` items. */
    private static List<JSONObject> page(List<JSONObject> items, String page, int rows) {
        int from = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * rows;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + rows));
    }
}
