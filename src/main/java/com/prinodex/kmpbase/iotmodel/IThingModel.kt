package com.prinodex.kmpbase.iotmodel

/**
 * Physical Model(Thing Spec)
 *
 * 定义了设备模型的不同属性（属性、事件和服务）。
 * 这组接口（IProUser, IProConst, IProWritable, IProReadonly, IAction）共同构成了设备的 Physical Model。
 * 它们抽象了设备的功能特性，是物联网平台与设备交互的核心基础。
 *
 * 用户自定义的 ThingModel 子类须重写全部 5 个 Props，并使用强类型属性。
 */
public interface IThingModel {
    /**
     * Every implementation must supply all five sections; each section type is an empty marker
     * interface.
     */
    public val proUser: IProUser
    public val proConst: IProConst
    public val proWritable: IProWritable
    public val proReadonly: IProReadonly
    public val action: IAction
}
