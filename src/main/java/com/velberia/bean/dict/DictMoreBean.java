/*
 * Serializable pairing of a dictionary id with its display name.
 */
package com.velberia.bean.dict;

import java.io.Serializable;

public class DictMoreBean implements Serializable{
		public int id;
		public String dictName;
}
