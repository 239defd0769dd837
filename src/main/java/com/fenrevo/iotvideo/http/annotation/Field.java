package com.fenrevo.iotvideo.http.annotation;

import java.lang.annotation.Documented;

/**
 * The wire name of the request field a HttpService parameter is sent as, and its type where the
 * parameter's own type does not say it.
 */
@Documented
public @interface Field {
    String value();

    Class<?> type() default String.class;
}
