package app.grammar

// ========== Grammar DSL 构建函数 ==========
// 以下函数提供DSL风格的语法构建，使语法规则定义更直观易读

/**
 * Grammar 的 可选操作符函数
 */
fun optional(grammar: Grammar): Grammar {
    return OptionalGrammar(grammar)
}

/**
 * Grammar 的 后面跟上字符串字面值扩展函数
 */
fun Grammar.concatLiteral(value: String): Grammar {
    val grammar2 = LiteralGrammar(value)
    return this.concat(grammar2)
}

/**
 * 两个Grammar的序列组合（concat）
 * 用于匹配 "A后面跟着B" 的模式
 */
infix fun Grammar.concat(grammar: Grammar): Grammar {
    // Chained concat calls end up in one flat SequenceGrammar, because its init splices nested
    // sequences.
    return SequenceGrammar(listOf(this, grammar))
}

/**
 * 字符串字面量 与 Grammar的替代组合扩展函数（alternate）
 */
fun String.alternateLiteralFirst(grammar: Grammar): Grammar {
    val grammar1 = LiteralGrammar(this)
    // The literal is listed as the first alternative, ahead of grammar.
    return grammar1.alternate(grammar)
}

/**
 * Grammar的 替代字符串字面量的替代组合扩展函数（alternate）
 */
fun Grammar.alternateLiteral(value: String): Grammar {
    val grammar2 = LiteralGrammar(value)
    return this.alternate(grammar2)
}

/**
 * 两个Grammar的替代（alternation）
 * 用于匹配 "A或B" 的模式
 */
fun Grammar.alternate(grammar: Grammar): Grammar {
    // Chained alternate calls merge into one AlternationGrammar holding every option.
    return AlternationGrammar(listOf(this, grammar))
}

/**
 * 创建字符范围的Grammar
 * @param start 起始字符
 * @param end 结束字符
 * @return 字符范围的Grammar
 */
fun charRange(start: Char, end: Char): Grammar {
    // Both bounds are inclusive; start and end are stored as given.
    return CharRangeGrammar(start, end)
}
