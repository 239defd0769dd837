package com.prinodex.kmpbase.gwble.internal.file

import com.prinodex.kmpbase.gwble.internal.log.makeTag

/** 是否校验接收文件的 MD5（默认关闭） */
private val VERIFY_MD5 = false

/**
 * File-private, so it does not clash with the TAG of FileSender in the same package.
 */
private val TAG = makeTag("FileReceiver")
