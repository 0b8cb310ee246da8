package com.velberia;

public interface IXiaobaiDataStore {
	
	long insertNewwordForEBook(String word, String interpret);
	
	boolean simpleCheckWordIsInWordBook(String first);
	
	int deleteNewWordByWord(String word);

}
