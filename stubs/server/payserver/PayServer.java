// Stand-in for the pay server (billing, not rebuilt here): a small HTTP server on loopback that
// answers pay/config, pay/submit, pay/search, pay/notify and pay/log for tests and the example.
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServer {

    /** One order that pay/submit made. */
    public static class Order {
        public final String orderId;
        public final Map<String, String> request;
        public volatile boolean paid;

        Order(String orderId, Map<String, String> request) {
            this.orderId = orderId;
            this.request = request;
        }
    }

    // Settings; plain defaults.
    public volatile List<String> channels = Arrays.asList("alipay", "wechatH5");
    public volatile List<String> retries = Arrays.asList("alipay", "wechatH5");
    public volatile String contact = "800012345";
    public volatile String moneyRate = "10";
    public volatile String moneyName = "元宝";
    /** An order over this money is refused for a limit (2106). */
    public volatile int moneyLimit = 1000;
    /** Non-null: config and submit answer 2102 (maintenance) with this text. */
    public volatile String maintenance;
    /** Users (by the state in the KBU header) whose sign-in has expired: every call answers 2003. */
    public final Set<String> expiredUsers = ConcurrentHashMap.newKeySet();

    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The path of every request, in order. */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> notifies = new CopyOnWriteArrayList<>();
    /** What pay/log received: its form fields and, under "header:NAME", its headers. */
    public final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();

    private final HttpServer http;
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    private PayServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static PayServer start() throws IOException {
        return new PayServer();
    }

    /** The API base URL, ending in "/". */
    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /** The order that pay/submit made last. */
    public Order lastOrder() {
        return orders.get("HY" + (nextOrder.get() - 1));
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        Map<String, String> form = parseForm(read(exchange.getRequestBody()));
        if (exchange.getRequestURI().getRawQuery() != null) {
            form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
        }
        String kbu = exchange.getRequestHeaders().getFirst("KBU");
        String user = kbu == null ? "" : new String(Base64.getDecoder().decode(kbu), StandardCharsets.UTF_8);
        String body;
        try {
            switch (expiredUsers.contains(user) ? "expired" : path) {
                case "expired":
                    body = reply(2003, "登录已失效，请重新登录", null);
                    break;
                case "/pay/config":
                    body = config();
                    break;
                case "/pay/submit":
                    body = submit(form);
                    break;
                case "/pay/search":
                    body = search(form);
                    break;
                case "/pay/notify":
                    notifies.add(form);
                    body = reply(1000, "ok", null);
                    break;
                case "/pay/log":
                    for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                        form.put("header:" + header.getKey().toLowerCase(), header.getValue().get(0));
                    }
                    logs.add(form);
                    body = reply(1000, "ok", null);
                    break;
                case "/pay/h5":
                    Order order = orders.get(form.get("orderId"));
                    body = "<html><body>" + (order == null ? "no order" : "order " + order.orderId + ": "
                            + order.request.get("goodsName") + " " + order.request.get("money")) + "</body></html>";
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String config() throws JSONException {
        if (maintenance != null) {
            return maintenanceReply();
        }
        JSONObject data = new JSONObject()
                .put("moneyRate", moneyRate)
                .put("moneyName", moneyName)
                .put("contact", contact)
                .put("channels", new JSONArray(channels))
                .put("retries", new JSONArray(retries));
        return reply(1000, "ok", data);
    }

    private String submit(Map<String, String> form) throws JSONException {
        if (maintenance != null) {
            return maintenanceReply();
        }
        int money = Integer.parseInt(form.get("money"));
        if (money > moneyLimit) {
            JSONObject data = new JSONObject()
                    .put("tips", "单笔充值不能超过" + moneyLimit + "元")
                    .put("content", "根据防沉迷规定，您的充值金额已超过限额")
                    .put("link", new JSONObject().put("name", "查看详情").put("url", url() + "pay/h5?limit=" + moneyLimit))
                    .put("buttons", new JSONArray()
                            .put(new JSONObject().put("name", "退出").put("action", "exit_popup"))
                            .put(new JSONObject().put("name", "完善实名信息").put("action", "wssfxx")));
            return reply(2106, "limit", data);
        }
        String payType = form.get("payType");
        if (!channels.contains(payType)) {
            return reply(2001, "不支持的支付方式", null);
        }
        Order order = new Order("HY" + nextOrder.getAndIncrement(), form);
        orders.put(order.orderId, order);
        JSONObject payParams = new JSONObject();
        if ("alipay".equals(payType)) {
            payParams.put("params", "out_trade_no=" + order.orderId + "&total_amount=" + money
                    + "&subject=" + encode(form.get("goodsName")));
        } else {
            payParams.put("url", url() + "pay/h5?orderId=" + order.orderId);
        }
        return reply(1000, "ok", new JSONObject()
                .put("orderId", order.orderId)
                .put("payType", payType)
                .put("payParams", payParams));
    }

    private String search(Map<String, String> form) throws JSONException {
        Order order = orders.get(String.valueOf(form.get("orderId")));
        if (order == null) {
            return reply(2002, "订单不存在", null);
        }
        return order.paid ? reply(1000, "支付成功", null) : reply(2199, "订单处理中", null);
    }

    private String maintenanceReply() throws JSONException {
        return reply(2102, "maintenance", new JSONObject().put("maintenanceContent", maintenance));
    }

    private static String reply(int code, String msg, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply.toString();
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
