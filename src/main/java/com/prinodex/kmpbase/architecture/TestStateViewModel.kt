/*
 * Sample view model that shows name and age as separate flows.
 */
package com.prinodex.kmpbase.architecture

class TestStateViewModel : StateViewModel<TestState>() {
    override fun initState(): TestState {
        return TestState()
    }

    val nameFlow = selectStateFlow { it.name }

    val ageFlow = selectStateFlow { it.age }

    /**
     * Only age changes here, so nameFlow sends nothing new.
     */
    fun updateAge(age: Int) {
        updateState { copy(age = age) }
    }
}
