/*
 * Data holder with two public string fields, en and cn, and no behavior.
 */
package com.velberia.longman.longman_component_3.bean;

public class NormalExample {
    public String en;
    public String cn;
}
