package com.velberia.course;

import com.velberia.oraltraining.adapter.MultipleType;

import java.util.List;

/**
 * A course column of the course page: its title and description, its courses, and the same
 * courses cut into rows of three for the pager.
 */
public class WpsCourseBean implements MultipleType {

    /**
     * 0 until set.
     */
    private int columnId;
    private String columnTitle;
    private String description;
    private List<WpsCourseItemInfo> columnCourseVos;
    /**
     * Separate from columnCourseVos. Setting one never changes the other.
     */
    private List<WpsColumn> columnList;

    /**
     * Always 2, for every column, whatever it holds.
     */
    @Override
    public int getItemType() {
        // Every type but 1 (the banner) is shown as a column row.
        return 2;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, not a copy. It is null until set.
     */
    public List<WpsCourseItemInfo> getColumnCourseVos() {
        return columnCourseVos;
    }

    public void setColumnCourseVos(List<WpsCourseItemInfo> columnCourseVos) {
        this.columnCourseVos = columnCourseVos;
    }

    public List<WpsColumn> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<WpsColumn> columnList) {
        this.columnList = columnList;
    }

    /**
     * One course of a column.
     */
    public static class WpsCourseItemInfo {
        /**
         * The course id is kept as a string.
         */
        private String id;
        private String name;
        private String description;
        /**
         * 0 until set, like price.
         */
        private int count;
        private String teacher;
        private String teacherTitle;
        private String teacherImage;
        private int price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getTeacherTitle() {
            return teacherTitle;
        }

        public void setTeacherTitle(String teacherTitle) {
            this.teacherTitle = teacherTitle;
        }

        public String getTeacherImage() {
            return teacherImage;
        }

        public void setTeacherImage(String teacherImage) {
            this.teacherImage = teacherImage;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
