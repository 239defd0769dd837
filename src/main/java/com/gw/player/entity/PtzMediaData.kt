/*
 * Rebuilds PtzCoord objects from a flat MediaData map whose keys are a PtzMediaDataKeys prefix
 * followed by a coord id. Entries sharing an id suffix are merged into one PtzCoord, and Long
 * flags count as true only when equal to 1. A value of the wrong type stops the scan and is
 * logged, but the coords gathered so far are still returned. The result keeps the order in which
 * each id was first met while iterating the source map.
 */
package com.gw.player.entity

import logging.Logger2

fun MediaData.ptzCoords():List<PtzCoord> {
    val res = mutableListOf<PtzCoord>()
    // Groups entries by id suffix; for example, "x_3" and "y_3" both land under "3". mutableMapOf
    // keeps insertion order.
    val map = mutableMapOf<String,PtzCoord>()
    try {
        // keys are "<field prefix><coord id>"; group the values by coord id
        val iterator = this.map.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = next.key
            val param = next.value
            var num = ""
            // Prefixes are checked in this order and none starts another, so each key matches at
            // most one. Keys with no match leave num empty and are skipped.
            if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.X)) {
                // replace removes every occurrence of the prefix, not just the leading one; "x_12"
                // gives num "12".
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.X, "")
            } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.Y)) {
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.Y, "")
            } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.ELECTRONIC_ZOOM)) {
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.ELECTRONIC_ZOOM, "")
            } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.SHOW_KEY_ZONE)) {
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.SHOW_KEY_ZONE, "")
            } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.PTZ_MOVE)) {
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.PTZ_MOVE, "")
            } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.WITH_PTZ)) {
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.WITH_PTZ, "")
            } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.KEY_V_ONLY)) {
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.KEY_V_ONLY, "")
            } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.KEY_H_ONLY)) {
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.KEY_H_ONLY, "")
            } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.KEY_PTZ_SOURCE_ID)) {
                num = key.replace(com.gw.player.entity.PtzMediaDataKeys.KEY_PTZ_SOURCE_ID, "")
            }
            // A key that equals a prefix exactly yields an empty num and is ignored.
            if (num.length > 0) {
                var coord = map[num]
                if (coord == null) {
                    coord = com.gw.player.entity.PtzCoord()
                }
                if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.X)) {
                    // This cast throws if the value was stored as another type, such as an Int via
                    // setData. The catch below then ends the whole loop.
                    coord.x = param as Long
                } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.Y)) {
                    coord.y = param as Long
                } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.ELECTRONIC_ZOOM)) {
                    coord.electronicZoom = param as Float
                } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.SHOW_KEY_ZONE)) {
                    // Only 1L counts as true; 0, 2 or any other Long gives false.
                    coord.showKeyZone =  (param as Long) == 1L
                } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.PTZ_MOVE)) {
                    coord.ptzMove =  (param as Long) == 1L
                } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.WITH_PTZ)) {
                    coord.withPtz =  (param as Long) == 1L
                } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.KEY_V_ONLY)) {
                    coord.vOnly =  (param as Long) == 1L
                } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.KEY_H_ONLY)) {
                    coord.hOnly =  (param as Long) == 1L
                } else if (key.startsWith(com.gw.player.entity.PtzMediaDataKeys.KEY_PTZ_SOURCE_ID)) {
                    coord.sourceId = param as Long
                }
                // Needed to insert a newly created coord; for an existing one it stores the same
                // object again.
                map.put(num, coord)
            }
        }
    } catch (e:Exception) {
        // Coords completed or partly filled before the failing entry stay in the map and are
        // returned below.
        Logger2.debug("MediaData","ptzCoords error:${e.message}")
    }
    // Copies values in the grouping map's insertion order; elementAt walks the entry set again for
    // each index.
    map.entries.indices.forEach( fun(i) {
        val entry = map.entries

        res.add(entry.elementAt(i).value)
    })
    return res
}
