// Stand-in for the app's servers: image API, HD wallpaper/status/app APIs, video search, images and files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers from the JSON files in its data folder (system property {@code stub.data}, default
 * {@code stubs/server/data} under the working directory). Routes go by the last path segment, so
 * any base path works, and a request in absolute form (as sent to a plain-HTTP proxy) is served
 * by its path the same way.
 */
public class StubServer {
    private static final Gson GSON = new Gson();
    private static final List<String> ROUTES = Arrays.asList("categories", "images", "api.php",
            "engstatuslist.php", "hindistatuslist.php", "get_all_app_data.php", "search");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, JsonObject> data = new HashMap<>();

    private StubServer(int port, Path dataDir) throws IOException {
        for (String name : new String[]{"wallpapers", "hd", "statuses", "apps", "videos"}) {
            try (Reader reader = Files.newBufferedReader(dataDir.resolve(name + ".json"))) {
                data.put(name, GSON.fromJson(reader, JsonObject.class));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, Paths.get(System.getProperty("stub.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (Boolean.getBoolean("stub.log")) System.err.println("stub: " + exchange.getRequestMethod() + " " + path);
        String name = path.substring(path.lastIndexOf('/') + 1);
        String lower = name.toLowerCase(Locale.ROOT);
        try {
            // Any .png, .jpg or .jpeg path gets a generated 64x96 solid image, and any other name
            // with an extension gets 32 KiB of zero bytes, not the content a real server would
            // hold at that path.
            if (lower.matches(".+\\.(png|jpe?g)")) {
                send(exchange, 200, "image/png", png(path));
            } else if (lower.contains(".") && !lower.endsWith(".php")) {
                send(exchange, 200, "application/octet-stream", new byte[32 * 1024]);
            } else if (ROUTES.contains(name)) {
                String json = GSON.toJson(answer(name, query(uri.getRawQuery())));
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                sendError(exchange, 404, "unknown route");
            }
        } catch (NotFound e) {
            sendError(exchange, 404, e.getMessage());
        } catch (NumberFormatException e) {
            sendError(exchange, 400, "bad number");
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String route, Map<String, String> q) {
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        switch (route) {
            case "categories":
                for (JsonElement e : data.get("wallpapers").getAsJsonArray("categories")) {
                    JsonObject item = new JsonObject();
                    item.add("id", e.getAsJsonObject().get("id"));
                    item.add("title", e.getAsJsonObject().get("title"));
                    list.add(item);
                }
                result.add("items", page(list, q.get("offset"), q.get("limit")));
                break;
            case "images":
                JsonObject category = find(data.get("wallpapers").getAsJsonArray("categories"), "id", q.get("category_id"));
                String folder = baseUrl() + "wallpapers/" + q.get("category_id") + "/";
                for (int i = 1; i <= category.get("count").getAsInt(); i++) {
                    JsonObject variations = new JsonObject();
                    variations.add("adapted", url(folder + i + ".jpg"));
                    variations.add("preview_small", url(folder + i + "_small.jpg"));
                    JsonObject item = new JsonObject();
                    item.add("variations", variations);
                    list.add(item);
                }
                result.add("items", page(list, q.get("offset"), q.get("limit")));
                break;
            case "api.php":
                JsonArray categories = data.get("hd").getAsJsonArray("categories");
                if (q.get("cat_id") == null) {
                    for (JsonElement e : categories) {
                        JsonObject item = e.getAsJsonObject().deepCopy();
                        item.remove("images");
                        list.add(item);
                    }
                } else {
                    JsonObject hd = find(categories, "cid", q.get("cat_id"));
                    for (JsonElement image : hd.getAsJsonArray("images")) {
                        JsonObject item = new JsonObject();
                        item.add("cat_name", hd.get("category_name"));
                        item.add("images", image);
                        list.add(item);
                    }
                }
                result.add("HDwallpaper", list);
                break;
            case "engstatuslist.php":
            case "hindistatuslist.php":
                JsonObject byCategory = data.get("statuses").getAsJsonObject(route.startsWith("eng") ? "english" : "hindi");
                String catId = q.get("catid");
                if (catId == null || !byCategory.has(catId)) {
                    throw new NotFound("unknown category");
                }
                result.add("posts", byCategory.get(catId));
                break;
            case "get_all_app_data.php":
                for (JsonElement e : data.get("apps").getAsJsonArray("results")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.addProperty("photo", baseUrl() + item.get("photo").getAsString());
                    list.add(item);
                }
                result.add("results", list);
                break;
            default:
                return search(q);
        }
        return result;
    }

    /**
     * Items whose title words hold every query word (case-insensitive); pageToken is the index to
     * start at, and nextPageToken is left out on the last page.
     */
    private JsonObject search(Map<String, String> q) {
        List<String> words = words(q.getOrDefault("q", ""));
        JsonArray matches = new JsonArray();
        for (JsonElement e : data.get("videos").getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            String title = group.get("title").getAsString();
            if (!words(title).containsAll(words)) {
                continue;
            }
            for (int i = 1; i <= group.get("count").getAsInt(); i++) {
                String videoId = group.get("id").getAsString() + i;
                JsonObject id = new JsonObject();
                id.addProperty("videoId", videoId);
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("default", url(baseUrl() + "vi/" + videoId + "/default.jpg"));
                thumbnails.add("medium", url(baseUrl() + "vi/" + videoId + "/mqdefault.jpg"));
                JsonObject snippet = new JsonObject();
                snippet.addProperty("title", title + " " + i);
                snippet.add("thumbnails", thumbnails);
                JsonObject item = new JsonObject();
                item.add("id", id);
                item.add("snippet", snippet);
                matches.add(item);
            }
        }
        // Unlike the YouTube Data API, whose page tokens are opaque strings, the token here is the
        // numeric start index, and a token that is not a number gives a 400 answer.
        String token = q.get("pageToken");
        int start = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        int max = Integer.parseInt(q.getOrDefault("maxResults", "5"));
        JsonObject result = new JsonObject();
        if (start + max < matches.size()) {
            result.addProperty("nextPageToken", String.valueOf(start + max));
        }
        result.add("items", page(matches, String.valueOf(start), String.valueOf(max)));
        return result;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{M}\\p{N}]+")));
        words.removeIf(String::isEmpty);
        return words;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new NotFound("unknown category");
    }

    private static JsonArray page(JsonArray all, String offset, String limit) {
        int from = offset == null ? 0 : Math.max(0, Integer.parseInt(offset));
        int count = limit == null ? all.size() : Integer.parseInt(limit);
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + count; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject url(String url) {
        JsonObject link = new JsonObject();
        link.addProperty("url", url);
        return link;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    /** A small solid PNG whose colour follows the path, so different images look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 96];
        Arrays.fill(pixels, path.hashCode() | 0x404040);
        image.setRGB(0, 0, 64, 96, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }
}
