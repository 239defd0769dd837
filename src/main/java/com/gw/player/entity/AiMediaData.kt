/*
 * Groups flat AI entries, whose keys are a prefix plus a feature index, into one detection box per
 * index. The prefix of each entry picks the field it sets. Entries that share an index update the
 * same box, which is created the first time that index is seen.
 */
package com.gw.player.entity

/**
 * ai信息 map 转 aiFeature
 */
fun MediaData.aiFeature(): List<AiFeatureRect> {
    val itemMap = mutableMapOf<String, AiFeatureRect>()
    this.map.forEach {
        val key = it.key
        val value = it.value
        // A key with no known prefix, or a bare prefix with nothing after it, leaves index empty
        // and is skipped.
        var index = ""
        when {
            key.startsWith(AiMediaDataKeys.CONFIDENCE) -> index =
                key.removePrefix(AiMediaDataKeys.CONFIDENCE)
            key.startsWith(AiMediaDataKeys.TYPE) -> index = key.removePrefix(AiMediaDataKeys.TYPE)
            key.startsWith(AiMediaDataKeys.SOURCE_ID) ->
                index = key.removePrefix(AiMediaDataKeys.SOURCE_ID)
            key.startsWith(AiMediaDataKeys.RECT_X) -> index = key.removePrefix(AiMediaDataKeys.RECT_X)
            key.startsWith(AiMediaDataKeys.RECT_Y) -> index = key.removePrefix(AiMediaDataKeys.RECT_Y)
            key.startsWith(AiMediaDataKeys.RECT_W) -> index = key.removePrefix(AiMediaDataKeys.RECT_W)
            key.startsWith(AiMediaDataKeys.RECT_H) -> index = key.removePrefix(AiMediaDataKeys.RECT_H)
        }
        if (index.isEmpty()) {
            return@forEach
        }
        val aiFeatureRect = itemMap[index] ?: AiFeatureRect()
        when {
            // Each value must be boxed as exactly the type cast here; any other type throws
            // ClassCastException.
            key.startsWith(AiMediaDataKeys.CONFIDENCE) -> aiFeatureRect.confidence = value as Float
            key.startsWith(AiMediaDataKeys.TYPE) -> aiFeatureRect.type = value as Long
            key.startsWith(AiMediaDataKeys.SOURCE_ID) -> aiFeatureRect.sourceId = value as Long
            key.startsWith(AiMediaDataKeys.RECT_X) -> aiFeatureRect.rect.left = (value as Long).toInt()
            key.startsWith(AiMediaDataKeys.RECT_Y) -> aiFeatureRect.rect.top = (value as Long).toInt()
            // Right is W plus the feature's x entry and bottom is H plus its y entry, wherever they
            // sit in the map; a missing x or y counts as 0.
            key.startsWith(AiMediaDataKeys.RECT_W) -> aiFeatureRect.rect.right = (value as Long).toInt() +
                ((map[AiMediaDataKeys.RECT_X + index] as Long?)?.toInt() ?: 0)
            // Example: rect_y_1 = 5 and rect_h_1 = 20 give feature 1 a top of 5 and a bottom of
            // 25.
            key.startsWith(AiMediaDataKeys.RECT_H) -> aiFeatureRect.rect.bottom = (value as Long).toInt() +
                ((map[AiMediaDataKeys.RECT_Y + index] as Long?)?.toInt() ?: 0)
        }
        itemMap[index] = aiFeatureRect
    }
    // mutableMapOf keeps insertion order, so the boxes come out in the order their indexes first
    // appear.
    return itemMap.values.toList()
}
