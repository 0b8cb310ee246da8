/* The servers' stand-in (see StandIn): the answers of its local requests. */
package standin;

final class LocalAnswers {

    private LocalAnswers() {
    }

    static void register() {
    }
}
