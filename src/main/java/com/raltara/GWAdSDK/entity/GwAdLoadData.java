/*
 * JSON-entity ad load data with destroy and resume hooks that have empty bodies.
 */
package com.raltara.GWAdSDK.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class GwAdLoadData implements IJsonEntity {
    public void destroyAd () {

    }

    public void  resumeAd() {

    }
}
