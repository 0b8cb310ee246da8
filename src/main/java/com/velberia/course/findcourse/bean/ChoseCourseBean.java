package com.velberia.course.findcourse.bean;

import com.velberia.glossary.bean.AuthoritySecondTabBean;
import java.util.List;

/**
 * A filter of the course search (identity or direction): its title, the request field it sets
 * and its choices.
 */
public class ChoseCourseBean {
    /**
     * Title and field have setters only. Of this bean, only the choice list can be read back.
     */
    private String title;
    private String field;
    private List<AuthoritySecondTabBean> authoritySecondTabBeanList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setField(String field) {
        this.field = field;
    }

    /**
     * Returns the stored list itself, or null until a list is set.
     */
    public List<AuthoritySecondTabBean> getAuthoritySecondTabBeanList() {
        return authoritySecondTabBeanList;
    }

    public void setAuthoritySecondTabBeanList(List<AuthoritySecondTabBean> authoritySecondTabBeanList) {
        this.authoritySecondTabBeanList = authoritySecondTabBeanList;
    }
}
