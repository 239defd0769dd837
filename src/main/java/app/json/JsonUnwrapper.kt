/*
 * Parses a JSON object whose values, and keys, may hold further JSON encoded as strings. It
 * repeatedly strips quote wrappers, collapses doubled backslashes and replaces string-encoded
 * objects or arrays with real structures until a full pass changes nothing, then serialises the
 * result with Gson. unwrap drives the passes, normalizeMap and normalizeList walk the tree
 * recursively, and normalizeString decides what to do with each string, each returning the new
 * value paired with a changed flag.
 */
package app.json

import com.google.gson.Gson

/**
 * 纯 JSON 层级解剖工具，将多层畸形字符串彻底归一化
 */
object JsonUnwrapper {
    /**
     * Returns null when the text is not JSON or a pass throws; a valid top level that is not an
     * object comes back as the input text.
     */
    fun unwrap(malformedJson: String): String? {
        val gson = Gson()
        val root: Any?
        try {
            // Parsing into Any lets Gson choose maps, lists, strings and doubles, so a number such
            // as 1 is written back as 1.0.
            root = gson.fromJson(malformedJson, Any::class.java)
        } catch (e: Exception) {
            return null // 最外层就非 JSON
        }

        if (root !is Map<*, *>) {
            return malformedJson // 不是对象就直接放行
        }

        var workingData = root as Map<*, *>
        var isChanged: Boolean
        try {
            // Each pass peels at most one layer per string, and the loop stops at the first pass
            // that reports no change.
            do {
                val result = normalizeMap(workingData)
                isChanged = result.second
                if (isChanged) {
                    workingData = result.first
                }
            } while (isChanged)
            return gson.toJson(workingData)
        } catch (e: Exception) {
            return null
        }
    }

    private fun normalizeMap(map: Map<*, *>): Pair<Map<*, *>, Boolean> {
        val newMap = mutableMapOf<Any?, Any?>()
        var hasChanged = false
        
        for ((key, value) in map) {
            // Keys are normalised too; if two keys end up equal, the later entry overwrites the
            // earlier one in newMap.
            val (normalizedKey, keyChanged) = if (key is String) normalizeString(key) else key to false
            val (normalizedValue, valueChanged) = when (value) {
                is String -> normalizeString(value)
                is Map<*, *> -> normalizeMap(value)
                is List<*> -> normalizeList(value)
                else -> value to false
            }
            // One changed entry anywhere below marks the whole map changed, which keeps unwrap
            // looping.
            hasChanged = hasChanged || keyChanged || valueChanged
            newMap[normalizedKey] = normalizedValue
        }
        return newMap to hasChanged
    }

    private fun normalizeList(list: List<*>): Pair<List<*>, Boolean> {
        val newList = mutableListOf<Any?>()
        var hasChanged = false
        for (item in list) {
            val (normalizedItem, itemChanged) = when (item) {
                is String -> normalizeString(item)
                is Map<*, *> -> normalizeMap(item)
                is List<*> -> normalizeList(item)
                else -> item to false
            }
            hasChanged = hasChanged || itemChanged
            newList.add(normalizedItem)
        }
        return newList to hasChanged
    }

    private fun normalizeString(s: String): Pair<Any?, Boolean> {
        val gson = Gson()
        var str = s
        var isChanged = false

        // 剥壳：开头双引号、结尾双引号 -> 这是一段被二次转义的冗余 JSON
        if (str.length >= 2 && str.startsWith("\"") && str.endsWith("\"")) {
            // The length check keeps a lone quote from being reported as changed on every pass,
            // which would never end the loop.
            str = str.removeSurrounding("\"")
            isChanged = true
        } else if (str.contains("\\\\")) {
            // 对还原符号逃逸也做一下正确性兜底
            str = str.replace("\\\\", "\\")
            // Reached only for unquoted text, e.g. C:\\dir becomes C:\dir; a quoted string is
            // unescaped on a later pass.
            isChanged = true
        }

        // 类型还原：当前字符串是 JSON 字符串但表示的是数组或对象，尝试反序列化为真实结构体
        if (str.startsWith("{") && str.endsWith("}")) {
            try {
                val map = gson.fromJson(str, Map::class.java)
                // Strings inside the parsed map are left as they are until the next pass of
                // unwrap.
                return map to true
            } catch (e: Exception) {
                // 解析失败时按普通字符串处理
            }
        } else if (str.startsWith("[") && str.endsWith("]")) {
            try {
                val list = gson.fromJson(str, List::class.java)
                return list to true
            } catch (e: Exception) {
                // 解析失败时按普通字符串处理
            }
        }

        return str to isChanged
    }
}
