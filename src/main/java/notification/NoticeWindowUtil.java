/*
 * Shows the notice stored in NoticeCache at most once. Type 1 with non-empty content opens a text
 * dialog, type 2 opens a web view dialog that loads the content, and any other type shows nothing.
 * Afterwards the cache is reset to not-showing, type 0 and empty content, whether or not anything
 * was shown.
 */
package notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.landalia.widget_webview.dialog.WebViewDialog;

import app.cache2.NoticeCache;
import app.dialog2.TextDialog;

public class NoticeWindowUtil {

    public static boolean isShowNotice(Context context) {

        return NoticeCache.obtain().isShowNotice();
    }

    public static void showNoticeWindow(final FragmentActivity context) {
        // Type and content are read before the reset below, and the reset still runs when type is
        // 1 but content is empty.
        int noticeType = NoticeCache.obtain().getNoticeType();
        String content = NoticeCache.obtain().getContent();
        Log.d("ShowNoticeWindowUtil", "showNoticeWindow type = " + noticeType + ", content = " + content);
        if (noticeType == 1 && !TextUtils.isEmpty(content)) {
            final TextDialog dialog = new TextDialog(context);
            dialog.setMessage(content);
            dialog.show();
        } else if (noticeType == 2) {
            WebViewDialog webViewDialog = new WebViewDialog();
            webViewDialog.show(context, "webview_dialog");
            webViewDialog.setWebViewInitListener(new NoticeWebViewInitListener(webViewDialog, context, content));
        }
        //无论展示与否都更改状态
        NoticeCache.obtain().setShowNotice(false);
        NoticeCache.obtain().setNoticeType(0);
        NoticeCache.obtain().setContent("");
    }


}
