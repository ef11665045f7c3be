// Stand-in for the app's backend (replaces https://www.api-server.example/ for runs and tests).
package com.norvaza.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Groups (群组), their members and shared labels, and the invitation messages. */
final class GroupApi {

    static final int MESSAGE_GROUP = 2;
    static final int STATUS_UNREAD = 0, STATUS_UNHANDLED = 1, STATUS_HANDLED = 2;
    static final int AGREE = 1;

    private final Store store;
    private final Views views;

    GroupApi(Store store, Views views) {
        this.store = store;
        this.views = views;
    }

    void register(Map<String, ApiServer.Handler> routes) {
        routes.put("usergroup/list.cl", this::list);
        routes.put("usergroup/edit.cl", this::edit);
        routes.put("usergroup/editGroupShareLabels.cl", this::editShareLabels);
        routes.put("usergroup/groupUsers.cl", this::groupUsers);
        routes.put("usergroup/removeUser.cl", this::removeUser);
        routes.put("usergroup/searchUser.cl", this::searchUser);
        routes.put("usergroup/inviteToJoinGroup.cl", this::invite);
        routes.put("usergroup/dissolveGroup.cl", this::dissolve);
        routes.put("usergroup/openOrCloseCircle.cl", this::openOrCloseCircle);
        routes.put("app/messageList.cl", this::messageList);
        routes.put("app/operateRequest.cl", this::operate);
        routes.put("app/queryUnReadCount.cl", this::unreadCount);
        routes.put("app/markAsRead.cl", this::markAsRead);
    }

    private Object list(Params p) throws ApiError {
        Store.User me = store.me(p);
        List<Object> out = new ArrayList<>();
        for (Store.Group g : store.groupsOf(me)) {
            out.add(views.group(me, g));
        }
        return out;
    }

    private Store.Group ownGroup(Store.User me, String id) throws ApiError {
        Store.Group g = store.group(id);
        ApiError.check(g.ownerId.equals(me.id), ApiError.NOT_PERMISSION);
        return g;
    }

    /** Creates a group (absent id) or renames one; openCircle only counts on creation. */
    private Object edit(Params p) throws ApiError {
        Store.User me = store.me(p);
        String name = p.require("group_name");
        String id = p.get("id");
        Store.Group g;
        if (id == null) {
            int own = 0;
            for (Store.Group x : store.groups.values()) {
                own += x.ownerId.equals(me.id) ? 1 : 0;
            }
            ApiError.check(own < Store.limit("KEWCJQZSL"), ApiError.LIMIT_REACHED);
            g = new Store.Group();
            g.id = store.newId();
            g.ownerId = me.id;
            g.created = Store.now();
            g.members.put(me.id, p.getInt("openCircle", 0) == 1);
            store.groups.put(g.id, g);
        } else {
            g = ownGroup(me, id);
        }
        g.name = name;
        return views.group(me, g);
    }

    /** Sets which of the caller's own labels are shared into the group. */
    private Object editShareLabels(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Group g = store.memberGroup(me, p.get("group_id"));
        List<String> ids = p.list("label_ids");
        for (Store.Label l : store.labels.values()) {
            if (l.ownerId.equals(me.id)) {
                if (ids.contains(l.id)) {
                    l.groups.add(g.id);
                } else {
                    l.groups.remove(g.id);
                }
            }
        }
        return Views.obj();
    }

    private Object groupUsers(Params p) throws ApiError {
        return views.members(store.memberGroup(store.me(p), p.get("group_id")));
    }

    private Object removeUser(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Group g = ownGroup(me, p.get("group_id"));
        for (String uid : p.list("userids")) {
            if (!uid.equals(g.ownerId) && g.members.containsKey(uid)) {
                store.leave(g, uid);
            }
        }
        return Views.obj();
    }

    private Object searchUser(Params p) throws ApiError {
        store.me(p);
        String value = p.get("searchValue");
        for (Store.User u : store.users.values()) {
            if (value != null && (value.equals(u.loginName) || value.equals(u.account)
                    || value.equals(u.phone) || value.equals(u.usercode))) {
                return views.user(u);
            }
        }
        throw new ApiError(ApiError.USER_NOT_EXIST);
    }

