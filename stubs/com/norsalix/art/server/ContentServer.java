package com.norsalix.art.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content server: an HTTP server on loopback that answers CommonApi's
 * requests from the data file stubs/content-server.json. It computes each page of a category's
 * task list, looks a task's resource up by its id, keeps the reports it is sent (a report on an
 * unknown task is refused), and draws a plain one-colour PNG for each preview address. It also
 * looks up badges, events, texts and the country's region by key, searches the categories'
 * keywords, gives each task's similar and recommended tasks (the next ones of its category), gives
 * a category's tasks the daily badge or badge quest fields its data names, gives each daily task
 * its day (the first task's is today, the next one's yesterday, and so on) and the tasks that the
 * daily category's "halloween" names the subscribers' mark and the Halloween event, and dates the
 * events from the time of the request. An unknown key is answered "not found", and a
 * search that finds nothing has null data.
 */
public final class ContentServer {
    private static ContentServer running;

    private final HttpServer server;
    private final JsonObject root;
    private final JsonObject categories;
    /** The reports received: path, query and body. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    /** Starts the server once, on a free loopback port. */
    public static synchronized ContentServer start() throws IOException {
        if (running == null) {
            running = new ContentServer(new File("stubs/content-server.json"));
        }
        return running;
    }

    private ContentServer(File data) throws IOException {
        try (Reader reader = new FileReader(data, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(reader).getAsJsonObject();
            categories = root.getAsJsonObject("categories");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The address to give the app. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String taskId = query.get("taskId");
            if (taskId != null && categoryOf(taskId) == null) {
                send(exchange, 404, "application/json", "{\"message\":\"no such task\"}");
                return;
            }
            reports.add(path + "?" + rawQuery + " " + body);
            send(exchange, 200, "application/json", "{\"data\":true}");
        } else if (path.equals("/task/list")) {
            JsonObject category = categories.getAsJsonObject(query.get("category"));
            if (category == null) {
                send(exchange, 404, "application/json", "{\"message\":\"no such category\"}");
                return;
            }
            int page = Integer.parseInt(query.get("page"));
            int size = Integer.parseInt(query.get("size"));
            JsonObject data = new JsonObject();
            data.addProperty("taskType", category.get("taskType").getAsInt());
            if (category.has("transferIndex")) {
                data.addProperty("transferIndex", category.get("transferIndex").getAsInt());
                data.addProperty("transferUrl", base + category.get("transferUrl").getAsString());
                data.addProperty("transferImg", base + "preview/transfer-" + query.get("category") + ".png");
            }
            data.add("fullList", briefs(query.get("category"), (page - 1) * size + 1, page * size, base));
            ok(exchange, data);
        } else if (path.startsWith("/preview/")) {
            send(exchange, 200, "image/png", placeholder(path));
        } else if (path.startsWith("/task/") && categoryOf(path.substring(6)) != null) {
            JsonObject task = new JsonObject();
            task.addProperty("id", path.substring(6));
            task.addProperty("sectionCount", categoryOf(path.substring(6)).get("sections").getAsInt());
            send(exchange, 200, "application/json", task.toString());
        } else {
            JsonElement data = lookUp(path, query, base);
            if (data == null) {
                send(exchange, 404, "application/json", "{\"message\":\"not found\"}");
            } else if (path.equals("/country")) {
                send(exchange, 200, "application/json", data.toString());
            } else {
                ok(exchange, data);
            }
        }
    }

    /** The data that a lookup request asks for, or null when its key is unknown. */
    private JsonElement lookUp(String path, Map<String, String> query, String base) {
        // The route is the path less its last part (the key), except for the fixed paths.
        String route = path.substring(1);
        String key = route.substring(route.lastIndexOf('/') + 1);
        if (!route.matches("(gif|banner)/list|server/data|support/search") && route.contains("/")) {
            route = route.substring(0, route.lastIndexOf('/'));
        }
        JsonObject data = new JsonObject();
        switch (route) {
            case "task/brief":
                return categories.has(key) ? withList("fullList", briefs(key, 1, Integer.MAX_VALUE, base)) : null;
            case "task/rec":
                return next(key, 4, "fullList", base);
            case "similar":
                return next("d" + key, 6, "resultList", base);
            case "gallery":
                return withList("fullList", briefs("gallery", 1, Integer.MAX_VALUE, base));
            case "badge": {
                JsonArray badges = new JsonArray();
                for (String id : object("badges").keySet()) {
                    badges.add(badge(id, base));
                }
                if (key.equals("list")) {
                    return withList("badgeList", badges);
                }
                if (!object("badges").has(key)) {
                    return null;
                }
                data.add("badge", badge(key, base));
                return data;
            }
            case "event": {
                JsonArray all = new JsonArray();
                JsonArray cards = new JsonArray();
                JsonArray themes = new JsonArray();
                for (JsonElement element : root.getAsJsonArray("events")) {
                    JsonObject item = eventItem(element.getAsJsonObject());
                    all.add(item);
                    (item.get("type").getAsString().equals("card") ? cards : themes).add(item);
                }
                if (key.equals("all")) {
                    return withList("eventItemList", all);
                }
                data.add("cardEventItemList", cards);
                data.add("themeEventItemList", themes);
                return key.equals("list") ? data : null;
            }
            case "event/item":
            case "event/badge":
            case "event/card":
            case "event/puzzle":
                for (JsonElement element : root.getAsJsonArray("events")) {
                    JsonObject event = element.getAsJsonObject();
                    if (!event.get("id").getAsString().equals(key)) {
                        continue;
                    }
                    if (route.equals("event/item")) {
                        data.add("eventItem", eventItem(event));
                        return data;
                    }
                    if (route.equals("event/" + event.get("type").getAsString())) {
                        data.add("eventInfo", withList("resList", briefs(event.get("tasks").getAsString(), base)));
                        return data;
                    }
                }
                return null;
            case "gif/list": {
                JsonArray gifs = new JsonArray();
                for (int n = 1; n <= root.get("gifs").getAsInt(); n++) {
                    gifs.add(base + "gif/" + n + ".gif");
                }
                return withList("gifList", gifs);
            }
            case "banner/list": {
                JsonArray banners = new JsonArray();
                for (String id : object("banners").keySet()) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("id", id);
                    banner.addProperty("image", base + "preview/banner-" + id + ".png");
                    banner.addProperty("rank", object("banners").get(id).getAsInt());
                    banners.add(banner);
                }
                return withList("items", banners);
            }
            case "news": {
                JsonArray news = new JsonArray();
                for (JsonElement brief : briefs(root.get("news").getAsString(), base)) {
                    JsonObject item = new JsonObject();
                    item.add("paintingTaskBrief", brief);
                    news.add(item);
                }
                return withList("list", news);
            }
            case "search":
            case "support/search": {
                // Blank keywords are refused; a search that finds nothing has no data.
                if (query.getOrDefault("keywords", "").isBlank()) {
                    return null;
                }
                JsonArray found = new JsonArray();
                for (String name : categories.keySet()) {
                    JsonObject category = categories.getAsJsonObject(name);
                    if (category.has("keywords") && category.get("keywords").getAsString().contains(query.get("keywords").toLowerCase())) {
                        found.addAll(briefs(name, 1, 10, base));
                    }
                }
                if (route.equals("support/search")) {
                    data.addProperty("result", found.size() == 0 ? 0 : 1);
                    return data;
                }
                if (found.size() == 0) {
                    return JsonNull.INSTANCE;
                }
                data.add("searchList", found);
                data.add("recList", briefs("ugc_hot", 1, 4, base));
                return data;
            }
            case "server/data":
                data.addProperty("serverTime", System.currentTimeMillis() / 1000);
                return data;
            case "theme": {
                data = object("theme").deepCopy();
                data.add("resList", briefs(data.remove("tasks").getAsString(), base));
                return data;
            }
            case "blocked":
                return withList("blockedList", root.get("blocked"));
            case "text":
                return object("texts").has(key) ? withList("text", object("texts").get(key)) : null;
            case "library": {
                JsonArray lists = new JsonArray();
                for (JsonElement element : root.getAsJsonArray("library")) {
                    JsonObject list = element.getAsJsonObject().deepCopy();
                    list.addProperty("thumbnail", base + "preview/library-" + list.get("key").getAsString() + ".png");
                    list.addProperty("banner", base + "preview/library-banner-" + list.get("key").getAsString() + ".png");
                    lists.add(list);
                }
                return lists;
            }
            case "values":
                return root.get("values");
            case "country": {
                String country = query.getOrDefault("country", "");
                data.addProperty("country", country);
                data.addProperty("region", object("regions").has(country) ? object("regions").get(country).getAsInt() : 0);
                return data;
            }
            default:
                return null;
        }
    }

