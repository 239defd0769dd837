package eventimage

import app.app.AppBuildInfo
import com.bumptech.glide.Glide
import com.landalia.alarm_adapter.entity.EventInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EventImageLoader {
    /**
     * The event's picture (imgUrl) as a local file, fetched through Glide's disk cache; null when
     * the event has no picture or it cannot be loaded.
     */
    suspend fun loadImageFile(eventInfo: EventInfo): File? = withContext(Dispatchers.IO) {
        val url = eventInfo.imgUrl
        if (url.isEmpty()) return@withContext null
        runCatching {
            Glide.with(AppBuildInfo.application).downloadOnly().load(url).submit().get()
        }.getOrNull()
    }
}
