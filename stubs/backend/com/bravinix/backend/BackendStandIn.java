// Stand-in for the app's backend server, which can't be had here. It answers the version lookup
// (GET /ver.aspx), every BaseService route (POST /service-api/api/route?/<service>/<method>, form
// field client = {"head":{...,"token"},"body":{...}}) and the uploaded avatars, from in-memory
// state loaded from seed.json (beside this file) at each start.
package com.bravinix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Listens on the loopback address only, so only the same machine can reach it, and every change
 * (logins, accepted or completed orders, avatars) lives only in memory and is lost on stop or
 * restart. handle dispatches each request, route and orderAction act on the loaded seed, and each
 * reply is a JSON map holding success and msg, plus data when the call succeeds.
 */
public class BackendStandIn {

    static class Courier {
        String uuid, mobile, password, staffName, staffHeadImg = "";
        int isOnline;
        Double lat, lng;
    }

    static class Product {
        int id;
        String productName;
    }

    /** Field names are OrderInfoBean's; done/at/age only place the seed orders in time. */
    static class Order {
        String workOrderNo, workOrderTypeName, custName, custMobile, custAddr, custDeliverType, custDeliverDate,
                custDeliverTime, custRemark, productName, staffuuid, staffnote = "", custStatus = "", staffRemark,
                mobileNumber, complete_memo, complete_lat, complete_lng, done;
        double lat, lng;
        int orderStatus;
        Integer complete_status, isDeleted, age;
        Double at;
        List<String> hqProductList;
        Date dispatchtime, complete_time;
    }

    static class Seed {
        String appKey;
        Map<String, Object> hqstaffAccount;
        Map<String, Integer> reward;
        List<Courier> couriers;
        List<Product> products;
        List<Order> orders;
    }

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private Seed seed;
    private HttpServer server;

