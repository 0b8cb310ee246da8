/* The servers' stand-in (see StandIn): the answers of its content requests. */
package standin;

final class ContentAnswers {

    private ContentAnswers() {
    }

    static void register() {
    }
}
