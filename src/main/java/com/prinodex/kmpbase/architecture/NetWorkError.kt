/*
 * Turns numeric error codes into user-facing messages. A private table maps the decimal text of
 * each known code to a lambda that reads a PrinodexString entry, so the message is fetched only
 * when a code is looked up, not when the object is first loaded. getErrorString converts the
 * incoming Int to text, looks it up, and falls back to a generic message with the code appended.
 * Several codes share one message. The table is read-only after it is built.
 */
package com.prinodex.kmpbase.architecture

import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA1003
import com.prinodex.kmpbase.resource.text.AA1005
import com.prinodex.kmpbase.resource.text.AA112
import com.prinodex.kmpbase.resource.text.AA113
import com.prinodex.kmpbase.resource.text.AA1136
import com.prinodex.kmpbase.resource.text.AA1169
import com.prinodex.kmpbase.resource.text.AA133
import com.prinodex.kmpbase.resource.text.AA1445
import com.prinodex.kmpbase.resource.text.AA1446
import com.prinodex.kmpbase.resource.text.AA1449
import com.prinodex.kmpbase.resource.text.AA1450
import com.prinodex.kmpbase.resource.text.AA1455
import com.prinodex.kmpbase.resource.text.AA1473
import com.prinodex.kmpbase.resource.text.AA1561
import com.prinodex.kmpbase.resource.text.AA1828
import com.prinodex.kmpbase.resource.text.AA1829
import com.prinodex.kmpbase.resource.text.AA1830
import com.prinodex.kmpbase.resource.text.AA1831
import com.prinodex.kmpbase.resource.text.AA1832
import com.prinodex.kmpbase.resource.text.AA1833
import com.prinodex.kmpbase.resource.text.AA1834
import com.prinodex.kmpbase.resource.text.AA1835
import com.prinodex.kmpbase.resource.text.AA1868
import com.prinodex.kmpbase.resource.text.AA1869
import com.prinodex.kmpbase.resource.text.AA1870
import com.prinodex.kmpbase.resource.text.AA1922
import com.prinodex.kmpbase.resource.text.AA1954
import com.prinodex.kmpbase.resource.text.AA1955
import com.prinodex.kmpbase.resource.text.AA2169
import com.prinodex.kmpbase.resource.text.AA233
import com.prinodex.kmpbase.resource.text.AA253
import com.prinodex.kmpbase.resource.text.AA271
import com.prinodex.kmpbase.resource.text.AA3174
import com.prinodex.kmpbase.resource.text.AA3378
import com.prinodex.kmpbase.resource.text.AA362
import com.prinodex.kmpbase.resource.text.AA421
import com.prinodex.kmpbase.resource.text.AA5
import com.prinodex.kmpbase.resource.text.AA558
import com.prinodex.kmpbase.resource.text.AA565
import com.prinodex.kmpbase.resource.text.AA571
import com.prinodex.kmpbase.resource.text.AA577
import com.prinodex.kmpbase.resource.text.AA627
import com.prinodex.kmpbase.resource.text.AA71
import com.prinodex.kmpbase.resource.text.AA73
import com.prinodex.kmpbase.resource.text.AA829
import com.prinodex.kmpbase.resource.text.AA858
import com.prinodex.kmpbase.resource.text.AA942
import com.prinodex.kmpbase.resource.text.AA98
import com.prinodex.kmpbase.resource.text.AA138
import com.prinodex.kmpbase.resource.text.AA174
import com.prinodex.kmpbase.resource.text.text

/**
 * Singleton whose only data is the read-only table below, so callers need no instance or setup
 * before calling getErrorString.
 */
