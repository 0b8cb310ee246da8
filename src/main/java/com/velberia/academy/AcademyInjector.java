/*
 * Static factory that hands out fresh purchased-course and bookshelf fragments to the screens
 * hosting them; it cannot be instantiated.
 */
package com.velberia.academy;

import androidx.fragment.app.Fragment;

import com.velberia.course.mycourse.MyCourseFragment;
import com.velberia.myNovel.MyBookFragment;

public class AcademyInjector {

    private AcademyInjector() {}

    public static Fragment provideMyCourseFragment() {
        return new MyCourseFragment();
    }

    public static Fragment provideMyBookFragment() {
        return new MyBookFragment();
    }
}
