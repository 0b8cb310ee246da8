package com.velberia.oraltraining.bean.homedata;

public class ItemTestReasultBean {
}
