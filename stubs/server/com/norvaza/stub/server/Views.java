// Stand-in for the app's backend (replaces https://www.api-server.example/ for runs and tests).
package com.norvaza.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The JSON shapes of the app's beans (field names as in bean/*.java), built from the state. */
final class Views {

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    static Map<String, Object> obj() {
        return new LinkedHashMap<>();
    }

    /** UserInfo. */
    Map<String, Object> user(Store.User u) {
        Map<String, Object> m = obj();
        m.put("user_id", u.id);
        m.put("login_name", u.loginName);
        m.put("company_account", u.account);
        m.put("status", 1);
        m.put("expire_date", u.expireDate);
        m.put("account_type", 0);
        m.put("headimgurl", store.absoluteUrl(u.headimg));
        m.put("usercode", u.usercode);
        m.put("nickname", u.nickname);
        m.put("remainingDays", 0);
        m.put("types", u.types);
        m.put("label_own", 0);
        m.put("label_permission", 0);
        return m;
    }

    /** LabelInfo as seen by viewer; sequence is its 1-based place in the viewer's order. */
    Map<String, Object> label(Store.User viewer, Store.Label l, int sequence) {
        Map<String, Object> m = obj();
        m.put("label_id", l.id);
        m.put("sequence", sequence);
        m.put("createtime", l.createtime);
        m.put("label_name", l.name);
        m.put("user_id", l.ownerId);
        m.put("content_type", l.contentType);
        m.put("label_status", l.groups.isEmpty() ? 0 : 1);
        m.put("label_type", 0);
        m.put("label_own", l.ownerId.equals(viewer.id) ? 1 : 0);
        m.put("label_permission", store.canEdit(viewer, l) ? 1 : 0);
        m.put("isChecked", false);
        return m;
    }

    /** LabelInfo with its place in the viewer's order looked up. */
    Map<String, Object> label(Store.User viewer, Store.Label l) {
        return label(viewer, l, store.visibleLabels(viewer).indexOf(l) + 1);
    }

    /** SpeechInfo. */
    Map<String, Object> speech(Store.Speech s) {
        Map<String, Object> m = obj();
        m.put("id", s.id);
        m.put("content", s.content);
        m.put("createtime", s.createtime);
        m.put("updatetime", s.updatetime);
        m.put("keywords", s.keywords);
        Store.Label l = store.labels.get(s.labelId);
        m.put("labelName", l == null ? "" : l.name);
        m.put("label_id", s.labelId);
        m.put("sequence", s.sequence);
        m.put("user_id", s.userId);
        m.put("content_type", s.contentType);
        return m;
    }

    /** GroupInfo as seen by viewer, with groupInfo{userCount, openCircle, groupUsers, shareLabel}. */
    Map<String, Object> group(Store.User viewer, Store.Group g) {
        Map<String, Object> m = obj();
        m.put("create_date", g.created);
        m.put("group_name", g.name);
        m.put("id", g.id);
        m.put("own", g.ownerId.equals(viewer.id) ? 1 : 0);
        m.put("sequence", g.id);
        m.put("short_url", "g/" + g.id);
        m.put("user_id", g.ownerId);
        Map<String, Object> details = obj();
        details.put("userCount", g.members.size());
        details.put("openCircle", Boolean.TRUE.equals(g.members.get(viewer.id)));
        details.put("groupUsers", members(g));
        List<Object> shareLabel = new ArrayList<>();
        List<Store.Label> visible = store.visibleLabels(viewer);
        for (int i = 0; i < visible.size(); i++) {
            Store.Label l = visible.get(i);
            boolean own = l.ownerId.equals(viewer.id);
            if (own || l.groups.contains(g.id)) {
                Map<String, Object> lm = label(viewer, l, i + 1);
                lm.put("isChecked", l.groups.contains(g.id));
                shareLabel.add(lm);
            }
        }
        details.put("shareLabel", shareLabel);
        m.put("groupInfo", details);
        return m;
    }

    List<Object> members(Store.Group g) {
        List<Object> out = new ArrayList<>();
        for (String uid : g.members.keySet()) {
            out.add(user(store.users.get(uid)));
        }
        return out;
    }

    /** MessageInfo (group invitations). */
    Map<String, Object> message(Store.Message msg) {
        Map<String, Object> m = obj();
        m.put("id", msg.id);
        m.put("message_type", msg.type);
        m.put("creator", msg.creator);
        m.put("recipient", msg.recipient);
        m.put("theway", msg.groupId);
        m.put("message_status", msg.status);
        m.put("dr", 0);
        m.put("operating_status", msg.operating);
        Store.User from = store.users.get(msg.creator);
        m.put("login_name", from == null ? "" : from.loginName);
        Store.Group g = store.groups.get(msg.groupId);
        m.put("event_name", g == null ? msg.groupName : g.name);
        return m;
    }

    /** CircleListInfo: one group's circle. */
    Map<String, Object> circle(Store.Group g) {
        Map<String, Object> m = obj();
        m.put("create_date", g.created);
        m.put("group_id", g.id);
        m.put("circle_name", g.name);
        m.put("id", g.id);
        return m;
    }

    /** CircleInfo: one post as seen by viewer. */
    Map<String, Object> post(Store.User viewer, Store.Post p) {
        Store.User author = store.users.get(p.authorId);
        Map<String, Object> m = obj();
        m.put("id", p.id);
        m.put("content", p.content);
        m.put("user_id", p.authorId);
        m.put("nickname", author.nickname);
        m.put("usercode", author.usercode);
        m.put("headimgurl", store.absoluteUrl(author.headimg));
        m.put("create_date", p.created);
        List<Object> groups = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (String gid : p.groups) {
            Store.Group g = store.groups.get(gid);
            Map<String, Object> gm = obj();
            gm.put("id", g.id);
            gm.put("group_name", g.name);
            groups.add(gm);
            names.append(names.length() == 0 ? "" : ",").append(g.name);
        }
        m.put("groups", groups);
        m.put("group_name", names.toString());
        m.put("isLike", p.likers.contains(viewer.id));
        m.put("own", p.authorId.equals(viewer.id) ? 1 : 0);
        List<Object> zan = new ArrayList<>();
        for (String uid : p.likers) {
            Store.User u = store.users.get(uid);
            Map<String, Object> z = obj();
            z.put("headimgurl", store.absoluteUrl(u.headimg));
            z.put("nickname", u.nickname);
            z.put("usercode", u.usercode);
            zan.add(z);
        }
        m.put("zanlist", zan);
        if (!p.images.isEmpty()) {
            List<Object> wh = new ArrayList<>();
            for (int i = 0; i < p.images.size(); i++) {
                Map<String, Object> w = obj();
                w.put("path", store.absoluteUrl(p.images.get(i)));
                w.put("width", p.sizes.get(i)[0]);
                w.put("height", p.sizes.get(i)[1]);
                wh.add(w);
            }
            m.put("images", new ArrayList<>(p.images));
            m.put("thumbImg_paths", new ArrayList<>(p.images));
            m.put("whImgInfos", wh);
        }
        return m;
    }
}
