/*
 * Turns exam JSON into bean trees for the reading, listening, translation and writing parts, plus
 * a per-number answer map and a list of listening transcripts. It also parses analysis JSON into
 * CetAnalysisBean lists and builds Android view rows from them, and it launches the practice
 * screen. Parsed exam data lives in instance fields that the private parsers fill and the getters
 * return. Analysis rendering is static: getRealContentString flattens content runs into tag
 * markup, and the view builders inflate layouts and feed that markup to text views. The highlight
 * markup depends on the shared static mColor prefix.
 */
package com.velberia.cet.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.cet.CetPracticeActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CetDataUtils {

	private CetListenBean listenBean;
	private CetWriteBean writeBean;
	private CetReadBean readBean;
	private CetTranslationBean translationBean;

	/**
	 * Holds the Chinese and English transcript pairs in source order; it is replaced on each
	 * parseListenSource call.
	 */
	private ArrayList<CetListenSource> listenSourcesList;

	/**
	 * Keyed by each answer's "number" field, so an entry with a repeated number replaces the
	 * earlier one.
	 */
	private Map<Integer, CetAnswerBean> mapAnswers;

	public CetDataUtils(Context context, int typeSub) {
	}

	private void initCet(String s) {
		try {
			JSONObject jsonObject = new JSONObject(s);
			JSONArray jsonArray = jsonObject.optJSONArray("part");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				obj.optString("type");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each section is read with getJSONArray, which throws when the key is missing; the catch then
	 * ends the method. If "answer" is absent, nothing is parsed; if only "listening_source" is
	 * absent, the answer map is still kept.
	 */
	private void initAnswer(String s) {
		try {
			JSONObject jsonObject = new JSONObject(s);
			JSONArray aa = jsonObject.getJSONArray("answer");
			parseAnswer(aa);
			aa = jsonObject.getJSONArray("listening_source");
			parseListenSource(aa);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public CetListenBean getCetListening() {
		return listenBean;
	}

	public CetWriteBean getCetWriting() {
		return writeBean;
	}

	public CetReadBean getReading() {
		return readBean;
	}

	public CetTranslationBean getTranslation() {
		return translationBean;
	}

	/**
	 * Returns null until answers have been parsed, and also for any number with no entry.
	 */
	public CetAnswerBean getAnswer(int pos) {
		return mapAnswers != null ? mapAnswers.get(pos) : null;
	}

	public ArrayList<CetListenSource> getListenSources() {
		return listenSourcesList;
	}

	/**
	 * Walks the tree section → passage → content → question. The "section", "passage", "content"
	 * and "question" keys are required: getJSON* throws JSONException and the whole result is
	 * lost. "passage_content", "choice" and the answer arrays are optional and leave empty lists.
	 * Missing strings become "" through optString.
	 */
	public static CetReadBean getRead(JSONObject jObj) throws JSONException {
		CetReadBean readBean = new CetReadBean();
		readBean.head = jObj.optString("head");
		readBean.sections = new ArrayList<CetReadBean.Section>();
		JSONArray jsonArray = jObj.getJSONArray("section");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			// The bean classes are non-static inner classes, so each node is created through its
			// enclosing instance with the outer.new Inner() syntax.
			CetReadBean.Section section = readBean.new Section();
			section.name = obj.optString("name");
			section.directions = obj.optString("directions");
			section.nameDirections = obj.optString("name_directions");
			section.passages = new ArrayList<CetReadBean.Section.Passage>();
			JSONArray passageArray = obj.getJSONArray("passage");
			for (int j = 0; j < passageArray.length(); j++) {
				JSONObject obj2 = passageArray.getJSONObject(j);
				CetReadBean.Section.Passage pa = section.new Passage();
				pa.passageName = obj2.optString("passage_name");
				pa.passageDirections = obj2.optString("passage_directions");
				pa.passageContents = new ArrayList<CetReadBean.Section.Passage.PassageContent>();
				JSONArray passageContentArray = obj2.optJSONArray("passage_content");
				if (passageContentArray != null) {
					for (int k = 0; k < passageContentArray.length(); k++) {
						JSONObject obj3 = passageContentArray.getJSONObject(k);
						CetReadBean.Section.Passage.PassageContent content = pa.new PassageContent();
						content.chinese = obj3.optString("chinese");
						content.english = obj3.optString("english");
						pa.passageContents.add(content);
					}
				}
				pa.content = pa.new Content();
				JSONObject obj3 = obj2.getJSONObject("content");
				pa.content.contentType = obj3.optString("content_type");
				pa.content.translation = obj3.optString("translation");
				pa.content.answerName = obj3.optString("answer_name");
				pa.content.questions = new ArrayList<CetReadBean.Section.Passage.Content.Question>();
				JSONArray questionArray = obj3.getJSONArray("question");
				// The passage is added before its questions are filled in. The list holds the same
				// reference, so later additions still show up. If a later lookup throws, the
				// exception leaves the method and the partly built bean is never returned.
				section.passages.add(pa);
				for (int k = 0; k < questionArray.length(); k++) {
					JSONObject obj4 = questionArray.getJSONObject(k);
					CetReadBean.Section.Passage.Content.Question question = pa.content.new Question();
					question.answerName = obj4.optString("answer_name");
					question.number = obj4.optInt("number");
					question.questionBody = obj4.optString("question_body");
					question.answers = new ArrayList<String>();
					JSONArray answerArray = obj4.optJSONArray("answer");
					// The question is added before its answer array is checked, so a question with
					// no "answer" key still appears, with an empty answer list.
					pa.content.questions.add(question);
					if (answerArray == null) {
						continue;
					}
					for (int p = 0; p < answerArray.length(); p++) {
						question.answers.add(answerArray.optString(p));
					}
				}
				pa.content.answers = new ArrayList<String>();
				// These passage-level answers come from the content object's own "answer" array
				// and are separate from each question's answer list.
				JSONArray cp = obj3.optJSONArray("answer");
				if (cp != null) {
					for (int k = 0; k < cp.length(); k++) {
						pa.content.answers.add(cp.optString(k));
					}
				}
				JSONArray cc = obj3.optJSONArray("choice");
				pa.content.choices = new ArrayList<CetReadBean.Section.Passage.Content.Choice>();
				if (cc != null) {
					for (int k = 0; k < cc.length(); k++) {
						CetReadBean.Section.Passage.Content.Choice choice = pa.content.new Choice();
						JSONObject o = cc.getJSONObject(k);
						choice.answer = o.optString("answer");
						choice.answerName = o.optString("answer_name");
						choice.translation = o.optString("translation");
						pa.content.choices.add(choice);
					}
				}
			}
			readBean.sections.add(section);
		}
		return readBean;
	}

	/**
	 * Follows the same required and optional key rules as getRead, but builds no passage_content,
	 * passage answers or choices.
	 */
	public static CetListenBean getListen(JSONObject o) throws JSONException {
		CetListenBean listenBean = new CetListenBean();
		listenBean.head = o.optString("head");
		listenBean.sections = new ArrayList<CetListenBean.Section>();
		JSONArray jsonArray = o.getJSONArray("section");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			CetListenBean.Section section = listenBean.new Section();
			section.name = obj.optString("name");
			section.directions = obj.optString("directions");
			section.nameDirections = obj.optString("name_directions");
			section.passages = new ArrayList<CetListenBean.Section.Passage>();
			JSONArray passageArray = obj.getJSONArray("passage");
			for (int j = 0; j < passageArray.length(); j++) {
				JSONObject obj2 = passageArray.getJSONObject(j);
				CetListenBean.Section.Passage pass = section.new Passage();
				// Unlike the reading parser's "passage_name", the passage name is read from the
				// passage object's "section" key.
				pass.passageName = obj2.optString("section");
				pass.passageDirections = obj2.optString("passage_directions");
				pass.content = pass.new Content();
				JSONObject obj3 = obj2.getJSONObject("content");
				pass.content.questions = new ArrayList<CetListenBean.Section.Passage.Content.Question>();
				pass.content.type = obj3.optString("content_type");
				pass.content.translation = obj3.optString("translation");
				JSONArray questionArray = obj3.getJSONArray("question");
				for (int k = 0; k < questionArray.length(); k++) {
					CetListenBean.Section.Passage.Content.Question question = pass.content.new Question();
					JSONObject obj4 = questionArray.getJSONObject(k);
					question.number = obj4.optInt("number");
					question.questionBody = obj4.optString("question_body");
					question.answers = new ArrayList<String>();
					JSONArray answerArray = obj4.optJSONArray("answer");
					if (answerArray != null) {
						for (int p = 0; p < answerArray.length(); p++) {
							question.answers.add(answerArray.optString(p));
						}
					}
					pass.content.questions.add(question);
				}
				section.passages.add(pass);
			}
			listenBean.sections.add(section);
		}
		return listenBean;
	}

	/**
	 * Only the prompt fields are filled here. The directions come from the singular "direction"
	 * key and the text comes from "chinese". answerText and translation are written later by
	 * parseAnswer.
	 */
	public static CetTranslationBean getTranslation(JSONObject o) throws JSONException {
		CetTranslationBean translationBean = new CetTranslationBean();
		translationBean.head = o.optString("head");
		translationBean.nameDirections = o.optString("name_directions");
		translationBean.directions = o.optString("direction");
		translationBean.content = o.optString("chinese");
		return translationBean;
	}

	/**
	 * Reads the same head and direction keys as getTranslation; image keeps whatever string the
	 * "image" key holds.
	 */
	public static CetWriteBean getWriteBean(JSONObject o) throws JSONException {
		CetWriteBean cetWriteBean = new CetWriteBean();
		cetWriteBean.head = o.optString("head");
		cetWriteBean.nameDirections = o.optString("name_directions");
		cetWriteBean.directions = o.optString("direction");
		cetWriteBean.image = o.optString("image");
		return cetWriteBean;
	}

	/**
	 * Builds a fresh Hashtable on each call, so answers from an earlier call are dropped. Because
	 * it also writes into translationBean, that field must be set before this runs.
	 */
	private void parseAnswer(JSONArray array) throws JSONException {
		mapAnswers = new Hashtable<Integer, CetAnswerBean>();
		for (int i = 0; i < array.length(); i++) {
			CetAnswerBean answerBean = new CetAnswerBean();
			JSONObject o = array.getJSONObject(i);
			answerBean.analysiseText = o.optString("analysise_text");
			answerBean.answerText = o.optString("answer_text");
			answerBean.number = o.optInt("number");
			mapAnswers.put(answerBean.number, answerBean);
			// The entry whose number equals the array length minus one also supplies the
			// translation answer. With 5 entries, the one numbered 4 is copied, whatever its
			// position in the array.
			if (answerBean.number == array.length() - 1) {
				translationBean.answerText = answerBean.answerText;
				translationBean.translation = o.optString("translation");
			}
		}
	}

	private void parseListenSource(JSONArray array) throws JSONException {
		listenSourcesList = new ArrayList<CetListenSource>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			CetListenSource source = new CetListenSource();
			source.chinese = o.optString("chinese");
			source.english = o.optString("english");
			listenSourcesList.add(source);
		}
	}

	/**
	 * Keys each parsed item by its sernum; a later item with the same sernum replaces the earlier
	 * one in the SparseArray.
	 */
	public static SparseArray<CetAnalysisBean> parseCetAnalysisToSparse(JSONArray array) {
		SparseArray<CetAnalysisBean> mArray = new SparseArray<CetAnalysisBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			mArray.put(parseCetAnalysisItem(o).sernum, parseCetAnalysisItem(o));
		}
		return mArray;
	}

	/**
	 * Each element of the outer array is itself an array of items, and the outer index order is
	 * kept in the result.
	 */
	public static List<List<CetAnalysisBean>> parseCetAnalysisToDoubleList(JSONArray array) {
		List<List<CetAnalysisBean>> mList = new ArrayList<List<CetAnalysisBean>>();
		for (int i = 0; i < array.length(); i++) {
			mList.add(parseCetAnalysisToList(array.optJSONArray(i)));
		}
		return mList;
	}

	public static List<CetAnalysisBean> parseCetAnalysisToList(JSONArray array) {
		List<CetAnalysisBean> mList = new ArrayList<CetAnalysisBean>();
		for (int i = 0; i < array.length(); i++) {
			mList.add(parseCetAnalysisItem(array.optJSONObject(i)));
		}
		return mList;
	}

	/**
	 * A missing number becomes 0 and a missing string becomes "" through opt*. "extra" is parsed
	 * with the same list parser, which calls back into this method, so extras can nest to any
	 * depth. Without "extra", the field keeps the bean's default.
	 */
	private static CetAnalysisBean parseCetAnalysisItem(JSONObject o) {
		CetAnalysisBean cetAnalysisBean = new CetAnalysisBean();
		cetAnalysisBean.sernum = o.optInt("sernum");
		cetAnalysisBean.type = o.optString("type");
		cetAnalysisBean.title = o.optString("title");
		cetAnalysisBean.contents = parseContents(o);
		JSONArray extras = o.optJSONArray("extra");
		if (extras != null) {
			cetAnalysisBean.extra = parseCetAnalysisToList(extras);
		}
		return cetAnalysisBean;
	}

	/**
	 * A missing or empty "contents" array yields an empty list, never null.
	 */
	private static List<CetAnalysisContentBean> parseContents(JSONObject o) {
		List<CetAnalysisContentBean> contents = new ArrayList<CetAnalysisContentBean>();
		parseEachContents(contents, o.optJSONArray("contents"));
		return contents;
	}

	private static void parseEachContents(List<CetAnalysisContentBean> contents, JSONArray array) {
		if (array != null) {
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					CetAnalysisContentBean contentBean = new CetAnalysisContentBean();
					contentBean.type = o.optString("type");
					contentBean.style = o.optString("style");
					contentBean.text = o.optString("text");
					contents.add(contentBean);
				}
			}
		}
	}

	/**
	 * Maps an option letter to a zero-based index, ignoring case: "B" gives 'b' - 'a' = 1, and "c"
	 * gives 2. Only the first character counts, and an empty string makes charAt(0) throw.
	 */
	public static int optionCharToInt(String s) {
		return s.toLowerCase().charAt(0) - 'a';
	}

	/**
	 * Inserted before every "highlight" run, which getRealContentString closes with "</font>"; the
	 * markup balances only when this holds a matching opening font tag.
	 */
	public static String mColor = "";

	/**
	 * Renders only the "translation" and "quip" entries of the item's extra list, in list order;
	 * other types add nothing. Each layout is inflated with a parent but not attached, so it gets
	 * LinearLayout params, and is then added by hand after its title.
	 */
	public static void createAnalysisChildView(Context mContext, LinearLayout mParent, CetAnalysisBean analysisBean) {
		for (CetAnalysisBean item : analysisBean.extra) {
			switch (item.type) {
			case "translation":
				View viewTitleTrans = LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_common_title, mParent, false);
				TextView titleTextView = (TextView) viewTitleTrans.findViewById(R.id.title);
				titleTextView.setText(item.title);
				mParent.addView(viewTitleTrans);
				LinearLayout llTrans = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_translate, mParent, false);
				TextView textViewTrans = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_analysis_reading_custom_text_view, llTrans, false);
				textViewTrans.setText(getRealContentString(item));
				llTrans.addView(textViewTrans);
				mParent.addView(llTrans);
				break;
			case "quip":
				TextView cetReadingAnalysisQuipTitle = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_quip_title, mParent, false);
				cetReadingAnalysisQuipTitle.setText(item.title);
				mParent.addView(cetReadingAnalysisQuipTitle);
				View viewQuip = LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_quip, mParent, false);
				LinearLayout llQuip = (LinearLayout) viewQuip.findViewById(R.id.child_parent);
				TextView tvQuip = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_analysis_reading_custom_text_view, llQuip, false);
				tvQuip.setText(getRealContentString(item));
				// Quip bodies are shown bold by overriding the typeface after the markup text is
				// set.
				tvQuip.setTypeface(Typeface.DEFAULT_BOLD);
				llQuip.addView(tvQuip);
				mParent.addView(viewQuip);
				break;
			}
		}
	}

	/**
	 * Concatenates the content runs into tag markup. For example, runs (normal,"A"), (bold,"B")
	 * and (normal,type br) give "A<b>B</b><br />". An "img" run under the normal style replaces
	 * everything gathered so far with its text; the "img" branch of createFullAnalysisView uses
	 * this result as the image address. Styles not matched by a case are skipped.
	 */
	public static String getRealContentString(CetAnalysisBean cetAnalysisBean) {
		String text = "";
		for (CetAnalysisContentBean item : cetAnalysisBean.contents) {
			switch (item.style) {
			case "normal":
				if (item.type.equals("br")) {
					text += "<br />";
				} else if (item.type.equals("img")) {
					text = item.text;
				} else {
					text += item.text;
				}
				break;
			case "underline":
				text = text.concat("<u>");
				text = text.concat(item.text);
				text = text.concat("</u>");
				break;
			case "bold":
				text = text.concat("<b>");
				text = text.concat(item.text);
				text = text.concat("</b>");
				break;
			case "highlight":
				text = text.concat(mColor);
				text = text.concat(item.text);
				text = text.concat("</font>");
				break;
			}
		}
		return text;
	}

	private static void createCommonContent(Context mContext, LinearLayout mParent, CetAnalysisBean cetAnalysisBean) {
		// Inflated against the target parent so LinearLayout params are generated, then attached
		// explicitly.
		TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_analysis_reading_custom_text_view, mParent, false);
		textView.setText(getRealContentString(cetAnalysisBean));
		mParent.addView(textView);
	}

	/**
	 * A topMargin of -1 keeps the layout's own top margin. Any other value is taken in dp and
	 * converted to pixels, so 12 at a density of 2.0 gives 24px. The cast works because inflating
	 * against a LinearLayout produces LinearLayout.LayoutParams.
	 */
	private static void createCommonTitle(Context mContext, LinearLayout mParent, CetAnalysisBean cetAnalysisBean, int topMargin) {
		View viewTitleVocab = LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_common_title, mParent, false);
		if (topMargin != -1) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTitleVocab.getLayoutParams();
			params.setMargins(params.leftMargin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, mContext.getResources().getDisplayMetrics()), params.rightMargin,
					params.bottomMargin);
			viewTitleVocab.setLayoutParams(params);
		}
		TextView textViewVocabTitle = (TextView) viewTitleVocab.findViewById(R.id.title);
		textViewVocabTitle.setText(cetAnalysisBean.title);
		mParent.addView(viewTitleVocab);
	}

	// Lays the words out in rows: up to three small, two medium, or one full-width item per row.
	private static void createCommonWord(Context mContext, LinearLayout mParent, CetAnalysisBean cetAnalysisBean) {
		// This 8dp gap sits between neighbouring words in a row and is also the padding subtracted
		// when a word's text width is tested against a column.
		float marginLR = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
		// Usable width is the screen width minus 16dp on each side. On a 1080px screen at density
		// 3.0 this gives 1080 - 96 = 984, with marginLR 24, a two-column width of (984 - 24) / 2 =
		// 480, and a three-column width of (984 - 48) / 3 = 312.
		float mWidth = Utils.getScreenMetrics(mContext).widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics()) * 2;
		float wordDoubleWidth = (mWidth - marginLR) / 2;
		float wordThreeWidth = (mWidth - marginLR * 2) / 3;
		List<CetAnalysisWordBean> wordList = new ArrayList<CetAnalysisWordBean>();
		for (CetAnalysisContentBean item : cetAnalysisBean.contents) {
			// Each run is expected to read "meaning||word", split on the literal "||". Text "x||y"
			// gives word y and meaning x; runs without the separator are skipped.
			String[] words = item.text.split("\\|\\|");
			if (words.length > 1) {
				CetAnalysisWordBean wordBean = new CetAnalysisWordBean();
				wordBean.word = words[1];
				wordBean.mean = words[0];
				wordList.add(wordBean);
			}
		}
		LinearLayout mParentWord = null;
		for (CetAnalysisWordBean item : wordList) {
			// Inflated without a parent, so the view gets its params only from the setLayoutParams
			// calls below.
			View viewWord = LayoutInflater.from(mContext).inflate(R.layout.item_cet_analysis_word, null);
			TextView textViewWord = (TextView) viewWord.findViewById(R.id.word);
			TextView textViewMean = (TextView) viewWord.findViewById(R.id.mean);
			// The wider of the two texts decides the column class. With the numbers above, a word
			// fits three across if it measures at most 312 - 48 = 264px, and two across if it
			// measures at most 480 - 48 = 432px; anything wider takes a full row.
			float maxWidth = Math.max(textViewWord.getPaint().measureText(item.word), textViewMean.getPaint().measureText(item.mean));
			textViewWord.setText(item.word, TextView.BufferType.SPANNABLE);
			textViewMean.setText(item.mean, TextView.BufferType.SPANNABLE);
			if (maxWidth <= wordThreeWidth - marginLR * 2) {
				viewWord.setTag("small");
				viewWord.setLayoutParams(new LinearLayout.LayoutParams((int) wordThreeWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				if (mParentWord == null) {
					mParentWord = createAnalysisWordParent(mContext, mParent);
				}
				// A full row of three is flushed to the parent and the word starts a new row.
				if (mParentWord.getChildCount() >= 3) {
					mParent.addView(mParentWord);
					mParentWord = createAnalysisWordParent(mContext, mParent);
					mParentWord.addView(viewWord);
				} else if (mParentWord.getChildCount() <= 1) {
					if (mParentWord.getChildCount() == 1) {
						setWordMargin(mContext, viewWord);
					}
					mParentWord.addView(viewWord);
				} else if (mParentWord.getChildCount() == 2) {
					boolean isNotAdd = true;
					for (int j = 0; j < mParentWord.getChildCount(); j++) {
						boolean isMeadium = mParentWord.getChildAt(j).getTag().equals("medium");
						if (isMeadium) {
							isNotAdd = false;
							break;
						}
					}
					if (isNotAdd) {
						mParentWord.addView(viewWord);
						mParent.addView(mParentWord);
						// The gap is applied after addView; setLayoutParams asks for a new layout,
						// so the margin still takes effect.
						setWordMargin(mContext, viewWord);
						mParentWord = null;
						// The row was already added to the parent, so it is cleared here to keep
						// the final flush from adding it twice.
						continue;
					} else {
						mParent.addView(mParentWord);
						mParentWord = createAnalysisWordParent(mContext, mParent);
						viewWord.setTag("small");
						mParentWord.addView(viewWord);
					}
				}
			} else if (maxWidth <= wordDoubleWidth - marginLR * 2) {
				viewWord.setTag("medium");
				viewWord.setLayoutParams(new LinearLayout.LayoutParams((int) wordDoubleWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				if (mParentWord == null) {
					mParentWord = createAnalysisWordParent(mContext, mParent);
				}
				// A row that already holds two items, of either size, is flushed before the medium
				// word starts a new one.
				if (mParentWord.getChildCount() >= 2) {
					mParent.addView(mParentWord);
					mParentWord = createAnalysisWordParent(mContext, mParent);
					mParentWord.addView(viewWord);
				} else if (mParentWord.getChildCount() <= 1) {
					if (mParentWord.getChildCount() == 1) {
						setWordMargin(mContext, viewWord);
					}
					mParentWord.addView(viewWord);
				}
			} else {
				// A full-width word first flushes any open row, then goes alone into a row of its
				// own that is added immediately.
				viewWord.setTag("max");
				viewWord.setLayoutParams(new LinearLayout.LayoutParams((int) mWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				if (mParentWord != null) {
					mParent.addView(mParentWord);
				}
				mParentWord = createAnalysisWordParent(mContext, mParent);
				mParentWord.addView(viewWord);
				mParent.addView(mParentWord);
				mParentWord = null;
				continue;
			}
			// Flushes a row that has filled to three items, so the next word opens a new row.
			if (mParentWord != null) {
				if (mParentWord.getChildCount() >= 3) {
					mParent.addView(mParentWord);
					mParentWord = null;
					continue;
				}
			}
		}
		// Adds the last partly filled row, if any.
		if (mParentWord != null) {
			mParent.addView(mParentWord);
		}
	}

	/**
	 * Sets an 8dp left margin and zeroes the other three margins of the word's existing params.
	 */
	private static void setWordMargin(Context mContext, View viewWord) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewWord.getLayoutParams();
		params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()), 0, 0, 0);
		viewWord.setLayoutParams(params);
	}

	/**
	 * Builds a row container in LinearLayout's default horizontal orientation. The top margin is
	 * 8dp when the parent already holds more than one child and 2dp otherwise. The parent is
	 * checked when the row is created, not when it is later added.
	 */
	private static LinearLayout createAnalysisWordParent(Context mContext, LinearLayout mParent) {
		LinearLayout mParentWord;
		mParentWord = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (mParent.getChildCount() > 1) {
			params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()), 0, 0);
		} else {
			params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics()), 0, 0);
		}
		mParentWord.setLayoutParams(params);
		return mParentWord;
	}

	/**
	 * Passes -1 so each title keeps the margin from its layout.
	 */
	public static void createFullAnalysisView(Context mContext, LinearLayout mParent, CetAnalysisBean cetAnalysisBean) {
		createFullAnalysisView(mContext, mParent, cetAnalysisBean, -1);
	}
	
	/**
	 * Picks the views by the item's type; types without a case add nothing. "normal" adds a title
	 * only when the title is non-empty, "img" loads the image whose address comes from the content
	 * markup, and "circle" shows the sernum in a numbered badge. topMargin reaches only the title
	 * builders and the quip title.
	 */
	public static void createFullAnalysisView(Context mContext, LinearLayout mParent, CetAnalysisBean item, int topMargin) {
		switch (item.type) {
		case "normal":
			LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_full_analysis_normal, mParent, false);
			if (!item.title.isEmpty()) {
				createCommonTitle(mContext, mParent, item, topMargin);
			}
			createCommonContent(mContext, ll, item);
			mParent.addView(ll);
			break;
		case "img":
			createCommonTitle(mContext, mParent, item, topMargin);
			ImageView iv = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_full_analysis_img, mParent, false);
			ImageLoader.getInstances().displayImage(getRealContentString(item), iv);
			mParent.addView(iv);
			break;
		case "titleOne":
		case "titlePassage":
			TextView tv1 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_full_analysis_title_one, mParent, false);
			tv1.setText(item.title);
			mParent.addView(tv1);
			break;
		case "titleTwo":
			createCommonTitle(mContext, mParent, item, topMargin);
			break;
		case "translation":
			createCommonTitle(mContext, mParent, item, topMargin);
			LinearLayout llTranslation = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_translate, mParent, false);
			createCommonContent(mContext, llTranslation, item);
			mParent.addView(llTranslation);
			break;
		case "quip":
			TextView cetReadingAnalysisQuipTitle = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_quip_title, mParent, false);
			// The quip title uses its own layout, so it repeats the dp top-margin handling of
			// createCommonTitle rather than calling it.
			if (topMargin != -1) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cetReadingAnalysisQuipTitle.getLayoutParams();
				params.setMargins(params.leftMargin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, mContext.getResources().getDisplayMetrics()), params.rightMargin,
						params.bottomMargin);
				cetReadingAnalysisQuipTitle.setLayoutParams(params);
			}
			cetReadingAnalysisQuipTitle.setText(item.title);
			mParent.addView(cetReadingAnalysisQuipTitle);
			View viewQuip = LayoutInflater.from(mContext).inflate(R.layout.item_cet_reading_analysis_quip, mParent, false);
			LinearLayout llQuip = (LinearLayout) viewQuip.findViewById(R.id.child_parent);
			TextView tvQuip = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_analysis_reading_custom_text_view, llQuip, false);
			tvQuip.setText(getRealContentString(item));
			tvQuip.setTypeface(Typeface.DEFAULT_BOLD);
			llQuip.addView(tvQuip);
			mParent.addView(viewQuip);
			break;
		case "vocab":
			createCommonTitle(mContext, mParent, item, topMargin);
			createCommonWord(mContext, mParent, item);
			break;
		case "circle":
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_full_analysis_cycle, mParent, false);
			// Only the first numbered item, sernum 1, gets an 8dp top margin above the badge.
			if (item.sernum == 1) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
				params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()), 0, 0);
				view.setLayoutParams(params);
			}
			TextView tvCircle = (TextView) view.findViewById(R.id.grammar_book_question_number);
			tvCircle.setText(String.valueOf(item.sernum));
			LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
			createCommonContent(mContext, llContent, item);
			mParent.addView(view);
			break;
		}
	}

	/**
	 * Shifts the arguments into the longer overload. htmlId fills the "id" slot, the trailing id
	 * becomes speId, and -1 is sent as the group type.
	 */
	public static void startNewCetActivity(Context mContext, String title, int type, String part, int htmlId, String mp3_url, String mp3_size, String data_url, String html_url, String url,
			int id) {
		startNewCetActivity(mContext, title, type, part, htmlId, mp3_url, mp3_size, data_url, html_url, url, id, -1);
	}

	/**
	 * Several arguments are stored under different extra keys: mp3_url as "audio_url", mp3_size as
	 * "audio_size", data_url as "down_url", html_url as "analysisUrl", url as "answer" and
	 * groupType as "stat_type". The receiving activity must read these exact keys.
	 */
	public static void startNewCetActivity(Context mContext, String title, int type, String part, int id, String mp3_url, String mp3_size, String data_url, String html_url, String url,
			int speId, int groupType) {
		Intent intent = new Intent(mContext, CetPracticeActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		intent.putExtra("part", part);
		intent.putExtra("id", id);
		intent.putExtra("audio_url", mp3_url);
		intent.putExtra("audio_size", mp3_size);
		intent.putExtra("down_url", data_url);
		intent.putExtra("analysisUrl", html_url);
		intent.putExtra("answer", url);
		intent.putExtra("speId", speId);
		intent.putExtra("stat_type", groupType);
		mContext.startActivity(intent);
	}
}
