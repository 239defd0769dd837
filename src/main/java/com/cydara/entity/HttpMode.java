package com.cydara.entity;

/**
 * Which servers the HTTP clients talk to.
 */
public enum HttpMode {
    DEBUG,
    RELEASE
}
