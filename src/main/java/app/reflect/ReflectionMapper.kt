package app.reflect

/**
 * An object's declared fields (not static ones) as name -> value, for analytics properties;
 * fields holding null are left out.
 */
object ReflectionMapper {
    fun toFieldMap(target: Any): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        target.javaClass.declaredFields
            .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.isSynthetic }
            .forEach { field ->
                field.isAccessible = true
                field.get(target)?.let { map[field.name] = it }
            }
        return map
    }
}
