/*
 * Checks the default locale's country and language codes, ignoring case, to detect the China
 * region or the Chinese language.
 */
package app.locale

import java.util.Locale

/**
 * 语言区域判定工具类
 */
object LocaleChecker {

    /**
     * 根据语言区域判定是否中国区域
     */
    fun isChina(): Boolean{
        val country = Locale.getDefault().country
        return country.equals("CN", true)
    }

    /**
     * 根据语言判定是否中文
     */
    fun isChinese(): Boolean{
        val language = Locale.getDefault().language
        return language.equals("zh", true)
    }
}
