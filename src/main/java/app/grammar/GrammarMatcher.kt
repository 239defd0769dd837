package app.grammar

/**
 * 语法匹配器
 * 应用语法来匹配文本
 */
interface GrammarMatcher {
    /**
     * 判断是否匹配
     */
    fun matches(text: String): Boolean
}
