/*
 * Response wrapper for SIM card details. HttpResult supplies code and msg, and the JSON data
 * object becomes a Data holding the card type, ICCID, purchase link and free flow hours. Callers
 * compare cardType with RALTARA_CARD to tell a platform card from any other kind.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class CardInfo extends HttpResult {

    /**
     * 平台卡
     */
    public static final int RALTARA_CARD = 1;

    /**
     * Gson leaves this null when the body has no data key, so check code before reading its
     * fields.
     */
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "CardInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class Data implements IJsonEntity {
        /**
         * RALTARA_CARD is the cardType value for a platform card; any other value is a card of
         * another kind.
         */
        @SerializedName("cardType")
        public int cardType;
        @SerializedName("iccId")
        public String iCCId;
        @SerializedName("purchaseUrl")
        public String purchaseUrl;
        /**
         * Gson leaves this at 0 when the key is missing, so 0 cannot be told apart from an absent
         * value.
         */
        @SerializedName("giveFlowHours")
        public int giveFlowHours;

        @Override
        public String toString() {
            return "Data{" +
                    "iCCId='" + iCCId + '\'' +
                    ", cardType=" + cardType +
                    ", purchaseUrl='" + purchaseUrl + '\'' +
                    ", giveFlowHours=" + giveFlowHours +
                    '}';
        }
    }
}
