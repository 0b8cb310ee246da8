/*
 * The servers' stand-in (see StandIn): the answers of its local requests, the lock screen's
 * picture word cards and the daily widget's sentence, computed from the request and
 * stubs/server/data/local/.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

final class LocalAnswers {

    private LocalAnswers() {
    }

    static void register() {
        // The lock screen's word cards the phone does not hold yet ("localcards": the ids it holds).
        StandIn.route("screen", "/lock/screen/card", request -> {
            List<String> held = Arrays.asList(String.valueOf(request.param("localcards")).split(","));
            JsonArray cards = new JsonArray();
            for (JsonElement card : StandIn.data("local/cards").getAsJsonObject().getAsJsonArray("cards")) {
                if (!held.contains(card.getAsJsonObject().get("cardId").getAsString())) {
                    cards.add(card);
                }
            }
            JsonObject message = new JsonObject();
            message.addProperty("showLevel", 1);
            message.addProperty("level", 1);
            message.addProperty("bonusWordLimit", 0);
            message.add("cards", cards);
            return answer(new JsonPrimitive(1), message);
        });
        // The daily widget's sentence of the date asked for: the data's sentences take turns by day.
        StandIn.route("dict-mobile", "/search/net/word", request -> {
            if (!"sentence".equals(request.param("c")) || !"getsentence".equals(request.param("m"))) {
                return null;
            }
            if (request.param("date") == null) {
                return answer(new JsonPrimitive("0"), null);
            }
            JsonArray sentences = StandIn.data("local/sentences").getAsJsonObject().getAsJsonArray("sentences");
            long day = LocalDate.parse(request.param("date")).toEpochDay();
            return answer(new JsonPrimitive("1"), sentences.get((int) Math.floorMod(day, (long) sentences.size())).getAsJsonObject());
        });
    }

    private static String answer(JsonPrimitive status, JsonObject message) {
        JsonObject root = new JsonObject();
        root.add("status", status);
        if (message != null) {
            root.add("message", message);
        }
        return root.toString();
    }
}
