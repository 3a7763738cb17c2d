package com.norsalix.art.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * unknown task is refused), and draws a plain one-colour PNG for each preview address.
 */
public final class ContentServer {
    private static ContentServer running;

    private final HttpServer server;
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
            categories = new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("categories");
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
            int last = Math.min(page * size, category.get("count").getAsInt());
            JsonArray list = new JsonArray();
            for (int n = (page - 1) * size + 1; n <= last; n++) {
                String id = category.get("prefix").getAsString() + n;
                JsonObject brief = new JsonObject();
                brief.addProperty("id", id);
                brief.addProperty("preview", base + "preview/" + id + ".png");
                list.add(brief);
            }
            JsonObject data = new JsonObject();
            data.addProperty("taskType", category.get("taskType").getAsInt());
            if (category.has("transferIndex")) {
                data.addProperty("transferIndex", category.get("transferIndex").getAsInt());
                data.addProperty("transferUrl", base + category.get("transferUrl").getAsString());
                data.addProperty("transferImg", base + "preview/transfer-" + query.get("category") + ".png");
            }
            data.add("fullList", list);
            JsonObject result = new JsonObject();
            result.add("data", data);
            send(exchange, 200, "application/json", result.toString());
        } else if (path.startsWith("/preview/")) {
            send(exchange, 200, "image/png", placeholder(path));
        } else if (path.startsWith("/task/") && categoryOf(path.substring(6)) != null) {
            JsonObject task = new JsonObject();
            task.addProperty("id", path.substring(6));
            task.addProperty("sectionCount", categoryOf(path.substring(6)).get("sections").getAsInt());
            send(exchange, 200, "application/json", task.toString());
        } else {
            send(exchange, 404, "application/json", "{\"message\":\"not found\"}");
        }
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

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(type.startsWith("image") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
