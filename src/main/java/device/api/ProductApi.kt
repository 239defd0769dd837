package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.QRCodeFrom
import com.gw.gwiotapi.entities.Result2

/**
 * Adding a device, as the host app offers it (GWIotBindComponent forwards to the first one registered).
 */
interface ProductApi : Component {
    suspend fun openBindableProductList(): Result2<Unit>
    suspend fun openBind(product: ProductInfo): Result2<Unit>
    suspend fun openBind(qrCodeValue: String?, qrCodeFrom: QRCodeFrom): Result2<Unit>
}
