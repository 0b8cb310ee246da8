/*
 * Holds a word list, filled from a given list or from the database's new-word table, plus a
 * current position. Each move ends in getItem, which looks the chosen word up in the application's
 * search engine and hands the word and its WordLine to the registered IWordResult. SetDataType
 * switches reads to a shuffled copy. Return codes: 1 moved, 2 at an end, 3 empty, -1 not found.
 */
package com.velberia.service;

import android.app.Activity;
import android.database.Cursor;

import com.velberia.Application.KApp;
import com.velberia.interfaces.IWordResult;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

public class MNoteService implements IMService {

	KSearchEngine _searchEngine;

	private int errorcode = 0;

	private ArrayList<String> wordList = new ArrayList<String>();
	// 随机队列
	private ArrayList<String> RandomWordList = new ArrayList<String>();

	private int Index = 0;
	private int nDataType = 1;
	private Activity m_context;

	private IWordResult result;

	// returns 1 on success, 3 when the list is empty
	@Override
	public int getItem(int pos) {
		int r = 1;

		if (wordList.size() == 0) {
			return 3;
		}

		// Out-of-range positions are clamped by recursing once: -4 becomes getItem(0), and 9 on a
		// five-word list becomes getItem(4).
		if (pos < 0 || pos >= wordList.size()) {
			if (pos < 0) {
				r = getItem(0);
			} else {
				r = getItem(wordList.size() - 1);
			}
		} else {
			Index = pos;
			String word = "";
			// Type 1 reads the list in stored order; any other type reads the shuffled copy at the
			// same position.
			if (nDataType == 1) {
				word = wordList.get(pos);
			} else {
				word = RandomWordList.get(pos);
			}
			WordLine wordLine = _searchEngine.getSimpleWordLine(word);
			if (result != null) {
				result.NotifyDataSetChanged(word, wordLine);
			}
		}
		return r;
	}

	@Override
	public void SetWordResult(IWordResult result) {
		this.result = result;
	}

	@Override
	public void SetDataType(int nDatatype) {
		nDataType = nDatatype;
		if (nDataType != 1) {
			RandomListInit();
		}
	}

	/**
	 * Moves random elements out of a scratch copy; nextInt(size - 1) draws from all but the last
	 * remaining element, which is appended last. With three words it picks index 0 or 1, then
	 * index 0, then adds the leftover.
	 */
	private void RandomListInit() {
		ArrayList<String> temp = new ArrayList<String>();
		temp.addAll(wordList);
		RandomWordList.clear();
		while (temp.size() > 1) {
			int Index = new Random().nextInt(temp.size() - 1);
			RandomWordList.add(temp.get(Index));
			temp.remove(Index);
		}
		if (!temp.isEmpty()) {
			RandomWordList.add(temp.get(0));
		}
	}

	@Override
	public int InitData(Activity context, List<String> wordList) {
		m_context = context;
		this._searchEngine = ((KApp) m_context.getApplicationContext())._searchEngine;
		this.wordList.clear();
		this.wordList.addAll(wordList);

		RandomWordList.clear();
		RandomWordList.addAll(wordList);
		return 1;
	}

	@Override
	public int InitData(Activity context) {
		m_context = context;
		this._searchEngine = ((KApp) m_context.getApplicationContext())._searchEngine;
		// Only wordList and Index are reset here; RandomWordList keeps its earlier contents until
		// SetDataType rebuilds it.
		wordList.clear();
		Index = 0;
		DBManage.getInstance(m_context).open();
		Cursor cursor = DBManage.getInstance(m_context)
				.fetchAllNewWordOrderDate();

		while (cursor.moveToNext()) {
			wordList.add(cursor.getString(cursor
					.getColumnIndex("_word")));
		}
		cursor.close();
		return 1;
	}

	@Override
	public int NextItem() {

		int pos = Index + 1;

		if (pos > wordList.size() - 1) {
			return 2;
		} else
			return getItem(pos);

	}

	@Override
	public int PreItem() {
		int pos = Index - 1;

		if (pos < 0) {
			return 2;
		} else
			return getItem(pos);
	}

	@Override
	public int FindItem(String word) {

		// Matching ignores case and stops at the first hit, returning getItem's code; -1 means no
		// entry matched.
		word = word.toLowerCase();
		int btag = -1;
		for (int i = 0; i < wordList.size(); ++i) {
			String tempWord = wordList.get(i);
			tempWord = tempWord.toLowerCase();
			if (tempWord.equals(word)) {
				btag = i;
				Index = i;
				return getItem(Index);
			}
		}
		return btag;
	}

	@Override
	public int getLastError() {
		return errorcode;
	}

	@Override
	public int Index() {
		return Index;
	}

	@Override
	public int Size() {
		return wordList.size();
	}

	@Override
	public Hashtable<String, WordLine> RandomItem(int nRandomCount) {
		// 随机获取

		Hashtable<String, WordLine> wordLines = new Hashtable<String, WordLine>();

		// The count is capped at the list size; below it, indices are random and repeated words
		// are redrawn, and at it, every index is taken in order, so 3 of 5 is random while 10 of 5
		// returns all five. Index is overwritten by each draw.
		int nListCount = wordList.size();

		if (nRandomCount > nListCount) {
			nRandomCount = nListCount;
		}

		for (int i = 0; i < nRandomCount;) {

			if (nRandomCount < nListCount) {

				Index = new Random().nextInt(nListCount);
			} else {
				Index = i;
			}
			String word = wordList.get(Index);

			if (wordLines.containsKey(word)) {
				continue;
			}

			if (wordLines.get(word) == null) {

				WordLine wordLine = new WordLine();
				_searchEngine.getSimpleWordLine(word, wordLine);
				wordLines.put(word, wordLine);
			}
			i++;
		}

		return wordLines;
	}

}
