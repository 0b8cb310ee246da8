/*
 * Exam section kinds; callers use the constant names, such as read, as type strings.
 */
package com.velberia.cet.v10.bean;

public enum ExamType {
    write,
    read,
    listen,
    translate
}
