package newsserver;

import com.google.gson.Gson;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The stand-in news server's articles, events and like counts. Sites and categories are read from
 * the app's Remote Config defaults (key all_website); every article is made from
 * stubs/newsserver/data/news.json by a fixed rule, so ids and texts are the same on every run and
 * only the dates follow the clock.
 *
 * Rule: each (site, category) of a site (category 666666 left out) is a stream; article n of
 * stream k (n = 0 is the newest) has id "a-SITE-CAT-n" and pubdate start - (n * streams + k) * 3
 * minutes. Video category v (index i) has videos "v-V-n" dated start - ((n * videoCats + i) * 12 + 1)
 * minutes, owned in turn by the sites that have the video category's topic. So all pubdates differ.
 * An article's share link (docbao24h) is SHARE + slug of its title + "-" + (source * 14 + 5) + "-" +
 * (topic * 5 + 2): SplashActivity makes of it the id "source:topic:MD5(TEAMKEY + slug)", which
 * byId also maps to the article.
 */
final class NewsData {

    static final int ALL = 666666;
    static final int VIDEO_SITE = 222222;
    static final String STATIC = "http://static.newsfeed.example";
    static final String SHARE = "https://docbao24h.example/tin/";
    /** SplashActivity's placeholder, as it stands. */
    private static final String TEAMKEY = "TEAM_KEY_PLACEHOLDER";
    private static final long MINUTE = 60 * 1000L;

    /** One article as the app reads it (JSON keys = field names). */
    static final class Article implements Cloneable {
        String articleId;
        int topic;
        int source;
        String title;
        String desc;
        String thumb;
        long pubdate;
        String content;
        String url;
        String docbao24h;
        boolean icoVid;
        int sub_video;
        int type;
        String isLive;

        /** The copy sent in lists: some articles come without their body, as real feeds do. */
        transient boolean bodyInLists = true;

        Article listCopy() {
            if (bodyInLists) return this;
            try {
                Article a = (Article) clone();
                a.content = "";
                return a;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static final class Category {
        int id;
        String name;
    }

    static final class Site {
        int id;
        String name;
        String iconUrl;
        List<Category> categories;
    }

    static final class Websites {
        List<Site> websites;
    }

    /** A video category (website/videocat sends id and name) and the news category of its videos. */
    static final class VideoCategory {
        int id;
        String name;
        int topic;
    }

    static final class Event {
        int id;
        String name;
        int topic;
        int count;
    }

    /** news.json */
    static final class Texts {
        int perCategory;
        int videosPerCategory;
        int emptyContentEvery;
        int pushEvery;
        int pushBelow;
        Map<String, String> isLive;
        Map<String, List<List<String>>> titles;
        List<String> leads;
        List<String> paragraphs;
        List<String> subheads;
        List<String> boxes;
        List<String> captions;
        List<VideoCategory> videoCategories;
        List<Event> events;
        Lottery.Texts lottery;
    }

    final Texts texts;
    final List<Site> sites = new ArrayList<>();
    /** Every article, newest first. */
    final List<Article> articles = new ArrayList<>();
    /** Every article by its id and by the id SplashActivity makes of its share link. */
    final Map<String, Article> byId = new HashMap<>();
    /** data/app-config.json: model.config.Data of config/app.json. */
    final String configJson;
    private final Map<String, AtomicInteger> likes = new ConcurrentHashMap<>();

    NewsData(File moduleDir, long start) throws Exception {
        Gson gson = new Gson();
        File data = new File(moduleDir, "stubs/newsserver/data");
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(data, "news.json").toPath()), StandardCharsets.UTF_8)) {
            texts = gson.fromJson(r, Texts.class);
        }
        configJson = new String(Files.readAllBytes(new File(data, "app-config.json").toPath()), StandardCharsets.UTF_8);
        Websites websites = gson.fromJson(remoteConfigValue(
                new File(moduleDir, "src/main/res/xml/remote_config_defaults.xml"), "all_website"), Websites.class);
        for (Site s : websites.websites) {
            if (s.id != ALL) sites.add(s);
        }
        makeArticles(start);
    }

