// Stand-in for the app's backend (replaces https://www.api-server.example/ for runs and tests).
package com.norvaza.stub.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The whole in-memory state of the server and the rules shared by the endpoints (who may see what). */
final class Store {

    /** The free tier handed out at login and enforced here (types never changes, so it always applies). */
    static final Map<String, Integer> FREE_TIER = new LinkedHashMap<>();

    static {
        FREE_TIER.put("YJFSWZTPFJ", 0);
        FREE_TIER.put("pcDAZPG", 0);
        FREE_TIER.put("JRLTGJ", 0);
        FREE_TIER.put("MTFSTS", 20);      // 悬浮窗每日发送次数
        FREE_TIER.put("MGTPJFJDX", 2);    // 话术图片/文件大小 (MB)
        FREE_TIER.put("MGFLKTJHSTS", 30); // 每个分类的话术数
        FREE_TIER.put("ZJFLSL", 10);      // 自建分类数
        FREE_TIER.put("KEWCJQZSL", 3);    // 自建群组数
        FREE_TIER.put("KJRQZSL", 5);
        FREE_TIER.put("YJZFWXPYQ", 0);
        FREE_TIER.put("WYQTPDX", 2);      // 微友圈图片大小 (MB)
        FREE_TIER.put("YCCKJ", 0);
        FREE_TIER.put("NFXGNCTX", 0);
        FREE_TIER.put("SJTBJZ", 0);
        FREE_TIER.put("QYGLYGZHHSFLD", 0);
    }

    /** The display-only renewal plan (/pay/getPayBaseInfo.cl) that also prices orders. */
    static final int PLAN_DAYS = 365;
    static final float PLAN_PRICE = 100.0f;

    static final class User {
        String id, account, loginName, phone, password, nickname, usercode, expireDate, created;
        String headimg = ""; // relative path of the uploaded avatar, "" when none
        int types = 0;       // 普通用户; nothing here ever changes it
        final List<String> labelOrder = new ArrayList<>();  // visible label ids, display order
        final List<String> circleOrder = new ArrayList<>(); // group ids, circle tab order
    }

    static final class Label {
        String id, ownerId, name, createtime;
        int contentType;
        final Set<String> groups = new LinkedHashSet<>();  // groups it is shared into
        final Set<String> editors = new LinkedHashSet<>(); // non-owners with edit permission
    }

    static final class Speech {
        String id, labelId, userId, keywords, content, createtime, updatetime;
        int contentType, sequence;
    }

    static final class Group {
        String id, name, ownerId, created;
        final Map<String, Boolean> members = new LinkedHashMap<>(); // user id -> circle open for that user
    }

    static final class Message {
        String id, creator, recipient, groupId, groupName, created;
        int type, status, operating;
    }

    static final class Post {
        String id, authorId, content, created;
        final List<String> groups = new ArrayList<>();
        final List<String> images = new ArrayList<>(); // relative paths
        final List<int[]> sizes = new ArrayList<>();    // width/height per image
        final List<String> likers = new ArrayList<>();  // user ids, newest first
    }

    static final class Order {
        String id, userId, created;
        int channel, quantity;
        float amount;
        boolean paid = false; // nothing sets it
    }

    static final class StoredFile {
        final byte[] data;
        final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();  // token -> user id
    final Map<String, String> codes = new LinkedHashMap<>();   // phone + ":" + code_type -> code
    final Map<String, Long> codeTimes = new LinkedHashMap<>(); // phone + ":" + code_type -> issue time
    final Map<String, String> lastCodes = new LinkedHashMap<>();
    final Map<String, Label> labels = new LinkedHashMap<>();
    final Map<String, Speech> speeches = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<String[]> feedback = new ArrayList<>(); // user id, contact, content, time
    final Map<String, StoredFile> files = new LinkedHashMap<>(); // relative path -> content
    final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    String baseUrl = "";

    String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int limit(String key) {
        return FREE_TIER.get(key);
    }

    /** The caller of an authenticated endpoint; an unknown or missing token is 20001 (登录失效). */
    User me(Params p) throws ApiError {
        String token = p.get("token");
        String id = token == null ? null : tokens.get(token);
        ApiError.check(id != null && users.containsKey(id), ApiError.LOGIN_LOSE);
        return users.get(id);
    }

    String absoluteUrl(String relative) {
        return relative == null || relative.isEmpty() ? "" : baseUrl + relative;
    }

    /** Keeps an upload and answers the relative path it is served at. */
    String storeFile(String kind, String ownerId, String filename, byte[] data) {
        String name = filename.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            name = "file";
        }
        String path = "upload/" + kind + "/" + ownerId + "/" + name;
        files.put(path, new StoredFile(data, contentTypeOf(name)));
        return path;
    }

