package com.velberia.course.home.bean;

import java.util.List;

/**
 * The course home page as the server sends it (read with Gson): its operation areas in order.
 */
public class CourseHomeData {
    /**
     * Null when the response has no data field. Areas keep the server's order.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One operation area of the home page; type picks how it is shown (1 banner, 2 categories,
     * 3 vip bar, 4 big picture, 5/6/9/10/12/13/14 course lists).
     */
    public static class DataBean {
        /**
         * These six fields match the CourseHomeTitleData constructor arguments in the same order:
         * id, title, moreUrl, moreRedirectType, moreShow and payTrace.
         */
        private String id;
        private int type;
        private String title;
        private String moreUrl;
        private int moreRedirectType;
        private boolean moreShow;
        private String payTrace;
        /**
         * The slots of this area. Null when the field is absent.
         */
        private List<OperationVoListBean> nowOperationVoList;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public int getMoreRedirectType() {
            return moreRedirectType;
        }

        public boolean isMoreShow() {
            return moreShow;
        }

        public String getPayTrace() {
            return payTrace;
        }

        public List<OperationVoListBean> getNowOperationVoList() {
            return nowOperationVoList;
        }
    }
}