    /** The text of the entry with this key in a Remote Config defaults XML file. */
    static String remoteConfigValue(File xml, String key) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
        NodeList entries = doc.getElementsByTagName("entry");
        for (int i = 0; i < entries.getLength(); i++) {
            Element e = (Element) entries.item(i);
            if (key.equals(e.getElementsByTagName("key").item(0).getTextContent().trim())) {
                return e.getElementsByTagName("value").item(0).getTextContent();
            }
        }
        throw new IllegalStateException("no " + key + " in " + xml);
    }

    Site site(int id) {
        for (Site s : sites) if (s.id == id) return s;
        return null;
    }

    private void makeArticles(long start) throws Exception {
        int streams = 0;
        for (Site s : sites) for (Category c : s.categories) if (c.id != ALL) streams++;
        int k = 0;
        for (Site s : sites) {
            for (Category c : s.categories) {
                if (c.id == ALL) continue;
                for (int n = 0; n < texts.perCategory; n++) {
                    Article a = base("a-" + s.id + "-" + c.id + "-" + n, s, c.id, n,
                            start - (long) (n * streams + k) * 3 * MINUTE);
                    a.title = title(c.id, s.id, n, 0);
                    a.content = body(a, s, n);
                    a.bodyInLists = n % texts.emptyContentEvery != texts.emptyContentEvery - 1;
                    add(a);
                }
                k++;
            }
        }
        List<VideoCategory> videoCategories = texts.videoCategories;
        for (int i = 0; i < videoCategories.size(); i++) {
            VideoCategory v = videoCategories.get(i);
            List<Site> owners = new ArrayList<>();
            for (Site s : sites) for (Category c : s.categories) if (c.id == v.topic) owners.add(s);
            for (int n = 0; n < texts.videosPerCategory; n++) {
                Site s = owners.get(n % owners.size());
                Article a = base("v-" + v.id + "-" + n, s, v.topic, n,
                        start - ((long) (n * videoCategories.size() + i) * 12 + 1) * MINUTE);
                a.title = "Video: " + title(v.topic, s.id, n, 3);
                a.icoVid = true;
                a.sub_video = v.id;
                String video = n % 2 == 0
                        ? "db24h_src=\"" + STATIC + "/video/" + a.articleId + ".mp4\""
                        : "db24h_api=\"" + STATIC + "/video/src/" + a.articleId + "\"";
                a.content = "<p>" + esc(a.desc) + "</p>\n<video id=\"db247_vid1\" " + video + "></video>\n<em>"
                        + esc(a.title) + "</em>\n<p>" + esc(pick(texts.paragraphs, n)) + "</p>\n<b>Theo "
                        + esc(s.name) + "</b>";
                add(a);
            }
        }
        Collections.sort(articles, (x, y) -> Long.compare(y.pubdate, x.pubdate));
    }

    private Article base(String id, Site s, int topic, int n, long pubdate) {
        Article a = new Article();
        a.articleId = id;
        a.source = s.id;
        a.topic = topic;
        a.type = topic;
        a.pubdate = pubdate;
        a.desc = pick(texts.leads, n + s.id + topic);
        a.thumb = STATIC + "/img/thumb/" + id + ".png";
        a.url = STATIC + "/page/" + id + ".html";
        a.isLive = texts.isLive.get(id);
        return a;
    }

    private void add(Article a) throws Exception {
        articles.add(a);
        byId.put(a.articleId, a);
        String slug = Normalizer.normalize(a.title.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        a.docbao24h = SHARE + slug + "-" + (a.source * 14 + 5) + "-" + (a.topic * 5 + 2);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((TEAMKEY + slug).getBytes(StandardCharsets.UTF_8));
        byId.put(a.source + ":" + a.topic + ":" + String.format("%032x", new BigInteger(1, md5)), a);
    }

    /** Subject and predicate of the category: n -> (n % subjects, n / subjects) is one-to-one. */
    private String title(int topic, int site, int n, int shift) {
        List<List<String>> t = texts.titles.get(String.valueOf(topic));
        List<String> subjects = t.get(0);
        return pick(subjects, n + site + shift) + " " + pick(t.get(1), n / subjects.size() + site + shift);
    }

    private String body(Article a, Site s, int n) {
        String photo = STATIC + "/img/photo/" + a.articleId;
        StringBuilder b = new StringBuilder();
        b.append("<p>").append(esc(a.desc)).append("</p>\n");
        b.append("<p>").append(esc(pick(texts.paragraphs, n))).append("</p>\n");
        b.append("<img src=\"").append(photo).append("-1.png?src_origin=").append(photo).append("-1-goc.png\">\n");
        b.append("<em>").append(esc(pick(texts.captions, n).replace("{site}", s.name))).append("</em>\n");
        b.append("<p>").append(esc(pick(texts.paragraphs, n + 1))).append("</p>\n");
        b.append("<strong>").append(esc(pick(texts.subheads, n))).append("</strong>\n");
        b.append("<p>").append(esc(pick(texts.paragraphs, n + 2))).append("</p>\n");
        b.append("<p>").append(esc(pick(texts.paragraphs, n + 3))).append("</p>\n");
        b.append("<tn>").append(esc(pick(texts.boxes, n))).append("</tn>\n");
        b.append("<p>").append(esc(pick(texts.paragraphs, n + 4))).append("</p>\n");
        b.append("<img src=\"").append(photo).append("-2.png\">\n");
        b.append("<em>").append(esc(pick(texts.captions, n + 1).replace("{site}", s.name))).append("</em>\n");
        b.append("<p>").append(esc(pick(texts.paragraphs, n + 5))).append("</p>\n");
        b.append("<b>Theo ").append(esc(s.name)).append("</b>");
        return b.toString();
    }

    private static String pick(List<String> list, int i) {
        return list.get(i % list.size());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Filter for one (source, topic) pair of articlev2: 666666 and 222222 are the aggregates. */
    static boolean matches(Article a, int source, int topic) {
        if (source == VIDEO_SITE) return a.sub_video > 0 && (topic == ALL || a.sub_video == topic);
        return (source == ALL || a.source == source) && (topic == ALL || a.topic == topic);
    }

    /** Articles older than last (-1 = from the newest) that pass the filter, at most length. */
    List<Article> page(long last, int length, Predicate<Article> filter) {
        List<Article> out = new ArrayList<>();
        for (Article a : articles) {
            if (out.size() >= length) break;
            if (last != -1 && a.pubdate >= last) continue;
            if (filter.test(a)) out.add(a.listCopy());
        }
        return out;
    }

    boolean isPush(Article a) {
        int n = Integer.parseInt(a.articleId.substring(a.articleId.lastIndexOf('-') + 1));
        return a.articleId.startsWith("a-") && n < texts.pushBelow && n % texts.pushEvery == 0;
    }

    /** A fixed read count per article; the most-read list is the top quarter. */
    static boolean mostRead(Article a) {
        return (a.articleId.hashCode() & 0x7fffffff) % 100 >= 75;
    }

    int likes(Article a) {
        AtomicInteger extra = likes.get(a.articleId);
        return (a.articleId.hashCode() & 0x7fffffff) % 200 + (extra == null ? 0 : extra.get());
    }

    int like(Article a) {
        likes.computeIfAbsent(a.articleId, id -> new AtomicInteger()).incrementAndGet();
        return likes(a);
    }

    /** The most-liked list: articles with at least 150 likes. */
    boolean mostLiked(Article a) {
        return likes(a) >= 150;
    }

    Event event(int id) {
        for (Event e : texts.events) if (e.id == id) return e;
        return null;
    }

    /** An event as model.Datum: its articles are the newest of its category over every site. */
    Map<String, Object> datum(Event e, int articleCount) {
        List<Article> list = page(-1, Math.min(articleCount, e.count), a -> a.topic == e.topic && a.sub_video == 0);
        List<String> ids = new ArrayList<>();
        for (Article a : page(-1, e.count, a -> a.topic == e.topic && a.sub_video == 0)) ids.add(a.articleId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("eventId", e.id);
        d.put("eventName", e.name);
        d.put("urlImage", STATIC + "/img/cover/event-" + e.id + ".png");
        d.put("listArticles", ids);
        d.put("contentArticle", list);
        return d;
    }
}
