package com.landalia.widget_common.ktx

/**
 * 四个对象的数据对
 * 比如一个对象对应一个元素
 * @param A type of first param
 * @param B type of second param
 * @param C type of third param
 * @param D type of fourth param
 * @property a value of first param
 * @property b value of second param
 * @property c value of third param
 * @property d value of fourth param
 */
data class Quad<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)
