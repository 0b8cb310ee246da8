package com.velberia.exam;

/**
 * Writing and translation home: the exam home page, asked for the "write" study type.
 */
public class EaxmWriteAndTransActivity extends ExamReadingMainActivity {

    @Override
    protected String getStudyType() {
        return "write";
    }
}
