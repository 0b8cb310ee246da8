package com.velberia.course.bean;

import com.velberia.bean.MemberPromotion;
import com.velberia.course.home.bean.OperationVoListBean;

import java.util.List;

/**
 * The user's courses as the server sends them (read with Gson): one page of bought courses,
 * courses recommended when there are none, and a membership promotion.
 */
public class WpsMyCourseBean {
    /**
     * Gson matches fields by name. Renaming a field without an annotation stops it from being
     * read. Any getter may return null when its key is missing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MyCoursePageVoBean myCoursePageVo;
        private RecommendCourseVoBean recommendCourseVo;
        /**
         * The membership promotion is kept under the key operationInfo.
         */
        private MemberPromotion operationInfo;

        public MyCoursePageVoBean getMyCoursePageVo() {
            return myCoursePageVo;
        }

        public RecommendCourseVoBean getRecommendCourseVo() {
            return recommendCourseVo;
        }

        public MemberPromotion getOperationInfo() {
            return operationInfo;
        }

        /**
         * One page of the bought courses; total counts all of them.
         */
        public static class MyCoursePageVoBean {
            private int total;
            /**
             * list holds one page only. total is for paging and can exceed its size.
             */
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * A bought course: learnPercent is a fraction (0.5 is half), expireDate is in epoch
             * milliseconds, buyFrom 14 never expires, resource is the courseware link.
             */
            public static class ListBean {
                private String id;
                private String title;
                private String teacherName;
                private String teacherImage;
                /**
                 * 0 when the key is missing, the same as no progress.
                 */
                private double learnPercent;
                private int buyFrom;
                /**
                 * 0 when the key is missing.
                 */
                private long expireDate;
                private String resource;
                private List<String> labelTextList;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public String getTeacherImage() {
                    return teacherImage;
                }

                public double getLearnPercent() {
                    return learnPercent;
                }

                public int getBuyFrom() {
                    return buyFrom;
                }

                public long getExpireDate() {
                    return expireDate;
                }

                public String getResource() {
                    return resource;
                }

                public List<String> getLabelTextList() {
                    return labelTextList;
                }
            }
        }

        /**
         * Recommended courses reuse the home page's operation entries.
         */
        public static class RecommendCourseVoBean {
            private List<OperationVoListBean> operationVoList;

            public List<OperationVoListBean> getOperationVoList() {
                return operationVoList;
            }
        }
    }
}
