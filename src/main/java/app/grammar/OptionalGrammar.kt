package app.grammar

/**
 * 可选语法项
 */
class OptionalGrammar(
    override val grammar: Grammar
) : Grammar(), GrammarWrapper {
}
