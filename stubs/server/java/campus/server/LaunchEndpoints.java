// Stand-in for the school server's sign-in service: password login with the failure count and the lock, password
// change, and the single sign-on ticket trade. Accounts are the rows of table "users" in seed.json.
package campus.server;

import com.google.gson.JsonObject;

public class LaunchEndpoints {

    /** Failures in a row after which an account is locked. */
    static final int LOCK_AFTER = 5;

    public static void register(final SchoolServer server) {
        server.route("launch/login", call -> {
            String name = call.param("user");
            JsonObject user = server.findRow("users", "userId", name);
            JsonObject failures = server.table("launchLoginFailures").getAsJsonObject();
            int failed = failures.has(name) ? failures.get(name).getAsInt() : 0;
            if (failed < LOCK_AFTER && user != null && user.get("password").getAsString().equals(call.param("pwd"))) {
                failures.remove(name);
                user.addProperty("lastLogin", System.currentTimeMillis());
                return signIn(server, user);
            }
            if (failed < LOCK_AFTER) {
                failures.addProperty(name, ++failed);
            }
            if (failed >= LOCK_AFTER) {
                throw new SchoolServer.Failure("1020", "密码错误次数过多，账号已锁定，请联系管理员", null);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("faildTime", String.valueOf(failed));
            detail.addProperty("isFirstTimeLogin", String.valueOf(user == null || !user.has("lastLogin")));
            throw new SchoolServer.Failure("1005", "用户名或密码错误，还可尝试" + (LOCK_AFTER - failed) + "次", detail);
        });
        server.route("launch/modifyPassword", call -> {
            JsonObject user = server.findRow("users", "userId", call.param("user"));
            if (user == null) {
                throw new SchoolServer.Failure("1", "用户不存在", null);
            }
            user.addProperty("password", call.param("pwd"));
            return "密码修改成功";
        });
        server.route("ybg/ticket", call -> {
            JsonObject ticket = server.findRow("ybgTickets", "ticket", call.param("ticket"));
            if (ticket == null) {
                throw new SchoolServer.Failure("1", "票据无效", null);
            }
            server.table("ybgTickets").getAsJsonArray().remove(ticket);
            return signIn(server, server.findRow("users", "userId", ticket.get("userId").getAsString()));
        });
    }

    /** The login reply: the user's profile with a new session key. */
    private static JsonObject signIn(SchoolServer server, JsonObject user) {
        JsonObject entity = new JsonObject();
        for (String field : new String[]{"userId", "userType", "schoolId", "userName", "bindMobile", "avatar", "businessAddress"}) {
            entity.add(field, user.get(field));
        }
        entity.addProperty("session_key", server.newSession(user.get("userId").getAsString()));
        return entity;
    }
}
