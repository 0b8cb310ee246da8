package com.velberia.glossary.data

/**
 * One page of the user's word notes, as returned by the note list request.
 */
class WordListGetData(val list: List<WordNoteData>)
