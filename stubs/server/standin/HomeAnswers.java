/* The servers' stand-in (see StandIn): the answers of its home requests. */
package standin;

final class HomeAnswers {

    private HomeAnswers() {
    }

    static void register() {
        StandIn.route("service", "/main/index/home/searchbar", request -> "{\"status\":1,\"message\":[]}");
    }
}
