/*
 * Lists the event labels, each tying a constant to the string it holds in str. Names differ from
 * str in case and, for PHOTO and RECORD, in wording, so valueOf on a label string fails; match on
 * str instead.
 */
package com.landalia.t_saas.bean.http

/**
 * @Description     事件标签定义
 */
enum class EventLabels(val str: String) {
    /**
     * 移动侦测事件
     */
    Motion("motion"),

    /**
     * 人物侦测事件
     */
    Person("person"),

    /**
     * 声音侦测事件
     */
    Sound("sound"),

    /**
     * 链接事件
     */
    Link("link"),

    /**
     * face
     */
    Face("face"),

    /**
     * 呼叫事件
     */
    Call("call"),

    /**
     * evttest
     */
    Evttest("evttest"),

    /**
     * 视频事件
     */
    Video("video"),

    /**
     * 人体异常
     */
    Humanact("humanact"),

    /**
     * 门铃
     */
    Ring("ring"),

    /**
     * 可视对讲
     */
    Keypress("keypress"),

    /**
     * 紧急事件：紧急事件、拆机事件、摔落事件、无活动事件、离床事件、翻身事件
     */
    Emergency("emergency"),

    /**
     * 宠物事件
     */
    Pet("pet"),

    /**
     * 车辆事件
     */
    Car("car"),

    /**
     * 哭声事件
     */
    Cry("cry"),

    /**
     * 明火事件
     */
    Fire("fire"),

    /**
     *冒烟事件
     */
    Smoke("smoke"),

    /**
     * 包裹事件
     */
    Package("package"),

    /**
     * 车牌事件
     */
    Numberplate("numberplate"),

    /**
     * 其他事件
     */
    Bird("bird"),
    /**
     * Squirrel and Animal have no comment of their own and sit with Bird in the other-events
     * group.
     */
    Squirrel("squirrel"),
    Animal("animal"),

    /**
     * 截图、录像事件不会传到后台，暂时这样处理，保证文件路径可以正常显示
     */
    PHOTO("screenshot"),
    /**
     * RECORD follows the same reason as PHOTO and maps to "recording" rather than its own name.
     */
    RECORD("recording"),
}
