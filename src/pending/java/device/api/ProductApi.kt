package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.QRCodeFrom
import com.gw.gwiotapi.entities.Result2

/**
 * Every call suspends and returns Result2<Unit>, so success carries no payload. getProductList
 * does not return the list itself.
 */
interface ProductApi: Component {
    /**
     * 刷新商品列表
     */
    suspend fun getProductList(): Result2<Unit>

    /**
     * 提交商品
     */
    suspend fun submitProduct(v: ProductInfo): Result2<Unit>

    /**
     * 创建二维码
     */
    suspend fun createQrcode(vip: String, entryPoint: QRCodeFrom): Result2<Unit>
}
