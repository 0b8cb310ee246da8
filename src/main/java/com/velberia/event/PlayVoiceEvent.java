/*
 * Requests a spoken recording of a word over the network. It builds a GET URL from the URL-encoded
 * word, an MD5 auth key and a voice type, then starts the request through NetManage.
 */
package com.velberia.event;

import android.app.Activity;
import android.media.MediaPlayer;

import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.struct.AbsEvent;
import com.velberia.util.Const;
import com.velberia.util.MD5Calculator;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

public class PlayVoiceEvent extends AbsEvent {

	private String word;
	private MediaPlayer mPlayer;

	public PlayVoiceEvent(Activity main, String word, MediaPlayer player) {
		super(main);
		this.word = word;
		mPlayer = player;
	}

	@Override
	public void ok() {
		playWord();
	}

	private void playWord() {
		// Type "0" is the only type requested here.
		requestNetVoice("0");
	}

	/**
	 * 获取网络单词跟读文件.
	 *
	 * @param type
	 *            发音类型
	 */
	private void requestNetVoice(String type) {
		// The one-argument URLEncoder.encode uses the platform default charset.
		String encodedWord = URLEncoder.encode(word);
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(Const.SEARCH_NET_WORD_URL);
		sbuf.append("?c=mp3&word=");
		sbuf.append(encodedWord);
		sbuf.append("&authkey=");
		// authkey is the MD5 of the raw, unencoded word followed by Const.NET_PK.
		sbuf.append(MD5Calculator.calculateMD5(word + Const.NET_PK));
		sbuf.append("&type=");
		sbuf.append(type);

		HttpGet request = new HttpGet(sbuf.toString());
		// The entry carries the number 2, the word, the request and the URL string.
		RequestEntry entry = new RequestEntry(2, word, request, sbuf.toString());
		NetManage.getInstence(context).startRequest(entry);
	}

}
