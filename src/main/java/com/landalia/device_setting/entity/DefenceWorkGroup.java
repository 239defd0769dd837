/*
 * Models one arming time group as six raw bytes plus UI-only state. The bytes are the flags (bit 7
 * is the enable bit), the weekday bits, and the start and end hour and minute. The group converts
 * to and from that byte form and travels through Android Parcels. Weekday bits are decoded through
 * ByteUtils into a per-day array that drives the day-name text, and groups sort by start time in
 * minutes. The byte form carries only the six bytes, and enableState and enabledFlag are derived
 * from bit 7 when bytes are read; the Parcel form carries every field.
 */
package com.landalia.device_setting.entity;

import com.landalia.res_shared.R;

import android.os.Parcel;
import android.os.Parcelable;


import com.landalia.p2p.utils.ByteUtils;
import app.ui2.ResourceUtils;

/**
 * <p>描述：设置 - 摄像机设置 - 布防时间组参数实体类</p>
 */

public class DefenceWorkGroup implements Comparable<DefenceWorkGroup>, Cloneable, Parcelable {
    // 布防各时间段的时间信息，共6字节
    public byte flags;     //bit7 为时间组的使能位
    public byte weekBits;  //星期使能位
    public byte startHour; //布防开始时间的小时
    public byte startMinute; //布防开始时间的分钟
    public byte endHour;     //布防结束时间的小时
    public byte endMinute; //布防结束时间的分钟

    //UI所用属性========================begin
    public int enableState;//UI标识该时间段的状态

