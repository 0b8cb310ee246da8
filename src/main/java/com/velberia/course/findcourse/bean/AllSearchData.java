package com.velberia.course.findcourse.bean;

public class AllSearchData {
}
