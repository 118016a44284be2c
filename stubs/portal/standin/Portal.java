/*
 * Stand-in for the college portal, which can't be had here: a small HTTP server on 127.0.0.1 at a
 * free port that answers the app's requests from its data file (stubs/portal/portal.json) and keeps
 * what it is sent (attendance records, leave decisions). Tests and the start command run it
 * in-process and point the app at it with the system property portal.url.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

public class Portal {

    private final HttpServer server;
    private final JSONObject data;
    /** Every request as "path body", in the order it came. */
    public final List<String> received = new ArrayList<>();
    /** The class records of the attendance uploads, each with its attendanceStudentTO. */
    public final List<JSONObject> records = new ArrayList<>();

    public Portal() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/portal/portal.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for the app's portal.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The leave request of that id, as the portal holds it now. */
    public synchronized JSONObject leave(String empLeaveId) throws JSONException {
        return find("leaves", "empLeaveId", empLeaveId);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(path + " " + body);
        String user = exchange.getRequestHeaders().getFirst("userId");
        int code = 200;
        String answer;
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), user, body);
        } catch (JSONException | RuntimeException e) {
            code = 400;
            answer = "{\"status\":\"error\",\"code\":\"400\"}";
        }
        if (answer == null) {
            code = 404;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String request, String user, String body) throws JSONException {
        switch (request) {
            case "login":
                return login(new JSONObject(body)).toString();
            case "attendance":
                JSONArray classes = new JSONArray();
                for (JSONObject c : classesOf(user)) {
                    classes.put(new JSONObject().put("classId", c.get("classId")).put("className", c.get("className")));
                }
                return new JSONObject().put("attendanceClasses", classes).toString();
            case "manualperiodlist":
                return ofClasses("periods", new JSONArray(body)).toString();
            case "getSubjectManual":
                return ofClasses("subjects", new JSONArray(body)).toString();
            case "automaticclasslist":
                return classesNow(user).toString();
            case "combinestudents":
                return combineStudents(new JSONArray(body)).toString();
            case "studentcombineattendance":
                return saveAttendance(new JSONArray(body)).toString();
            case "approvallist":
                return leaves("approverId", user, true).toString();
            case "decision":
                return decide(user, new JSONObject(body)).toString();
            case "status":
                return leaves("empId", user, false).toString();
            case "news":
                return data.getJSONArray("news").toString();
            case "students":
                return new JSONArray(studentsOf(user, new JSONObject(body).optString("classId", null))).toString();
            case "remarks":
                return remarks(new JSONObject(body).getString("studentId")).toString();
            case "report":
                return report(user).toString();
            default:
                return null;
        }
    }

    private static List<JSONObject> rows(JSONArray array) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        for (JSONObject row : rows(data.getJSONArray(table))) {
            if (row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private JSONObject login(JSONObject request) throws JSONException {
        JSONObject user = find("users", "userId", request.getString("userId"));
        if (user == null || !user.getString("password").equals(request.getString("password"))) {
            return new JSONObject().put("status", "error").put("code", "401");
        }
        return new JSONObject().put("status", "Success").put("code", "200").put("userId", user.get("userId"))
                .put("name", user.get("name")).put("attentry", user.get("attentry"));
    }

    private List<JSONObject> classesOf(String user) throws JSONException {
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject c : rows(data.getJSONArray("classes"))) {
            JSONArray userIds = c.getJSONArray("userIds");
            for (int i = 0; i < userIds.length(); i++) {
                if (userIds.getString(i).equals(user)) {
                    classes.add(c);
                }
            }
        }
        return classes;
    }

    /** The rows of a table that belong to the posted class ids, each with its class name. */
    private JSONArray ofClasses(String table, JSONArray classIds) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < classIds.length(); i++) {
            String classId = classIds.getString(i);
            for (JSONObject row : rows(data.getJSONArray(table))) {
                if (row.getString("classId").equals(classId)) {
                    answer.put(new JSONObject(row.toString()).put("className", find("classes", "classId", classId).get("className")));
                }
            }
        }
        return answer;
    }

    /** The timetable's classes of that user whose hours hold the present minute. */
    private JSONArray classesNow(String user) throws JSONException {
        int minute = LocalTime.now().toSecondOfDay() / 60;
        JSONArray answer = new JSONArray();
        for (JSONObject slot : rows(data.getJSONArray("timetable"))) {
            if (slot.getString("userId").equals(user) && slot.getInt("from") <= minute && minute < slot.getInt("to")) {
                JSONObject subject = find("subjects", "subjectId", slot.getString("subjectId"));
                answer.put(new JSONObject()
                        .put("periodId", slot.get("periodId"))
                        .put("periodName", find("periods", "periodId", slot.getString("periodId")).get("periodName"))
                        .put("classId", slot.get("classId"))
                        .put("className", find("classes", "classId", slot.getString("classId")).get("className"))
                        .put("subjectId", subject.get("subjectId")).put("subjectName", subject.get("subjectName"))
                        .put("activityId", subject.get("activityId")).put("activityName", subject.get("activityName")));
            }
        }
        return answer;
    }

    private JSONArray combineStudents(JSONArray request) throws JSONException {
        JSONArray answer = new JSONArray();
        for (JSONObject asked : rows(request)) {
            JSONArray students = new JSONArray();
            for (JSONObject s : rows(data.getJSONArray("students"))) {
                if (s.getString("classId").equals(asked.getString("classId"))) {
                    students.put(new JSONObject().put("studentId", s.get("studentId")).put("studentName", s.get("studentName"))
                            .put("studentRegisterno", s.get("registerNo")));
                }
            }
            // An id asked as null comes back empty.
            answer.put(new JSONObject().put("periodId", asked.get("periodId")).put("subjectId", asked.isNull("subjectId") ? "" : asked.get("subjectId"))
                    .put("classId", asked.get("classId")).put("activityId", asked.isNull("activityId") ? "" : asked.get("activityId"))
                    .put("attendanceStudentTO", students));
        }
        return answer;
    }

    private static String day(JSONObject record) throws JSONException {
        return LocalDate.ofInstant(Instant.ofEpochMilli(Long.parseLong(record.getString("date"))), ZoneId.systemDefault()).toString();
    }

    /** Keeps the records, unless a class and period among them was already recorded that day. */
    private JSONObject saveAttendance(JSONArray upload) throws JSONException {
        for (JSONObject record : rows(upload)) {
            for (JSONObject kept : records) {
                if (kept.getString("classId").equals(record.getString("classId")) && kept.getString("periodId").equals(record.getString("periodId"))
                        && day(kept).equals(day(record))) {
                    return new JSONObject().put("status", "exists").put("code", "409");
                }
            }
        }
        records.addAll(rows(upload));
        return new JSONObject().put("status", "Success").put("code", "200");
    }

    /** The leaves whose key is the user; with waiting, only those still waiting. */
    private JSONArray leaves(String key, String user, boolean waiting) throws JSONException {
        JSONArray answer = new JSONArray();
        for (JSONObject leave : rows(data.getJSONArray("leaves"))) {
            if (leave.getString(key).equals(user) && (!waiting || leave.getString("status").equals("Waiting"))) {
                answer.put(leave);
            }
        }
        return answer;
    }

    private JSONObject decide(String user, JSONObject decision) throws JSONException {
        JSONObject leave = find("leaves", "empLeaveId", decision.getString("empLeaveId"));
        String status = decision.getString("status");
        if (leave == null || !leave.getString("approverId").equals(user) || !leave.getString("status").equals("Waiting")
                || !(status.equals("Approved") || status.equals("Denied"))) {
            return new JSONObject().put("status", "error").put("code", "404");
        }
        leave.put("status", status);
        return new JSONObject().put("status", "Success").put("code", "200");
    }

    /** The students of the user's classes, or of the one class asked for. */
    private List<JSONObject> studentsOf(String user, String classId) throws JSONException {
        List<String> classIds = new ArrayList<>();
        for (JSONObject c : classesOf(user)) {
            classIds.add(c.getString("classId"));
        }
        List<JSONObject> students = new ArrayList<>();
        for (JSONObject s : rows(data.getJSONArray("students"))) {
            if (classIds.contains(s.getString("classId")) && (classId == null || s.getString("classId").equals(classId))) {
                students.add(s);
            }
        }
        return students;
    }

    private JSONArray remarks(String studentId) throws JSONException {
        JSONArray answer = new JSONArray();
        for (JSONObject remark : rows(data.getJSONArray("remarks"))) {
            if (remark.getString("studentId").equals(studentId)) {
                answer.put(new JSONObject(remark.toString()).put("studentName", find("students", "studentId", studentId).get("studentName")));
            }
        }
        return answer;
    }

    /** Per student, the share of the kept records in which the student was present, in percent. */
    private JSONArray report(String user) throws JSONException {
        JSONArray answer = new JSONArray();
        for (JSONObject s : studentsOf(user, null)) {
            int held = 0, present = 0;
            for (JSONObject record : records) {
                for (JSONObject mark : rows(record.getJSONArray("attendanceStudentTO"))) {
                    if (mark.getString("studentId").equals(s.getString("studentId"))) {
                        held++;
                        present += mark.getString("isPresent").equals("1") ? 1 : 0;
                    }
                }
            }
            answer.put(new JSONObject().put("studentId", s.get("studentId")).put("studentName", s.get("studentName"))
                    .put("registerNo", s.get("registerNo")).put("percentage", String.valueOf(held == 0 ? 0 : Math.round(present * 100f / held))));
        }
        return answer;
    }
}
