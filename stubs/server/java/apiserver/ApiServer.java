/*
 * Stand-in for the app's API server, which cannot be had here: an HTTP server on 127.0.0.1:80
 * that answers the app's own addresses, taken at run time from DMUtil's URL methods. The app's
 * host name is mapped to 127.0.0.1 through the hosts file named by -Djdk.net.hosts.file, which
 * start() writes. Category lists are built from the clips in data/<folder>; the app-update record
 * comes from data/app_update.json; reports are recorded in reports.
 */
package apiserver;

import android.os.Looper;

import com.garsalin.foryou.devmaster.DMUtil;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class ApiServer {
    static final File DATA = new File("stubs/server/data");

    /** The record that AppUpdate() answers with; a test may change it. */
    public static String appUpdate;
    /** The form fields of each report received, in order. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private static HttpServer server;
    private static final Map<String, String> folderByPath = new HashMap<>();

    public static void start() throws IOException {
        String host = new URL(DMUtil.PrivacyPolicy()).getHost();
        Files.write(new File(System.getProperty("jdk.net.hosts.file")).toPath(),
                ("127.0.0.1 " + host + "\n127.0.0.1 localhost\n").getBytes(StandardCharsets.UTF_8));
        appUpdate = new String(Files.readAllBytes(new File(DATA, "app_update.json").toPath()), StandardCharsets.UTF_8);
        reports.clear();
        folderByPath.put(new URL(DMUtil.PopularCategory()).getPath(), "popular");
        folderByPath.put(new URL(DMUtil.AttitudeCategory()).getPath(), "attitude");
        folderByPath.put(new URL(DMUtil.DialogueCategory()).getPath(), "dialogue");
        folderByPath.put(new URL(DMUtil.FullscreenCategory()).getPath(), "fullscreen");
        folderByPath.put(new URL(DMUtil.FunnyCategory()).getPath(), "funny");
        folderByPath.put(new URL(DMUtil.LoveCategory()).getPath(), "love");
        folderByPath.put(new URL(DMUtil.RomanticCategory()).getPath(), "romantic");
        folderByPath.put(new URL(DMUtil.SadCategory()).getPath(), "sad");
        folderByPath.put(new URL(DMUtil.SongCategory()).getPath(), "song");
        final String appUpdatePath = new URL(DMUtil.AppUpdate()).getPath();
        final String videoReportPath = new URL(DMUtil.VideoReport()).getPath();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.equals(appUpdatePath)) {
                    send(exchange, "{\"code\":100,\"data\":[" + appUpdate + "]}");
                } else if (path.equals(videoReportPath)) {
                    reports.add(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    send(exchange, "{\"code\":200,\"data\":[{\"message\":\"Report received, thank you\"}]}");
                } else if (folderByPath.containsKey(path)) {
                    send(exchange, categoryList(folderByPath.get(path), exchange.getRequestHeaders().getFirst("Host")));
                } else if (path.startsWith("/video/") || path.startsWith("/thumbnail/")) {
                    File file = new File(DATA, path.substring(path.indexOf('/', 1) + 1));
                    if (file.isFile() && file.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
                        sendBytes(exchange, 200, Files.readAllBytes(file.toPath()));
                    } else {
                        sendBytes(exchange, 404, new byte[0]);
                    }
                } else {
                    sendBytes(exchange, 404, new byte[0]);
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    /** Runs the app's main looper until done holds: the app's answers arrive there. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String categoryList(String folder, String host) {
        String[] files = new File(DATA, folder).list((dir, name) -> !name.endsWith(".jpg"));
        Arrays.sort(files);
        List<Map<String, String>> data = new ArrayList<>();
        for (String file : files) {
            data.add(Collections.singletonMap("video", "http://" + host + "/video/" + folder + "/" + file));
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("code", 100);
        list.put("data", data);
        return new Gson().toJson(list);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendBytes(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
