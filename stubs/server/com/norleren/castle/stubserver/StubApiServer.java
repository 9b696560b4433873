/*
 * start binds the JDK server, fills the state through reset and sends every request to handle,
 * which routes by path. API names under ThirdPartyApi/ or Blh/ go to api, or to upload for updata;
 * /about.html shows the seed's about text; /files/ serves an upload first, then generated PNG, WAV
 * or zero-filled MP4 data, with a 206 partial answer for an open-ended "bytes=N-" Range. API
 * parameters are the URL query merged with the form-encoded body, and the body wins on a repeated
 * key. For the endpoints in MEMBER_APIS, api first checks that the token maps to the member_id
 * sent, then answers from the static maps and the seed. It uses copy and tr to pick simplified or
 * traditional text, and ok, tip, fail or listResult to build the envelope. All state is static and
 * shared by every request until reset reloads the seed, and media URLs are built from base, which
 * is set only in start. An unknown name or path answers 404, and a RuntimeException in a handler
 * answers 500 with the exception text.
 */
package com.norleren.castle.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's API server (the ThirdPartyApi/ and Blh/ endpoints of utils.Consts), an
 * outside service. A plain JDK HTTP server on 127.0.0.1 whose state lives in memory, loaded from
 * stubs/server/seed.json: members and their tokens, SMS codes (sent through the SmsGateway
 * stand-in), profiles, regions and schools, textbooks, media classes and items, likes,
 * collections and browse history. It also serves the files that its URLs point at: placeholder
 * PNG images, short WAV tones, .mp4 files that hold only zero bytes (4 KB for each second of the
 * length in the name; no video), uploaded avatars and the about page. Answers use the envelope
 * CommonRequest reads: {"error":0|1,"errortip":"...","result":...}; server texts come in
 * traditional script when the request says traditional=1.
 */
public class StubApiServer {
    private static final String SEED = "stubs/server/seed.json";
    // Endpoints that act for a member: they need the member's current token.
    private static final Set<String> MEMBER_APIS = new HashSet<>(Arrays.asList("getMediaTextbook",
            "getJdbChildinfo", "buildJdbChildinfo", "changePsd", "ChangeMobile", "Mobile", "getMediaClass",
            "getMedia", "Collection", "cancelCollection", "getThumbs", "cancelThumbs", "getCollection",
            "delCollection", "History", "getHistory", "delHistory", "getAbout"));
    private static final String[] PROFILE = {"avatar", "student_cnname", "student_enname", "sex",
            "province_id", "city_id", "school_id", "school_nature"};

    private static HttpServer server;
    private static String base;
    private static JsonObject seed;
    private static volatile String edition;
    private static final Map<String, JsonObject> members = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();            // token -> member_id
    private static final Map<String, String> codes = new HashMap<>();             // mobile -> code sent
    private static final Set<String> oldPhoneChecked = new HashSet<>();           // member ids past ChangeMobile
    private static final Map<String, Set<String>> collections = new HashMap<>();  // member_id -> item ids
    private static final Map<String, Set<String>> likes = new HashMap<>();        // item_id -> member ids
    private static final Map<String, Map<String, String>> history = new HashMap<>(); // member_id -> item id -> time
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final Random random = new Random();

