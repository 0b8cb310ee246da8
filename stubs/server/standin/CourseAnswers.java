/* The servers' stand-in (see StandIn): the answers of its course requests (course home, course
 * detail, packages, live), e-books, and the me tab's feedback, VIP promo and update check. Data:
 * data/course/; the feedback sent during the run is kept in memory. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Deque;

final class CourseAnswers {

    /** The feedback jobs sent during this run, newest first. */
    private static final Deque<JsonObject> SENT = new ArrayDeque<>();

    private CourseAnswers() {
    }

    static void register() {
        StandIn.route("goods", "/api/course/homepage", request -> "{\"code\":0,\"data\":" + courses().get("home") + "}");
        StandIn.route("goods", "/api/course/homepage/type", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement section : courses().getAsJsonArray("home")) {
                if (section.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
                    found.add(section);
                }
            }
            return "{\"code\":0,\"data\":" + found + "}";
        });
        StandIn.route("course-api", "/api/course/app/info", request -> {
            JsonObject course = course(request.param("courseId"));
            return course == null ? "{\"code\":1,\"msg\":\"课程不存在\",\"data\":null}"
                    : "{\"code\":0,\"msg\":\"ok\",\"data\":{\"courseDetail\":" + course + ",\"value\":1,\"shareInfo\":null}}";
        });
        StandIn.route("course", "/course/detail/head", request -> {
            JsonObject course = course(request.param("courseId"));
            if (course == null) {
                return "{\"status\":0,\"message\":null}";
            }
            JsonObject teacher = course.getAsJsonObject("teacher");
            JsonObject head = new JsonObject();
            head.add("courseTeacherImage", teacher.get("image"));
            head.add("headTeacherName", teacher.get("name"));
            head.add("courseDescription", course.get("recommendWord"));
            JsonObject message = new JsonObject();
            message.addProperty("courseId", Integer.parseInt(course.get("id").getAsString()));
            for (String name : new String[]{"title", "price", "vipPrice", "totalVideo"}) {
                message.add(name, course.get(name));
            }
            message.add("description", course.get("recommendWord"));
            message.add("courseHeadVO", head);
            return "{\"status\":1,\"message\":" + message + "}";
        });
        StandIn.route("course", "/course/new/package/list", request -> {
            JsonElement list = courses().getAsJsonObject("packages").get(request.param("courseActivityId"));
            return "{\"status\":1,\"message\":{\"hasMore\":false,\"list\":"
                    + (list != null && "1".equals(request.param("page")) ? list : "[]") + "}}";
        });
        StandIn.route("live", "/live/pull", request -> {
            JsonElement live = courses().getAsJsonObject("live").get(request.param("courseId"));
            return live == null ? "{\"code\":1,\"msg\":\"直播不存在\",\"data\":null}" : "{\"code\":0,\"data\":" + live + "}";
        });
        StandIn.route("goods", "/api/book/list", request -> "{\"status\":1,\"data\":{\"message\":{\"activityList\":[],"
                + "\"list\":[{\"type\":1,\"title\":\"全部书籍\",\"headTitle\":\"全部书籍\"},{\"type\":2,\"item\":" + StandIn.data("course/books") + "}]}}}");
        StandIn.route("goods", "/api/book/one", request -> {
            for (JsonElement book : StandIn.data("course/books").getAsJsonArray()) {
                if (book.getAsJsonObject().getAsJsonObject("tbBookBasic").get("bookId").getAsString().equals(request.param("bookId"))) {
                    return "{\"status\":1,\"message\":" + book + "}";
                }
            }
            return "{\"status\":0,\"message\":\"书籍不存在\"}";
        });
        StandIn.route("refine", "/job/hotsentence", request -> "{\"code\":0,\"data\":" + me().get("questions") + "}");
        StandIn.route("refine", "/job/commit", request -> {
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                return "{\"code\":1,\"msg\":\"反馈内容为空\"}";
            }
            JsonObject job = new JsonObject();
            job.addProperty("uid", uid(request));
            job.addProperty("uuid", request.param("uuid"));
            job.addProperty("jobId", "run" + (SENT.size() + 1));
            job.addProperty("state", "UNASSIGNED");
            job.addProperty("unread", false);
            job.addProperty("jobType", Integer.parseInt(request.param("type")));
            job.addProperty("jobSubType", Integer.parseInt(request.param("module")));
            job.addProperty("content", content);
            job.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            SENT.push(job);
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
        StandIn.route("refine", "/job/jobs", request -> "{\"code\":0,\"data\":" + jobs(request, false) + "}");
        StandIn.route("refine", "/job/feedbackHistoryState", request -> "{\"code\":0,\"data\":" + jobs(request, true).size() + "}");
        StandIn.route("my", "/vip/index.php", request -> {
            JsonElement promo = me().getAsJsonObject("vip").get(request.param("m"));
            return "vip".equals(request.param("c")) && promo != null ? promo.toString() : null;
        });
        StandIn.route("ms-www", "/service.php", request -> {
            if (!"update".equals(request.param("mod")) || !"androidUpdate".equals(request.param("act"))) {
                return null;
            }
            JsonObject update = me().getAsJsonObject("update");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><update>");
            for (String name : new String[]{"updateNote", "versionCode", "version", "packageUrl", "packageSize"}) {
                xml.append('<').append(name).append('>').append(update.get(name).getAsString()).append("</").append(name).append('>');
            }
            return xml.append("</update>").toString();
        });
    }

    private static JsonObject courses() throws Exception {
        return StandIn.data("course/courses").getAsJsonObject();
    }

    private static JsonObject me() throws Exception {
        return StandIn.data("course/me").getAsJsonObject();
    }

    private static JsonObject course(String id) throws Exception {
        JsonElement course = courses().getAsJsonObject("details").get(String.valueOf(id));
        return course == null ? null : course.getAsJsonObject();
    }

    /**
     * The feedback jobs of the user the request names, or of its device when no one is logged in:
     * those sent during the run, then the data's (only the unread ones if asked).
     */
    private static JsonArray jobs(StandIn.Request request, boolean unread) throws Exception {
        JsonArray all = new JsonArray();
        SENT.forEach(all::add);
        all.addAll(me().getAsJsonArray("jobs"));
        String uid = uid(request);
        JsonArray found = new JsonArray();
        for (JsonElement job : all) {
            JsonObject entry = job.getAsJsonObject();
            boolean same = uid.isEmpty() ? entry.has("uuid") && entry.get("uuid").getAsString().equals(request.param("uuid"))
                    : entry.get("uid").getAsString().equals(uid);
            if (same && (!unread || entry.get("unread").getAsBoolean())) {
                found.add(entry);
            }
        }
        return found;
    }

    private static String uid(StandIn.Request request) {
        return request.param("uid") == null ? "" : request.param("uid");
    }
}
