package com.velberia.course.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.CourseExpireDao;
import com.velberia.course.database.entity.CourseExpireTable;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The downloaded-courses list keeps a chapter only while its course has not expired: an expiry of 1
 * never expires, a past one (or none stored) drops the chapter and deletes its download record.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedCourseExpiryTest {

    /**
     * The expiry date is in epoch milliseconds; 1 is the value for a course that never expires.
     */
    private static CourseExpireTable expiry(String courseId, long date) {
        CourseExpireTable row = new CourseExpireTable();
        row.setCourseId(courseId);
        row.setExpireDate(date);
        return row;
    }

    @Test
    public void expiredCoursesLeaveTheDownloadedList() {
        Application app = RuntimeEnvironment.getApplication();
        DBManage db = DBManage.getInstance(app).open();
        CourseExpireDao expiries = CourseRoomDatabase.getInstance(app).expireDao();
        // This course never expires.
        expiries.insertOne(expiry("bought", 1L));
        // This one lapsed a minute ago.
        expiries.insertOne(expiry("lapsed", System.currentTimeMillis() - 60_000L));
        db.addDownloadFinishVideo("bought", "b1");
        db.addDownloadFinishVideo("lapsed", "l1");
        // No expiry row is stored for this course, so it counts as expired.
        db.addDownloadFinishVideo("unknown", "u1");

        // Reading the list also deletes the records of the chapters it drops, which the checks
        // below observe.
        List<DownloadFinishVideoBean> kept = db.getAllDownloadFinishList();

        assertEquals(1, kept.size());
        assertEquals("b1", kept.get(0).chapterId);
        assertTrue(db.isHaveDownloadFinishVideo("bought", "b1"));
        assertFalse(db.isHaveDownloadFinishVideo("lapsed", "l1"));
        assertFalse(db.isHaveDownloadFinishVideo("unknown", "u1"));
        // Dropping chapters leaves the never-expiring course's own expiry row as it was.
        assertEquals(1L, expiries.getExpireDate("bought"));
    }
}
