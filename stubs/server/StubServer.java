// Stands in for the app's remote back ends, which cannot be reached here: the REST API of
// ApiHelper/DwnldApi (/api/v10/...), the analytics API of Urls (/api/v7/p/{id}/analytics and
// article_titles), the invite form of ApiHelper.requestInvite and the Keen IO query API.
// Run: java stubs/server/StubServer.java <port> <seedDir> <stateDir>
// Every <name>.json of seedDir is loaded at start, then <name>.json of stateDir (written when
// something was posted) replaces it. "{base}" in an answer becomes http://<Host header>. Seed
// events carry "hours_ago", turned into keen.timestamp at load.
// A plain socket server, not com.sun.net.httpserver: that one answers 400 to request lines holding
// the raw JSON ("filters=[{"...}]") that Urls puts unencoded into Keen IO query URLs.

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.regex.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class StubServer {

    static final Map<String, Object> docs = new HashMap<>();
    static Path stateDir;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        stateDir = Paths.get(args[2]);
        Files.createDirectories(stateDir.resolve("uploads"));
        for (Path dir : new Path[]{Paths.get(args[1]), stateDir}) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
                for (Path f : files) docs.put(f.getFileName().toString().replace(".json", ""), Json.parse(Files.readString(f)));
            }
        }
        for (Object events : map("events").values()) {
            for (Map<String, Object> e : (List<Map<String, Object>>) events) {
                Object hours = e.remove("hours_ago");
                if (hours != null) e.put("keen", obj("timestamp", iso(Instant.now().minus(((Number) hours).longValue(), ChronoUnit.HOURS))));
            }
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("StubServer on 127.0.0.1:" + args[0]);
        while (true) {
            Socket s = server.accept();
            new Thread(() -> serve(s)).start();
        }
    }

    // ---------- HTTP ----------

    static class Req {
        String method, path, base, body;
        Map<String, String> q = new HashMap<>(), h = new HashMap<>();
        String[] g;
    }

    record Res(int status, String type, byte[] data) {
    }

    static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Req r = new Req();
            r.method = line[0];
            for (String l; !(l = readLine(in)).isEmpty(); ) {
                r.h.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(r.h.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes());
            r.body = new String(in.readNBytes(Integer.parseInt(r.h.getOrDefault("content-length", "0"))), StandardCharsets.UTF_8);
            r.base = "http://" + r.h.getOrDefault("host", "127.0.0.1");
            String[] pq = line[1].split("\\?", 2);
            r.path = pq[0];
            r.q = form(pq.length > 1 ? pq[1] : "");
            Res res;
            try {
                synchronized (docs) {
                    res = route(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = error(400, "Bad request: " + e);
            }
            System.out.println(r.method + " " + line[1] + " -> " + res.status());
            byte[] data = res.type().startsWith("image") || res.type().startsWith("audio") ? res.data()
                    : new String(res.data(), StandardCharsets.UTF_8).replace("{base}", r.base).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + res.status() + (res.status() < 400 ? " OK" : " Error") + "\r\nContent-Type: " + res.type()
                    + "\r\nContent-Length: " + data.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.append((char) c);
        return b.toString();
    }

    /** Query strings and form bodies; values are URL-decoded (raw JSON passes through unchanged). */
    static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : text.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) m.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
        return m;
    }

    static Res json(int status, Object value) {
        return new Res(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static Res error(int status, String message) {
        return json(status, obj("error", message));
    }

    static boolean at(Req r, String method, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(r.path);
        if (!r.method.equals(method) || !m.matches()) return false;
        r.g = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) r.g[i] = m.group(i);
        return true;
    }

    // ---------- routes ----------

    static Res route(Req r) throws Exception {
        String p = "/api/v10/p/([^/]+)";
        if (at(r, "GET", "/img/([0-9A-Fa-f]{6})\\.png")) return png(r.g[1]);
        if (at(r, "GET", "/media/[\\w-]+\\.wav")) return new Res(200, "audio/wav", tone());
        if (at(r, "GET", "/uploads/([\\w.-]+)")) {
            Path f = stateDir.resolve("uploads").resolve(r.g[1]);
            return Files.exists(f) ? new Res(200, "image/png", Files.readAllBytes(f)) : error(404, "No such upload");
        }
        if (at(r, "GET", "/pages/([\\w.-]+)")) {
            String page = (String) map("content", "pages").get(r.g[1]);
            return page == null ? error(404, "No such page") : new Res(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        if (at(r, "POST", "/uploads/form/v2/([^/]+)/([^/]+)")) return invite(r);
        if (at(r, "POST", "/users/password")) return forgotPassword(r);
        if (at(r, "GET", "/api/v10/preview_info")) return previewInfo(r);
        if (at(r, "GET", "/api/v10/displayee_partners_for/([^/]+)")) return similarPartners(r);
        // Queries are matched only as GET, with every parameter in the URL. Keen IO also accepts a
        // query posted with a JSON body. Such a post matches no route here and gets the final 404.
        if (at(r, "GET", "/keen/3.0/projects/([^/]+)/queries/(\\w+)")) return keenQuery(r);
        // Only a post of one event to a named collection is matched. A batch post to .../events
        // with no collection name, which Keen IO accepts, gets a 404 here.
        if (at(r, "POST", "/keen/3.0/projects/([^/]+)/events/(\\w+)")) return keenEvent(r);
        if (at(r, "GET", "/api/v7/p/([^/]+)/analytics")) {
            Res bad = !known(r.g[1]) ? error(404, "Unknown partner") : r.q.containsKey("user_api_id") ? checkSignature(r) : null;
            return bad != null ? bad : json(200, map("partner", "analytics"));
        }
        if (at(r, "GET", "/api/\\w+/p/([^/]+)/article_titles")) return articleTitles(r);
        if (!at(r, r.method, p + "/.*") || !known(r.g[1])) return error(404, "Not found");
        if (at(r, "GET", p + "/issues")) return issues();
        if (at(r, "GET", p + "/issues/(\\d+)/channels")) return channels(r);
        if (at(r, "GET", p + "/issues/(\\d+)/channels/(\\d+)/page/(\\d+)")) return channelPage(r);
        if (at(r, "GET", p + "/articles/(\\d+)")) return constructedArticle(r);
        if (at(r, "GET", p + "/article_search")) return search(r);
        if (at(r, "GET", p + "/push_info")) return json(200, obj("push_info", pushInfo()));
        if (at(r, "POST", p + "/send_push_notification/(\\d+)")) return sendPush(r);
        if (at(r, "GET", p + "/(ad_options|style_info)")) return json(200, docs.get(r.g[2]));
        if (at(r, "POST", p + "/(ad_options|style_info)/(\\d+)")) {
            docs.put(r.g[2], Json.parse(r.body));
            save(r.g[2]);
            return json(200, obj("success", true));
        }
        if (at(r, "GET", p + "/charges/plans")) return json(200, docs.get("plans"));
        if (at(r, "POST", p + "/account/(\\d+)")) return password(r);
        if (at(r, "POST", p + "/upload_app_image/(\\d+)")) return uploadImage(r);
        if (at(r, "POST", p + "/billing/(\\d+)")) return billing(r);
        if (at(r, "POST", p + "/billing_reminder/(\\d+)")) {
            append("billing_reminders", obj("partner_api_id", r.g[1], "time", r.g[2]));
            return json(200, obj("success", true));
        }
        return error(404, "Not found");
    }

    // ---------- partner, accounts, sign-in ----------

    static List<Map<String, Object>> accounts() {
        return (List<Map<String, Object>>) map("partner").get("accounts");
    }

    /** The partner's id, or a partner or user id of one of its accounts. */
    static boolean known(String id) {
        boolean known = id.equals(map("partner").get("partner_api_id"));
        for (Map<String, Object> a : accounts()) known |= id.equals(a.get("partner_api_id")) || id.equals(a.get("user_api_id"));
        return known;
    }

    /** Authorization "Basic base64(email:password)", or an invite code (optionally "Token "/"token=" prefixed). */
    static Res previewInfo(Req r) {
        String auth = r.h.getOrDefault("authorization", "");
        String pair = auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8) : null;
        String code = auth.replaceFirst("^(Token|Bearer)\\s+", "").replaceFirst("^token=", "").trim();
        Map<String, Object> account = null;
        for (Map<String, Object> a : accounts()) {
            if (pair != null ? pair.equalsIgnoreCase(a.get("email") + ":" + a.get("password")) && pair.endsWith(":" + a.get("password"))
                    : !code.isEmpty() && code.equals(a.get("invite_code"))) account = a;
        }
        String partnerId = r.q.get("partner_api_id");
        if (account == null || partnerId != null && !partnerId.isEmpty() && !partnerId.equals(account.get("partner_api_id"))) return error(401, "Invalid credentials");
        Map<String, Object> info = obj("partner_api_id", account.get("partner_api_id"), "user_api_id", account.get("user_api_id"),
                "api_signing_key", account.get("api_signing_key"), "user_email", account.get("email"));
        for (String k : new String[]{"app_name", "about_image_url", "live_in_app_store", "in_app_payment", "current_plan", "parse"}) {
            info.put(k, map("partner").get(k));
        }
        return json(200, info);
    }

    static Res password(Req r) {
        Object password = ((Map<String, Object>) Json.parse(r.body)).get("password");
        if (!(password instanceof String) || ((String) password).isEmpty()) return error(422, "Password must not be empty");
        for (Map<String, Object> a : accounts()) {
            if (r.g[1].equals(a.get("partner_api_id")) || r.g[1].equals(a.get("user_api_id"))) {
                a.put("password", password);
                save("partner");
                return json(200, obj("success", true));
            }
        }
        return error(404, "No account for this partner");
    }

    static Res forgotPassword(Req r) {
        Object user = ((Map<String, Object>) Json.parse(r.body)).get("user");
        String email = user instanceof Map ? String.valueOf(((Map<String, Object>) user).get("email")) : "";
        for (Map<String, Object> a : accounts()) {
            if (email.equalsIgnoreCase((String) a.get("email"))) {
                append("password_resets", obj("email", email, "time", iso(Instant.now())));
                return json(200, obj("success", true));
            }
        }
        return error(404, "No account with this email");
    }

    static Res invite(Req r) throws Exception {
        Map<String, Object> entry = obj("form", r.g[1] + "/" + r.g[2], "time", iso(Instant.now()));
        entry.putAll(form(r.body));
        if (entry.get("email") == null || entry.get("email").toString().isEmpty()) return error(400, "Email is required");
        append("invites", entry);
        return new Res(200, "text/plain", new byte[0]);
    }

    static Res similarPartners(Req r) {
        if (!known(r.g[1])) return error(404, "Unknown partner");
        Map<String, Object> me = obj("api_name", map("partner").get("partner_api_id"), "display_name", map("partner").get("app_name"));
        List<Object> pairs = new ArrayList<>();
        for (Object other : (List<Object>) map("partner").get("similar_partners")) {
            pairs.add(obj("displayor_partner_ordinal", pairs.size() + 1, "displayor_partner", me, "displayee_partner", other));
        }
        return json(200, pairs);
    }

    // ---------- contents ----------

    static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) map("content").get(key);
    }

    static Map<String, Object> find(String key, Object id) {
        for (Map<String, Object> m : list(key)) if (String.valueOf(m.get("entity_id")).equals(String.valueOf(id))) return m;
        return null;
    }

    static String img(Map<String, Object> m) {
        return "{base}/img/" + m.get("color") + ".png";
    }

    static long seconds(Map<String, Object> article) {
        return Instant.parse((String) article.get("published")).getEpochSecond();
    }

    static String articlePath(Object partnerId, Object articleId) {
        return "/api/v10/p/" + partnerId + "/articles/" + articleId;
    }

    static Map<String, Object> summary(Map<String, Object> a) {
        String thumb = img(a);
        return obj("entity_id", a.get("entity_id"), "title", a.get("title"), "effective_summary", a.get("summary"),
                "thumbnail_url", thumb, "thumbnail_url_iphone_320", thumb, "thumbnail_url_iphone_160", thumb, "thumbnail_url_ipad_384", thumb,
                "published_at", a.get("published"), "updated_at", a.get("published"), "web_url", a.get("web_url"), "channel_ids", a.get("channel_ids"));
    }

    static Res issues() {
        List<Map<String, Object>> issues = new ArrayList<>(list("issues"));
        issues.sort((x, y) -> ((String) y.get("published")).compareTo((String) x.get("published")));
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> i : issues) {
            result.add(obj("entity_id", i.get("entity_id"), "title", i.get("title"), "summary", i.get("summary"), "api_version", "v10",
                    "interstitial_url", img(i), "published_at", i.get("published"), "featured_article_id", String.valueOf(i.get("featured_article_id")),
                    "toc_path", "/api/v10/p/" + map("partner").get("partner_api_id") + "/issues/" + i.get("entity_id") + "/channels"));
        }
        return json(200, result);
    }

    /** One page of a channel's articles, newest first; issueId null gives all in one page (static channel). */
    static Map<String, Object> channel(Map<String, Object> c, String issueId, int page) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> a : list("articles")) if (((List<Object>) a.get("channel_ids")).contains(c.get("entity_id"))) all.add(a);
        all.sort((x, y) -> Long.compare(seconds(y), seconds(x)));
        int size = issueId == null ? all.size() : ((Number) map("partner").get("page_size")).intValue();
        List<Object> articles = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) articles.add(summary(all.get(i)));
        Map<String, Object> json = obj("entity_id", c.get("entity_id"), "title", c.get("title"), "type", c.get("type"),
                "thumbnail_url", img(c), "parent_order", list("channels").indexOf(c) + 1, "api_version", "v10", "articles", articles);
        if (page * size < all.size()) {
            json.put("next_page", "/api/v10/p/" + map("partner").get("partner_api_id") + "/issues/" + issueId
                    + "/channels/" + c.get("entity_id") + "/page/" + (page + 1));
        }
        return json;
    }

    static Res channels(Req r) {
        Map<String, Object> issue = find("issues", r.g[2]);
        if (issue == null) return error(404, "Unknown issue");
        List<Object> channels = new ArrayList<>();
        for (Map<String, Object> c : list("channels")) {
            if (((List<Object>) c.get("issue_ids")).contains(issue.get("entity_id"))) channels.add(channel(c, r.g[2], 1));
        }
        return json(200, obj("issue_featured_article_id", issue.get("featured_article_id"),
                "static_channel", channel(map("content", "static_channel"), null, 1), "channels", channels));
    }

    static Res channelPage(Req r) {
        Map<String, Object> c = find("channels", r.g[3]);
        if (c == null || !((List<Object>) c.get("issue_ids")).contains(Long.parseLong(r.g[2]))) return error(404, "Unknown channel");
        int page = Integer.parseInt(r.g[4]);
        Map<String, Object> json = page < 1 ? null : channel(c, r.g[2], page);
        return json == null || ((List<Object>) json.get("articles")).isEmpty() ? error(404, "No such page") : json(200, json);
    }

    static Res constructedArticle(Req r) {
        Map<String, Object> a = find("articles", r.g[2]);
        if (a == null) return error(404, "Unknown article");
        String thumb = img(a), url = a.get("web_url") != null ? (String) a.get("web_url") : "{base}/articles/" + a.get("entity_id");
        Object title = a.get("title");
        Map<String, Object> json = obj("entity_id", a.get("entity_id"), "title", title, "author", a.get("author"),
                "effective_summary", a.get("summary"), "api_version", "v10", "ads_allowed", true, "comments_allowed", true,
                "hideTitleAuthorInArticleView", false, "thumbnail_presentation_style", "default", "web_url", a.get("web_url"),
                "published_at", seconds(a), "data_path", articlePath(r.g[1], a.get("entity_id")),
                "thumbnail_url", thumb, "thumbnail_url_iphone_320", thumb, "thumbnail_url_iphone_160", thumb, "thumbnail_url_ipad_384", thumb,
                "sharing", obj("sharing_url_original", url, "sharing_url_shortened", url, "sharing_image_url", thumb,
                        "sharing_email_subject", title, "sharing_email_content", a.get("summary") + " " + url,
                        "sharing_twitter_content", title, "sharing_facebook_content", title,
                        "sharing_message_content", title + " " + url, "sharing_other_content", title + " " + url));
        json.putAll((Map<String, Object>) a.get("blocks"));
        List<Object> related = new ArrayList<>();
        for (Object id : (List<Object>) a.getOrDefault("related", new ArrayList<>())) {
            Map<String, Object> o = find("articles", id);
            related.add(obj("article_id", id, "title", o.get("title"), "thumbnail_url", img(o), "parent_order", related.size() + 2,
                    "data_path", articlePath(r.g[1], id), "api_version", "v10"));
        }
        json.put("article_related_items", related);
        return json(200, json);
    }

    /** Elasticsearch-shaped: hits of the articles whose title holds every word of q. */
    static Res search(Req r) {
        String[] words = r.q.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> a : list("articles")) {
            String title = (String) a.get("title"), marked = title;
            boolean all = !words[0].isEmpty();
            for (String w : words) {
                all &= title.toLowerCase().contains(w);
                marked = marked.replaceAll("(?i)(" + Pattern.quote(w) + ")", "<em>$1</em>");
            }
            if (!all) continue;
            Map<String, Object> s = summary(a);
            s.put("author", a.get("author"));
            s.put("updated_at", seconds(a));
            s.put("data_path", articlePath(r.g[1], a.get("entity_id")));
            hits.add(obj("_index", "articles", "_type", "article", "_id", String.valueOf(a.get("entity_id")), "_score", 1.0,
                    "_source", obj("title", title, "article_type", "default", "original_url", a.get("web_url"),
                            "partner_api_id", map("partner").get("partner_api_id"), "pub_article_id", a.get("entity_id"),
                            "truncated", false, "published_at", a.get("published")),
                    "highlight", obj("text.ngram", Collections.singletonList(marked)), "article_summary", s));
        }
        return json(200, obj("response", obj("took", 1, "timed_out", false,
                "hits", obj("total", hits.size(), "max_score", hits.isEmpty() ? null : 1.0, "hits", hits))));
    }

    // ---------- pushes, plans, billing, images ----------

    /** Remaining = the current plan's allowance minus the pushes held. */
    static Map<String, Object> pushInfo() {
        long allowed = 0;
        for (Map<String, Object> plan : (List<Map<String, Object>>) map("plans").get("plans")) {
            if (((String) plan.get("name")).equalsIgnoreCase((String) map("partner").get("current_plan"))) allowed = (Long) plan.get("pushes_allowed");
        }
        List<Object> history = (List<Object>) docs.get("pushes");
        return obj("history", history, "pushes_allowed", allowed, "pushes_remaining", Math.max(0, allowed - history.size()),
                "unlimited_push_notifications", false);
    }

    static Res sendPush(Req r) {
        Map<String, Object> body = (Map<String, Object>) Json.parse(r.body);
        String message = (String) body.get("message"), when = (String) body.get("scheduled_time");
        Object articleId = body.get("article_id");
        Map<String, Object> article = articleId == null ? null : find("articles", articleId);
        if (message == null || message.isEmpty()) return error(422, "Message must not be empty");
        if ((Long) pushInfo().get("pushes_remaining") <= 0) return error(403, "No pushes remaining on this plan");
        if (articleId != null && article == null) return error(404, "Unknown article");
        Map<String, Object> push = obj("api_id", "push-" + (((List<Object>) docs.get("pushes")).size() + 1), "message", message,
                "sent_time", when != null ? when : iso(Instant.now()), "article_id", articleId,
                "article_title", article == null ? null : article.get("title"),
                "status", when != null && Instant.parse(when).isAfter(Instant.now()) ? "SCHEDULED" : "SENT");
        append("pushes", push);
        return json(200, push);
    }

    /** Keeps the selection; a value naming a plan's id or iap_product_id makes it the current plan (paid, no more prompt). */
    static Res billing(Req r) {
        Map<String, Object> body = (Map<String, Object>) Json.parse(r.body);
        append("billing", obj("partner_api_id", r.g[1], "time", r.g[2], "selection", body));
        for (Map<String, Object> plan : (List<Map<String, Object>>) map("plans").get("plans")) {
            if (body.containsValue(plan.get("id")) || body.containsValue(plan.get("iap_product_id"))) {
                map("partner").put("current_plan", plan.get("name"));
                map("partner").put("in_app_payment", obj("show", false));
                save("partner");
            }
        }
        return json(200, obj("success", true, "current_plan", map("partner").get("current_plan")));
    }

    static Res uploadImage(Req r) throws IOException {
        Map<String, Object> app = (Map<String, Object>) ((Map<String, Object>) Json.parse(r.body)).get("app");
        String data = (String) ((Map<String, Object>) app.get("branding_image")).get("image_url");
        String name = "branding-" + r.g[2] + ".png";
        Files.write(stateDir.resolve("uploads").resolve(name), Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1)));
        map("style_info", "branding").put("image_url", "{base}/uploads/" + name);
        save("style_info");
        return json(200, obj("image_url", "{base}/uploads/" + name));
    }

    /** A solid 320x200 rectangle of the given colour. */
    static Res png(String hex) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex, 16)));
        g.fillRect(0, 0, 320, 200);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Res(200, "image/png", out.toByteArray());
    }

    /** One second of a 440 Hz tone: 8 kHz, 8-bit, mono WAV. */
    static byte[] tone() {
        ByteBuffer b = ByteBuffer.allocate(8044).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(8036).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
        for (int i = 0; i < 8000; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    // ---------- analytics ----------

    /** Utils.signUrlWithoutActivity: ?{user}={hex HMAC-SHA512 of the bare URL}&user_api_id={user}. */
    static Res checkSignature(Req r) throws Exception {
        String user = String.valueOf(r.q.get("user_api_id"));
        for (Map<String, Object> a : accounts()) {
            if (!user.equals(a.get("user_api_id"))) continue;
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(((String) a.get("api_signing_key")).getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((r.base + r.path).getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString().equals(r.q.get(user)) ? null : error(401, "Bad signature");
        }
        return error(401, "Unknown or missing user_api_id");
    }

    static Res articleTitles(Req r) throws Exception {
        Res bad = known(r.g[1]) ? checkSignature(r) : error(404, "Unknown partner");
        if (bad != null) return bad;
        Map<String, Object> result = new LinkedHashMap<>();
        for (Object id : (List<Object>) Json.parse(r.q.getOrDefault("article_ids", "[]"))) {
            Map<String, Object> a = find("articles", id);
            if (a == null) continue;
            Map<String, Object> c = find("channels", ((List<Object>) a.get("channel_ids")).get(0));
            result.put(String.valueOf(id), obj("title", a.get("title"), "channel", c == null ? "" : c.get("title")));
        }
        return json(200, result);
    }

    /**
     * No write key is read, so any event post is stored. Keen IO refuses an event post that has no
     * valid write key.
     */
    static Res keenEvent(Req r) {
        Map<String, Object> event = (Map<String, Object>) Json.parse(r.body);
        // Only keen.timestamp is filled in. Keen IO also adds keen.created_at and keen.id to each
        // stored event.
        event.putIfAbsent("keen", obj("timestamp", iso(Instant.now())));
        ((List<Object>) map("events").computeIfAbsent(r.g[2], k -> new ArrayList<>())).add(event);
        save("events");
        return json(201, obj("created", true));
    }

    /** count, count_unique, sum, average, minimum, maximum; filters, relative timeframe, interval, group_by. */
    static Res keenQuery(Req r) {
        Map<String, Object> info = map("partner", "analytics");
        if (!((String) info.get("base_url")).endsWith("/projects/" + r.g[1] + "/queries")) return error(404, "Unknown project");
        // The key is read only from the api_key query parameter. Keen IO also accepts it in the
        // Authorization header, but this check never looks there, so such a request gets a 401
        // here.
        if (!((Map<String, Object>) info.get("base_parameters")).get("api_key").equals(r.q.get("api_key"))) return error(401, "Invalid api_key");
        List<Map<String, Object>> events = (List<Map<String, Object>>) map("events").get(r.q.get("event_collection"));
        if (events == null) return error(404, "Unknown event_collection");
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> e : events) {
            boolean ok = true;
            for (Map<String, Object> f : (List<Map<String, Object>>) Json.parse(r.q.getOrDefault("filters", "[]"))) {
                ok &= test(prop(e, (String) f.get("property_name")), (String) f.get("operator"), f.get("property_value"));
            }
            if (ok) matching.add(e);
        }
        // group_by is taken as one dotted property path. Keen IO also accepts a JSON array of
        // several properties. Here such an array is looked up as a single key, matches no event
        // and yields an empty result list.
        String analysis = r.g[2], target = r.q.get("target_property"), group = r.q.get("group_by");
        // Keen IO's timezone parameter is never read here. Every timeframe and interval boundary
        // below is cut in UTC, whatever timezone the caller asks for.
        String timeframe = r.q.get("timeframe"), interval = r.q.get("interval");
        if (timeframe == null) {
            return interval != null ? error(400, "interval needs a timeframe") : json(200, obj("result", analyze(matching, analysis, target, group)));
        }
        Matcher tf = Pattern.compile("(this|previous)_(\\d+)_(minute|hour|day|week|month|year)s?").matcher(timeframe);
        // Only relative timeframes such as previous_7_days pass this check. An absolute timeframe
        // object with start and end, which Keen IO accepts, gets a 400 here.
        if (!tf.matches()) return error(400, "Unsupported timeframe " + timeframe);
        ChronoUnit unit = ChronoUnit.valueOf(tf.group(3).toUpperCase() + "S");
        boolean current = tf.group(1).equals("this");
        ZonedDateTime floor = floor(ZonedDateTime.now(ZoneOffset.UTC), unit);
        ZonedDateTime start = floor.minus(Integer.parseInt(tf.group(2)) - (current ? 1 : 0), unit), end = current ? floor.plus(1, unit) : floor;
        if (interval == null) return json(200, obj("result", analyze(between(matching, start, end), analysis, target, group)));
        Matcher iv = Pattern.compile("(minute|hour|dai|week|month|year)ly|every_(\\d+)_(minute|hour|day|week|month|year)s?").matcher(interval);
        if (!iv.matches()) return error(400, "Unsupported interval " + interval);
        int step = iv.group(1) != null ? 1 : Integer.parseInt(iv.group(2));
        ChronoUnit stepUnit = ChronoUnit.valueOf((iv.group(1) != null ? iv.group(1).replace("dai", "day") : iv.group(3)).toUpperCase() + "S");
        List<Object> result = new ArrayList<>();
        for (ZonedDateTime t = start; t.isBefore(end); t = t.plus(step, stepUnit)) {
            ZonedDateTime next = t.plus(step, stepUnit).isAfter(end) ? end : t.plus(step, stepUnit);
            result.add(obj("timeframe", obj("start", iso(t.toInstant()), "end", iso(next.toInstant())),
                    "value", analyze(between(matching, t, next), analysis, target, group)));
        }
        return json(200, obj("result", result));
    }

    static ZonedDateTime floor(ZonedDateTime t, ChronoUnit unit) {
        if (unit.compareTo(ChronoUnit.DAYS) <= 0) return t.truncatedTo(unit);
        t = t.truncatedTo(ChronoUnit.DAYS);
        if (unit == ChronoUnit.WEEKS) return t.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        return unit == ChronoUnit.MONTHS ? t.withDayOfMonth(1) : t.withDayOfYear(1);
    }

    static List<Map<String, Object>> between(List<Map<String, Object>> events, ZonedDateTime start, ZonedDateTime end) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> e : events) {
            Instant t = Instant.parse((String) prop(e, "keen.timestamp"));
            if (!t.isBefore(start.toInstant()) && t.isBefore(end.toInstant())) result.add(e);
        }
        return result;
    }

    static Object analyze(List<Map<String, Object>> events, String analysis, String target, String group) {
        if (group != null) {
            Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> e : events) if (prop(e, group) != null) groups.computeIfAbsent(prop(e, group), k -> new ArrayList<>()).add(e);
            List<Object> result = new ArrayList<>();
            for (Map.Entry<Object, List<Map<String, Object>>> g : groups.entrySet()) {
                result.add(obj(group, g.getKey(), "result", analyze(g.getValue(), analysis, target, null)));
            }
            return result;
        }
        if (analysis.equals("count")) return (long) events.size();
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> e : events) if (prop(e, target) != null) values.add(prop(e, target));
        if (analysis.equals("count_unique")) return (long) new HashSet<>(values).size();
        DoubleSummaryStatistics stats = values.stream().mapToDouble(v -> ((Number) v).doubleValue()).summaryStatistics();
        return switch (analysis) {
            case "sum" -> stats.getSum();
            case "average" -> values.isEmpty() ? null : stats.getAverage();
            case "minimum" -> values.isEmpty() ? null : stats.getMin();
            case "maximum" -> values.isEmpty() ? null : stats.getMax();
            // Keen IO also offers median, percentile and select_unique as analyses. Here those
            // names throw, and serve's catch turns the exception into a 400 answer.
            default -> throw new IllegalArgumentException("Unsupported analysis " + analysis);
        };
    }

    static Object prop(Map<String, Object> event, String path) {
        Object v = event;
        for (String key : path.split("\\.")) v = v instanceof Map ? ((Map<String, Object>) v).get(key) : null;
        return v;
    }

    static boolean test(Object v, String op, Object want) {
        if (op.equals("exists")) return (v != null) == Boolean.TRUE.equals(want);
        if (v == null) return op.equals("ne");
        return switch (op) {
            case "eq" -> cmp(v, want) == 0;
            case "ne" -> cmp(v, want) != 0;
            case "gt" -> cmp(v, want) > 0;
            case "gte" -> cmp(v, want) >= 0;
            case "lt" -> cmp(v, want) < 0;
            case "lte" -> cmp(v, want) <= 0;
            case "contains" -> v.toString().contains(String.valueOf(want));
            case "in" -> ((List<Object>) want).stream().anyMatch(w -> cmp(v, w) == 0);
            // Keen IO also has filter operators such as not_contains and within. Here any other
            // operator throws, and the whole query answers 400.
            default -> throw new IllegalArgumentException("Unsupported operator " + op);
        };
    }

    static int cmp(Object a, Object b) {
        return a instanceof Number && b instanceof Number ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : String.valueOf(a).compareTo(String.valueOf(b));
    }

    // ---------- documents ----------

    static Map<String, Object> map(String doc, String... keys) {
        Object v = docs.get(doc);
        for (String k : keys) v = ((Map<String, Object>) v).get(k);
        return (Map<String, Object>) v;
    }

    static void append(String doc, Object item) {
        ((List<Object>) docs.computeIfAbsent(doc, k -> new ArrayList<>())).add(item);
        save(doc);
    }

    static void save(String doc) {
        try {
            Files.writeString(stateDir.resolve(doc + ".json"), Json.write(docs.get(doc)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** yyyy-MM-dd'T'HH:mm:ss.SSS'Z', the form Utils.API_DATE_FORMATTER and TimeFrameValue read. */
    static String iso(Instant t) {
        return t.truncatedTo(ChronoUnit.MILLIS).toString().replaceFirst("(:\\d\\d)Z$", "$1.000Z");
    }

    /** Minimal JSON: objects are LinkedHashMap, arrays ArrayList, integers Long, other numbers Double. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            return new Json(s).value();
        }

        char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        void expect(char c) {
            if (next() != c) throw new IllegalArgumentException("'" + c + "' expected at " + i);
            i++;
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                char close = c == '{' ? '}' : ']';
                while (next() != close) {
                    if (!m.isEmpty() || !l.isEmpty()) expect(',');
                    if (c == '{') {
                        String key = string();
                        expect(':');
                        m.put(key, value());
                    } else {
                        l.add(value());
                    }
                }
                i++;
                return c == '{' ? m : l;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("Bad JSON at " + start);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else {
                        c = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(c));
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        static String write(Object v) {
            if (v instanceof String) {
                StringBuilder b = new StringBuilder("\"");
                for (char c : ((String) v).toCharArray()) {
                    b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return b.append('"').toString();
            }
            StringJoiner j;
            if (v instanceof Map) {
                j = new StringJoiner(",", "{", "}");
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) j.add(write(e.getKey()) + ":" + write(e.getValue()));
            } else if (v instanceof List) {
                j = new StringJoiner(",", "[", "]");
                for (Object o : (List<Object>) v) j.add(write(o));
            } else {
                return String.valueOf(v);
            }
            return j.toString();
        }
    }
}
