// Stands in for the book service (book.service.example, api.reader.example, static.example): a
// loopback HTTP server, in memory, seeded from books.json on the class path, with per-token state.
// Image URLs it hands out are on its own address.
package cn.sellario.fqmfyd.service;

import cn.sellario.fqmfyd.utils.Constant;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BookService extends Dispatcher {
    public static final String PROPERTY = "book.service.url";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    static class Data { List<String> invites; List<Banner> banners; List<Book> books; }
    static class Banner { int id; int reType; String type, bannerTxt, bannerImg, targetUri; }
    static class Book { int id, sex, readers, remain; String name, type, state, updated, score, intro; List<List<String>> chapters; }
    static class User { int userId; String userToken, nickName, headImgUrl; transient String login; }
    /** What the service keeps for one reader: a logged-in user, or else a bare token. */
    static class Account { final LinkedList<Integer> favorites = new LinkedList<>(), history = new LinkedList<>(); long duration; String invite; }

    private final MockWebServer server = new MockWebServer();
    private final Data data;
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    /**
     * Users, logins, accounts and invite bindings live only in these in-memory maps, so all of
     * them are lost when the server stops.
     */
    private final Map<String, User> users = new HashMap<>();      // userToken -> user
    private final Map<String, User> logins = new HashMap<>();     // "wx:code" / "qq:token" -> user
    private final Map<String, Account> accounts = new HashMap<>(); // account key -> state
    private final Map<String, String> invites = new HashMap<>();  // code -> account key that bound it
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private int nextUserId = 1;

    private BookService() throws IOException {
        try (Reader in = new InputStreamReader(BookService.class.getResourceAsStream("/books.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        for (Book b : data.books) books.put(b.id, b);
        for (String code : data.invites) invites.put(code, null);
    }

    /** Starts the service on loopback and points the app's setting at it. */
    public static BookService start() {
        try {
            LOG.setLevel(Level.WARNING);
            BookService service = new BookService();
            service.server.setDispatcher(service);
            service.server.start(InetAddress.getLoopbackAddress(), 0);
            for (Banner b : service.data.banners) b.bannerImg = service.image(b.bannerImg);
            System.setProperty(PROPERTY, service.url());
            return service;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        System.clearProperty(PROPERTY);
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    public String url() {
        return server.url("/").toString();
    }

    /** An image on the service's own address: Glide fetches it with its own connection, which the URL setting does not reach. */
    private String image(String path) {
        return server.url(path).toString();
    }

    public synchronized List<Integer> favorites(String token) {
        Account a = accounts.get(key(token));
        return a == null ? new ArrayList<>() : new ArrayList<>(a.favorites);
    }

    public synchronized List<Integer> history(String token) {
        Account a = accounts.get(key(token));
        return a == null ? new ArrayList<>() : new ArrayList<>(a.history);
    }

    public synchronized boolean hasUser(String userToken) {
        return users.containsKey(userToken);
    }

    public int requestCount(String pathPrefix) {
        return (int) paths.stream().filter(p -> p.startsWith(pathPrefix)).count();
    }

    private String key(String token) {
        User u = users.get(token);
        return u != null ? "user:" + u.userId : "token:" + token;
    }

    private Account account(String token) {
        return accounts.computeIfAbsent(key(token), k -> new Account());
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        paths.add(path);
        String token = request.getHeader("token");
        try {
            if (path.endsWith(".png")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(path.hashCode())));
            }
            if (path.startsWith("/user/wxLogin/")) return login("wx:" + path.split("/")[3], "微信读者");
            if (path.equals("/user/qqLogin")) return login("qq:" + url.queryParameter("access_token"), "QQ读者");
            if (path.equals("/book/list")) return ok(page(filter(b -> empty(url.queryParameter("type")) || b.type.equals(url.queryParameter("type"))), url, token));
            if (path.equals("/banner/list")) return ok(data.banners.stream().filter(b -> b.type.equals(url.queryParameter("type"))).collect(Collectors.toList()));
            if (path.equals("/book/types")) return ok(filter(b -> b.sex == intParam(url, "type", 0)).stream().map(b -> b.type).distinct().collect(Collectors.toList()));
            if (path.equals("/book/recommend")) return ok(beans(byReaders(filter(b -> b.sex == intParam(url, "type", 0))).stream().limit(4).collect(Collectors.toList()), token));
            if (path.equals("/book/other/list")) return otherList(token);
            if (path.equals("/book/chapter/list")) return chapterList(intParam(url, "itemId", 0));
            if (path.equals("/book/chapter/context")) return chapterText(url.queryParameter("userProfile"), token);
            if (empty(token)) return fail(401, "请先登录");
            switch (path) {
                case "/user/info": return users.containsKey(token) ? ok(users.get(token)) : fail(401, "用户未登录");
                case "/wx/authorizeUrl": return ok(authorizeUrl(url, token));
                case "/book/favorite": return favorite(token, intParam(url, "bookItemId", 0), true);
                case "/book/favorite/cancel": return favorite(token, intParam(url, "bookItemId", 0), false);
                case "/book/favorite/list": return ok(page(ids(account(token).favorites), url, token));
                case "/book/read/history": return ok(page(ids(account(token).history), url, token));
                case "/user": return "DELETE".equals(request.getMethod()) ? deleteUser(token) : fail(404, "无此接口");
            }
            if (path.startsWith("/user/use/duration/")) {
                Account a = account(token);
                a.duration += Long.parseLong(path.substring("/user/use/duration/".length()));
                return ok(a.duration);
            }
            if (path.startsWith("/user/bind/invite/")) return bindInvite(token, path.substring("/user/bind/invite/".length()));
            return fail(404, "无此接口");
        } catch (RuntimeException | IOException e) {
            return fail(400, "请求有误：" + e);
        }
    }

    /**
     * Any non-empty WeChat code or QQ token is accepted without asking WeChat or QQ to confirm it,
     * and each new login hands out a fresh random user token.
     */
    private MockResponse login(String identity, String nick) {
        if (identity.endsWith(":") || identity.endsWith(":null")) return fail(400, "授权无效");
        User u = logins.get(identity);
        if (u == null) {
            u = new User();
            u.userId = nextUserId++;
            u.nickName = nick + u.userId;
            u.headImgUrl = image("/app/avatar_" + u.userId + ".png");
            u.login = identity;
            logins.put(identity, u);
        }
        u.userToken = UUID.randomUUID().toString().replace("-", "");
        users.put(u.userToken, u);
        return ok(u);
    }

    private MockResponse deleteUser(String token) {
        User u = users.get(token);
        if (u == null) return fail(401, "用户未登录");
        accounts.remove(key(token));
        users.values().removeIf(x -> x == u);
        logins.remove(u.login);
        return ok(null);
    }

    private MockResponse bindInvite(String token, String code) {
        if (!invites.containsKey(code)) return fail(404, "邀请码不存在");
        if (invites.get(code) != null) return fail(409, "邀请码已被使用");
        Account a = account(token);
        if (a.invite != null) return fail(409, "已绑定过邀请码");
        a.invite = code;
        invites.put(code, key(token));
        return ok(code);
    }

    private MockResponse favorite(String token, int bookId, boolean add) {
        if (!books.containsKey(bookId)) return fail(404, "书籍不存在");
        LinkedList<Integer> favs = account(token).favorites;
        if (add == favs.contains(bookId)) return fail(409, add ? "已在书架中" : "不在书架中");
        if (add) favs.addFirst(bookId); else favs.remove((Integer) bookId);
        return ok(null);
    }

    /** Top three by readers, and six others that lean to the types this reader keeps or reads. */
    private MockResponse otherList(String token) {
        List<Book> recommend = byReaders(new ArrayList<>(books.values())).subList(0, 3);
        Account a = empty(token) ? null : accounts.get(key(token));
        Set<String> liked = new LinkedHashSet<>();
        if (a != null) for (Book b : ids(a.favorites)) liked.add(b.type);
        if (a != null) for (Book b : ids(a.history)) liked.add(b.type);
        List<Book> like = filter(b -> !recommend.contains(b));
        like.sort(Comparator.comparing((Book b) -> !liked.contains(b.type)).thenComparing(b -> -Double.parseDouble(b.score)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("likeBookItemList", beans(like.subList(0, 6), token));
        m.put("recommendBookItemList", beans(recommend, token));
        return ok(m);
    }

    private MockResponse chapterList(int bookId) {
        Book b = books.get(bookId);
        if (b == null) return fail(404, "书籍不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("userprofile", b.id * 100 + i + 1);
            c.put("parentid", b.id);
            c.put("rootid", b.id);
            c.put("dataid", i + 1);
            c.put("dataname", b.chapters.get(i).get(0));
            list.add(c);
        }
        return ok(list);
    }

    /** The chapter's text, encrypted as AesUtil.decryptWithCBC reads it; a reader's token records the book. */
    private MockResponse chapterText(String userProfile, String token) {
        int id = Integer.parseInt(userProfile);
        Book b = books.get(id / 100);
        int index = id % 100 - 1;
        if (b == null || index < 0 || index >= b.chapters.size()) return fail(404, "章节不存在");
        if (!empty(token)) {
            LinkedList<Integer> history = account(token).history;
            history.remove((Integer) b.id);
            history.addFirst(b.id);
        }
        List<String> chapter = b.chapters.get(index);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("remark", encrypt(String.join("\n", chapter.subList(1, chapter.size())), Constant.KEY_HA + userProfile));
        m.put("userProfile", userProfile);
        return ok(m);
    }

    private String authorizeUrl(HttpUrl url, String token) {
        try {
            String redirect = url.scheme() + "://" + url.host() + ":" + url.port() + "/wx/callback";
            return "https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + Constant.WECHAT_APP_ID
                    + "&redirect_uri=" + URLEncoder.encode(redirect, "UTF-8")
                    + "&response_type=code&scope=snsapi_userinfo&state=" + URLEncoder.encode(token, "UTF-8") + "#wechat_redirect";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> page(List<Book> all, HttpUrl url, String token) {
        int num = Math.max(1, intParam(url, "pageNum", 1));
        int size = intParam(url, "pageSize", 10);
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", beans(all.subList(from, Math.min(all.size(), from + size)), token));
        m.put("total", all.size());
        m.put("pageNum", num);
        m.put("pageSize", size);
        return m;
    }

    private List<Map<String, Object>> beans(List<Book> list, String token) {
        Account a = empty(token) ? null : accounts.get(key(token));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : list) {
            int words = 0;
            for (List<String> c : b.chapters) for (String p : c.subList(1, c.size())) words += p.length();
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("sf2", b.sex == 2 ? "女生" : "男生");
            ext.put("sf7", b.type);
            ext.put("sf9", b.state);
            ext.put("sf10", String.valueOf(b.chapters.size()));
            ext.put("sf11", b.updated);
            ext.put("sf14", b.score);
            ext.put("sf15", String.valueOf(readers(b)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("itemid", b.id);
            m.put("itemname", b.name);
            m.put("remark", b.intro);
            m.put("imgUrl", image("/app/cover_" + b.id + ".png"));
            m.put("seq", words);
            m.put("itemremain", b.remain);
            m.put("itemtotal", b.chapters.size());
            m.put("filesize", String.format("%.1fK", words * 3 / 1024.0));
            m.put("favorites", a != null && a.favorites.contains(b.id) ? 1 : 0);
            m.put("ext", ext);
            out.add(m);
        }
        return out;
    }

    /** The seeded count plus each account that has read the book here. */
    private int readers(Book b) {
        return b.readers + (int) accounts.values().stream().filter(a -> a.history.contains(b.id)).count();
    }

    private List<Book> byReaders(List<Book> list) {
        list.sort(Comparator.comparingInt(b -> -readers(b)));
        return list;
    }

    private List<Book> filter(Predicate<Book> p) {
        return books.values().stream().filter(p).collect(Collectors.toList());
    }

    private List<Book> ids(Collection<Integer> ids) {
        return ids.stream().map(books::get).collect(Collectors.toList());
    }

    private static int intParam(HttpUrl url, String name, int fallback) {
        String v = url.queryParameter(name);
        return empty(v) ? fallback : Integer.parseInt(v);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static MockResponse ok(Object data) {
        return reply(200, "ok", data);
    }

    private static MockResponse fail(int code, String message) {
        return reply(code, message, null);
    }

    private static MockResponse reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(m));
    }

    private static String encrypt(String text, String key) {
        try {
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48x48 PNG of one solid colour. */
    private static byte[] png(int rgb) throws IOException {
        int n = 48;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < n; y++) {
                z.write(0);
                for (int x = 0; x < n; x++) {
                    z.write(rgb >> 16 | 0x40);
                    z.write(rgb >> 8 | 0x40);
                    z.write(rgb | 0x40);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) n, 0, 0, 0, (byte) n, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
