/*
 * Keeps a GroupedList of district entries whose key for each entry is the initial that
 * toNameInitial derives from its display name.
 */
package com.landalia.lib_district_code;

import app.district2.GroupedList;
import app.district2.KeyExtractor;
import app.pinyin.PinyinUtils;

public class DistrictNameIndex {

    public GroupedList<String, DistrictCodeList.DistrictCodeBean> nameIndex = new GroupedList<>(
            new KeyExtractor<String, DistrictCodeList.DistrictCodeBean>() {
                @Override
                public String extractKey(DistrictCodeList.DistrictCodeBean value) {
                    return toNameInitial(value.getDistrictName());
                }
            }
    );

    public String toNameInitial(String name) {
        String firstName = PinyinUtils.getFirstLetter(name);
        // Falls back to ? when PinyinUtils gives no letter or the name is exactly other, a
        // case-sensitive check.
        if (firstName == null || name.equals("other")) {
            firstName = "?";
        }
        return firstName;
    }

    public GroupedList<String, DistrictCodeList.DistrictCodeBean> getNameIndex() {
        return nameIndex;
    }
}
