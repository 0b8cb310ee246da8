/*
 * Holds the default and random exam data for one word; ReciteViewModel posts this wrapper only
 * when both parts were parsed.
 */
package com.velberia.reciteword.model;

/**
 * 背诵时，经过请求中控接口成功返回的数据
 * 即背诵的题目数据信息
 */
public class ExamDataModelWrapper {

    public ExamDataModel defaultData;

    public ExamDataModel randomData;
}
