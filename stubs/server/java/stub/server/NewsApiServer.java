/*
 * Stand-in for the news site's JSON API (the real service cannot be reached here). A small HTTP
 * server on 127.0.0.1 that answers every path the app's request layer builds (ServiceManager and
 * the Base*Request builders under <root>/mapi_5_0_3/), the live schedule
 * (<root>/tv/mapi_1_0_0/node.json?node_id=yayinakisi) and the geo lookup (<root>/dynamics/geoipj),
 * computing each answer from the request and the data files in stubs/server/data. It also serves
 * the placeholder images, stream stubs and plain web pages that the data points at, and keeps
 * comments and votes posted to it in memory.
 *
 * Command line, from the project dir:  java stubs/server/java/stub/server/NewsApiServer.java [port]
 * In tests:  NewsApiServer server = NewsApiServer.start(0); server.url(); server.put("config.json", json); server.stop();
 * The app is pointed at it with -Dnews.siteRoot=<server.url()>. Data dir: -Dnews.dataDir (default stubs/server/data).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class NewsApiServer {

    private static final String API = "/mapi_5_0_3/";
    private static final int LIST_PAGE = 4, COMMENT_PAGE = 4, SEARCH_PAGE = 4, ARTICLES_PAGE = 2;
    private static final String[][] COLOURS = {
            {"red", "D32F2F"}, {"orange", "F57C00"}, {"yellow", "FBC02D"}, {"green", "388E3C"},
            {"teal", "00897B"}, {"cyan", "0097A7"}, {"blue", "1976D2"}, {"navy", "283593"},
            {"purple", "7B1FA2"}, {"pink", "C2185B"}, {"maroon", "880E4F"}, {"brown", "5D4037"},
            {"gray", "616161"}, {"olive", "827717"}};
    private static final String[] DAYS = {"Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi"};
    private static final String[] MONTHS = {"Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz",
            "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};
    private static final Pattern PAGE_AND_KEYWORD = Pattern.compile("^(\\d+)([^=]+)=(.*)$");

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Path dataDir;
    private final Map<String, Object> data = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Comments comments = new Comments();

    public static void main(String[] args) {
        NewsApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("NewsApiServer: " + server.url() + "  (data: " + server.dataDir.toAbsolutePath() + ")");
        System.out.println("Point the app at it with -Dnews.siteRoot=" + server.url());
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the data files loaded. */
    public static NewsApiServer start(int port) {
        try {
            return new NewsApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private NewsApiServer(int port) throws IOException {
        dataDir = Paths.get(System.getProperty("news.dataDir", "stubs/server/data"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path file : files) {
                put(file.getFileName().toString(), new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
        for (String[] colour : COLOURS) {
            images.put(colour[0], png(Integer.parseInt(colour[1], 16), 320, 180));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "news-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The site root, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Replaces one data file (e.g. "config.json") in memory; later answers use the new content. */
    public void put(String dataPath, String json) {
        String name = Paths.get(dataPath).getFileName().toString();
        Object tree = Json.parse(json);
        data.put(name, tree);
        if (name.equals("comments.json")) {
            comments.load(asMap(tree));
        }
    }

    /** The current content of one data file as JSON text. */
    public String data(String dataPath) {
        return Json.write(file(Paths.get(dataPath).getFileName().toString()));
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith(API)) {
                sendJson(ex, 200, api(ex, path.substring(API.length()), q));
            } else if (path.equals("/tv/mapi_1_0_0/node.json")) {
                if (!"yayinakisi".equals(q.get("node_id"))) {
                    throw new ApiError(404, "Yayın akışı bulunamadı: " + q.get("node_id"));
                }
                sendJson(ex, 200, schedule());
            } else if (path.equals("/dynamics/geoipj")) {
                sendJson(ex, 200, raw("geo.json"));
            } else if (path.equals("/dynamics/post")) {
                sendJson(ex, 200, externalPost(post(ex, q)));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                byte[] png = images.get(path.substring(5, path.length() - 4));
                if (png == null) {
                    throw new ApiError(404, "Resim bulunamadı: " + path);
                }
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("/stream/")) {
                stream(ex, path.substring(8));
            } else if (path.startsWith("/web/")) {
                send(ex, 200, "text/html; charset=utf-8", webPage(path.substring(5)).getBytes(StandardCharsets.UTF_8));
            } else {
                throw new ApiError(404, "Bilinmeyen adres: " + path);
            }
        } catch (ApiError e) {
            sendJson(ex, e.status, obj("error", e.getMessage()));
        } catch (RuntimeException e) {
            sendJson(ex, 500, obj("error", "Sunucu hatası: " + e));
        } finally {
            ex.close();
        }
    }

    private Object api(HttpExchange ex, String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "configV2.json":
                return raw("config.json");
            case "node.json":
                return node(q);
            case "nodejson.json":
                return categoryPage(need(q, "node_id"), page(q, 1));
            case "news_sections.json":
                return newsDetail(content(need(q, "news_id")));
            case "new_photonews.json":
                return photonewsDetail(content(need(q, "photonews_id")));
            case "gallery.json":
                return galleryDetail(need(q, "gallery_id"));
            case "commentv2.json":
                return commentPage(q);
            case "comment.json":
                return postComment(post(ex, q));
            case "voteComment.json":
                return postVote(post(ex, q));
            case "new_search.json":
                return search(q);
            case "weather.json":
                return weather(q);
            case "finans.json":
                return financeDetail(need(q, "hisse_id"));
            case "yazardetay.json":
                return allArticles(need(q, "yazar_id"), page(q, 1));
            case "mansetoffline.json":
                return offline(page(q, 1));
            default:
                throw new ApiError(404, "Bilinmeyen adres: " + API + endpoint);
        }
    }

    /** node.json?node_id=...: computed nodes first, then the nodes of nodes.json. Pages count from 0. */
    private Object node(Map<String, String> q) {
        String id = need(q, "node_id");
        switch (id) {
            case "mansetV6":
                return home(page(q, 1));
            case "finans":
                return financeList();
            case "topics":
                return raw("topics.json");
            case "videoencodeurl":
                return videoUrl(need(q, "videoID"));
            case "astroloji":
                return astrologyList();
            default:
                break;
        }
        int page = page(q, 0);
        if (id.startsWith("rv") && isKind(id.substring(2), "video")) {
            return relatedVideos(id.substring(2));
        }
        if (id.startsWith("burc-")) {
            return sign(id.substring(5));
        }
        if (id.startsWith("yazar_") && asMap(file("content.json").get("authors")).containsKey(id.substring(6))) {
            return listPage(columnsOf(id.substring(6)), page, LIST_PAGE, "yazarlar/" + id.substring(6));
        }
        Map<String, Object> node = id.startsWith("_") ? null : asMap(file("nodes.json").get(id));
        if (node == null) {
            throw new ApiError(404, "Kategori bulunamadı: " + id);
        }
        if (node.containsKey("response")) {
            Map<String, Object> answer = asMap(expand(node.get("response"), false));
            if (answer.containsKey("items") && !answer.containsKey("idList")) {
                answer.put("idList", idList(answer.get("items")));
            }
            return answer;
        }
        Object size = node.get("pageSize");
        return listPage(strings(node.get("list")), page, size == null ? LIST_PAGE : ((Number) size).intValue(),
                str(node, "categoryUrl"));
    }

    // ---------------------------------------------------------------- pages and lists

    private Map<String, Object> home(int page) {
        Map<String, Object> home = file("home.json");
        List<Object> pages = asList(home.get("pages"));
        int p = Math.max(page, 1);
        List<Object> sections = p <= pages.size() ? asList(expand(pages.get(p - 1), true)) : new ArrayList<>();
        return obj("hasPagination", p < pages.size() ? 1 : 0, "categoryUrl", home.get("categoryUrl"),
                "items", sections, "idList", idList(sections));
    }

    private Map<String, Object> offline(int page) {
        List<Object> pages = asList(file("home.json").get("pages"));
        int p = Math.max(page, 1);
        Map<String, Object> items = new LinkedHashMap<>();
        List<Object> ids = new ArrayList<>();
        if (p <= pages.size()) {
            for (Object entry : idList(expand(pages.get(p - 1), true))) {
                String id = str(asMap(entry), "id");
                Map<String, Object> c = content(id);
                if (!str(c, "kind").equals("photonews")) {
                    items.put(id, newsDetail(c));
                    ids.add(id);
                }
            }
        }
        return obj("hasPagination", p < pages.size() ? 1 : 0, "categoryUrl", "anasayfa", "items", items, "idList", ids);
    }

    /** nodejson.json: a tabbed category page (CategoryMainPageModel), pages from 1. */
    private Map<String, Object> categoryPage(String id, int page) {
        Map<String, Object> category = id.startsWith("_") ? null : asMap(file("categories.json").get(id));
        if (category == null) {
            throw new ApiError(404, "Kategori bulunamadı: " + id);
        }
        List<Object> tabs = new ArrayList<>();
        for (Object t : asList(category.get("tabs"))) {
            Map<String, Object> tab = asMap(t);
            String webView = str(tab, "webview_url");
            tabs.add(obj("url", base + "web/" + str(category, "categoryUrl") + "/" + slug(str(tab, "kategori_adi")),
                    "cat_id", tab.get("cat_id"), "kategori_adi", tab.get("kategori_adi"),
                    "is_webview", webView != null, "webview_url", webView));
        }
        List<Object> pages = asList(category.get("pages"));
        int p = Math.max(page, 1);
        List<Object> sections = p <= pages.size() ? asList(expand(pages.get(p - 1), true)) : new ArrayList<>();
        return obj("categories", tabs, "items", sections, "hasPagination", p < pages.size() ? 1 : 0,
                "idList", idList(sections), "categoryUrl", category.get("categoryUrl"));
    }

    /** A plain list node (OldCategoryMainPageModel), pages from 0. */
    private Map<String, Object> listPage(List<String> ids, int page, int size, String categoryUrl) {
        List<Object> items = new ArrayList<>();
        for (int i = page * size; i < Math.min(ids.size(), (page + 1) * size); i++) {
            items.add(item(ids.get(i)));
        }
        return obj("categoryUrl", categoryUrl, "hasPagination", (page + 1) * size < ids.size() ? 1 : 0,
                "items", items, "idList", idList(items));
    }

    private Map<String, Object> relatedVideos(String videoId) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : contents()) {
            if (str(c, "kind").equals("video") && !str(c, "id").equals(videoId)) {
                items.add(listItem(c));
            }
        }
        return obj("categoryUrl", "video", "hasPagination", 0, "items", items);
    }

    private Map<String, Object> videoUrl(String videoId) {
        if (!isKind(videoId, "video")) {
            throw new ApiError(404, "Video bulunamadı: " + videoId);
        }
        return obj("video_id", videoId, "url", deepLink(content(videoId)));
    }

    private Map<String, Object> financeList() {
        List<Object> items = new ArrayList<>();
        for (Object o : asList(file("finance.json").get("items"))) {
            Map<String, Object> f = asMap(o);
            String direction = str(f, "direction");
            items.add(obj("sec_id", f.get("sec_id"), "sec_name", f.get("sec_name"), "last_price", f.get("last_price"),
                    "percent_change", f.get("percent_change"), "direction", direction,
                    "icon", img(direction.equals("1") ? "green" : direction.equals("-1") ? "red" : "gray"),
                    "link", base + "web/finans/" + slug(str(f, "sec_id"))));
        }
        return obj("categoryUrl", "finans", "items", items);
    }

    private Map<String, Object> financeDetail(String secId) {
        for (Object o : asList(file("finance.json").get("items"))) {
            Map<String, Object> f = asMap(o);
            if (str(f, "sec_id").equalsIgnoreCase(secId)) {
                Map<String, Object> answer = new LinkedHashMap<>(f);
                answer.put("html", "<b>" + f.get("sec_long_name") + "</b><br>Son: " + f.get("last_price") + " " + f.get("currency")
                        + "<br>Değişim: %" + f.get("percent_change") + "<br>En yüksek: " + f.get("price_high")
                        + " / En düşük: " + f.get("price_low") + "<br>Güncelleme: " + f.get("last_update_time"));
                return answer;
            }
        }
        throw new ApiError(404, "Finans verisi bulunamadı: " + secId);
    }

    // ---------------------------------------------------------------- details

    /** news_sections.json: the NewsDetailModel of any content id. */
    private Map<String, Object> newsDetail(Map<String, Object> c) {
        String id = str(c, "id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("haber_id", id);
        String author = str(c, "author");
        if (author != null) {
            Map<String, Object> a = author(author);
            m.put("yazar_id", author);
            m.put("yazar_adi", a.get("name"));
            m.put("yazar_eposta", a.get("email"));
            m.put("yazan_adi", a.get("name"));
            m.put("yazan_avatar", img(str(a, "img")));
            m.put("yazan_twitter", "@" + a.get("twitter"));
            m.put("yazan_facebook", a.get("facebook"));
        }
        m.put("tip_id", tip(c));
        m.put("post_url", base + "dynamics/post");
        m.put("kategori_id", str(c, "cat"));
        m.put("kategori_adi", str(category(c), "name"));
        m.put("o_gezio", "");
        m.put("yorum_sayisi", String.valueOf(comments.count(id)));
        m.put("url", webUrl(c));
        m.put("yayin_id", "9" + id);
        m.put("shortUrl", base + "web/h/" + id);
        m.put("okuma_birim", "dk");
        m.put("okuma_sbirim", "3");
        m.put("nextNews", neighbour(c, 1));
        m.put("previousNews", neighbour(c, -1));
        m.put("yorum", comments.top(id, 3));
        List<Object> others = new ArrayList<>();
        if (author != null) {
            for (String other : columnsOf(author)) {
                if (!other.equals(id)) {
                    Map<String, Object> o = content(other);
                    others.add(obj("giris_zamani", time(ago(o)), "haber_baslik", o.get("title"), "yazar_id", author,
                            "tip_id", "2", "haber_id", other));
                }
            }
        }
        m.put("otherArticles", others);
        m.put("haber_metin", body(c));
        m.put("ilgilihaberler", related(c));
        return m;
    }

    /** new_photonews.json: the PhotonewsDetailModel; other kinds answer with their own tip_id. */
    private Map<String, Object> photonewsDetail(Map<String, Object> c) {
        String id = str(c, "id");
        String image = img(str(c, "img"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("haber_id", id);
        m.put("tip_id", tip(c));
        m.put("manset_tip_id", "1");
        m.put("giris_zamani", time(ago(c)));
        m.put("degisiklik_zamani", time(Math.max(0, ago(c) - 5)));
        m.put("haber_baslik", c.get("title"));
        m.put("haber_spot", c.get("spot"));
        m.put("haber_metin", c.get("spot"));
        m.put("haber_anasayfa_spotu", c.get("spot"));
        m.put("sira_no", "1");
        m.put("resimli", "1");
        m.put("nextNews", neighbour(c, 1));
        m.put("previousNews", neighbour(c, -1));
        m.put("ilgilihaberler", related(c));
        m.put("image", image);
        m.put("image2", image);
        m.put("image3", image);
        m.put("image4", image);
        m.put("photo_16_9", image);
        m.put("MansetResim", image);
        m.put("haber_seo_baslik", slug(str(c, "title")));
        m.put("url", webUrl(c));
        m.put("shortUrl", base + "web/h/" + id);
        m.put("yorum_sayisi", String.valueOf(comments.count(id)));
        m.put("yazar_adi", "");
        m.put("kategori_adi", str(category(c), "name"));
        m.put("haber_kaynagi", "Haber Merkezi");
        m.put("items", photos(c));
        m.put("yorum", comments.top(id, 3));
        m.put("post_url", base + "dynamics/post");
        m.put("yayin_id", "9" + id);
        return m;
    }

    private Map<String, Object> galleryDetail(String id) {
        if (!isKind(id, "gallery")) {
            throw new ApiError(404, "Galeri bulunamadı: " + id);
        }
        Map<String, Object> c = content(id);
        String sectionId = "";
        String sectionName = "";
        for (Object o : asList(asMap(asMap(file("nodes.json").get("galeri")).get("response")).get("items"))) {
            String section = str(asMap(o), "url").split("/")[3];
            if (strings(asMap(file("nodes.json").get(section)).get("list")).contains(id)) {
                sectionId = section;
                sectionName = str(asMap(o), "haber_baslik");
            }
        }
        String time = time(ago(c));
        return obj("galeri_id", id, "galeri_baslik", c.get("title"), "galeri_spot", c.get("spot"),
                "galeri_metin", c.get("spot"), "yayin_id", "9" + id, "galeri_bolum_id", sectionId,
                "galeri_bolum_tanim", sectionName, "giris_tarihi", time.substring(0, 10), "giris_zamani", time,
                "gosterim_tarihi", time, "yorum_adedi", String.valueOf(comments.count(id)), "galeri_hit", "1250",
                "average_value", "4.5", "url", webUrl(c), "shortUrl", base + "web/h/" + id, "items", photos(c));
    }

    private List<Object> photos(Map<String, Object> c) {
        List<Object> items = new ArrayList<>();
        List<Object> photos = c.containsKey("photos") ? asList(c.get("photos")) : new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            Map<String, Object> photo = asMap(photos.get(i));
            String video = str(photo, "video");
            String image = img(video != null ? str(content(video), "img") : str(photo, "img"));
            Map<String, Object> item = obj("image", image, "small", image, "text", photo.get("text"),
                    "baslik", c.get("title") + " (" + (i + 1) + "/" + photos.size() + ")", "spot", "",
                    "metin", photo.get("text"), "o_gezio", "");
            if (video != null) {
                item.put("video", base + "stream/" + video + ".mp4");
            }
            if (photo.containsKey("link")) {
                item.put("link", photo.get("link"));
            }
            items.add(item);
        }
        return items;
    }

    /** The body blocks (haber_metin): written in content.json, or built from a template. */
    private List<Object> body(Map<String, Object> c) {
        String image = img(str(c, "img"));
        String created = time(ago(c));
        String updated = time(Math.max(0, ago(c) - 5));
        List<Object> blocks = new ArrayList<>();
        if (c.containsKey("body")) {
            for (Object o : asList(c.get("body"))) {
                Map<String, Object> block = new LinkedHashMap<>(asMap(o));
                String type = str(block, "type");
                if (type.equals("mainimage")) {
                    block.putIfAbsent("imageUrl", image);
                    block.putIfAbsent("updateTime", updated);
                } else if (type.equals("share") || type.equals("author_share")) {
                    block.putIfAbsent("createTime", created);
                    block.putIfAbsent("updateTime", updated);
                    block.putIfAbsent("source", "Haber Merkezi");
                } else if (block.containsKey("list")) {
                    List<Object> inner = new ArrayList<>();
                    for (String id : strings(block.get("list"))) {
                        Map<String, Object> other = content(id);
                        inner.add(obj("url", deepLink(other), "image", img(str(other, "img")), "title", other.get("title")));
                    }
                    block.put("list", inner);
                }
                blocks.add(block);
            }
            return blocks;
        }
        String text = str(c, "text") != null ? str(c, "text") : str(c, "spot");
        blocks.add(obj("type", "mainimage", "imageUrl", image, "updateTime", updated));
        if (str(c, "author") != null) {
            Map<String, Object> a = author(str(c, "author"));
            blocks.add(obj("type", "title", "text", c.get("title")));
            blocks.add(obj("type", "author_share", "createTime", created, "updateTime", updated, "source", a.get("name")));
            blocks.add(obj("type", "spot", "text", c.get("spot")));
            blocks.add(obj("type", "text", "text", text));
            blocks.add(obj("type", "text", "text", a.get("name") + " yazmaya devam edecek."));
            return blocks;
        }
        blocks.add(obj("type", "newsCategory", "text", str(category(c), "name")));
        blocks.add(obj("type", "title", "text", c.get("title")));
        blocks.add(obj("type", "spot", "text", c.get("spot")));
        blocks.add(obj("type", "share", "createTime", created, "updateTime", updated, "source", "Haber Merkezi"));
        blocks.add(obj("type", "text", "text", text));
        blocks.add(obj("type", "innerImage", "src", image));
        blocks.add(obj("type", "text", "text", "Konuyla ilgili gelişmeler takip ediliyor."));
        blocks.add(obj("type", "advertisement", "zoneIDAndroid", "/1234567/haber_detay_kutu"));
        return blocks;
    }

    private List<Object> related(Map<String, Object> c) {
        List<String> ids = new ArrayList<>();
        if (c.containsKey("related")) {
            ids.addAll(strings(c.get("related")));
        } else {
            for (Map<String, Object> other : contents()) {
                if (ids.size() < 4 && !other.get("id").equals(c.get("id")) && other.get("cat").equals(c.get("cat"))
                        && (other.get("kind").equals("news") || other.get("kind").equals("photonews"))) {
                    ids.add(str(other, "id"));
                }
            }
        }
        List<Object> items = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> other = content(id);
            items.add(obj("haber_baslik", other.get("title"), "haber_spot", other.get("spot"),
                    "photo_16_9", img(str(other, "img")), "url", deepLink(other)));
        }
        return items;
    }

    /** The next (step 1) or previous (step -1) content of the same kind, or null at the ends. */
    private Map<String, Object> neighbour(Map<String, Object> c, int step) {
        List<Map<String, Object>> same = new ArrayList<>();
        for (Map<String, Object> other : contents()) {
            if (other.get("kind").equals(c.get("kind"))) {
                same.add(other);
            }
        }
        int i = same.indexOf(c) + step;
        if (i < 0 || i >= same.size()) {
            return null;
        }
        Map<String, Object> n = same.get(i);
        return obj("baslik", n.get("title"), "haber_id", n.get("id"), "kategori_adi", str(category(n), "name"),
                "image", img(str(n, "img")), "url", deepLink(n));
    }

    private Map<String, Object> allArticles(String authorId, int page) {
        Map<String, Object> a = asMap(asMap(file("content.json").get("authors")).get(authorId));
        if (a == null) {
            throw new ApiError(404, "Yazar bulunamadı: " + authorId);
        }
        List<String> ids = columnsOf(authorId);
        int p = Math.max(page, 1);
        List<Object> items = new ArrayList<>();
        List<Object> idList = new ArrayList<>();
        for (int i = (p - 1) * ARTICLES_PAGE; i < Math.min(ids.size(), p * ARTICLES_PAGE); i++) {
            Map<String, Object> c = content(ids.get(i));
            items.add(obj("haber_id", c.get("id"), "haber_baslik", c.get("title"),
                    "haber_metin", c.get("text"), "giris_zamani", time(ago(c))));
            idList.add(obj("id", c.get("id"), "type", "news"));
        }
        String latest = ids.isEmpty() ? "" : time(ago(content(ids.get(0))));
        return obj("yazar", obj("image", img(str(a, "img")), "yazar_adi", a.get("name"), "yazar_eposta", a.get("email"),
                "date", latest), "page", String.valueOf(p), "hasPagination", p * ARTICLES_PAGE < ids.size() ? 1 : 0,
                "items", items, "idList", idList);
    }

    private List<String> columnsOf(String authorId) {
        List<Map<String, Object>> columns = new ArrayList<>();
        for (Map<String, Object> c : contents()) {
            if (authorId.equals(c.get("author"))) {
                columns.add(c);
            }
        }
        columns.sort(Comparator.comparingInt(NewsApiServer::ago));
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> c : columns) {
            ids.add(str(c, "id"));
        }
        return ids;
    }

    // ---------------------------------------------------------------- search, weather, astrology, schedule

    private Map<String, Object> search(Map<String, String> q) {
        String query = need(q, "query");
        final String order = q.getOrDefault("order", "desc");
        if (!order.equals("desc") && !order.equals("asc") && !order.equals("related")) {
            throw new ApiError(400, "Geçersiz sıralama: " + order);
        }
        int page = page(q, 0);
        String normQuery = norm(query).trim();
        final List<String> words = new ArrayList<>();
        for (String w : normQuery.split("\\s+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        final Map<Map<String, Object>, Integer> score = new HashMap<>();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> c : contents()) {
            if (c.get("kind").equals("advertorial")) {
                continue;
            }
            String title = norm(str(c, "title"));
            String spot = norm(str(c, "spot") + " " + (c.containsKey("text") ? str(c, "text") : ""));
            int s = 0;
            for (String w : words) {
                s += title.contains(w) ? 3 : spot.contains(w) ? 1 : -1000;
            }
            if (s > 0) {
                hits.add(c);
                score.put(c, s);
            }
        }
        hits.sort((a, b) -> {
            if (order.equals("related") && !score.get(a).equals(score.get(b))) {
                return score.get(b) - score.get(a);
            }
            return order.equals("asc") ? ago(b) - ago(a) : ago(a) - ago(b);
        });
        List<Object> sections = new ArrayList<>();
        if (!hits.isEmpty()) {
            List<Object> items = new ArrayList<>();
            for (int i = page * SEARCH_PAGE; i < Math.min(hits.size(), (page + 1) * SEARCH_PAGE); i++) {
                items.add(listItem(hits.get(i)));
            }
            sections.add(obj("key", "Haberler", "type", "news",
                    "hasPagination", (page + 1) * SEARCH_PAGE < hits.size() ? "1" : "0",
                    "categoryUrl", "arama", "items", items, "idList", idList(items)));
        }
        Map<String, Object> card = new LinkedHashMap<>();
        for (Object o : asList(file("search.json").get("cards"))) {
            Map<String, Object> candidate = asMap(o);
            for (String key : strings(candidate.get("keys"))) {
                if (card.isEmpty() && normQuery.contains(norm(key))) {
                    card = obj("title", candidate.get("title"), "text", candidate.get("text"));
                }
            }
        }
        List<Object> weather = new ArrayList<>();
        for (Map<String, Object> city : cities()) {
            if (words.contains(str(city, "slug"))) {
                weather.add(weatherModel(city));
            }
        }
        return obj("items", sections, "kisiOlayKurumYer", card, "havaDurumu", weather);
    }

    /** weather.json?country=C&city=<name> (that city first, then the others) or ?city=<Id>. */
    private List<Object> weather(Map<String, String> q) {
        String city = need(q, "city");
        String country = q.get("country");
        if (country != null && !country.equalsIgnoreCase("TR")) {
            throw new ApiError(404, "Ülke bulunamadı: " + country);
        }
        Map<String, Object> found = null;
        for (Map<String, Object> c : cities()) {
            boolean byId = country == null && city.equals(c.get("Id"));
            boolean byName = norm(city).equals(str(c, "slug")) || norm(city).equals(norm(str(c, "Ad")));
            if (found == null && (byId || byName)) {
                found = c;
            }
        }
        if (found == null) {
            throw new ApiError(404, "Şehir bulunamadı: " + city);
        }
        List<Object> answer = new ArrayList<>();
        answer.add(weatherModel(found));
        if (country != null) {
            for (Map<String, Object> c : cities()) {
                if (c != found) {
                    answer.add(weatherModel(c));
                }
            }
        }
        return answer;
    }

    private Map<String, Object> weatherModel(Map<String, Object> city) {
        Calendar day = Calendar.getInstance();
        List<Object> daily = new ArrayList<>();
        StringBuilder html = new StringBuilder("<b>" + city.get("Ad") + "</b>");
        List<Object> days = asList(city.get("days"));
        for (int i = 0; i < days.size(); i++) {
            Map<String, Object> d = asMap(days.get(i));
            String name = i == 0 ? "Bugün" : i == 1 ? "Yarın" : DAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
            daily.add(obj("gun_adi", name, "forecast_id", city.get("forecast_id") + "-" + i, "hava_ikon", d.get("hava_ikon"),
                    "tahmin_tarihi", date(day.getTime(), "dd.MM.yyyy"), "image", img(str(d, "img")),
                    "imageLocal", d.get("hava_ikon"), "phrase", d.get("hava_durumu"), "derece_yuksek", d.get("derece_yuksek"),
                    "derece_alcak", d.get("derece_alcak"), "hava_durumu", d.get("hava_durumu")));
            html.append("<br>").append(name).append(": ").append(d.get("hava_durumu")).append(", en yüksek ")
                    .append(d.get("derece_yuksek")).append("°, en düşük ").append(d.get("derece_alcak")).append("°");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        html.append("<br>Nem: %").append(city.get("nemOrani")).append(", rüzgar: ").append(city.get("ruzgarHizi"))
                .append(" km/s, görüş: ").append(city.get("gorus")).append(" km");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : cities()) {
            list.add(obj("Id", c.get("Id"), "Ad", c.get("Ad"), "Link", base + "web/hava-durumu/" + c.get("slug")));
        }
        return obj("city_name", city.get("Ad"), "id", city.get("Id"), "forecast_id", city.get("forecast_id"),
                "city_code", city.get("city_code"), "gun_adi", "Bugün", "hava_ikon", city.get("hava_ikon"),
                "derece_yuksek", city.get("derece_yuksek"), "derece_alcak", city.get("derece_alcak"),
                "hava_durumu", city.get("hava_durumu"), "tahmin_tarihi", date(new Date(), "dd.MM.yyyy"),
                "resim_ad", city.get("hava_ikon"), "image", img(str(city, "img")), "imageLocal", city.get("hava_ikon"),
                "phrase", city.get("hava_durumu"), "daily", daily, "html", html.toString(),
                "categoryUrl", "hava-durumu/" + city.get("slug"), "sehirler", list, "gorus", city.get("gorus"),
                "ruzgarHizi", city.get("ruzgarHizi"), "nemOrani", city.get("nemOrani"));
    }

    private Map<String, Object> astrologyList() {
        Map<String, Object> astro = file("astrology.json");
        List<Object> signs = new ArrayList<>();
        for (Object o : asList(astro.get("signs"))) {
            signs.add(horoscope(asMap(o)));
        }
        return obj("categoryUrl", astro.get("categoryUrl"), "yazar", astro.get("yazar"), "burclar", signs);
    }

    private Map<String, Object> horoscope(Map<String, Object> sign) {
        return obj("burc", sign.get("burc"), "tarih", sign.get("tarih"), "image", img(str(sign, "img")),
                "url", "app://astroloji/burc-" + sign.get("id"));
    }

    private Map<String, Object> sign(String id) {
        Map<String, Object> astro = file("astrology.json");
        for (Object o : asList(astro.get("signs"))) {
            Map<String, Object> sign = asMap(o);
            if (id.equals(sign.get("id"))) {
                Map<String, Object> templates = asMap(astro.get("templates"));
                Map<String, Object> writer = asMap(astro.get("yazar"));
                Calendar now = Calendar.getInstance();
                Calendar monday = Calendar.getInstance();
                monday.add(Calendar.DAY_OF_MONTH, -((now.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                Calendar sunday = (Calendar) monday.clone();
                sunday.add(Calendar.DAY_OF_MONTH, 6);
                String[] periods = {"gunluk", "haftalik", "aylik", "yillik"};
                String[] dates = {date(now.getTime(), "dd.MM.yyyy"),
                        date(monday.getTime(), "dd.MM.yyyy") + " - " + date(sunday.getTime(), "dd.MM.yyyy"),
                        MONTHS[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR), String.valueOf(now.get(Calendar.YEAR))};
                Map<String, Object> answer = obj("categoryUrl", "astroloji/" + slug(str(sign, "burc")) + "-burcu",
                        "yazar", writer.get("yazar"), "yazar_resim", writer.get("yazar_resim"),
                        "burc_image", img(str(sign, "img")), "burc_tarih", sign.get("tarih"));
                for (int i = 0; i < periods.length; i++) {
                    String text = str(templates, periods[i]).replace("{burc}", str(sign, "burc")).replace("{not}", str(sign, "not"));
                    answer.put(periods[i], obj("yorum", text, "tarih", dates[i]));
                }
                return answer;
            }
        }
        throw new ApiError(404, "Burç bulunamadı: " + id);
    }

    private Map<String, Object> schedule() {
        List<Object> programmes = new ArrayList<>();
        for (Object o : asList(file("schedule.json").get("programmes"))) {
            Map<String, Object> p = asMap(o);
            programmes.add(obj("program_adi", p.get("program_adi"), "baslama_saati", p.get("baslama_saati"),
                    "bitis_saati", p.get("bitis_saati"), "image", img(str(p, "img")), "image_dikey", img(str(p, "img")),
                    "url", base + "stream/canli.m3u8"));
        }
        Map<String, Object> days = new LinkedHashMap<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < 3; i++) {
            days.put(date(day.getTime(), "dd_MM_yyyy"), programmes);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return obj("data", days);
    }

    // ---------------------------------------------------------------- comments and votes

    private Map<String, Object> commentPage(Map<String, String> q) {
        String id = str(content(need(q, "news_id")), "id");
        int page = Math.max(page(q, 1), 1);
        return comments.page(id, page);
    }

    private Map<String, Object> postComment(Map<String, String> form) {
        String id = str(content(need(form, "news_id")), "id");
        String text = need(form, "comment").trim();
        if (text.isEmpty()) {
            throw new ApiError(400, "Yorum boş olamaz");
        }
        return obj("status", "ok", "yorum_id", comments.add(id, text, form.get("parent_id")));
    }

    private Map<String, Object> postVote(Map<String, String> form) {
        String vote = need(form, "vote");
        if (!vote.equals("1") && !vote.equals("0")) {
            throw new ApiError(400, "Geçersiz oy: " + vote);
        }
        Comment c = comments.vote(need(form, "comment_id"), vote.equals("1"));
        return obj("status", "ok", "like", c.like, "dislike", c.dislike);
    }

    /** The second send of the 5-argument ServiceHelper forms (post_url of a detail): checked, not stored. */
    private Map<String, Object> externalPost(Map<String, String> form) {
        String type = need(form, "post_type");
        need(form, "yayin_id");
        if (type.equals("YORUM")) {
            content(need(form, "news_id"));
            need(form, "comment");
        } else if (type.equals("VOTE")) {
            comments.find(need(form, "comment_id"));
            need(form, "vote");
        } else {
            throw new ApiError(400, "Geçersiz post_type: " + type);
        }
        return obj("status", "ok");
    }

    private static final class Comment {
        String id, user, text;
        long time;
        int like, dislike;
        Comment parent;
        final List<Comment> replies = new ArrayList<>();
    }

    private final class Comments {
        private final Map<String, List<Comment>> threads = new HashMap<>();
        private final Map<String, Comment> byId = new HashMap<>();
        private int nextId;

        synchronized void load(Map<String, Object> file) {
            threads.clear();
            byId.clear();
            nextId = 70001;
            long now = System.currentTimeMillis();
            for (Map.Entry<String, Object> e : file.entrySet()) {
                if (e.getKey().startsWith("_")) {
                    continue;
                }
                List<Comment> list = new ArrayList<>();
                for (Object o : asList(e.getValue())) {
                    Map<String, Object> top = asMap(o);
                    Comment c = make(top, null, now);
                    for (Object r : top.containsKey("replies") ? asList(top.get("replies")) : new ArrayList<>()) {
                        c.replies.add(make(asMap(r), c, now));
                    }
                    list.add(c);
                }
                threads.put(e.getKey(), list);
            }
        }

        private Comment make(Map<String, Object> m, Comment parent, long now) {
            Comment c = new Comment();
            c.id = String.valueOf(nextId++);
            c.user = str(m, "user");
            c.text = str(m, "comment");
            c.time = now - 60000L * ago(m);
            c.like = ((Number) m.get("like")).intValue();
            c.dislike = ((Number) m.get("dislike")).intValue();
            c.parent = parent;
            byId.put(c.id, c);
            return c;
        }

        synchronized String add(String newsId, String text, String parentId) {
            Comment parent = parentId == null || parentId.isEmpty() ? null : find(parentId);
            while (parent != null && parent.parent != null) {
                parent = parent.parent;
            }
            List<Comment> list = threads.computeIfAbsent(newsId, k -> new ArrayList<>());
            if (parent != null && !list.contains(parent)) {
                throw new ApiError(400, "Yanıtlanan yorum bu habere ait değil: " + parentId);
            }
            Comment c = new Comment();
            c.id = String.valueOf(nextId++);
            c.user = "Okuyucu";
            c.text = text;
            c.time = System.currentTimeMillis();
            c.parent = parent;
            byId.put(c.id, c);
            if (parent == null) {
                list.add(0, c);
            } else {
                parent.replies.add(c);
            }
            return c.id;
        }

        synchronized Comment vote(String id, boolean like) {
            Comment c = find(id);
            if (like) {
                c.like++;
            } else {
                c.dislike++;
            }
            return c;
        }

        synchronized Comment find(String id) {
            Comment c = byId.get(id);
            if (c == null) {
                throw new ApiError(404, "Yorum bulunamadı: " + id);
            }
            return c;
        }

        synchronized int count(String newsId) {
            int n = 0;
            for (Comment c : threads.getOrDefault(newsId, Collections.<Comment>emptyList())) {
                n += 1 + c.replies.size();
            }
            return n;
        }

        /** The newest threads, each with its replies chained through sub_comment. */
        synchronized List<Object> top(String newsId, int n) {
            List<Object> out = new ArrayList<>();
            List<Comment> list = threads.getOrDefault(newsId, Collections.<Comment>emptyList());
            for (int i = 0; i < Math.min(n, list.size()); i++) {
                out.add(json(list.get(i), 0, true));
            }
            return out;
        }

        /** One page of threads, flat: each thread's comment (replies chained) followed by its replies as depth 1 rows. */
        synchronized Map<String, Object> page(String newsId, int page) {
            List<Comment> list = threads.getOrDefault(newsId, Collections.<Comment>emptyList());
            List<Object> items = new ArrayList<>();
            for (int i = (page - 1) * COMMENT_PAGE; i < Math.min(list.size(), page * COMMENT_PAGE); i++) {
                Comment c = list.get(i);
                items.add(json(c, 0, true));
                for (Comment r : c.replies) {
                    items.add(json(r, 1, false));
                }
            }
            return obj("page", page, "hasPagination", page * COMMENT_PAGE < list.size() ? 1 : 0,
                    "yorum_sayisi", String.valueOf(count(newsId)), "items", items);
        }

        private Map<String, Object> json(Comment c, int depth, boolean chain) {
            Map<String, Object> m = obj("yorum_id", c.id, "comment", c.text, "time", date(new Date(c.time), "yyyy-MM-dd HH:mm:ss"),
                    "user", c.user, "depth", depth, "like", c.like, "dislike", c.dislike);
            if (chain && !c.replies.isEmpty()) {
                Map<String, Object> sub = null;
                for (int i = c.replies.size() - 1; i >= 0; i--) {
                    Map<String, Object> reply = json(c.replies.get(i), 1, false);
                    if (sub != null) {
                        reply.put("sub_comment", sub);
                    }
                    sub = reply;
                }
                m.put("sub_comment", sub);
            }
            return m;
        }
    }

    // ---------------------------------------------------------------- content items

    private List<Map<String, Object>> contents() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : asList(file("content.json").get("items"))) {
            list.add(asMap(o));
        }
        return list;
    }

    private Map<String, Object> content(String id) {
        for (Map<String, Object> c : contents()) {
            if (id.equals(c.get("id"))) {
                return c;
            }
        }
        throw new ApiError(404, "Haber bulunamadı: " + id);
    }

    private boolean isKind(String id, String kind) {
        for (Map<String, Object> c : contents()) {
            if (id.equals(c.get("id"))) {
                return kind.equals(c.get("kind"));
            }
        }
        return false;
    }

    private Map<String, Object> category(Map<String, Object> c) {
        return asMap(asMap(file("content.json").get("categories")).get(str(c, "cat")));
    }

    private Map<String, Object> author(String id) {
        return asMap(asMap(file("content.json").get("authors")).get(id));
    }

    private List<Map<String, Object>> cities() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : asList(file("weather.json").get("cities"))) {
            list.add(asMap(o));
        }
        return list;
    }

    /** A list entry for an id: a content item (NewsItemsModel and its relatives) or an astrology sign (burc-...). */
    private Map<String, Object> item(String id) {
        if (id.startsWith("burc-")) {
            for (Object o : asList(file("astrology.json").get("signs"))) {
                if (id.substring(5).equals(asMap(o).get("id"))) {
                    return horoscope(asMap(o));
                }
            }
        }
        try {
            return listItem(content(id));
        } catch (ApiError e) {
            throw new ApiError(500, "Veri hatası: bilinmeyen içerik " + id);
        }
    }

    private Map<String, Object> listItem(Map<String, Object> c) {
        String id = str(c, "id");
        String image = img(str(c, "img"));
        Map<String, Object> cat = category(c);
        String author = str(c, "author");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("haber_id", id);
        String tip = tip(c);
        if (tip != null) {
            m.put("tip_id", tip);
        }
        m.put("yayin_id", "9" + id);
        m.put("color", cat.get("color"));
        m.put("yayin_tarihi", time(ago(c)));
        m.put("giris_zamani", time(ago(c)));
        m.put("degisiklik_zamani", time(Math.max(0, ago(c) - 5)));
        m.put("haber_baslik", c.get("title"));
        m.put("haber_seo_baslik", slug(str(c, "title")));
        m.put("haber_spot", c.get("spot"));
        m.put("haber_spot_anasayfa", c.get("spot"));
        m.put("title", c.get("title"));
        m.put("yazar_adi", author == null ? "" : author(author).get("name"));
        m.put("url", deepLink(c));
        m.put("httpurl", webUrl(c));
        m.put("shorturl", base + "web/h/" + id);
        m.put("shortUrl", base + "web/h/" + id);
        m.put("manset_baslik_gorunur", true);
        m.put("kategori_id", c.get("cat"));
        m.put("kategori_adi", cat.get("name"));
        m.put("is_advertorial", "advertorial".equals(c.get("kind")));
        m.put("is_web_view_enable", false);
        m.put("okuma_sure", "3");
        m.put("okuma_birim", "dk");
        m.put("okuma_sbirim", "dakika");
        for (String key : new String[]{"mansetPhoto", "mansetResim", "photo_16_9", "photo_1_1", "image", "image1",
                "image2", "image3", "image4", "avatar"}) {
            m.put(key, image);
        }
        for (int i = 1; i <= 10; i++) {
            m.put("mansetResim" + i, image);
        }
        m.put("name", cat.get("name"));
        if ("video".equals(c.get("kind"))) {
            m.put("video_id", id);
            m.put("video_kategori_id", "video");
        }
        return m;
    }

    private static String tip(Map<String, Object> c) {
        switch (str(c, "kind")) {
            case "news":
                return "4";
            case "column":
                return "2";
            case "newmedia":
                return "13";
            case "advertorial":
                return "10";
            case "photonews":
                return "9";
            default:
                return null;
        }
    }

    /** app://<type>/<id>; videos add the URL-encoded stream URL, advertorials link to their web page. */
    private String deepLink(Map<String, Object> c) {
        String id = str(c, "id");
        switch (str(c, "kind")) {
            case "photonews":
                return "app://photonews/" + id;
            case "gallery":
                return "app://gallery/" + id;
            case "video":
                try {
                    return "app://video/" + id + "/" + URLEncoder.encode(base + "stream/" + id + ".mp4", "UTF-8");
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            case "advertorial":
                return webUrl(c);
            default:
                return "app://news/" + id;
        }
    }

    private String webUrl(Map<String, Object> c) {
        return base + "web/" + str(category(c), "slug") + "/" + slug(str(c, "title")) + "-" + c.get("id");
    }

    /** PaginationModel entries ({id, type}) for the news and photonews items found anywhere in a tree. */
    private static List<Object> idList(Object tree) {
        Set<String> seen = new LinkedHashSet<>();
        List<Object> out = new ArrayList<>();
        collectIds(tree, seen, out);
        return out;
    }

    private static void collectIds(Object tree, Set<String> seen, List<Object> out) {
        if (tree instanceof Map) {
            Map<String, Object> m = asMap(tree);
            Object url = m.get("url");
            if (m.get("haber_id") != null && url instanceof String) {
                String[] parts = ((String) url).split("/");
                if (parts.length > 3 && parts[0].equals("app:") && (parts[2].equals("news") || parts[2].equals("photonews"))
                        && seen.add(parts[3])) {
                    out.add(obj("id", parts[3], "type", parts[2]));
                }
            }
            for (Object v : m.values()) {
                collectIds(v, seen, out);
            }
        } else if (tree instanceof List) {
            for (Object v : asList(tree)) {
                collectIds(v, seen, out);
            }
        }
    }

    /** A copy of a data tree in which the strings of every "items" list become list entries (objects with ref: that entry with the other keys laid over it). */
    private Object expand(Object value, boolean inItems) {
        if (value instanceof Map) {
            Map<String, Object> m = asMap(value);
            if (inItems && m.containsKey("ref")) {
                Map<String, Object> entry = item(str(m, "ref"));
                for (Map.Entry<String, Object> e : m.entrySet()) {
                    if (!e.getKey().equals("ref")) {
                        entry.put(e.getKey(), expand(e.getValue(), false));
                    }
                }
                return entry;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : m.entrySet()) {
                out.put(e.getKey(), expand(e.getValue(), e.getKey().equals("items")));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : asList(value)) {
                out.add(inItems && o instanceof String ? item((String) o) : expand(o, inItems));
            }
            return out;
        }
        return value;
    }

    // ---------------------------------------------------------------- files, streams, pages

    private Map<String, Object> file(String name) {
        Map<String, Object> tree = asMap(data.get(name));
        if (tree == null) {
            throw new ApiError(500, "Veri dosyası yok: " + name);
        }
        return tree;
    }

    /** A data file as it is written, without its _about note. */
    private Map<String, Object> raw(String name) {
        Map<String, Object> copy = new LinkedHashMap<>(file(name));
        copy.remove("_about");
        return copy;
    }

    private void stream(HttpExchange ex, String name) {
        Matcher segment = Pattern.compile("(canli|radyo)-\\d+\\.ts").matcher(name);
        if (name.equals("canli.m3u8") || name.equals("radyo.m3u8")) {
            String stem = name.substring(0, name.length() - 5);
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:6.0,\n" + stem + "-0.ts\n#EXTINF:6.0,\n" + stem + "-1.ts\n";
            send(ex, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else if (segment.matches()) {
            byte[] packet = new byte[188];
            Arrays.fill(packet, (byte) 0xFF);
            packet[0] = 0x47;
            packet[1] = 0x1F;
            packet[3] = 0x10;
            send(ex, 200, "video/mp2t", packet);
        } else if (name.endsWith(".mp4") && isKind(name.substring(0, name.length() - 4), "video")) {
            byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            send(ex, 200, "video/mp4", ftyp);
        } else {
            throw new ApiError(404, "Yayın bulunamadı: " + name);
        }
    }

    /** The site's plain web pages that the data links to (article pages, web-view items, finance pages...). */
    private String webPage(String path) {
        String title = path;
        String text = "Bu sayfa haber sitesinin yerine geçen deneme sunucusunun sayfasıdır.";
        Matcher m = Pattern.compile("(?:.*-|h/)(\\d{4})$").matcher(path);
        if (m.find()) {
            try {
                Map<String, Object> c = content(m.group(1));
                title = str(c, "title");
                text = str(c, "spot");
            } catch (ApiError e) {
                // not an article page: keep the path as its title
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1><p>" + html(text) + "</p></body></html>";
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (IOException e) {
            // the client went away; nothing to answer
        }
    }

    private void sendJson(HttpExchange ex, int status, Object tree) {
        send(ex, status, "application/json; charset=utf-8", Json.write(tree).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> post(HttpExchange ex, Map<String, String> q) {
        if (!ex.getRequestMethod().equals("POST")) {
            throw new ApiError(405, "Bu adres yalnızca POST kabul eder");
        }
        return form(ex, q);
    }

    /** Form-encoded body fields, then the query's. */
    private static Map<String, String> form(HttpExchange ex, Map<String, String> q) {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            Map<String, String> fields = query(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (Map.Entry<String, String> e : q.entrySet()) {
                fields.putIfAbsent(e.getKey(), e.getValue());
            }
            return fields;
        } catch (IOException e) {
            throw new ApiError(400, "İstek okunamadı");
        }
    }

    /** Query fields; a "page" value with a keyword stuck to it ("&page=2country=TR", from the array/string builders) is split. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = decode(eq < 0 ? part : part.substring(0, eq));
            String value = eq < 0 ? "" : part.substring(eq + 1);
            Matcher m = PAGE_AND_KEYWORD.matcher(value);
            if (key.equals("page") && m.matches()) {
                q.putIfAbsent("page", m.group(1));
                q.putIfAbsent(decode(m.group(2)), decode(m.group(3)));
            } else {
                q.putIfAbsent(key, decode(value));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String need(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "Eksik parametre: " + key);
        }
        return value;
    }

    private static int page(Map<String, String> q, int fallback) {
        String value = q.get("page");
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            int page = Integer.parseInt(value);
            if (page >= 0) {
                return page;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(400, "Geçersiz sayfa: " + value);
    }

    // ---------------------------------------------------------------- small helpers

    private String img(String colour) {
        return base + "img/" + colour + ".png";
    }

    private static int ago(Map<String, Object> m) {
        Object ago = m.get("ago");
        return ago == null ? 60 : ((Number) ago).intValue();
    }

    private static String time(int minutesAgo) {
        return date(new Date(System.currentTimeMillis() - 60000L * minutesAgo), "yyyy-MM-dd HH:mm:ss");
    }

    private static String date(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    /** Lower case with the Turkish letters folded to ASCII ("İstanbul" -> "istanbul"). */
    private static String norm(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            int i = "İIıŞşĞğÜüÖöÇçÂâÎîÛû".indexOf(ch);
            b.append(i < 0 ? Character.toLowerCase(ch) : "iiissgguuoouccaaiiuu".charAt(i));
        }
        return b.toString();
    }

    private static String slug(String s) {
        return norm(s).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : v.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        return (List<Object>) o;
    }

    private static List<String> strings(Object list) {
        List<String> out = new ArrayList<>();
        for (Object o : asList(list)) {
            out.add((String) o);
        }
        return out;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** A solid-colour RGB PNG. */
    private static byte[] png(int rgb, int width, int height) {
        byte[] row = new byte[1 + 3 * width];
        for (int x = 0; x < width; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        int n = body.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(name, 0, 4);
        out.write(body, 0, n);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A small JSON reader and writer: objects become LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.space();
            if (p.i != text.length()) {
                throw p.error("unexpected text");
            }
            return value;
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            char ch = s.charAt(i);
            if (ch == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (peek('}')) {
                    return m;
                }
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    m.put(key, value());
                    space();
                } while (peek(','));
                expect('}');
                return m;
            }
            if (ch == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (ch == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            try {
                if (number.matches("-?\\d+")) {
                    return Long.valueOf(number);
                }
                return Double.valueOf(number);
            } catch (NumberFormatException e) {
                throw error("bad value");
            }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw error("unterminated string");
                }
                char ch = s.charAt(i++);
                if (ch == '"') {
                    return b.toString();
                }
                if (ch != '\\') {
                    b.append(ch);
                    continue;
                }
                char esc = s.charAt(i++);
                switch (esc) {
                    case 'n':
                        b.append('\n');
                        break;
                    case 't':
                        b.append('\t');
                        break;
                    case 'r':
                        b.append('\r');
                        break;
                    case 'b':
                        b.append('\b');
                        break;
                    case 'f':
                        b.append('\f');
                        break;
                    case 'u':
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default:
                        b.append(esc);
                }
            }
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean peek(char ch) {
            if (i < s.length() && s.charAt(i) == ch) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char ch) {
            if (!peek(ch)) {
                throw error("expected '" + ch + "'");
            }
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(value, b);
            return b.toString();
        }

        private static void write(Object value, StringBuilder b) {
            if (value == null || value instanceof Boolean || value instanceof Number) {
                b.append(value);
            } else if (value instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : asMap(value).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    quote(e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (value instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : asList(value)) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else {
                quote(value.toString(), b);
            }
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (char ch : s.toCharArray()) {
                if (ch == '"' || ch == '\\') {
                    b.append('\\').append(ch);
                } else if (ch == '\n') {
                    b.append("\\n");
                } else if (ch < 0x20) {
                    b.append(String.format("\\u%04x", (int) ch));
                } else {
                    b.append(ch);
                }
            }
            b.append('"');
        }
    }
}
