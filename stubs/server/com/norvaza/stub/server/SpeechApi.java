// Stand-in for the app's backend (replaces https://www.api-server.example/ for runs and tests).
package com.norvaza.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Labels (分类), speeches (话术) with their files, and sharing labels into groups. */
final class SpeechApi {

    private final Store store;
    private final Views views;

    SpeechApi(Store store, Views views) {
        this.store = store;
        this.views = views;
    }

    void register(Map<String, ApiServer.Handler> routes) {
        routes.put("speechcraft/main.cl", this::main);
        routes.put("label/list.cl", this::labelList);
        routes.put("label/saveOrUpdateLabel.cl", this::saveLabel);
        routes.put("label/deleteLabel.cl", this::deleteLabel);
        routes.put("label/sort.cl", this::sortLabel);
        routes.put("speechcraft/saveOrUpdate.cl", this::saveSpeech);
        routes.put("speechcraft/saveOrUpdateFile.cl", this::saveSpeech);
        routes.put("speechcraft/delete.cl", this::deleteSpeech);
        routes.put("speechcraft/sort.cl", this::sortSpeech);
        routes.put("speechcraft/search.cl", this::search);
        routes.put("speechcraft/list.cl", this::speechList);
        routes.put("label/shareLabelToGroup.cl", this::shareToGroups);
        routes.put("label/unShareUser.cl", this::unShare);
        routes.put("label/queryShareUser.cl", this::shareUsers);
        routes.put("label/setPermissions.cl", this::setPermissions);
        routes.put("label/shareLabel.cl", this::inviteShareLabel);
    }

    /** Every visible label in the caller's order, each with its speeches (ascending sequence). */
    private Object main(Params p) throws ApiError {
        Store.User me = store.me(p);
        List<Object> list = new ArrayList<>();
        List<Store.Label> visible = store.visibleLabels(me);
        for (int i = 0; i < visible.size(); i++) {
            Store.Label l = visible.get(i);
            Map<String, Object> lm = views.label(me, l, i + 1);
            List<Object> speeches = new ArrayList<>();
            List<Store.Speech> ordered = store.speechesOf(l.id);
            for (int j = ordered.size() - 1; j >= 0; j--) {
                speeches.add(views.speech(ordered.get(j)));
            }
            lm.put("list", speeches);
            list.add(lm);
        }
        Map<String, Object> data = Views.obj();
        data.put("speechcraftList", list);
        return data;
    }

    private Object labelList(Params p) throws ApiError {
        Store.User me = store.me(p);
        int type = p.getInt("content_type", -1);
        List<Object> rows = new ArrayList<>();
        List<Store.Label> visible = store.visibleLabels(me);
        for (int i = 0; i < visible.size(); i++) {
            if (type < 0 || visible.get(i).contentType == type) {
                rows.add(views.label(me, visible.get(i), i + 1));
            }
        }
        Map<String, Object> data = Views.obj();
        data.put("rows", rows);
        data.put("total", rows.size());
        return data;
    }

    private Object saveLabel(Params p) throws ApiError {
        Store.User me = store.me(p);
        String name = p.require("label_name");
        String id = p.get("label_id");
        Store.Label l;
        if (id == null) {
            int type = p.getInt("content_type", 0);
            ApiError.check(type >= 0 && type <= 2, ApiError.ARG_ERROR);
            int own = 0;
            for (Store.Label x : store.labels.values()) {
                own += x.ownerId.equals(me.id) ? 1 : 0;
            }
            ApiError.check(own < Store.limit("ZJFLSL"), ApiError.LIMIT_REACHED);
            l = new Store.Label();
            l.id = store.newId();
            l.ownerId = me.id;
            l.contentType = type;
            l.createtime = Store.now();
            store.labels.put(l.id, l);
        } else {
            l = store.label(id);
            ApiError.check(l.ownerId.equals(me.id), ApiError.NOT_PERMISSION);
        }
        l.name = name;
        return views.label(me, l);
    }

