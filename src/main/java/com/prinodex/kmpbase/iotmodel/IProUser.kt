package com.prinodex.kmpbase.iotmodel

/**
 * Physical Model(Thing Spec)
 *
 * 定义了设备模型的不同属性（属性、事件和服务）。
 * 这组接口（IProUser, IProConst, IProWritable, IProReadonly, IAction）共同构成了设备的 Physical Model。
 * 它们抽象了设备的功能特性，是物联网平台与设备交互的核心基础。
 *
 * @see com.prinodex.kmpbase.iotmodel
 */
public interface IProUser
