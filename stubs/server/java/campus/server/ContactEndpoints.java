// Stand-in for the school server's address book and yellow pages (contact module): departments, people and classes
// from the seed's contact tables, and each caller's top contacts (favourites and call counts) and opened phone permissions.
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContactEndpoints {

    public static void register(SchoolServer server) {
        server.route("contact/getInitData", ContactEndpoints::initData);
        server.route("contact/searchAddressBook", ContactEndpoints::search);
        server.route("contact/getAddressBook", ContactEndpoints::department);
        server.route("contact/getClassAddressbook", call -> where(call.server(), "contactPeople", "BJID", call.param("bjid")));
        server.route("contact/userInfo", ContactEndpoints::userInfo);
        server.route("contact/addTopContact", ContactEndpoints::addTopContact);
        server.route("contact/delTopContact", call -> {
            JsonObject top = find(call, "contactTop", gh(call, "gh"));
            rows(call.server(), "contactTop").remove(top);
            return true;
        });
        server.route("contact/openRole", call -> {
            if (find(call, "contactRoles", gh(call, "gh")) == null) {
                rows(call.server(), "contactRoles").add(mine(call, gh(call, "gh")));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("msg", "已开放权限");
            return reply;
        });
        server.route("contact/hideRole", call -> {
            rows(call.server(), "contactRoles").remove(find(call, "contactRoles", gh(call, "gh")));
            return true;
        });
        server.route("yellowPage/getYellowByType", call -> {
            JsonObject reply = new JsonObject();
            reply.add("depPhoneList", where(call.server(), "contactYellowPhones", "DM", call.param("dm")));
            return reply;
        });
    }

    /** The contacts tab: yellow-page entry, the caller's top contacts, root departments, the caller's classes. */
    private static Object initData(SchoolServer.Call call) throws SchoolServer.Failure {
        SchoolServer server = call.server();
        String me = caller(call);
        JsonArray tops = new JsonArray();
        for (JsonElement element : rows(server, "contactTop")) {
            JsonObject top = element.getAsJsonObject();
            JsonObject person = server.findRow("contactPeople", "GH", SchoolServer.text(top.get("SCYHID")));
            if (me.equals(SchoolServer.text(top.get("owner"))) && person != null) {
                JsonObject row = person.deepCopy();
                top.entrySet().forEach(field -> row.add(field.getKey(), field.getValue()));
                row.addProperty("ROWNUM", tops.size() + 1);
                tops.add(row);
            }
        }
        JsonObject self = server.findRow("contactPeople", "GH", me);
        JsonArray classes = "1".equals(SchoolServer.text(call.user().get("userType")))
                ? where(server, "contactClasses", "BJID", self == null ? null : SchoolServer.text(self.get("BJID")))
                : where(server, "contactClasses", "JSID", me);
        JsonArray groups = new JsonArray();
        groups.add(group("黄页", "yellowPage", null, null));
        groups.add(group("常用联系人", "topContactList", "topContactList", tops));
        groups.add(group("组织机构", "organizationList", "rootOrganization", where(server, "contactDepartments", "SJBMDM", "")));
        groups.add(group("班级通讯录", "classAddressBook", "classAddressBook", classes));
        return groups;
    }

    /** People whose name or number holds the keyword, a page of them, grouped by department. */
    private static Object search(SchoolServer.Call call) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        int size = Integer.parseInt(call.param("pageSize"));
        int first = (Integer.parseInt(call.param("pageNum")) - 1) * size;
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        int found = 0;
        for (JsonElement element : rows(call.server(), "contactPeople")) {
            JsonObject person = element.getAsJsonObject();
            if (!(SchoolServer.text(person.get("XM")) + SchoolServer.text(person.get("SJHM"))).contains(keyword) || found++ < first) {
                continue;
            }
            if (found > first + size) {
                break;
            }
            if (group == null || !group.get("bmdm").equals(person.get("BMDM"))) {
                group = new JsonObject();
                group.add("bmdm", person.get("BMDM"));
                group.add("bmmc", person.get("BMMC"));
                group.add("addressBookList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("addressBookList").add(person);
        }
        return groups;
    }

    /** One department: its sub-departments and its people. */
    private static Object department(SchoolServer.Call call) throws SchoolServer.Failure {
        SchoolServer server = call.server();
        String code = call.param("bmdm");
        JsonObject department = server.findRow("contactDepartments", "BMDM", code);
        if (department == null) {
            throw new SchoolServer.Failure("1", "部门不存在", null);
        }
        JsonObject reply = new JsonObject();
        reply.add("title", department.get("BMMC"));
        JsonArray groups = new JsonArray();
        JsonArray departments = where(server, "contactDepartments", "SJBMDM", code);
        JsonArray people = where(server, "contactPeople", "BMDM", code);
        if (departments.size() > 0) {
            groups.add(group("下级部门", "departmentList", "departmentList", departments));
        }
        if (people.size() > 0) {
            groups.add(group("部门成员", "addressBookList", "addressBookList", people));
        }
        reply.add("dataList", groups);
        return reply;
    }

    /** A person, whether the caller keeps them as a favourite (type "1") and has opened them the phone number (roleType "2"). */
    private static Object userInfo(SchoolServer.Call call) throws SchoolServer.Failure {
        String gh = gh(call, "gh");
        JsonObject person = call.server().findRow("contactPeople", "GH", gh);
        JsonObject top = find(call, "contactTop", gh);
        JsonObject reply = new JsonObject();
        reply.add("name", person.get("XM"));
        reply.add("title", person.get("BMMC"));
        reply.addProperty("type", top != null && "1".equals(SchoolServer.text(top.get("TJFS"))) ? "1" : "0");
        reply.addProperty("roleType", find(call, "contactRoles", gh) != null ? "2" : "1");
        reply.add("userInfo", person);
        return reply;
    }

    /** type "1" keeps the person as a favourite; type "0" counts a call to them. */
    private static Object addTopContact(SchoolServer.Call call) throws SchoolServer.Failure {
        String gh = gh(call, "scyhid");
        JsonObject top = find(call, "contactTop", gh);
        if (top == null) {
            top = mine(call, gh);
            top.addProperty("TJFS", "0");
            top.addProperty("BDCS", 0);
            top.addProperty("TJSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            rows(call.server(), "contactTop").add(top);
        }
        if ("1".equals(call.param("type"))) {
            top.addProperty("TJFS", "1");
        } else {
            top.addProperty("BDCS", top.get("BDCS").getAsInt() + 1);
        }
        return true;
    }

    /** The screens name a person by GH, XH or XLH: the GH of the person the param names. */
    private static String gh(SchoolServer.Call call, String param) throws SchoolServer.Failure {
        String id = call.param(param);
        SchoolServer server = call.server();
        JsonObject person = server.findRow("contactPeople", "GH", id);
        if (person == null) {
            person = server.findRow("contactPeople", "XLH", id);
        }
        if (person == null) {
            throw new SchoolServer.Failure("1", "查无此人", null);
        }
        return SchoolServer.text(person.get("GH"));
    }

    private static String caller(SchoolServer.Call call) throws SchoolServer.Failure {
        if (call.user() == null) {
            throw new SchoolServer.Failure("1020", "请先登录", null);
        }
        return SchoolServer.text(call.user().get("userId"));
    }

    /** A new row of the caller's about a person. */
    private static JsonObject mine(SchoolServer.Call call, String gh) throws SchoolServer.Failure {
        JsonObject row = new JsonObject();
        row.addProperty("owner", caller(call));
        row.addProperty("SCYHID", gh);
        return row;
    }

    /** The caller's row of a table about a person, or null. */
    private static JsonObject find(SchoolServer.Call call, String table, String gh) throws SchoolServer.Failure {
        String me = caller(call);
        for (JsonElement element : rows(call.server(), table)) {
            JsonObject row = element.getAsJsonObject();
            if (me.equals(SchoolServer.text(row.get("owner"))) && gh.equals(SchoolServer.text(row.get("SCYHID")))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject group(String name, String type, String listName, JsonArray list) {
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        group.addProperty("type", type);
        if (listName != null) {
            group.add(listName, list);
        }
        return group;
    }

    private static JsonArray where(SchoolServer server, String table, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : rows(server, table)) {
            if (value != null && value.equals(SchoolServer.text(row.getAsJsonObject().get(field)))) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonArray rows(SchoolServer server, String table) {
        return server.table(table).getAsJsonArray();
    }
}
