// Replacement of the shop's HTTP server (stubs/): answers the app's JSON API and image uploads for tests and the start command.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 商城服务端的替身：在 stubs/hosts 给 api.shop.example 的地址（127.0.0.1）的 443 端口（HTTPS，证书见 pom 的 keytool 一行；80 端口只给图片）上回答 App 的 JSON 接口（/API/...，前面可多一个 /api），
 * 接收 Base64 图片上传，并提供商品图片（每个名字一张纯色 PNG）和上传的图片。
 * 商品目录来自 stubs/server/shop.json（可用 -Dshop.json=路径 另指），其余状态都在内存中，reset() 复原。
 */
public final class ShopServer {
    private static final Gson GSON = new Gson();
    private static final double SHIPPING_FEE = 5, FREE_SHIPPING_OVER = 49;
    private static HttpServer server, tlsServer;
    private static JsonObject data;
    private static List<JsonObject> products, users, addresses, orders, feedback, devices;
    private static final Map<String, Integer> tokens = new HashMap<>();
    private static final Map<Integer, List<JsonObject>> baskets = new HashMap<>();
    private static final Map<String, List<JsonObject>> tracking = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static int seq, total;
    private static String msg;

    /** 出错时的回复：非 0 的 status 和给用户看的提示 */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private ShopServer() {
    }

