/*
 * Stand-in for the app's backend, the buygo server at http://203.0.113.1:9090/buygo and http://203.0.113.10:9090/buygo
 * (one backend under two addresses), which can't be had. The app keeps its addresses; the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>) sends its requests here. It does the backend's work over the data
 * of /buygo-data.json, kept in memory per server: POST /buygo/<area>/<name>.action with a JSON body, JSON answers,
 * and one-colour placeholder images for the picture paths in its data. Verification codes go to the log, not to phones.
 */
package buygo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地的后台服务（代替 buygo 服务器）
 */
public class BackendServer
{
    private static final Pattern ACTION = Pattern.compile("/buygo/(\\w+/\\w+)\\.action");
    /** 占位图片，每种颜色一张，按图片地址选用 */
    private static final byte[][] PLACEHOLDERS = Arrays.stream(new int[] { 0x1E88E5, 0xE53935, 0x43A047, 0xFB8C00,
            0x8E24AA, 0x00897B }).mapToObj(BackendServer::placeholder).toArray(byte[][]::new);
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final PrintStream log;
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();// 手机号 -> 已发的验证码
    private final Random random = new Random();
    private int seq = 10000;

    private BackendServer(HttpServer server, PrintStream log, JsonObject data)
    {
        this.server = server;
        this.log = log;
        this.data = data;
    }

