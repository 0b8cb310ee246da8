/*
 * Base presenter that pairs a view with a DAO, built once by onCreateConcreteDao from the
 * constructor, before subclass fields are set.
 */
package com.velberia.reciteword.presenter;

import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.BaseView;

public abstract class WordDaoPresenter<VIEW extends BaseView, DAO> extends BasePresenter<VIEW> {

    protected DAO mDao;

    public WordDaoPresenter(VIEW baseView) {
        super(baseView);
        mDao = onCreateConcreteDao();
    }

    public abstract DAO onCreateConcreteDao();


}
