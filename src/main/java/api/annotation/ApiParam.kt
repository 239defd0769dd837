package api.annotation

import kotlin.reflect.KClass

/**
 * 接口参数注解
 *
 * 用于 [ApiMethod.params]。
 *
 * @param name 参数名
 * @param type 参数类型
 * @param typeArguments 类型参数，参数带有泛型时按顺序给出
 * @param description 描述
 * @param nullable 是否可为空
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ApiParam(
    val name: String,
    val type: KClass<*>,
    val typeArguments: Array<KClass<*>> = [],
    val description: String = "",
    val nullable: Boolean = false
)