    /**
     * 在 127.0.0.1 的 port 端口（0 为任意空闲端口）启动，数据从 classpath 的 /buygo-data.json 读入
     */
    public static BackendServer start(int port, PrintStream log)
    {
        try (InputStreamReader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/buygo-data.json"),
                StandardCharsets.UTF_8))
        {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http, log, JsonParser.parseReader(in).getAsJsonObject());
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public int port()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    public static void main(String[] args)
    {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, System.out);
        System.out.println(backend.port());
    }

    private void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        log.println(ex.getRequestMethod() + " " + path + " " + body.replaceAll("\\s*\\n\\s*", " "));
        if ("GET".equals(ex.getRequestMethod()) && data.toString().contains("\"" + path + "\""))
        {
            log.println("200 image/png");
            send(ex, 200, "image/png", PLACEHOLDERS[Math.floorMod(path.hashCode(), PLACEHOLDERS.length)]);
            return;
        }
        Matcher m = ACTION.matcher(path);
        JsonObject answer = m.matches()
                ? call(m.group(1), body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject())
                : null;
        if (answer == null)
        {
            log.println("404");
            send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        log.println("200 " + answer);
        send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** 按接口名处理，未知接口返回 null */
    private JsonObject call(String action, JsonObject q)
    {
        return switch (action)
        {
            case "consumerInfo/consumer_login" -> login(q);
            case "consumerInfo/consumer_register" -> register(q);
            case "consumerInfo/consumer_updatepwd" -> updatePwd(q);
            case "consumerInfo/modifyPhone" -> modifyPhone(q);
            case "consumerInfo/getAdvertisement" -> list(arr("adverts"));
            case "consumerInfo/getInterNews" -> list(page(arr("innerNews"), q));
            case "consumerInfo/getNews" -> list(page(arr("news"), q));
            case "consumerInfo/getMessage" -> list(page(filter(arr("messages"),
                    o -> s(o, "consumer_id").equals(s(q, "consumer_id"))), q));
            case "consumerInfo/getScoreShop" -> list(page(filter(arr("scoreShops"),
                    o -> !q.has("isSaleTime") || s(o, "isSaleTime").equals(s(q, "isSaleTime"))), q));
            case "consumerInfo/insertWebMyAddressInfo" -> insertAddress(q);
            case "consumerInfo/getWebMyAddressInfoList" -> addressList(q);
            case "consumerInfo/deleteWebMyAddressInfo" -> deleteAddress(q);
            case "consumerInfo/getMyOrderList" -> list(page(filter(arr("orders"),
                    o -> s(o, "consumer_id").equals(s(q, "consumer_id"))
                            && inMenu(find(arr("stores"), "id", s(o, "store_id")), s(q, "menu_id"))), q));
            case "consumerInfo/consumerOrder" -> order(q);
            case "consumerInfo/saveCooperation" -> cooperation(q);
            case "storeInfo/store_menu_one" -> menus();
            case "storeInfo/getRecommendStoreList" -> recommendStores(q);
            case "storeInfo/getQueryStoreList" -> list(brief(filter(arr("stores"),
                    o -> (s(o, "store_name") + " " + s(o, "query_key_word") + " " + s(o, "store_info"))
                            .contains(s(q, "query_key_word")))));
            case "storeInfo/getStoreInfo" -> storeInfo(q);
            case "storeInfo/getStoreFamousList" -> list(page(arr("famous"), q));
            case "storeInfo/insertStoreEvaluate" -> evaluate(q);
            case "storeInfo/getAuCode" -> auCode(q);
            default -> null;
        };
    }

    // ---------------------- 用户 ----------------------

    private JsonObject login(JsonObject q)
    {
        JsonObject c = find(arr("consumers"), "reg_phone", s(q, "reg_phone"));
        if (c == null || !s(c, "reg_pwd").equals(s(q, "reg_pwd")))
        {
            return fail("message", "手机号或密码错误");
        }
        return user(c);
    }

    private JsonObject register(JsonObject q)
    {
        String phone = s(q, "reg_phone");
        if (!s(q, "aucode").equals(codes.get(phone)))
        {
            return fail("message", "验证码错误");
        }
        if (find(arr("consumers"), "reg_phone", phone) != null)
        {
            return fail("message", "该手机号已注册");
        }
        codes.remove(phone);
        String nick = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        JsonObject c = obj("id", nextId(), "reg_phone", phone, "reg_pwd", s(q, "reg_pwd"), "username", phone,
                "nick_name", nick, "score", 0, "money", "0", "isUsed", "1", "createTime", now());
        arr("consumers").add(c);
        return user(c);
    }

    private static JsonObject user(JsonObject c)
    {
        JsonObject r = c.deepCopy();
        r.addProperty("success", true);
        r.addProperty("message", "登录成功");
        return r;
    }

    private JsonObject updatePwd(JsonObject q)
    {
        JsonObject c = find(arr("consumers"), "id", s(q, "consumer_id"));
        if (c == null || !s(c, "reg_pwd").equals(s(q, "reg_pwd")))
        {
            return fail("msg", "原密码不正确");
        }
        c.addProperty("reg_pwd", s(q, "new_pwd"));
        return ok("msg", "密码修改成功");
    }

    private JsonObject modifyPhone(JsonObject q)
    {
        String phone = s(q, "new_phone");
        if (!s(q, "aucode").equals(codes.get(phone)))
        {
            return fail("msg", "验证码错误");
        }
        JsonObject c = find(arr("consumers"), "reg_phone", s(q, "phone"));
        if (c == null)
        {
            return fail("msg", "用户不存在");
        }
        codes.remove(phone);
        c.addProperty("reg_phone", phone);
        return ok("msg", "手机号修改成功");
    }

    private JsonObject auCode(JsonObject q)
    {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(s(q, "phone"), code);
        log.println("getAuCode " + s(q, "phone") + " " + code);
        return ok("msg", "验证码已发送");
    }

    // ---------------------- 收货地址 ----------------------

    private JsonObject insertAddress(JsonObject q)
    {
        boolean isDefault = "true".equals(s(q, "isDefault"));
        if (isDefault)
        {
            for (JsonElement e : filter(arr("addresses"), o -> s(o, "consumer_id").equals(s(q, "consumer_id"))))
            {
                e.getAsJsonObject().addProperty("is_default", "0");
            }
        }
        JsonObject a = obj("id", nextId(), "consumer_id", s(q, "consumer_id"), "receive_name", s(q, "receive_name"),
                "receive_phone", s(q, "receive_phone"), "address_info", s(q, "address_info"),
                "is_default", isDefault ? "1" : "0", "createTime", now());
        arr("addresses").add(a);
        JsonObject r = ok("message", "收货地址已保存");
        r.addProperty("address_id", s(a, "id"));
        return r;
    }

    private JsonObject addressList(JsonObject q)
    {
        JsonArray list = filter(arr("addresses"), o -> s(o, "consumer_id").equals(s(q, "consumer_id")));
        return list.isEmpty() ? fail("msg", "暂无收货地址") : list(list);
    }

    private JsonObject deleteAddress(JsonObject q)
    {
        JsonObject a = find(arr("addresses"), "id", s(q, "address_id"));
        if (a == null)
        {
            return fail("msg", "收货地址不存在");
        }
        arr("addresses").remove(a);
        return ok("msg", "删除成功");
    }

    // ---------------------- 订单、开店 ----------------------

    private JsonObject order(JsonObject q)
    {
        JsonObject store = find(arr("stores"), "id", s(q, "store_id"));
        if (store == null)
        {
            return fail("msg", "商家不存在");
        }
        if (find(arr("consumers"), "id", s(q, "consumer_id")) == null)
        {
            return fail("msg", "请先登录");
        }
        String id = nextId();
        JsonObject o = obj("id", id, "order_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                "order_name", s(store, "store_name"), "type", s(q, "type"), "store_id", s(store, "id"),
                "consumer_id", s(q, "consumer_id"), "store_name", s(store, "store_name"),
                "address", s(store, "store_address"), "send_time", now(), "state", "1", "statestr", "已付款",
                "cost", d(q, "total_price", 0), "total_price", d(q, "total_price", 0), "shop_num", (int) d(q, "num", 1),
                "score", d(q, "score", 0), "createTime", now(), "comment_status", "5",
                "consumerSubOrderList", q.has("shopList") ? q.get("shopList") : new JsonArray());
        arr("orders").add(o);
        JsonObject r = o.deepCopy();
        r.addProperty("success", true);
        r.addProperty("msg", "下单成功");
        return r;
    }

    private JsonObject cooperation(JsonObject q)
    {
        JsonObject c = q.deepCopy();
        c.addProperty("id", nextId());
        c.addProperty("createTime", now());
        arr("cooperations").add(c);
        return ok("message", "申请已提交，我们会尽快与您联系");
    }

    // ---------------------- 商家 ----------------------

    private JsonObject menus()
    {
        JsonArray menus = arr("menus").deepCopy();
        for (JsonElement m : menus)
        {
            for (JsonElement sub : m.getAsJsonObject().getAsJsonArray("subMenu"))
            {
                String id = s(sub.getAsJsonObject(), "id");
                sub.getAsJsonObject().addProperty("store_count",
                        filter(arr("stores"), o -> s(o, "storeSub_menu_id").equals(id)).size());
            }
        }
        return list(menus);
    }

    private JsonObject recommendStores(JsonObject q)
    {
        double low = d(q, "priceLow", 0), high = d(q, "priceHigh", Double.MAX_VALUE);
        double lat = d(q, "lat", 0), lng = d(q, "lng", 0), distance = d(q, "distance", 0);
        boolean near = (lat != 0 || lng != 0) && distance > 0;
        boolean good = "true".equals(s(q, "isGood"));
        JsonArray stores = filter(arr("stores"), o -> inMenu(o, s(q, "menu_id"))
                && d(o, "one_price", 0) >= low && d(o, "one_price", 0) <= high
                && (!good || d(o, "score", 0) >= 4)
                && (!near || distance(lat, lng, d(o, "lat", 0), d(o, "lng", 0)) <= distance));
        return list(brief(page(stores, q)));
    }

    private JsonObject storeInfo(JsonObject q)
    {
        JsonObject store = find(arr("stores"), "id", s(q, "store_id"));
        if (store == null)
        {
            return fail("msg", "商家不存在");
        }
        JsonObject r = store.deepCopy();
        r.addProperty("store_id", s(store, "id"));
        r.addProperty("success", true);
        return r;
    }

    private JsonObject evaluate(JsonObject q)
    {
        JsonObject c = find(arr("consumers"), "id", s(q, "consumer_id"));
        JsonObject e = obj("id", nextId(), "consumer_id", s(q, "consumer_id"),
                "title", c == null ? "匿名用户" : s(c, "nick_name"), "content", s(q, "evaluate_describe"),
                "start_num", Math.round(d(q, "total_mark", 0)),
                "service_mark", d(q, "service_mark", 0), "store_env_mark", d(q, "store_env_mark", 0), "createTime", now());
        if (s(q, "store_id").isEmpty())
        {
            arr("feedbacks").add(e);
            return ok("message", "感谢您的反馈");
        }
        JsonObject store = find(arr("stores"), "id", s(q, "store_id"));
        if (store == null)
        {
            return fail("message", "商家不存在");
        }
        e.addProperty("store_id", s(store, "id"));
        store.getAsJsonArray("storeCommentList").asList().add(0, e);
        return ok("message", "评价成功");
    }

    /** 商家属于该分类（一级或二级分类 id），空 id 为全部 */
    private static boolean inMenu(JsonObject store, String menuId)
    {
        return menuId.isEmpty() || store != null
                && (menuId.equals(s(store, "store_menu_one_id")) || menuId.equals(s(store, "storeSub_menu_id")));
    }

    /** 列表里的商家不带套餐、服务和评论 */
    private static JsonArray brief(JsonArray stores)
    {
        JsonArray r = new JsonArray();
        for (JsonElement e : stores)
        {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("shopList");
            o.remove("storeServiceList");
            o.remove("storeCommentList");
            r.add(o);
        }
        return r;
    }

    /** 两点间的球面距离（米） */
    private static double distance(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---------------------- 工具 ----------------------

    private JsonArray arr(String name)
    {
        return data.getAsJsonArray(name);
    }

    private String nextId()
    {
        return String.valueOf(++seq);
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 字段的文字，缺少或 null 为 "" */
    private static String s(JsonObject o, String key)
    {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** 字段的数值（数字或数字文字），缺少或空为 def */
    private static double d(JsonObject o, String key, double def)
    {
        String v = s(o, key);
        return v.isEmpty() ? def : Double.parseDouble(v);
    }

    private static JsonObject find(JsonArray a, String key, String value)
    {
        for (JsonElement e : a)
        {
            if (s(e.getAsJsonObject(), key).equals(value))
            {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray filter(JsonArray a, Predicate<JsonObject> p)
    {
        JsonArray r = new JsonArray();
        for (JsonElement e : a)
        {
            if (p.test(e.getAsJsonObject()))
            {
                r.add(e);
            }
        }
        return r;
    }

    /** 分页：pageStart 为页号（从 0 起），没有 pageSize 时全部返回 */
    private static JsonArray page(JsonArray a, JsonObject q)
    {
        if (!q.has("pageSize"))
        {
            return a;
        }
        int size = (int) d(q, "pageSize", 0), from = (int) d(q, "pageStart", 0) * size;
        JsonArray r = new JsonArray();
        for (int i = from; i < Math.min(a.size(), from + size); i++)
        {
            r.add(a.get(i));
        }
        return r;
    }

    /** 由 名字, 值, 名字, 值 ... 组成的 Json 对象 */
    private static JsonObject obj(Object... pairs)
    {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
        {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject list(JsonArray list)
    {
        return obj("success", true, "list", list);
    }

    private static JsonObject ok(String key, String text)
    {
        return obj("success", true, key, text);
    }

    private static JsonObject fail(String key, String text)
    {
        return obj("success", false, key, text);
    }

    /** 单色的占位图片 */
    private static byte[] placeholder(int colour)
    {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16 * 16; i++)
        {
            image.setRGB(i % 16, i / 16, colour);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            ImageIO.write(image, "png", out);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
