package app.grammar

// ========== 常用语法快捷方式 ==========
// 以下函数定义了一些预定义的常用语法规则，简化常见模式的表示

/**
 * 其他语法：表示任意数字
 * @return 匹配0-9的数字的Grammar
 */
fun digit(): RegexGrammar {
    // The escaped string is the regex \d, one digit character.
    return RegexGrammar("\\d")
}

/**
 * 其他语法：表示可选的数字
 * @return 匹配0个或1个数字的Grammar
 */
fun optionalDigit(): Grammar {
    // Each call wraps a new RegexGrammar, so no two results share a node.
    return digit().let {
        optional(it)
    }
}

/**
 * 十六进制数
 */
fun hexDigit(): Grammar {
    return RegexGrammar("[0-9A-Fa-f]")
}
