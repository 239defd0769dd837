/*
 * Map extension that returns every key whose value equals the given value by ==.
 */
@file:JvmName("GwMapKitsKt")

package com.gw.player.kits

fun <K, V> Map<K, V>.getKeysByValue(value: V): List<K> {
    return this.filter { (_, v) -> v == value }.keys.toList()
}
