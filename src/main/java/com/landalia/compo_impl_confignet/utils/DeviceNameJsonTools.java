/*
 * Picks the device nickname list for the app's current language from a JSON object keyed by
 * language and turns it into NicknameBean entries. It also reads text assets and maps the app's
 * locale to the key used in that JSON. parseDeviceNames depends on getLanguageKey to choose which
 * entry to read.
 */
package com.landalia.compo_impl_confignet.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.landalia.compo_impl_confignet.entity.DeviceNameBean;
import com.landalia.compo_impl_confignet.entity.NicknameBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.app.AppBuildInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNameJsonTools {

    /**
     * The chosen value is a comma list of pairs split on "-": "a-X,b-Y" gives beans (a,X) and
     * (b,Y), and "a-b-c" keeps only (a,b). Bad JSON or a missing language key gives an empty list.
     * Only JSONException is caught, so an item with no "-" throws ArrayIndexOutOfBoundsException
     * to the caller.
     */
    public static List<NicknameBean> parseDeviceNames(String json) {
        DeviceNameBean mDeviceNameBean = new DeviceNameBean();
        List<NicknameBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String languageKey = getLanguageKey(AppBuildInfo.application);
            String jsonData = jsonObject.optString(languageKey);
            mDeviceNameBean.setNameKey(languageKey);
            mDeviceNameBean.setNameValue(jsonData);
            Log.d("DeviceNameJsonTools", "data：" + jsonData);


            if (!TextUtils.isEmpty(jsonData)) {

                String[] split = jsonData.split(",");
                for (String s : split) {
                    Log.d("DeviceNameJsonTools", "split：" + s);
                    String[] split1 = s.split("-");
                    list.add(new NicknameBean(split1[0], split1[1]));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Lines are joined with no separator, so "{" and "}" on two lines come back as "{}". A missing
     * asset throws, and the reader is closed by try-with-resources.
     */
    public static String readAssetText(Context context, String fileName) throws Exception {
        StringBuilder body = new StringBuilder();
        AssetManager assetManager = context.getAssets(); //获得assets资源管理器（assets中的文件无法直接访问，可以使用AssetManager访问）
        //使用IO流读取json文件内容
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                body.append(line);
            }
        }

        return body.toString();
    }

    /**
     * Only Chinese gets a script suffix. zh-Hant-TW gives zh-hant, zh_CN without a script gives
     * zh-hans, and any other zh region without a script, such as zh_HK, gives zh-hant. Other
     * languages return the bare code, such as en.
     */
    public static String getLanguageKey(Context context) {//对应/values下的各个values-xx
        Configuration config = context.getResources().getConfiguration();
        String lang = config.locale.getLanguage();

        //繁体中文要特殊一点
        if (lang.equals("zh")) {
            if (config.locale.toLanguageTag().contains("zh-Hans")) {
                lang = "zh-hans";//简体中文
            } else if (config.locale.toLanguageTag().contains("zh-Hant")) {//zh-TW不一定是繁体中文，还需要继续判断
                lang = "zh-hant";//繁体中文
            } else if (config.locale.getCountry().equals("CN")) {//中国使用简体中文
                lang = "zh-hans";
            } else {//zh-TW 中国台湾使用繁体中文
                lang = "zh-hant";
            }
        } else {
            Log.d("DeviceNameJsonTools", "lang:" + lang + "," + Locale.getDefault().toString() + "," + Locale.getDefault().getLanguage() + "," + config.locale.getCountry() + "," + config.locale.toLanguageTag());
        }
        return lang;
    }
}
