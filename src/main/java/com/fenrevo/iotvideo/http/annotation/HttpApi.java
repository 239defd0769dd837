package com.fenrevo.iotvideo.http.annotation;

import java.lang.annotation.Documented;

/**
 * Names the platform API (by its number and title in the API list) that a HttpService method
 * calls.
 */
@Documented
public @interface HttpApi {
    String value();
}
