package app.grammar

/**
 * 正则表达式语法项
 * 用于匹配符合指定正则表达式模式的单个字符或字符串
 */
class RegexGrammar(
    val value: String
) : Grammar()