    void dropFiles(String kind, String ownerId) {
        files.keySet().removeIf(k -> k.startsWith("upload/" + kind + "/" + ownerId + "/"));
    }

    static String contentTypeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".bmp")) return "image/bmp";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    static boolean isImage(String name) {
        return contentTypeOf(name).startsWith("image/");
    }

    // ---- groups ----

    Group group(String id) throws ApiError {
        Group g = id == null ? null : groups.get(id);
        ApiError.check(g != null, ApiError.ARG_ERROR);
        return g;
    }

    Group memberGroup(User me, String id) throws ApiError {
        Group g = group(id);
        ApiError.check(g.members.containsKey(me.id), ApiError.NOT_PERMISSION);
        return g;
    }

    List<Group> groupsOf(User u) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(u.id)) {
                out.add(g);
            }
        }
        return out;
    }

    boolean shareAGroup(User u, Set<String> groupIds) {
        for (String gid : groupIds) {
            Group g = groups.get(gid);
            if (g != null && g.members.containsKey(u.id)) {
                return true;
            }
        }
        return false;
    }

    /** A member leaves: the labels they shared into the group leave with them. */
    void leave(Group g, String userId) {
        g.members.remove(userId);
        for (Label l : labels.values()) {
            if (l.ownerId.equals(userId)) {
                l.groups.remove(g.id);
            }
        }
    }

    void deleteGroup(Group g) {
        groups.remove(g.id);
        for (Label l : labels.values()) {
            l.groups.remove(g.id);
        }
        for (Post p : posts.values()) {
            p.groups.remove(g.id);
        }
    }

    // ---- labels and speeches ----

    boolean canSee(User u, Label l) {
        return l.ownerId.equals(u.id) || shareAGroup(u, l.groups);
    }

    boolean canEdit(User u, Label l) {
        return l.ownerId.equals(u.id) || (l.editors.contains(u.id) && canSee(u, l));
    }

    Label label(String id) throws ApiError {
        Label l = id == null ? null : labels.get(id);
        ApiError.check(l != null, ApiError.LABEL_ID_NULL);
        return l;
    }

    /** The labels the user sees in the user's order (labels newly shared to them are appended). */
    List<Label> visibleLabels(User u) {
        List<String> order = u.labelOrder;
        order.removeIf(id -> !labels.containsKey(id) || !canSee(u, labels.get(id)));
        for (Label l : labels.values()) {
            if (!order.contains(l.id) && canSee(u, l)) {
                order.add(l.id);
            }
        }
        List<Label> out = new ArrayList<>();
        for (String id : order) {
            out.add(labels.get(id));
        }
        return out;
    }

    /** Speeches of a label, highest sequence (top of the list) first. */
    List<Speech> speechesOf(String labelId) {
        List<Speech> out = new ArrayList<>();
        for (Speech s : speeches.values()) {
            if (s.labelId.equals(labelId)) {
                out.add(s);
            }
        }
        out.sort((a, b) -> Integer.compare(b.sequence, a.sequence));
        return out;
    }

    /** The app's move of one item in a display list: top, up, down, bottom. */
    static <T> void move(List<T> list, int index, String dir) throws ApiError {
        T item = list.remove(index);
        int to;
        if ("top".equals(dir)) {
            to = 0;
        } else if ("up".equals(dir)) {
            to = Math.max(index - 1, 0);
        } else if ("down".equals(dir)) {
            to = index < list.size() ? index + 1 : index;
        } else if ("bottom".equals(dir)) {
            to = list.size();
        } else {
            list.add(index, item);
            throw new ApiError(ApiError.ARG_ERROR);
        }
        list.add(to, item);
    }

    // ---- circles ----

    /** The user's groups in the user's circle order (new groups appended). */
    List<Group> circleGroups(User u) {
        List<String> order = u.circleOrder;
        order.removeIf(id -> !groups.containsKey(id) || !groups.get(id).members.containsKey(u.id));
        for (Group g : groups.values()) {
            if (g.members.containsKey(u.id) && !order.contains(g.id)) {
                order.add(g.id);
            }
        }
        List<Group> out = new ArrayList<>();
        for (String id : order) {
            out.add(groups.get(id));
        }
        return out;
    }

    boolean canSee(User u, Post p) {
        return p.authorId.equals(u.id) || shareAGroup(u, new LinkedHashSet<>(p.groups));
    }

    /** Posts newest first. */
    List<Post> postsNewestFirst() {
        List<Post> out = new ArrayList<>(posts.values());
        Collections.reverse(out);
        return out;
    }
}