    public long reserved1; //预留1
    public long reserved2; //预留2
    public static int[] dayNameRes = {
            R.string.Dl, R.string.El, R.string.Fl,
            R.string.Gl, R.string.Hl, R.string.Il,
            R.string.Jl
    };
    //UI所用属性========================end
    public int getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(int enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public int enabledFlag;

    /**
     * The write order must match the Parcel constructor exactly. The parameter flags hides the
     * field, which is why the first write uses this.flags.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.flags);
        dest.writeByte(weekBits);
        dest.writeByte(startHour);
        dest.writeByte(startMinute);
        dest.writeByte(endHour);
        dest.writeByte(endMinute);
        dest.writeInt(enableState);
        dest.writeLong(reserved1);
        dest.writeLong(reserved2);
        dest.writeInt(enabledFlag);

    }

    public int readEnabledFlag() {
        int flag = 0;
        // Masking with 0xFF makes the shift unsigned, so the result is 0 or 1; for example, flags
        // 0x85 gives 133 >> 7 = 1.
        if ((flags & 0xFF) >> 7 == 1) {
            flag = 1;
        } else {
            flag = 0;
        }
        return flag;
    }


    public static final Creator<DefenceWorkGroup> CREATOR = new Creator<DefenceWorkGroup>() {
        public DefenceWorkGroup createFromParcel(Parcel source) {
            return new DefenceWorkGroup(source);
        }

        public DefenceWorkGroup[] newArray(int size) {
            return new DefenceWorkGroup[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public DefenceWorkGroup clone() {
        try {
            // Object.clone copies each field; all instance fields are primitives, so the copy
            // shares no state with the original. null is returned only if cloning throws.
            return (DefenceWorkGroup) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DefenceWorkGroup() {
    }

    /**
     * bytes needs at least six entries, in the order toBytes writes them. Both enableState and
     * enabledFlag are derived from bit 7 of flags, and the reserved fields stay 0.
     */
    public DefenceWorkGroup(byte[] bytes) {
        this.flags = bytes[0];
        this.weekBits = bytes[1];
        this.startHour = bytes[2];
        this.startMinute = bytes[3];
        this.endHour = bytes[4];
        this.endMinute = bytes[5];
        enableState = readEnableBit();
        enabledFlag = readEnabledFlag();
    }

    public DefenceWorkGroup(Parcel in) {
        this.flags = in.readByte();
        this.weekBits = in.readByte();
        this.startHour = in.readByte();
        this.startMinute = in.readByte();
        this.endHour = in.readByte();
        this.endMinute = in.readByte();
        this.enableState = in.readInt();
        this.reserved1 = in.readLong();
        this.reserved2 = in.readLong();
        this.enabledFlag = in.readInt();
    }

    public int readEnableBit() {
        // The arithmetic shift keeps the sign, but & 1 keeps only the former bit 7, so this agrees
        // with readEnabledFlag.
        return (flags >> 7) & 1;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setWeekBits(byte weekBits) {
        this.weekBits = weekBits;
    }

    /**
     * 用于从weekBits解析得到星期，下标0-6 依次对应 dayNameRes 中的星期，最后一个元素不使用
     * @return 1代表有效布防时段，0代表无效布防时段
     */
    public int[] getWeekdays() {
        // Entries 1 to ints.length - 2 shift down one slot and entry 0 moves to slot 6. With eight
        // entries from ByteUtils, that fills slots 0 to 6 and leaves slot 7 at 0.
        int[] weekdays = new int[8];
        int[] ints = ByteUtils.convertStatus(weekBits, true);
        System.arraycopy(ints, 1, weekdays, 0, ints.length - 2);
        weekdays[6] = ints[0];
        return weekdays;
    }

    public long getEndMinutes() {
        // The byte operands widen to int before the arithmetic; 18:45, for example, gives 1125.
        return endHour * 60 + endMinute;
    }

    public String formatEndTime() {
        // Only single-digit values are padded; hour 7 and minute 5, for example, give "07:05".
        return (endHour < 10 ? ("0" + endHour) : ("" + endHour))
                + ":" + (endMinute < 10 ? ("0" + endMinute) : ("" + endMinute));
    }

    public int getEnableState() {
        // Reads bit 7 of flags on each call instead of returning the enableState field, so the
        // result reflects setEnabled at once.
        return readEnableBit();
    }

    public String getWeekdayText() {
        return new StringBuffer()
                .append("(")
                .append(getWeekdayNames())
                .append(")")
                .toString();
    }

    public StringBuffer getWeekdayNames() {
        int[] weekdays = getWeekdays();
        StringBuffer weekdayNames = new StringBuffer();
        // The loop stops before the last slot, which getWeekdays leaves unused, and adds a comma
        // after each set day's name.
        for (int i = 0; i < weekdays.length - 1; i++) {
            if (weekdays[i] == 1) {
                weekdayNames
                        .append(ResourceUtils.getString3(dayNameRes[i]))
                        .append(",");
            }
        }
        // Drops the trailing comma. When no day is set, R.string.Ol is shown instead.
        if (weekdayNames.lastIndexOf(",") != -1) {
            weekdayNames.deleteCharAt(weekdayNames.lastIndexOf(","));
        } else {
            weekdayNames.append(ResourceUtils.getString3(R.string.Ol));
        }
        return weekdayNames;
    }

    public byte getStartHour() {
        return startHour;
    }

    public byte getStartMinute() {
        return startMinute;
    }

    public byte getEndHour() {
        return endHour;
    }

    public byte getEndMinute() {
        return endMinute;
    }

    public byte getFlags() {
        return flags;
    }

    public byte getWeekBits() {
        return weekBits;
    }

    @Override
    public int compareTo(DefenceWorkGroup ptz) {
        // Orders by start minutes only, so groups with the same start time compare equal whatever
        // their end time or days.
        return this.getSortKey().compareTo(ptz.getSortKey());
    }

    public void setStartHour(byte startHour) {
        this.startHour = startHour;
    }

    /**
     * Sets or clears one bit of weekBits through ByteUtils, with weekDay as the bit position, and
     * stores the returned byte.
     */
    public void setWeekday(int weekDay, boolean state) {
        if (state) {
            weekBits = ByteUtils.setBit(weekBits, weekDay);
        } else {
            weekBits = ByteUtils.clearBit(weekBits, weekDay);
        }
    }

    /**
     * Changes only bit 7, so the other bits of flags survive; enableState and enabledFlag are not
     * updated here.
     */
    public void setEnabled(boolean state) {
        if (state) {
            flags = ByteUtils.setBit(flags, 7);
        } else {
            flags = ByteUtils.clearBit(flags, 7);
        }
    }

    public byte[] toBytes() {
        // Uses the same six-byte order that the byte[] constructor reads, so new
        // DefenceWorkGroup(g.toBytes()) restores the time fields and the enable bit.
        return new byte[]{flags, weekBits, startHour, startMinute, endHour, endMinute};
    }

    public long getStartMinutes() {
        return startHour * 60 + startMinute;
    }

    public void setStartMinute(byte startMinute) {
        this.startMinute = startMinute;
    }

    public String formatStartTime() {
        return (startHour < 10 ? ("0" + startHour) : ("" + startHour))
                + ":" + (startMinute < 10 ? ("0" + startMinute) : ("" + startMinute));
    }

    public void setEndHour(byte endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(byte endMinute) {
        this.endMinute = endMinute;
    }

    public Long getSortKey() {
        return getStartMinutes();
    }

}
