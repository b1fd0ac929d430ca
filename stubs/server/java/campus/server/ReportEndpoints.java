// Stand-in for the school server's student reports: the current term and the three rank pages (HTML built from the
// report tables, each row with a like button that calls the app's window.ybginterface). Likes are generic routes.
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ReportEndpoints {

    public static void register(final SchoolServer server) {
        server.route("report/termInfo", call -> {
            if (server.table("reportTerms").getAsJsonArray().size() == 0) {
                throw new SchoolServer.Failure("1", "暂无学期信息", null);
            }
            return server.table("reportTerms").getAsJsonArray().get(0);
        });
        server.route("report/readRank", call -> page(server, call, "借阅排行", "reportReadRank", null));
        server.route("report/consumeRank", call -> page(server, call, "消费排行", "reportConsumeRank", "consumeRank"));
        server.route("report/gradeRank", call -> page(server, call, "绩点排行", "reportGradeRank", "gradeRank"));
    }

    /** The rank page: rows of the xn/xq params' term (the current one when none is given), like counts, and like/unlike
     * buttons (appId null: linkUrl only). */
    private static SchoolServer.Html page(SchoolServer server, SchoolServer.Call call, String title, String table, String appId) {
        StringBuilder html = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><ol>");
        String prefix = appId == null ? "" : "'" + appId + "',";
        for (JsonElement element : server.table(table).getAsJsonArray()) {
            JsonObject row = element.getAsJsonObject();
            if (!matches(server, row, call, "xn") || !matches(server, row, call, "xq")) {
                continue;
            }
            String link = row.get("linkUrl").getAsString();
            int likes = 0;
            for (JsonElement like : server.table("reportLikes").getAsJsonArray()) {
                likes += link.equals(like.getAsJsonObject().get("linkUrl").getAsString()) ? 1 : 0;
            }
            html.append("<li>").append(row.get("name").getAsString()).append(' ').append(row.get("count").getAsString())
                    .append(" <button onclick=\"window.ybginterface.praise(").append(prefix).append('\'').append(link)
                    .append("')\">赞 ").append(likes).append("</button> <button onclick=\"window.ybginterface.cancelPraise(")
                    .append(prefix).append('\'').append(link).append("')\">取消</button></li>");
        }
        return SchoolServer.html(html.append("</ol></body></html>").toString());
    }

    private static boolean matches(SchoolServer server, JsonObject row, SchoolServer.Call call, String field) {
        JsonArray terms = server.table("reportTerms").getAsJsonArray();
        String wanted = call.param(field) != null || terms.size() == 0 ? call.param(field) : SchoolServer.text(terms.get(0).getAsJsonObject().get(field));
        return wanted == null || !row.has(field) || wanted.equals(row.get(field).getAsString());
    }
}
