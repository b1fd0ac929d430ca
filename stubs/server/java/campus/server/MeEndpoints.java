// Stand-in for the school server's "me" services that need logic: the newest version, the SMS code (kept in table meCodes instead of
// being texted), checking it, binding the verified mobile and this device to the caller, and the avatar upload.
// The user info, change-password way, device switch, app text and invoice titles are generic routes in seed.json ("me").
package campus.server;

import com.google.gson.JsonObject;

import java.util.Random;

public class MeEndpoints {

    public static void register(final SchoolServer server) {
        server.route("my/getNewestVersion", call -> {
            JsonObject latest = server.table("meVersion").getAsJsonObject();
            JsonObject reply = new JsonObject();
            boolean newer = latest.get("versionCode").getAsInt() > Integer.parseInt(call.param("versionCode"));
            reply.addProperty("url", newer ? latest.get("url").getAsString() : "");
            reply.addProperty("msg", newer ? latest.get("msg").getAsString() : "");
            return reply;
        });
        server.route("my/sendCode", call -> {
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new SchoolServer.Failure("1", "手机号码格式不正确", null);
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            server.table("meCodes").getAsJsonObject().addProperty(phone, code);
            return "验证码已发送";
        });
        server.route("my/verifyCode", call -> {
            JsonObject codes = server.table("meCodes").getAsJsonObject();
            String phone = call.param("phone");
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(call.param("code"))) {
                throw new SchoolServer.Failure("1", "验证码错误", null);
            }
            server.table("meVerified").getAsJsonObject().addProperty(phone, true);
            return "验证成功";
        });
        server.route("my/verifyPhone", call -> {
            String phone = call.param("phone");
            if (!server.table("meVerified").getAsJsonObject().has(phone)) {
                throw new SchoolServer.Failure("1", "手机号码未验证", null);
            }
            caller(call).addProperty("bindMobile", phone);
            return "绑定成功";
        });
        server.route("my/bindDevice", call -> {
            JsonObject user = caller(call);
            user.addProperty("deviceId", call.param("deviceId"));
            user.addProperty("deviceName", call.param("deviceName"));
            return true;
        });
        server.route("my/uploadAvatar", call -> {
            if (call.uploads().isEmpty()) {
                throw new SchoolServer.Failure("1", "没有上传图片", null);
            }
            String uuid = call.uploads().get(0);
            caller(call).addProperty("avatar", uuid);
            JsonObject reply = new JsonObject();
            reply.addProperty("uuid", uuid);
            return reply;
        });
    }

    private static JsonObject caller(SchoolServer.Call call) throws SchoolServer.Failure {
        JsonObject user = call.user();
        if (user == null) {
            throw new SchoolServer.Failure("1", "请先登录", null);
        }
        return user;
    }
}
