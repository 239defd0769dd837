package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.QRCodeFrom
import com.gw.gwiotapi.entities.Result2

/**
 * Every call suspends and returns Result2<Unit>, so success carries no payload. openBindableProductList
 * does not return the list itself.
 */
interface ProductApi: Component {
    suspend fun openBindableProductList(): Result2<Unit>
    suspend fun openBind(v: ProductInfo): Result2<Unit>
    suspend fun openBind(vip: String?, entryPoint: QRCodeFrom): Result2<Unit>
}
