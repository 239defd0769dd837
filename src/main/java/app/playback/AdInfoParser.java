/*
 * Pulls display fields out of an ad info entity. parseTitle returns the data bean's title as is.
 * parsePromotionId scans the data bean's link URL for a promotionId pair. If the entity or its
 * data bean is null, either method logs and returns an empty string.
 */
package app.playback;

import android.util.Log;

import com.landalia.lib_ad.entity.PrinodexAdInfoEntity;

public class AdInfoParser {

    public static String parseTitle(PrinodexAdInfoEntity prinodexAdInfoEntity) {
        if (prinodexAdInfoEntity != null) {
            PrinodexAdInfoEntity.DataBean dataBean = prinodexAdInfoEntity.getData();
            if (dataBean != null) {
                Log.d("GwAdInfoEntityUtil", "parsePromotionId data:" + dataBean.getTitle());
                return dataBean.getTitle();
            }
        }
        Log.d("GwAdInfoEntityUtil", "parsePromotionId data");
        return "";
    }

    public static String parsePromotionId(PrinodexAdInfoEntity prinodexAdInfoEntity) {
        if (prinodexAdInfoEntity != null) {
            PrinodexAdInfoEntity.DataBean dataBean = prinodexAdInfoEntity.getData();
            if (dataBean != null) {
                String linkUrl = dataBean.getLinkUrl();
                if (linkUrl != null) {
                    // Splits on '&' and returns from the first segment containing "promotionId".
                    // For example, "a=1&promotionId=42&b=2" yields "42".
                    String[] aboutTitleAndPromotionId = linkUrl.split("&");
                    if (aboutTitleAndPromotionId.length > 0) {
                        for (int i = 0; i < aboutTitleAndPromotionId.length; i++) {
                            String id = aboutTitleAndPromotionId[i];
                            if (id.contains("promotionId")) {
                                String[] ids = id.split("=");
                                // A matching segment with no '=' yields "". For "promotionId=4=5",
                                // only the text after the first '=' and before the next one is
                                // returned, here "4".
                                String promotionId = ids.length > 1 ? ids[1] : "";
                                Log.d("GwAdInfoEntityUtil", "parsePromotionName data:" + promotionId);
                                return promotionId;
                            }
                        }
                    }
                }
            }
        }
        Log.d("GwAdInfoEntityUtil", "parsePromotionName data");
        return "";
    }
}
