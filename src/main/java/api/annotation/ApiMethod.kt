package api.annotation

import kotlin.annotation.Repeatable

/**
 * 接口方法注解，可在同一方法上重复使用
 *
 * @param constants 常量，和 [ApiConstant] 配合使用
 * @param params 参数，和 [ApiParam] 配合使用
 * @param name 名称，默认为空
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
@Repeatable
annotation class ApiMethod(
    val constants: Array<ApiConstant> = [],
    val params: Array<ApiParam> = [],
    val name: String = ""
)
