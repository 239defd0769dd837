package app.data

/**
 * @Des:动态文本类
 */
class TextHolder(val value:String) {
}
