package com.velberia.longman.grambox;

public class GramExample {
}
