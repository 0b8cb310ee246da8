/*
 * Presenter bound to ClassifiedSubPagesActivityViewIm that creates its
 * ClassifiedSubPagesActivityModel when the presenter is constructed and offers a getdata entry
 * point.
 */
package com.velberia.course.findcourse.presenter;

import com.velberia.course.findcourse.dataview.ClassifiedSubPagesActivityViewIm;
import com.velberia.course.findcourse.model.ClassifiedSubPagesActivityModel;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;

public class ClassifiedSubPagesActivityPresenter extends FoundationMvpPresenter<ClassifiedSubPagesActivityViewIm> {
    /**
     * Created along with the presenter, so the model exists for the presenter's whole life.
     */
    ClassifiedSubPagesActivityModel classifiedSubPagesActivityModel = new ClassifiedSubPagesActivityModel();
    public void getdata(){

    }
}