    /** 启动（已启动时什么也不做）；所有线程都是守护线程 */
    public static synchronized void start() {
        if (server != null) return;
        if (data == null) reset();
        try {
            // 监听 stubs/hosts 给 api.shop.example 的地址（127.0.0.1，或另一个回环地址）
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.shop.example"), 80), 50);
            HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.shop.example"), 443), 50);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            for (HttpServer one : new HttpServer[] {s, tls}) {
                one.createContext("/", ShopServer::handle);
                one.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "shop-server");
                    t.setDaemon(true);
                    return t;
                }));
                // 分发线程继承创建它的线程的 daemon 属性
                Thread t = new Thread(one::start);
                t.setDaemon(true);
                t.start();
                t.join();
            }
            server = s;
            tlsServer = tls;
        } catch (IOException | InterruptedException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot start the shop server on 127.0.0.1:80 and :443", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (tlsServer != null) tlsServer.stop(0);
        server = null;
        tlsServer = null;
    }

    /** TLS 用 keytool 生成的 target/stub-tls.p12（测试把同一文件当信任库） */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12")))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** 重新读入 shop.json，清空用户、购物车、订单、反馈、设备和上传的图片 */
    public static synchronized void reset() {
        String f = System.getProperty("shop.json", "stubs/server/shop.json");
        try (InputStream in = Files.exists(Path.of(f)) ? Files.newInputStream(Path.of(f)) : ShopServer.class.getResourceAsStream("/shop.json")) {
            if (in == null) throw new FileNotFoundException(f);
            try (Reader r = new InputStreamReader(in, UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        products = list(data.getAsJsonArray("products"));
        products.forEach(ShopServer::prepare);
        users = list(data.getAsJsonArray("users"));
        addresses = list(data.getAsJsonArray("addresses"));
        orders = new ArrayList<>();
        feedback = new ArrayList<>();
        devices = new ArrayList<>();
        tokens.clear();
        baskets.clear();
        tracking.clear();
        files.clear();
        seq = 1000000; // above every id in shop.json (SKU ids reach 2001)
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("shop server listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** 收到的意见反馈（Content, Phone, UserId, AddTime） */
    public static synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** 登记的设备（UserId, deviceNo, pushNo, phoneType, AddTime） */
    public static synchronized List<JsonObject> devices() {
        return new ArrayList<>(devices);
    }

    /** 该手机号用户购物车里的商品（BasketItems） */
    public static synchronized List<JsonObject> basket(String phone) {
        JsonObject u = find(users, "Phone", phone);
        return u == null ? new ArrayList<>() : new ArrayList<>(basket(u));
    }

    /** 该手机号用户的订单（Order），先下的在前 */
    public static synchronized List<JsonObject> orders(String phone) {
        JsonObject u = find(users, "Phone", phone);
        return u == null ? new ArrayList<>() : filter(orders, o -> str(o, "UserId").equals(str(u, "UserId")));
    }

    /** 该手机号用户的收货地址（OrderAddress），按添加顺序 */
    public static synchronized List<JsonObject> addresses(String phone) {
        JsonObject u = find(users, "Phone", phone);
        return u == null ? new ArrayList<>() : filter(addresses, a -> str(a, "UserId").equals(str(u, "UserId")));
    }

    // ---------------------------------------------------------------- HTTP

    private static synchronized void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8", path = ex.getRequestURI().getPath();
        String lp = path.toLowerCase(Locale.ROOT);
        if (lp.startsWith("/api/api/")) lp = lp.substring(4);
        if (lp.startsWith("/api/") && !(ex instanceof HttpsExchange)) {
            // 接口和图片上传只走 HTTPS，80 端口只给图片
            code = 403;
            out = "HTTPS only".getBytes(UTF_8);
            type = "text/plain; charset=utf-8";
        } else if (lp.startsWith("/api/")) {
            JsonElement r = JsonNull.INSTANCE;
            int status = 0;
            total = -1;
            msg = "操作成功";
            try {
                r = GSON.toJsonTree(route(lp.substring(5), params(ex), ex));
            } catch (Fail f) {
                status = f.status;
                msg = f.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                msg = "服务器出错了，请稍后再试";
            }
            JsonObject meta = new JsonObject(), env = new JsonObject();
            meta.addProperty("status", status);
            meta.addProperty("msg", msg);
            env.add("meta", meta);
            env.addProperty("totalsize", total >= 0 ? total : r.isJsonArray() ? r.getAsJsonArray().size() : r.isJsonNull() ? 0 : 1);
            env.add("response", r);
            out = env.toString().getBytes(UTF_8);
        } else {
            String name = path.replaceFirst("!.*$", "");
            out = files.get(name);
            if (out == null && name.matches("(?i).+\\.(png|jpe?g|gif|webp|bmp)")) out = png(name);
            if (out == null) {
                code = 404;
                out = "not found".getBytes(UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                type = out.length > 3 && out[1] == 'P' && out[2] == 'N' ? "image/png" : "image/jpeg";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** 查询串和表单（urlencoded 或 multipart）里的参数，键不分大小写 */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        if (!ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            form(new String(body, UTF_8), p);
            return p;
        }
        String s = new String(body, ISO_8859_1);
        for (String part : s.split("--" + Pattern.quote(ct.replaceAll("(?i).*boundary=\"?([^\";]+).*", "$1")))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4).replaceFirst("\r\n$", "");
            p.put(m.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** 每个名字一种颜色的 96x96 纯色 PNG */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(),
                Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.9f));
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- 接口

    private static Object route(String r, Map<String, String> p, HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("Token");
        Integer uid = tokens.get(t == null || t.isEmpty() ? s(p, "token") : t);
        JsonObject u = uid == null ? null : find(users, "UserId", "" + uid);
        switch (r) {
            case "user/phonelogin": {
                JsonObject x = find(users, "Phone", s(p, "Phone"));
                if (s(p, "Phone").isEmpty() || x == null) throw new Fail(1, "该手机号尚未注册");
                if (!str(x, "Password").equals(s(p, "Password"))) throw new Fail(2, "密码错误");
                return login(x);
            }
            case "user/thirdaccountlogin": {
                JsonObject x = third(i(p, "Type", 0), s(p, "OpenId"));
                if (x == null) throw new Fail(111, "该账号尚未注册，请先完善资料");
                return login(x);
            }
            case "user/register": return register(p);
            case "user/forgotpassword": {
                JsonObject x = find(users, "Phone", s(p, "Phone"));
                if (s(p, "Phone").isEmpty() || x == null) throw new Fail(1, "该手机号尚未注册");
                if (s(p, "Password").isEmpty()) throw new Fail(1, "请输入新密码");
                x.addProperty("Password", s(p, "Password"));
                return login(x);
            }
            case "product/categorylist": {
                int id = i(p, "CategoryId", 0);
                JsonObject c = category(data.getAsJsonArray("categories"), id);
                if (id != 0 && c == null) throw new Fail(4, "分类不存在");
                return id == 0 ? data.getAsJsonArray("categories") : c.has("SubCategoryList") ? c.get("SubCategoryList") : new JsonArray();
            }
            case "product/productlistbycategory": {
                Set<Integer> ids = new HashSet<>();
                collect(data.getAsJsonArray("categories"), i(p, "categoryId", 0), false, ids);
                List<JsonObject> l = filter(products, x -> x.has("CategoryId") && ids.contains(x.get("CategoryId").getAsInt()));
                int order = i(p, "orderby", 0);
                if (order == 1 || order == 2) l.sort(Comparator.comparingDouble(x -> (order == 1 ? 1 : -1) * price(x)));
                return page(l, p);
            }
            case "product/saleproductlist": return page(inActivity(i(p, "activity", 100)), p);
            case "product/activityproductlist": return page(inActivity(i(p, "activityid", 0)), p);
            case "product/freshproductlist": return page(filter(products, x -> x.has("FreshType") && x.get("FreshType").getAsInt() == i(p, "typeid", 0)), p);
            case "product/productlistbysearch": {
                String k = s(p, "keyword").toLowerCase(Locale.ROOT);
                if (k.isEmpty()) throw new Fail(1, "请输入搜索关键字");
                return page(filter(products, x -> (str(x, "ProductName") + " " + str(x, "Content")).toLowerCase(Locale.ROOT).contains(k)
                        || str(x, "UpCode").equals(k)), p);
            }
            case "product/productdetail": {
                String id = s(p, "productId");
                JsonObject x = or(find(products, "ProductId", id), find(products, "UpCode", s(p, "upc").isEmpty() ? id : s(p, "upc")));
                if (x == null) throw new Fail(4, "商品不存在");
                return x;
            }
            case "product/productitembyupc": {
                String upc = s(p, "upc");
                JsonObject x = or(find(products, "UpCode", upc), find(products, "ProductId", upc.isEmpty() ? s(p, "productId") : upc));
                if (x == null) msg = "未找到该商品";
                return x;
            }
            case "product/addproduct": return addProduct(p);
            case "product/indexactivitylist": {
                JsonArray a = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("activities")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.add("ItemList", GSON.toJsonTree(inActivity(s.get("ActivityId").getAsInt())));
                    a.add(s);
                }
                return a;
            }
            case "product/communitylist": return page(list(data.getAsJsonArray("communities")), p);
            case "store/loadstorelist": {
                double lat = d(p, "lat"), lng = d(p, "lng");
                List<JsonObject> l = list(data.getAsJsonArray("stores").deepCopy());
                for (JsonObject x : l)
                    x.addProperty("Distance", lat == 0 && lng == 0 ? 0 : Math.round(km(lat, lng, x.get("Latitude").getAsDouble(), x.get("Longitude").getAsDouble()) * 100) / 100.0);
                l.sort(Comparator.comparingDouble(x -> x.get("Distance").getAsDouble()));
                return page(l, p);
            }
            case "advertisement/advertisementlist": {
                String store = s(p, "StoreId");
                List<JsonObject> l = filter(list(data.getAsJsonArray("ads")), a -> a.get("TypeId").getAsInt() == i(p, "TypeId", 1)
                        && (str(a, "StoreId").equals("0") || str(a, "StoreId").equals(store)));
                l.sort(Comparator.comparing(a -> str(a, "StoreId").equals("0")));
                return l;
            }
            case "basket/loadbasket": {
                JsonObject b = new JsonObject(), x = buyer(u, p);
                double sum = sum(basket(x));
                b.addProperty("BasketId", str(x, "BasketId"));
                b.addProperty("UserId", str(x, "UserId"));
                b.addProperty("Price", money(sum));
                b.addProperty("ShippingFee", money(fee(sum)));
                b.addProperty("IsShippingFree", "" + (fee(sum) == 0));
                b.addProperty("TotalQty", "" + qty(x));
                b.add("BasketItems", GSON.toJsonTree(basket(x)));
                return b;
            }
            case "basket/loadbasketinfo": return cart(buyer(u, p));
            case "basket/addtocart": {
                JsonObject x = buyer(u, p), it = find(basket(x), "SkuId", s(p, "skuid"));
                JsonObject[] ps = sku(s(p, "skuid"));
                int q = i(p, "qty", 1);
                if (ps == null) throw new Fail(4, "商品不存在");
                if (q <= 0) throw new Fail(1, "数量有误");
                if (it != null) setQty(it, it.get("Qty").getAsInt() + q);
                else basket(x).add(item(ps[0], ps[1], q, "" + ++seq, str(x, "BasketId")));
                return cart(x);
            }
            case "basket/updatebasketitemqty": {
                JsonObject x = buyer(u, p), it = find(basket(x), "BasketItemId", s(p, "basketItemId"));
                if (it == null) throw new Fail(6, "购物车中没有该商品");
                if (i(p, "qty", 1) <= 0) basket(x).remove(it);
                else setQty(it, i(p, "qty", 1));
                return cart(x);
            }
            case "basket/batchremovebasketitems":
            case "basket/deletebasketitem": {
                JsonObject x = buyer(u, p);
                List<String> ids = ids(s(p, "basketItemIds") + ";" + s(p, "basketitemid"));
                if (!basket(x).removeIf(it -> ids.contains(str(it, "BasketItemId")))) throw new Fail(6, "购物车中没有该商品");
                return cart(x);
            }
            case "order/confirmorder": return order(need(u), items(need(u), p));
            case "order/placeorder": return placeOrder(need(u), p);
            case "order/deliverytimelist": {
                JsonElement l = data.getAsJsonObject("deliveryTimes").get("" + i(p, "typeid", 2));
                return l == null ? new JsonArray() : l;
            }
            case "order/myorderlist": {
                int st = i(p, "Status", 0);
                List<JsonObject> l = filter(orders, o -> str(o, "UserId").equals(str(need(u), "UserId")) && (st == 0 || o.get("Status").getAsInt() == st));
                Collections.reverse(l);
                return page(l, p);
            }
            case "order/orderdetail": return myOrder(u, s(p, "OrderId"));
            case "order/ordertrackinglist": return tracking.getOrDefault(str(myOrder(u, s(p, "orderId")), "OrderId"), new ArrayList<>());
            case "order/updateorderstatus": {
                JsonObject o = myOrder(u, s(p, "orderId"));
                Matcher m = Pattern.compile("(\\d+)\\s*$").matcher(s(p, "status"));
                if (!m.find() || Integer.parseInt(m.group(1)) < 1 || Integer.parseInt(m.group(1)) > 4) throw new Fail(1, "订单状态有误");
                track(o, Integer.parseInt(m.group(1)));
                return o;
            }
            case "order/wxpayorderresult": return result(myOrder(u, s(p, "orderId")));
            case "order/addresslist": return filter(addresses, a -> str(a, "UserId").equals(str(need(u), "UserId")));
            case "order/addshippingaddress": return saveAddress(need(u), p);
            case "order/updatedefaultaddress": {
                JsonObject a = address(u, p);
                for (JsonObject x : addresses) if (str(x, "UserId").equals(str(a, "UserId"))) x.addProperty("IsDefault", x == a);
                return a;
            }
            case "order/deleteshippingaddress": {
                JsonObject a = address(u, p);
                addresses.remove(a);
                JsonObject next = find(addresses, "UserId", str(a, "UserId"));
                if (a.get("IsDefault").getAsBoolean() && next != null) next.addProperty("IsDefault", true);
                return a;
            }
            case "feedback/sendfeedback": {
                if (s(p, "Content").isEmpty()) throw new Fail(1, "请填写反馈内容");
                JsonObject f = new JsonObject();
                f.addProperty("Content", s(p, "Content"));
                f.addProperty("Phone", s(p, "Phone"));
                f.addProperty("UserId", u == null ? "" : str(u, "UserId"));
                f.addProperty("AddTime", time(System.currentTimeMillis()));
                feedback.add(f);
                return f;
            }
            case "device/adddeviceinfo": {
                if (s(p, "deviceNo").isEmpty()) throw new Fail(1, "设备号不能为空");
                devices.removeIf(x -> str(x, "deviceNo").equals(s(p, "deviceNo")));
                JsonObject x = new JsonObject();
                x.addProperty("UserId", str(need(u), "UserId"));
                for (String k : new String[]{"deviceNo", "pushNo", "phoneType"}) x.addProperty(k, s(p, k));
                x.addProperty("AddTime", time(System.currentTimeMillis()));
                devices.add(x);
                return x;
            }
            case "upload/uploadimage": {
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(s(p, "Base64").replace(' ', '+'));
                } catch (IllegalArgumentException e) {
                    img = new byte[0];
                }
                if (img.length == 0) throw new Fail(1, "图片数据有误");
                String name = "/upload/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
                files.put(name, img);
                JsonObject x = new JsonObject();
                x.addProperty("Icon", "http://" + Objects.toString(ex.getRequestHeaders().getFirst("Host"), "image.shopapp.example") + name);
                return x;
            }
            default: return null; // 其他接口（App 里只有空壳调用）：成功，无内容
        }
    }

    private static JsonObject register(Map<String, String> p) {
        String phone = s(p, "Phone"), openId = s(p, "openId");
        int type = i(p, "Type", 0);
        if (s(p, "NickName").isEmpty()) throw new Fail(1, "请填写昵称");
        if (openId.isEmpty() && (phone.isEmpty() || s(p, "Password").isEmpty())) throw new Fail(1, "手机号和密码不能为空");
        if (!phone.isEmpty() && find(users, "Phone", phone) != null) throw new Fail(3, "该手机号已注册");
        if (!openId.isEmpty() && third(type, openId) != null) throw new Fail(3, "该账号已注册");
        JsonObject u = new JsonObject();
        u.addProperty("UserId", ++seq);
        u.addProperty("BasketId", ++seq);
        for (String k : new String[]{"Phone", "Password", "NickName", "Icon"}) u.addProperty(k, s(p, k));
        u.addProperty("sex", "0");
        u.addProperty("Type", openId.isEmpty() ? 0 : type);
        u.addProperty("OpenId", openId);
        users.add(u);
        return login(u);
    }

    private static JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("UserId").getAsInt());
        JsonObject l = new JsonObject();
        l.add("UserId", u.get("UserId"));
        l.addProperty("Token", token);
        l.add("BasketId", u.get("BasketId"));
        l.addProperty("TotalQty", qty(u));
        for (String k : new String[]{"NickName", "Icon", "Phone", "sex"}) l.addProperty(k, str(u, k));
        l.add("UserType", u.get("Type"));
        l.add("LoginType", u.get("Type"));
        l.addProperty("Background", "");
        l.addProperty("ExpirationDate", time(System.currentTimeMillis() + 30L * 86400000));
        l.addProperty("RongCloudToken", "");
        l.addProperty("IsKF", false);
        return l;
    }

    private static JsonObject third(int type, String openId) {
        return openId.isEmpty() ? null : find(filter(users, x -> x.get("Type").getAsInt() == type), "OpenId", openId);
    }

    private static JsonObject addProduct(Map<String, String> p) {
        String upc = s(p, "upc");
        if (upc.isEmpty()) throw new Fail(1, "条形码不能为空");
        JsonObject x = find(products, "UpCode", upc);
        if (x != null) return x;
        JsonElement imgs;
        try {
            imgs = JsonParser.parseString(s(p, "images"));
        } catch (JsonParseException e) {
            imgs = null;
        }
        x = new JsonObject();
        x.addProperty("ProductId", "" + ++seq);
        x.addProperty("ProductName", "扫码上传商品 " + upc);
        x.addProperty("Content", "用户扫码上传的商品，价格待定");
        x.addProperty("UpCode", upc);
        x.addProperty("Price", 0);
        x.addProperty("SalePrice", 0);
        x.addProperty("PriceUnit", "元/件");
        x.add("ImageList", imgs != null && imgs.isJsonArray() ? imgs : new JsonArray());
        x.add("Activities", new JsonArray());
        JsonObject sku = new JsonObject(), info = new JsonObject();
        sku.addProperty("SkuId", 100000 + ++seq); // 不与目录里的 SkuId（到 2001）重号
        sku.addProperty("SkuCode", upc);
        sku.addProperty("Price", "0.00");
        sku.addProperty("PriceUnit", "元/件");
        info.addProperty("Key", "条码");
        info.addProperty("Value", upc);
        sku.add("InfoList", new JsonArray());
        sku.getAsJsonArray("InfoList").add(info);
        x.add("SkuList", new JsonArray());
        x.getAsJsonArray("SkuList").add(sku);
        prepare(x);
        products.add(x);
        return x;
    }

    /** 补上由其他字段推出的字段：主图、活动标记、SKU 和图片的 ProductId */
    private static void prepare(JsonObject x) {
        JsonArray imgs = x.getAsJsonArray("ImageList");
        x.addProperty("ProductImage", imgs.size() > 0 ? str(imgs.get(0).getAsJsonObject(), "ImageUrl") : "");
        x.addProperty("Activity", x.getAsJsonArray("Activities").size() > 0 ? x.getAsJsonArray("Activities").get(0).getAsInt() : 0);
        for (JsonElement e : imgs) e.getAsJsonObject().add("ProductId", x.get("ProductId"));
        for (JsonElement e : x.getAsJsonArray("SkuList")) e.getAsJsonObject().add("ProductId", x.get("ProductId"));
    }

    // ---------------------------------------------------------------- 订单

    /** 订单里的商品：checkfrom 1 取购物车里的 basketitemids，否则按 "productId:skuId:qty;..." */
    private static List<JsonObject> items(JsonObject u, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>();
        if (i(p, "checkfrom", 1) == 1) {
            for (String id : ids(s(p, "basketitemids"))) {
                JsonObject it = find(basket(u), "BasketItemId", id);
                if (it != null) l.add(it.deepCopy());
            }
        } else {
            String spec = s(p, "itemidsandqty").isEmpty() ? s(p, "basketitemids") : s(p, "itemidsandqty");
            for (String part : ids(spec)) {
                String[] a = part.split(":");
                JsonObject[] ps = a.length > 1 ? sku(a[1]) : null;
                JsonObject x = find(products, "ProductId", a[0]);
                if (ps == null && x != null) ps = new JsonObject[]{x, x.getAsJsonArray("SkuList").get(0).getAsJsonObject()};
                if (ps == null) throw new Fail(4, "商品不存在");
                l.add(item(ps[0], ps[1], a.length > 2 ? Math.max(1, toInt(a[2], 1)) : 1, "0", ""));
            }
        }
        if (l.isEmpty()) throw new Fail(1, "请选择要购买的商品");
        return l;
    }

    /** 订单（预览）：默认地址、运费、总价；货到付款预选，送货时间留空 */
    private static JsonObject order(JsonObject u, List<JsonObject> items) {
        double sum = sum(items);
        JsonObject o = new JsonObject(), inv = new JsonObject();
        o.addProperty("OrderId", "");
        o.addProperty("UserId", str(u, "UserId"));
        o.addProperty("TotalAmount", money(sum + fee(sum)));
        o.addProperty("ShippingFee", money(fee(sum)));
        o.addProperty("IsShippingFee", fee(sum) > 0);
        o.add("Address", find(filter(addresses, a -> str(a, "UserId").equals(str(u, "UserId"))), "IsDefault", "true"));
        o.addProperty("Payment", 1);
        o.addProperty("DeliveryTime", "");
        inv.addProperty("Name", "");
        inv.addProperty("TypeId", 0);
        o.add("Invoice", inv);
        o.addProperty("Description", "");
        o.addProperty("OrderData", System.currentTimeMillis() / 1000); // 秒（DateUtils.format 乘 1000）
        o.addProperty("Status", 0);
        o.addProperty("OrderTracking", "");
        o.add("OrderItems", GSON.toJsonTree(items));
        // 价格待定（扫码上传、价格为 0）的商品要到货时确认价格
        o.addProperty("HasUnCheckedItem", items.stream().anyMatch(it -> Double.parseDouble(str(it, "Price")) == 0));
        return o;
    }

    private static JsonObject placeOrder(JsonObject u, Map<String, String> p) {
        List<JsonObject> items = items(u, p);
        JsonObject a = find(filter(addresses, x -> str(x, "UserId").equals(str(u, "UserId"))), "AddressId", s(p, "addressId"));
        int pay = i(p, "payment", 0);
        if (a == null) throw new Fail(1, "请选择有效地址");
        if (s(p, "deliveryTime").isEmpty()) throw new Fail(1, "请选择送货时间");
        if (pay < 1 || pay > 3) throw new Fail(1, "请选择支付方式");
        JsonObject o = order(u, items);
        String id = "" + ++seq;
        o.addProperty("OrderId", id);
        o.add("Address", a.deepCopy());
        o.addProperty("Payment", pay);
        o.addProperty("DeliveryTime", s(p, "deliveryTime"));
        o.getAsJsonObject("Invoice").addProperty("Name", s(p, "invoiceName"));
        o.getAsJsonObject("Invoice").addProperty("TypeId", i(p, "invoiceType", 0));
        o.addProperty("Description", s(p, "content"));
        for (JsonElement e : o.getAsJsonArray("OrderItems")) {
            e.getAsJsonObject().addProperty("OrderId", id);
            e.getAsJsonObject().addProperty("OrderItemId", "" + ++seq);
        }
        orders.add(o);
        track(o, pay == 2 ? 1 : 2);
        if (i(p, "checkfrom", 1) == 1) basket(u).removeIf(it -> items.stream().anyMatch(x -> str(x, "BasketItemId").equals(str(it, "BasketItemId"))));
        return result(o);
    }

    /** 设置订单状态并记下一条物流跟踪 */
    private static void track(JsonObject o, int status) {
        JsonElement text = data.getAsJsonObject("tracking").get("" + status);
        JsonObject t = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("OrderTracking", text == null ? "订单状态已更新" : text.getAsString());
        t.addProperty("Id", ++seq);
        t.addProperty("OrderId", o.get("OrderId").getAsInt());
        t.add("Content", o.get("OrderTracking"));
        t.addProperty("AddTime", time(System.currentTimeMillis()));
        tracking.computeIfAbsent(str(o, "OrderId"), k -> new ArrayList<>()).add(0, t);
    }

    private static JsonObject result(JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("OrderId", o.get("OrderId"));
        r.addProperty("TotalAmount", Double.parseDouble(str(o, "TotalAmount")));
        r.add("Payment", o.get("Payment"));
        if (o.get("Payment").getAsInt() == 2) {
            // The payment fields are built here rather than obtained from WeChat Pay: appid and
            // partnerid are fixed, prepayid is the order id followed by the current milliseconds,
            // and sign is a random upper-case UUID. With real WeChat Pay, the prepay id is issued
            // by the WeChat Pay service, and sign is a signature computed over these fields with
            // the merchant key.
            JsonObject w = new JsonObject();
            w.addProperty("appid", "wx0000000000000000");
            w.addProperty("partnerid", "1900000109");
            w.addProperty("prepayid", "wx" + str(o, "OrderId") + System.currentTimeMillis());
            w.addProperty("packageValue", "Sign=WXPay");
            w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            w.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
            w.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
            r.add("WxPayResult", w);
        }
        return r;
    }

    private static JsonObject myOrder(JsonObject u, String id) {
        JsonObject o = find(orders, "OrderId", id);
        if (o == null || !str(o, "UserId").equals(str(need(u), "UserId"))) throw new Fail(5, "订单不存在");
        return o;
    }

    private static JsonObject saveAddress(JsonObject u, Map<String, String> p) {
        if (s(p, "Receiver").isEmpty() || s(p, "phone").isEmpty() || s(p, "districtname").isEmpty() || s(p, "address").isEmpty())
            throw new Fail(1, "请填写完整的收货信息");
        JsonObject a = i(p, "AddressId", 0) == 0 ? null : address(u, p);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("AddressId", ++seq);
            a.addProperty("UserId", str(u, "UserId"));
            a.addProperty("IsDefault", find(addresses, "UserId", str(u, "UserId")) == null);
            addresses.add(a);
        }
        a.addProperty("Receiver", s(p, "Receiver"));
        a.addProperty("Phone", s(p, "phone"));
        a.addProperty("DistrictName", s(p, "districtname"));
        a.addProperty("Address", s(p, "address"));
        return a;
    }

    private static JsonObject address(JsonObject u, Map<String, String> p) {
        JsonObject a = find(addresses, "AddressId", s(p, "AddressId"));
        if (a == null || !str(a, "UserId").equals(str(need(u), "UserId"))) throw new Fail(7, "地址不存在");
        return a;
    }

    // ---------------------------------------------------------------- 购物车

    private static JsonObject need(JsonObject u) {
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    /** 购物车的主人：按 Token，没有 Token 时按 basketid */
    private static JsonObject buyer(JsonObject u, Map<String, String> p) {
        return need(u != null ? u : s(p, "basketid").isEmpty() ? null : find(users, "BasketId", s(p, "basketid")));
    }

    private static List<JsonObject> basket(JsonObject u) {
        return baskets.computeIfAbsent(u.get("BasketId").getAsInt(), k -> new ArrayList<>());
    }

    private static JsonObject cart(JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("TotalQty", qty(u));
        c.add("BasketId", u.get("BasketId"));
        return c;
    }

    private static int qty(JsonObject u) {
        return basket(u).stream().mapToInt(it -> it.get("Qty").getAsInt()).sum();
    }

    /** 购物车或订单里的一行（BasketItems / OrderItems 的字段） */
    private static JsonObject item(JsonObject prod, JsonObject sku, int qty, String basketItemId, String basketId) {
        JsonObject it = new JsonObject();
        it.addProperty("BasketItemId", basketItemId);
        it.addProperty("BasketId", basketId);
        it.add("ProductId", prod.get("ProductId"));
        it.addProperty("SkuId", str(sku, "SkuId"));
        it.add("ProductName", prod.get("ProductName"));
        it.add("Price", sku.get("Price"));
        it.add("ProductImage", prod.get("ProductImage"));
        setQty(it, qty);
        return it;
    }

    private static void setQty(JsonObject it, int qty) {
        it.addProperty("Qty", qty);
        it.addProperty("TotalPrice", money(Double.parseDouble(str(it, "Price")) * qty));
    }

    /** {商品, SKU}，找不到时 null */
    private static JsonObject[] sku(String skuId) {
        for (JsonObject x : products)
            for (JsonElement e : x.getAsJsonArray("SkuList"))
                if (str(e.getAsJsonObject(), "SkuId").equals(skuId)) return new JsonObject[]{x, e.getAsJsonObject()};
        return null;
    }

    private static double sum(List<JsonObject> items) {
        return items.stream().mapToDouble(it -> Double.parseDouble(str(it, "TotalPrice"))).sum();
    }

    private static double fee(double sum) {
        return sum == 0 || sum >= FREE_SHIPPING_OVER ? 0 : SHIPPING_FEE;
    }

    // ---------------------------------------------------------------- 目录

    private static List<JsonObject> inActivity(int id) {
        return filter(products, x -> x.getAsJsonArray("Activities").contains(new JsonPrimitive(id)));
    }

    private static double price(JsonObject x) {
        return x.get("SalePrice").getAsDouble() > 0 ? x.get("SalePrice").getAsDouble() : x.get("Price").getAsDouble();
    }

    private static JsonObject category(JsonArray cats, int id) {
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject(), sub = c.has("SubCategoryList") ? category(c.getAsJsonArray("SubCategoryList"), id) : null;
            if (c.get("CategoryId").getAsInt() == id) return c;
            if (sub != null) return sub;
        }
        return null;
    }

    /** id 这个分类和它所有子分类的 CategoryId */
    private static void collect(JsonArray cats, int id, boolean in, Set<Integer> out) {
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            boolean hit = in || c.get("CategoryId").getAsInt() == id;
            if (hit) out.add(c.get("CategoryId").getAsInt());
            if (c.has("SubCategoryList")) collect(c.getAsJsonArray("SubCategoryList"), id, hit, out);
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- 小工具

    /** 一页：pageIndex 从 1 起（0 也算第一页），pageSize 默认 10 */
    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        int size = i(p, "pageSize", 10) > 0 ? i(p, "pageSize", 10) : 10, from = (Math.max(1, i(p, "pageIndex", 1)) - 1) * size;
        total = l.size();
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : l) if (f.test(x)) r.add(x);
        return r;
    }

    private static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject x : l) if (str(x, key).equals(value)) return x;
        return null;
    }

    private static JsonObject or(JsonObject a, JsonObject b) {
        return a != null ? a : b;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** 参数值（去掉首尾空白；"null" 当作空） */
    private static String s(Map<String, String> p, String key) {
        String v = p.getOrDefault(key, "").trim();
        return v.equals("null") ? "" : v;
    }

    private static int i(Map<String, String> p, String key, int def) {
        return toInt(s(p, key), def);
    }

    private static int toInt(String v, int def) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double d(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(s(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> ids(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split("[;,]")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