    public static BackendStandIn start(int port) {
        BackendStandIn b = new BackendStandIn();
        try {
            b.load();
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendStandIn b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
        System.out.println("Backend stand-in on http://127.0.0.1:" + b.port() + "/ver.aspx");
    }

    private void load() throws IOException {
        InputStream in = BackendStandIn.class.getResourceAsStream("seed.json");
        try (Reader r = new InputStreamReader(in != null ? in
                : new FileInputStream("stubs/backend/com/bravinix/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        // Seed orders carry no fixed times, so at each start they are placed relative to the
        // current clock and the day, week and month views always hold done orders. For done
        // "week", p is 1, so lo is the week's start and hi is the start of today, or lo if the
        // week began today; with at 0.5 the order completes halfway between. Any other done value
        // falls in the 20 days before this month starts.
        long now = System.currentTimeMillis(), day = 86400000L;
        long[] s = starts();
        for (Order o : seed.orders) {
            if (o.done != null) {
                // done within its period but before the next shorter one starts ("older": before this month)
                int p = Arrays.asList("day", "week", "month").indexOf(o.done);
                long lo = p < 0 ? s[2] - 20 * day : s[p], hi = p < 0 ? s[2] : p == 0 ? now : Math.max(lo, s[p - 1]);
                o.complete_time = new Date(lo + (long) ((hi - lo) * o.at));
                o.dispatchtime = new Date(o.complete_time.getTime() - day / 8);
                o.orderStatus = 3;
                finish(o, o.complete_status, o.complete_memo);
            } else {
                o.dispatchtime = new Date(now - o.age * 60000L);
            }
            // Clearing the placement fields leaves them null, and Gson by default writes no null
            // fields, so they never reach the app.
            o.done = null;
            o.at = null;
            o.age = null;
        }
    }

    /** Start of today, of this week (Monday) and of this month. */
    private static long[] starts() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        long day = c.getTimeInMillis(), week = day - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 * 86400000L;
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new long[]{day, week, c.getTimeInMillis()};
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        // img drops a leading /service-api, so an uploaded avatar is served whether or not the
        // client adds that prefix.
        String path = ex.getRequestURI().getPath(), img = path.replaceFirst("^/service-api", "");
        try {
            if (path.equals("/ver.aspx")) {
                String host = ex.getRequestHeaders().getFirst("Host");
                // The version lookup echoes the Host header the client used, or the loopback
                // address and bound port when there is none.
                send(ex, 200, "text/plain", host != null ? host : "127.0.0.1:" + port());
            } else if (path.equals("/service-api/api/route")) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
                    bo.write(buf, 0, n);
                }
                String client = "";
                for (String kv : new String(bo.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                    if (kv.startsWith("client=")) {
                        client = URLDecoder.decode(kv.substring(7), "UTF-8");
                    }
                }
                JsonObject c = client.isEmpty() ? new JsonObject() : JsonParser.parseString(client).getAsJsonObject();
                JsonObject head = c.has("head") ? c.getAsJsonObject("head") : new JsonObject();
                JsonObject body = c.has("body") && c.get("body").isJsonObject() ? c.getAsJsonObject("body") : new JsonObject();
                send(ex, 200, "application/json;charset=utf-8",
                        gson.toJson(route(String.valueOf(ex.getRequestURI().getQuery()), str(head, "token"), body)));
            } else if (images.containsKey(img)) {
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, images.get(img).length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(images.get(img));
                }
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    private Object route(String route, String token, JsonObject b) {
        if (route.equals("/login/login")) {
            for (Courier c : seed.couriers) {
                if (c.mobile.equals(str(b, "mobile")) && c.password.equalsIgnoreCase(str(b, "password"))) {
                    // A token stays valid until logout; a restart forgets every token, so each
                    // client must log in again.
                    String t = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(t, c.uuid);
                    return ok("登录成功", user(c, t));
                }
            }
            return fail("账号或密码错误");
        }
        if (route.equals("/login/getAppKey")) {
            return ok(seed.appKey, map("appKey", seed.appKey));
        }
        // every other call is made by the courier whose token the head carries
        Courier me = courier(tokens.get(token));
        if (me == null) {
            return fail("登录已失效，请重新登录");
        }
        long[] s = starts();
        switch (route) {
            case "/login/queryStaffByUuid":
                return ok("", user(me, token));
            case "/login/logout":
                tokens.remove(token);
                return ok("退出成功", null);
            case "/login/updateOnlineStatus":
                me.isOnline = "1".equals(str(b, "onlineStatus")) ? 1 : 0;
                return ok(me.isOnline == 1 ? "签到成功" : "签退成功", null);
            case "/login/updatePassword":
                if (!me.password.equalsIgnoreCase(str(b, "oldPassword")) || str(b, "newPassword") == null) {
                    return fail("原密码错误");
                }
                me.password = str(b, "newPassword");
                return ok("修改成功", null);
            case "/login/uploadHeadImg.do":
                // The image count makes each upload a new path: with two images already stored,
                // the next one is saved as /upload/head/<uuid>-3.jpg.
                me.staffHeadImg = "/upload/head/" + me.uuid + "-" + (images.size() + 1) + ".jpg";
                images.put(me.staffHeadImg, Base64.getMimeDecoder().decode(String.valueOf(str(b, "file"))));
                return ok("上传成功", map("imgUrl", me.staffHeadImg));
            case "/gps/uploadGps":
                me.lat = Double.valueOf(str(b, "lat"));
                me.lng = Double.valueOf(str(b, "lng"));
                return ok("", null);
            case "/home/list":
                return ok("", map("pendingOrderCount", orders(me, 1).size(), "orderCount", orders(me, 2).size(),
                        "solvedOrderCount", orders(me, 3).size()));
            case "/home/report":
                Map<String, Object> r = report("z", me, s[1]);
                r.putAll(report("y", me, s[2]));
                return ok("", r);
            case "/order/rank":
                return ok("", map("rankListToday", rank(s[0], b), "rankListToweek", rank(s[1], b),
                        "rankListTomonth", rank(s[2], b)));
            case "/order/list":
                int type = intOf(b, "orderType", 0);
                Map<String, Object> d = map("productList", seed.products);
                if (type == 0 || type == 1) {
                    d.put(type == 0 ? "pendingOrderList" : "orderList", orders(me, type + 1));
                } else if (type == 2) {
                    List<Order> done = orders(me, 3);
                    done.sort((x, y) -> y.complete_time.compareTo(x.complete_time));
                    d.putAll(map("solvedOrderList", page(done, b), "solvedOrderListday", since(done, s[0]),
                            "solvedOrderListweek", since(done, s[1]), "solvedOrderListmonth", since(done, s[2])));
                }
                return ok("", d);
            case "/order/getStaffList":
                List<Object> staff = new ArrayList<>();
                for (Courier c : seed.couriers) {
                    if (c != me) {
                        staff.add(map("uuid", c.uuid, "staffName", c.staffName, "mobile", c.mobile));
                    }
                }
                return ok("", map("staffAccountList", staff));
            default:
                return orderAction(route, me, b);
        }
    }

    /** Routes that act on one order, named by workOrderNo, that the courier sees. */
    private Object orderAction(String route, Courier me, JsonObject b) {
        Order o = null;
        for (Order x : seed.orders) {
            if (x.workOrderNo.equals(str(b, "workOrderNo")) && visible(x, me)) {
                o = x;
            }
        }
        if (o == null) {
            return fail("工单不存在");
        }
        switch (route) {
            case "/order/confirmOrder":
                if (o.orderStatus != 1) {
                    return fail("该订单已被接单");
                }
                o.staffuuid = me.uuid;
                o.orderStatus = 2;
                return ok("接单成功", null);
            case "/order/changeStaff":
                Courier to = courier(str(b, "changeUuid"));
                if (to == null || to == me || o.orderStatus == 3) {
                    return fail("无法转给该人员");
                }
                // the other courier gets it as a waiting order to accept
                o.staffuuid = to.uuid;
                o.orderStatus = 1;
                return ok("转单成功", null);
            case "/order/addNote":
                o.staffnote = str(b, "staffnote") == null ? "" : str(b, "staffnote");
                return ok("添加便签成功", null);
            case "/order/completeOrder":
                if (o.orderStatus != 2 || str(b, "complete_status") == null) {
                    return fail("只能完成已接的订单");
                }
                o.orderStatus = 3;
                o.complete_time = new Date();
                finish(o, intOf(b, "complete_status", 0), str(b, "complete_memo"));
                o.hqProductList = new ArrayList<>();
                if (b.has("hqProductList")) {
                    for (JsonElement e : b.getAsJsonArray("hqProductList")) {
                        o.hqProductList.add(e.getAsString());
                    }
                }
                o.complete_lat = str(b, "complete_lat");
                o.complete_lng = str(b, "complete_lng");
                return ok("配送完成", null);
            case "/order/cancelOrder":
                if (o.orderStatus != 2) {
                    return fail("只能取消已接的订单");
                }
                o.orderStatus = 1;
                return ok("取消成功", null);
            case "/order/receiveCancelOrder":
                if (o.orderStatus == 3) {
                    return fail("已完成的订单不能取消");
                }
                // the courier acknowledges the cancellation: the order leaves every list
                o.isDeleted = 1;
                return ok("已确认取消", null);
            default:
                return fail("未知接口");
        }
    }

    /** Week ("z") or month ("y") card on the map page: signed, recharged, broadband, reward, rank in the city. */
    private Map<String, Object> report(String p, Courier me, long from) {
        int qd = signed(me, from, null), cz = signed(me, from, "8"), kd = signed(me, from, "9");
        int jl = qd * seed.reward.get("order") + cz * seed.reward.get("8") + kd * seed.reward.get("9");
        return map(p + "qd", "" + qd, p + "cz", "" + cz, p + "kd", "" + kd, p + "jl", "" + jl,
                p + "pm", "" + (ranked(from).indexOf(me) + 1));
    }

    private List<Object> rank(long from, JsonObject b) {
        List<Object> rows = new ArrayList<>();
        for (Courier c : ranked(from)) {
            rows.add(map("name", c.staffName, "value", "" + signed(c, from, null)));
        }
        return page(rows, b);
    }

    private List<Courier> ranked(long from) {
        List<Courier> l = new ArrayList<>(seed.couriers);
        l.sort((x, y) -> signed(y, from, null) - signed(x, from, null));
        return l;
    }

    /** Done orders the customer took (complete_status 0) since a time; with a product id, only those with it ticked. */
    private int signed(Courier c, long from, String product) {
        return (int) orders(c, 3).stream().filter(o -> o.complete_time.getTime() >= from && o.complete_status == 0
                && (product == null || o.hqProductList != null && o.hqProductList.contains(product))).count();
    }

    private static void finish(Order o, int status, String memo) {
        o.complete_status = status;
        o.complete_memo = memo;
        o.custStatus = status == 0 ? "1" : "0";
        if (status == 0) {
            o.mobileNumber = memo;
        } else {
            o.staffRemark = memo;
        }
    }

    /** Waiting orders dispatched to the courier or to nobody; accepted and done ones are the courier's own. */
    private static boolean visible(Order o, Courier me) {
        return o.isDeleted == null && (me.uuid.equals(o.staffuuid) || o.orderStatus == 1 && o.staffuuid == null);
    }

    private List<Order> orders(Courier me, int status) {
        return seed.orders.stream().filter(o -> o.orderStatus == status && visible(o, me)).collect(Collectors.toList());
    }

    private static List<Order> since(List<Order> l, long from) {
        return l.stream().filter(o -> o.complete_time.getTime() >= from).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> l, JsonObject b) {
        int size = intOf(b, "pageSize", 100), from = (Math.max(1, intOf(b, "currPage", 1)) - 1) * size;
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    private Courier courier(String uuid) {
        return seed.couriers.stream().filter(c -> c.uuid.equals(uuid)).findFirst().orElse(null);
    }

    private Map<String, Object> user(Courier c, String token) {
        return map("staffAccount", map("uuid", c.uuid, "staffName", c.staffName, "mobile", c.mobile,
                "staffHeadImg", c.staffHeadImg, "isOnline", c.isOnline), "hqstaffAccount", seed.hqstaffAccount, "token", token);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return map("success", true, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("success", false, "msg", msg);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static int intOf(JsonObject o, String k, int def) {
        return str(o, k) == null ? def : (int) Double.parseDouble(str(o, k));
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
