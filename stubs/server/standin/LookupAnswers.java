/* The servers' stand-in (see StandIn): the answers of its lookup requests, computed from data/lookup. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.Map;

final class LookupAnswers {

    private LookupAnswers() {
    }

    static void register() {
        StandIn.route("dict-mobile", "/search/net/word/new/v2", r -> word(text(r, "word")));
        // list 300 is Collins, 1 the floating look-up's base answer; the data holds no other dictionary.
        StandIn.route("dict-mobile", "/search/net/word/new", r -> "300".equals(r.param("list")) ? collins(text(r, "word"))
                : r.param("list") == null || "1".equals(r.param("list")) ? word(text(r, "word")) : "{\"status\":1,\"message\":{}}");
        StandIn.route("dict-mobile", "/net/search/other", r -> {
            boolean known = words().has(text(r, "word").toLowerCase());
            return "{\"status\":0,\"message\":" + (known ? "{\"feeds\":[]}" : "null") + "}";
        });
        StandIn.route("service", "/new/word/search/index/suggest", LookupAnswers::suggest);
        StandIn.route("ifanyi", "/", r -> "getLanguage".equals(r.param("m"))
                ? StandIn.data("lookup/sentences").getAsJsonObject().get("languages").toString() : null);
        StandIn.route("ifanyi", "/index.php", LookupAnswers::translate);
        StandIn.route("tik-word", "/tick/word/list/recommend", r -> {
            JsonElement videos = StandIn.data("lookup/videos").getAsJsonObject().get(text(r, "currentWord").toLowerCase());
            return "{\"code\":0,\"data\":" + (videos == null ? "[]" : videos.toString()) + "}";
        });
    }

    /** A parameter the app may have encoded once before the form encodes it again. */
    private static String text(StandIn.Request r, String name) throws Exception {
        String value = r.param(name) == null ? "" : r.param(name);
        return value.matches(".*(%[0-9A-Fa-f]{2}|\\+).*") ? URLDecoder.decode(value, "UTF-8") : value;
    }

    private static JsonObject words() throws Exception {
        return StandIn.data("lookup/words").getAsJsonObject();
    }

    private static JsonObject sentence(String q) throws Exception {
        JsonElement s = StandIn.data("lookup/sentences").getAsJsonObject().getAsJsonObject("sentences").get(q.trim());
        return s == null ? null : s.getAsJsonObject();
    }

    /** The look-up answer: a word of the data, a sentence of the data, else translate_type 3 (no result). */
    private static String word(String word) throws Exception {
        JsonObject base = new JsonObject();
        base.addProperty("word_name", word);
        JsonObject message = new JsonObject();
        JsonObject entry = words().getAsJsonObject(word.toLowerCase());
        JsonObject sentence = sentence(word);
        if (entry != null) {
            base.addProperty("translate_type", 1);
            JsonObject symbol = new JsonObject();
            symbol.addProperty("ph_en", entry.get("ph_en").getAsString());
            symbol.addProperty("ph_am", entry.get("ph_am").getAsString());
            for (String key : new String[]{"ph_other", "ph_en_mp3", "ph_am_mp3", "ph_tts_mp3"}) {
                symbol.addProperty(key, "");
            }
            symbol.add("parts", entry.get("parts"));
            JsonArray symbols = new JsonArray();
            symbols.add(symbol);
            base.add("symbols", symbols);
            if (entry.has("tik")) {
                JsonObject tik = new JsonObject();
                tik.addProperty("is_have_video_info", 1);
                tik.addProperty("tik_description_num", entry.get("tik").getAsInt());
                message.add("tik_word_info", tik);
            }
        } else if (sentence != null) {
            base.addProperty("translate_type", 2);
            base.addProperty("translate_result", sentence.get("zh").getAsString());
            base.addProperty("from", "英语");
            base.addProperty("to", "中文");
            base.addProperty("enFrom", "en");
            base.addProperty("enTo", "zh");
            message.addProperty("word_name", word);
        } else {
            base.addProperty("translate_type", 3);
        }
        message.add("baesInfo", base);
        return "{\"status\":1,\"message\":" + message + "}";
    }

    private static String collins(String word) throws Exception {
        JsonObject entry = words().getAsJsonObject(word.toLowerCase());
        JsonElement collins = entry == null ? null : entry.get("collins");
        return "{\"status\":1,\"message\":" + (collins == null ? "{}" : "{\"collins\":" + collins + "}") + "}";
    }

    /** The data's words that begin with the typed text, at most nums of them. */
    private static String suggest(StandIn.Request r) throws Exception {
        String prefix = text(r, "word").toLowerCase();
        int nums = r.param("nums") == null ? 10 : Integer.parseInt(r.param("nums"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : words().entrySet()) {
            if (!prefix.isEmpty() && e.getKey().startsWith(prefix) && list.size() < nums) {
                StringBuilder means = new StringBuilder();
                for (JsonElement part : e.getValue().getAsJsonObject().getAsJsonArray("parts")) {
                    means.append(part.getAsJsonObject().get("part").getAsString()).append(' ');
                    for (JsonElement mean : part.getAsJsonObject().getAsJsonArray("means")) {
                        means.append(mean.getAsString()).append("；");
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("key", e.getKey());
                row.addProperty("paraphrase", means.toString().trim());
                list.add(row);
            }
        }
        return "{\"status\":1,\"message\":" + list + "}";
    }

    /** c=trans&m=fy / clientTrans: the data's translation of q into `to`, else the no-result answer. */
    private static String translate(StandIn.Request r) throws Exception {
        if (!"trans".equals(r.param("c")) || !("fy".equals(r.param("m")) || "clientTrans".equals(r.param("m")))) {
            return null;
        }
        JsonObject sentence = sentence(text(r, "q"));
        String to = r.param("to") == null || "auto".equals(r.param("to")) ? "zh" : r.param("to");
        if (sentence == null || !sentence.has(to)) {
            return "{\"status\":0,\"error_code\":30002}";
        }
        JsonObject content = new JsonObject();
        content.addProperty("out", sentence.get(to).getAsString());
        content.addProperty("ciba_use", "");
        content.addProperty("ttsLan", 0);
        content.addProperty("from", "auto".equals(r.param("from")) || r.param("from") == null ? "en" : r.param("from"));
        content.addProperty("to", to);
        return "{\"status\":1,\"type\":0,\"content\":" + content + "}";
    }
}
