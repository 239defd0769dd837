/*
 * Gives the navigation action that leads from the Wi-Fi settings destination back to itself, as an
 * ActionOnlyNavDirections that carries only the action id and no arguments.
 */
package com.landalia.qrcode;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.fenrano.libzxing.R;

public class SettingWifiFragmentDirections {
    @NonNull
    public static NavDirections actionSettingWifiFragmentToSettingWifiFragment() {
        return new ActionOnlyNavDirections(R.id.action_settingWifiFragment_to_settingWifiFragment);
    }
}
