/* The servers' stand-in (see StandIn): the answers of its lookup requests. */
package standin;

final class LookupAnswers {

    private LookupAnswers() {
    }

    static void register() {
    }
}
