/*
 * Decides whether to refresh the app configuration. It reads the stored last update time and a
 * stored flag and logs both, then calls queryAppConfig unless the last update is at most a day old
 * and the flag is set.
 */
package app.district;

import com.landalia.account.utils.QueryAppConfigKt;

import app.district2.DistrictCodeSPUtils;
import app.datetime2.DateUtils;
import logging.Logger2;

public class DistrictCodeUpdater {

    public static void updateDistrictCodes() {
        long lastTime = DistrictCodeSPUtils.getDistrictCodeTime();
        long currenTime = System.currentTimeMillis();
        boolean flag = DistrictCodeSPUtils.getUpdateUseServerRegionVersion();
        Logger2.info(
                "DistrictCodeListUtils",
                        "lastTime:" + DateUtils.formatLocalized(lastTime, "yyyy-MM-dd HH:mm:ss") +
                        ",currentTime:" + DateUtils.formatLocalized(currenTime, "yyyy-MM-dd HH:mm:ss") +
                        ",useServerRegionVersion:" + flag
        );

        // 判断是否超过 1 天或是否需要更新区域版本
        if (currenTime - lastTime <= 24 * 60 * 60 * 1000 && flag) {
            // 24*60*60*1000 is 86,400,000 ms. For example, 90,000,000 ms since the last time, or a
            // false flag, skips this return and queries.
            return; // 未超过一天且已使用服务端区域版本，直接返回
        }

        // 请求应用配置
        QueryAppConfigKt.queryAppConfig((success, appConfigEntity) -> {
            Logger2.info("DistrictCodeListUtils", "queryAppConfig result is success:" + success);
            // Returning null satisfies the Kotlin callback's Unit return; the result is only
            // logged.
            return null;
        });
    }
}
