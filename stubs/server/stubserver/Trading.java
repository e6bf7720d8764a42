package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * Account trading (goods/*) and the live list (live/getOtherLive): the games one can trade in,
 * goods on sale with their collects, selling, re-editing, re-publishing and taking down one's own
 * goods, orders, and the lists of my trades. Goods states: 1 on sale, 2 expired, 3 ordered,
 * 97 taken down, 99 sold. Order states: 1 ordered, 2 with customer service, 3 done.
 * The goods pictures are uploaded by OssManager with a PUT under /oss/, which StubServer keeps.
 */
class Trading {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final JSONArray games;
    private final JSONArray goods;
    private final JSONArray orders;
    private final JSONArray collects;
    private final JSONArray lives;

    Trading(StubServer server) {
        games = server.data.getJSONArray("tradeGames");
        goods = server.data.getJSONArray("goods");
        orders = server.data.getJSONArray("orders");
        collects = server.data.getJSONArray("goodsCollects");
        lives = server.data.getJSONArray("lives");
        server.on("/app/rest/goods/getGameForLetter", this::gamesForLetter);
        server.on("/app/rest/goods/getGameForName", this::gamesForName);
        server.on("/app/rest/goods/getRecommendGoods", this::recommendGoods);
        server.on("/app/rest/goods/getNewGoods", this::newGoods);
        server.on("/app/rest/goods/getGoodsList", this::goodsList);
        server.on("/app/rest/goods/getGoodsDetails", this::goodsDetails);
        server.on("/app/rest/goods/doGoodsCollect", this::collect);
        server.on("/app/rest/goods/deleteGoodsCollect", this::cancelCollect);
        server.on("/app/rest/goods/doSellGoods", this::sell);
        server.on("/app/rest/goods/updateMyGoods", this::update);
        server.on("/app/rest/goods/doAgainPublish", this::publishAgain);
        server.on("/app/rest/goods/deleteMyGoods", this::takeDown);
        server.on("/app/rest/goods/doGoodsOrder", this::order);
        server.on("/app/rest/goods/getMyBuyGoods", this::myBuyGoods);
        server.on("/app/rest/goods/getMyBuySuccess", this::myBuySuccess);
        server.on("/app/rest/goods/getMySellGoods", this::mySellGoods);
        server.on("/app/rest/goods/getMySellSuccess", this::mySellSuccess);
        server.on("/app/rest/live/getOtherLive", this::lives);
    }

    /** LetterGameBean: the games whose name starts with the letter. */
    private Object gamesForLetter(Map<String, String> query) {
        return answer("games", select(games, game -> game.getString("firstLetter").equalsIgnoreCase(query.get("firstLetter"))));
    }

    /** TopSearchGameBean: the games whose name holds the key word. */
    private Object gamesForName(Map<String, String> query) {
        String keyWord = query.get("keyWord");
        return answer("games", select(games, game -> keyWord != null && game.getString("gameName").contains(keyWord)));
    }

    /** HotSellGoodsBean: the games with goods on sale, the most first, with their count. */
    private Object recommendGoods(Map<String, String> query) {
        Map<String, JSONObject> hot = new LinkedHashMap<>();
        for (JSONObject item : select(goods, item -> item.getIntValue("goodsState") == 1)) {
            JSONObject game = hot.computeIfAbsent(item.getString("gameId"), id -> {
                JSONObject row = new JSONObject();
                row.put("gameId", id);
                row.put("gameName", item.getString("gameName"));
                row.put("gameLogo", item.getString("gameLogo"));
                return row;
            });
            game.put("goodsSize", game.getIntValue("goodsSize") + 1);
        }
        List<JSONObject> rows = new ArrayList<>(hot.values());
        rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("goodsSize")).reversed());
        return answer("recommendGoods", rows);
    }

    /** NewsGoodsBean: the goods on sale, newest first, by page. */
    private Object newGoods(Map<String, String> query) {
        List<JSONObject> rows = select(goods, item -> item.getIntValue("goodsState") == 1);
        rows.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("sellTime")).reversed());
        return answer("newGoods", StubServer.page(rows, query));
    }

    /** NewsGoodsBean: a game's goods on sale, for one client if asked, by price: dearest first unless isDesc is asc. */
    private Object goodsList(Map<String, String> query) {
        String clientType = query.get("clientType");
        List<JSONObject> rows = select(goods, item -> item.getIntValue("goodsState") == 1
                && item.getString("gameId").equals(query.get("gameId"))
                && (clientType == null || clientType.equals(item.getString("clientType"))));
        Comparator<JSONObject> order = Comparator.comparingLong(item -> item.getLongValue("goodsPrice"));
        rows.sort("asc".equals(query.get("isDesc")) ? order : order.reversed());
        return answer("newGoods", StubServer.page(rows, query));
    }

    /** GoodsInfoBean: whether the user collects the goods, and its state; one more look. */
    private Object goodsDetails(Map<String, String> query) {
        JSONObject item = StubServer.find(goods, "goodsId", query.get("goodsId"));
        if (item == null) {
            return StubServer.message("商品不存在");
        }
        item.put("lookAmount", item.getIntValue("lookAmount") + 1);
        Map<String, Object> answer = StubServer.message(null);
        answer.put("isGoodsCollect", collected(query) != null ? "y" : "n");
        answer.put("goodsState", item.getString("goodsState"));
        return answer;
    }

    private JSONObject collected(Map<String, String> form) {
        for (JSONObject row : select(collects, row -> row.getString("userId").equals(form.get("userId")))) {
            if (row.getString("goodsId").equals(form.get("goodsId"))) {
                return row;
            }
        }
        return null;
    }

    /** BaseBean: the goods is in the user's collects. */
    private Object collect(Map<String, String> form) {
        if (StubServer.find(goods, "goodsId", form.get("goodsId")) == null) {
            return StubServer.message("商品不存在");
        }
        if (collected(form) == null) {
            JSONObject row = new JSONObject();
            row.put("userId", form.get("userId"));
            row.put("goodsId", form.get("goodsId"));
            collects.add(row);
        }
        return StubServer.message("收藏成功");
    }

    /** BaseBean: the goods is no longer in the user's collects. */
    private Object cancelCollect(Map<String, String> form) {
        collects.remove(collected(form));
        return StubServer.message("已取消收藏");
    }

    /** AgainEditGoodsBean: new goods of the user, on sale for 30 days. */
    private Object sell(Map<String, String> form) {
        JSONObject game = StubServer.find(games, "gameId", form.get("gameId"));
        if (game == null) {
            return withStateCode("游戏不存在", 0);
        }
        if (!price(form)) {
            return withStateCode("请输入正确的价格", 0);
        }
        JSONObject item = new JSONObject();
        String id = String.valueOf(5001 + goods.size());
        item.put("goodsId", id);
        item.put("goodsNumber", "SP" + id);
        item.put("gameId", game.getString("gameId"));
        item.put("gameName", game.getString("gameName"));
        item.put("gameLogo", game.getString("gameLogo"));
        item.put("sellUser", form.get("userId"));
        item.put("sellTime", System.currentTimeMillis());
        item.put("dueTime", System.currentTimeMillis() + 30 * DAY);
        item.put("lookAmount", 0);
        item.put("goodsState", 1);
        edit(item, form);
        goods.add(item);
        return withStateCode("发布成功", 1);
    }

    /** AgainEditGoodsBean: the user's goods with the fields sent. */
    private Object update(Map<String, String> form) {
        JSONObject item = mine(form);
        if (item == null) {
            return withStateCode("商品不存在", 0);
        }
        if (!price(form)) {
            return withStateCode("请输入正确的价格", 0);
        }
        edit(item, form);
        return withStateCode("修改成功", 1);
    }

    /** An answer with the stateCode that the goods beans read: 1 when it is done, 0 when it is refused (the message says why). */
    private static Map<String, Object> withStateCode(String message, int stateCode) {
        Map<String, Object> answer = StubServer.message(message);
        answer.put("stateCode", stateCode);
        return answer;
    }

    private static boolean price(Map<String, String> form) {
        return form.get("goodsPrice") != null && form.get("goodsPrice").matches("\\d+(\\.\\d+)?");
    }

    private static void edit(JSONObject item, Map<String, String> form) {
        for (String field : new String[]{"tradeType", "tradeWay", "clientType", "gameNumber", "goodsTitle",
                "goodsDescribe", "qqNumber", "gameAccount", "goodsPrintscreen"}) {
            if (form.get(field) != null) {
                item.put(field, form.get(field));
            }
        }
        item.put("goodsPrice", (long) Double.parseDouble(form.get("goodsPrice")));
    }

    /** BaseBean: the user's expired goods on sale again for 30 days. */
    private Object publishAgain(Map<String, String> form) {
        JSONObject item = mine(form);
        if (item == null || item.getIntValue("goodsState") != 2) {
            return StubServer.message("该商品不能重新发布");
        }
        item.put("goodsState", 1);
        item.put("dueTime", System.currentTimeMillis() + 30 * DAY);
        return StubServer.message("重新发布成功");
    }

    /** DelectGoodsBean: the user's goods taken down. */
    private Object takeDown(Map<String, String> form) {
        JSONObject item = mine(form);
        if (item == null) {
            return StubServer.message("商品不存在");
        }
        item.put("goodsState", 97);
        return StubServer.message("商品已下架");
    }

    private JSONObject mine(Map<String, String> form) {
        JSONObject item = StubServer.find(goods, "goodsId", form.get("goodsId"));
        return item != null && item.getString("sellUser").equals(form.get("userId")) ? item : null;
    }

    /** ShoppingGoodsBean: stateCode 1 when the order is stored and the goods leave the sale. */
    private Object order(Map<String, String> form) {
        JSONObject item = StubServer.find(goods, "goodsId", form.get("goodsId"));
        Map<String, Object> answer;
        if (item == null || item.getIntValue("goodsState") != 1) {
            answer = withStateCode("该商品已下架或已售出", 0);
        } else if (item.getString("sellUser").equals(form.get("userId"))) {
            answer = withStateCode("不能购买自己的商品", 0);
        } else {
            JSONObject order = new JSONObject();
            String id = String.valueOf(7001 + orders.size());
            order.put("orderId", id);
            order.put("orderNumber", "DD" + id);
            order.put("userId", form.get("userId"));
            order.put("goodsId", item.getString("goodsId"));
            order.put("qqNumber", form.get("qqNumber"));
            order.put("orderTime", System.currentTimeMillis());
            order.put("dueTime", System.currentTimeMillis() + DAY);
            order.put("orderState", 1);
            orders.add(order);
            item.put("goodsState", 3);
            answer = withStateCode("下单成功", 1);
        }
        return answer;
    }

    /** Buy_OrderBean: the user's open orders, newest first, each with its goods. */
    private Object myBuyGoods(Map<String, String> query) {
        return answer("myBuyGoods", StubServer.page(myOrders(query, state -> state != 3), query));
    }

    /** Buy_SuccessBean: the user's done orders, each with its goods. */
    private Object myBuySuccess(Map<String, String> query) {
        return answer("MyBuySuccess", StubServer.page(myOrders(query, state -> state == 3), query));
    }

    private List<JSONObject> myOrders(Map<String, String> query, Predicate<Integer> state) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : select(orders, order -> order.getString("userId").equals(query.get("userId"))
                && state.test(order.getIntValue("orderState")))) {
            JSONObject row = new JSONObject(new LinkedHashMap<>(StubServer.find(goods, "goodsId", order.getString("goodsId"))));
            row.put("goodsDueTime", row.get("dueTime"));
            row.putAll(order);
            rows.add(0, row);
        }
        return rows;
    }

    /** SellBean: the user's goods on sale or expired, newest first. */
    private Object mySellGoods(Map<String, String> query) {
        return answer("mySellGoods", StubServer.page(mySell(query, state -> state == 1 || state == 2), query));
    }

    /** MySellSuccess: the user's goods sold. */
    private Object mySellSuccess(Map<String, String> query) {
        return answer("mySellSuccess", StubServer.page(mySell(query, state -> state == 99), query));
    }

    private List<JSONObject> mySell(Map<String, String> query, Predicate<Integer> state) {
        List<JSONObject> rows = select(goods, item -> item.getString("sellUser").equals(query.get("userId"))
                && state.test(item.getIntValue("goodsState")));
        rows.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("sellTime")).reversed());
        return rows;
    }

    /** LiveBean: the lives, by page. */
    private Object lives(Map<String, String> query) {
        return answer("lives", StubServer.page(select(lives, live -> true), query));
    }

    private static List<JSONObject> select(JSONArray list, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (test.test(list.getJSONObject(i))) {
                rows.add(list.getJSONObject(i));
            }
        }
        return rows;
    }

    private static Object answer(String key, Object rows) {
        Map<String, Object> answer = StubServer.message(null);
        answer.put(key, rows);
        return answer;
    }
}
