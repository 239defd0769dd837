/*
 * Builds an object from a class name through its no-argument constructor, and returns null instead
 * of throwing when reflection fails.
 */
package reflection

import logging.Logger2

/**
 * 反射工具箱
 */
internal class ReflectionKits {

    companion object Instantiator {
        /**
         * 通过类路径创建实例
         *
         * @param classPath 类路径
         * @return 如果创建成功，返回一个实例，否则返回null
         * */
        fun createInstance(classPath: String): Any? {
            // An empty path skips the lookup and gives null.
            if (classPath.isNotEmpty()) {
                return try {
                    val clazz = Class.forName(classPath)
                    val constructor = clazz.getDeclaredConstructor()
                    // Lets private no-argument constructors be called as well.
                    constructor.isAccessible = true
                    constructor.newInstance()
                } catch (e: ReflectiveOperationException) {
                    // A missing class, a missing no-argument constructor or an exception thrown by
                    // the constructor is logged here and gives null.
                    Logger2.debug(
                        "ReflectionKits", "$e"
                    )
                    null
                }
            }
            return null
        }
    }
}
