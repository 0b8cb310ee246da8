/*
 * Callbacks for the main plan screen: one reports whether data exists, along with a code, and the
 * other delivers courses, a video and a banner together.
 */
package com.velberia.mvpfornewlearnword.view;

import com.velberia.mvpfornewlearnword.bean.Bannner;
import com.velberia.mvpfornewlearnword.bean.Course;
import com.velberia.mvpfornewlearnword.bean.Video;

import java.util.ArrayList;

public interface NewWordPlanMainActvityView extends DictionaryBaseView {
    void isHasNearword(boolean IsData, int code);

    void getAllmessage(ArrayList<Course> courses,Video video,Bannner bannner);
}
