/*
 * Sample state with defaults, used as the starting state of TestStateViewModel.
 */
package com.prinodex.kmpbase.architecture

data class TestState(
    val name: String = "张三",
    val age: Int = 18
)
