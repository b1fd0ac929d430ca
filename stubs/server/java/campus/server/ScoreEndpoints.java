// Stand-in for the school server's score service: whether a term has subjects, a student's transcript, and the three
// chart pages of the score report, all worked out from the rows of table "score_scores" in seed.json.
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreEndpoints {

    public static void register(final SchoolServer server) {
        server.route("score/hasSubject", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", String.valueOf(average(server, call, "kcmc").size()));
            return reply;
        });
        server.route("score/getStudentMsg", call -> {
            Map<String, JsonObject> terms = new LinkedHashMap<>();
            for (JsonElement element : server.table("score_scores").getAsJsonArray()) {
                JsonObject row = element.getAsJsonObject();
                if (row.get("xh").getAsString().equals(call.param("xh"))) {
                    String term = row.get("xn").getAsString() + row.get("xq").getAsString();
                    if (!terms.containsKey(term)) {
                        JsonObject group = new JsonObject();
                        group.add("xn", row.get("xn"));
                        group.add("xq", row.get("xq"));
                        group.add("scores", new JsonArray());
                        terms.put(term, group);
                    }
                    terms.get(term).getAsJsonArray("scores").add(row);
                }
            }
            JsonArray reply = new JsonArray();
            for (JsonObject group : terms.values()) {
                reply.add(group);
            }
            return reply;
        });
        server.route("score/chartOne", call -> SchoolServer.html(page("班级平均分", average(server, call, "bjmc"))));
        server.route("score/chartTh", call -> SchoolServer.html(page("各科平均分", average(server, call, "kcmc"))));
        server.route("score/chartTwo", call -> {
            Map<String, Double> bands = new LinkedHashMap<>();
            for (String band : new String[]{"90-100", "80-89", "70-79", "60-69", "0-59"}) {
                bands.put(band, 0d);
            }
            for (JsonObject row : termScores(server, call)) {
                int score = row.get("cj").getAsInt();
                String band = score >= 90 ? "90-100" : score >= 60 ? (score / 10 * 10) + "-" + (score / 10 * 10 + 9) : "0-59";
                bands.put(band, bands.get(band) + 1);
            }
            return SchoolServer.html(page("成绩分布（人次）", bands));
        });
    }

    /** The term's scores (params xn, xq), each with its student's class name as bjmc. */
    private static List<JsonObject> termScores(SchoolServer server, SchoolServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.table("score_scores").getAsJsonArray()) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            if (row.get("xn").getAsString().equals(call.param("xn")) && row.get("xq").getAsString().equals(call.param("xq"))) {
                JsonObject student = server.findRow("score_students", "xh", row.get("xh").getAsString());
                row.add("bjmc", student.get("bjmc"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The term's average score by the given field, in the order the values first appear. */
    private static Map<String, Double> average(SchoolServer server, SchoolServer.Call call, String by) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonObject row : termScores(server, call)) {
            String key = row.get(by).getAsString();
            if (!sums.containsKey(key)) {
                sums.put(key, new double[2]);
            }
            sums.get(key)[0] += row.get("cj").getAsDouble();
            sums.get(key)[1]++;
        }
        Map<String, Double> averages = new LinkedHashMap<>();
        for (Map.Entry<String, double[]> sum : sums.entrySet()) {
            averages.put(sum.getKey(), Math.round(sum.getValue()[0] / sum.getValue()[1] * 10) / 10d);
        }
        return averages;
    }

    /** A bar chart page: one bar per entry, as wide as its share of the largest value. */
    private static String page(String title, Map<String, Double> values) {
        double max = 1;
        for (double value : values.values()) {
            max = Math.max(max, value);
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>").append(title).append("</h3>");
        if (values.isEmpty()) {
            html.append("<p>暂无成绩</p>");
        }
        for (Map.Entry<String, Double> entry : values.entrySet()) {
            html.append("<div style=\"height:72px\">").append(entry.getKey()).append(' ').append(entry.getValue())
                    .append("<div style=\"background:#1E88E5;height:24px;width:").append(Math.round(entry.getValue() * 100 / max))
                    .append("%\"></div></div>");
        }
        return html.append("</body></html>").toString();
    }
}
