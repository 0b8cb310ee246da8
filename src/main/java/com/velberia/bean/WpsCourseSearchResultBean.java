package com.velberia.bean;

import java.io.Serializable;

public class WpsCourseSearchResultBean implements Serializable {


}