object NetWorkError {
    /**
     * Keys are the decimal text of a code and must match Int.toString output exactly: a negative
     * code keeps its minus sign, as in "-1009", and no key has leading zeros or spaces. Each value
     * is a lambda rather than a String, so the PrinodexString property is read again on every
     * lookup. Some messages repeat: AA112 serves four codes and AA565 serves seven. Unlike the
     * others, the last entry passes a literal and a lambda through the text helper instead of
     * reading a plain property.
     */
    private val errorMaps = mapOf<String, () -> String>(
        "0" to { PrinodexString.AA271 },
        "-1" to { PrinodexString.AA112 },
        "-1001" to { PrinodexString.AA112 },
        "-1009" to { PrinodexString.AA113 },
        "999" to { PrinodexString.AA112 },
        "9999" to { PrinodexString.AA112 },
        "10000" to { PrinodexString.AA1834 },
        "10001" to { PrinodexString.AA253 },
        "10017" to { PrinodexString.AA421 },
        "10035" to { PrinodexString.AA565 },
        "11044" to { PrinodexString.AA1561 },
        "12001" to { PrinodexString.AA1955 },
        "12005" to { PrinodexString.AA1446 },
        "12013" to { PrinodexString.AA5 },
        "12100" to { PrinodexString.AA3174 },
        "10901020" to { PrinodexString.AA1828 },
        "10901021" to { PrinodexString.AA1829 },
        "10901022" to { PrinodexString.AA571 },
        "10901023" to { PrinodexString.AA71 },
        "10901025" to { PrinodexString.AA362 },
        "10901060" to { PrinodexString.AA1445 },
        "10901070" to { PrinodexString.AA1922 },
        "10901072" to { PrinodexString.AA1868 },
        "10901073" to { PrinodexString.AA565 },
        "10901500" to { PrinodexString.AA1834 },
        "10901501" to { PrinodexString.AA1835 },
        "10902003" to { PrinodexString.AA1446 },
        "10902004" to { PrinodexString.AA5 },
        "10902005" to { PrinodexString.AA1446 },
        "10902007" to { PrinodexString.AA1005 },
        "10902009" to { PrinodexString.AA1449 },
        "10902010" to { PrinodexString.AA1450 },
        "10902011" to { PrinodexString.AA1954 },
        "10902013" to { PrinodexString.AA558 },
        "10902015" to { PrinodexString.AA1869 },
        "10902016" to { PrinodexString.AA829 },
        "10902018" to { PrinodexString.AA1870 },
        "10902019" to { PrinodexString.AA1003 },
        "10902020" to { PrinodexString.AA138 },
        "10902021" to { PrinodexString.AA73 },
        "10902022" to { PrinodexString.AA942 },
        "10902023" to { PrinodexString.AA174 },
        "10902024" to { PrinodexString.AA1455 },
        "10902025" to { PrinodexString.AA565 },
        "10902026" to { PrinodexString.AA565 },
        "10902027" to { PrinodexString.AA565 },
        "10902028" to { PrinodexString.AA565 },
        "10902029" to { PrinodexString.AA577 },
        "10902030" to { PrinodexString.AA1450 },
        "10902033" to { PrinodexString.AA627 },
        "10902034" to { PrinodexString.AA2169 },
        "10902074" to { PrinodexString.AA577 },
        "10903001" to { PrinodexString.AA233 },
        "10903007" to { PrinodexString.AA98 },
        "10903009" to { PrinodexString.AA133 },
        "10903013" to { PrinodexString.AA233 },
        "10903014" to { PrinodexString.AA565 },
        "10905005" to { PrinodexString.AA233 },
        "10905009" to { PrinodexString.AA858 },
        "10905010" to { PrinodexString.AA1136 },
        "10905017" to { PrinodexString.AA1169 },
        "10906207" to { PrinodexString.AA1832 },
        "10906208" to { PrinodexString.AA1833 },
        "10906209" to { PrinodexString.AA1831 },
        "10908103" to { PrinodexString.AA1473 },
        "10908505" to { PrinodexString.AA1830 },
        "10907009" to { PrinodexString.text("内容不符合规范，请修改后再试") { AA3378 } },
    )
    /**
     * Looks up integer.toString(). For a null argument this gives the text "null", which matches
     * no key, so null always reaches the fallback. A hit invokes the stored lambda. A miss returns
     * AA112 followed by the code, or by nothing when the argument is null. For example, -1009
     * returns AA113, 404 returns AA112 with "404" appended, and -1 returns AA112 alone because it
     * is a listed key.
     */
    fun getErrorString(integer: Int?): String =
        errorMaps[integer.toString()]?.invoke() ?: PrinodexString.AA112+(integer?.toString()?:"")
}
