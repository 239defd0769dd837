package com.landalia.lib_base_architecture.trash.base;

/**
 * 标记性类
 */
public final class BaseMarker {
}
