/*
 * Reconciles a stored word list with a book's current word list by cancelling out shared words,
 * then deleting the leftovers that only the stored list has and inserting the words that only the
 * book has. Both lists passed in are changed in place, so callers must not reuse them afterwards.
 */
package com.velberia.reciteword

import com.velberia.glossary.GlossaryUtils
import com.velberia.reciteword.database.ReciteDataBase

object ReciteBookDiff {

    /**
     * 将本地听写本词汇与词书词汇列表diff，删除词书中已不存在的词并添加新词
     * 返回是否有变动
     */
    fun diff(reciteWordList: MutableList<String>, bookWordList: MutableList<String>, bookName: String, from: Int): Boolean {
        /**
         *  如果词书列表为空，删除整本听写本
         */
        if (bookWordList.isEmpty()) {
            // An empty book returns true without looking at reciteWordList, so it always reports a
            // change.
            ReciteDataBase.getInstance().deleteReciteBook(bookName, from, true)
            return true
        }
        /**
         * 将听写本和词书中相同词汇移除，
         * 听写本中剩余即词书中已删除的，词书中剩余即新增的
         */
        val iterator = reciteWordList.iterator()
        // Example: recite [a, b, c] and book [b, c, d] leave recite [a] and book [d], so a is
        // deleted, d is inserted and true is returned. Each match removes only one copy from
        // bookWordList, so a word listed twice in reciteWordList but once in the book keeps one
        // copy, which is then deleted.
        while (iterator.hasNext()) {
            val word = iterator.next()
            if (bookWordList.contains(word)) {
                iterator.remove()
                bookWordList.remove(word)
            }
        }
        /**
         * 删除已删的词，添加新词
         */
        for (item in reciteWordList) {
            GlossaryUtils.deleteWordFromWordList(item, bookName, from)
        }
        for (item in bookWordList) {
            GlossaryUtils.insertWordToWordList(item, bookName, from)
        }
        // This is false only when every word matched, meaning no delete or insert calls ran.
        return reciteWordList.isNotEmpty() || bookWordList.isNotEmpty()
    }
}
