package com.landalia.widget_common.ktx

import android.content.Context

/**
 * 根据资源id数值数组串联字符串
 * @receiver IntArray 多个资源id
 * @param context Context 用于解析字符串资源
 * @param head String 添加在每个字符串前的标志，默认为空
 * @param end String 添加在每个字符串尾的分隔符，默认为空
 * @param distinctLast Boolean  是否为最后的字符串添加尾部结尾，默认false
 * @return String 返回连接好的字符串
 */
fun IntArray.joinResourceStrings(
    context: Context,
    head: (Int, String) -> String = { _, _ -> "" },
    end: (Int, String) -> String = { _, _ -> "" },
    distinctLast: Boolean = false
): String {
    val sb: StringBuilder = StringBuilder()
    forEachIndexed { i, strrid ->
        runCatching {
            // A failing id is skipped silently. If it is the last one, the previous string keeps
            // its trailing end.
            val str = context.getString(strrid)
            sb.append(head(i, str))
            sb.append(str)
            //不为最后的，或要求最后的也添加
            if (i != lastIndex || distinctLast)
                // For ids of "a" and "b" with end ",", the result is "a,b", or "a,b," when
                // distinctLast is set.
                sb.append(end(i, str))
        }
    }
    return sb.toString()
}
