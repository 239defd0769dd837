package app.grammar

/**
 * 字符范围语法项
 * 用于匹配单个字符，该字符必须在指定的起始和结束字符之间（包含边界）
 * 例如：digit()可以表示为charRange('0', '9')，表示匹配0-9的任意单个数字
 */
class CharRangeGrammar(
    val start: Char,
    val end: Char
) : Grammar()