    private JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    private static JsonObject withList(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    /** The tasks of a category numbered first to last (at most its count). */
    private JsonArray briefs(String name, int first, int last, String base) {
        JsonObject category = categories.getAsJsonObject(name);
        JsonArray list = new JsonArray();
        for (int n = first; n <= Math.min(last, category.get("count").getAsInt()); n++) {
            String id = category.get("prefix").getAsString() + n;
            JsonObject brief = new JsonObject();
            brief.addProperty("id", id);
            brief.addProperty("preview", base + "preview/" + id + ".png");
            if (category.has("badge")) {
                // A daily badge task: its badge, its day (the fourth task's is today, UTC) and the lit badge's picture.
                brief.addProperty("referenceBadgeKey", category.get("badge").getAsString());
                brief.addProperty("dailyTime", LocalDate.now(ZoneOffset.UTC).plusDays(n - 4).toEpochDay() * 24 * 60 * 60);
                brief.addProperty("dailyBadgeLightUrl", base + "preview/badge-" + id + ".png");
            }
            if (name.equals("daily")) {
                // A daily task: its day (DateFormatter style 2, default zone); those "halloween" names are subscribers' Halloween tasks.
                brief.addProperty("date", LocalDate.now().minusDays(n - 1).toString());
                if (category.getAsJsonArray("halloween").contains(new JsonPrimitive(id))) {
                    brief.addProperty("subScript", 6);
                    brief.addProperty("event", "Halloween");
                }
            }
            if (category.has("opened")) {
                brief.addProperty("opened", n <= category.get("opened").getAsInt());
            }
            list.add(brief);
        }
        return list;
    }

    /** The tasks that a "category:first-last" range names. */
    private JsonArray briefs(String range, String base) {
        String[] parts = range.split("[:-]");
        return briefs(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), base);
    }