    /** One invitation message per (group, user) that is not yet a member and has none pending. */
    private Object invite(Params p) throws ApiError {
        Store.User me = store.me(p);
        List<Store.Group> groups = new ArrayList<>();
        for (String gid : p.list("group_ids")) {
            groups.add(store.memberGroup(me, gid));
        }
        List<String> userIds = p.list("user_id");
        ApiError.check(!groups.isEmpty() && !userIds.isEmpty(), ApiError.ARG_ERROR);
        for (String uid : userIds) {
            ApiError.check(store.users.containsKey(uid), ApiError.USER_NOT_EXIST);
        }
        boolean open = false;
        for (Store.Group g : groups) {
            for (String uid : userIds) {
                if (g.members.containsKey(uid)) {
                    continue;
                }
                open = true;
                if (pendingInvite(g.id, uid) == null) {
                    Store.Message m = new Store.Message();
                    m.id = store.newId();
                    m.type = MESSAGE_GROUP;
                    m.creator = me.id;
                    m.recipient = uid;
                    m.groupId = g.id;
                    m.groupName = g.name;
                    m.status = STATUS_UNREAD;
                    m.created = Store.now();
                    store.messages.put(m.id, m);
                }
            }
        }
        ApiError.check(open, ApiError.GROUP_EXIST_USER);
        return Views.obj();
    }

    private Store.Message pendingInvite(String groupId, String userId) {
        for (Store.Message m : store.messages.values()) {
            if (m.type == MESSAGE_GROUP && m.status != STATUS_HANDLED && m.groupId.equals(groupId) && m.recipient.equals(userId)) {
                return m;
            }
        }
        return null;
    }

    /** The owner dissolves the group; any other member leaves it. */
    private Object dissolve(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Group g = store.memberGroup(me, p.get("group_id"));
        if (g.ownerId.equals(me.id)) {
            store.deleteGroup(g);
        } else {
            store.leave(g, me.id);
        }
        return Views.obj();
    }

    /** Opens or closes the circles of the listed groups for the caller only. */
    private Object openOrCloseCircle(Params p) throws ApiError {
        Store.User me = store.me(p);
        int status = p.getInt("status", -1);
        ApiError.check(status == 0 || status == 1, ApiError.ARG_ERROR);
        List<Store.Group> groups = new ArrayList<>();
        for (String gid : p.list("group_ids")) {
            groups.add(store.memberGroup(me, gid));
        }
        ApiError.check(!groups.isEmpty(), ApiError.ARG_ERROR);
        for (Store.Group g : groups) {
            g.members.put(me.id, status == 1);
        }
        return Views.obj();
    }

    /** message_status 1: unread and unhandled ones (the unread become unhandled); 2: handled ones. Newest first. */
    private Object messageList(Params p) throws ApiError {
        Store.User me = store.me(p);
        int type = p.getInt("message_type", -1);
        int status = p.getInt("message_status", -1);
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message m : store.messages.values()) {
            boolean statusMatches = status < 0
                    || (status == STATUS_HANDLED ? m.status == STATUS_HANDLED : m.status != STATUS_HANDLED);
            if (m.recipient.equals(me.id) && (type < 0 || m.type == type) && statusMatches) {
                mine.add(m);
            }
        }
        Collections.reverse(mine);
        List<Object> out = new ArrayList<>();
        for (Store.Message m : mine) {
            out.add(views.message(m));
            if (m.status == STATUS_UNREAD) {
                m.status = STATUS_UNHANDLED;
            }
        }
        return out;
    }

    /** Agree (1), refuse (0) or ignore (2) an unhandled message; agreeing to an invitation makes a member. */
    private Object operate(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Message m = p.get("id") == null ? null : store.messages.get(p.get("id"));
        ApiError.check(m != null && m.recipient.equals(me.id) && m.status != STATUS_HANDLED, ApiError.OPT_FAIL);
        int operating = p.getInt("operating_status", -1);
        ApiError.check(operating >= 0 && operating <= 2, ApiError.ARG_ERROR);
        if (operating == AGREE && m.type == MESSAGE_GROUP) {
            Store.Group g = store.groups.get(m.groupId);
            ApiError.check(g != null, ApiError.OPT_FAIL);
            if (!g.members.containsKey(me.id)) {
                g.members.put(me.id, true);
            }
        }
        m.operating = operating;
        m.status = STATUS_HANDLED;
        return Views.obj();
    }

    private Object unreadCount(Params p) throws ApiError {
        Store.User me = store.me(p);
        int count = 0;
        for (Store.Message m : store.messages.values()) {
            count += m.recipient.equals(me.id) && m.status == STATUS_UNREAD ? 1 : 0;
        }
        return count;
    }

    /** Marks the caller's unread messages (one by id, or all of a type, or all) as read. */
    private Object markAsRead(Params p) throws ApiError {
        Store.User me = store.me(p);
        String id = p.get("id");
        int type = p.getInt("message_type", -1);
        for (Store.Message m : store.messages.values()) {
            if (m.recipient.equals(me.id) && m.status == STATUS_UNREAD
                    && (id == null || id.equals(m.id)) && (type < 0 || type == m.type)) {
                m.status = STATUS_UNHANDLED;
            }
        }
        return Views.obj();
    }
}
