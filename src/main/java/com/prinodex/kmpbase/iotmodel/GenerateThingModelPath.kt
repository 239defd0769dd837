package com.prinodex.kmpbase.iotmodel

/**
 * 标记一个 IThingModel 子类。
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
public annotation class GenerateThingModelPath
