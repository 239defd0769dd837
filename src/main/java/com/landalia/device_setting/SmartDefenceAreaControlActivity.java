package com.landalia.device_setting;

/**
 * The defence-area page of a smart-home G device (opened with "mContact" and "type").
 */
public class SmartDefenceAreaControlActivity extends DefenceAreaControlActivity {
}
