/*
 * Extension on b_2 passing "writeType" and the WriteType's name to f.
 */
package ble.log

import com.norlenex.kable.WriteType
import com.norlenex.kable.logs.b_2

@Suppress("NOTHING_TO_INLINE")
internal inline fun b_2.logWriteType(writeType: WriteType) = f("writeType", writeType.name)
