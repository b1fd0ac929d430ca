// Stand-in for the school circle's cloud service: news articles, posts paged by last id, comments, follows and
// note names, messages and user profiles, over the social_* tables of seed.json; the caller comes from the token.
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SocialEndpoints {

    public static void register(SchoolServer server) {
        server.route("circle/newsList", call -> {
            JsonArray news = new JsonArray();
            for (JsonObject row : page(rows(call, "social_news"), call)) {
                JsonObject item = row.deepCopy();
                item.remove("BODY");
                item.addProperty("SERVERSTIMES", now());
                item.addProperty("URL", call.server().baseUrl() + "/mobileapi/campus/circle/article?xlh=" + text(row, "XLH"));
                news.add(item);
            }
            return news;
        });
        server.route("circle/article", call -> {
            JsonObject row = found(call.server().findRow("social_news", "XLH", call.param("xlh")));
            return SchoolServer.html("<html><head><title>" + text(row, "TITLE") + "</title></head><body><h1>"
                    + text(row, "TITLE") + "</h1><p>" + text(row, "BODY") + "</p></body></html>");
        });
        server.route("circle/readNews", call -> {
            JsonObject row = found(call.server().findRow("social_news", "XLH", call.param("xlh")));
            row.addProperty("VIEWNUM", String.valueOf(Integer.parseInt(text(row, "VIEWNUM")) + 1));
            return row.get("VIEWNUM");
        });
        server.route("circle/postList", call -> {
            String type = call.param("type");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : ordered(call)) {
                if (type == null || type.isEmpty() || type.equals(text(post, "type"))) {
                    posts.add(post);
                }
            }
            return afterLastId(posts, call);
        });
        server.route("circle/userPostList", call -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : ordered(call)) {
                if (text(post, "userId").equals(call.param("targetUserId"))) {
                    posts.add(post);
                }
            }
            return afterLastId(posts, call);
        });
        server.route("circle/postDetail", call -> post(call, found(call.server().findRow("social_posts", "id", call.param("id")))));
        server.route("circle/commentList", call -> {
            JsonArray comments = new JsonArray();
            for (JsonObject row : rows(call, "social_comments")) {
                if (text(row, "postId").equals(call.param("id"))) {
                    comments.add(named(call, row.deepCopy()));
                }
            }
            return comments;
        });
        server.route("circle/addComment", call -> {
            found(call.server().findRow("social_posts", "id", call.param("id")));
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(nextId(call, "social_comments")));
            comment.addProperty("postId", call.param("id"));
            comment.addProperty("userId", me(call));
            comment.addProperty("content", call.param("content"));
            comment.addProperty("publishTime", now());
            table(call, "social_comments").add(comment);
            return true;
        });
        server.route("circle/publishPost", call -> {
            if (call.param("content") == null || call.param("content").trim().isEmpty()) {
                throw new SchoolServer.Failure("1", "内容不能为空", null);
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", String.valueOf(nextId(call, "social_posts")));
            post.addProperty("userId", me(call));
            post.addProperty("content", call.param("content"));
            post.addProperty("type", call.param("type") == null ? "1" : call.param("type"));
            post.addProperty("publishTime", now());
            post.addProperty("isTop", "0");
            table(call, "social_posts").add(post);
            return post.get("id");
        });
        server.route("circle/deletePost", call -> {
            JsonObject post = own(call);
            table(call, "social_posts").remove(post);
            return true;
        });
        server.route("circle/topPost", call -> {
            own(call).addProperty("isTop", "1");
            return true;
        });
        server.route("circle/messageList", call -> {
            JsonArray messages = new JsonArray();
            for (JsonObject comment : rows(call, "social_comments")) {
                JsonObject post = call.server().findRow("social_posts", "id", text(comment, "postId"));
                if (post != null && me(call).equals(text(post, "userId")) && !me(call).equals(text(comment, "userId"))) {
                    JsonObject message = named(call, comment.deepCopy());
                    message.addProperty("id", text(post, "id"));
                    messages.add(message);
                }
            }
            return messages;
        });
        server.route("circle/followList", call -> users(call, true));
        server.route("circle/fanList", call -> users(call, false));
        server.route("circle/follow", call -> {
            if (!follows(call, me(call), call.param("targetUserId"))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("from", me(call));
                follow.addProperty("to", call.param("targetUserId"));
                table(call, "social_follows").add(follow);
            }
            return user(call, call.param("targetUserId"));
        });
        server.route("circle/unfollow", call -> {
            for (JsonObject follow : rows(call, "social_follows")) {
                if (me(call).equals(text(follow, "from")) && text(follow, "to").equals(call.param("targetUserId"))) {
                    table(call, "social_follows").remove(follow);
                }
            }
            return user(call, call.param("targetUserId"));
        });
        server.route("circle/setNote", call -> {
            JsonObject user = user(call, call.param("targetUserId"));
            for (JsonObject note : rows(call, "social_notes")) {
                if (me(call).equals(text(note, "from")) && text(note, "to").equals(call.param("targetUserId"))) {
                    table(call, "social_notes").remove(note);
                }
            }
            JsonObject note = new JsonObject();
            note.addProperty("from", me(call));
            note.addProperty("to", call.param("targetUserId"));
            note.addProperty("noteName", call.param("noteName"));
            table(call, "social_notes").add(note);
            return user(call, text(user, "userId"));
        });
        server.route("user/getUserProfile", call -> user(call, call.param("targetUserId")));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject row, String field) {
        String value = SchoolServer.text(row.get(field));
        return value == null ? "" : value;
    }

    private static JsonObject found(JsonObject row) throws SchoolServer.Failure {
        if (row == null) {
            throw new SchoolServer.Failure("1", "记录不存在", null);
        }
        return row;
    }

    private static String me(SchoolServer.Call call) throws SchoolServer.Failure {
        if (call.user() == null) {
            throw new SchoolServer.Failure("1020", "请先登录", null);
        }
        return text(call.user(), "userId");
    }

    private static JsonArray table(SchoolServer.Call call, String name) {
        return call.server().table(name).getAsJsonArray();
    }

    /** A copy of the rows, so that handlers may change the table while they walk it. */
    private static List<JsonObject> rows(SchoolServer.Call call, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(call, name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static int nextId(SchoolServer.Call call, String name) {
        int max = 0;
        for (JsonObject row : rows(call, name)) {
            max = Math.max(max, Integer.parseInt(text(row, "id")));
        }
        return max + 1;
    }

    /** Page pageIndex (1-based) of pageSize rows. */
    private static List<JsonObject> page(List<JsonObject> rows, SchoolServer.Call call) {
        int size = Integer.parseInt(call.param("pageSize"));
        int from = (Integer.parseInt(call.param("pageIndex")) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** The posts as the circle shows them: pinned first, then the newest first, each as post(). */
    private static List<JsonObject> ordered(SchoolServer.Call call) throws SchoolServer.Failure {
        List<JsonObject> posts = new ArrayList<>();
        for (String top : new String[]{"1", "0"}) {
            List<JsonObject> rows = rows(call, "social_posts");
            rows.sort((a, b) -> Integer.parseInt(text(b, "id")) - Integer.parseInt(text(a, "id")));
            for (JsonObject row : rows) {
                if (top.equals(text(row, "isTop"))) {
                    posts.add(post(call, row));
                }
            }
        }
        return posts;
    }

    /** The pageSize posts after the one whose id is lastId (-1: from the first). */
    private static JsonArray afterLastId(List<JsonObject> posts, SchoolServer.Call call) {
        int from = 0;
        for (int i = 0; i < posts.size(); i++) {
            if (text(posts.get(i), "id").equals(call.param("lastId"))) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + Integer.parseInt(call.param("pageSize")), posts.size()); i++) {
            page.add(posts.get(i));
        }
        return page;
    }

    /** A post with its author's name, comment count and what the caller may do with it. */
    private static JsonObject post(SchoolServer.Call call, JsonObject row) throws SchoolServer.Failure {
        JsonObject post = named(call, row.deepCopy());
        int comments = 0;
        for (JsonObject comment : rows(call, "social_comments")) {
            comments += text(comment, "postId").equals(text(row, "id")) ? 1 : 0;
        }
        post.addProperty("commentNum", String.valueOf(comments));
        JsonArray operations = new JsonArray();
        if (me(call).equals(text(row, "userId"))) {
            operations.add("delete");
            operations.add("top");
        }
        post.add("operationList", operations);
        return post;
    }

    private static JsonObject own(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject post = found(call.server().findRow("social_posts", "id", call.param("id")));
        if (!me(call).equals(text(post, "userId"))) {
            throw new SchoolServer.Failure("1", "只能操作自己的帖子", null);
        }
        return post;
    }

    private static JsonObject named(SchoolServer.Call call, JsonObject row) {
        JsonObject user = call.server().findRow("social_users", "userId", text(row, "userId"));
        row.addProperty("userName", user == null ? "" : text(user, "userName"));
        return row;
    }

    private static boolean follows(SchoolServer.Call call, String from, String to) {
        for (JsonObject follow : rows(call, "social_follows")) {
            if (text(follow, "from").equals(from) && text(follow, "to").equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** A member of the circle as the caller sees it: its note name and the relation between them. */
    private static JsonObject user(SchoolServer.Call call, String userId) throws SchoolServer.Failure {
        JsonObject user = found(call.server().findRow("social_users", "userId", userId)).deepCopy();
        boolean following = follows(call, me(call), userId);
        boolean followed = follows(call, userId, me(call));
        if (following || followed) {
            user.addProperty("friendshipStatus", following && followed ? "BOTH_FOLLOWING" : following ? "FOLLOWING" : "FOLLOWED");
        }
        for (JsonObject note : rows(call, "social_notes")) {
            if (me(call).equals(text(note, "from")) && text(note, "to").equals(userId)) {
                user.addProperty("noteName", text(note, "noteName"));
            }
        }
        return user;
    }

    /** Page pageIndex of the users the caller follows, or of those who follow the caller. */
    private static List<JsonObject> users(SchoolServer.Call call, boolean following) throws SchoolServer.Failure {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject follow : rows(call, "social_follows")) {
            if (me(call).equals(text(follow, following ? "from" : "to"))) {
                users.add(user(call, text(follow, following ? "to" : "from")));
            }
        }
        return page(users, call);
    }
}