    /** Runs the server on its own: the port is the first argument (default 8080). */
    public static void main(String[] args) {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server at " + url + " (point the app at it with -Dkidcastle.api.host=" + url + ")");
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 takes a free one) with the seed data, once per JVM,
     * and returns its base URL "http://127.0.0.1:PORT/"; later calls return the same URL.
     */
    public static synchronized String start(int port) {
        if (server != null) {
            return base;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
        server.createContext("/", StubApiServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    /** Forgets every change (members, tokens, codes, likes, collections, history, uploads) and reloads the seed. */
    public static synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(SEED), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map<?, ?> state : Arrays.asList(members, tokens, codes, collections, likes, history, uploads)) {
            state.clear();
        }
        oldPhoneChecked.clear();
        edition = str(seed, "edition");
        for (JsonElement m : seed.getAsJsonArray("members")) {
            members.put(str(m.getAsJsonObject(), "member_id"), m.getAsJsonObject());
        }
    }

    /** Publishes another app version: getEdition then tells every other version to update. */
    public static void setEdition(String version) {
        edition = version;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/ThirdPartyApi/") || path.startsWith("/Blh/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] body = readAll(ex.getRequestBody());
                JsonObject answer;
                if (name.equals("updata")) {
                    answer = upload(body, ex.getRequestHeaders().getFirst("Content-Type"));
                } else {
                    params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                    answer = api(name, params);
                }
                if (answer == null) {
                    reply(ex, 404, "text/plain", new byte[0]);
                } else {
                    reply(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/about.html")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body>"
                        + tr(seed.get("about"), "1".equals(params.get("traditional"))) + "</body></html>";
                reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                String file = path.substring("/files/".length());
                byte[] data = uploads.containsKey(file) ? uploads.get(file)
                        : file.endsWith(".png") ? png(file)
                        : file.endsWith(".wav") ? wav(seconds(file))
                        : file.endsWith(".mp4") ? new byte[4096 * seconds(file)] : null;
                String type = URLConnection.guessContentTypeFromName(file);
                String range = ex.getRequestHeaders().getFirst("Range");
                if (data != null && range != null && range.matches("bytes=\\d+-")) {
                    // A resumed download: the rest of the file from the first byte it asks for.
                    int from = Integer.parseInt(range.substring(6, range.length() - 1));
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
                    reply(ex, 206, type == null ? "application/octet-stream" : type, Arrays.copyOfRange(data, from, data.length));
                    return;
                }
                reply(ex, data == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        data == null ? new byte[0] : data);
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One API call; null for an endpoint the server does not have. */
    private static JsonObject api(String name, Map<String, String> params) {
        boolean ct = "1".equals(params.get("traditional"));
        String mobile = params.get("mobile");
        JsonObject me = null;
        if (MEMBER_APIS.contains(name)) {
            String id = tokens.get(params.get("token"));
            if (id == null || !id.equals(params.get("member_id"))) {
                return fail("tokenfailure");
            }
            me = members.get(id);
        }
        String meId = me == null ? null : str(me, "member_id");
        String itemId = params.get("item_id");
        JsonArray list = new JsonArray();
        switch (name) {
            case "getAuthCode":
            case "getMobileCode":
                return byMobile(mobile) != null ? fail(text("registered", ct)) : sendCode(mobile, ct);
            case "getLoginAuthCode":
            case "getChangePwdCode":
            case "getChangeMobileCode":
                return byMobile(mobile) == null ? fail(text("notregistered", ct)) : sendCode(mobile, ct);
            case "register": {
                if (byMobile(mobile) != null) {
                    return fail(text("registered", ct));
                }
                if (!useCode(mobile, params.get("mobilecode"))) {
                    return fail(text("codewrong", ct));
                }
                JsonObject m = new JsonObject();
                m.addProperty("member_id", "S" + (5001 + members.size()));
                m.addProperty("member_mobile", mobile);
                m.addProperty("password", params.get("password"));
                members.put(str(m, "member_id"), m);
                return ok(newToken(m));
            }
            case "login": {
                // The password field carries either the password or an SMS code sent to the phone.
                JsonObject m = byMobile(mobile);
                if (m == null) {
                    return fail(text("notregistered", ct));
                }
                if (!str(m, "password").equals(params.get("password")) && !useCode(mobile, params.get("password"))) {
                    return fail(text("loginfailed", ct));
                }
                JsonObject r = newToken(m);
                r.addProperty("is_complete", str(m, "school_id").isEmpty() ? 0 : 1);
                return ok(r);
            }
            case "changePwd": {
                JsonObject m = byMobile(mobile);
                if (m == null) {
                    return fail(text("notregistered", ct));
                }
                if (!useCode(mobile, params.get("mobilecode"))) {
                    return fail(text("codewrong", ct));
                }
                m.addProperty("password", params.get("password"));
                return tip(text("pwdchanged", ct));
            }
            case "getStatement":
                return ok(seed.get("statement"));
            case "getErrorLog":
                System.out.println("App error log: " + params);
                return tip(text("recorded", ct));
            case "getEdition":
                return edition.equals(params.get("product_edition")) ? tip(text("latest", ct)) : fail(text("versionnotsame", ct));
            case "getProvince":
                for (JsonElement e : seed.getAsJsonArray("provinces")) {
                    list.add(copy(e.getAsJsonObject(), ct, "region_id", "region_name"));
                }
                return ok(list);
            case "getCity":
                for (JsonElement e : seed.getAsJsonArray("cities")) {
                    if (str(e.getAsJsonObject(), "province_id").equals(params.get("province_id"))) {
                        list.add(copy(e.getAsJsonObject(), ct, "region_id", "region_name"));
                    }
                }
                return ok(list);
            case "getJdbSchool":
                for (JsonElement e : seed.getAsJsonArray("schools")) {
                    JsonObject s = e.getAsJsonObject();
                    if (str(s, "city_id").equals(params.get("city_id")) && str(s, "school_nature").equals(params.get("school_nature"))) {
                        list.add(copy(s, ct, "school_id", "school_fullname"));
                    }
                }
                return ok(list);
            case "getBanner":
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    JsonObject b = new JsonObject();
                    b.addProperty("banner_url", base + "files/" + e.getAsString());
                    list.add(b);
                }
                return ok(list);
            case "getMediaTextbook": {
                JsonObject school = find("schools", "school_id", str(me, "school_id"));
                if (school != null) {
                    for (JsonElement id : school.getAsJsonArray("textbooks")) {
                        JsonObject t = find("textbooks", "textbook_id", id.getAsString());
                        JsonObject b = copy(t, ct, "textbook_id", "textbook_language", "textbook_cnname",
                                "textbook_enname", "textbook_star");
                        b.add("textbook_label", t.get("textbook_label"));
                        b.addProperty("textbook_coverminimg", base + "files/" + str(t, "cover"));
                        b.addProperty("textbook_covermaximg", base + "files/" + str(t, "cover"));
                        list.add(b);
                    }
                }
                return listResult(list);
            }
            case "getJdbChildinfo": {
                JsonObject r = copy(me, ct, PROFILE);
                r.addProperty("member_mobile", str(me, "member_mobile"));
                JsonObject province = find("provinces", "region_id", str(me, "province_id"));
                JsonObject city = find("cities", "region_id", str(me, "city_id"));
                JsonObject school = find("schools", "school_id", str(me, "school_id"));
                r.addProperty("province_name", province == null ? "" : tr(province.get("region_name"), ct));
                r.addProperty("city_name", city == null ? "" : str(city, "region_name"));
                r.addProperty("school_fullname", school == null ? "" : str(school, "school_fullname"));
                return ok(r);
            }
            case "buildJdbChildinfo":
                for (String key : PROFILE) {
                    if (params.containsKey(key)) {
                        me.addProperty(key, params.get(key));
                    }
                }
                return tip(text("saved", ct));
            case "changePsd":
                if (!str(me, "password").equals(params.get("password"))) {
                    return fail(text("oldpwdwrong", ct));
                }
                if (!params.get("newpassword").equals(params.get("repassword"))) {
                    return fail(text("pwdnotsame", ct));
                }
                me.addProperty("password", params.get("newpassword"));
                return tip(text("pwdchanged", ct));
            case "ChangeMobile":
                // Step one of a phone change: the member proves the current phone with its code.
                if (!str(me, "member_mobile").equals(mobile)) {
                    return fail(text("phonewrong", ct));
                }
                if (!useCode(mobile, params.get("mobilecode"))) {
                    return fail(text("codewrong", ct));
                }
                oldPhoneChecked.add(meId);
                return tip(text("verified", ct));
            case "Mobile":
                if (!oldPhoneChecked.contains(meId)) {
                    return fail(text("verifyfirst", ct));
                }
                if (byMobile(mobile) != null) {
                    return fail(text("registered", ct));
                }
                if (!useCode(mobile, params.get("mobilecode"))) {
                    return fail(text("codewrong", ct));
                }
                oldPhoneChecked.remove(meId);
                me.addProperty("member_mobile", mobile);
                return tip(text("phonechanged", ct));
            case "getMediaClass":
                for (JsonElement e : seed.getAsJsonArray("classes")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "textbook_id").equals(params.get("textbook_id")) && str(c, "class_mode").equals(params.get("class_mode"))) {
                        JsonObject b = copy(c, ct, "class_id", "class_name", "class_mode");
                        b.add("class_title", c.get("class_title"));
                        b.addProperty("class_coverimg", base + "files/" + str(c, "cover"));
                        list.add(b);
                    }
                }
                return listResult(list);
            case "getMedia": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("items")) {
                    if (str(e.getAsJsonObject(), "class_id").equals(params.get("class_id"))) {
                        items.add(item(e.getAsJsonObject(), meId, ct));
                    }
                }
                return ok(page(items, params));
            }
            case "Collection":
            case "cancelCollection": {
                boolean add = name.equals("Collection");
                set(collections, meId).remove(itemId);
                if (add) {
                    set(collections, meId).add(itemId);
                }
                return ok(flag("is_collection", add));
            }
            case "getThumbs":
            case "cancelThumbs": {
                boolean add = name.equals("getThumbs");
                if (add) {
                    set(likes, itemId).add(meId);
                } else {
                    set(likes, itemId).remove(meId);
                }
                return ok(flag("is_thumbs", add));
            }
            case "getCollection":
                return ok(memberItems(set(collections, meId), null, params, meId, ct));
            case "History": {
                String time = params.get("medialog_playtime");
                Map<String, String> h = played(meId);
                h.remove(itemId);
                h.put(itemId, time == null || time.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : time);
                return tip(text("recorded", ct));
            }
            case "getHistory":
                return ok(memberItems(played(meId).keySet(), played(meId), params, meId, ct));
            case "delCollection":
            case "delHistory":
                for (JsonElement e : JsonParser.parseString(params.get("item_list")).getAsJsonArray()) {
                    String id = str(e.getAsJsonObject(), "item_id");
                    if (name.equals("delCollection")) {
                        set(collections, meId).remove(id);
                    } else {
                        played(meId).remove(id);
                    }
                }
                return tip(text("deleted", ct));
            case "getAbout": {
                JsonObject r = new JsonObject();
                r.addProperty("product_cnintroduce", base + "about.html?traditional=" + (ct ? 1 : 2));
                return ok(r);
            }
            default:
                return null;
        }
    }

    /** Avatar upload: the multipart field "ossfile"; the answer is not enveloped (CommonRequest.upLoadPicture). */
    private static JsonObject upload(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"ossfile\"");
        String fileName = text.substring(text.indexOf("filename=\"", part) + 10, text.indexOf('"', text.indexOf("filename=\"", part) + 10));
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String file = "upload/avatar-" + (uploads.size() + 1) + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
        uploads.put(file, Arrays.copyOfRange(body, start, end));
        JsonObject r = new JsonObject();
        r.addProperty("error", 0);
        r.addProperty("errortip", text("uploaded", false));
        r.addProperty("bakfuntion", "");
        r.addProperty("originalimg", base + "files/" + file);
        r.addProperty("thumbnailimg", base + "files/" + file);
        return r;
    }

    private static JsonObject sendCode(String mobile, boolean ct) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        SmsGateway.send(mobile, code);
        return tip(text("codesent", ct));
    }

    /** True when code is the one last sent to mobile; a code serves once. */
    private static boolean useCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile)) && codes.remove(mobile) != null;
    }

    /** A new token for the member; the member's earlier token stops working. */
    private static JsonObject newToken(JsonObject m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(str(m, "member_id"));
        tokens.put(token, str(m, "member_id"));
        JsonObject r = new JsonObject();
        r.addProperty("member_id", str(m, "member_id"));
        r.addProperty("token", token);
        return r;
    }

    private static JsonObject byMobile(String mobile) {
        for (JsonObject m : members.values()) {
            if (str(m, "member_mobile").equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    /** A media item as MediaItem reads it, with this member's flags and the like count. */
    private static JsonObject item(JsonObject it, String memberId, boolean ct) {
        JsonObject c = find("classes", "class_id", str(it, "class_id"));
        JsonObject r = copy(it, ct, "item_id", "class_id", "item_title", "item_remark", "item_duration");
        r.add("item_label", it.get("item_label"));
        r.addProperty("item_url", base + "files/" + str(it, "file"));
        r.addProperty("item_coverimg", base + "files/img/item-" + str(it, "item_id") + ".png");
        r.addProperty("item_Lpicture", base + "files/img/lyrics-" + str(it, "item_id") + ".png");
        r.addProperty("class_coverimg", base + "files/" + str(c, "cover"));
        r.addProperty("class_mode", str(c, "class_mode"));
        r.addProperty("item_thumbs", String.valueOf(set(likes, str(it, "item_id")).size()));
        r.addProperty("is_thumbs", set(likes, str(it, "item_id")).contains(memberId) ? "1" : "0");
        r.addProperty("is_collection", set(collections, memberId).contains(str(it, "item_id")) ? "1" : "0");
        return r;
    }

    /** The member's collected or played items of one class_mode, newest first, by keyword and page. */
    private static JsonArray memberItems(Collection<String> ids, Map<String, String> times, Map<String, String> params,
                                         String memberId, boolean ct) {
        List<String> newestFirst = new ArrayList<>(ids);
        Collections.reverse(newestFirst);
        List<JsonObject> items = new ArrayList<>();
        for (String id : newestFirst) {
            JsonObject it = item(find("items", "item_id", id), memberId, ct);
            if (str(it, "class_mode").equals(params.get("class_mode"))
                    && str(it, "item_title").contains(params.getOrDefault("keyword", ""))) {
                if (times != null) {
                    it.addProperty("medialog_playtime", times.get(id));
                }
                items.add(it);
            }
        }
        return page(items, params);
    }

    /** Page p (from 1) of num items. */
    private static JsonArray page(List<JsonObject> items, Map<String, String> params) {
        int num = Integer.parseInt(params.getOrDefault("num", "9999"));
        int from = (Integer.parseInt(params.getOrDefault("p", "1")) - 1) * num;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + num); i++) {
            a.add(items.get(i));
        }
        return a;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        if (!map.containsKey(key)) {
            map.put(key, new LinkedHashSet<String>());
        }
        return map.get(key);
    }

    private static Map<String, String> played(String memberId) {
        if (!history.containsKey(memberId)) {
            history.put(memberId, new LinkedHashMap<String, String>());
        }
        return history.get(memberId);
    }

    private static JsonObject find(String array, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The named fields of a seed object, each text in the requested script. */
    private static JsonObject copy(JsonObject from, boolean ct, String... keys) {
        JsonObject r = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                r.addProperty(key, tr(from.get(key), ct));
            }
        }
        return r;
    }

    /** A seed text: a plain string, or [simplified, traditional]. */
    private static String tr(JsonElement text, boolean ct) {
        return text.isJsonArray() ? text.getAsJsonArray().get(ct ? 1 : 0).getAsString() : text.getAsString();
    }

    private static String text(String key, boolean ct) {
        return tr(seed.getAsJsonObject("texts").get(key), ct);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject flag(String key, boolean on) {
        JsonObject r = new JsonObject();
        r.addProperty(key, on ? "1" : "0");
        return r;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("error", 0);
        r.addProperty("errortip", "");
        r.add("result", result);
        return r;
    }

    private static JsonObject listResult(JsonArray list) {
        JsonObject r = new JsonObject();
        r.add("list", list);
        return ok(r);
    }

    /** Success whose value is the errortip text (CommonRequest's path without a result field). */
    private static JsonObject tip(String text) {
        JsonObject r = ok(null);
        r.addProperty("errortip", text);
        return r;
    }

    private static JsonObject fail(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("error", 1);
        r.addProperty("errortip", text);
        return r;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> r = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    r.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Length in seconds of the item whose file this is, from its "mm:ss" duration (1 if none). */
    private static int seconds(String file) {
        JsonObject it = find("items", "file", file);
        if (it == null) {
            return 1;
        }
        String[] mmss = str(it, "item_duration").split(":");
        return Math.max(1, Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]));
    }

    /** A WAV file: 8 kHz, 8-bit mono, a 440 Hz tone. */
    private static byte[] wav(int seconds) {
        int rate = 8000;
        int n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + n).put(ascii("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put(ascii("data")).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    /** A plain 64 x 64 PNG in one light colour taken from the name. */
    private static byte[] png(String name) {
        int size = 64;
        int rgb = name.hashCode() | 0x808080;
        byte[] rows = new byte[size * (1 + size * 3)];
        for (int i = 0; i < rows.length; i++) {
            int x = i % (1 + size * 3);
            rows[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                z.write(rows);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(d, "IDAT", zipped.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(ascii(type));
        crc.update(data);
        d.writeInt(data.length);
        d.write(ascii(type));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
