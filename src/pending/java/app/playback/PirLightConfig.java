/*
 * Holds a light's settings as a fixed nine-byte record: seven single-byte fields followed by a
 * two-byte keep-on time level. loadFrom reads that layout from a buffer at an offset, and toBytes
 * writes it back starting at position 0; ByteUtils decides the short's byte order. toggle flips
 * one of three lighting modes. When it switches one on, it switches the other two off, so that
 * mode becomes the only active one. clone gives an independent copy.
 */
package app.playback;

import app.ui2.ResourceUtils;
import app.util.ByteUtils;

import com.landalia.res_shared.R;

public class PirLightConfig implements Cloneable {
    public byte adcMaxValue;
    public byte adcMinValue;
    public byte pwmLightLux;//亮度
    public byte adcLightDetectSensi;
    public byte pirLightTurnOnSwitch;
    public byte manualTurnFlag;//手动是否开灯
    public byte adcLightSwitch;
    public short lightKeepTimeLevel;//灯常亮时间

    public String getDetectSensiText(){
        // Values 0 to 3 each map to a text. Any other value falls back to the same text as 0.
        switch (adcLightDetectSensi) {
            case 0:
                return ResourceUtils.getString3(R.string.Nm);
            case 1:
                return ResourceUtils.getString3(R.string.ad);
            case 2:
                return ResourceUtils.getString3(R.string.Om);
            case 3:
                return ResourceUtils.getString3(R.string.Pm);
        }
        return ResourceUtils.getString3(R.string.Nm);
    }

    //此种开关三个状态点只能有一个是亮的
    public void toggle(int lightType){
        // Example: with pir 0, manual 1 and adc 0, toggle(0) gives pir 1, manual 2 and adc 0.
        // Turning a mode off changes only that mode's own field. An unknown lightType changes
        // nothing.
        switch (lightType){
            // Any value other than 1 counts as off here and becomes 1.
            case 0:
                //人体感应灯 开关状态
                pirLightTurnOnSwitch = pirLightTurnOnSwitch == 1 ? (byte) 0 : 1;
                //当打开人体感应灯时，需要把手动灯状态改为2
                if (pirLightTurnOnSwitch == 1) {
                    manualTurnFlag = 2;
                    adcLightSwitch = 0;
                }
                break;
            // For the manual flag, off is 2, not 0. The flag alternates between 1 and 2, and any
            // value other than 1 becomes 1.
            case 1:
                //手动开关灯 开关状态
                manualTurnFlag = manualTurnFlag == 1 ? (byte) 2 : 1;
                //当打开手动开关灯时，需要关闭人体感应灯和另一个开关
                if (manualTurnFlag == 1) {
                    pirLightTurnOnSwitch = 0;
                    adcLightSwitch = 0;
                }
                break;
            case 2:
                adcLightSwitch = adcLightSwitch == 1 ? (byte) 0 : 1;
                //打开时，需要将手动灯状态改为2，并关闭人体感应灯
                if (adcLightSwitch == 1) {
                    manualTurnFlag = 2;
                    pirLightTurnOnSwitch = 0;
                }
                break;
        }
    }

    public void loadFrom(byte[] data, int index) {
        // data must hold at least index + 9 bytes. The caller's index is not advanced, because the
        // method works on a local copy.
        adcMaxValue = data[index++];
        adcMinValue = data[index++];
        pwmLightLux = data[index++];
        adcLightDetectSensi = data[index++];
        pirLightTurnOnSwitch = data[index++];
        manualTurnFlag = data[index++];
        adcLightSwitch = data[index++];
        // The short occupies the two bytes after the seven single fields, matching offset 7 in
        // toBytes.
        lightKeepTimeLevel = ByteUtils.readShort(data, index);
    }

    public byte[] toBytes() {
        byte[] data = new byte[9];
        data[0] = adcMaxValue;
        data[1] = adcMinValue;
        data[2] = pwmLightLux;
        data[3] = adcLightDetectSensi;
        data[4] = pirLightTurnOnSwitch;
        data[5] = manualTurnFlag;
        data[6] = adcLightSwitch;
        byte[] ts = ByteUtils.shortToBytes(lightKeepTimeLevel);
        // Copies the bytes the converter returns into offset 7 onward, completing the nine-byte
        // array.
        System.arraycopy(ts, 0, data, 7, ts.length);
        return data;
    }

    @Override
    public PirLightConfig clone() {
        try {
            // A shallow copy is complete here because every field is a primitive. Null is returned
            // only if cloning fails.
            return (PirLightConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "PirLight [" + "AdcMaxValue=" + adcMaxValue + ", AdcMinValue="
                + adcMinValue + ", PwmLightLux=" + pwmLightLux + ", AdcLightDetectSensi="
                + adcLightDetectSensi + ", PirLightTurnOnSwitch=" + pirLightTurnOnSwitch
                + ", ManualTurnFlag=" + manualTurnFlag + ", AdcLightSwitch=" + adcLightSwitch
                + ", LightKeepTimeLevel=" + lightKeepTimeLevel + "]";
    }
}
