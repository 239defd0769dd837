/*
 * Implemented by grammars that combine an ordered list of child grammars.
 */
package app.grammar

/**
 * 语法集合
 */
interface GrammarCollection {
    val grammars: List<Grammar>
}
