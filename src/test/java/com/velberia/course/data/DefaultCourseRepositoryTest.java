package com.velberia.course.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.data.detail.ICourseDetailDataSource;
import com.velberia.course.data.list.ICourseListDataSource;
import com.velberia.course.model.detail.CourseDetailData;
import com.velberia.course.model.detail.CourseDetailDataWrapper;
import com.velberia.course.model.detail.ObservableCourseDetailEvent;
import com.velberia.course.model.detail.SimpleTeacherInfo;
import com.velberia.course.model.list.Chapter;
import com.velberia.course.model.list.CourseListData;
import com.velberia.course.model.list.CourseListItemBean;
import com.velberia.course.model.list.CourseVideosModel;
import com.velberia.course.result.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The course page's lesson list and its buy price are built from the server's course data. */
@RunWith(RobolectricTestRunner.class)
public class DefaultCourseRepositoryTest {

    /**
     * The proxy reads this on every isVip call; payPrice sets it before each request.
     */
    private boolean vip;
    /**
     * The detail proxy hands back whatever this holds when it is called.
     */
    private CourseDetailData detail;

    /**
     * The detail source always answers with the current detail; the list source answers null; the
     * callback answers isVip from the field and null to everything else.
     */
    private final DefaultCourseRepository repository = new DefaultCourseRepository(
            (ICourseDetailDataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ICourseDetailDataSource.class},
                    (proxy, method, args) -> new CourseDetailDataWrapper(detail, 1f, null)),
            (ICourseListDataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ICourseListDataSource.class},
                    (proxy, method, args) -> null),
            (IBaseModuleMigrationTempCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IBaseModuleMigrationTempCallback.class},
                    (proxy, method, args) -> method.getName().equals("isVip") ? vip : null));

    /**
     * Type 1 rows are chapter headings and type 0 rows are lessons.
     */
    private static CourseListItemBean row(String id, int type) {
        CourseListItemBean bean = new CourseListItemBean();
        bean.setId(id);
        bean.setName("lesson " + id);
        bean.setType(type);
        return bean;
    }

    /**
     * Every row belongs to course "c9".
     */
    private static CourseListData course(CourseListItemBean... rows) {
        CourseListData data = new CourseListData();
        data.courseId = "c9";
        data.chapterList = new ArrayList<>(Arrays.asList(rows));
        return data;
    }

    @Test
    public void groupedLessonsJoinTheChapterAboveThem() {
        // "intro" comes before any heading, and the expected result has just two chapters, so the
        // grouped model leaves it out.
        CourseListData data = course(row("intro", 0), row("ch1", 1), row("a", 0), row("b", 0), row("ch2", 1), row("c", 0));

        List<Chapter> chapters = ((CourseVideosModel.GroupVideos) repository.convertToListModel(true, data, false)).getData();

        assertEquals(2, chapters.size());
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(chapters.get(0).getItems().get(0).getId(), chapters.get(0).getItems().get(1).getId()));
        // The flat position is the heading's index among all rows: ch1 is at 1 and ch2 is at 4.
        assertEquals(1, chapters.get(0).getFlatPos());
        assertEquals(4, chapters.get(1).getFlatPos());
        // Lessons take their course id from the list, not from the row.
        assertEquals("c9", chapters.get(1).getItems().get(0).getCourseId());
        // A course with no rows gives the shared Empty instance.
        assertSame(CourseVideosModel.Empty.INSTANCE, repository.convertToListModel(true, course(), false));
    }

    @Test
    public void aFlatListStartsAtTheLastPlayedLesson() {
        CourseListData data = course(row("a", 0), row("b", 0), row("c", 0));
        data.lastPlayLessonId = "c";
        data.chapterList.get(1).setLastPlayed(true);

        // Not resuming, the top follows lastPlayLessonId "c", which is at index 2.
        assertEquals(2, ((CourseVideosModel.FlattenVideos) repository.convertToListModel(false, data, false)).getData().getTopPosition());
        // Resuming trusts each lesson's own last-played flag.
        assertEquals(1, ((CourseVideosModel.FlattenVideos) repository.convertToListModel(false, data, true)).getData().getTopPosition());
        // With no last-played id, the top is 0 even while "b" still carries its flag.
        data.lastPlayLessonId = "";
        assertEquals(0, ((CourseVideosModel.FlattenVideos) repository.convertToListModel(false, data, true)).getData().getTopPosition());
    }

    /**
     * The price is 99, the discount is 59 from 1000 up to 2000, and the VIP price is 49;
     * systemDate places "now" against that window.
     */
    private String payPrice(boolean vip, long systemDate) throws InterruptedException {
        this.vip = vip;
        detail = new CourseDetailData();
        detail.title = "Speaking";
        detail.recommendWord = "";
        detail.goodId = "g7";
        detail.teacher = new SimpleTeacherInfo("", "T", "", "", Collections.emptyList());
        detail.price = 99f;
        detail.discountPrice = 59f;
        detail.vipPrice = 49f;
        detail.discountStartTime = 1000L;
        detail.discountEndTime = 2000L;
        detail.systemDate = systemDate;
        // runBlocking drives the suspend call from Java, with the lambda passing its continuation
        // through.
        Result<ObservableCourseDetailEvent> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.getCourseDetailModel("7", continuation));
        // The cast assumes the request succeeded; a failure result ends the test with a
        // ClassCastException.
        return ((Result.Success<ObservableCourseDetailEvent>) result).getData().getPayModel().getGoodPrice();
    }

    @Test
    public void theBuyPriceFollowsTheDiscountWindowAndVip() throws InterruptedException {
        // A VIP pays 49 even inside the discount window.
        assertEquals("49.0", payPrice(true, 1500L));
        // Inside the window, everyone else pays the 59 discount price.
        assertEquals("59.0", payPrice(false, 1500L));
        assertEquals("99.0", payPrice(false, 2000L)); // the window's end is already outside it
        // Outside the window, a VIP still pays 49.
        assertEquals("49.0", payPrice(true, 3000L));
    }
}
