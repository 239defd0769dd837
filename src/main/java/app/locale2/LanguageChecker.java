/*
 * Compares the language of the resources' primary locale with exact language codes. A regional
 * locale such as zh-TW still matches "zh" because only the language part is compared.
 */
package app.locale2;

import android.content.Context;

public class LanguageChecker {

    // 判断当前语言是否是中文
    public static boolean isChineseLanguage(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    // 判断当前语言是否是韩语
    public static boolean isKoreanLanguage(Context context) {
        return "ko".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    // 判断当前语言是否是越南语
    public static boolean isVietnameseLanguage(Context context) {
        return "vi".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

}
