/*
 * Immutable configuration entry compared by value: equals and hashCode both use key, name, value
 * and enable, so equal items hash alike and work as set members or map keys.
 */
package app.config3

class CommonConfigItem(
    val key: String,
    val name: String?,
    val value: String?,
    val enable: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonConfigItem) return false

        if (key != other.key) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (enable != other.enable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Null fields add 0, so with name, value and enable all null the result is key.hashCode()
        // * 29791.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (enable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommonConfigItem(key=$key, name=$name, value=$value, enable=$enable)"
    }
}
