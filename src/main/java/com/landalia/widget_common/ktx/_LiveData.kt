/*
 * Combines several LiveData sources into one derived LiveData. mergeLiveData registers every
 * source on a hidden MediatorLiveData. On any source change, it passes the current values of all
 * sources, in argument order, to onUpdate and sets the result. Each observer of the returned
 * LiveData also observes the mediator. The zip helpers build larger tuples by nesting, each step
 * adding one value to the previous pair or triple.
 */
package com.landalia.widget_common.ktx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.UUID

fun <T, LiveDataType : LiveData<*>> mergeLiveData(
    vararg sources: LiveDataType,
    onUpdate: (List<Any?>) -> T,
): LiveData<T> {
    val mediator: MediatorLiveData<Any?> = MediatorLiveData()
    val liveData = object : MutableLiveData<T>() {
        // Observing the mediator keeps it active so its sources deliver updates
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
            mediator.observe(owner) {
                UUID.randomUUID()
            }
        }

        private val foreverObservers = HashMap<Observer<in T>, Observer<Any?>>()

        override fun observeForever(observer: Observer<in T>) {
            super.observeForever(observer)
            // getOrPut keeps one mediator observer per outer observer, so removeObserver can find
            // it and detach it.
            val mediatorObserver = foreverObservers.getOrPut(observer) {
                Observer<Any?> {
                    UUID.randomUUID()
                }
            }
            mediator.observeForever(mediatorObserver)
        }

        override fun removeObserver(observer: Observer<in T>) {
            super.removeObserver(observer)
            foreverObservers.remove(observer)?.let { mediator.removeObserver(it) }
        }
    }
    sources.forEach {
        if (it != null) {
            mediator.addSource(it) {
                updateMergedValue(sources, onUpdate, liveData, it)
            }
        }
    }
    return liveData
}

private fun <T> updateMergedValue(
    allSource: Array<out LiveData<*>>,
    onUpdate: (List<Any?>) -> T,
    liveData: MutableLiveData<T>,
    it: Any?,
) {
    // Values are read in source order, so in zipLiveData index 0 is the receiver and index 1 is
    // other; a source with no value yet contributes null.
    val listOf = ArrayList<Any?>(allSource.size).apply {
        allSource.forEach {
            add(it?.value)
        }
    }
    val valueData = onUpdate(listOf)
    // Setting value directly relies on the MediatorLiveData source callback running on the main
    // thread.
    liveData.value = valueData
}

fun <A, B> LiveData<A>.zipLiveData(other: LiveData<B>): LiveData<Pair<A, B>> {
    return mergeLiveData(this, other) {
        it.toPair()
    }
}

private fun <A, B> List<Any?>.toPair(): Pair<A, B> =
    Pair(this[0] as A, this[1] as B)

private fun <A, B, C> List<Any?>.toTriple(): Triple<A, B, C> {
    // A null or non-Pair first value yields nulls for A and B, for example before the pair source
    // has emitted.
    val pair = this[0] as? Pair<A, B>
    val c: C = this[1] as C
    return Triple(pair?.first as A, pair?.second as B, c)
}

private fun <A, B, C, D> List<Any?>.toQuadruple(): Quad<A, B, C, D> {
    val triple = this[0] as? Triple<A, B, C>
    val d: D = this[1] as D
    return Quad(triple?.first as A, triple?.second as B, triple?.third as C, d)
}

fun <A, B, C, D> LiveData<Triple<A, B, C>>.zipTripleWithValue(other: LiveData<D>): LiveData<Quad<A, B, C, D>> {
    return mergeLiveData(this, other) {
        it.toQuadruple()
    }
}

fun <A, B, C> LiveData<Pair<A, B>>.zipPairWithValue(other: LiveData<C>): LiveData<Triple<A, B, C>> {
    return mergeLiveData(this, other) {
        it.toTriple()
    }
}
