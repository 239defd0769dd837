/*
 * Registers the confirm-associated-account screen in the navigation graph and offers a helper that
 * maps the caller's IP region to an overseas District. The helper gets HttpService from the DI
 * container, reads ipRegion from the logout response body, compares it with the locale region and
 * searches DistrictManager's current list; any failure gives null.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.confirm_associated_account

import app.util3.coercePrimitive
import app.util3.getJson
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlin.reflect.typeOf

object ConfirmAssociatedAccountPage : INavRouter {

    /**
     * 通过 [HttpService.logout] 返回的 `ipRegion` 判断当前 IP 所在区域。
     * @return 该区域与当前 locale 区域一致且不是 CN 时，对应的 [District]；否则 null。
     */
    suspend fun queryMatchingOverseaDistrict(): District? {
        return try {
            val service = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
            // A Fail result, or a Success whose data is null, ends the query with null.
            val response = when (val result = service.logout()) {
                is ApiResult2.Success -> result.data
                is ApiResult2.Fail -> null
            } ?: return null

            val ipRegion = (response.data as? JsonObject)?.get("ipRegion")?.let { value ->
                try {
                    getJson().decodeFromJsonElement(String.serializer(), value)
                } catch (e: SerializationException) {
                    // 直接解析失败时，先把原始值按目标类型转换后再解析
                    val primitive = value as? JsonPrimitive ?: throw e
                    // Only a JsonPrimitive can be coerced; if the value is not one, or coercion
                    // returns null, the original SerializationException is rethrown and the outer
                    // catch turns it into null.
                    val coerced = primitive.coercePrimitive(String.serializer().descriptor.kind) ?: throw e
                    getJson().decodeFromJsonElement(String.serializer(), coerced)
                }
            }
            // A missing or blank region becomes null; otherwise it is trimmed and uppercased, so "
            // us " becomes "US".
            val detectedDistrict = ipRegion?.trim()
                ?.takeIf { value -> value.isNotEmpty() }
                ?.uppercase()

            if (detectedDistrict == null) {
                null
            } else {
                val targetDistrict = PrinodexLocale.current.region.trim()
                    .takeIf { it.isNotEmpty() }
                    ?.uppercase()

                // A blank locale region makes targetDistrict null, so no detected value can match,
                // and CN is excluded even when both sides agree; for example, detected "US" with
                // locale region "us" leads to a lookup for "US".
                if (detectedDistrict == targetDistrict &&
                    detectedDistrict != "CN"
                ) {
                    // Takes the first district whose code, trimmed and uppercased, equals the
                    // target; if none matches, the result is null.
                    DistrictManager.districts.value.firstOrNull {
                        it.district.trim().uppercase() == targetDistrict
                    }
                } else null
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being swallowed as a null
            // result.
            throw e
        } catch (e: Exception) {
            null
        }
    }


    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {

        // The typeMap gives navigation an encoder for ThirdLoginType route arguments, which are
        // not a built-in navigation type.
        composable<AccountRouter.ConfirmAssociatedAccount>(
            typeMap = mapOf(typeOf<ThirdLoginType>() to EncodeNavType(ThirdLoginType.serializer())),
        ) {
            ConfirmAssociatedAccountEntry(it)
        }

    }
}
