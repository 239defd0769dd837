/*
 * Pairs a mutable name with an inner grammar, both starting null.
 */
package app.grammar

/**
 * 命名语法
 */
class NamedGrammar : Grammar() {
    var name: String? = null
    var grammar: Grammar? = null
}
