/* The servers' stand-in (see StandIn): the answers of its home requests. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeAnswers {

    private HomeAnswers() {
    }

    static void register() {
        // The feed: page 1 holds the data's rows; later pages have none, and no page asks for more.
        StandIn.route("service", "/main/index/home/v11", request -> {
            JsonObject message = StandIn.data("home/feed").getAsJsonObject();
            message.remove("_");
            if (!"1".equals(request.param("page")) && request.param("page") != null) {
                message.add("douDouList", new JsonArray());
                message.add("blockContentList", new JsonArray());
            }
            message.addProperty("needNextPage", false);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.add("message", message);
            return answer.toString();
        });
        StandIn.route("service", "/main/index/home/searchbar", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.add("message", StandIn.data("home/searchbar").getAsJsonObject().get("message"));
            return answer.toString();
        });
        // No floating banner or ad in the data: an empty message, which the code shows as nothing.
        StandIn.route("service", "/main/index/home/floating", request -> "{\"status\":1,\"message\":{}}");
        StandIn.route("service", "/scb/dictionary/recommend", request -> {
            JsonObject answer = new JsonObject();
            answer.add("data", StandIn.data("home/recommend").getAsJsonObject().get("data"));
            return answer.toString();
        });
    }
}
