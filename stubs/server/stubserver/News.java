package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * The news and video tab: the news feed, an article and its likes (news/*), the video feed, search,
 * a video's details, likes, collections and the upload (video/*), and the comments on a video with
 * their likes and replies (vcomment/*). A comment keeps its likers and its replies inside it.
 */
class News {

    /** Rows per page, as the feeds' "fewer than 10 is the last page" implies. */
    private static final int PAGE = 10;

    private final JSONObject data;
    private final JSONArray comments;

    News(StubServer server) {
        data = server.data;
        list("news");
        list("videos");
        comments = list("videoComments");
        list("videoCollects");
        list("newsLikes");
        list("videoLikes");
        server.on("/app/rest/news/index", this::newsIndex);
        server.on("/app/rest/news/details", this::newsDetails);
        server.on("/sanzang/rest/news/doLike", this::likeNews);
        server.on("/app/rest/video/index", this::videoIndex);
        server.on("/app/rest/video/getSearch", this::search);
        server.on("/sanzang/rest/video/vDetails", this::videoDetails);
        server.on("/sanzang/rest/video/doLike", this::likeVideo);
        server.on("/sanzang/rest/video/doCollect", this::collect);
        server.on("/sanzang/rest/video/deleteCollect", this::uncollect);
        server.on("/sanzang/rest/video/upload", this::upload);
        server.on("/sanzang/rest/vcomment/index", this::comments);
        server.on("/sanzang/rest/vcomment/doComment", this::comment);
        server.on("/sanzang/rest/vcomment/doBlike", this::likeComment);
        server.on("/sanzang/rest/vcomment/deleteComment", this::deleteComment);
        server.on("/sanzang/rest/vcomment/details", this::commentDetails);
        server.on("/sanzang/rest/vcomment/bcomments", this::replies);
        server.on("/sanzang/rest/vcomment/doBcomment", this::reply);
        server.on("/sanzang/rest/vcomment/deleteBcomment", this::deleteReply);
    }

    /** NewsListBean: a page of the feed, with isLike for the user who asks; no list while none is stored. */
    private Object newsIndex(Map<String, String> query) {
        if (data.getJSONArray("news") == null) {
            return StubServer.message("暂无资讯");
        }
        List<Object> rows = new ArrayList<>();
        for (Object item : page(data.getJSONArray("news"), query)) {
            JSONObject row = head((JSONObject) item, query.get("userId"));
            row.put("newsIntroduction", ((JSONObject) item).getString("newsIntroduction"));
            row.put("pics", ((JSONObject) item).getJSONArray("pics"));
            rows.add(row);
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("newsIndexs", rows);
        return answer;
    }

    /** NewsDetailsBean: the article with its text; each reading counts once more. */
    private Object newsDetails(Map<String, String> query) {
        JSONObject item = StubServer.find(data.getJSONArray("news"), "id", query.get("newsId"));
        if (item == null) {
            return StubServer.message("资讯不存在");
        }
        item.put("lookSize", item.getIntValue("lookSize") + 1);
        JSONObject details = head(item, query.get("userId"));
        details.put("newsText", item.getString("newsText"));
        Map<String, Object> answer = StubServer.message(null);
        answer.put("newsDetails", details);
        return answer;
    }

    /** LikeMoudle.LikeResult: count 0 when the like is stored, 1 when the user had liked it already. */
    private Object likeNews(Map<String, String> form) {
        JSONObject item = StubServer.find(data.getJSONArray("news"), "id", form.get("newsId"));
        if (item == null) {
            return StubServer.message("资讯不存在");
        }
        boolean stored = mark("newsLikes", form.get("userId"), "newsId", form.get("newsId"), true);
        if (stored) {
            item.put("laudSize", item.getIntValue("laudSize") + 1);
        }
        Map<String, Object> answer = StubServer.message(stored ? "点赞成功" : "你已点赞");
        answer.put("count", stored ? 0 : 1);
        return answer;
    }

    /** VoideListBean: a page of the videos, newest first, with isLike for the user who asks; no list while none is stored. */
    private Object videoIndex(Map<String, String> query) {
        if (data.getJSONArray("videos") == null) {
            return StubServer.message("暂无视频");
        }
        return videos(page(data.getJSONArray("videos"), query), query.get("userId"));
    }

    /** SearchVideoBean: the videos whose title or tag holds the key word, paged like the feed. */
    private Object search(Map<String, String> query) {
        String word = query.get("keyWord") == null ? "" : query.get("keyWord").trim();
        JSONArray found = new JSONArray();
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; videos != null && i < videos.size(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (!word.isEmpty() && (video.getString("videoTitle").contains(word) || video.getString("videoLabel").contains(word))) {
                found.add(video);
            }
        }
        return videos(page(found, query), query.get("userId"));
    }

    /** VoideInfoBean: whether the logged-in user likes and collects the video and follows its author (userId). */
    private Object videoDetails(Map<String, String> query) {
        JSONObject video = StubServer.find(data.getJSONArray("videos"), "id", query.get("videoId"));
        if (video == null) {
            return StubServer.message("视频不存在");
        }
        video.put("playAmount", video.getIntValue("playAmount") + 1);
        String user = query.get("loginUserId");
        Map<String, Object> answer = StubServer.message(null);
        answer.put("isLikeVideo", flag(has("videoLikes", user, "videoId", video.getString("id"))));
        answer.put("isCollectVideo", flag(has("videoCollects", user, "videoId", video.getString("id"))));
        answer.put("isFollowUser", flag(has("follows", user, "followId", video.getString("userId"))));
        return answer;
    }

    /** VoideLikeBean: isLike "1" when the like is stored; none when the user had liked it already. */
    private Object likeVideo(Map<String, String> form) {
        JSONObject video = StubServer.find(data.getJSONArray("videos"), "id", form.get("videoId"));
        if (video == null) {
            return StubServer.message("视频不存在");
        }
        if (!mark("videoLikes", form.get("userId"), "videoId", video.getString("id"), true)) {
            return StubServer.message("你已点赞");
        }
        video.put("likeAmount", video.getIntValue("likeAmount") + 1);
        Map<String, Object> answer = StubServer.message("点赞成功");
        answer.put("isLike", "1");
        return answer;
    }

    /** BaseBean: the video joins the user's collection. */
    private Object collect(Map<String, String> form) {
        if (StubServer.find(data.getJSONArray("videos"), "id", form.get("videoId")) == null) {
            return StubServer.message("视频不存在");
        }
        return StubServer.message(mark("videoCollects", form.get("userId"), "videoId", form.get("videoId"), true) ? "收藏成功" : "已收藏");
    }

    /** BaseBean: the video leaves the user's collection. */
    private Object uncollect(Map<String, String> form) {
        return StubServer.message(mark("videoCollects", form.get("userId"), "videoId", form.get("videoId"), false) ? "已取消收藏" : "未收藏");
    }

    /** BaseBean: the video (its file already stored at videoPath) heads the feed. */
    private Object upload(Map<String, String> form) {
        JSONObject author = StubServer.find(data.getJSONArray("users"), "userId", form.get("userId"));
        if (author == null) {
            return StubServer.message("请先登录");
        }
        if (empty(form.get("videoTitle")) || empty(form.get("videoLabel")) || empty(form.get("videoPath"))) {
            return StubServer.message("请填写视频标题和标签");
        }
        JSONObject video = new JSONObject();
        video.put("id", String.valueOf(nextId(list("videos"), 5000)));
        video.put("userId", author.getString("userId"));
        video.put("videoTitle", form.get("videoTitle"));
        video.put("videoLabel", form.get("videoLabel"));
        // The file was put in the object store at this path, which this server serves.
        video.put("videoPath", StubServer.BASE + java.net.URI.create(form.get("videoPath")).getPath());
        video.put("videoCover", empty(form.get("videoCover")) ? StubServer.BASE + "/img/video" + video.getString("id") + ".png" : form.get("videoCover"));
        video.put("videoSize", form.get("videoSize"));
        video.put("passTime", System.currentTimeMillis());
        list("videos").add(0, video);
        return StubServer.message("上传成功");
    }

    /** CommentListBean: a page of the video's comments, newest first. */
    private Object comments(Map<String, String> query) {
        JSONArray ofVideo = new JSONArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.getJSONObject(i).getString("videoId").equals(query.get("videoId"))) {
                ofVideo.add(comments.getJSONObject(i));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Object item : page(ofVideo, query)) {
            JSONObject comment = (JSONObject) item;
            JSONObject row = commentRow(comment);
            row.put("isDelete", flag(comment.getString("plUser").equals(query.get("userId"))));
            row.put("isLike", flag(comment.getJSONArray("likers").contains(query.get("userId"))));
            rows.add(row);
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("videoComments", rows);
        return answer;
    }

    /** BaseBean: the comment is stored and counted on the video. */
    private Object comment(Map<String, String> form) {
        JSONObject video = StubServer.find(data.getJSONArray("videos"), "id", form.get("videoId"));
        if (video == null || StubServer.find(data.getJSONArray("users"), "userId", form.get("userId")) == null) {
            return StubServer.message(video == null ? "视频不存在" : "请先登录");
        }
        if (empty(form.get("plContent"))) {
            return StubServer.message("评论内容不能为空");
        }
        JSONObject comment = new JSONObject();
        comment.put("id", String.valueOf(nextId(comments, 7000)));
        comment.put("videoId", video.getString("id"));
        comment.put("plUser", form.get("userId"));
        comment.put("plContent", form.get("plContent"));
        comment.put("plTime", System.currentTimeMillis());
        comment.put("likers", new JSONArray());
        comment.put("replies", new JSONArray());
        comments.add(comment);
        video.put("commentAmount", video.getIntValue("commentAmount") + 1);
        return StubServer.message("评论成功");
    }

    /** VoideCommentOptBean: the user's like of the comment is stored once. */
    private Object likeComment(Map<String, String> form) {
        JSONObject comment = StubServer.find(comments, "id", form.get("commentId"));
        if (comment == null) {
            return StubServer.message("评论不存在");
        }
        JSONArray likers = comment.getJSONArray("likers");
        if (likers.contains(form.get("userId"))) {
            return StubServer.message("你已点赞");
        }
        likers.add(form.get("userId"));
        return StubServer.message("点赞成功");
    }

    /** BaseBean: the comment and its replies are gone. */
    private Object deleteComment(Map<String, String> form) {
        JSONObject comment = StubServer.find(comments, "id", form.get("commentId"));
        if (comment == null) {
            return StubServer.message("评论不存在");
        }
        comments.remove(comment);
        JSONObject video = StubServer.find(data.getJSONArray("videos"), "id", comment.getString("videoId"));
        if (video != null) {
            video.put("commentAmount", Math.max(0, video.getIntValue("commentAmount") - 1));
        }
        return StubServer.message("删除成功");
    }

    /** CommentInfoBean: one comment. */
    private Object commentDetails(Map<String, String> query) {
        JSONObject comment = StubServer.find(comments, "id", query.get("commentId"));
        if (comment == null) {
            return StubServer.message("评论不存在");
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("commentDetails", commentRow(comment));
        return answer;
    }

    /** Comment_Comment_List_Bean: a page of the comment's replies, oldest first. */
    private Object replies(Map<String, String> query) {
        JSONObject comment = StubServer.find(comments, "id", query.get("commentId"));
        List<Object> rows = new ArrayList<>();
        if (comment != null) {
            for (Object item : page(comment.getJSONArray("replies"), query)) {
                JSONObject row = person((JSONObject) item);
                row.put("isDelete", flag(row.getString("plUser").equals(query.get("userId"))));
                rows.add(row);
            }
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("bcomments", rows);
        return answer;
    }

    /** BaseBean: the reply is stored under the comment. */
    private Object reply(Map<String, String> form) {
        JSONObject comment = StubServer.find(comments, "id", form.get("commentId"));
        if (comment == null || StubServer.find(data.getJSONArray("users"), "userId", form.get("userId")) == null) {
            return StubServer.message(comment == null ? "评论不存在" : "请先登录");
        }
        if (empty(form.get("plContent"))) {
            return StubServer.message("回复内容不能为空");
        }
        JSONObject reply = new JSONObject();
        int next = 9000;
        for (int i = 0; i < comments.size(); i++) {
            next = Math.max(next, nextId(comments.getJSONObject(i).getJSONArray("replies"), 9000));
        }
        reply.put("id", String.valueOf(next));
        reply.put("plUser", form.get("userId"));
        reply.put("plContent", form.get("plContent"));
        reply.put("plTime", System.currentTimeMillis());
        comment.getJSONArray("replies").add(reply);
        return StubServer.message("回复成功");
    }

    /** BaseBean: the reply bcommentId is gone. */
    private Object deleteReply(Map<String, String> form) {
        for (int i = 0; i < comments.size(); i++) {
            JSONArray replies = comments.getJSONObject(i).getJSONArray("replies");
            JSONObject reply = StubServer.find(replies, "id", form.get("bcommentId"));
            if (reply != null) {
                replies.remove(reply);
                return StubServer.message("删除成功");
            }
        }
        return StubServer.message("回复不存在");
    }

    /** The list under this key, made empty when the seeds have none. */
    private JSONArray list(String key) {
        if (data.getJSONArray(key) == null) {
            data.put(key, new JSONArray());
        }
        return data.getJSONArray(key);
    }

    /** The rows of the page the app asks for (page counts from 1). */
    private static List<Object> page(JSONArray all, Map<String, String> query) {
        int page = query.get("page") == null ? 1 : Math.max(1, Integer.parseInt(query.get("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /** Whether the list under key holds {userId, field: value}. */
    private boolean has(String key, String userId, String field, String value) {
        JSONArray list = data.getJSONArray(key);
        for (int i = 0; userId != null && list != null && i < list.size(); i++) {
            JSONObject row = list.getJSONObject(i);
            if (userId.equals(row.getString("userId")) && value.equals(row.getString(field))) {
                return true;
            }
        }
        return false;
    }

    /** Adds (on) or removes {userId, field: value} in the list under key; false when nothing changed. */
    private boolean mark(String key, String userId, String field, String value, boolean on) {
        if (has(key, userId, field, value) == on) {
            return false;
        }
        JSONArray list = list(key);
        if (on) {
            JSONObject row = new JSONObject();
            row.put("userId", userId);
            row.put(field, value);
            list.add(row);
        } else {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (userId.equals(list.getJSONObject(i).getString("userId")) && value.equals(list.getJSONObject(i).getString(field))) {
                    list.remove(i);
                }
            }
        }
        return true;
    }

    /** NewsHeadBean's fields of a news item. */
    private JSONObject head(JSONObject item, String userId) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "zxname", "headpic", "createTime", "newsTitle", "lookSize", "laudSize"}) {
            row.put(key, item.get(key));
        }
        row.put("isLike", has("newsLikes", userId, "newsId", item.getString("id")) ? 1 : 0);
        return row;
    }

    /** VideosBean rows with the author's name and picture and the asking user's isLike. */
    private Map<String, Object> videos(List<Object> page, String userId) {
        List<Object> rows = new ArrayList<>();
        for (Object item : page) {
            JSONObject video = (JSONObject) item;
            JSONObject row = (JSONObject) video.clone();
            JSONObject author = StubServer.find(data.getJSONArray("users"), "userId", video.getString("userId"));
            row.put("niceng", author == null ? null : author.getString("niceng"));
            row.put("headpic", author == null ? null : author.getString("headpic"));
            row.put("isLike", flag(has("videoLikes", userId, "videoId", video.getString("id"))));
            rows.add(row);
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("videos", rows);
        return answer;
    }

    /** A comment's fields with its counts. */
    private JSONObject commentRow(JSONObject comment) {
        JSONObject row = person(comment);
        row.put("blikeAmount", comment.getJSONArray("likers").size());
        row.put("bplAmount", comment.getJSONArray("replies").size());
        return row;
    }

    /** id, plUser, plContent and plTime of a comment or reply, with the writer's name and picture. */
    private JSONObject person(JSONObject written) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "plUser", "plContent", "plTime"}) {
            row.put(key, written.get(key));
        }
        JSONObject user = StubServer.find(data.getJSONArray("users"), "userId", written.getString("plUser"));
        row.put("niceng", user == null ? null : user.getString("niceng"));
        row.put("headpic", user == null ? null : user.getString("headpic"));
        return row;
    }

    private static int nextId(JSONArray list, int first) {
        int next = first;
        for (int i = 0; i < list.size(); i++) {
            next = Math.max(next, Integer.parseInt(list.getJSONObject(i).getString("id")) + 1);
        }
        return next;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
