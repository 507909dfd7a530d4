// Stand-in for the app's backend server: a small HTTP program that keeps everything in memory.
// Users, friend requests, friendships, location records and the city -> isCharge table live here,
// and every push the real server would send through JPush is queued per alias (takePushes); the
// tests hand them to the app (AppTestBase.deliverPushes). Payment answers unpaid unless
// setPaid(true) is called.
// Run: java -cp <class path> stubserver.StubServer [port] [city=isCharge ...]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class StubServer {
    public static final int DEFAULT_PORT = 8899;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Set<String> users = new HashSet<>();
    private final Set<String> vips = new HashSet<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final List<Map<String, Object>> requests = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private final Map<String, String> cityCharge = new HashMap<>();
    private final Map<String, List<String[]>> pushes = new HashMap<>();
    private final List<Map<String, Object>> products = new ArrayList<>();
    private long nextRequestId = 1;
    private boolean paid;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        products.add(map("id", 1, "productName", "月度会员", "price", 18.0));
        products.add(map("id", 2, "productName", "年度会员", "price", 98.0));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        for (int i = 1; i < args.length; i++) {
            String[] city = args[i].split("=", 2);
            server.setCityCharge(city[0], city[1]);
        }
        server.start();
        System.out.println("stub server on " + server.http.getAddress());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void register(String userName) {
        users.add(userName);
    }

    public synchronized void makeFriends(String a, String b) {
        friends.computeIfAbsent(a, k -> new TreeSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new TreeSet<>()).add(a);
    }

    public synchronized boolean areFriends(String a, String b) {
        return friends.getOrDefault(a, new TreeSet<>()).contains(b);
    }

    public synchronized void addRecord(String userName, String lat, String lon, String address, String updateTime) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("lat", lat);
        record.put("lon", lon);
        record.put("address", address);
        record.put("updateTime", updateTime);
        List<Map<String, String>> list = records.computeIfAbsent(userName, k -> new ArrayList<>());
        list.add(0, record);
        list.sort(Comparator.comparing((Map<String, String> r) -> r.get("updateTime")).reversed());
    }

    public synchronized List<Map<String, String>> records(String userName) {
        return new ArrayList<>(records.getOrDefault(userName, new ArrayList<>()));
    }

    /** isCharge "0": the city is free; "1": it charges. A city not set gets no configAddress. */
    public synchronized void setCityCharge(String city, String isCharge) {
        cityCharge.put(city, isCharge);
    }

    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The pushes queued for an alias, each {title, message}, oldest first; the queue is emptied. */
    public synchronized List<String[]> takePushes(String alias) {
        List<String[]> list = pushes.remove(alias);
        return list == null ? new ArrayList<>() : list;
    }

    private void push(String alias, String title, String message) {
        pushes.computeIfAbsent(alias, k -> new ArrayList<>()).add(new String[]{title, message});
        System.out.println("push to " + alias + ": " + title + " " + message);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(readAll(in), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : gson.fromJson(body, JsonObject.class).entrySet()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        Map<String, Object> result;
        synchronized (this) {
            result = answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("userName"), params);
        }
        byte[] out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "message", "ok", "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("code", 1, "message", message);
    }

    private static int number(Map<String, String> params, String key, int fallback) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }

    private Map<String, Object> answer(String path, String me, Map<String, String> params) {
        if ("/user/login".equals(path)) {
            String userName = params.get("userName");
            if (userName == null || userName.isEmpty()) {
                return fail("请输入手机号码");
            }
            users.add(userName);
            return ok(map("userName", userName, "vip", vips.contains(userName)));
        }
        if (me == null || !users.contains(me)) {
            return fail("请先登录");
        }
        String friend = params.get("friendUsername");
        String state = params.get("state");
        switch (path) {
            case "/friend/query": {
                List<Object> list = new ArrayList<>();
                for (String f : friends.getOrDefault(me, new TreeSet<>())) {
                    List<Map<String, String>> own = records.getOrDefault(f, new ArrayList<>());
                    Map<String, String> last = own.isEmpty() ? new HashMap<>() : own.get(0);
                    list.add(map("username", me, "friendUsername", f, "updateTime", last.get("updateTime"),
                            "locationRecord", last));
                }
                return ok(map("pageInfo", page(list, number(params, "pageNum", 1), number(params, "pageSize", 30))));
            }
            case "/friend/check":
                return ok(map("check", !users.contains(friend) ? 0 : areFriends(me, friend) ? 1 : 2));
            case "/friend/add":
                if (!users.contains(friend)) {
                    return fail("对方还未注册本软件");
                }
                if (areFriends(me, friend)) {
                    return fail("对方已经是您的好友");
                }
                requests.add(map("id", nextRequestId++, "fromUsername", me, "toUsername", friend, "createTime", now()));
                push(friend, "TITLE_ADD_FRIEND", me);
                return ok(null);
            case "/friend/requests": {
                List<Object> list = new ArrayList<>();
                for (int i = requests.size() - 1; i >= 0; i--) {
                    if (me.equals(requests.get(i).get("toUsername"))) {
                        list.add(requests.get(i));
                    }
                }
                return ok(map("pageInfo", map("list", list)));
            }
            case "/friend/deal":
                for (Map<String, Object> request : requests) {
                    if (String.valueOf(request.get("id")).equals(params.get("id")) && me.equals(request.get("toUsername"))) {
                        requests.remove(request);
                        String from = (String) request.get("fromUsername");
                        if ("0".equals(state)) {
                            makeFriends(me, from);
                        }
                        push(from, "TITLE_ACCEPT_FRIEND_REQUEST", me + "," + state);
                        return ok(null);
                    }
                }
                return fail("该申请不存在");
            case "/city/free":
                String isCharge = cityCharge.get(params.get("city"));
                return ok(isCharge == null ? map() : map("configAddress", map("isCharge", isCharge)));
            case "/location/add":
                addRecord(me, params.get("lat"), params.get("lon"), params.get("address"), now());
                return ok(null);
            case "/location/records": {
                List<Object> list = new ArrayList<>(records.getOrDefault(params.get("userName"), new ArrayList<>()));
                return ok(map("pageInfo", page(list, number(params, "pageNum", 1), number(params, "pageSize", 5))));
            }
            case "/location/request":
                push(friend, "TITLT_FRIEND_LOCATION_REQUEST", me);
                return ok(null);
            case "/location/deal":
                push(friend, "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", me + "," + state);
                return ok(null);
            case "/product/list":
                return ok(map("list", products));
            case "/product/pay":
                Object name = null;
                for (Map<String, Object> product : products) {
                    if (String.valueOf(product.get("id")).equals(params.get("productId"))) {
                        name = product.get("productName");
                    }
                }
                if (name == null) {
                    return fail("该商品不存在");
                }
                if (!paid) {
                    return fail(name + "支付未完成，您还不是会员");
                }
                vips.add(me);
                return ok(null);
            default:
                return fail("未知接口 " + path);
        }
    }

    /** One page of a list: pages count from 1 (0 counts as 1), hasNextPage while rows remain. */
    static Map<String, Object> page(List<Object> all, int pageNum, int pageSize) {
        int page = Math.max(pageNum, 1);
        int from = Math.min((page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        return map("list", new ArrayList<>(all.subList(from, to)), "hasNextPage", to < all.size());
    }
}
