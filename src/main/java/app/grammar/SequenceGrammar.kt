/*
 * Builds an in-order sequence and splices in the children of any SequenceGrammar source, so a
 * concat b concat c yields [a, b, c].
 */
package app.grammar

/**
 * 持续性语法项
 */
class SequenceGrammar(sourceGrammars: List<Grammar>) : Grammar(), GrammarCollection {
    override val grammars: List<Grammar>

    init {
        val mergedGrammar = mutableListOf<Grammar>()
        sourceGrammars.forEach {
            if (it is SequenceGrammar) {
                mergedGrammar.addAll(it.grammars)
            } else {
                mergedGrammar.add(it)
            }
        }
        grammars = mergedGrammar
    }
}
