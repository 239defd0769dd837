package app.grammar

/**
 * 语法项
 */
sealed class Grammar {
}
