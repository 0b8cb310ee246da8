package com.velberia.ciba.base

/**
 * 更换全局字体后的需要重新刷新的页面
 */
interface IChangeFontPage {
}
