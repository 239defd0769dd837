/*
 * Per-view recording outcome holding the view index, error info and file path.
 */
package com.gw.player.record

import com.gw.player.entity.ErrorInfo

data class RecordResult(val viewIndex: Int, val errorInfo: ErrorInfo, val path: String)
