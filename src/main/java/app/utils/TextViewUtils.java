/*
 * Formats text for TextViews. One method joins a title and a second line into one spannable
 * string, with a separate text appearance on each part. The other cuts text longer than a limit
 * and adds an ellipsis.
 */
package app.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.widget.TextView;

/**
 * 展示的textview的一些共性处理 <br>
 */
public class TextViewUtils {

    /**
     * 用两种样式拼接展示两小行字，第二小行为空时不换行
     *
     * @param view
     * @param title    第一小行
     * @param text     第二小行
     * @param titleRes 第一小行样式
     * @param textRes  第二小行样式
     */
    public static void setTwoStyleText(TextView view, String title, String text, int titleRes, int textRes) {
        Context context = view.getContext();
        SpannableString styleText = new SpannableString(title + "\n" + text);
        // With an empty second line no newline is added, so the string is the title alone; text
        // must not be null or equals throws.
        if (text.equals("")) { // 如果第二行为空
            styleText = new SpannableString(title + text);
        }
        Log.e("dxsText", "title-->" + title.length() + "text-->" + text.length() + "styledText-->" + styleText.length());
        styleText.setSpan(new TextAppearanceSpan(context, titleRes), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts right after the title, so it covers the newline and the second
        // line; when the second line is empty the span has zero length.
        styleText.setSpan(new TextAppearanceSpan(context, textRes), title.length(), styleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styleText, TextView.BufferType.SPANNABLE);
    }

    /**
     * 展示省略的文本
     *
     * @param textColumnName 需要截取的字符串
     */
    public static void setEllipsizedText(TextView iv, String textColumnName, int MAX_TEXT_LENGTH) {

        if (iv == null) return;
        // Longer text is cut to MAX_TEXT_LENGTH characters before the three dots are added, so a
        // 12-character string with limit 10 shows 10 characters plus the dots; text at or under
        // the limit is shown whole.
        if (textColumnName.length() > MAX_TEXT_LENGTH) {
            String textReplaced = String.format("%s...", textColumnName.substring(0, MAX_TEXT_LENGTH));
            iv.setText(textReplaced);
        } else {
            iv.setText(textColumnName);
        }
    }

}
