/*
 * Stand-in for the app's backend: answers the 28 POST endpoints of net/AppConfig.java with the
 * {code, msg, data} envelope (200 = success) from the JSON files in stubs/server/data (system
 * property xmyx.server.data) and serves their images and video under /files/, addressed by the
 * request's Host. Accounts, SMS codes, WeChat bind sessions and uploads live in memory while it
 * runs. Only the JDK's HTTP server and Gson.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendServer implements HttpHandler {

    private static final int PAGE_SIZE = 10;
    private static final Set<String> NEEDS_USER = new HashSet<>(Arrays.asList("user/personal-center",
            "setting/user-info", "setting/update-item", "setting/update-alipay", "setting/upload-img",
            "setting/tk-bind", "share/detail", "share/invite", "gromore/rewardDetail"));
    private static BackendServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();      // phone#type -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code sent
    private final Map<String, String> bindTokens = new HashMap<>(); // bind token -> WeChat code
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Goods> goods = new ArrayList<>();
    private final Map<String, Goods> goodsById = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private File dataDir;
    private JsonObject defaults, yanhuo, content, usersData;

    /** One row of goods.json with its price after coupon or discount. */
    private static class Goods {
        String id, title, pic;
        List<String> cids;
        JsonObject shop;
        double oprice, coupon, zhe, rate, cprice;
        int sales;
    }

    /** A refused request; its code and message go into the envelope. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static synchronized BackendServer start(int port) {
        if (instance == null) {
            try {
                instance = new BackendServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18086;
        start(port);
        System.out.println("[server] backend stand-in on http://localhost:" + port + "/");
        new CountDownLatch(1).await();
    }

    private BackendServer(int port) throws IOException {
        load();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it, so a test
        // JVM can still exit.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The last SMS code "sent" to the phone, of any type. */
    public synchronized String sentCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Reloads the data and forgets sessions, codes and uploads. */
    public synchronized void reset() {
        codes.clear();
        lastCodes.clear();
        bindTokens.clear();
        uploads.clear();
        load();
    }

    private void load() {
        dataDir = new File(System.getProperty("xmyx.server.data", "stubs/server/data"));
        JsonObject g = read("goods.json");
        content = read("content.json");
        usersData = read("users.json");
        defaults = g.getAsJsonObject("defaults");
        yanhuo = g.getAsJsonObject("yanhuo");
        JsonArray shops = g.getAsJsonArray("shops");
        goods.clear();
        goodsById.clear();
        for (JsonElement e : g.getAsJsonArray("goods")) {
            JsonArray r = e.getAsJsonArray();
            Goods it = new Goods();
            it.id = r.get(0).getAsString();
            it.cids = Arrays.asList(r.get(1).getAsString().split(" "));
            it.title = r.get(2).getAsString();
            it.shop = shops.get(r.get(3).getAsInt()).getAsJsonObject();
            it.oprice = r.get(4).getAsDouble();
            it.coupon = r.get(5).getAsDouble();
            it.zhe = r.get(6).getAsDouble();
            it.sales = r.get(7).getAsInt();
            it.rate = r.get(8).getAsDouble();
            it.pic = r.get(9).getAsString();
            it.cprice = it.coupon > 0 ? it.oprice - it.coupon : it.oprice * it.zhe / 10;
            goods.add(it);
            goodsById.put(it.id, it);
        }
        users.clear();
        for (JsonElement e : usersData.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject());
        }
    }

    private JsonObject read(String name) {
        try {
            byte[] bytes = Files.readAllBytes(new File(dataDir, name).toPath());
            return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring(7));
            return;
        }
        JsonObject env = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                data = answer(path.replaceAll("^/+", ""), body, ex.getRequestHeaders());
            }
            env.addProperty("code", 200);
            env.addProperty("msg", "success");
            env.add("data", gson.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            env.addProperty("code", 500);
            env.addProperty("msg", "服务器错误: " + e);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String files = "\"http://" + (host == null ? "localhost" : host) + "/files/";
        String json = gson.toJson(env).replace("\"/files/", files);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String path, byte[] body, Headers headers) {
        JsonObject in = path.equals("setting/upload-img") ? new JsonObject() : parse(body);
        JsonObject user = byKey("token", headers.getFirst("token"));
        must(user != null || !NEEDS_USER.contains(path), 401, "请先登录");
        String phone = str(in, "phone"), code = str(in, "code");
        switch (path) {
            case "user/get-code": {
                must(phone.matches("1\\d{10}"), 400, "请输入正确的手机号");
                String sent = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                codes.put(phone + "#" + num(in, "type", 1), sent);
                lastCodes.put(phone, sent);
                System.out.println("[sms] " + phone + " code " + sent);
                return null;
            }
            case "user/check-code":
                checkCode(phone, 1, code);
                return obj("status", byKey("phone", phone) == null ? 2 : 1);
            case "user/login": {
                int type = num(in, "type", 0);
                if (type == 4) {
                    JsonObject u = byKey("token", code);
                    must(u != null, 401, "登录已过期，请重新登录");
                    return userModel(u);
                }
                must(type == 1 || type == 2, 400, "不支持的登录方式");
                checkCode(phone, 1, code);
                String wx = type == 2 ? wxOf(str(in, "token")) : null;
                JsonObject u = byKey("phone", phone);
                must(u != null, 404, "该手机号未注册，请先注册");
                if (wx != null) {
                    bindWx(u, wx);
                }
                return userModel(u);
            }
            case "user/register": {
                checkCode(phone, 1, code);
                String invite = str(in, "inviteCode");
                must(inviter(invite) != null, 400, "邀请码无效");
                String wx = str(in, "token").isEmpty() ? null : wxOf(str(in, "token"));
                JsonObject u = byKey("phone", phone);
                if (u == null) {
                    u = newUser(phone, invite);
                }
                if (wx != null) {
                    bindWx(u, wx);
                }
                return userModel(u);
            }
            case "user/get-invite-info": {
                JsonObject p = inviter(str(in, "invite_code"));
                must(p != null, 404, "邀请码不存在");
                return obj("avatar", str(p, "avatar"), "nick_name", str(p, "nick_name"));
            }
            case "user/wx-login": {
                must(!code.isEmpty(), 400, "微信授权失败");
                JsonObject u = byKey("wx", code);
                if (u != null) {
                    return userModel(u);
                }
                String token = "wx-" + UUID.randomUUID();
                bindTokens.put(token, code);
                return obj("access_token", token);
            }
            case "user/check-bind-weixin": {
                String wx = wxOf(str(in, "token"));
                JsonObject u = byKey("phone", phone);
                if (u != null) {
                    checkWx(u, wx);
                }
                return null;
            }
            case "user/personal-center":
                return obj("avatar", str(user, "avatar"), "nick_name", str(user, "nick_name"),
                        "invite_code", str(user, "invite_code"));
            case "setting/user-info":
                return obj("nick_name", str(user, "nick_name"), "real_name", str(user, "real_name"),
                        "alipay", str(user, "alipay"));
            case "setting/update-item": {
                must("2".equals(str(in, "type")), 400, "不支持修改该项");
                String value = str(in, "value").trim();
                must(!value.isEmpty(), 400, "昵称不能为空");
                user.addProperty("nick_name", value);
                return null;
            }
            case "setting/update-alipay": {
                checkCode(str(user, "phone"), 4, str(in, "vcode"));
                String name = str(in, "real_name").trim(), alipay = str(in, "alipay").trim();
                must(!name.isEmpty() && !alipay.isEmpty(), 400, "请填写姓名和支付宝账号");
                user.addProperty("real_name", name);
                user.addProperty("alipay", alipay);
                return null;
            }
            case "setting/upload-img": {
                byte[] img = part(body, headers.getFirst("Content-Type"), "img");
                boolean png = img.length > 3 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
                String name = "avatar_" + str(user, "id") + "_" + (uploads.size() + 1)
                        + (png ? ".png" : ".jpg");
                uploads.put(name, img);
                user.addProperty("avatar", "/files/" + name);
                return obj("avatar", "/files/" + name);
            }
            case "setting/tk-bind": {
                String relation = str(user, "relation_id");
                if (relation.isEmpty() || relation.equals("0")) {
                    user.addProperty("relation_id", "26" + (10000000 + random.nextInt(90000000)));
                }
                String url = str(usersData, "tk_auth_url").replace("{id}", str(user, "id"));
                return obj("jump_data", obj("content", url));
            }
            case "goods/list": {
                List<Goods> list = new ArrayList<>();
                for (Goods g : goods) {
                    if (g.cids.contains(str(in, "cid"))) {
                        list.add(g);
                    }
                }
                return page(in, "goods", list, g -> item(g, user, false));
            }
            case "goods/search":
                return page(in, "goods", search(in), g -> item(g, user, false));
            case "goods/detail":
                return detail(goods(str(in, "id")), user);
            case "goods/recommend": {
                Goods of = goods(str(in, "id"));
                List<JsonObject> list = new ArrayList<>();
                for (Goods g : goods) {
                    if (g != of && list.size() < 6 && !Collections.disjoint(g.cids, of.cids)) {
                        list.add(item(g, user, true));
                    }
                }
                return obj("goods", list);
            }
            case "goods/guess": {
                List<Goods> list = new ArrayList<>(goods);
                list.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
                List<JsonObject> out = new ArrayList<>();
                for (Goods g : list.subList(0, Math.min(PAGE_SIZE, list.size()))) {
                    out.add(item(g, user, true));
                }
                return obj("goods", out);
            }
            case "module/ads": {
                JsonElement ads = content.getAsJsonObject("ads").get(str(in, "cid"));
                return obj("ads", ads == null ? new JsonArray() : ads);
            }
            case "category/list":
                return obj("category", content.get("category"));
            case "search/keywords": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : content.getAsJsonArray("keywords")) {
                    list.add(obj("name", e.getAsString()));
                }
                return obj("keywords", list);
            }
            case "share/detail": {
                Goods g = goods(str(in, "goods_id"));
                Map<String, String> v = vars(g, user);
                return obj("title", g.title, "cprice", v.get("cprice"), "aprice", v.get("oprice"),
                        "coupon_amount", plain(g.coupon), "pic_url", g.pic, "img_list", images(g),
                        "share_info", fill("share_text", v), "commsion_text", fill("commission_text", v),
                        "short_url", fill("short_url", v));
            }
            case "share/invite":
                return obj("invite_code", str(user, "invite_code"), "img_list", content.get("posters"));
            case "goods/quan_list": {
                List<JsonArray> rows = rows("quan", str(in, "cid"), 1);
                JsonObject out = page(in, "goods", rows, r -> {
                    Goods g = goods(r.get(0).getAsString());
                    JsonObject o = item(g, user, false);
                    o.addProperty("show_time", r.get(2).getAsString());
                    o.addProperty("goods_sales_desc", r.get(3).getAsString());
                    o.addProperty("goods_comment", fill("comment", vars(g, user)));
                    o.add("goods_img_list", gson.toJsonTree(images(g)));
                    o.addProperty("tao_code", vars(g, user).get("tao_code"));
                    return o;
                });
                out.add("category", content.get("quan_category"));
                return out;
            }
            case "maoquan/salutation_list": {
                JsonObject out = page(in, "salutation", rows("salutation", str(in, "cid"), 0),
                        r -> obj("content", r.get(1).getAsString(), "img", r.get(2).getAsString()));
                out.add("category", content.get("salutation_category"));
                return out;
            }
            case "goods/yanhuo_detail": {
                JsonObject material = yanhuo.getAsJsonObject(str(in, "itemid"));
                must(material != null, 404, "暂无验货素材");
                Goods g = goods(str(in, "itemid"));
                JsonObject o = detail(g, user);
                o.addProperty("is_coupon", g.coupon > 0 ? "1" : "0");
                for (Map.Entry<String, JsonElement> e : material.entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
                return o;
            }
            case "video/list": {
                String cid = str(in, "cid");
                JsonObject out = page(in, "videos", rows("videos", cid.equals("0") ? null : cid, 1), r -> {
                    Goods g = goods(r.get(0).getAsString());
                    JsonObject o = item(g, user, false);
                    o.add("video_url", content.get("video_url"));
                    o.addProperty("first_frame", g.pic);
                    return o;
                });
                out.add("category", content.get("video_category"));
                return out;
            }
            case "gromore/rewardDetail": {
                JsonArray all = usersData.getAsJsonObject("rewards").getAsJsonArray(str(user, "id"));
                List<JsonArray> list = new ArrayList<>();
                for (JsonElement e : all == null ? new JsonArray() : all) {
                    list.add(e.getAsJsonArray());
                }
                return page(in, "rewardMoney", list,
                        r -> obj("create_time", r.get(0).getAsString(), "money", r.get(1).getAsString()));
            }
            default:
                throw new Fail(404, "接口不存在: " + path);
        }
    }

    /** Goods whose title holds the keyword, coupon-only if asked, by key: 2 sales, 3 price, 4 commission. */
    private List<Goods> search(JsonObject in) {
        String keyword = str(in, "keyword").trim();
        JsonElement coupon = in.get("is_coupon");
        boolean couponOnly = coupon != null && !coupon.isJsonNull() && coupon.getAsString().matches("true|1");
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods) {
            if (g.title.contains(keyword) && (!couponOnly || g.coupon > 0)) {
                list.add(g);
            }
        }
        int key = num(in, "key", 1);
        Comparator<Goods> by = null;
        if (key == 2) {
            by = Comparator.comparingInt((Goods g) -> g.sales);
        } else if (key == 3) {
            by = Comparator.comparingDouble((Goods g) -> g.cprice);
        } else if (key == 4) {
            by = Comparator.comparingDouble((Goods g) -> g.cprice * g.rate);
        }
        if (by != null) {
            list.sort(num(in, "sort", 1) == 2 ? by.reversed() : by);
        }
        return list;
    }

    private <T> JsonObject page(JsonObject in, String key, List<T> all, Function<T, Object> row) {
        int page = Math.max(1, num(in, "page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            out.add(gson.toJsonTree(row.apply(all.get(i))));
        }
        return obj(key, out, "has_more_page", page * PAGE_SIZE < all.size() ? 1 : 0);
    }

    /** Rows of a content.json table whose column col equals cid (all rows when cid is null). */
    private List<JsonArray> rows(String table, String cid, int col) {
        List<JsonArray> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray(table)) {
            if (cid == null || e.getAsJsonArray().get(col).getAsString().equals(cid)) {
                list.add(e.getAsJsonArray());
            }
        }
        return list;
    }

    private JsonObject item(Goods g, JsonObject user, boolean intCoupon) {
        Map<String, String> v = vars(g, user);
        return obj("goods_id", g.id, "pic_url", g.pic, "title", g.title, "shop_name", v.get("shop"),
                "sales", v.get("sales"),
                "is_coupon", intCoupon ? (g.coupon > 0 ? 1 : 0) : g.coupon > 0 ? "1" : "0",
                "cprice", v.get("cprice"), "oprice", v.get("oprice"), "zhe_rate", plain(g.zhe),
                "coupon_amount", plain(g.coupon), "tips", user == null ? "" : fill("tips", v));
    }

    private JsonObject detail(Goods g, JsonObject user) {
        Map<String, String> v = vars(g, user);
        JsonObject o = item(g, user, true);
        o.add("small_img_list", gson.toJsonTree(images(g)));
        o.addProperty("sale_point", fill("sale_point", v));
        o.add("upgrade_tips", obj("text", fill("upgrade_text", v), "jump_url", fill("upgrade_url", v)));
        o.add("shop_info", g.shop);
        o.addProperty("goods_intro", fill("goods_intro", v));
        o.addProperty("commission_amount", user == null ? "" : v.get("commission"));
        o.add("detail_img_list", defaults.get("detail_img_list"));
        o.addProperty("activity_url", fill("activity_url", v));
        o.addProperty("pid", fill("pid", v));
        o.addProperty("tao_code", v.get("tao_code"));
        return o;
    }

    private List<String> images(Goods g) {
        List<String> list = new ArrayList<>();
        list.add(g.pic);
        for (JsonElement e : defaults.getAsJsonArray("more_imgs")) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** The values goods.json's templates may name as {key}. */
    private Map<String, String> vars(Goods g, JsonObject user) {
        Map<String, String> v = new LinkedHashMap<>();
        v.put("id", g.id);
        v.put("title", g.title);
        v.put("shop", str(g.shop, "shop_title"));
        v.put("sales", String.valueOf(g.sales));
        v.put("oprice", money(g.oprice));
        v.put("cprice", money(g.cprice));
        v.put("coupon_amount", plain(g.coupon));
        v.put("commission", money(g.cprice * g.rate));
        v.put("invite_code", user == null ? "" : str(user, "invite_code"));
        v.put("tao_code", fill("tao_code", v));
        return v;
    }

    private String fill(String template, Map<String, String> vars) {
        String s = str(defaults, template);
        for (Map.Entry<String, String> e : vars.entrySet()) {
            s = s.replace("{" + e.getKey() + "}", e.getValue());
        }
        return s;
    }

    private Goods goods(String id) {
        Goods g = goodsById.get(id);
        must(g != null, 404, "商品不存在");
        return g;
    }

    private void checkCode(String phone, int type, String code) {
        must(!code.isEmpty() && code.equals(codes.get(phone + "#" + type)), 400, "验证码错误");
    }

    private String wxOf(String bindToken) {
        String wx = bindTokens.get(bindToken);
        must(wx != null, 400, "微信授权已失效，请重新授权");
        return wx;
    }

    private void checkWx(JsonObject u, String wx) {
        String bound = str(u, "wx");
        must(bound.isEmpty() || bound.equals(wx), 400, "该手机号已绑定其他微信");
    }

    private void bindWx(JsonObject u, String wx) {
        checkWx(u, wx);
        u.addProperty("wx", wx);
        bindTokens.values().remove(wx);
    }

    private JsonObject inviter(String inviteCode) {
        JsonObject platform = usersData.getAsJsonObject("platform");
        return str(platform, "invite_code").equals(inviteCode) ? platform : byKey("invite_code", inviteCode);
    }

    private JsonObject newUser(String phone, String inviteCode) {
        int id = 1000;
        for (JsonObject u : users) {
            id = Math.max(id, Integer.parseInt(str(u, "id")));
        }
        id++;
        JsonObject u = obj("id", String.valueOf(id), "phone", phone, "token", UUID.randomUUID().toString(),
                "nick_name", "用户" + phone.substring(7), "avatar", str(usersData, "default_avatar"),
                "invite_code", "YQ" + id, "relation_id", "0", "real_name", "", "alipay", "", "wx", "",
                "inviter", inviteCode);
        users.add(u);
        return u;
    }

    private JsonObject userModel(JsonObject u) {
        return obj("access_token", str(u, "token"), "user",
                obj("id", str(u, "id"), "phone", str(u, "phone"), "relation_id", str(u, "relation_id")));
    }

    private JsonObject byKey(String key, String value) {
        if (value != null && !value.isEmpty()) {
            for (JsonObject u : users) {
                if (value.equals(str(u, key))) {
                    return u;
                }
            }
        }
        return null;
    }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private JsonObject parse(byte[] body) {
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            throw new Fail(400, "请求格式错误");
        }
    }

    private static void must(boolean ok, int code, String msg) {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return o.get(key).getAsNumber().intValue();
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** The bytes of the multipart part with this name. */
    private static byte[] part(byte[] body, String contentType, String name) {
        String boundary = contentType == null ? ""
                : contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int at = s.indexOf("name=\"" + name + "\"");
        int start = at < 0 ? -1 : s.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : s.indexOf("\r\n--" + boundary, start + 4);
        must(end >= 0, 400, "请选择图片");
        return Arrays.copyOfRange(body, start + 4, end);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (this) {
            data = uploads.get(name);
        }
        File file = new File(new File(dataDir, "files"), name);
        if (data == null && !name.contains("/") && !name.contains("..") && file.isFile()) {
            data = Files.readAllBytes(file.toPath());
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
