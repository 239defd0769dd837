package com.gw.libgwbase

object LibGwBaseLoader {
    // 调用此方法以触发 gwbase 本地库的加载
    fun ensureLoaded() {}

    /**
     * An object initialiser runs once, on first access, so any number of ensureLoaded calls load
     * the library only once.
     */
    init {
        System.loadLibrary("gwbase")
    }
}
