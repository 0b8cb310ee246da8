/*
 * Marks an option as the answer when its correctAnswer string equals its index.
 */
@file:JvmName("ReadDetailOptionModelKt")

package com.velberia.read.detail.model

fun ReadDetailOptionModel.isAnswer() = correctAnswer == index
