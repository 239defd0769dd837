/*
 * Grammar whose text starts null and is assigned after construction.
 */
package app.grammar

/**
 * 额外的可变的，根据场景注入值的语法项
 */
class MutableTextGrammar : Grammar() {
    var text: String? = null
}
