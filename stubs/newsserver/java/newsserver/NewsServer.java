package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the app's news server: answers the hosts api.newsfeed.example,
 * api.newsapp.example (config over https), static.newsfeed.example (placeholder images, videos,
 * pages) and api.openweathermap.org (the weather forecast, over https, from Forecast), routing by
 * path whatever the host. The app's URLs stay as written: start() points the
 * JVM's proxy settings at two okhttp MockWebServers on 127.0.0.1, one taking plain proxy requests
 * (absolute URIs) and one taking CONNECT and then TLS on a certificate made here, which the run
 * trusts through javax.net.ssl.trustStore. Every answer is computed from NewsData / Lottery and
 * the request's parameters; db24h is ignored.
 */
public final class NewsServer {

    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final String TRUST_PASSWORD = "newsserver";
    private static final String API_FEED = "/newsfeed/api/v1.0";
    private static final String API_APP = "/newsapp/api/v1.0";
    private static final List<String> TLS_HOSTS = Arrays.asList("api.newsapp.example", "*.newsapp.example",
            "api.newsfeed.example", "*.newsfeed.example", "api.newsreader.example", "*.newsreader.example", "api.openweathermap.org", "localhost");

    private final NewsData data;
    private final Lottery lottery;
    private final Forecast forecast;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private NewsServer(NewsData data, Forecast forecast) {
        this.data = data;
        this.lottery = new Lottery(data.texts.lottery);
        this.forecast = forecast;
    }

    /**
     * Starts the server (once per JVM: a later call, also from another Robolectric sandbox, does
     * nothing) and sets http.proxyHost/Port, https.proxyHost/Port, clears http.nonProxyHosts, and
     * sets javax.net.ssl.trustStore/-Type/-Password to a trust store holding its CA. Call it before
     * the app builds its HTTP client (AndroidNetworking.initialize in Application.onCreate), e.g. in
     * a test's @BeforeClass: a client built earlier does not trust the CA. Data files are read
     * relative to the working directory, which must be the module directory. The server's threads
     * are not daemons: a main that uses it ends with System.exit.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("newsserver.ports") != null) return;
        MOCK_LOG.setLevel(Level.WARNING);
        long now = System.currentTimeMillis();
        File moduleDir = new File(System.getProperty("user.dir"));
        final NewsServer server = new NewsServer(new NewsData(moduleDir, now - now % 60000),
                new Forecast(new File(moduleDir, "stubs/newsserver/data/weather.json")));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");

        MockWebServer plain = new MockWebServer();
        plain.setProtocolNegotiationEnabled(false);
        plain.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.answer(request);
            }
        });
        plain.start(loopback, 0);

        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("News stand-in CA").build();
        HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(ca).commonName(TLS_HOSTS.get(0));
        for (String host : TLS_HOSTS) leaf.addSubjectAlternativeName(host);
        HandshakeCertificates certificates = new HandshakeCertificates.Builder()
                .heldCertificate(leaf.build(), ca.certificate()).build();
        MockWebServer tunnel = new MockWebServer();
        tunnel.setProtocolNegotiationEnabled(false);
        tunnel.useHttps(certificates.sslSocketFactory(), true);
        tunnel.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getMethod().equals("CONNECT") ? peek() : server.answer(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().clearHeaders().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        tunnel.start(loopback, 0);

        File trustStore = File.createTempFile("newsserver-ca", ".p12");
        trustStore.deleteOnExit();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("newsserver-ca", ca.certificate());
        try (OutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, TRUST_PASSWORD.toCharArray());
        }
        File pem = new File(trustStore.getPath().replace(".p12", ".pem"));
        pem.deleteOnExit();
        Files.write(pem.toPath(), ca.certificatePem().getBytes(StandardCharsets.US_ASCII));

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        System.clearProperty("http.nonProxyHosts");
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        System.setProperty("newsserver.ports", plain.getPort() + "," + tunnel.getPort());
        System.setProperty("newsserver.caPem", pem.getPath());

        // One https request through the new settings. Besides checking them, it initialises the
        // JDK's TLS classes now: under Robolectric they fail to initialise once Conscrypt has been
        // put first among the security providers (as each test does), and the server side of the
        // tunnel may be the JDK's if the server was started before that (e.g. in @BeforeClass).
        OkHttpClient check = new OkHttpClient();
        try (Response response = check.newCall(new Request.Builder()
                .url("https://api.newsapp.example/config/app.json").build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("news stand-in self-check: " + response);
        }
        check.connectionPool().evictAll();
    }

    /** The headers ("name: value" lines) of the last request for the path, or null if none came. */
    public static String lastRequestHeaders(String path) {
        return System.getProperty("newsserver.headers " + path);
    }