    /** The count tasks after a task in its category, in a list of the name; null for an unknown task. */
    private JsonObject next(String id, int count, String name, String base) {
        for (String category : categories.keySet()) {
            if (categories.getAsJsonObject(category) == categoryOf(id)) {
                int n = Integer.parseInt(id.substring(categories.getAsJsonObject(category).get("prefix").getAsString().length()));
                return withList(name, briefs(category, n + 1, n + count, base));
            }
        }
        return null;
    }

    private JsonObject badge(String id, String base) {
        JsonObject badge = withList("resList", briefs(object("badges").get(id).getAsString(), base));
        badge.addProperty("id", id);
        return badge;
    }

    /** An event's id, type and start: the time of the request less its age in days. */
    private static JsonObject eventItem(JsonObject event) {
        JsonObject item = new JsonObject();
        item.addProperty("id", event.get("id").getAsString());
        item.addProperty("type", event.get("type").getAsString());
        item.addProperty("startAt", System.currentTimeMillis() / 1000 - event.get("daysAgo").getAsLong() * 24 * 60 * 60);
        return item;
    }

    /** The category whose ids (prefix and number 1..count) include the id, or null. */
    private JsonObject categoryOf(String id) {
        for (String name : categories.keySet()) {
            JsonObject category = categories.getAsJsonObject(name);
            String prefix = category.get("prefix").getAsString();
            String number = id.startsWith(prefix) ? id.substring(prefix.length()) : "";
            if (number.matches("[1-9][0-9]*") && Integer.parseInt(number) <= category.get("count").getAsInt()) {
                return category;
            }
        }
        return null;
    }

    /** A 64x64 PNG in one colour made from the path. */
    private static String placeholder(String path) throws IOException {
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x808080 | (path.hashCode() & 0x7f7f7f));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    private static void ok(HttpExchange exchange, JsonElement data) throws IOException {
        send(exchange, 200, "application/json", withList("data", data).toString());
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(type.startsWith("image") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
