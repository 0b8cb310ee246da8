package com.velberia.course.mycourse;

/**
 * Four public text fields, held by CourseDetailBean as coursePurchasePageText.
 */
public class CourseTextBean {
        public String limitText;
        public String vipText;
        public String customerText;
        public String buttonText;
}