    /** Runs the server on its own until killed, logging each request. */
    public static void main(String[] args) throws Exception {
        start();
        MOCK_LOG.setLevel(Level.INFO);
        System.out.println("News stand-in server running.");
        System.out.println("  http proxy:  127.0.0.1:" + System.getProperty("http.proxyPort"));
        System.out.println("  https proxy: 127.0.0.1:" + System.getProperty("https.proxyPort") + " (CONNECT, TLS)");
        System.out.println("  CA: " + System.getProperty("newsserver.caPem") + ", trust store "
                + System.getProperty("javax.net.ssl.trustStore") + " (PKCS12, password " + TRUST_PASSWORD + ")");
        System.out.println("  e.g. curl -x 127.0.0.1:" + System.getProperty("http.proxyPort")
                + " 'http://api.newsfeed.example" + API_FEED + "/articlev2?source=666666&topic=666666&length=20&last=-1'");
        System.out.println("       curl -x 127.0.0.1:" + System.getProperty("https.proxyPort") + " --cacert "
                + System.getProperty("newsserver.caPem") + " https://api.newsapp.example/config/app.json");
        Thread.currentThread().join();
    }

    private MockResponse answer(RecordedRequest request) {
        try {
            String target = request.getRequestLine().split(" ")[1];
            HttpUrl url = target.startsWith("/")
                    ? HttpUrl.parse((request.getHandshake() != null ? "https://" : "http://") + request.getHeader("Host") + target)
                    : HttpUrl.parse(target);
            String path = url.encodedPath();
            // Test hook: while the system property newsserver.failing holds a path prefix, requests
            // under it get 503, as from a server that is down.
            String failing = System.getProperty("newsserver.failing");
            if (failing != null && path.startsWith(failing)) return error(503, "Máy chủ tạm ngừng");
            // Test hook: the headers of the last request for each path, in the system properties
            // so that a test in any Robolectric sandbox can read them (lastRequestHeaders).
            System.setProperty("newsserver.headers " + path, request.getHeaders().toString());
            if (path.startsWith(API_FEED + "/")) return api(path.substring(API_FEED.length()), url);
            if (path.startsWith(API_APP + "/")) return api(path.substring(API_APP.length()), url);
            if (path.equals("/config/app.json")) return envelope(JsonParser.parseString(data.configJson));
            if (path.equals("/data/2.5/forecast")) {
                Map<String, Object> answer = forecast.forecast(url.queryParameter("q"), System.currentTimeMillis());
                return answer == null ? error(404, "Không tìm thấy thành phố") : json(gson.toJson(answer));
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/img/")) return image(path.split("/")[2], name);
            if (path.startsWith("/video/src/")) {
                return text("text/plain", NewsData.STATIC + "/video/" + name + ".mp4");
            }
            if (path.startsWith("/video/")) {
                // the 24-byte "ftyp" box that opens an MP4 file
                byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
                        'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
                return new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new okio.Buffer().write(mp4));
            }
            if (path.startsWith("/page/")) return page(name.replace(".html", ""));
            return error(404, "Không có " + path);
        } catch (Exception e) {
            return error(500, String.valueOf(e));
        }
    }

