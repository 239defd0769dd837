/*
 * Pulls display values out of an ad entity's data block. Each getter logs and returns an empty
 * string when the entity or its data is null.
 */
package devlist.banner;

import android.util.Log;

import com.landalia.lib_ad.entity.PrinodexAdInfoEntity;

public class AdInfoParser {
    public static String getPromotionTitle(PrinodexAdInfoEntity prinodexAdInfoEntity) {
        PrinodexAdInfoEntity.DataBean dataBeanX;
        // The condition assigns dataBeanX while testing it, so the body runs only when both the
        // entity and its data are non-null.
        if (!(prinodexAdInfoEntity == null || (dataBeanX = prinodexAdInfoEntity.getData()) == null)) {
            Log.d("GwAdInfoEntityUtil", "parsePromotionId data:" + dataBeanX.getTitle());
            return dataBeanX.getTitle();
        }
        Log.d("GwAdInfoEntityUtil", "parsePromotionId data");
        return "";
    }

    public static String getPromotionName(PrinodexAdInfoEntity prinodexAdInfoEntity) {
        PrinodexAdInfoEntity.DataBean dataBeanX;
        if (!(prinodexAdInfoEntity == null || (dataBeanX = prinodexAdInfoEntity.getData()) == null)) {
            String linkUrl = dataBeanX.getLinkUrl();
            if (linkUrl != null) {
                // The link is split on "&" and the first piece containing "promotionId" wins:
                // "a=1&promotionId=42&b=2" yields "42". A first piece such as "x?promotionId=42"
                // still works, because the path before the "=" lands in temp2[0].
                String[] split = linkUrl.split("&");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        String str = split[i];
                        if (str.contains("promotionId")) {
                            String[] temp2 = str.split("=");
                            // A matching piece with no "=" yields "". For "promotionId=4=5" only
                            // "4" is kept.
                            String promotionId = temp2.length > 1 ? temp2[1] : "";
                            Log.d("GwAdInfoEntityUtil", "parsePromotionName data:" + promotionId);
                            return promotionId;
                        }
                    }
                }
            }
        }
        Log.d("GwAdInfoEntityUtil", "parsePromotionName data");
        return "";
    }
}
