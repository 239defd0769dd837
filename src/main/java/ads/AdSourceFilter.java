/*
 * Narrows ad-init results to one platform by deleting, in place, every ad source whose platform
 * differs, then returns the same object. A null item, data or space list yields null, and null
 * space entries are skipped.
 */
package ads;

import com.raltara.GWAdSDK.httpresult.AdInitInfoResult;

import java.util.Iterator;

public class AdSourceFilter {

    public static AdInitInfoResult filter(AdInitInfoResult item, int platform) {
        if (item == null || item.getData() == null || item.getData().getAdvSpaceSourceList() == null) {
            return null;
        }
        for (AdInitInfoResult.DataBean.AdvSpaceSourceListBean spaceBean : item.getData().getAdvSpaceSourceList()) {
            if (spaceBean == null) {
                continue;
            }
            Iterator<AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean> iterator =
                spaceBean.getAdvSourceList().iterator();
            while (iterator.hasNext()) {
                AdInitInfoResult.DataBean.AdvSpaceSourceListBean.AdvSourceListBean sourceBean = iterator.next();
                // Iterator.remove drops entries during the loop without a
                // ConcurrentModificationException; with platform 2, sources [1, 2, null] become
                // [2].
                if (sourceBean == null || sourceBean.getPlatform() != platform) {
                    iterator.remove();
                }
            }
        }
        return item;
    }
}
