package com.jalneria.secol.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stands in for the app's server (paths CommunityServerV3/...), all in memory: accounts, SMS codes
 * (printed instead of sent), sessions, and today's sign points (read from sign-points.json beside this
 * file, by path from the project folder) with the signs made at them. A request must carry the Auth
 * the app's interceptors make, the MD5 of its query as name=value pairs, names sorted
 * case-sensitively, joined with '&'. Handlers sit in a path map (see on()); a session handler also
 * needs the six session values and a SessionID this server handed out to that UIdentifyID. Answers
 * are JSON with Status (1 = success) and Message.
 */
public class StubServer {
    /** Answers from the query and form values of a checked request. */
    public interface Handler {
        Object handle(Map<String, String> params);
    }

    private static final String ACCOUNT = "/CommunityServerV3/AccountManage/";
    private static final String SIGN = "/CommunityServerV3/SignManage/";
    private static final String SIGN_POINTS = "stubs/server/com/jalneria/secol/stub/server/sign-points.json";
    private static final String NEWEST_VERSION = "3.0.2";
    private static final String[] SESSION_VALUES = {"UIdentifyID", "SessionID", "OIdentifyID",
            "DepartmentSpecID", "DepartmentGroupID", "ProjectID"};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsSession = new HashMap<>();
    private final Map<String, String[]> accounts = new HashMap<>(); // Phone -> {UserName, Password, UIdentifyID}
    private final Map<String, String> codes = new HashMap<>();      // Phone -> last code sent
    private final Map<String, String> sessions = new HashMap<>();   // SessionID -> UIdentifyID
    private final JsonObject signPoints;
    private final Set<String> signedRoutes = new HashSet<>(); // RouteIDs signed today, by any mode
    private HttpServer server;