    private Object deleteLabel(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Label l = store.label(p.get("id"));
        ApiError.check(l.ownerId.equals(me.id), ApiError.NOT_PERMISSION);
        for (Store.Speech s : store.speechesOf(l.id)) {
            removeSpeech(s);
        }
        store.labels.remove(l.id);
        return Views.obj();
    }

    private Object sortLabel(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Label l = store.label(p.get("sort_id"));
        List<Store.Label> visible = store.visibleLabels(me);
        int index = visible.indexOf(l);
        ApiError.check(index >= 0, ApiError.LABEL_ID_NULL);
        Store.move(me.labelOrder, index, p.get("dir"));
        return Views.obj();
    }

    /** Both speech endpoints: form (text) and multipart (image/file in the part "file"). */
    private Object saveSpeech(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Label l = store.label(p.get("label_id"));
        ApiError.check(store.canEdit(me, l), ApiError.NOT_PERMISSION);
        String keywords = p.require("keywords");
        int type = p.getInt("content_type", 0);
        ApiError.check(type >= 0 && type <= 2, ApiError.ARG_ERROR);
        String id = p.get("id");
        Store.Speech s;
        if (id == null) {
            ApiError.check(store.speechesOf(l.id).size() < Store.limit("MGFLKTJHSTS"), ApiError.LIMIT_REACHED);
            s = new Store.Speech();
            s.id = store.newId();
            s.userId = me.id;
            s.createtime = Store.now();
        } else {
            s = store.speeches.get(id);
            ApiError.check(s != null, ApiError.ARG_ERROR);
            ApiError.check(store.canEdit(me, store.labels.get(s.labelId)), ApiError.NOT_PERMISSION);
        }
        List<Params.Upload> files = p.uploads("file");
        String content = p.get("content");
        if (type != 0) {
            ApiError.check(!files.isEmpty() || content != null, ApiError.ARG_ERROR);
            for (Params.Upload f : files) {
                ApiError.check(type != 1 || Store.isImage(f.filename), ApiError.FILE_FORMAT_ERROR);
                ApiError.check(f.data.length <= Store.limit("MGTPJFJDX") * 1024L * 1024L, ApiError.FILE_TOO_BIG);
            }
        }
        if (!l.id.equals(s.labelId)) {
            // new, or moved into another label: on top of that label
            int max = 0;
            for (Store.Speech x : store.speechesOf(l.id)) {
                max = Math.max(max, x.sequence);
            }
            s.sequence = max + 1;
            s.labelId = l.id;
        }
        s.keywords = keywords;
        s.contentType = type;
        if (!files.isEmpty()) {
            store.dropFiles("speech", s.id);
            Params.Upload f = files.get(files.size() - 1);
            s.content = store.storeFile("speech", s.id, f.filename, f.data);
        } else {
            s.content = content == null ? "" : content;
        }
        s.updatetime = Store.now();
        store.speeches.put(s.id, s);
        return views.speech(s);
    }

    private Store.Speech editableSpeech(Store.User me, String id) throws ApiError {
        Store.Speech s = id == null ? null : store.speeches.get(id);
        ApiError.check(s != null, ApiError.ARG_ERROR);
        ApiError.check(store.canEdit(me, store.labels.get(s.labelId)), ApiError.NOT_PERMISSION);
        return s;
    }

    private void removeSpeech(Store.Speech s) {
        store.speeches.remove(s.id);
        store.dropFiles("speech", s.id);
    }

    private Object deleteSpeech(Params p) throws ApiError {
        removeSpeech(editableSpeech(store.me(p), p.get("id")));
        return Views.obj();
    }

