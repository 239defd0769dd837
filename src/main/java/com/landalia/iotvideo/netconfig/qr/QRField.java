/*
 * Runtime field annotation holding a one-byte tag. QRCode reads it by reflection to match its
 * fields to encoded records.
 */
package com.landalia.iotvideo.netconfig.qr;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记二维码内容中的字段，value为该字段的tag
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QRField {
    byte value();
}
