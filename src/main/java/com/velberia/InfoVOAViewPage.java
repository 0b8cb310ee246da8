package com.velberia;

/**
 * A VOA article of the information lists and the favorites; the same web view page as
 * InfoViewPage, with the same extras ("url", "groupName", "nFlag" 85).
 */
public class InfoVOAViewPage extends InfoViewPage {
}
