/*
 * Turns an alarm's type code into display text built from string resources. getAlarmDescription
 * feeds the fields of an AlarmMessage into getAlarmTypeText with an empty date. For most codes the
 * result is a single resource string. Codes 1 and 6 instead build a heading plus an area line from
 * the area and mask, naming a stored defence area when DefenceAreaUtils finds one and numbering
 * the zone otherwise.
 */
package com.landalia.impl_monitor.utils;

import android.text.TextUtils;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.ui2.ResourceUtils;

import defence.DefenceAreaUtils;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.compo_api_push.entity.AlarmMessage;
import com.landalia.database_shared.olddb.defence_area.DefenceArea;
import com.landalia.res_shared.R;

public class AlarmDescriptionUtils {

    public static String getAlarmDescription(String contactId, AlarmMessage message) {

        // The alarm id fills the contactName parameter and an empty string fills date, so code 999
        // yields an empty description on this path.
        String type = getAlarmTypeText(
                contactId,
                message.getAlarmId(),
                message.getAlarmType(),
                message.isSupport(),
                message.getGroup(),
                message.getItem(),
                ""
        );

        StringBuffer stringBuffer = new StringBuffer();
        String content = message.getAlarmId();
        if (!TextUtils.isEmpty(content)) {
            IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
            devListApi.getDeviceName(content);
        }
        return stringBuffer.append(type)
                .toString();
    }

    /**
     * Area and mask matter only for codes 1 and 6, and date only for 999. Codes 1 and 6 return an
     * empty string when support is false. Any unlisted code falls to the default resource.
     */
    public static String getAlarmTypeText(
            String contactId,
            String contactName,
            int alarmtype,
            boolean support,
            int area,
            int mask,
            String date) {

        StringBuffer stringBuffer = new StringBuffer();
        String result;
        switch (alarmtype) {
            case 1: {
                if (support) {
                    result = ResourceUtils.getString3(R.string.r1);
                    stringBuffer.append(result);
                    stringBuffer.append("   ");
                    // Three spaces and a line break put the area text on a second line under the
                    // heading.
                    stringBuffer.append("\n");
                    String areaStr;
                    // Areas below 1 take a different label resource from areas 1 and up.
                    if (area < 1) {
                        areaStr = AppBuildInfo.application.getResources().getString(R.string.r2);
                    } else {
                        areaStr = AppBuildInfo.application.getResources().getString(R.string.um);
                    }
                    int num = 0;
                    DefenceArea alarmArea = new DefenceArea();
                    alarmArea.setGroup(area);
                    alarmArea.setItem(mask);
                    // A stored defence area with the same group and item, looked up for this
                    // device, supplies a name when one exists.
                    DefenceArea defenceArea = DefenceAreaUtils.findDefenceArea(AppBuildInfo.application, contactId, contactName, alarmArea);
                    if (defenceArea == null) {
                        // Without a stored area the zone is numbered with eight items per area:
                        // area 2 and mask 3 give (2-1)*8+(3+1) = 12, and area 1 with mask 0 gives
                        // 1.
                        num = (area - 1) * 8 + (mask + 1);
                        result = areaStr + ":" + AppBuildInfo.application.getResources().getString(R.string.G4) + num;
                    } else {
                        result = areaStr + ":" + defenceArea.getName();
                    }
                    stringBuffer.append(result);
                }
                return stringBuffer.toString();
            }
            case 2: {
                result = ResourceUtils.getString3(R.string.i4);
                break;
            }
            case 3: {
                result = ResourceUtils.getString3( R.string.Q1);
                break;
            }
            case 5: {
                result = ResourceUtils.getString3( R.string.g7);
                break;
            }
            case 6: {
                // Starts from a fresh buffer; as with code 1, nothing is added unless support is
                // set.
                stringBuffer = new StringBuffer();
                if (support) {
                    String defencing = ResourceUtils.getString3( R.string.d6);
                    stringBuffer.append(defencing);
                    stringBuffer.append("   ");
                    stringBuffer.append("\n");
                    String areaStr;
                    if (area < 1) {
                        areaStr = AppBuildInfo.application.getResources().getString(R.string.r2);
                    } else {
                        areaStr = AppBuildInfo.application.getResources().getString(R.string.um);
                    }
                    int num = 0;
                    DefenceArea alarmArea = new DefenceArea();
                    alarmArea.setGroup(area);
                    alarmArea.setItem(mask);
                    DefenceArea defenceArea = DefenceAreaUtils.findDefenceArea(AppBuildInfo.application, contactId, contactName, alarmArea);
                    if (defenceArea == null) {
                        // Same eight-per-area numbering as code 1; for example, area 3 and mask 7
                        // give 16+8 = 24.
                        num = (area - 1) * 8 + (mask + 1);
                        result = areaStr + ":" + AppBuildInfo.application.getResources().getString(R.string.G4) + num;
                    } else {
                        result = areaStr + ":" + defenceArea.getName();
                    }
                    stringBuffer.append(result);
                }

                return stringBuffer.toString();
            }
            case 7: {
                result = ResourceUtils.getString3( R.string.c7);
                break;
            }
            // Codes 13 and 54 share one resource, as do codes 7 and 63.
            case 13:
            {
                result = ResourceUtils.getString3(R.string.qd);
                break;
            }

            case 8: {
                result = ResourceUtils.getString3( R.string.ko);
                break;
            }
            case 10: {
                result = ResourceUtils.getString3( R.string.Z8);
                break;
            }
            case 9: {
                result = ResourceUtils.getString3( R.string.X8);
                break;
            }
            case 15:
                result = ResourceUtils.getString3( R.string.ha);
                break;
            case 42:
                result = ResourceUtils.getString3( R.string.zl);
                break;
            case 54:
                result = ResourceUtils.getString3(R.string.qd);break;
            case 63:{
                result = ResourceUtils.getString3( R.string.c7);break;
            }
            case 99:{
                result = ResourceUtils.getString3( R.string.d4);break;
            }
            case 999:{
                // Code 999 returns the caller's date text unchanged, with no resource lookup.
                result = date;
                break;
            }

            default: {
                // Every code not listed above, including 4, 11, 12 and 14, falls back to this
                // resource.
                result = ResourceUtils.getString3( R.string.qa);
            }
        }
        return result;
    }

}
