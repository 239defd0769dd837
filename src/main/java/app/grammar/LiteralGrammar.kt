package app.grammar

/**
 * 字面值语法项
 */
class LiteralGrammar(
    val value: String
) : Grammar()