    public StubServer() {
        on(ACCOUNT + "app.txt", false, p -> map("PlatformID", "14"));
        on(ACCOUNT + "CommunitySecOLRegistration.ashx", false, this::register);
        on(ACCOUNT + "CommunitySecOLWhetherRegister.ashx", false,
                p -> accounts.containsKey(p.get("Phone")) ? answer(1, "已注册") : answer(0, "未注册"));
        on(ACCOUNT + "CommunitySecOLUserInfoWhetherRegister.ashx", false, p -> {
            String[] a = accounts.get(p.get("Phone"));
            return a != null && !a[0].isEmpty() ? answer(1, "已填写用户信息") : answer(0, "未填写用户信息");
        });
        on(ACCOUNT + "CommunitySecOLGetVerifyCode.ashx", false, p -> sendCode(p.get("Phone")));
        on(ACCOUNT + "CommunitySecOLGetVerifyPassword.ashx", false, p -> accounts.containsKey(p.get("Phone"))
                ? sendCode(p.get("Phone")) : answer(0, "该手机号未注册"));
        on(ACCOUNT + "CommunitySecOLVerifyCode.ashx", false,
                p -> codeOk(p) ? answer(1, "验证成功") : answer(0, "验证码错误"));
        on(ACCOUNT + "CommunitySecOLVerifyPassword.ashx", false, p -> {
            if (!codeOk(p) || !accounts.containsKey(p.get("Phone"))) return answer(0, "验证码错误");
            Map<String, Object> m = answer(1, "验证成功");
            m.put("UserName", accounts.get(p.get("Phone"))[0]);
            return m;
        });
        on(ACCOUNT + "CommunitySecOLLoginForCode.ashx", false, p -> {
            if (!codeOk(p) || !accounts.containsKey(p.get("Phone"))) return answer(0, "验证码错误");
            codes.remove(p.get("Phone"));
            return session(accounts.get(p.get("Phone")));
        });
        on(ACCOUNT + "CommunitySecOLChangePasswordByPhone.ashx", false, p -> {
            String password = p.get("NewPassword");
            if (!codeOk(p) || !accounts.containsKey(p.get("Phone"))) return answer(0, "验证码错误");
            if (password == null || password.isEmpty()) return answer(0, "密码不能为空");
            codes.remove(p.get("Phone"));
            accounts.get(p.get("Phone"))[1] = password;
            return answer(1, "密码已修改");
        });
        on(ACCOUNT + "CommunitySecOLLogin.ashx", false, this::login);
        on(ACCOUNT + "CommunitySecOLLoginSecond.ashx", false, this::login);
        on(ACCOUNT + "CommunityCheckVersion.ashx", false, p -> {
            Map<String, Object> m = answer(1, "");
            m.put("NewVersion", NEWEST_VERSION);
            m.put("NeedUpdate", compareVersions(p.get("Version"), NEWEST_VERSION) < 0);
            return m;
        });
        try {
            signPoints = JsonParser.parseString(Files.readString(Paths.get(SIGN_POINTS))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        on(SIGN + "GetTodaySignPoints.ashx", true, p -> todaySignPoints());
        on(SIGN + "PointSign.ashx", true, this::sign);
    }

    /** Adds a handler for a path; with session, only session-signed requests of a logged-in user reach it. */
    public void on(String path, boolean session, Handler handler) {
        handlers.put(path, handler);
        needsSession.put(path, session);
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code "sent by SMS" to a phone. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = handlers.get(path);
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        int code = 200;
        Object body;
        String refused = handler == null ? "no such path" : check(query, needsSession.get(path));
        if (refused != null) {
            code = handler == null ? 404 : 403;
            body = answer(0, refused);
        } else {
            Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            params.putAll(query);
            try {
                body = handler.handle(params);
            } catch (RuntimeException e) {
                code = 400;
                body = answer(0, "参数错误");
            }
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Rebuilds the signed string as the interceptors do and compares its MD5 with Auth.
    private String check(Map<String, String> query, boolean session) {
        StringBuilder signed = new StringBuilder();
        for (String name : new TreeSet<>(query.keySet())) {
            if (name.equals("Auth")) continue;
            signed.append(signed.length() == 0 ? "" : "&").append(name).append('=').append(query.get(name));
        }
        if (!md5(signed.toString()).equals(query.get("Auth"))) return "签名错误";
        if (!session) return null;
        for (String name : SESSION_VALUES) {
            if (!query.containsKey(name)) return "缺少会话参数";
        }
        String owner = sessions.get(query.get("SessionID"));
        return owner != null && owner.equals(query.get("UIdentifyID")) ? null : "会话无效，请重新登录";
    }

    private Object register(Map<String, String> p) {
        String phone = p.get("Phone"), password = p.get("Password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) return answer(0, "手机号和密码不能为空");
        if (accounts.containsKey(phone)) return answer(0, "该手机号已注册");
        String uid = UUID.randomUUID().toString();
        String name = p.get("UserName");
        accounts.put(phone, new String[]{name == null ? "" : name, password, uid});
        Map<String, Object> m = answer(1, "注册成功");
        m.put("UIdentifyID", uid);
        return m;
    }

    private Object login(Map<String, String> p) {
        String[] account = accounts.get(p.get("Phone"));
        if (account == null) return answer(0, "该手机号未注册");
        if (!account[1].equals(p.get("Password"))) return answer(0, "密码错误");
        return session(account);
    }

    // The points of the data file; those whose RouteID was signed can't be signed any more.
    private JsonObject todaySignPoints() {
        JsonObject answer = signPoints.deepCopy();
        for (String list : new String[]{"PlacePoints", "IbeaconPoints"}) {
            for (JsonElement point : answer.getAsJsonArray(list)) {
                if (signedRoutes.contains(point.getAsJsonObject().get("RouteID").getAsString())) {
                    point.getAsJsonObject().addProperty("CanSigned", false);
                }
            }
        }
        return answer;
    }

    // QR_CODE signs a place point by its QRCode, any other mode an iBeacon point by its IbeaconID.
    private Object sign(Map<String, String> p) {
        boolean qr = "QR_CODE".equalsIgnoreCase(p.get("SignMode"));
        for (JsonElement e : signPoints.getAsJsonArray(qr ? "PlacePoints" : "IbeaconPoints")) {
            JsonObject point = e.getAsJsonObject();
            String route = point.get("RouteID").getAsString();
            if (route.equals(p.get("RouteID")) && point.get(qr ? "QRCode" : "IbeaconID").getAsString().equals(p.get("QRCode"))) {
                return point.get("CanSigned").getAsBoolean() && signedRoutes.add(route)
                        ? answer(1, "打卡成功") : answer(0, "该点今日已打卡");
            }
        }
        return answer(0, "打卡点不存在");
    }

    private Map<String, Object> session(String[] account) {
        String sessionID = UUID.randomUUID().toString();
        sessions.put(sessionID, account[2]);
        Map<String, Object> m = answer(1, "登录成功");
        m.put("UIdentifyID", account[2]);
        m.put("SessionID", sessionID);
        // The stand-in knows one organisation, department, group and project.
        for (String name : new String[]{"OIdentifyID", "DepartmentSpecID", "DepartmentGroupID", "ProjectID"}) {
            m.put(name, "1");
        }
        return m;
    }

    private Object sendCode(String phone) {
        if (phone == null || phone.isEmpty()) return answer(0, "手机号不能为空");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return answer(1, "验证码已发送");
    }

    private boolean codeOk(Map<String, String> p) {
        String code = codes.get(p.get("Phone"));
        return code != null && code.equals(p.get("VerifyCode"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> answer(int status, String message) {
        return map("Status", status, "Message", message);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start(8765);
        System.out.println("Stand-in server on http://127.0.0.1:8765/");
    }
}
