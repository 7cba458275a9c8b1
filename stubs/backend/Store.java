/*
 * Stand-in for the app's own backend: the state and the answers. Written from the app's callers
 * (src/main/java) and /work/shared/backend-api.md alone. BackendServer receives the proxied requests,
 * dispatches them by their original host, port and path and calls one method here per endpoint;
 * each answer has the field names and values that the app's beans (com.pellezo.artifact.bean) parse
 * and its callers compare. Users, works, comments, follows, unlocks, orders and uploaded files live
 * in memory; the configuration (splash, banners, version, hot words, prices, templates, GIF
 * templates, ads, seeded users and works) comes from data.json, the placeholder images from files/.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Store {

    static final String DEFAULT_AVATAR = "http://203.0.113.10:8054/UserHead_portrait/0";
    /** Works newer than this count as "recent" (Works_See_Day). */
    static final long RECENT_MILLIS = 7L * 24 * 60 * 60 * 1000;

    static class User {
        String id, phone, pwdMd5, name = "", avatar = DEFAULT_AVATAR;
        boolean banned;
    }

    static class Work {
        String id, userId, name = "", url = "", imgUrl = "", imgType = "", typeName = "", worksType = "";
        String content = "", delay = "", px = "", fontSize = "", position = "";
        int clicks;
        long time;
        boolean deleted;
    }

    static class Comment {
        String id, workId, userId, text;
    }

    static class Order {
        String no, channel, userId, unlockId, unlockType, price;
        boolean paid;
    }

    /** A file part of a multipart body. */
    static class Upload {
        String filename, contentType;
        byte[] data;
    }

    private final JsonObject data;
    private String versionCode;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Work> works = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    /** follower User_ID -> the User_IDs that user follows */
    private final Map<String, Set<String>> following = new HashMap<>();
    private final Map<String, Set<String>> paidWorks = new HashMap<>();
    private final Map<String, Set<String>> paidTemplates = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    /** served files, keyed by port + lower-case path, e.g. "8054/userhead_portrait/3" */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Random random = new Random();
    private int nextUser = 1, nextWork = 1001, nextComment = 1, nextAvatar = 1, nextOrder = 1;

    Store(File dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        String configured = data.getAsJsonObject("appVersion").get("VersionCode").getAsString();
        versionCode = System.getProperty("backend.versionCode", configured);

        File dir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                files.put("8054/files/" + f.getName().toLowerCase(), Files.readAllBytes(f.toPath()));
            }
        }
        // files/avatar0.png is the default avatar, "/UserHead_portrait/0"
        files.put("8054/userhead_portrait/0", files.get("8054/files/avatar0.png"));

        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "User_ID");
            u.phone = str(o, "User_Phone");
            u.name = str(o, "User_Name");
            u.avatar = str(o, "ImgUrl").isEmpty() ? DEFAULT_AVATAR : str(o, "ImgUrl");
            users.put(u.id, u);
            nextUser = Math.max(nextUser, Integer.parseInt(u.id) + 1);
        }
        long now = System.currentTimeMillis();
        JsonArray seeded = data.getAsJsonArray("works");
        for (int i = 0; i < seeded.size(); i++) {
            JsonObject o = seeded.get(i).getAsJsonObject();
            Work w = new Work();
            w.id = str(o, "Works_ID");
            w.userId = str(o, "User_ID");
            w.name = str(o, "Works_Name");
            w.url = str(o, "Works_URL");
            w.imgUrl = str(o, "Img_URL");
            w.imgType = str(o, "Img_Type");
            w.typeName = typeName(w.imgType);
            w.worksType = str(o, "Works_Type");
            w.content = str(o, "Img_Content");
            w.delay = str(o, "Delay");
            w.px = str(o, "Px");
            w.fontSize = str(o, "Font_Size");
            w.position = str(o, "Position");
            w.clicks = str(o, "Click_Number").isEmpty() ? 0 : Integer.parseInt(str(o, "Click_Number"));
            w.time = now - (seeded.size() - i) * 60000L;
            works.put(w.id, w);
            nextWork = Math.max(nextWork, Integer.parseInt(w.id) + 1);
        }
    }

    // ---------------------------------------------------------------- account service, port 1011

    synchronized Object register(Map<String, String> p) {
        String phone = p.getOrDefault("User_Phone", "");
        String pwd = p.getOrDefault("User_Pwd", "");
        if (phone.length() != 11 || pwd.isEmpty()) return obj("CreateState", "ERROR");
        if (userByPhone(phone) != null) return obj("CreateState", "Account Exist");
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.name = p.getOrDefault("User_Name", "");
        u.pwdMd5 = md5(pwd);
        users.put(u.id, u);
        return obj("CreateState", "SUCCESS");
    }

    /** The app sends the MD5 (upper-case hex) of the password; a ban is told only to its owner. */
    synchronized Object login(Map<String, String> p) {
        User u = userByPhone(p.getOrDefault("User_Phone", ""));
        String pwd = p.get("User_Pwd");
        if (u == null || u.pwdMd5 == null || pwd == null || !u.pwdMd5.equalsIgnoreCase(pwd)) {
            return obj("CreateState", "ERROR");
        }
        return obj("CreateState", u.banned ? "Acction as Ban" : "SUCCESS");
    }

    synchronized Object userMessage(Map<String, String> p) {
        User u = userByPhone(p.getOrDefault("User_Phone", ""));
        if (u == null) return obj("resultState", "ERROR", "Message", "用户不存在");
        return obj("resultState", "SUCCESS",
                "resultCode", obj("User_ID", u.id, "User_Name", u.name, "ImgUrl", u.avatar),
                "Message", "");
    }

    synchronized Object updateName(Map<String, String> p) {
        User u = userByPhone(p.getOrDefault("User_Phone", ""));
        if (u == null) return obj("resultState", "ERROR", "Message", "用户不存在");
        u.name = p.getOrDefault("User_Name", "");
        return obj("resultState", "SUCCESS", "Message", "操作成功");
    }

    synchronized Object editPwd(Map<String, String> p) {
        User u = userByPhone(p.getOrDefault("User_Phone", ""));
        if (u == null) return obj("CreateState", "Account does not exist");
        String pwd = p.getOrDefault("User_Pwd", "");
        if (pwd.isEmpty()) return obj("CreateState", "ERROR");
        u.pwdMd5 = md5(pwd);
        return obj("CreateState", "SUCCESS");
    }

    /** Each upload gets a new URL, so the app's image cache shows the new head. */
    synchronized Object uploadHead(Map<String, String> p, Map<String, Upload> up) {
        User u = userByPhone(p.getOrDefault("User_Phone", ""));
        Upload head = up.get("data_file");
        if (u == null || head == null || head.data.length == 0) return obj("UploadState", "ERROR");
        String path = "/UserHead_portrait/" + nextAvatar++;
        files.put("8054" + path.toLowerCase(), head.data);
        u.avatar = "http://203.0.113.10:8054" + path;
        return obj("UploadState", "SUCCESS");
    }

    // ---------------------------------------------------------------- main API, port 8090

    /** The "SMS": a new 6-digit code, answered as raw text; the app compares it itself. */
    synchronized Object sendCode(Map<String, String> p) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(p.getOrDefault("TELMobile", ""), code);
        return code;
    }

    synchronized Object splash() {
        return obj("CodeState", "SUCCESS", "Message", "", "resultCode", data.get("splash"));
    }

    synchronized Object appVersion() {
        JsonObject v = data.getAsJsonObject("appVersion");
        return obj("CodeState", "SUCCESS", "Message", "",
                "Result_Code", obj("VersionCode", versionCode, "VersionName", str(v, "VersionName"),
                        "Down_Load_URL", str(v, "Down_Load_URL")));
    }

    synchronized Object banners() {
        return obj("CodeState", "SUCCESS", "Message", "", "resultCode", data.get("banners"));
    }

    /** Public feed, newest first, optionally one category, page Number (0-based) of Size. */
    synchronized Object worksSee(Map<String, String> p) {
        String type = p.getOrDefault("Img_Type", "");
        List<Map<String, String>> list = new ArrayList<>();
        for (Work w : newestFirst()) {
            if (type.isEmpty() || type.equals(w.imgType)) list.add(item(w));
        }
        return obj("CodeState", "SUCCESS", "Message", "", "resultCode", page(list, p));
    }

    /** One user's works; recentOnly limits them to the last days (Works_See_Day). */
    synchronized Object worksOfUser(Map<String, String> p, boolean recentOnly) {
        String userId = p.getOrDefault("User_ID", "");
        long since = System.currentTimeMillis() - RECENT_MILLIS;
        List<Map<String, String>> list = new ArrayList<>();
        for (Work w : newestFirst()) {
            if (w.userId.equals(userId) && (!recentOnly || w.time >= since)) list.add(item(w));
        }
        return obj("CodeState", "SUCCESS", "Message", "成功", "resultCode", list);
    }

    synchronized Object clickWork(Map<String, String> p) {
        Work w = liveWork(p.get("Works_ID"));
        if (w == null) return obj("CodeState", "ERROR", "Message", "作品不存在");
        w.clicks++;
        return obj("CodeState", "SUCCESS", "Message", "");
    }

    synchronized Object seeWork(Map<String, String> p) {
        Work w = liveWork(p.get("Works_ID"));
        if (w == null) return obj("CodeState", "ERROR", "Message", "作品不存在");
        return obj("CodeState", "SUCCESS", "Message", "", "resultCode", item(w));
    }

    synchronized Object deleteWork(Map<String, String> p) {
        Work w = liveWork(p.get("Works_ID"));
        if (w == null) return obj("CodeState", "ERROR", "Message", "失败");
        w.deleted = true;
        return obj("CodeState", "SUCCESS", "Message", "成功");
    }

    /** Publishes an uploaded picture (part data_file) as a new work. */
    synchronized Object publishImage(Map<String, String> p, Map<String, Upload> up) {
        String userId = p.getOrDefault("User_ID", "");
        Upload image = up.get("data_file");
        if (!users.containsKey(userId) || image == null || image.data.length == 0) {
            return obj("CodeState", "ERROR", "Message", "失败");
        }
        Work w = newWork(userId, p.getOrDefault("Works_Name", ""), p.getOrDefault("Img_Type", ""),
                p.getOrDefault("Works_Type", ""));
        w.url = storeFile("http://203.0.113.10:8090", "/upload/" + w.id + extension(image, ".png"), image.data);
        return obj("CodeState", "SUCCESS", "Message", "成功");
    }

    synchronized Object hotWords() {
        return obj("CodeState", "SUCCESS", "Result_Code", data.get("hotWords"));
    }

    synchronized Object searchWorks(Map<String, String> p) {
        String word = p.getOrDefault("Works_Name", "").trim().toLowerCase();
        List<Map<String, String>> list = new ArrayList<>();
        for (Work w : newestFirst()) {
            if (!word.isEmpty() && w.name.toLowerCase().contains(word)) list.add(item(w));
        }
        return obj("Message", "", "CodeState", "SUCCESS", "ImgCode", page(list, p));
    }

    synchronized Object follow(Map<String, String> p) {
        String me = p.getOrDefault("User_ID", "");
        String other = p.getOrDefault("Follow_User_ID", "");
        if (!users.containsKey(me) || !users.containsKey(other)) return obj("CodeState", "ERROR", "Message", "失败");
        followed(me).add(other);
        return obj("CodeState", "SUCCESS", "Message", "成功");
    }

    synchronized Object unfollow(Map<String, String> p) {
        if (!followed(p.getOrDefault("User_ID", "")).remove(p.getOrDefault("Follow_User_ID", ""))) {
            return obj("CodeState", "ERROR", "Message", "未关注");
        }
        return obj("CodeState", "SUCCESS", "Message", "成功");
    }

    /** The users that User_ID follows. */
    synchronized Object followingOf(Map<String, String> p) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : followed(p.getOrDefault("User_ID", ""))) list.add(person(users.get(id)));
        return obj("CodeState", "SUCCESS", "Message", "成功", "resultCode", list);
    }

    /** The users who follow User_ID. */
    synchronized Object followersOf(Map<String, String> p) {
        String id = p.getOrDefault("User_ID", "");
        List<Map<String, String>> list = new ArrayList<>();
        for (User u : users.values()) {
            if (followed(u.id).contains(id)) list.add(person(u));
        }
        return obj("CodeState", "SUCCESS", "Message", "成功", "resultCode", list);
    }

    /** A work's comments in the order written, each as stored (URL-encoded by the app). */
    synchronized Object commentsOf(Map<String, String> p) {
        String workId = p.getOrDefault("Img_ID", "");
        List<Map<String, String>> list = new ArrayList<>();
        for (Comment c : comments) {
            if (!c.workId.equals(workId)) continue;
            User u = users.get(c.userId);
            list.add(obj("Comment_User_ID", c.userId, "User_Name", u.name, "Comment", c.text,
                    "Key_word_ID", c.id, "ImgUrl", u.avatar));
        }
        return obj("CodeState", "SUCCESS", "Message", "", "resultCode", list);
    }

    synchronized Object addComment(Map<String, String> p) {
        String userId = p.getOrDefault("UserID", "");
        String text = p.getOrDefault("Comment", "");
        Work w = liveWork(p.get("Img_ID"));
        if (!users.containsKey(userId) || w == null || text.isEmpty()) return obj("CodeState", "ERROR", "Message", "失败");
        Comment c = new Comment();
        c.id = String.valueOf(nextComment++);
        c.workId = w.id;
        c.userId = userId;
        c.text = text;
        comments.add(c);
        return obj("CodeState", "SUCCESS", "Message", "");
    }

    /** What User_ID has paid for: work ids and template ids. */
    synchronized Object unlocks(Map<String, String> p) {
        String userId = p.getOrDefault("User_ID", "");
        return obj("CodeState", "SUCCESS", "Message", "",
                "Template", new ArrayList<>(set(paidTemplates, userId)),
                "WorksCode", new ArrayList<>(set(paidWorks, userId)));
    }

    synchronized Object props() {
        return obj("APIState", "SUCCESS", "Message", "", "resultCode", data.get("props"));
    }

    /** Records a WeChat order and answers its prepay data; it unlocks nothing until paid. */
    synchronized Object wechatOrder(Map<String, String> p) {
        Order o = newOrder("wechat", p, p.getOrDefault("price", ""));
        JsonObject wx = data.getAsJsonObject("wechat");
        // The reply imitates a WeChat unified-order response, but it has no sign element, which
        // WeChat's own responses carry, and its prepay_id is only "wx" followed by the stub's
        // order number.
        String xml = "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg>"
                + "<appid>" + str(wx, "appid") + "</appid><mch_id>" + str(wx, "mch_id") + "</mch_id>"
                + "<nonce_str>" + Long.toHexString(random.nextLong()) + "</nonce_str>"
                + "<result_code>SUCCESS</result_code><prepay_id>wx" + o.no + "</prepay_id>"
                + "<trade_type>APP</trade_type></xml>";
        return obj("CodeState", "SUCCESS",
                "result_Code", obj("timestamp", String.valueOf(System.currentTimeMillis() / 1000), "xml", xml));
    }

    /** Records an Alipay order and answers its order string; it unlocks nothing until paid. */
    synchronized Object alipayOrder(Map<String, String> p) {
        Order o = newOrder("alipay", p, p.getOrDefault("price", ""));
        String biz = "{\"out_trade_no\":\"" + o.no + "\",\"total_amount\":\"" + o.price
                + "\",\"subject\":\"unlock " + o.unlockId + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The order string has no sign or sign_type parameter, although Alipay's
        // alipay.trade.app.pay needs a signed order string; only the field layout is imitated
        // here.
        String info = "app_id=" + enc(str(data.getAsJsonObject("alipay"), "app_id"))
                + "&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&out_trade_no=" + o.no + "&timestamp=" + enc(now()) + "&version=1.0";
        return obj("CodeState", "SUCCESS", "result_Code", info);
    }

    /**
     * Templates; Img_Type filters by category id, Temp_Type by the template group that AdActivity
     * shows under its title ("卡通", "热门"); "" is all.
     */
    synchronized Object templates(Map<String, String> p) {
        String type = p.getOrDefault("Img_Type", "");
        String group = p.getOrDefault("Temp_Type", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if ((type.isEmpty() || type.equals(str(t, "Img_Type"))) && (group.isEmpty() || group.equals(str(t, "Temp_Type")))) {
                list.add(t);
            }
        }
        return obj("CodeState", "SUCCESS", "Message", "", "resultCode", list);
    }

    // ---------------------------------------------------------------- ports 1013, 8036

    /** Channel check (DownLoad_Open) and device activation (Insert_Activation): logged only. */
    Object logged() {
        return obj("State", "SUCCESS");
    }

    synchronized Object ads() {
        return obj("code", "0", "msg", "", "servertime", now(), "list", data.get("ads"));
    }

    // ---------------------------------------------------------------- GIF service, port 8045

    synchronized Object gifTemplates() {
        return data.get("gifTemplates");
    }

    /** Publishes an edited GIF (part file) as a work of User_ID; Img_URL is the source gif. */
    synchronized Object addGif(Map<String, String> p, Map<String, Upload> up) {
        String userId = p.getOrDefault("User_ID", p.getOrDefault("userPhone", ""));
        Upload gif = up.get("file");
        if (!users.containsKey(userId) || gif == null || gif.data.length == 0) return null;
        String content = p.getOrDefault("imgContent", "");
        // no name is sent: the work is named after its captions (the odd entries)
        String[] parts = content.split("1024&1024");
        StringBuilder name = new StringBuilder();
        for (int i = 1; i < parts.length; i += 2) name.append(name.length() > 0 ? " " : "").append(parts[i]);
        Work w = newWork(userId, name.toString(), p.getOrDefault("Img_Type", "3"), p.getOrDefault("Works_Type", ""));
        w.url = storeFile("http://203.0.113.1:8045", "/upload/" + w.id + ".gif", gif.data);
        w.imgUrl = p.getOrDefault("ImgUrl", "");
        w.content = content;
        w.delay = p.getOrDefault("Delay", "");
        w.px = p.getOrDefault("px", "");
        w.fontSize = p.getOrDefault("fontSize", "");
        w.position = p.getOrDefault("position", "");
        return obj("CodeState", "SUCCESS", "Message", "成功");
    }

    // ---------------------------------------------------------------- files

    /** A stored file by port and path; port -1 (a direct request) finds it on any port. */
    synchronized byte[] file(int port, String path) {
        String p = path.toLowerCase();
        if (port != -1) return files.get(port + p);
        for (String key : files.keySet()) {
            if (key.substring(key.indexOf('/')).equals(p)) return files.get(key);
        }
        return null;
    }

    // ---------------------------------------------------------------- for tests

    synchronized void logRequest(String line) {
        requests.add(line);
    }

    synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    synchronized String addUser(String phone, String password) {
        Map<String, String> p = new HashMap<>();
        p.put("User_Phone", phone);
        p.put("User_Pwd", password);
        register(p);
        return userByPhone(phone).id;
    }

    synchronized void setBanned(String phone, boolean banned) {
        userByPhone(phone).banned = banned;
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized Map<String, String> user(String phone) {
        User u = userByPhone(phone);
        if (u == null) return null;
        Map<String, String> m = person(u);
        m.put("User_Phone", u.phone);
        m.put("Banned", String.valueOf(u.banned));
        return m;
    }

    synchronized List<Map<String, String>> works() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Work w : newestFirst()) list.add(item(w));
        return list;
    }

    synchronized void setVersionCode(String code) {
        versionCode = code;
    }

    synchronized String addWork(String userId, String name, String imgType, String worksType) {
        Work w = newWork(userId, name, imgType, worksType);
        w.url = "http://203.0.113.10:8054/files/work" + (1 + (Integer.parseInt(w.id) % 6)) + ".png";
        return w.id;
    }

    synchronized List<String> comments(String worksId) {
        List<String> list = new ArrayList<>();
        for (Comment c : comments) if (c.workId.equals(worksId)) list.add(c.text);
        return list;
    }

    synchronized boolean follows(String userId, String followUserId) {
        return followed(userId).contains(followUserId);
    }

    synchronized List<Map<String, String>> orders() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Order o : orders) {
            list.add(obj("Order_No", o.no, "Channel", o.channel, "User_ID", o.userId, "Unlock_ID", o.unlockId,
                    "Unlock_Type", o.unlockType, "Price", o.price, "Paid", String.valueOf(o.paid)));
        }
        return list;
    }

    /**
     * What the payment notification does: the order is paid and its item unlocked for its user,
     * Unlock_Type "1" (定制) in Template, else (原创) in WorksCode.
     */
    synchronized void markPaid(String orderNo) {
        for (Order o : orders) {
            if (!o.no.equals(orderNo) || o.paid) continue;
            o.paid = true;
            set("1".equals(o.unlockType) ? paidTemplates : paidWorks, o.userId).add(o.unlockId);
        }
    }

    // ---------------------------------------------------------------- helpers

    private User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private Work liveWork(String id) {
        Work w = id == null ? null : works.get(id);
        return w == null || w.deleted ? null : w;
    }

    private List<Work> newestFirst() {
        List<Work> list = new ArrayList<>();
        for (Work w : works.values()) if (!w.deleted) list.add(w);
        Collections.sort(list, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time)
                : Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id)));
        return list;
    }

    private Work newWork(String userId, String name, String imgType, String worksType) {
        Work w = new Work();
        w.id = String.valueOf(nextWork++);
        w.userId = userId;
        w.name = name;
        w.imgType = imgType;
        w.typeName = typeName(imgType);
        w.worksType = worksType;
        w.time = System.currentTimeMillis();
        works.put(w.id, w);
        return w;
    }

    private Order newOrder(String channel, Map<String, String> p, String price) {
        Order o = new Order();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        o.channel = channel;
        o.userId = p.getOrDefault("User_ID", "");
        o.unlockId = p.getOrDefault("Unlock_ID", "");
        o.unlockType = p.getOrDefault("Unlock_Type", "");
        o.price = price;
        orders.add(o);
        return o;
    }

    /** A work as the works lists, search and See_WorksID carry it (the author's current name and head). */
    private Map<String, String> item(Work w) {
        User u = users.get(w.userId);
        return obj("Works_ID", w.id, "Works_Name", w.name, "Works_URL", w.url, "Works_Type", w.worksType,
                "Img_Type", w.imgType, "Img_TypeName", w.typeName, "Img_URL", w.imgUrl,
                "User_ID", w.userId, "User_Name", u == null ? "" : u.name,
                "User_Top_URL", u == null ? DEFAULT_AVATAR : u.avatar,
                "Click_Number", String.valueOf(w.clicks), "Img_Content", w.content, "Delay", w.delay,
                "Px", w.px, "Font_Size", w.fontSize, "Position", w.position,
                "Timer", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(w.time)));
    }

    private Map<String, String> person(User u) {
        return obj("User_ID", u.id, "User_Name", u.name, "ImgUrl", u.avatar);
    }

    private Set<String> followed(String userId) {
        return set(following, userId);
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) map.put(key, s = new LinkedHashSet<>());
        return s;
    }

    private static List<Map<String, String>> page(List<Map<String, String>> list, Map<String, String> p) {
        int size = number(p.get("Size"), list.size());
        int from = number(p.get("Number"), 0) * size;
        if (size <= 0 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private String typeName(String imgType) {
        JsonObject names = data.getAsJsonObject("categories");
        return names.has(imgType) ? names.get(imgType).getAsString() : "";
    }

    /** Keeps the bytes at a new URL on base (scheme, host, port) and answers that URL. */
    private String storeFile(String base, String path, byte[] bytes) {
        files.put(URI.create(base).getPort() + path.toLowerCase(), bytes);
        return base + path;
    }

    private static String extension(Upload u, String otherwise) {
        String name = u.filename == null ? "" : u.filename;
        int dot = name.lastIndexOf('.');
        return dot >= 0 && name.length() - dot <= 5 ? name.substring(dot).toLowerCase() : otherwise;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The password as the app's login sends it: MD5, 32 upper-case hex characters. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An answer object with its keys in the order given. */
    @SuppressWarnings("unchecked")
    static <V> Map<String, V> obj(Object... keysAndValues) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        return m;
    }
}
