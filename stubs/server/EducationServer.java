/*
 * Replacement of the school-TV server for development and tests. It answers every endpoint of the app's
 * model/network/HttpService on 127.0.0.1, starts from the content of one plain data file (stubs/server/data.json,
 * or the path in the system property "server.data"), serves the placeholder files beside it (files/) and what the
 * app uploads (upload/), and keeps in memory what the app sends while it runs: users and reporters, SMS codes,
 * sessions, comments and likes, watch history, feedback, profiles and materials. A restart starts again from the
 * data file.
 *
 * Tests: EducationServer server = EducationServer.start(0); server.baseUrl(); server.smsCode(mobile); server.stop().
 * Command line: java -Dserver.port=8080 -cp <classes>:<gson jar> server.EducationServer
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EducationServer {

    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "wmv", "flv", "m4v");
    private static final List<String> PICTURE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private final HttpServer http;
    private final File filesDir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** mobile -> last code issued by createCode or reportCreateCode */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** "user:<id>" or "report:<id>" -> session id issued at login */
    private final Map<String, String> sessions = new HashMap<>();
    /** user id -> content ids, newest first */
    private final Map<String, LinkedList<String>> watchHistory = new HashMap<>();
    /** upload/<name> -> bytes */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private int uploadCount;

    private EducationServer(int port, File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static EducationServer start(int port) throws IOException {
        return new EducationServer(port, new File(System.getProperty("server.data", "stubs/server/data.json")));
    }

    /** The app's Retrofit base URL for this server, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last code issued for this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The feedback stored by app/saveLeaveMsg, oldest first (fields as the app sent them). */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        EducationServer server = start(Integer.getInteger("server.port", 8080));
        System.out.println("EducationServer running at " + server.baseUrl());
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private static final class Upload {
        String fileName;
        byte[] bytes;
    }

    private static final class Request {
        String base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Request r = new Request();
            String host = exchange.getRequestHeaders().getFirst("Host");
            r.base = host == null ? baseUrl() : "http://" + host + "/";
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), r);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType, r);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), r);
            }
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                File file = new File(filesDir, name);
                if (file.getName().equals(name) && file.isFile()) {
                    send(exchange, 200, mimeType(name), Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(1))) {
                send(exchange, 200, mimeType(path), uploads.get(path.substring(1)));
            } else if (path.startsWith("/app/")) {
                JsonObject reply = route(path.substring("/app/".length()), r);
                int code = reply == null ? 404 : 200;
                if (reply == null) {
                    reply = fail("未知接口");
                }
                send(exchange, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    gson.toJson(fail("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String name, Request r) {
        switch (name) {
            case "login": return login(r);
            case "createCode": return createCode(r);
            case "register": return register(r);
            case "gofisrtcolumns": return firstColumns(r);
            case "gosecondcolumns": return listReply(copyAll(data.getAsJsonArray("secondColumns"), r));
            case "gofirstcolumncontent": return listReply(groups(data.getAsJsonArray("homeGroups"), r));
            case "gonewlist": return newsList(r);
            case "gosecondhome": return secondHome(r);
            case "gohomenewlist": return searchNews(r);
            case "gonews": return news(r);
            case "gorelecontent": return relatedNews(r);
            case "queryComment": return comments(r);
            case "saveComments": return saveComment(r);
            case "commentsLike": return likeComment(r);
            case "saveLeaveMsg": return saveFeedback(r);
            case "getLiveNews": return lives(r);
            case "getLiveNewsById": return live(r);
            case "saveRecentWatch": return saveWatch(r);
            case "getRecentWatch": return watchList(r);
            case "modifyWebUser": return modifyUser(r);
            case "saveMaterial": return saveMaterial(r);
            case "updateStatus": return updateStatus(r);
            case "getMaterial": return materials(r, "");
            case "getMaterialByType": return materials(r, r.param("type"));
            case "deleteMaterial": return deleteMaterial(r);
            case "deleteAttachById": return deleteAttach(r);
            case "getMaterialById": return material(r);
            case "reportCreateCode": return createCode(r);
            case "reportRegister": return reportRegister(r);
            case "reportlogin": return reportLogin(r);
            case "certReport": return certReport(r);
            case "loadUserById": return loadReporter(r);
            case "modifyReport": return modifyReporter(r);
            default: return null;
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Request r) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Multipart by hand: parts with a filename are files, the others text. */
    private void parseMultipart(byte[] body, String contentType, Request r) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, start);
            int headerEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(text.substring(start, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            String partName = null;
            String fileName = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    String value = line.substring(line.indexOf(':') + 1);
                    Matcher name = PART_NAME.matcher(value);
                    partName = name.find() ? name.group(1) : null;
                    Matcher file = PART_FILE_NAME.matcher(value);
                    fileName = file.find() ? file.group(1) : null;
                }
            }
            if (partName != null && fileName != null) {
                Upload upload = new Upload();
                upload.fileName = fileName;
                upload.bytes = content;
                r.files.put(partName, upload);
            } else if (partName != null) {
                r.params.put(partName, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String mimeType(String name) {
        String ext = extension(name);
        switch (ext) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "mp4": return "video/mp4";
            case "html": return "text/html; charset=utf-8";
            case "pdf": return "application/pdf";
            default: return "application/octet-stream";
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------------------------------------
    // Replies and data helpers

    private static JsonObject reply(boolean success, String desc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("desc", desc);
        return reply;
    }

    private static JsonObject ok(String desc) {
        return reply(true, desc);
    }

    private static JsonObject fail(String desc) {
        JsonObject reply = reply(false, desc);
        reply.add("list", new JsonArray());
        return reply;
    }

    private static JsonObject listReply(JsonArray list) {
        JsonObject reply = ok("获取成功");
        reply.add("list", list);
        return reply;
    }

    /** A deep copy whose server paths ("files/...", "upload/...") become absolute URLs; passwords are left out. */
    private static JsonElement copy(JsonElement element, Request r) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (!entry.getKey().equals("password")) {
                    copy.add(entry.getKey(), copy(entry.getValue(), r));
                }
            }
            return copy;
        } else if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(copy(item, r));
            }
            return copy;
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            if (value.startsWith("files/") || value.startsWith("upload/")) {
                return new JsonPrimitive(r.base + value);
            }
        }
        return element;
    }

    private static JsonObject copyObject(JsonObject object, Request r) {
        return copy(object, r).getAsJsonObject();
    }

    private static JsonArray copyAll(Iterable<? extends JsonElement> items, Request r) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(copy(item, r));
        }
        return array;
    }

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextId(JsonArray array) {
        int max = 0;
        for (JsonElement element : array) {
            max = Math.max(max, num(element.getAsJsonObject(), "id"));
        }
        return max + 1;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** Newest first by the date field, then by id. */
    private static void sortNewest(List<JsonObject> list, String dateKey) {
        list.sort(Comparator.comparing((JsonObject o) -> str(o, dateKey))
                .thenComparing(o -> num(o, "id")).reversed());
    }

    private static <T> List<T> page(List<T> all, Request r, String numberKey) {
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int number = Math.max(1, r.intParam(numberKey, 10));
        int from = Math.min(all.size(), (pageNo - 1) * number);
        return all.subList(from, Math.min(all.size(), from + number));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private String session(String key, boolean renew) {
        if (renew || !sessions.containsKey(key)) {
            sessions.put(key, UUID.randomUUID().toString().replace("-", ""));
        }
        return sessions.get(key);
    }

    private String storeUpload(Upload upload) {
        String path = "upload/" + (++uploadCount) + "." + extension(upload.fileName);
        uploads.put(path, upload.bytes);
        return path;
    }

    // ---------------------------------------------------------------------------------------------
    // App users

    private JsonObject userReply(JsonObject user, String desc, boolean newSession, Request r) {
        JsonObject reply = ok(desc);
        reply.addProperty("sessionId", session("user:" + str(user, "id"), newSession));
        reply.add("user", copyObject(user, r));
        return reply;
    }

    private JsonObject login(Request r) {
        JsonObject user = find(array("users"), "userName", r.param("username"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!str(user, "password").equals(r.param("password"))) {
            return fail("密码错误");
        }
        return userReply(user, "登录成功", true, r);
    }

    private JsonObject createCode(Request r) {
        String mobile = r.param("mobile");
        if (mobile.isEmpty()) {
            return fail("请输入手机号码");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // No text message is sent here. The code only goes to standard output and into smsCodes,
        // where tests read it through smsCode(). The school-TV server sends it to the phone.
        System.out.println("[SMS] " + mobile + " 验证码：" + code);
        return ok("验证码已发送");
    }

    /** Checks and uses up the code issued for this mobile. */
    private boolean takeCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private JsonObject register(Request r) {
        String mobile = r.param("userName");
        if (find(array("users"), "userName", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!takeCode(mobile, r.param("checkCode"))) {
            return fail("验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId(array("users")));
        user.addProperty("userName", mobile);
        user.addProperty("password", r.param("password"));
        user.addProperty("gender", "");
        user.addProperty("headImg", "");
        array("users").add(user);
        return userReply(user, "注册成功", true, r);
    }

    private JsonObject modifyUser(Request r) {
        JsonObject user = find(array("users"), "id", r.param("id"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject refused = modifyProfile(user, r);
        return refused != null ? refused : userReply(user, "修改成功", false, r);
    }

    /** Password (curPwd checked), gender, autograph and avatar, as far as the request holds them. */
    private JsonObject modifyProfile(JsonObject account, Request r) {
        if (!r.param("password").isEmpty()) {
            if (!str(account, "password").equals(r.param("curPwd"))) {
                return fail("原密码错误");
            }
            account.addProperty("password", r.param("password"));
        }
        if (!r.param("gender").isEmpty()) {
            account.addProperty("gender", r.param("gender"));
        }
        if (r.params.containsKey("autograph")) {
            account.addProperty("autograph", r.param("autograph"));
        }
        Upload head = r.files.get("headImgFile");
        if (head != null) {
            account.addProperty("headImg", storeUpload(head));
        }
        return null;
    }

    private JsonObject saveFeedback(Request r) {
        if (find(array("users"), "id", r.param("webUserId")) == null) {
            return fail("用户不存在");
        }
        JsonObject feedback = new JsonObject();
        for (String key : new String[]{"webUserId", "name", "mobile", "email", "title", "content"}) {
            feedback.addProperty(key, r.param(key));
        }
        feedback.addProperty("createDate", now());
        feedbacks.add(feedback);
        return ok("提交成功");
    }

    private JsonObject saveWatch(Request r) {
        if (find(array("users"), "id", r.param("userId")) == null) {
            return fail("用户不存在");
        }
        String contentId = r.param("contentId");
        if (find(array("contents"), "id", contentId) == null) {
            return fail("内容不存在");
        }
        LinkedList<String> history = watchHistory.computeIfAbsent(r.param("userId"), k -> new LinkedList<>());
        history.remove(contentId);
        history.addFirst(contentId);
        return ok("保存成功");
    }

    private JsonObject watchList(Request r) {
        if (find(array("users"), "id", r.param("userId")) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : watchHistory.getOrDefault(r.param("userId"), new LinkedList<>())) {
            items.add(find(array("contents"), "id", id));
        }
        return listReply(copyAll(page(items, r, "number"), r));
    }

    // ---------------------------------------------------------------------------------------------
    // Columns, news and comments

    private JsonObject column(String columnId) {
        JsonObject column = find(array("firstColumns"), "columnId", columnId);
        return column != null ? column : find(array("secondColumns"), "columnId", columnId);
    }

    private JsonObject firstColumns(Request r) {
        String type = r.param("type");
        List<JsonObject> columns = new ArrayList<>();
        for (JsonObject column : list(array("firstColumns"))) {
            if (type.isEmpty() || str(column, "type").equals(type)) {
                columns.add(column);
            }
        }
        return listReply(copyAll(columns, r));
    }

    /** A group: its column's names (unless the group has its own) and its contents, ids or inline links. */
    private JsonObject group(JsonObject column, String columnId, String columnName, String nickName, List<JsonObject> contents, Request r) {
        JsonObject group = new JsonObject();
        group.addProperty("columnId", Long.parseLong(columnId));
        group.addProperty("columnName", columnName.isEmpty() && column != null ? str(column, "columnName") : columnName);
        group.addProperty("nickName", nickName.isEmpty() && column != null ? str(column, "nickName") : nickName);
        group.add("contents", copyAll(contents, r));
        return group;
    }

    private JsonArray groups(JsonArray groups, Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject g : list(groups)) {
            List<JsonObject> contents = new ArrayList<>();
            for (JsonElement item : g.getAsJsonArray("contents")) {
                contents.add(item.isJsonObject() ? item.getAsJsonObject() : find(array("contents"), "id", item.getAsString()));
            }
            String columnId = str(g, "columnId");
            list.add(group(column(columnId), columnId, str(g, "columnName"), str(g, "nickName"), contents, r));
        }
        return list;
    }

    private List<JsonObject> newsWhere(String columnId, String title) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : list(array("contents"))) {
            if ((columnId == null || str(item, "columnId").equals(columnId)) && str(item, "title").contains(title)) {
                items.add(item);
            }
        }
        sortNewest(items, "publishDate");
        return items;
    }

    private JsonObject newsList(Request r) {
        String columnId = r.param("columnId");
        JsonObject column = column(columnId);
        if (column == null) {
            return fail("栏目不存在");
        }
        List<JsonObject> items = page(newsWhere(columnId, r.param("title")), r, "Number");
        JsonArray list = new JsonArray();
        list.add(group(column, columnId, "", "", items, r));
        return listReply(list);
    }

    private JsonObject secondHome(Request r) {
        JsonElement groups = data.getAsJsonObject("secondHome").get(r.param("columnId"));
        if (groups == null) {
            return fail("栏目不存在");
        }
        return listReply(groups(groups.getAsJsonArray(), r));
    }

    private JsonObject searchNews(Request r) {
        return listReply(copyAll(page(newsWhere(null, r.param("title")), r, "Number"), r));
    }

    private JsonObject news(Request r) {
        JsonObject item = find(array("contents"), "id", r.param("id"));
        if (item == null) {
            return fail("内容不存在");
        }
        JsonArray list = new JsonArray();
        list.add(copy(item, r));
        return listReply(list);
    }

    /** Other items of the column asked for, or of the item's own column when that column is unknown. */
    private JsonObject relatedNews(Request r) {
        JsonObject item = find(array("contents"), "id", r.param("id"));
        String columnId = r.param("columnId");
        if (column(columnId) == null) {
            if (item == null) {
                return fail("内容不存在");
            }
            columnId = str(item, "columnId");
        }
        List<JsonObject> items = newsWhere(columnId, "");
        items.remove(item);
        return listReply(copyAll(items, r));
    }

    private JsonObject comments(Request r) {
        String contentId = r.param("contentId");
        if (find(array("contents"), "id", contentId) == null) {
            return fail("内容不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject comment : list(array("comments"))) {
            if (str(comment, "contentId").equals(contentId)) {
                all.add(comment);
            }
        }
        sortNewest(all, "createDate");
        JsonArray list = new JsonArray();
        for (JsonObject comment : page(all, r, "number")) {
            JsonObject user = find(array("users"), "id", str(comment, "webUserId"));
            String name = user == null ? "" : str(user, "userName");
            JsonObject row = new JsonObject();
            row.add("id", comment.get("id"));
            row.addProperty("shortName", name.length() == 11 ? name.substring(0, 3) + "****" + name.substring(7) : name);
            row.addProperty("content", str(comment, "content"));
            row.addProperty("createDateStr", str(comment, "createDate"));
            row.addProperty("likeCnt", num(comment, "likeCnt"));
            row.addProperty("like", false);
            if (user != null) {
                row.add("webUsers", copy(user, r));
            }
            list.add(row);
        }
        return listReply(list);
    }

    private JsonObject saveComment(Request r) {
        if (find(array("users"), "id", r.param("webUserId")) == null) {
            return fail("用户不存在");
        }
        if (find(array("contents"), "id", r.param("contentId")) == null) {
            return fail("内容不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId(array("comments")));
        comment.addProperty("contentId", Long.parseLong(r.param("contentId")));
        comment.addProperty("webUserId", Long.parseLong(r.param("webUserId")));
        comment.addProperty("content", r.param("content"));
        comment.addProperty("status", r.intParam("status", 0));
        comment.addProperty("createDate", now());
        comment.addProperty("likeCnt", 0);
        array("comments").add(comment);
        return ok("评论成功");
    }

    private JsonObject likeComment(Request r) {
        JsonObject comment = find(array("comments"), "id", r.param("id"));
        if (comment == null) {
            return fail("评论不存在");
        }
        comment.addProperty("likeCnt", num(comment, "likeCnt") + 1);
        return ok("点赞成功");
    }

    private JsonObject lives(Request r) {
        JsonObject reply = ok("获取成功");
        reply.add("previewList", copy(array("previewList"), r));
        reply.add("livingList", copy(array("livingList"), r));
        return reply;
    }

    private JsonObject live(Request r) {
        JsonObject live = find(array("previewList"), "id", r.param("id"));
        if (live == null) {
            live = find(array("livingList"), "id", r.param("id"));
        }
        if (live == null) {
            return fail("直播不存在");
        }
        JsonObject reply = ok("获取成功");
        reply.add("data", copy(live, r));
        return reply;
    }

    // ---------------------------------------------------------------------------------------------
    // Reporters

    /** Materials sent for review (status 1 and on) count as uploads; adopted ones (2, 4, 5) as passed. */
    private JsonObject reportReply(JsonObject reporter, String desc, boolean newSession, Request r) {
        int uploadSize = 0;
        int passSize = 0;
        for (JsonObject material : list(array("materials"))) {
            if (str(material, "reporterId").equals(str(reporter, "id"))) {
                int status = num(material, "status");
                uploadSize += status >= 1 ? 1 : 0;
                passSize += status == 2 || status == 4 || status == 5 ? 1 : 0;
            }
        }
        JsonObject reply = ok(desc);
        reply.addProperty("status", num(reporter, "status"));
        reply.addProperty("sessionId", session("report:" + str(reporter, "id"), newSession));
        reply.add("report", copyObject(reporter, r));
        reply.addProperty("uploadSize", uploadSize);
        reply.addProperty("passSize", passSize);
        return reply;
    }

    private JsonObject reportRegister(Request r) {
        String mobile = r.param("username");
        if (find(array("reporters"), "username", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!takeCode(mobile, r.param("checkCode"))) {
            return fail("验证码错误");
        }
        JsonObject reporter = new JsonObject();
        reporter.addProperty("id", nextId(array("reporters")));
        reporter.addProperty("username", mobile);
        reporter.addProperty("password", r.param("password"));
        for (String key : new String[]{"name", "openId", "address", "gender", "headImg", "autograph"}) {
            reporter.addProperty(key, "");
        }
        reporter.addProperty("isediting", 0);
        reporter.addProperty("status", 2);
        array("reporters").add(reporter);
        return ok("注册成功");
    }

    /** Status 1 may log in; 2 (profile not yet given) and 3 (profile returned) are sent to the profile screen. */
    private JsonObject reportLogin(Request r) {
        JsonObject reporter = find(array("reporters"), "username", r.param("username"));
        if (reporter == null) {
            return fail("用户不存在");
        }
        if (!str(reporter, "password").equals(r.param("password"))) {
            return fail("密码错误");
        }
        int status = num(reporter, "status");
        if (status != 1) {
            JsonObject reply = fail(status == 3 ? "资料审核未通过，请修改后重新提交" : "请先完善个人资料");
            reply.addProperty("status", status);
            reply.add("report", copy(reporter, r));
            return reply;
        }
        return reportReply(reporter, "登录成功", true, r);
    }

    /** Stores name, ID number (sent back in openId) and address; no one reviews here, so it is accepted at once. */
    private JsonObject certReport(Request r) {
        JsonObject reporter = find(array("reporters"), "username", r.param("username"));
        if (reporter == null) {
            return fail("用户不存在");
        }
        reporter.addProperty("name", r.param("name"));
        reporter.addProperty("openId", r.param("idCard"));
        reporter.addProperty("address", r.param("address"));
        reporter.addProperty("status", 1);
        return ok("提交成功");
    }

    private JsonObject loadReporter(Request r) {
        JsonObject reporter = find(array("reporters"), "id", r.param("id"));
        return reporter == null ? fail("用户不存在") : reportReply(reporter, "获取成功", false, r);
    }

    private JsonObject modifyReporter(Request r) {
        JsonObject reporter = find(array("reporters"), "id", r.param("id"));
        if (reporter == null) {
            return fail("用户不存在");
        }
        JsonObject refused = modifyProfile(reporter, r);
        return refused != null ? refused : reportReply(reporter, "修改成功", false, r);
    }

    // ---------------------------------------------------------------------------------------------
    // Materials (status 0 draft, 1 pending, 2/4/5 adopted, 3 returned, -1 trash)

    private JsonObject saveMaterial(Request r) {
        JsonObject reporter = find(array("reporters"), "id", r.param("reporterId"));
        if (reporter == null) {
            return fail("用户不存在");
        }
        if (num(reporter, "isediting") != 1) {
            return fail("没有编稿权限");
        }
        JsonObject material;
        if (!r.param("id").isEmpty()) {
            material = find(array("materials"), "id", r.param("id"));
            if (material == null || !str(material, "reporterId").equals(str(reporter, "id"))) {
                return fail("素材不存在");
            }
        } else {
            material = new JsonObject();
            material.addProperty("id", nextId(array("materials")));
            material.addProperty("reporterId", num(reporter, "id"));
            material.addProperty("createDate", now());
            material.add("files", new JsonArray());
            array("materials").add(material);
        }
        material.addProperty("title", r.param("title"));
        material.addProperty("contentStr", r.param("contentStr"));
        material.addProperty("status", r.intParam("status", 0));
        int fileId = 0;
        for (JsonObject m : list(array("materials"))) {
            fileId = Math.max(fileId, nextId(m.getAsJsonArray("files")));
        }
        for (Map.Entry<String, Upload> part : r.files.entrySet()) {
            if (part.getKey().startsWith("upload_media")) {
                String ext = extension(part.getValue().fileName);
                JsonObject file = new JsonObject();
                file.addProperty("id", fileId++);
                file.addProperty("path", storeUpload(part.getValue()));
                file.addProperty("fileType", VIDEO_TYPES.contains(ext) ? "video" : PICTURE_TYPES.contains(ext) ? "picture" : "office");
                material.getAsJsonArray("files").add(file);
            }
        }
        return ok("保存成功");
    }

    private JsonObject updateStatus(Request r) {
        JsonObject material = find(array("materials"), "id", r.param("id"));
        if (material == null) {
            return fail("素材不存在");
        }
        int status = r.intParam("status", 0);
        material.addProperty("status", status);
        return ok(status == -1 ? "已移入垃圾箱" : "修改成功");
    }

    private JsonObject deleteMaterial(Request r) {
        JsonObject material = find(array("materials"), "id", r.param("id"));
        if (material == null) {
            return fail("素材不存在");
        }
        array("materials").remove(material);
        return ok("删除成功");
    }

    private JsonObject deleteAttach(Request r) {
        for (JsonObject material : list(array("materials"))) {
            JsonObject file = find(material.getAsJsonArray("files"), "id", r.param("id"));
            if (file != null) {
                material.getAsJsonArray("files").remove(file);
                return ok("删除成功");
            }
        }
        return fail("附件不存在");
    }

    private JsonObject material(Request r) {
        JsonObject material = find(array("materials"), "id", r.param("id"));
        if (material == null) {
            return fail("素材不存在");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "title", "contentStr", "status"}) {
            info.add(key, material.get(key));
        }
        JsonObject reply = listReply(copyAll(material.getAsJsonArray("files"), r));
        reply.add("data", info);
        return reply;
    }

    /** rstatus 0: drafts, 1: sent (1 and on), -1: trash. */
    private static boolean statusMatches(int status, int rstatus) {
        return rstatus == 1 ? status >= 1 : status == rstatus;
    }

    private static JsonObject materialRow(JsonObject material) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "status"}) {
            row.add(key, material.get(key));
        }
        row.addProperty("createDate", str(material, "createDate"));
        row.addProperty("createDateStr", str(material, "createDate"));
        return row;
    }

    /**
     * type "": material rows; "video": the video files; "office": the materials holding office files;
     * "picture": the pictures grouped by date in data[] (10 dates a page).
     */
    private JsonObject materials(Request r, String type) {
        JsonObject reply;
        JsonObject reporter = find(array("reporters"), "id", r.param("reporterid"));
        if (reporter == null) {
            reply = fail("用户不存在");
            reply.add("data", new JsonArray());
            return reply;
        }
        int rstatus = r.intParam("rstatus", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject material : list(array("materials"))) {
            if (str(material, "reporterId").equals(str(reporter, "id")) && statusMatches(num(material, "status"), rstatus)) {
                mine.add(material);
            }
        }
        sortNewest(mine, "createDate");
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonArray> pictures = new LinkedHashMap<>();
        for (JsonObject material : mine) {
            boolean hasOffice = false;
            for (JsonObject file : list(material.getAsJsonArray("files"))) {
                String fileType = str(file, "fileType");
                hasOffice |= fileType.equals("office");
                if (fileType.equals(type) && type.equals("video")) {
                    JsonObject row = file.deepCopy();
                    row.addProperty("createDate", str(material, "createDate"));
                    row.addProperty("createDateStr", str(material, "createDate"));
                    rows.add(row);
                } else if (fileType.equals(type) && type.equals("picture")) {
                    pictures.computeIfAbsent(str(material, "createDate").substring(0, 10), k -> new JsonArray()).add(file);
                }
            }
            if (type.isEmpty() || (type.equals("office") && hasOffice)) {
                rows.add(materialRow(material));
            }
        }
        List<JsonObject> days = new ArrayList<>();
        for (Map.Entry<String, JsonArray> day : pictures.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("date", day.getKey());
            group.add("file", day.getValue());
            days.add(group);
        }
        reply = listReply(copyAll(page(rows, r, "number"), r));
        reply.add("data", copyAll(page(days, r, "number"), r));
        return reply;
    }
}
