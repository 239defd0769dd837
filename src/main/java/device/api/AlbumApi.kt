/*
 * Declares album calls that suspend: saving a list of assets answers a Boolean in Result2, and
 * openAlbum takes two arguments that both default to null.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.AlbumAsset
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2

interface AlbumApi: Component {
    /**
     * 检测设备，通过名称
     */
    suspend fun saveAsset(assets: List<AlbumAsset>): Result2<Boolean>

    /**
     * 打开相册
     */
    suspend fun openAlbum(select: IDevice? = null, startDevice: AlbumAsset? = null): Result2<Unit>
}
