/*
 * Builds progress statistics for one exam csid by joining the user's saved answers from the
 * database with the exam's answer JSON. createExamSatisticData first collects the rows that have a
 * user answer. It then walks the answer list, keeping questions numbered from 1 up to a stored
 * last question number (default 55) and splitting them into finished and unfinished. print writes
 * the counts and the unfinished questions to the debug log.
 */
package com.velberia.exam.data;

import android.content.Context;
import android.util.Log;

import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamStatisticBean {
    private static final String TAG = "ExamStatisticBean";
    
    //考试信息
    private int totalQuestionCount;
    /**
     * Counted from the database rows by comparing each user answer with the correct answer stored
     * in the same row.
     */
    private int correctQuestionCount; 
    
    /**
     * Holds only questions whose number lies between 1 and the stored total.
     */
    private List<Question> allQuestions = new LinkedList<ExamStatisticBean.Question>();
    /**
     * Counts every database row with a non-blank user answer, whatever its question number.
     */
    public int finishedQuestionCount;
    public boolean isFinished = false;
    public LinkedList<Question> finishedQuestions = new LinkedList<ExamStatisticBean.Question>();
    public LinkedList<Question> unfinishedQuestions = new LinkedList<ExamStatisticBean.Question>();

    public static class Question {
        public int number;
        public String userAnswer;
        
        boolean finished;
        boolean correct;
        String correctAnswer;
        
        @Override
        public String toString () {
            return "id:["+number+"]  userAnswer:"+userAnswer+".   correct:"+correct+", correctAnswer:"+correctAnswer;
        }
    }
    
    public static ExamStatisticBean createExamSatisticData (Context ctx, int csid) {
        List<?> userChoices = DBManage.getInstance(ctx).getExamUserChoices(csid);
        
        ExamStatisticBean result = new ExamStatisticBean();
        result.finishedQuestions.clear();
        Map<Integer, Question> map = new HashMap<Integer, ExamStatisticBean.Question>();
        for (Object obj : userChoices) {
            Question sample = new Question();
            // Each row is an Object array: index 0 is the question number, index 1 the correct
            // answer and index 2 the user answer.
            Object[] objArray = (Object[]) obj;
            sample.number = (Integer) objArray[0];
            sample.userAnswer = (String) objArray[2];

            // Rows whose user answer Utils.isNull2 flags are skipped, so those questions count as
            // unfinished.
            if (Utils.isNull2(sample.userAnswer)) {
                continue;
            }
            
            sample.finished = true;
            sample.correctAnswer = (String) objArray[1];
            
            if (Utils.isNull2(sample.correctAnswer)) {
                sample.correct = false;
            } else {
            	// Correctness is an exact, case-sensitive string match.
            	sample.correct = sample.correctAnswer.equals(sample.userAnswer);
            }
            
            if (sample.correct) {
                result.correctQuestionCount ++;
            }
            
            result.finishedQuestions.add(sample);
            map.put(sample.number, sample);
        }
        
        result.finishedQuestionCount = result.finishedQuestions.size();
        
        String answer = DBManage.getInstance(ctx).getExamAnswer(csid);
        // The total comes from a stored integer keyed by csid and falls back to 55 when none is
        // stored.
        int totalNum = Utils.getInteger(ctx, "LAST_Q_NUMBER_EXAM_"+csid, 55);
        
        //构造卷内所有题目，并计算总的题数
        try {
            JSONArray jsonArray = new JSONObject(answer).getJSONArray("answer");
            // totalQuestionCount is set only after the "answer" array is read; if the JSON fails
            // to parse, it stays 0.
            result.totalQuestionCount = totalNum;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                Question question = new Question();
                question.number = json.optInt("number");
                
                // 只统计题号在 1 到总题数之间的题目
                if (question.number > totalNum || question.number < 1) {
                    continue;
                }
                
                question.correctAnswer = json.optString("answer_text");
                question.userAnswer = "";
                question.finished = false;
                question.correct = false;

                if (map.get(question.number) != null) {
                    Question finished = map.get(question.number);
                    question.userAnswer = finished.userAnswer;
                    question.finished = true;
                    
                    if(Utils.isNull2(finished.userAnswer)) {
                        question.correct = false;
                    } else {
                        // Correctness here is checked against the JSON "answer_text", not the
                        // row's correct answer that correctQuestionCount uses.
                        question.correct = finished.userAnswer.equals(question.correctAnswer);
                    }
                } else {
                    result.unfinishedQuestions.add(question);
                }
                
                result.allQuestions.add(question);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // With a total of 55 and 40 answered rows the exam is unfinished. With 55 or more rows it
        // is finished, and it is also finished when totalQuestionCount stayed 0.
        if (result.totalQuestionCount > result.finishedQuestionCount) {
            result.isFinished = false;
        } else {
            result.isFinished = true;
        }
        
        return result;
    }
    
    public void print() {
        Log.d(TAG, "totalQuestionCount:"+totalQuestionCount);
        Log.d(TAG, "finishedQuestionCount:"+finishedQuestionCount);
        Log.d(TAG, "isFinished?"+isFinished);
        Log.d(TAG, "correctQuestionCount:"+correctQuestionCount);
        Log.d(TAG, "allQuestions.size:"+allQuestions.size());
        Log.d(TAG, "finishedQuestions.size:"+finishedQuestions.size());
        Log.d(TAG, "unfinishedQuestions.size:"+unfinishedQuestions.size());
        for (Question fq : unfinishedQuestions) {
            Log.d(TAG, "unfinishedQuestion:"+fq.toString());
        }
    }
    
}
