/*
 * The servers' stand-in (see StandIn): the answers of its content requests (daily sentence,
 * listening, reading and listening practice, column articles, grammar, past papers, oral training
 * and dialogues), computed from the request and stubs/server/data/content; what the data lacks gets
 * the API's no-result answer.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContentAnswers {

    private static final Pattern LISTENING_CONTENT = Pattern.compile("/listening/([^/]+)/content");
    private static final int PAGE_SIZE = 10;

    private ContentAnswers() {
    }

    static void register() {
        StandIn.route("sentence", "/api/sentence/list", ContentAnswers::sentence);
        StandIn.route("listen", "/listening/*", ContentAnswers::listening);
        StandIn.route("write", "/write/exam/v10/home", ContentAnswers::practice);
        StandIn.route("service", "/community/v2/article/view", ContentAnswers::article);
        StandIn.route("write", "/write/grammar/category", request -> grammarCategories());
        StandIn.route("write", "/write/grammar/history/content", ContentAnswers::grammarList);
        StandIn.route("write", "/write/grammar/read", ContentAnswers::grammarRead);
        StandIn.route("exam", "/index.php", ContentAnswers::papers);
        StandIn.route("spoken", "/new/spoken/get/home/data", request -> spokenHome());
        StandIn.route("listen", "/listening/read/speak/home/v2", request -> speakHome());
        StandIn.route("listen", "/listening/dialogue/card/history", ContentAnswers::dialogues);
    }

    /** The sentence of the day before `cursor` (today without one); the data is kept by days ago. */
    private static String sentence(StandIn.Request request) throws Exception {
        String cursor = request.param("cursor");
        LocalDate day = cursor == null ? LocalDate.now() : LocalDate.parse(cursor).minusDays(1);
        long daysAgo = ChronoUnit.DAYS.between(day, LocalDate.now());
        JsonArray views = new JsonArray();
        for (JsonElement element : StandIn.data("content/sentences").getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("daysAgo").getAsLong() == daysAgo) {
                JsonObject sentence = new JsonObject();
                sentence.addProperty("sid", entry.get("sid").getAsString());
                sentence.addProperty("title", day.toString());
                sentence.addProperty("content", entry.get("content").getAsString());
                sentence.addProperty("note", entry.get("translation").getAsString());
                sentence.addProperty("translation", entry.get("translation").getAsString());
                sentence.addProperty("bgImgUrl", "http://sentence.dictservice.example/img/" + entry.get("sid").getAsString() + ".jpg");
                sentence.addProperty("love", 0);
                sentence.addProperty("tts", "");
                JsonObject title = new JsonObject();
                title.addProperty("title", String.valueOf(day.getDayOfMonth()));
                title.addProperty("desc", day.getYear() + "." + day.getMonthValue());
                JsonObject view = new JsonObject();
                view.add("titleDtoCls", title);
                view.add("dailysentence", sentence);
                views.add(view);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sentenceViewList", views);
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.add("data", data);
        return body.toString();
    }

    /** The en/zh lines of the listening item `cid` (and `id`). */
    private static String listening(StandIn.Request request) throws Exception {
        Matcher matcher = LISTENING_CONTENT.matcher(request.path);
        if (!matcher.matches()) {
            return null;
        }
        for (JsonElement element : StandIn.data("content/listening").getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("cid").getAsString().equals(matcher.group(1))
                    && (request.param("id") == null || request.param("id").isEmpty() || item.get("id").getAsString().equals(request.param("id")))) {
                JsonObject message = new JsonObject();
                message.addProperty("pic", "http://listen.dictservice.example/img/" + item.get("id").getAsString() + ".png");
                message.addProperty("onlineTime", item.get("onlineTime").getAsString());
                message.add("content", item.get("content"));
                return "{\"status\":\"1\",\"message\":" + message + "}";
            }
        }
        return "{\"status\":\"0\",\"message\":\"no data\"}";
    }

    /** The reading or listening practice home of `studyType`. */
    private static String practice(StandIn.Request request) throws Exception {
        JsonObject home = StandIn.data("content/practice").getAsJsonObject();
        String type = request.param("studyType");
        if (type == null || !home.has(type)) {
            return "{\"status\":0,\"msg\":\"no data\"}";
        }
        return "{\"status\":1,\"list\":" + home.get(type) + "}";
    }

    /** The column article `commentId`. */
    private static String article(StandIn.Request request) throws Exception {
        for (JsonElement element : StandIn.data("content/articles").getAsJsonArray()) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("id").getAsString().equals(request.param("commentId"))) {
                JsonObject view = new JsonObject();
                view.addProperty("id", article.get("id").getAsString());
                view.addProperty("title", article.get("title").getAsString());
                view.addProperty("content", article.get("content").getAsString());
                view.addProperty("contentType", 1);
                JsonObject author = new JsonObject();
                author.addProperty("authorId", article.get("commentUserId").getAsString());
                author.addProperty("nickname", article.get("nickname").getAsString());
                JsonObject data = new JsonObject();
                data.add("columnView", view);
                data.add("authorInfo", author);
                return "{\"code\":0,\"data\":" + data + "}";
            }
        }
        return "{\"code\":1,\"msg\":\"no data\"}";
    }

    private static String grammarCategories() throws Exception {
        return "{\"status\":1,\"message\":{\"data\":" + StandIn.data("content/grammar").getAsJsonObject().get("categories") + "}}";
    }

    /** The grammar readings of the category `level`, one page (`page` from 0). */
    private static String grammarList(StandIn.Request request) throws Exception {
        JsonArray list = new JsonArray();
        int page = page(request);
        int index = 0;
        for (JsonElement element : StandIn.data("content/grammar").getAsJsonObject().getAsJsonArray("readings")) {
            JsonObject reading = element.getAsJsonObject();
            if (reading.get("level").getAsString().equals(request.param("level")) && index++ / PAGE_SIZE == page) {
                JsonObject grammar = new JsonObject();
                grammar.addProperty("id", reading.get("grammarId").getAsInt());
                grammar.addProperty("title", reading.get("title").getAsString());
                grammar.addProperty("dateStr", reading.get("dateStr").getAsString());
                grammar.addProperty("level", reading.get("level").getAsString());
                grammar.addProperty("grammarCount", reading.get("details").getAsJsonArray().size());
                JsonObject item = new JsonObject();
                item.add("grammar", grammar);
                list.add(item);
            }
        }
        return "{\"status\":1,\"list\":{\"page\":" + (page + 1) + ",\"isEnd\":" + (index <= (page + 1) * PAGE_SIZE ? 1 : 0)
                + ",\"list\":" + list + "}}";
    }

    /** The grammar reading `grammarId`. */
    private static String grammarRead(StandIn.Request request) throws Exception {
        for (JsonElement element : StandIn.data("content/grammar").getAsJsonObject().getAsJsonArray("readings")) {
            JsonObject reading = element.getAsJsonObject();
            if (reading.get("grammarId").getAsString().equals(request.param("grammarId"))) {
                JsonObject info = new JsonObject();
                info.addProperty("grammarId", reading.get("grammarId").getAsInt());
                info.addProperty("title", reading.get("title").getAsString());
                info.addProperty("description", reading.get("description").getAsString());
                JsonObject message = new JsonObject();
                message.add("grammarReadInfo", info);
                message.add("dailyGrammarReadingDetails", reading.get("details"));
                return "{\"status\":1,\"message\":" + message + "}";
            }
        }
        return "{\"status\":0,\"msg\":\"no data\"}";
    }

    /** One page (`page` from 0) of the past papers of `tag`. */
    private static String papers(StandIn.Request request) throws Exception {
        if (!"cet".equals(request.param("c")) || !"getTestList".equals(request.param("m"))) {
            return null;
        }
        JsonArray list = new JsonArray();
        int page = page(request);
        int count = 0;
        for (JsonElement element : StandIn.data("content/papers").getAsJsonArray()) {
            JsonObject paper = element.getAsJsonObject();
            if (paper.get("tag").getAsString().equals(request.param("tag")) && count++ / PAGE_SIZE == page) {
                list.add(paper);
            }
        }
        return "{\"errno\":0,\"total_pages\":" + (count + PAGE_SIZE - 1) / PAGE_SIZE + ",\"list\":" + list + "}";
    }

    private static String spokenHome() throws Exception {
        JsonArray sections = StandIn.data("content/spoken").getAsJsonObject().getAsJsonArray("sections");
        for (JsonElement section : sections) {
            for (JsonElement sub : section.getAsJsonObject().getAsJsonArray("sectionInfoList")) {
                for (JsonElement topic : sub.getAsJsonObject().getAsJsonArray("topicInfoList")) {
                    topic.getAsJsonObject().addProperty("bkImage", "http://spoken.dictservice.example/img/"
                            + topic.getAsJsonObject().get("topicId").getAsString() + ".png");
                }
            }
        }
        return "{\"data\":{\"sectionInfo\":{\"stayOnlineNum\":1,\"sections\":" + sections + "}}}";
    }

    /** The speaking page: a title row and the situational dialogues card. */
    private static String speakHome() throws Exception {
        JsonObject card = StandIn.data("content/spoken").getAsJsonObject().getAsJsonObject("card");
        card.addProperty("image", "http://listen.dictservice.example/img/dialogues.png");
        card.addProperty("imageTag", "http://listen.dictservice.example/img/dialogues-tag.png");
        return "{\"status\":1,\"message\":[{\"type\":1,\"title\":\"" + card.get("section").getAsString()
                + "\"},{\"type\":4,\"data\":" + card + "}]}";
    }

    /** One page (`page` from 0) of the situational dialogues, the first of them marked first. */
    private static String dialogues(StandIn.Request request) throws Exception {
        JsonArray list = new JsonArray();
        int page = page(request);
        JsonArray dialogues = StandIn.data("content/spoken").getAsJsonObject().getAsJsonArray("dialogues");
        for (int i = page * PAGE_SIZE; i < Math.min(dialogues.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject dialogue = dialogues.get(i).getAsJsonObject();
            dialogue.addProperty("image", "http://listen.dictservice.example/img/" + dialogue.get("id").getAsString() + ".png");
            JsonObject item = new JsonObject();
            item.add(i == 0 ? "first_dialogue" : "dialogue", dialogue);
            list.add(item);
        }
        return "{\"status\":1,\"list\":{\"page\":" + (page + 1) + ",\"isEnd\":" + ((page + 1) * PAGE_SIZE >= dialogues.size() ? 1 : 0)
                + ",\"list\":" + list + "}}";
    }

    private static int page(StandIn.Request request) {
        try {
            return Math.max(0, Integer.parseInt(request.param("page")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
