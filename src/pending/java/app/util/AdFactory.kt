/*
 * Wraps an AdBuilder by passing it to the wu_2 constructor.
 */
package app.util

import dramerex.wu_2

fun wrapBuilder(builder: AdBuilder): wu_2 = wu_2(builder)
