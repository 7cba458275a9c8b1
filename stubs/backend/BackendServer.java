/*
 * Stand-in for the app's own backend servers (203.0.113.10 and 203.0.113.1, ports 1011, 1013, 8036,
 * 8045, 8054, 8090), written from the app's callers and /work/shared/backend-api.md alone. It is the
 * HTTP plumbing: a JDK HttpServer on 127.0.0.1 that the app reaches as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so each request arrives with its absolute URI
 * and is dispatched by original host, port and path (case-insensitive, as the original servers
 * were). Plain relative paths (direct requests) are served too. It reads query strings, form
 * bodies, JSON bodies and multipart/form-data; Store holds the state and makes the answers.
 * It never connects anywhere itself.
 *
 * Start: java -cp <classes>:<gson.jar> backend.BackendServer [port]   (default 8099)
 * Settings: -Dbackend.data=<path of data.json> (default stubs/backend/data.json),
 *           -Dbackend.versionCode=N (the app version it announces; default from data.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One endpoint: request parameters (query and body) and file parts in, answer out. */
    interface Endpoint {
        Object answer(Map<String, String> params, Map<String, Store.Upload> uploads);
    }

    private static class Route {
        final int port;
        final Endpoint endpoint;

        Route(int port, Endpoint endpoint) {
            this.port = port;
            this.endpoint = endpoint;
        }
    }

    /** Files are served under these path prefixes on these ports. */
    private static final String[][] FILE_PREFIXES = {
            {"/files/", "8054"}, {"/userhead_portrait/", "8054"}, {"/upload/", "8090"}, {"/upload/", "8045"}};

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** Paths answered with a fixed status and body in place of their endpoint (tests' broken answers). */
    private final Map<String, Object[]> rawAnswers = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port, String dataPath) throws IOException {
        store = new Store(new File(dataPath));
        final Store s = store;
        route(1011, "/UserCreate/Create.aspx", (p, f) -> s.register(p));
        route(1011, "/UserLogin/Login.aspx", (p, f) -> s.login(p));
        route(1011, "/UserMessage/Message.aspx", (p, f) -> s.userMessage(p));
        route(1011, "/UpdateName/UpdateUserName.aspx", (p, f) -> s.updateName(p));
        route(1011, "/UpdatePwd/EditPwd.aspx", (p, f) -> s.editPwd(p));
        route(1011, "/Upload/UploadHead.aspx", s::uploadHead);
        route(8090, "/Send.aspx", (p, f) -> s.sendCode(p));
        route(8090, "/Startuppage.aspx", (p, f) -> s.splash());
        route(8090, "/APPVersion.aspx", (p, f) -> s.appVersion());
        route(8090, "/Banner.aspx", (p, f) -> s.banners());
        route(8090, "/UserWorks/Works_See.aspx", (p, f) -> s.worksSee(p));
        route(8090, "/UserWorks/Works_See_UserID.aspx", (p, f) -> s.worksOfUser(p, false));
        route(8090, "/UserWorks/Works_See_Day.aspx", (p, f) -> s.worksOfUser(p, true));
        route(8090, "/UserWorks/Click_Works.aspx", (p, f) -> s.clickWork(p));
        route(8090, "/UserWorks/See_WorksID.aspx", (p, f) -> s.seeWork(p));
        route(8090, "/UserWorks/Delete_Works.aspx", (p, f) -> s.deleteWork(p));
        route(8090, "/ImgFile.aspx", s::publishImage);
        route(8090, "/search/Works_search.aspx", (p, f) -> s.hotWords());
        route(8090, "/search/User_search.aspx", (p, f) -> s.searchWorks(p));
        route(8090, "/Follow/Insert_Follow.aspx", (p, f) -> s.follow(p));
        route(8090, "/Follow/Delete_Follow.aspx", (p, f) -> s.unfollow(p));
        route(8090, "/Follow/Follow_Your.aspx", (p, f) -> s.followingOf(p));
        route(8090, "/Follow/Me_Follow.aspx", (p, f) -> s.followersOf(p));
        route(8090, "/Key_Works/CommMessage.aspx", (p, f) -> s.commentsOf(p));
        route(8090, "/Key_Works/Insert_WorksMessage.aspx", (p, f) -> s.addComment(p));
        route(8090, "/Unlock/User_Unlock.aspx", (p, f) -> s.unlocks(p));
        route(8090, "/Pay/Props.aspx", (p, f) -> s.props());
        route(8090, "/pay/WeChat_Order.aspx", (p, f) -> s.wechatOrder(p));
        route(8090, "/pay/Alipay_Signature.aspx", (p, f) -> s.alipayOrder(p));
        route(8090, "/Template/Img_Template.aspx", (p, f) -> s.templates(p));
        route(1013, "/API/DownLoad_Open.aspx", (p, f) -> s.logged());
        route(1013, "/API/Insert_Activation.aspx", (p, f) -> s.logged());
        route(8036, "/UseAppTask.aspx", (p, f) -> s.ads());
        route(8045, "/Qudou/getGif", (p, f) -> s.gifTemplates());
        route(8045, "/Qudou/Addgif", s::addGif);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    private void route(int port, String path, Endpoint endpoint) {
        routes.put(path.toLowerCase(), new Route(port, endpoint));
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the default data file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, System.getProperty("backend.data", "stubs/backend/data.json"));
    }

    public static BackendServer start(int port, String dataPath) throws IOException {
        return new BackendServer(port, dataPath);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------ for tests: read and seed state

    /** The VersionCode that APPVersion.aspx announces from now on. */
    public void setVersionCode(String code) {
        store.setVersionCode(code);
    }

    /** Registers a user as the app's register screen does; answers the new User_ID. */
    public String addUser(String phone, String password) {
        return store.addUser(phone, password);
    }

    public void setBanned(String phone, boolean banned) {
        store.setBanned(phone, banned);
    }

    /** The last code Send.aspx "texted" to this phone, or null. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    /** User_ID, User_Phone, User_Name, ImgUrl and Banned of a user, or null. */
    public Map<String, String> user(String phone) {
        return store.user(phone);
    }

    /** The works that are not deleted, newest first, as the works lists carry them. */
    public List<Map<String, String>> works() {
        return store.works();
    }

    /** Adds a work of userId with a placeholder picture; answers its Works_ID. */
    public String addWork(String userId, String name, String imgType, String worksType) {
        return store.addWork(userId, name, imgType, worksType);
    }

    /** The comments on a work, as stored (URL-encoded by the app). */
    public List<String> comments(String worksId) {
        return store.comments(worksId);
    }

    public boolean follows(String userId, String followUserId) {
        return store.follows(userId, followUserId);
    }

    /** The payment orders: Order_No, Channel, User_ID, Unlock_ID, Unlock_Type, Price, Paid. */
    public List<Map<String, String>> orders() {
        return store.orders();
    }

    /** A test's own payment notification: the order is paid and its item unlocked. */
    public void markPaid(String orderNo) {
        store.markPaid(orderNo);
    }

    /** From now on the path (any port) is answered with this status and body, as a failing server would. */
    public void answerRaw(String path, int status, String body) {
        rawAnswers.put(path.toLowerCase(), new Object[]{status, body});
    }

    /** Every path answers from its endpoint again. */
    public void clearRawAnswers() {
        rawAnswers.clear();
    }

    /** Every request received, as "METHOD absolute-or-relative-URI". */
    public List<String> requests() {
        return store.requests();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("backend listening on 127.0.0.1:" + server.port());
    }

    // ------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            store.logRequest(ex.getRequestMethod() + " " + uri);
            String host = uri.getHost();
            int port = host == null ? -1 : (uri.getPort() == -1 ? 80 : uri.getPort());
            if (host != null && !host.equals("203.0.113.10") && !host.equals("203.0.113.1")) {
                send(ex, 404, "text/plain; charset=utf-8", "unknown host".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Route route = routes.get(path.toLowerCase());
            Object[] raw = rawAnswers.get(path.toLowerCase());
            if (raw != null) {
                send(ex, (Integer) raw[0], "text/html; charset=utf-8", ((String) raw[1]).getBytes(StandardCharsets.UTF_8));
            } else if (route != null && (port == -1 || port == route.port)) {
                answer(ex, route, uri);
            } else if (route == null && "GET".equals(ex.getRequestMethod()) && servesFiles(port, path)) {
                byte[] bytes = store.file(port, path);
                if (bytes == null) send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, imageType(bytes), bytes);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Route route, URI uri) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Store.Upload> uploads = new HashMap<>();
        parseForm(uri.getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (body.length > 0) {
            if (lower.startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(type), params, uploads);
            } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else {
                // postString: a JSON object of strings (Gson leaves out null entries)
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (!e.getValue().isJsonNull()) params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
        Object result = route.endpoint.answer(params, uploads);
        if (result == null) {
            send(ex, 400, "text/plain; charset=utf-8", "bad request".getBytes(StandardCharsets.UTF_8));
        } else if (result instanceof String) {
            send(ex, 200, "text/plain; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean servesFiles(int port, String path) {
        String p = path.toLowerCase();
        for (String[] prefix : FILE_PREFIXES) {
            if (p.startsWith(prefix[0]) && (port == -1 || port == Integer.parseInt(prefix[1]))) return true;
        }
        return false;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "image/jpeg";
        return "application/octet-stream";
    }

    /** a=1&b=2 pairs, percent-decoded as UTF-8; the first of repeated keys counts, "=" alone is kept as key "". */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** multipart/form-data: fields go to params, parts with a filename to uploads (by field name). */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Store.Upload> uploads) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2; // the CRLF after the boundary line
            int headerEnd = indexOf(body, headersEnd, start);
            if (headerEnd < 0) return;
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) return;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
            String name = null, filename = null, type = null;
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line);
                    if (n.find()) name = n.group(1);
                    Matcher f = FILENAME.matcher(line);
                    if (f.find()) filename = f.group(1);
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    Store.Upload u = new Store.Upload();
                    u.filename = filename;
                    u.contentType = type;
                    u.data = content;
                    uploads.put(name, u);
                } else {
                    params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + next.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
