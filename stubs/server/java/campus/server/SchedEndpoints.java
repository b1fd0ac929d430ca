// Stand-in for the school server's schedule, meeting and dormitory inspection services: the term and its week, a
// month's schedules, meetings with their attendees, signers and join replies, past and joined lists, meeting reports
// with pictures, week plans, inspection records with their room checks, scores and ranking. Table-only calls are
// seed.json routes (section "sched").
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SchedEndpoints {

    public static void register(final SchoolServer server) {
        schedule(server);
        meeting(server);
        inspection(server);
    }

    private static void schedule(final SchoolServer server) {
        server.route("schedule/termInfo", call -> ExamEndpoints.term(LocalDate.now()));
        server.route("schedule/getCurrentOrWeek", call -> {
            LocalDate start = LocalDate.parse(ExamEndpoints.term(LocalDate.now()).get("xqksrq").getAsString());
            JsonObject week = new JsonObject();
            week.addProperty("week", String.valueOf(Math.max(ChronoUnit.DAYS.between(start, LocalDate.now()) / 7 + 1, 1)));
            return week;
        });
        server.route("schedule/getListByMonth", call -> {
            String month = call.param("year_month");
            JsonArray found = new JsonArray();
            for (String table : new String[]{"scheduleSchedules", "scheduleOaSchedules"}) {
                for (JsonElement element : server.table(table).getAsJsonArray()) {
                    JsonObject row = element.getAsJsonObject();
                    boolean mine = !row.has("userId") || call.user() != null && row.get("userId").equals(call.user().get("userId"));
                    if (mine && month != null && row.get("startTime").getAsString().startsWith(month)) {
                        found.add(row);
                    }
                }
            }
            return found;
        });
    }

    private static void meeting(final SchoolServer server) {
        server.route("meeting/createMeeting", call -> {
            JsonObject meeting = call.params().deepCopy();
            meeting.addProperty("xlh", UUID.randomUUID().toString());
            meeting.add("creator", userId(call));
            meeting.addProperty("zt", "0");
            meeting.add("signed", new JsonArray());
            meeting.add("joins", new JsonObject());
            server.table("meetingMeetings").getAsJsonArray().add(meeting);
            return meeting.get("xlh");
        });
        server.route("meeting/sign", call -> sign(server, call.param("hyid"), userId(call)));
        server.route("meeting/toSign", call -> sign(server, call.param("hyid"), new JsonPrimitive(call.param("yhid"))));
        server.route("meeting/noSign", call -> {
            meeting(server, call.param("hyid")).getAsJsonArray("signed").remove(new JsonPrimitive(call.param("yhid")));
            return true;
        });
        server.route("meeting/getSignUser", call -> users(server, meeting(server, call.param("hyid")), true));
        server.route("meeting/getNoSignUser", call -> users(server, meeting(server, call.param("hyid")), false));
        server.route("meeting/upJoin", call -> {
            JsonObject join = new JsonObject();
            join.addProperty("zt", call.param("zt"));
            join.addProperty("reason", call.param("reason"));
            meeting(server, call.param("xlh")).getAsJsonObject("joins").add(userId(call).getAsString(), join);
            return true;
        });
        server.route("meeting/cancelMeeting", call -> {
            JsonObject meeting = meeting(server, call.param("meetingXLH"));
            meeting.addProperty("zt", "1");
            meeting.addProperty("cancel_remark", call.param("cancel_remark"));
            return true;
        });
        server.route("meeting/getPastList", call -> page(mine(server, call, true), call));
        server.route("meeting/getJoinList", call -> page(mine(server, call, false), call));
        server.route("meeting/saveMeetingReport", call -> {
            meeting(server, call.param("meetingXLH"));
            JsonObject report = server.findRow("meetingReports", "meetingXLH", call.param("meetingXLH"));
            if (report == null) {
                report = new JsonObject();
                server.table("meetingReports").getAsJsonArray().add(report);
            }
            report.addProperty("meetingXLH", call.param("meetingXLH"));
            report.addProperty("content", call.param("content"));
            report.addProperty("uuids", String.join(",", call.uploads()));
            return true;
        });
        server.route("meeting/updateMeetingReport", call -> {
            JsonObject report = server.findRow("meetingReports", "meetingXLH", call.param("meetingXLH"));
            if (report == null) {
                throw new SchoolServer.Failure("1", "会议纪要不存在", null);
            }
            List<String> pictures = new ArrayList<>();
            List<String> deleted = split(call.param("detelePicXLH"));
            for (String uuid : split(report.get("uuids").getAsString())) {
                if (!deleted.contains(uuid)) {
                    pictures.add(uuid);
                }
            }
            pictures.addAll(call.uploads());
            report.addProperty("content", call.param("content"));
            report.addProperty("uuids", String.join(",", pictures));
            return true;
        });
        server.route("meeting/addMyWeekPlan", call -> {
            JsonArray members = weekPlan(server, call.param("xlh")).getAsJsonArray("members");
            if (!members.contains(userId(call))) {
                members.add(userId(call));
            }
            return true;
        });
        server.route("meeting/cancelWeekPlan", call -> {
            weekPlan(server, call.param("xlh")).getAsJsonArray("members").remove(userId(call));
            return true;
        });
    }

    private static void inspection(final SchoolServer server) {
        server.route("inspection/addDormitoryCheckRecords", call -> {
            JsonObject record = new JsonObject();
            record.addProperty("XLH", UUID.randomUUID().toString());
            record.addProperty("JCJLMC", call.param("recordName"));
            record.add("userId", userId(call));
            server.table("inspectionRecords").getAsJsonArray().add(record);
            return record;
        });
        server.route("inspection/updateRecordName", call -> {
            record(server, call.param("recordXlh")).addProperty("JCJLMC", call.param("recordName"));
            return true;
        });
        server.route("inspection/deleteDormitoryCheckRecords", call -> {
            server.table("inspectionRecords").getAsJsonArray().remove(record(server, call.param("recordXlh")));
            for (JsonObject check : checks(server, call.param("recordXlh"), null)) {
                server.table("inspectionChecks").getAsJsonArray().remove(check);
            }
            return true;
        });
        server.route("inspection/getRecordsDetail", call -> {
            JsonArray toCheck = new JsonArray();
            JsonArray toEvaluate = new JsonArray();
            record(server, call.param("recordXlh"));
            List<JsonObject> checks = checks(server, call.param("recordXlh"), call.param("ldmc"));
            for (JsonElement element : server.table("inspectionRooms").getAsJsonArray()) {
                JsonObject room = element.getAsJsonObject();
                if (!room.get("LDMC").getAsString().equals(call.param("ldmc"))) {
                    continue;
                }
                JsonObject check = null;
                for (JsonObject one : checks) {
                    check = one.get("qsh").getAsString().equals(room.get("QSH").getAsString()) ? one : check;
                }
                JsonObject item = new JsonObject();
                item.add("QSH", room.get("QSH"));
                item.addProperty("TYPE", check == null ? "1" : "0");
                if (check == null) {
                    toCheck.add(item);
                } else if (!check.has("ztqk")) {
                    item.add("recordDetailXlh", check.get("recordDetailXlh"));
                    toEvaluate.add(item);
                }
            }
            JsonArray groups = new JsonArray();
            groups.add(group("notCheckList", toCheck));
            groups.add(group("notEvaluateList", toEvaluate));
            JsonObject detail = new JsonObject();
            detail.add("datalist", groups);
            return detail;
        });
        server.route("inspection/addCheckRecords", call -> {
            record(server, call.param("recordXlh"));
            JsonObject check = call.params().deepCopy();
            check.addProperty("recordDetailXlh", UUID.randomUUID().toString());
            server.table("inspectionChecks").getAsJsonArray().add(check);
            return check.get("recordDetailXlh");
        });
        server.route("inspection/getHadScoreList", call -> {
            List<JsonObject> scored = new ArrayList<>();
            for (JsonObject check : checks(server, call.param("recordXlh"), call.param("ldmc"))) {
                if (check.has("ztqk")) {
                    double sum = 0;
                    for (String part : new String[]{"ztqk", "wsqk", "zjcd", "ydaq"}) {
                        sum += Double.parseDouble(check.get(part).getAsString());
                    }
                    JsonObject row = new JsonObject();
                    row.add("QSH", check.get("qsh"));
                    row.addProperty("SCORE", String.format("%.1f", sum / 4));
                    scored.add(row);
                }
            }
            scored.sort((a, b) -> Double.compare(b.get("SCORE").getAsDouble(), a.get("SCORE").getAsDouble()));
            JsonArray ranked = new JsonArray();
            for (JsonObject row : scored) {
                row.addProperty("RANKNUM", ranked.size() + 1);
                ranked.add(row);
            }
            return ranked;
        });
    }

    static JsonElement userId(SchoolServer.Call call) throws SchoolServer.Failure {
        if (call.user() == null) {
            throw new SchoolServer.Failure("1020", "请先登录", null);
        }
        return call.user().get("userId");
    }

    private static JsonObject row(SchoolServer server, String table, String key, String value, String missing) throws SchoolServer.Failure {
        JsonObject row = server.findRow(table, key, value);
        if (row == null) {
            throw new SchoolServer.Failure("1", missing, null);
        }
        return row;
    }

    private static JsonObject meeting(SchoolServer server, String xlh) throws SchoolServer.Failure {
        return row(server, "meetingMeetings", "xlh", xlh, "会议不存在");
    }

    private static JsonObject weekPlan(SchoolServer server, String xlh) throws SchoolServer.Failure {
        return row(server, "meetingWeekPlans", "xlh", xlh, "周计划不存在");
    }

    private static JsonObject record(SchoolServer server, String xlh) throws SchoolServer.Failure {
        return row(server, "inspectionRecords", "XLH", xlh, "检查记录不存在");
    }

    static boolean sign(SchoolServer server, String hyid, JsonElement userId) throws SchoolServer.Failure {
        JsonArray signed = meeting(server, hyid).getAsJsonArray("signed");
        if (!signed.contains(userId)) {
            signed.add(userId);
        }
        return true;
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    /** The attendees (lxrId) who signed, or those who did not, as {yhid, xm}. */
    private static JsonArray users(SchoolServer server, JsonObject meeting, boolean wanted) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : meeting.getAsJsonArray("signed")) {
            ids.add(id.getAsString());
        }
        if (!wanted) {
            List<String> attendees = split(meeting.has("lxrId") ? meeting.get("lxrId").getAsString() : "");
            attendees.removeAll(ids);
            ids = attendees;
        }
        JsonArray users = new JsonArray();
        for (String id : ids) {
            JsonObject user = new JsonObject();
            JsonObject row = server.findRow("users", "userId", id);
            user.addProperty("yhid", id);
            user.addProperty("xm", row == null ? id : row.get("userName").getAsString());
            users.add(user);
        }
        return users;
    }

    /** The caller's meetings (created or attended): held before today, or still to come and not cancelled. */
    private static JsonArray mine(SchoolServer server, SchoolServer.Call call, boolean past) throws SchoolServer.Failure {
        String me = userId(call).getAsString();
        String today = LocalDate.now().toString();
        JsonArray found = new JsonArray();
        for (JsonElement element : server.table("meetingMeetings").getAsJsonArray()) {
            JsonObject meeting = element.getAsJsonObject();
            boolean mine = me.equals(meeting.get("creator").getAsString()) || split(meeting.get("lxrId").getAsString()).contains(me);
            boolean before = meeting.get("dd").getAsString().compareTo(today) < 0;
            if (mine && (past ? before : !before && "0".equals(meeting.get("zt").getAsString()))) {
                found.add(meeting);
            }
        }
        return found;
    }

    private static JsonArray page(JsonArray rows, SchoolServer.Call call) {
        if (call.param("currentPage") == null || call.param("pageSize") == null) {
            return rows;
        }
        int size = Integer.parseInt(call.param("pageSize"));
        int from = (Integer.parseInt(call.param("currentPage")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The checks of a record, of one building when ldmc is given. */
    private static List<JsonObject> checks(SchoolServer server, String recordXlh, String ldmc) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.table("inspectionChecks").getAsJsonArray()) {
            JsonObject check = element.getAsJsonObject();
            if (check.get("recordXlh").getAsString().equals(recordXlh) && (ldmc == null || check.get("ldmc").getAsString().equals(ldmc))) {
                found.add(check);
            }
        }
        return found;
    }

    private static JsonObject group(String name, JsonArray rooms) {
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        group.add("data", rooms);
        return group;
    }
}