    private MockResponse api(String path, HttpUrl url) {
        long last = longParam(url, "last", -1);
        switch (path) {
            case "/articlev2": {
                int source = (int) longParam(url, "source", NewsData.ALL);
                int topic = (int) longParam(url, "topic", NewsData.ALL);
                return articles(last, (int) longParam(url, "length", 20), a -> NewsData.matches(a, source, topic));
            }
            case "/articlev2/personal": {
                String[] sources = url.queryParameter("sources").split(",");
                String[] topics = url.queryParameter("topics").split(",");
                return articles(last, (int) longParam(url, "length", 20), a -> {
                    for (int i = 0; i < sources.length && i < topics.length; i++) {
                        if (NewsData.matches(a, Integer.parseInt(sources[i].trim()), Integer.parseInt(topics[i].trim()))) {
                            return true;
                        }
                    }
                    return false;
                });
            }
            case "/articles/info": {
                NewsData.Article a = data.byId.get(url.queryParameter("articleId"));
                return a == null ? error(404, "Không tìm thấy bài viết") : envelope(a);
            }
            case "/articles/relative":
            case "/articles/relative_video": {
                String id = url.queryParameter("articleId");
                NewsData.Article of = data.byId.get(id);
                int topicId = (int) longParam(url, "topicId", 0);
                Predicate<NewsData.Article> same;
                if (path.endsWith("_video")) {
                    same = a -> topicId > 0 ? a.sub_video == topicId : a.sub_video > 0;
                } else if (of != null) {
                    same = a -> a.sub_video == 0 && a.source == of.source && a.topic == of.topic;
                } else {
                    same = a -> a.sub_video == 0 && (topicId <= 0 || a.topic == topicId);
                }
                return articles(last, 10, a -> !a.articleId.equals(id) && same.test(a));
            }
            case "/articles/getAllPush":
                return articles(last, (int) longParam(url, "length", 50), data::isPush);
            case "/articles/mostread":
                return articles(last, (int) longParam(url, "length", 20), NewsData::mostRead);
            case "/articles/mostlike":
                return articles(last, (int) longParam(url, "length", 20), data::mostLiked);
            case "/articles/like": {
                NewsData.Article a = data.byId.get(url.queryParameter("articleId"));
                if (a == null) return error(404, "Không tìm thấy bài viết");
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("articleId", a.articleId);
                like.put("like", data.like(a));
                return envelope(like);
            }
            case "/admin/events": {
                List<Object> events = new ArrayList<>();
                for (NewsData.Event e : data.texts.events) events.add(data.datum(e, 3));
                return envelope(events);
            }
            case "/admin/eventinfo": {
                NewsData.Event e = data.event((int) longParam(url, "eventId", -1));
                return e == null ? error(404, "Không có sự kiện") : envelope(data.datum(e, e.count));
            }
            case "/website/videocat": {
                List<Object> topics = new ArrayList<>();
                for (NewsData.VideoCategory v : data.texts.videoCategories) {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", v.id);
                    category.put("name", v.name);
                    topics.add(category);
                }
                return envelope(Collections.singletonMap("topic", topics));
            }
            case "/kqxs": {
                String day = url.queryParameter("day");
                return envelope(Collections.singletonMap("kqxsLists",
                        lottery.results(day == null ? "" : day, System.currentTimeMillis())));
            }
            case "/kqxs/live":
                return envelope(Collections.singletonMap("kqxsLists",
                        Collections.singletonList(lottery.live(System.currentTimeMillis()))));
            default:
                return error(404, "Không có API " + path);
        }
    }

    /** model.ArticleData: a page of articles and the pubdate of its last one (-1 when empty). */
    private MockResponse articles(long last, int length, Predicate<NewsData.Article> filter) {
        List<NewsData.Article> list = data.page(last, length, filter);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("articles", list);
        page.put("last", list.isEmpty() ? -1 : list.get(list.size() - 1).pubdate);
        return envelope(page);
    }

    private static long longParam(HttpUrl url, String name, long fallback) {
        String value = url.queryParameter(name);
        return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
    }

    private MockResponse envelope(Object payload) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("data", payload);
        return json(gson.toJson(body));
    }

    private MockResponse error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return json(gson.toJson(body)).setResponseCode(code);
    }

    private static MockResponse json(String body) {
        return text("application/json", body);
    }

    private static MockResponse text(String type, String body) {
        return new MockResponse().setHeader("Content-Type", type + "; charset=utf-8").setBody(body);
    }

    /** The original page of an article (article url), or a plain page for any other name. */
    private MockResponse page(String id) {
        NewsData.Article a = data.byId.get(id);
        String title = a == null ? id : NewsData.esc(a.title);
        return text("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + (a == null ? "" : a.content) + "</body></html>");
    }

    /** A solid PNG whose size follows the kind (icon, thumb, photo, cover) and colour the name. */
    private static MockResponse image(String kind, String name) throws IOException {
        int w = 320, h = 180;
        if (kind.equals("icon")) {
            w = 96;
            h = 96;
        } else if (kind.equals("photo")) {
            w = 640;
            h = 360;
        } else if (kind.equals("cover")) {
            w = 600;
            h = 300;
        }
        int hash = name.replaceAll("\\.[a-z]+$", "").hashCode();
        int[] rgb = {64 + (hash & 0x7f), 64 + (hash >> 8 & 0x7f), 64 + (hash >> 16 & 0x7f)};
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            for (int c = 0; c < 3; c++) row[1 + 3 * x + c] = (byte) rgb[c];
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
        okio.Buffer png = new okio.Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private static void chunk(okio.Buffer png, String type, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        png.writeInt(body.length).writeUtf8(type).write(body).writeInt((int) crc.getValue());
    }
}
