/*
 * Builds an either-or grammar and flattens nested alternations into one list, so
 * a.alternate(b).alternate(c) yields the flat list [a, b, c].
 */
package app.grammar

/**
 * 替代等级的语法项
 */
class AlternationGrammar(sourceGrammars: List<Grammar>) : Grammar(), GrammarCollection {
    override val grammars: List<Grammar>

    init {
        // 普通项提升
        val mergedGrammar = mutableListOf<Grammar>()
        sourceGrammars.forEach {
            if (it is AlternationGrammar) {
                mergedGrammar.addAll(it.grammars)
            } else {
                mergedGrammar.add(it)
            }
        }
        grammars = mergedGrammar
    }
}
