package com.velberia.data;

import java.io.Serializable;

public class FavoriteGroupBean implements Serializable {


}
