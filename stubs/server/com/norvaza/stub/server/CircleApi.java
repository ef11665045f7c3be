// Stand-in for the app's backend (replaces https://www.api-server.example/ for runs and tests).
package com.norvaza.stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Circles (微友圈): the feeds of the groups, posts with images, praises, circle order. */
final class CircleApi {

    static final int MAX_IMAGES = 9;

    private final Store store;
    private final Views views;

    CircleApi(Store store, Views views) {
        this.store = store;
        this.views = views;
    }

    void register(Map<String, ApiServer.Handler> routes) {
        routes.put("circle/showUserCircles.cl", this::userCircles);
        routes.put("circle/createFileCircleContent.cl", this::create);
        routes.put("circle/circles.cl", this::groupFeed);
        routes.put("circle/myselfCircles.cl", this::allFeed);
        routes.put("circle/praise.cl", this::praise);
        routes.put("circle/deleteContent.cl", this::delete);
        routes.put("circle/sort.cl", this::sort);
    }

    /** The caller's open circles in the caller's order. */
    private Object userCircles(Params p) throws ApiError {
        Store.User me = store.me(p);
        List<Object> out = new ArrayList<>();
        for (Store.Group g : store.circleGroups(me)) {
            if (Boolean.TRUE.equals(g.members.get(me.id))) {
                out.add(views.circle(g));
            }
        }
        return out;
    }

    private Object create(Params p) throws ApiError {
        Store.User me = store.me(p);
        String content = p.require("content");
        List<String> groupIds = p.list("group_ids");
        ApiError.check(!groupIds.isEmpty(), ApiError.ARG_ERROR);
        for (String gid : groupIds) {
            store.memberGroup(me, gid);
        }
        List<Params.Upload> images = p.uploads("imgList");
        ApiError.check(images.size() <= MAX_IMAGES, ApiError.ARG_ERROR);
        for (Params.Upload img : images) {
            ApiError.check(Store.isImage(img.filename), ApiError.FILE_FORMAT_ERROR);
            ApiError.check(img.data.length <= Store.limit("WYQTPDX") * 1024L * 1024L, ApiError.FILE_TOO_BIG);
        }
        Store.Post post = new Store.Post();
        post.id = store.newId();
        post.authorId = me.id;
        post.content = content;
        post.created = Store.now();
        for (String gid : groupIds) {
            if (!post.groups.contains(gid)) {
                post.groups.add(gid);
            }
        }
        for (int i = 0; i < images.size(); i++) {
            Params.Upload img = images.get(i);
            post.images.add(store.storeFile("circle", post.id, i + "_" + img.filename, img.data));
            post.sizes.add(sizeOf(img.data));
        }
        store.posts.put(post.id, post);
        return Views.obj();
    }

    private static int[] sizeOf(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            return image == null ? new int[]{0, 0} : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException | RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    private Object groupFeed(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Group g = store.memberGroup(me, p.get("circle_id"));
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post post : store.postsNewestFirst()) {
            if (post.groups.contains(g.id)) {
                posts.add(post);
            }
        }
        return page(me, posts, p);
    }

    /** Posts of the caller and of the caller's groups whose circle the caller has open. */
    private Object allFeed(Params p) throws ApiError {
        Store.User me = store.me(p);
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post post : store.postsNewestFirst()) {
            if (post.authorId.equals(me.id) || openFor(me, post)) {
                posts.add(post);
            }
        }
        return page(me, posts, p);
    }

    /** Whether one of the post's groups has the user as a member with the circle open. */
    private boolean openFor(Store.User me, Store.Post post) {
        for (String gid : post.groups) {
            Store.Group g = store.groups.get(gid);
            if (g != null && Boolean.TRUE.equals(g.members.get(me.id))) {
                return true;
            }
        }
        return false;
    }

    /** At most limit posts that come after the post sinceId (newest first: smaller ids). */
    private Object page(Store.User me, List<Store.Post> posts, Params p) throws ApiError {
        int limit = p.getInt("limit", 10);
        String since = p.get("sinceId");
        long sinceId = Long.MAX_VALUE;
        if (since != null) {
            try {
                sinceId = Long.parseLong(since);
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.ARG_ERROR);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Post post : posts) {
            if (Long.parseLong(post.id) < sinceId && out.size() < limit) {
                out.add(views.post(me, post));
            }
        }
        return out;
    }

    private Store.Post visiblePost(Store.User me, String id) throws ApiError {
        Store.Post post = id == null ? null : store.posts.get(id);
        ApiError.check(post != null, ApiError.ARG_ERROR);
        ApiError.check(store.canSee(me, post), ApiError.NOT_PERMISSION);
        return post;
    }

    /** Toggles the caller's like; the newest liker comes first. */
    private Object praise(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Post post = visiblePost(me, p.get("circle_content_id"));
        if (!post.likers.remove(me.id)) {
            post.likers.add(0, me.id);
        }
        return Views.obj();
    }

    private Object delete(Params p) throws ApiError {
        Store.User me = store.me(p);
        Store.Post post = visiblePost(me, p.get("content_id"));
        ApiError.check(post.authorId.equals(me.id), ApiError.NOT_PERMISSION);
        store.posts.remove(post.id);
        store.dropFiles("circle", post.id);
        return Views.obj();
    }

    /** circle_ids: the caller's circles in the new order (the others keep their order after them). */
    private Object sort(Params p) throws ApiError {
        Store.User me = store.me(p);
        List<String> ids = p.list("circle_ids");
        ApiError.check(!ids.isEmpty(), ApiError.ARG_ERROR);
        for (String gid : ids) {
            store.memberGroup(me, gid);
        }
        List<String> order = new ArrayList<>();
        for (String gid : ids) {
            if (!order.contains(gid)) {
                order.add(gid);
            }
        }
        for (Store.Group g : store.circleGroups(me)) {
            if (!order.contains(g.id)) {
                order.add(g.id);
            }
        }
        me.circleOrder.clear();
        me.circleOrder.addAll(order);
        return Views.obj();
    }
}
