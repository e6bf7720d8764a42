package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * The game catalogue and what hangs on it: the home's banners (sys/getTurns, sys/getTurnDetails),
 * hot games and hot posts (forum/getHotCard, read from the forum area's "cards"), search, the
 * servers opening from today, a game's details, screenshots, other games, open times, collects and
 * download address (game/*), gift packages with their code stock and the user's points (gifts/*),
 * the daily sign-in (sign/*) and the game a chat notice links to (sys/getNoticeDetails).
 *
 * A gameServers seed names its day as "day", days from the server's start (0 is today); the
 * server turns it into the date "dateTime" when it starts.
 */
class Games {

    /** Points for the 1st to 7th day signed in a row, as the app's sign-in rule gives them. */
    private static final int[] DAY_INTEGRAL = {5, 6, 7, 8, 9, 10, 20};

    private final JSONObject data;
    /** Where "change" has got to in the other games, by game. */
    private final Map<String, Integer> randomsFrom = new HashMap<>();
    private int nextId = 1;

    Games(StubServer server) {
        data = server.data;
        Calendar day = Calendar.getInstance();
        for (JSONObject open : list("gameServers")) {
            Calendar opens = (Calendar) day.clone();
            opens.add(Calendar.DAY_OF_MONTH, (Integer) open.remove("day"));
            open.put("dateTime", new SimpleDateFormat("yyyy-MM-dd").format(opens.getTime()));
        }
        for (JSONObject game : list("games")) {
            server.store("/apk/game" + game.getString("id") + ".apk", ("apk of " + game.getString("gameName")).getBytes(StandardCharsets.UTF_8));
        }
        server.on("/app/rest/sys/getTurns", this::turns);
        server.on("/app/rest/sys/getTurnDetails", this::turnDetails);
        server.on("/app/rest/sys/getNoticeDetails", this::noticeDetails);
        server.on("/app/rest/game/getHotGame", this::hotGames);
        server.on("/app/rest/forum/getHotCard", this::hotCards);
        server.on("/app/rest/game/getSearchRecommend", this::searchRecommend);
        server.on("/app/rest/game/getSearch", this::search);
        server.on("/app/rest/game/getTodayOpens", this::todayOpens);
        server.on("/app/rest/game/download", this::download);
        server.on("/sanzang/rest/game/details", this::details);
        server.on("/sanzang/rest/game/randoms", this::randoms);
        server.on("/sanzang/rest/game/getOpenTime", this::openTimes);
        server.on("/appserver/rest/game/doCollect", this::collect);
        server.on("/appserver/rest/game/deleteCollect", this::deleteCollect);
        server.on("/sanzang/rest/gifts/getGroupGifts", this::groupGifts);
        server.on("/sanzang/rest/gifts/getDetails", this::giftDetails);
        server.on("/sanzang/rest/gifts/getUserIntegral", this::integral);
        server.on("/sanzang/rest/gifts/doExchangeGifts", this::exchange);
        server.on("/sanzang/rest/sign/getSignInfo", this::signInfo);
        server.on("/sanzang/rest/sign/getSignGifts", this::signGifts);
        server.on("/sanzang/rest/sign/getMonthSign", this::monthSigns);
        server.on("/sanzang/rest/sign/doSign", this::sign);
    }

    /** HomeRecommendBean: the banners. */
    private Object turns(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("turns", data.getJSONArray("banners"));
        return answer;
    }

    /** GameRecommend_GameBean for type 1 (a game), GameRecommend_NewsBean for type 2 (a news item). */
    private Object turnDetails(Map<String, String> query) {
        String number = query.get("number");
        if ("1".equals(query.get("type"))) {
            return gameAnswer(number);
        }
        JSONObject news = first(list("news"), item -> item.getString("id").equals(number));
        if (news == null) {
            return StubServer.message("资讯不存在");
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("news", news);
        return answer;
    }

    /** NoticeGameBean: the game a chat notice links to. */
    private Object noticeDetails(Map<String, String> query) {
        return gameAnswer(query.get("serviceId"));
    }

    private Map<String, Object> gameAnswer(String gameId) {
        JSONObject game = game(gameId);
        Map<String, Object> answer = StubServer.message(game == null ? "游戏不存在" : null);
        answer.put("game", game);
        return answer;
    }

    /** APK_list_Bean: the most downloaded games. */
    private Object hotGames(Map<String, String> query) {
        List<JSONObject> games = list("games");
        games.sort(Comparator.comparingInt((JSONObject game) -> game.getIntValue("downloadAmount")).reversed());
        Map<String, Object> answer = StubServer.message(null);
        answer.put("games", games.subList(0, Math.min(8, games.size())));
        return answer;
    }

    /** PopularityCardBean: the most read posts of every board, a page of them. */
    private Object hotCards(Map<String, String> query) {
        List<JSONObject> cards = list("cards");
        cards.sort(Comparator.comparingInt((JSONObject card) -> card.getIntValue("lookAmount")).reversed());
        Map<String, Object> answer = StubServer.message(null);
        answer.put("hotCards", StubServer.page(cards, query));
        return answer;
    }

    /** SearchGameBean: the games the search offers as tags. */
    private Object searchRecommend(Map<String, String> query) {
        List<JSONObject> tags = new ArrayList<>();
        for (JSONObject game : all(list("games"), game -> "1".equals(game.getString("recommend")))) {
            JSONObject tag = new JSONObject();
            tag.put("gameId", game.getString("id"));
            tag.put("gameName", game.getString("gameName"));
            tag.put("gameLogo", game.getString("gameLogo"));
            tags.add(tag);
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("searchRecommend", tags);
        return answer;
    }

    /** APK_list_Bean: the games whose name holds the keyword, a page of them. */
    private Object search(Map<String, String> query) {
        String keyWord = query.get("keyWord") == null ? "" : query.get("keyWord").trim();
        Map<String, Object> answer = StubServer.message(null);
        answer.put("games", StubServer.page(all(list("games"), game -> !keyWord.isEmpty() && game.getString("gameName").contains(keyWord)), query));
        return answer;
    }

    /** TodayNewsServiceBean: the servers opening from today on, by date, each with its game. */
    private Object todayOpens(Map<String, String> query) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JSONObject> opens = all(list("gameServers"), open -> open.getString("dateTime").compareTo(today) >= 0);
        opens.sort(Comparator.comparing((JSONObject open) -> open.getString("dateTime")).thenComparing(open -> open.getString("hourTime")));
        Map<String, JSONObject> days = new LinkedHashMap<>();
        for (JSONObject open : opens) {
            JSONObject day = days.computeIfAbsent(open.getString("dateTime"), time -> {
                JSONObject item = new JSONObject();
                item.put("time", time);
                item.put("todayBeen", new JSONArray());
                return item;
            });
            JSONObject row = new JSONObject(new HashMap<>(game(open.getString("gameId"))));
            row.put("gameId", open.getString("gameId"));
            row.put("gameNumber", open.getString("gameNumber"));
            row.put("hourTime", open.getString("hourTime"));
            day.getJSONArray("todayBeen").add(row);
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("todayOpens", days.values());
        return answer;
    }

    /** ApkDownLadeBean: where the game's APK is served; counts the download. */
    private Object download(Map<String, String> form) {
        JSONObject game = game(form.get("gameId"));
        if (game == null) {
            return StubServer.message("游戏不存在");
        }
        game.put("downloadAmount", game.getIntValue("downloadAmount") + 1);
        Map<String, Object> answer = StubServer.message(null);
        answer.put("downloadAddress", StubServer.BASE + "/apk/game" + game.getString("id") + ".apk");
        return answer;
    }

    /** GameInfoBaseBean: screenshots, whether the user collected the game, and other games. */
    private Object details(Map<String, String> query) {
        JSONObject game = game(query.get("gameId"));
        if (game == null) {
            return StubServer.message("游戏不存在");
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("imgs", game.getJSONArray("imgs"));
        answer.put("isCollect", collected(query.get("userId"), query.get("gameId")) != null ? "1" : "0");
        answer.put("randoms", others(query.get("gameId")));
        return answer;
    }

    /** GameInfoBaseBean: the next other games ("change"). */
    private Object randoms(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("randoms", others(query.get("gameId")));
        return answer;
    }

    /** Four games other than this one, the next four each time they are asked for. */
    private List<JSONObject> others(String gameId) {
        List<JSONObject> others = all(list("games"), game -> !game.getString("id").equals(gameId));
        int from = randomsFrom.getOrDefault(gameId, 0);
        randomsFrom.put(gameId, from + 4);
        List<JSONObject> randoms = new ArrayList<>();
        for (int i = 0; i < Math.min(4, others.size()); i++) {
            randoms.add(others.get((from + i) % others.size()));
        }
        return randoms;
    }

    /** OpenServiceBean: the game's servers and when they open. */
    private Object openTimes(Map<String, String> query) {
        List<JSONObject> opens = all(list("gameServers"), open -> open.getString("gameId").equals(query.get("gameId")));
        opens.sort(Comparator.comparing((JSONObject open) -> open.getString("dateTime")).thenComparing(open -> open.getString("hourTime")));
        Map<String, Object> answer = StubServer.message(null);
        answer.put("gameOpens", opens);
        return answer;
    }

    /** BaseBean: the game is collected. */
    private Object collect(Map<String, String> form) {
        if (game(form.get("gameId")) == null || form.get("userId") == null) {
            return StubServer.message("收藏失败");
        }
        if (collected(form.get("userId"), form.get("gameId")) == null) {
            JSONObject collect = new JSONObject();
            collect.put("userId", form.get("userId"));
            collect.put("gameId", form.get("gameId"));
            data.getJSONArray("gameCollects").add(collect);
        }
        return StubServer.message("收藏成功");
    }

    /** BaseBean: the game is no longer collected. */
    private Object deleteCollect(Map<String, String> form) {
        data.getJSONArray("gameCollects").remove(collected(form.get("userId"), form.get("gameId")));
        return StubServer.message("取消收藏成功");
    }

    private JSONObject collected(String userId, String gameId) {
        return first(list("gameCollects"), collect -> collect.getString("userId").equals(userId) && collect.getString("gameId").equals(gameId));
    }

    /** GamePackageBean: the game's gift packages. */
    private Object groupGifts(Map<String, String> query) {
        List<JSONObject> gifts = new ArrayList<>();
        for (JSONObject gift : all(list("gifts"), gift -> gift.getString("gameId").equals(query.get("gameId")))) {
            gifts.add(giftRow(gift));
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("gameGifts", gifts);
        return answer;
    }

    /** GamePackageInfoBean: one package. */
    private Object giftDetails(Map<String, String> query) {
        JSONObject gift = gift(query.get("giftsId"));
        if (gift == null) {
            return StubServer.message("礼包不存在");
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("giftsDetails", giftRow(gift));
        return answer;
    }

    /** A package as the app's beans read it: its stock left as surplusSize, without the codes. */
    private JSONObject giftRow(JSONObject gift) {
        JSONObject row = new JSONObject(new HashMap<>(gift));
        row.remove("codes");
        row.put("giftsId", gift.getString("id"));
        row.put("surplusSize", gift.getJSONArray("codes").size());
        row.put("gameName", game(gift.getString("gameId")).getString("gameName"));
        return row;
    }

    /** IntegralQueryBean: the user's points. */
    private Object integral(Map<String, String> query) {
        JSONObject user = user(query.get("userId"));
        if (user == null) {
            return StubServer.message("用户不存在");
        }
        Map<String, Object> answer = StubServer.message(null);
        answer.put("integral", user.getIntValue("integral"));
        return answer;
    }

    /**
     * ExChangeSuccessBean: exchangeCode 0 and a code from the package's stock, the points taken off;
     * 1 when a single package was already exchanged by this user; 2 when the stock is out; 3 when
     * the user's points are too few.
     */
    private Object exchange(Map<String, String> form) {
        JSONObject user = user(form.get("userId"));
        JSONObject gift = gift(form.get("giftsId"));
        if (user == null || gift == null) {
            return StubServer.message("兑换失败");
        }
        Map<String, Object> answer = StubServer.message(null);
        JSONArray codes = gift.getJSONArray("codes");
        if (!"1".equals(gift.getString("isMulti")) && first(list("myGifts"), mine -> mine.getString("userId").equals(user.getString("userId"))
                && mine.getString("giftsId").equals(gift.getString("id"))) != null) {
            answer.put("exchangeCode", 1);
        } else if (codes.isEmpty()) {
            answer.put("exchangeCode", 2);
        } else if (user.getIntValue("integral") < gift.getIntValue("needIntegra")) {
            answer.put("exchangeCode", 3);
            answer.put("message", "积分不足");
        } else {
            user.put("integral", user.getIntValue("integral") - gift.getIntValue("needIntegra"));
            String code = (String) codes.remove(0);
            JSONObject mine = new JSONObject();
            mine.put("exchangeId", "e" + nextId++);
            mine.put("userId", user.getString("userId"));
            mine.put("giftsId", gift.getString("id"));
            mine.put("codesNumber", code);
            mine.put("consumeNumber", gift.getIntValue("needIntegra"));
            mine.put("exchangeTime", System.currentTimeMillis());
            data.getJSONArray("myGifts").add(mine);
            answer.put("exchangeCode", 0);
            answer.put("codesNumber", code);
        }
        return answer;
    }

    /** SignInfoBean: the user's points, the days signed in a row (0 to 7), whether today is signed and how many signed today. */
    private Object signInfo(Map<String, String> query) {
        JSONObject user = user(query.get("userId"));
        if (user == null) {
            return StubServer.message("用户不存在");
        }
        Calendar day = Calendar.getInstance();
        JSONObject today = signOn(user.getString("userId"), day);
        day.add(Calendar.DAY_OF_MONTH, -1);
        JSONObject yesterday = signOn(user.getString("userId"), day);
        Calendar now = Calendar.getInstance();
        Map<String, Object> answer = StubServer.message(null);
        answer.put("integral", user.getIntValue("integral") + "");
        // After a 7th day the streak starts again at day 1.
        answer.put("orderDay", today != null ? today.getIntValue("orderDays") : yesterday == null ? 0 : yesterday.getIntValue("orderDays") % DAY_INTEGRAL.length);
        answer.put("isSign", today != null ? "1" : "0");
        answer.put("todaySignCount", all(list("signs"), sign -> on(sign, now)).size());
        return answer;
    }

    /** SignPackageBean: the open packages that points buy, the cheapest first. */
    private Object signGifts(Map<String, String> query) {
        List<JSONObject> gifts = new ArrayList<>();
        for (JSONObject gift : all(list("gifts"), gift -> "1".equals(gift.getString("isOpen")))) {
            gifts.add(giftRow(gift));
        }
        gifts.sort(Comparator.comparingInt(gift -> gift.getIntValue("needIntegra")));
        Map<String, Object> answer = StubServer.message(null);
        answer.put("gifts", gifts.subList(0, Math.min(6, gifts.size())));
        return answer;
    }

    /** SignRecordBean: the days of the month the user signed. */
    private Object monthSigns(Map<String, String> query) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put("monthSign", all(list("signs"), sign -> sign.getString("userId").equals(query.get("userId"))
                && sign.getString("signYear").equals(query.get("signYear")) && sign.getString("signMonth").equals(query.get("signMonth"))));
        return answer;
    }

    /** SignSuccess: isSignSuccess 1 when today is signed and the day's points added; once a day. */
    private Object sign(Map<String, String> form) {
        JSONObject user = user(form.get("userId"));
        if (user == null) {
            return StubServer.message("请先登录");
        }
        Calendar day = Calendar.getInstance();
        Map<String, Object> answer = StubServer.message(null);
        if (signOn(user.getString("userId"), day) != null) {
            answer.put("isSignSuccess", "0");
            answer.put("message", "今天已经签到过了");
            return answer;
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        JSONObject yesterday = signOn(user.getString("userId"), day);
        int orderDays = yesterday == null ? 1 : yesterday.getIntValue("orderDays") % DAY_INTEGRAL.length + 1;
        Calendar now = Calendar.getInstance();
        JSONObject sign = new JSONObject();
        sign.put("signId", "s" + nextId++);
        sign.put("userId", user.getString("userId"));
        sign.put("signYear", now.get(Calendar.YEAR) + "");
        sign.put("signMonth", now.get(Calendar.MONTH) + 1 + "");
        sign.put("signDay", now.get(Calendar.DAY_OF_MONTH) + "");
        sign.put("orderDays", orderDays);
        data.getJSONArray("signs").add(sign);
        user.put("integral", user.getIntValue("integral") + DAY_INTEGRAL[orderDays - 1]);
        answer.put("isSignSuccess", "1");
        answer.put("message", "签到成功");
        return answer;
    }

    private JSONObject signOn(String userId, Calendar day) {
        return first(list("signs"), sign -> sign.getString("userId").equals(userId) && on(sign, day));
    }

    private static boolean on(JSONObject sign, Calendar day) {
        return sign.getIntValue("signYear") == day.get(Calendar.YEAR) && sign.getIntValue("signMonth") == day.get(Calendar.MONTH) + 1
                && sign.getIntValue("signDay") == day.get(Calendar.DAY_OF_MONTH);
    }

    private JSONObject game(String id) {
        return StubServer.find(data.getJSONArray("games"), "id", id);
    }

    private JSONObject gift(String id) {
        return StubServer.find(data.getJSONArray("gifts"), "id", id);
    }

    private JSONObject user(String userId) {
        return StubServer.find(data.getJSONArray("users"), "userId", userId);
    }

    /** The objects of a data key (none when no area has seeded it). */
    private List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = data.getJSONArray(key);
        for (int i = 0; array != null && i < array.size(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static List<JSONObject> all(List<JSONObject> items, Predicate<JSONObject> test) {
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject item : items) {
            if (test.test(item)) {
                matching.add(item);
            }
        }
        return matching;
    }

    private static JSONObject first(List<JSONObject> items, Predicate<JSONObject> test) {
        List<JSONObject> matching = all(items, test);
        return matching.isEmpty() ? null : matching.get(0);
    }
}
