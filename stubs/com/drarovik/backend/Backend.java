package com.drarovik.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here: one HTTP server on this machine's
 * loopback (the JDK's com.sun.net.httpserver) over in-memory data. API calls are form POSTs
 * answered with {"code":0,"msg":"","data":...}; any other code is an error told by msg. Every call
 * but login needs a user's token. Files under /video/ and /image/ are served as a CDN would, a
 * Range request answered with 206 and exactly the bytes asked.
 */
public class Backend {
    static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> exams = new ArrayList<>();
    //试题，按 "模式:错题类型"
    private final Map<String, List<Map<String, Object>>> topics = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /** Pause before each answer and after each 8 KB of a file, as a slow network would. */
    public volatile int delayMs;
    /** Answer a Range request with 200 and the whole file, as a server without range support does. */
    public volatile boolean ignoresRanges;

    static class User {
        String id;
        String password;
        String token = UUID.randomUUID().toString();
        int currentExam;
        String currentExamName = "";
        int unread;
        List<Map<String, Object>> courses = new ArrayList<>();
        List<List<Map<String, Object>>> records = Arrays.asList(new ArrayList<>(), new ArrayList<>());
    }

    private Backend() throws IOException {
        User user = addUser("13800000000", "123456", "1", 3);
        User second = addUser("13900000000", "123456", "2", 0);
        second.currentExam = 2;
        second.currentExamName = "二级建造师";
        for (String name : new String[]{"一级建造师", "二级建造师", "执业药师"}) {
            exams.add(row("exam_id", String.valueOf(exams.size() + 1), "exam_name", name));
        }
        for (int i = 1; i <= 2; i++) {
            user.courses.add(row("id", i, "name", "建设工程经济 第" + i + "期", "agreement", row("agreement_log_id", 100 + i)));
        }
        int id = 0;
        for (int tab = 0; tab < 2; tab++) {
            for (int i = 1; i <= (tab == 0 ? 12 : 3); i++) {
                user.records.get(tab).add(row("id", ++id, "name", (tab == 0 ? "第" + i + "章 练习" : "模拟考试 " + i), "time", "2026-12-" + (10 + i)));
            }
        }
        addTopics("5:", 25);
        addTopics("1:", 12);
        addTopics("4:1", 3);
        files.put("/video/lesson.mp4", bytes(200_000, 1));
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
        for (int i = 0; i < 4; i++) {
            playlist.append("#EXTINF:10,\nseg").append(i).append(".ts\n");
            files.put("/video/seg" + i + ".ts", bytes(40_000, 2 + i));
        }
        files.put("/video/lesson.m3u8", playlist.append("#EXT-X-ENDLIST\n").toString().getBytes("UTF-8"));
        files.put("/image/wap.png", png(new Color(0x1E88E5)));
        files.put("/image/video.png", png(new Color(0x43A047)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (IOException e) {
                // the client hung up before the whole answer was sent
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static Backend start() throws IOException {
        return new Backend();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** The token that a login of this user answers. */
    public String token(String mobile) {
        return users.get(mobile).token;
    }

    /** How many requests this path has had. */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    private User addUser(String mobile, String password, String id, int unread) {
        User user = new User();
        user.id = id;
        user.password = password;
        user.unread = unread;
        users.put(mobile, user);
        return user;
    }

    private void addTopics(String key, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            String answer = String.valueOf("ABCD".charAt(i % 4));
            String userAnswer = i % 3 == 0 ? "" : i % 3 == 1 ? answer : "ABCD".charAt((i + 1) % 4) + "";
            list.add(row("id", i, "paper_id", 7, "paper_name", "建设工程经济 真题", "subject_Id", "3",
                    "title", "试题 " + key + "-" + i, "answer", answer, "user_answer", userAnswer));
        }
        topics.put(key, list);
    }

    private static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
        return row;
    }

    private static byte[] bytes(int size, long seed) {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        Thread.sleep(delayMs);
        if (path.startsWith("/video/") || path.startsWith("/image/")) {
            sendFile(exchange, files.get(path));
            return;
        }
        Map<String, String> params = new HashMap<>();
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String form = body.hasNext() ? body.next() : "";
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        if (path.equals("/login")) {
            User user = users.get(params.get("mobile"));
            if (user == null || !user.password.equals(params.get("password"))) {
                reply(exchange, 1, "手机号或密码错误", null);
            } else {
                reply(exchange, 0, "", row("id", user.id, "token", user.token, "current_exam", user.currentExam,
                        "current_exam_name", user.currentExamName, "agency_icon", icons()));
            }
            return;
        }
        User user = null;
        for (User u : users.values()) if (u.token.equals(params.get("token"))) user = u;
        if (user == null) {
            reply(exchange, 401, "登录已失效，请重新登录", null);
            return;
        }
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        switch (path) {
            case "/exam/list":
                reply(exchange, 0, "", exams);
                break;
            case "/course/my":
                reply(exchange, 0, "", user.courses);
                break;
            case "/agency/icon":
                reply(exchange, 0, "", icons());
                break;
            case "/message/unread":
                reply(exchange, 0, "", user.unread);
                break;
            case "/topic/list":
                String key = params.get("mode") + ":" + params.getOrDefault("type", "");
                reply(exchange, 0, "", page(topics.getOrDefault(key, Collections.emptyList()), page));
                break;
            case "/record/list":
                reply(exchange, 0, "", page(user.records.get(Integer.parseInt(params.get("type"))), page));
                break;
            case "/record/del":
                List<String> ids = Arrays.asList(params.get("ids").split(","));
                for (List<Map<String, Object>> records : user.records) {
                    synchronized (records) {
                        records.removeIf(record -> ids.contains(String.valueOf(record.get("id"))));
                    }
                }
                reply(exchange, 0, "", null);
                break;
            default:
                reply(exchange, 404, "接口不存在", null);
        }
    }

    private Map<String, Object> icons() {
        return row("agency_wap_logo", url() + "image/wap.png", "agency_video_logo", url() + "image/video.png");
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, int page) {
        synchronized (list) {
            int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
            return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
        }
    }

    private void reply(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        byte[] body = gson.toJson(row("code", code, "msg", msg, "data", data)).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private void sendFile(HttpExchange exchange, byte[] file) throws IOException, InterruptedException {
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        int from = 0;
        int to = file.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !ignoresRanges) {
            String[] fromTo = range.substring(6).split("-", 2);
            from = Integer.parseInt(fromTo[0].trim());
            if (!fromTo[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(fromTo[1].trim()));
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        exchange.sendResponseHeaders(status, to - from + 1);
        OutputStream out = exchange.getResponseBody();
        for (int offset = from; offset <= to; offset += 8192) {
            out.write(file, offset, Math.min(8192, to + 1 - offset));
            out.flush();
            Thread.sleep(delayMs);
        }
    }
}
