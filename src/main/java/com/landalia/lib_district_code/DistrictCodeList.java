/*
 * Wraps a list of district entries, each with a code, an abbreviation and a display name. Entries
 * are equal only when all three fields match, while their natural order uses the display name
 * alone, compared character by character by pinyin through PinyinUtils. An entry's toString adds
 * the name's first letter from PinyinUtils, or ? when there is none.
 */
package com.landalia.lib_district_code;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landalia.lib_json_kit.IJsonEntity;

import app.pinyin.PinyinUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DistrictCodeList implements IJsonEntity {

    /**
     * Filled by deserialization; toString reads its size, so it must be set before printing.
     */
    private List<DistrictCodeBean> districtCodeList;

    public List<DistrictCodeBean> getDistrictCodeList() {
        return districtCodeList;
    }

    public void setDistrictCodeList(List<DistrictCodeBean> districtCodeList) {
        this.districtCodeList = districtCodeList;
    }

    @Override
    public String toString() {
        return "districtCodeList{" +
                "size=" + districtCodeList.size() +
                "districtCode=" + districtCodeList.toString() +
                '}';
    }


    public static class DistrictCodeBean implements Comparable<DistrictCodeBean>, Serializable, IJsonEntity {

        /**
         * 区号
         */
        private String districtCode;

        /**
         * 地区缩写
         */
        private String district;

        /**
         * 地区
         */
        private String districtName;

        /**
         * 获取地区缩写
         *
         * @return 地区缩写
         */
        public String getDistrict() {
            return district;
        }

        /**
         * 获取区域号码
         *
         * @return 区域号码
         */
        public String getDistrictCode() {
            return districtCode;
        }

        /**
         * 获取地区
         *
         * @return 地区
         */
        public String getDistrictName() {
            return districtName;
        }

        /**
         * 设置地区缩写
         */
        public void setDistrict(String district) {
            this.district = district;
        }

        /**
         * 设置区域号码
         */
        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        /**
         * 设置地区
         */
        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DistrictCodeBean that = (DistrictCodeBean) o;
            // compareTo returning 0 does not imply equals, since only districtName takes part in
            // ordering.
            return Objects.equals(districtCode, that.districtCode) && Objects.equals(district, that.district) && Objects.equals(districtName, that.districtName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(districtCode, district, districtName);
        }

        @Override
        public String toString() {
            // TextUtils.isEmpty covers both a null and an empty result, both shown as ?.
            String firstName = PinyinUtils.getFirstLetter(districtName);
            if (TextUtils.isEmpty(firstName)) {
                firstName = "?";
            }
            return "DistrictCodeBean{" +
                    "districtCode='" + districtCode + '\'' +
                    ", district='" + district + '\'' +
                    ", districtName='" + districtName + '\'' +
                    "firstName=" + firstName +
                    '}';
        }

        @Override
        public int compareTo(@NonNull DistrictCodeBean tc) {
            String lValue = districtName;
            String rValue = tc.districtName;

            for (int i = 0; i < lValue.length() && i < rValue.length(); i++) {
                char lChar = lValue.charAt(i);
                char rChar = rValue.charAt(i);

                if (Character.isSurrogate(lChar) || Character.isSurrogate(rChar)) {
                    //超出bmp字符做简单比较
                    int lCode = lValue.codePointAt(i);
                    int rCode = rValue.codePointAt(i);
                    if (lCode != rCode) {
                        return lCode - rCode;
                    }
                    i += Character.charCount(lCode) - 1;
                    continue;
                }

                if (lChar != rChar) {
                    //如果存在超出bmp字符直接比较其值
                    if (Character.isSupplementaryCodePoint(lChar) || Character.isSupplementaryCodePoint(rChar)) {
                        return lChar - rChar;
                    }
                    String lPinyin = PinyinUtils.getPinyin(lChar);
                    String rPinyin = PinyinUtils.getPinyin(rChar);
                    // A char without pinyin falls back to its char value: with no pinyin, 'B'
                    // against 'a' gives 66 - 97 = -31, so uppercase sorts first.
                    if (null == lPinyin || null == rPinyin) {
                        return lChar - rChar;
                    } else if (!lPinyin.equals(rPinyin)) {
                        return lPinyin.compareTo(rPinyin);
                    }
                }
            }

            // Reached when one name is a prefix of the other or they match throughout; Chad
            // against Chadwick returns 4 - 8 = -4, putting the shorter name first.
            return lValue.length() - rValue.length();
        }
    }
}
