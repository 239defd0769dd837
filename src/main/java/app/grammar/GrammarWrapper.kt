/*
 * Implemented by grammars that wrap one inner grammar, such as OptionalGrammar.
 */
package app.grammar

/**
 * 语法包装类
 */
interface GrammarWrapper {
    val grammar: Grammar
}
