package select

/**
 * 选择项
 *
 * @param name 项名称
 * @param mark 项标志
 */
data class SelectItem(var name: String, var mark: Int)
