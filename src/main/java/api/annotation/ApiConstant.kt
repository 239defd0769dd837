package api.annotation

import com.raltara.kmp.accountMgr2.autoGen.HttpConstantType

/**
 * 接口常量注解
 *
 * 用于 [ApiMethod.constants]。
 *
 * @param type 常量类型
 * @param name 参数名
 * @param value 值，含义取决于 [type]
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ApiConstant(
    val type: HttpConstantType,
    val name: String,
    val value: String
)
