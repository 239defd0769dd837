package app.settings2

import com.landalia.choosewifi_dialog.LocalWifi
import com.google.gson.reflect.TypeToken as a_2

/**
 * WifiListType
 * 用于设备配置取出wifi密码使用
 */
class WifiListType : a_2<List<LocalWifi>>()
