package app.reflect

import java.lang.reflect.Field

fun Any.toFieldMap(): Map<String, String> {
    val fields: Array<Field> = javaClass.declaredFields
    // Covers only this class's declared fields, not inherited ones; null values become empty
    // strings.
    return fields.associate {
        it.isAccessible = true
        if (it.get(this) == null) {
            it.name to ""
        } else {
            it.name to it.get(this)!!.toString()
        }
    }

}
