/*
 * Loads one exam, identified by csid, from the local database as two JSON strings, the paper and
 * its answers. It turns them into beans for the listening, writing, reading and translation parts,
 * an answer map keyed by question number and a list of listening transcripts. The constructor
 * parses the paper first and the answers second. The order matters because parseAnswer copies the
 * writing and translation answer texts into writeBean and translationBean, which exist only after
 * the paper has been parsed. Parse errors are printed and swallowed, so a getter returns null for
 * a part that was absent or failed before its bean was created.
 */
package com.velberia.exam.data;

import android.content.Context;

import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamDataUtils {


	// 听力题
	private ExamListenBean listenBean;
	// 写作题
	private ExamWriteBean writeBean;
	// 阅读题
	private ExamReadBean readBean;
	// 翻译
	private ExamTranslationBean translationBean;
	// 题目答案
	private Map<Integer, ExamAnswerBean> mapAnswers;
	// 听力原文
	private ArrayList<ExamListenSource> listenSourcesList;

	/**
	 * Both strings are read and parsed once, here; nothing is reloaded after construction.
	 */
	public ExamDataUtils(Context context, int csid) {
		String exam = DBManage.getInstance(context).getExamContent(csid);
		String answer = DBManage.getInstance(context).getExamAnswer(csid);
		// Must run before initAnswer; otherwise writeBean and translationBean would still be null
		// and the answer step would skip filling their answer fields.
		initExam(exam);
		initAnswer(answer);

	}

	/**
	 * 初始化试卷
	 * 
	 * @param exam 试卷 JSON
	 */
	private void initExam(String exam) {
		try {
			// Each entry of "part" is dispatched on its "type" string. An entry whose type matches
			// none of the four is ignored, and a second entry of the same type replaces the bean
			// built by the first.
			JSONArray array = new JSONObject(exam).optJSONArray("part");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String type = jsonObject.optString("type");
				if ("writing".equals(type)) {
					parseWrite(jsonObject);
				}
				if ("listening".equals(type)) {
					parseListen(jsonObject);
				}
				if ("reading".equals(type)) {
					parseRead(jsonObject);
				}
				if ("translation".equals(type)) {
					parseTranslation(jsonObject);
				}
			}
		} catch (JSONException e) {
			// The try wraps the whole loop, so a JSONException in one part stops the parts after
			// it, while beans already built stay in place.
			e.printStackTrace();
		}
	}

	/**
	 * 初始化答案
	 * 
	 * @param answer 答案 JSON
	 */
	private void initAnswer(String answer) {
		try {
			JSONObject jsonObject = new JSONObject(answer);
			// "answer" is parsed before "listening_source". If "answer" is missing, both
			// mapAnswers and listenSourcesList stay null. If only "listening_source" is missing,
			// the answers are kept but the transcript list stays null.
			JSONArray array = jsonObject.getJSONArray("answer");
			parseAnswer(array);
			JSONArray listenSourceArray = jsonObject
					.getJSONArray("listening_source");
			parseListenSource(listenSourceArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ExamListenBean getExamListening() {
		return listenBean;
	}

	public ExamWriteBean getExamWriting() {
		return writeBean;
	}

	/**
	 * 阅读模块
	 */
	public ExamReadBean getReading() {
		return readBean;
	}

	/**
	 * 汉译英
	 */
	public ExamTranslationBean getTranslation() {
		return translationBean;
	}

	/**
	 * 按题号获取参考答案
	 * 
	 * @param number 题号
	 * @return 参考答案，未加载答案时为 null
	 */
	public ExamAnswerBean getAnswer(int number) {
		// A null map means initAnswer never reached parseAnswer; a loaded map still returns null
		// for a number that has no entry.
		if (null == mapAnswers) {
			return null;
		} else {
			return mapAnswers.get(number);
		}
	}

	public ArrayList<ExamListenSource> getListenSources() {
		return listenSourcesList;
	}

	/**
	 * 解析阅读试题
	 * 
	 * @param jsonObject 阅读部分 JSON
	 * @throws JSONException
	 */
	private void parseRead(JSONObject jsonObject) throws JSONException {
		// The bean is assigned first, so a JSONException midway leaves a partly filled readBean
		// that getReading still returns.
		readBean = new ExamReadBean();
		readBean.head = jsonObject.optString("head");
		readBean.sections = new ArrayList<ExamReadBean.Section>();
		// "section", "passage", "content" and "question" are read with get methods and throw when
		// missing, while "passage_content", "answer" and "choice" are optional and leave an empty
		// list.
		JSONArray sectionArray = jsonObject.getJSONArray("section");

		for (int i = 0; i < sectionArray.length(); i++) {
			JSONObject jsonObject2 = sectionArray.getJSONObject(i);
			// Section, Passage, Content, Question and Choice are inner classes, so each is created
			// through its enclosing instance with outer.new.
			ExamReadBean.Section section = readBean.new Section();
			section.name = jsonObject2.optString("name");
			section.directions = jsonObject2.optString("directions");
			section.nameDirections = jsonObject2.optString("name_directions");
			section.passages = new ArrayList<ExamReadBean.Section.Passage>();
			JSONArray passageArray = jsonObject2.getJSONArray("passage");
			for (int j = 0; j < passageArray.length(); j++) {
				JSONObject jsonObject3 = passageArray.getJSONObject(j);
				ExamReadBean.Section.Passage passage = section.new Passage();
				passage.passageName = jsonObject3.optString("passage_name");
				passage.passageDirections = jsonObject3
						.optString("passage_directions");
				passage.passageContents = new ArrayList<ExamReadBean.Section.Passage.PassageContent>();
				JSONArray passageContents = jsonObject3
						.optJSONArray("passage_content");
				if (null != passageContents) {
					for (int j2 = 0; j2 < passageContents.length(); j2++) {
						JSONObject contentItem = passageContents
								.getJSONObject(j2);
						ExamReadBean.Section.Passage.PassageContent passageContent = passage.new PassageContent();
						passageContent.chinese = contentItem.optString("chinese");
						passageContent.english = contentItem.optString("english");
						passage.passageContents.add(passageContent);
					}
				}
				passage.content = passage.new Content();
				JSONObject contentJson = jsonObject3.getJSONObject("content");
				passage.content.contentType = contentJson
						.optString("content_type");
				passage.content.translation = contentJson
						.optString("translation");
				passage.content.answerName = contentJson
						.optString("answer_name");
				passage.content.questions = new ArrayList<ExamReadBean.Section.Passage.Content.Question>();
				JSONArray questionArray = contentJson.getJSONArray("question");
				// The passage is added to its section before its questions are parsed; the same
				// list object is filled afterwards, so the section still sees every question.
				section.passages.add(passage);
				for (int j2 = 0; j2 < questionArray.length(); j2++) {
					JSONObject qitem1 = questionArray.getJSONObject(j2);
					ExamReadBean.Section.Passage.Content.Question question = passage.content.new Question();
					question.answerName = qitem1.optString("answer_name");
					// optInt yields 0 when "number" is missing or not numeric.
					question.number = qitem1.optInt("number");
					question.questionBody = qitem1.optString("question_body");
					question.answers = new ArrayList<String>();
					JSONArray answers = qitem1.optJSONArray("answer");
					passage.content.questions.add(question);
					if (null != answers) {
						for (int w = 0; w < answers.length(); w++) {
							question.answers.add(answers.optString(w));
						}
					}
				}
				// The content-level "answer" array is kept apart from the per-question answers
				// read above.
				passage.content.answers = new ArrayList<String>();
				JSONArray answers = contentJson.optJSONArray("answer");
				if (null != answers) {
					for (int w = 0; w < answers.length(); w++) {
						passage.content.answers.add(answers.optString(w));
					}
				}

				JSONArray choices = contentJson.optJSONArray("choice");
				passage.content.choices = new ArrayList<ExamReadBean.Section.Passage.Content.Choice>();
				if (null != choices) {
					for (int w = 0; w < choices.length(); w++) {
						ExamReadBean.Section.Passage.Content.Choice choice = passage.content.new Choice();
						JSONObject jsonChoice = choices.getJSONObject(w);
						choice.answer = jsonChoice.optString("answer");
						choice.answerName = jsonChoice.optString("answer_name");
						choice.translation = jsonChoice.optString("translation");
						passage.content.choices.add(choice);
					}
				}
			}
			readBean.sections.add(section);
		}
	}

	/**
	 * 解析听力试题
	 * 
	 * @param jsonObject 听力部分 JSON
	 * @throws JSONException
	 */
	private void parseListen(JSONObject jsonObject) throws JSONException {
		// As with reading, the bean is assigned first and may remain partly filled if a required
		// key is missing.
		listenBean = new ExamListenBean();

		listenBean.head = jsonObject.optString("head");
		listenBean.sections = new ArrayList<ExamListenBean.Section>();
		JSONArray sectionArray = jsonObject.getJSONArray("section");

		for (int i = 0; i < sectionArray.length(); i++) {
			JSONObject item0 = sectionArray.getJSONObject(i);
			ExamListenBean.Section section = listenBean.new Section();
			section.name = item0.optString("name");
			section.directions = item0.optString("directions");
			section.nameDirections = item0.optString("name_directions");
			section.passages = new ArrayList<ExamListenBean.Section.Passage>();
			JSONArray passageArray = item0.getJSONArray("passage");
			for (int i2 = 0; i2 < passageArray.length(); i2++) {
				JSONObject item1 = passageArray.getJSONObject(i2);
				ExamListenBean.Section.Passage passage = section.new Passage();
				// The passage name is read from the "section" key here, not from "passage_name" as
				// in the reading part.
				passage.passageName = item1.optString("section");
				passage.passageDirections = item1
						.optString("passage_directions");
				passage.content = passage.new Content();
				JSONObject contentJson = item1.getJSONObject("content");
				passage.content.questions = new ArrayList<ExamListenBean.Section.Passage.Content.Question>();
				passage.content.type = contentJson.optString("content_type");
				passage.content.translation = contentJson
						.optString("translation");
				// Unlike reading, listening content keeps no "choice" or content-level "answer"
				// array, only the questions and their optional answers.
				JSONArray questions = contentJson.getJSONArray("question");
				for (int i3 = 0; i3 < questions.length(); i3++) {
					ExamListenBean.Section.Passage.Content.Question question = passage.content.new Question();
					JSONObject qitem = questions.getJSONObject(i3);
					question.number = qitem.optInt("number");
					question.questionBody = qitem.optString("question_body");
					question.answers = new ArrayList<String>();
					JSONArray answers = qitem.optJSONArray("answer");
					if (null != answers) {
						for (int w = 0; w < answers.length(); w++) {
							question.answers.add(answers.optString(w));
						}
					}
					passage.content.questions.add(question);
				}
				section.passages.add(passage);
			}
			listenBean.sections.add(section);
		}

	}

	/**
	 * 解析翻译
	 * 
	 * @param jsonObject 翻译部分 JSON
	 * @throws JSONException
	 */
	private void parseTranslation(JSONObject jsonObject) throws JSONException {
		translationBean = new ExamTranslationBean();

		translationBean.head = jsonObject.optString("head");
		JSONArray translationArray = jsonObject.getJSONArray("section");
		// Only the first section, its first passage and that passage's first "passage_content"
		// entry are read. An empty array at any level throws JSONException, which initExam
		// catches.
		JSONObject jsonObject2 = translationArray.getJSONObject(0);

		translationBean.nameDirections = jsonObject2
				.optString("name_directions");

		translationBean.directions = jsonObject2.optString("directions");

		JSONArray passageArray = jsonObject2.getJSONArray("passage");

		JSONObject jsonObject3 = passageArray.getJSONObject(0);

		JSONArray passageContentArray = jsonObject3
				.getJSONArray("passage_content");
		JSONObject jsonObject4 = passageContentArray.getJSONObject(0);
		// The text to translate is the "english" field; answerText and translation are filled
		// later by parseAnswer.
		translationBean.content = jsonObject4.optString("english");

	}

	/**
	 * 解析写作
	 * 
	 * @param jsonObject 写作部分 JSON
	 * @throws JSONException
	 */
	private void parseWrite(JSONObject jsonObject) throws JSONException {
		writeBean = new ExamWriteBean();

		writeBean.head = jsonObject.optString("head");
		JSONArray sectionArray = jsonObject.getJSONArray("section");
		// Only the first section and its first passage are read, and from the passage only
		// "image"; answerText and translation are added later by parseAnswer for answer number 0.
		JSONObject jsonObject2 = sectionArray.getJSONObject(0);
		writeBean.nameDirections = jsonObject2.optString("name_directions");

		writeBean.directions = jsonObject2.optString("directions");
		JSONArray passageArray = jsonObject2.getJSONArray("passage");
		JSONObject jsonObject3 = passageArray.getJSONObject(0);

		writeBean.image = jsonObject3.optString("image");

	}

	/**
	 * 解析参考答案
	 * 
	 * @param answerArray 答案数组
	 * @throws JSONException
	 */
	private void parseAnswer(JSONArray answerArray) throws JSONException {
		// A fresh map replaces any earlier one. Entries are keyed by number, so a duplicate number
		// keeps the last entry read.
		mapAnswers = new Hashtable<Integer, ExamAnswerBean>();
		for (int i = 0; i < answerArray.length(); i++) {
			ExamAnswerBean answer = new ExamAnswerBean();
			JSONObject jsonObject = answerArray.getJSONObject(i);

			answer.analysiseText = jsonObject.optString("analysise_text");
			answer.answerText = jsonObject.optString("answer_text");
			// An entry without a numeric "number" gets 0, so it is stored under 0 and taken as the
			// writing answer.
			answer.number = jsonObject.optInt("number");
			mapAnswers.put(answer.number, answer);
			// Number 0 is taken as the writing answer. It is stored only when writeBean exists, that is,
			// the exam had a "writing" part.
			if (answer.number == 0 && writeBean != null) {// 写作
				writeBean.translation = jsonObject.optString("translation");
				writeBean.answerText = answer.answerText;
			}
			// The translation answer is found by position in the numbering: with 57 entries it is
			// number 56. It is stored only when translationBean exists.
			if (answer.number == answerArray.length() - 1 && translationBean != null) {// 翻译
				translationBean.answerText = answer.answerText;
				translationBean.translation = jsonObject.optString("translation");

			}
		}

	}

	/**
	 * 解析听力原文
	 * 
	 * @param sourceArray 听力原文数组
	 * @throws JSONException
	 */
	private void parseListenSource(JSONArray sourceArray) throws JSONException {
		// Transcripts keep the order of the JSON array; an empty array gives an empty list, not
		// null.
		listenSourcesList = new ArrayList<ExamListenSource>();
		for (int i = 0; i < sourceArray.length(); i++) {
			JSONObject jsonObject = sourceArray.getJSONObject(i);
			ExamListenSource listenSource = new ExamListenSource();
			listenSource.chinese = jsonObject.optString("chinese");
			listenSource.english = jsonObject.optString("english");
			listenSourcesList.add(listenSource);
		}
	}
}
