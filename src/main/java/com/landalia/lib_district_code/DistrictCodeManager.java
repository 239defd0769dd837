/*
 * Loads district entries from a JSON asset picked by device language, parses them with Gson into
 * allDistricts and a map keyed by abbreviation, then builds supportedDistricts from the codes
 * DistrictCodeSPUtils returns. getInstance shares one lazily built instance. The lookup by code
 * and getDistrictList iterate allDistricts directly and so need a successful load.
 */
package com.landalia.lib_district_code;

import com.google.gson.Gson;
import com.landalia.lib_district_code.DistrictCodeList.DistrictCodeBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.app.AppBuildInfo;
import app.district2.DistrictCodeSPUtils;
import app.locale2.DeviceUtils2;
import logging.Logger2;

/**
 * 国家列表管理类
 */
public class DistrictCodeManager {

    /**
     * 国家列表
     */
    public List<DistrictCodeBean> allDistricts;
    /**
     * APP 所支持的多国家列表
     */
    public List<DistrictCodeBean> supportedDistricts;
    /**
     * Keyed by abbreviation; a duplicate abbreviation keeps the entry parsed last.
     */
    public HashMap<String, DistrictCodeBean> districtMap = new HashMap<>();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile DistrictCodeManager instance;

    public DistrictCodeManager() {
        //解析区号列表文件数据到集合中
        loadDistrictData();
        //获取supportedDistricts的list
        refreshSupportedDistricts();
    }

    public static DistrictCodeManager getInstance() {
        if (instance == null) {
            synchronized (DistrictCodeManager.class) {
                if (instance == null) {
                    instance = new DistrictCodeManager();
                }
            }
        }
        return instance;
    }

    public DistrictCodeBean getChinaDistrict() {
        return findByDistrictCode("86");
    }

    public DistrictCodeBean findByDistrict(String district) {
        return districtMap.get(district);
    }

    /**
     * Linear scan returning the first entry with the code, or null; districtCode must be non-null.
     */
    public DistrictCodeBean findByDistrictCode(String districtCode) {
        for (DistrictCodeBean item : allDistricts) {
            if (districtCode.equals(item.getDistrictCode())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns a copy, so callers can change it without touching allDistricts; the code-86 entry is
     * removed only in a test environment when containChina is false.
     */
    public List<DistrictCodeBean> getDistrictList(boolean containChina) {
        List<DistrictCodeBean> result;

        DistrictCodeBean chinaDistrict = null;
        for (DistrictCodeBean districtBean : allDistricts) {
            if ("86".equals(districtBean.getDistrictCode())) {
                chinaDistrict = districtBean;
            }
        }

        result = new ArrayList<>(allDistricts);
        if (AppBuildInfo.isTestEnv && !containChina && chinaDistrict != null) {
            result.remove(chinaDistrict);
        }

        return result;
    }

    /**
     * 获取app所支持的多国家代码
     */
    public List<DistrictCodeBean> getDistrictsForCodes() {
        // Output follows allDistricts order, unlike refreshSupportedDistricts: with codes 1 then
        // 86 stored and allDistricts holding 86 first, this returns [86, 1] while the supported
        // list holds [1, 86]. A code stored twice adds its entry twice.
        if (allDistricts == null) {
            return null;
        }
        String[] codeList = DistrictCodeSPUtils.getDistrictCodeList();
        List<DistrictCodeBean> selectDistricts = new ArrayList<>();
        for (DistrictCodeBean item : allDistricts) {
            String curCode = item.getDistrictCode();
            for (String s : codeList) {
                if (s.equals(curCode)) {
                    selectDistricts.add(item);

                }
            }
        }
        return selectDistricts;
    }

    /**
     * 返回支持的多国家列表
     */
    public List<DistrictCodeBean> getSupportedDistricts() {
        return supportedDistricts;
    }

    /**
     * 刷新supportedDistricts的list
     */
    public void refreshSupportedDistricts() {
        // The same list object is cleared and refilled, so a list already returned by
        // getSupportedDistricts sees the new contents.
        if (allDistricts == null) {
            return;
        }
        if (supportedDistricts == null) {
            supportedDistricts = new ArrayList<>();
        } else {
            supportedDistricts.clear();
        }
        String[] codeList = DistrictCodeSPUtils.getDistrictCodeList();
        for (int i = 0; i < codeList.length; i++) {
            for (int j = 0; j < allDistricts.size(); j++) {
                if (codeList[i].equals(allDistricts.get(j).getDistrictCode())) {
                    supportedDistricts.add(allDistricts.get(j));
                }
            }
        }
    }


    public final void parseDistrictJson(final String json) {
        // Any failure, including a null result from Gson, is printed and swallowed, and
        // allDistricts may then be null; districtMap is not cleared first, so a second parse adds
        // to it and overwrites equal keys.
        try {
            Gson gson = new Gson();
            DistrictCodeList districtCodeList = gson.fromJson(json, DistrictCodeList.class);
            allDistricts = districtCodeList.getDistrictCodeList();
            for (DistrictCodeBean item : allDistricts) {
                districtMap.put(item.getDistrict(), item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 加载区号列表数据文件
     */
    public void loadDistrictData() {
        // The whole asset is read into one buffer sized by available() and decoded as UTF-8 before
        // parsing; an IOException is printed and leaves allDistricts unchanged.
        try {
            //读取默认国家列表
            InputStream is = null;
            Logger2.debug( "DistrictCodeListManager",
                    "district:" + Locale.getDefault().getCountry() + ", language:" + Locale.getDefault().getLanguage() );
            // 根据地区选择不同的列表文件，本地化
            if (DeviceUtils2.isSimplifiedChinese(AppBuildInfo.application)) { // 中国(zh_CN)
                is = AppBuildInfo.application.getAssets().open("district_code/district_code.txt");
            } else if (DeviceUtils2.isTraditionalChinese(AppBuildInfo.application)) { // 中国(zh_HK, zh_TW, zh_MO)
                is = AppBuildInfo.application.getAssets().open("district_code/district_code_tc.txt");
            } else { // 其他国家或地区
                is = AppBuildInfo.application.getAssets().open("district_code/district_code_oversea.txt");
            }
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            String countryStr = new String(buffer, "utf-8");
            parseDistrictJson(countryStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
