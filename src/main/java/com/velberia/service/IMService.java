/*
 * Declares a cursor-style word list contract: fill it with InitData, move with FindItem, getItem,
 * NextItem or PreItem, read Index and Size, and sample words with RandomItem.
 */
package com.velberia.service;

import android.app.Activity;

import com.velberia.interfaces.IWordResult;
import com.velberia.searchengine.WordLine;

import java.util.Hashtable;
import java.util.List;

public interface IMService {


	void SetWordResult(IWordResult result);
	void SetDataType(int nDatatype);
	
	int InitData(Activity context, List<String> wordList);
	int InitData(Activity context);
	int getLastError();
	int FindItem(String word);
	int getItem(int pos);
	int NextItem();
	int PreItem();
	
	Hashtable<String, WordLine> RandomItem(int nRandomCount);
	
	int Index();
	int Size();
	
}
