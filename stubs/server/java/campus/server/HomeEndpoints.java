// Stand-in for the school server's home-screen service: the home feeds and the app list built from the seed tables
// for the caller (schedules and to-dos are the caller's own), the pages they link to, the start popup's pictures, and
// meeting sign-in by QR code (to the meetings of SchedEndpoints).
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;

public class HomeEndpoints {

    public static void register(final SchoolServer server) {
        server.route("main/mainList", call -> feed(call, "homeMemberFeed"));
        server.route("main/serviceList", call -> feed(call, "homeGuestFeed"));
        server.route("main/appList", call -> {
            JsonObject info = new JsonObject();
            info.add("DATA", resolve(call, server.table("homeApps").deepCopy()));
            return info;
        });
        server.route("main/page", call -> {
            JsonObject page = server.findRow("homePages", "id", call.param("id"));
            if (page == null) {
                throw new SchoolServer.Failure("1", "页面不存在", null);
            }
            return SchoolServer.html("<html><head><title>" + SchoolServer.text(page.get("title")) + "</title></head><body>"
                    + SchoolServer.text(page.get("body")) + "</body></html>");
        });
        server.route("main/banner", call -> resolve(call, server.table("homeBanners").deepCopy()));
        server.route("main/meetingSign", call -> {
            String qrcode = String.valueOf(call.param("qrcode"));
            SchedEndpoints.sign(server, qrcode.substring(qrcode.lastIndexOf(':') + 1), SchedEndpoints.userId(call));
            call.msg = "签到成功";
            return true;
        });
    }

    private static JsonElement feed(SchoolServer.Call call, String table) {
        String userId = call.user() == null ? "" : call.user().get("userId").getAsString();
        JsonArray sections = call.server().table(table).deepCopy().getAsJsonArray();
        for (JsonElement section : sections) {
            JsonObject data = section.getAsJsonObject();
            if (data.has("data1")) {
                ownOnly(data.getAsJsonArray("data1"), userId);
            }
            if (data.has("data6") && data.getAsJsonObject("data6").has("todo")) {
                ownOnly(data.getAsJsonObject("data6").getAsJsonObject("todo").getAsJsonArray("YYDATA"), userId);
            }
        }
        return resolve(call, sections);
    }

    private static void ownOnly(JsonArray rows, String userId) {
        for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
            if (!userId.equals(SchoolServer.text(it.next().getAsJsonObject().get("OWNER")))) {
                it.remove();
            }
        }
    }

    /** Makes every URL and PIC that starts with "/" a URL of this server. */
    private static JsonElement resolve(SchoolServer.Call call, JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                resolve(call, item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                String value = SchoolServer.text(field.getValue());
                if ((field.getKey().equals("URL") || field.getKey().equals("PIC")) && value != null && value.startsWith("/")) {
                    field.setValue(new JsonPrimitive(call.server().baseUrl() + value));
                } else {
                    resolve(call, field.getValue());
                }
            }
        }
        return element;
    }
}
