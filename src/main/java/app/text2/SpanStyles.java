/*
 * Builds rich text by joining two or three strings and giving each part its own foreground color
 * and absolute text size. Span ranges come from the parts' lengths, so each span covers exactly
 * its part. buildDualText fills the two-part form with resource colors and a single resource size.
 */
package app.text2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import app.app.AppBuildInfo;

import com.landalia.res_shared.R;

public class SpanStyles {
    public static SpannableStringBuilder buildTripleStyledText(String first, String second, String third, int firstColor,
                                     int secondColor, int thirdColor, int firstSize,
                                     int secondSize,int thirdSize) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        // Every part must be non-null: the length() calls below dereference each one.
        result.append(first + second + third);

        //前面
        result.setSpan(new ForegroundColorSpan(firstColor), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //中间
        result.setSpan(new ForegroundColorSpan(secondColor), first.length(), first.length()+second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges are start-inclusive, end-exclusive: parts "ab", "c", "de" give 0-2, 2-3 and 3-5.
        result.setSpan(new ForegroundColorSpan(thirdColor), first.length()+second.length(), first.length()+second.length()+third.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //前面
        result.setSpan(new AbsoluteSizeSpan(firstSize), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //中间
        result.setSpan(new AbsoluteSizeSpan(secondSize), first.length(), first.length() + second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new AbsoluteSizeSpan(thirdSize), first.length()+second.length(), first.length() + second.length()+third.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  result;
    }

    public static SpannableStringBuilder buildDualText(String firstText, String secondText) {
        // Both parts get the same dimension, so only the colors differ; the float dimension is
        // truncated to whole pixels.
        return buildStyledText(firstText, secondText, AppBuildInfo.application.getResources().getColor(R.color.w1),
                AppBuildInfo.application.getResources().getColor(R.color.d),     (int)AppBuildInfo.application.getResources().getDimension(R.dimen.z),
                (int)AppBuildInfo.application.getResources().getDimension(R.dimen.z));
    }

    public static SpannableStringBuilder buildStyledText(String firstText, String secondText, int firstColor,
                                                         int secondColor, int firstSize, int secondSize) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(firstText + secondText);

        //前面
        result.setSpan(new ForegroundColorSpan(firstColor), 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //后面
        result.setSpan(new ForegroundColorSpan(secondColor), firstText.length(), firstText.length() + secondText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // An empty part gives a zero-length exclusive span, which styles nothing.
        result.setSpan(new AbsoluteSizeSpan(firstSize), 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new AbsoluteSizeSpan(secondSize), firstText.length(), firstText.length() + secondText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  result;
    }
}
