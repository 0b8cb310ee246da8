/* The servers' stand-in (see StandIn): the answers of its course requests. */
package standin;

final class CourseAnswers {

    private CourseAnswers() {
    }

    static void register() {
    }
}
