package com.velberia.academy;

public class AllSearchData {
}
