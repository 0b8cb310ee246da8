package com.velberia.ciba.ocr.data

/**
 * Date header of the translation list (type 1); date is the server's date string of the records
 * below it.
 */
class TranslateListDateData(val date: String) : TranslateListBaseData(1)
