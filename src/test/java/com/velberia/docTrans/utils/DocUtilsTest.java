package com.velberia.docTrans.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The document kinds the translation takes, read from the file name. */
public class DocUtilsTest {

    @Test
    public void wordFilesCountAsDocAndOnlyKnownSuffixesAreTaken() {
        // docx counts as doc. A name with several dots is read by its last suffix. Upper-case PDF
        // is taken, but mixed-case Pdf is not.
        assertEquals("doc", DocUtils.INSTANCE.getFileType("report.docx"));
        assertEquals("pdf", DocUtils.INSTANCE.getFileType("paper.final.PDF"));
        assertEquals("", DocUtils.INSTANCE.getFileType("paper.Pdf"));
        assertEquals("", DocUtils.INSTANCE.getFileType("notes.txt"));
        assertEquals("", DocUtils.INSTANCE.getFileType("README"));
    }

    @Test
    public void theDocxKindIsKeptWhereItIsAskedFor() {
        // Unlike getFileType, this keeps docx apart and also takes mixed-case Pdf. An empty name
        // gives an empty kind.
        assertEquals("docx", DocUtils.INSTANCE.getFileTypeHaveDocx("REPORT.DOCX"));
        assertEquals("pdf", DocUtils.INSTANCE.getFileTypeHaveDocx("paper.Pdf"));
        assertEquals("", DocUtils.INSTANCE.getFileTypeHaveDocx(""));
    }
}
