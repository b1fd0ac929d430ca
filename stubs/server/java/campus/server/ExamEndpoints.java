// Stand-in for the school server's exam and timetable services: the caller's coming and finished exams (split by
// the exam time against now), adding, editing and deleting them, the current term from the calendar and the caller's
// courses. Seed exams are dated in days from the server's start ("days", "time"), so some are always coming.
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamEndpoints {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static void register(final SchoolServer server) {
        JsonObject term = term(LocalDate.now());
        for (JsonElement element : server.table("examExams").getAsJsonArray()) {
            JsonObject exam = element.getAsJsonObject();
            if (exam.has("days")) {
                exam.addProperty("KSSJ", LocalDate.now().plusDays(exam.remove("days").getAsLong()) + " " + exam.remove("time").getAsString());
                exam.add("XN", term.get("xn"));
                exam.add("XQ", term.get("xq"));
            }
        }
        server.route("exam/getComingExams", call -> exams(server, call, true));
        server.route("exam/getFinishedExams", call -> exams(server, call, false));
        server.route("exam/addExam", call -> {
            if (find(server, call, call.param("kslx"), call.param("newKmmc")) != null) {
                throw new SchoolServer.Failure("1", "该考试已存在", null);
            }
            JsonObject exam = new JsonObject();
            exam.add("userId", call.user().get("userId"));
            exam.addProperty("KSLX", call.param("kslx"));
            exam.addProperty("LX", "2");
            exam.add("XN", term.get("xn"));
            exam.add("XQ", term.get("xq"));
            server.table("examExams").getAsJsonArray().add(fill(exam, call));
            return true;
        });
        server.route("exam/updateExam", call -> {
            JsonObject exam = find(server, call, call.param("kslx"), call.param("kmmc"));
            if (exam == null) {
                throw new SchoolServer.Failure("1", "考试不存在", null);
            }
            fill(exam, call);
            return true;
        });
        server.route("exam/deleteExam", call -> {
            JsonObject exam = find(server, call, call.param("kslx"), call.param("kmmc"));
            if (exam == null) {
                throw new SchoolServer.Failure("1", "考试不存在", null);
            }
            server.table("examExams").getAsJsonArray().remove(exam);
            return true;
        });
        server.route("timetable/termInfo", call -> term(LocalDate.now()));
        server.route("timetable/getTimetable", call -> {
            JsonObject student = server.findRow("timetableStudents", "userId", userId(call));
            JsonArray courses = new JsonArray();
            for (JsonElement element : server.table("timetableCourses").getAsJsonArray()) {
                JsonObject course = element.getAsJsonObject();
                if (student != null ? course.get("bjdm").getAsString().equals(student.get("bjdm").getAsString())
                        : course.has("teacherId") && course.get("teacherId").getAsString().equals(userId(call))) {
                    courses.add(course);
                }
            }
            return courses;
        });
    }

    /** The caller's exams still to come (earliest first) or already held (latest first). */
    private static JsonArray exams(SchoolServer server, SchoolServer.Call call, boolean coming) throws SchoolServer.Failure {
        String now = LocalDateTime.now().format(TIME);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.table("examExams").getAsJsonArray()) {
            JsonObject exam = element.getAsJsonObject();
            if (exam.get("userId").getAsString().equals(userId(call)) && exam.get("KSSJ").getAsString().compareTo(now) >= 0 == coming) {
                found.add(exam);
            }
        }
        found.sort(Comparator.comparing((JsonObject exam) -> exam.get("KSSJ").getAsString()));
        if (!coming) Collections.reverse(found);
        JsonArray sorted = new JsonArray();
        found.forEach(sorted::add);
        return sorted;
    }

    private static JsonObject find(SchoolServer server, SchoolServer.Call call, String kslx, String kmmc) throws SchoolServer.Failure {
        for (JsonElement element : server.table("examExams").getAsJsonArray()) {
            JsonObject exam = element.getAsJsonObject();
            if (exam.get("userId").getAsString().equals(userId(call)) && exam.get("KSLX").getAsString().equals(kslx)
                    && exam.get("KMMC").getAsString().equals(kmmc)) {
                return exam;
            }
        }
        return null;
    }

    private static JsonObject fill(JsonObject exam, SchoolServer.Call call) {
        exam.addProperty("KMMC", call.param("newKmmc"));
        exam.addProperty("KSSJ", call.param("kssj"));
        exam.addProperty("KSDD", call.param("ksdd"));
        return exam;
    }

    private static String userId(SchoolServer.Call call) throws SchoolServer.Failure {
        if (call.user() == null) {
            throw new SchoolServer.Failure("1", "请先登录", null);
        }
        return call.user().get("userId").getAsString();
    }

    /**
     * The term a day falls in: the first term from the first Monday of September, the second from the first
     * Monday of March, 26 weeks each at most.
     */
    static JsonObject term(LocalDate day) {
        boolean first = day.getMonthValue() >= 9 || day.getMonthValue() < 3;
        int year = day.getMonthValue() >= 9 ? day.getYear() : day.getYear() - 1;
        LocalDate start = LocalDate.of(first ? year : year + 1, first ? 9 : 3, 1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
        JsonObject term = new JsonObject();
        term.addProperty("xn", year + "-" + (year + 1));
        term.addProperty("xq", first ? "1" : "2");
        term.addProperty("xqksrq", start.toString());
        term.addProperty("zzs", "26");
        term.addProperty("scheduleMaxClassNum", "12");
        return term;
    }
}
