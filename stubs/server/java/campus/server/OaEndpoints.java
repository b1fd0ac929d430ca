// Stand-in for the school server's OA searches: people grouped by department, and departments with their
// number of people, worked out from tables "oaPeople" and "oaDepartments" in seed.json.
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class OaEndpoints {

    public static void register(final SchoolServer server) {
        server.route("oa/searchPersons", call -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement element : server.table("oaPeople").getAsJsonArray()) {
                JsonObject person = element.getAsJsonObject();
                if (matches(call, person, "XM") || matches(call, person, "GH")) {
                    String department = person.get("BMMC").getAsString();
                    if (!groups.containsKey(department)) {
                        JsonObject group = new JsonObject();
                        group.addProperty("BMMC", department);
                        group.add("userList", new JsonArray());
                        groups.put(department, group);
                    }
                    groups.get(department).getAsJsonArray("userList").add(person);
                }
            }
            JsonArray reply = new JsonArray();
            for (JsonObject group : groups.values()) {
                reply.add(group);
            }
            return reply;
        });
        server.route("oa/searchDepartments", call -> {
            JsonArray reply = new JsonArray();
            for (JsonElement element : server.table("oaDepartments").getAsJsonArray()) {
                JsonObject department = element.getAsJsonObject();
                if (matches(call, department, "BMMC")) {
                    int count = 0;
                    for (JsonElement person : server.table("oaPeople").getAsJsonArray()) {
                        count += person.getAsJsonObject().get("BMDM").equals(department.get("BMDM")) ? 1 : 0;
                    }
                    JsonObject found = department.deepCopy();
                    found.addProperty("count", count);
                    reply.add(found);
                }
            }
            return reply;
        });
    }

    /** Whether the row's field contains the param "keyword" (an empty or absent keyword matches all). */
    private static boolean matches(SchoolServer.Call call, JsonObject row, String field) {
        String keyword = call.param("keyword");
        return keyword == null || row.get(field).getAsString().contains(keyword);
    }
}