    /** Moves a speech in its label's list (highest sequence on top) and renumbers it. */
    private Object sortSpeech(Params p) throws ApiError {
        Store.Speech s = editableSpeech(store.me(p), p.get("sort_id"));
        List<Store.Speech> list = store.speechesOf(s.labelId);
        Store.move(list, list.indexOf(s), p.get("dir"));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).sequence = list.size() - i;
        }
        return Views.obj();
    }

    private Object search(Params p) throws ApiError {
        Store.User me = store.me(p);
        String text = p.get("searchText");
        ApiError.check(text != null, ApiError.QUERY_NULL);
        String needle = text.toLowerCase(Locale.ROOT);
        int pageSize = p.getInt("pageSize", 20);
        List<Object> out = new ArrayList<>();
        for (Store.Label l : store.visibleLabels(me)) {
            for (Store.Speech s : store.speechesOf(l.id)) {
                boolean hit = s.keywords.toLowerCase(Locale.ROOT).contains(needle)
                        || (s.contentType == 0 && s.content.toLowerCase(Locale.ROOT).contains(needle));
                if (hit && out.size() < pageSize) {
                    out.add(views.speech(s));
                }
            }
        }
        return out;
    }

    private Object speechList(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Label l = store.label(p.get("label_id"));
        ApiError.check(store.canSee(me, l), ApiError.NOT_PERMISSION);
        int page = Math.max(p.getInt("currentPage", 1), 1);
        int size = p.getInt("pageSize", 20);
        ApiError.check(size > 0, ApiError.ARG_ERROR);
        List<Store.Speech> all = store.speechesOf(l.id);
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(views.speech(all.get(i)));
        }
        Map<String, Object> data = Views.obj();
        data.put("rows", rows);
        data.put("total", String.valueOf(all.size()));
        return data;
    }

    private Store.Label ownLabel(Store.User me, String id) throws ApiError {
        Store.Label l = store.label(id);
        ApiError.check(l.ownerId.equals(me.id), ApiError.NOT_PERMISSION);
        return l;
    }

    /** Replaces the label's groups among the caller's own groups with group_ids. */
    private Object shareToGroups(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Label l = ownLabel(me, p.get("label_id"));
        List<String> ids = p.list("group_ids");
        ApiError.check(!ids.isEmpty(), ApiError.ARG_ERROR);
        for (String gid : ids) {
            store.memberGroup(me, gid);
        }
        for (Store.Group g : store.groupsOf(me)) {
            if (g.ownerId.equals(me.id)) {
                l.groups.remove(g.id);
            }
        }
        l.groups.addAll(ids);
        return Views.obj();
    }

    private Object unShare(Params p) throws ApiError {
        Store.Label l = ownLabel(store.me(p), p.get("label_id"));
        l.groups.clear();
        return Views.obj();
    }

    /** The users who see a label besides its owner, with their permission on it. */
    private Object shareUsers(Params p) throws ApiError {
        Store.Label l = ownLabel(store.me(p), p.get("label_id"));
        List<Object> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (!u.id.equals(l.ownerId) && store.canSee(u, l)) {
                Map<String, Object> m = views.user(u);
                m.put("label_own", 0);
                m.put("label_permission", store.canEdit(u, l) ? 1 : 0);
                out.add(m);
            }
        }
        return out;
    }

    /** permissions 1 lets the listed users edit the label's speeches, 0 makes them viewers again. */
    private Object setPermissions(Params p) throws ApiError {
        Store.Label l = ownLabel(store.me(p), p.get("label_id"));
        int permission = p.getInt("permissions", 0);
        for (String uid : p.list("ids")) {
            ApiError.check(store.users.containsKey(uid), ApiError.USER_NOT_EXIST);
            if (permission == 1) {
                l.editors.add(uid);
            } else {
                l.editors.remove(uid);
            }
        }
        return Views.obj();
    }

    /** No caller and no request bean: the parameters are unknown, so it only checks the caller (and label, if named). */
    private Object inviteShareLabel(Params p) throws ApiError {
        Store.User me = store.me(p);
        if (p.get("label_id") != null) {
            ownLabel(me, p.get("label_id"));
        }
        return Views.obj();
    }
}
