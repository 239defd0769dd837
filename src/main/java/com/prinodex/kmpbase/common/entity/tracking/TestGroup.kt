/*
 * Declares a test tracking group with two keys, each nesting its own TestValue1 and TestValue2
 * objects.
 */
package com.prinodex.kmpbase.common.entity.tracking

object TestGroup: TrackingGroup("Test_Group", "测试") {
    data object TestKey: TrackingKey("test_key", "测试Key") {
        data object TestValue1: TrackingValue("TestValue1")
        data object TestValue2: TrackingValue("TestValue2")
    }
    /**
     * These value names repeat TestKey's but are separate nested objects, so qualify them with
     * TestKey2.
     */
    data object TestKey2: TrackingKey("test_key2", "测试Key2") {
        data object TestValue1: TrackingValue("TestValue1")
        data object TestValue2: TrackingValue("TestValue2")
    }
}
