/*
 * JSON entity holding two public ints, aiInfo and aiSupport, plus named support constants with
 * values 1 to 4.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class AIModel implements IJsonEntity {
    public static final int AI_SUPPORT_ALL = 3;
    public static final int AI_SUPPORT_CAR = 1;
    public static final int AI_SUPPORT_HUMAN = 4;
    public static final int AI_SUPPORT_PETS = 2;
    public int aiInfo;
    public int aiSupport;
}
