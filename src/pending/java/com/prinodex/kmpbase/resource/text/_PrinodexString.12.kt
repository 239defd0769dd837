package com.prinodex.kmpbase.resource.text

// Top-level string accessors on PrinodexString. Each extension returns the value
// for one fixed key, read through PrinodexStringDelegate.
val PrinodexString.AA3322 get() = PrinodexStringDelegate.valueForKey("AA3322")

/**
 * These getters have no backing field, so every read calls valueForKey again. Nothing is cached
 * here, and each access gets whatever the delegate returns at that moment.
 */
val PrinodexString.AA3323 get() = PrinodexStringDelegate.valueForKey("AA3323")

/**
 * The PrinodexString receiver is never used in the getter. The result depends only on the key
 * literal, so any receiver gives the same value.
 */
val PrinodexString.AA3324 get() = PrinodexStringDelegate.valueForKey("AA3324")

/**
 * The key literal must match the property name exactly. A mismatch still compiles but reads a
 * different entry, and nothing here checks the pairing.
 */
val PrinodexString.AA3325 get() = PrinodexStringDelegate.valueForKey("AA3325")

/**
 * No type is declared, so each property's type is inferred from valueForKey. Changing that
 * function's return type changes every accessor in this file at once.
 */
val PrinodexString.AA3326 get() = PrinodexStringDelegate.valueForKey("AA3326")

val PrinodexString.AA3327 get() = PrinodexStringDelegate.valueForKey("AA3327")

val PrinodexString.AA3328 get() = PrinodexStringDelegate.valueForKey("AA3328")

val PrinodexString.AA3329 get() = PrinodexStringDelegate.valueForKey("AA3329")

val PrinodexString.AA3330 get() = PrinodexStringDelegate.valueForKey("AA3330")

val PrinodexString.AA3331 get() = PrinodexStringDelegate.valueForKey("AA3331")

val PrinodexString.AA3332 get() = PrinodexStringDelegate.valueForKey("AA3332")

val PrinodexString.AA3333 get() = PrinodexStringDelegate.valueForKey("AA3333")

val PrinodexString.AA3334 get() = PrinodexStringDelegate.valueForKey("AA3334")

val PrinodexString.AA3335 get() = PrinodexStringDelegate.valueForKey("AA3335")

val PrinodexString.AA3336 get() = PrinodexStringDelegate.valueForKey("AA3336")

val PrinodexString.AA3337 get() = PrinodexStringDelegate.valueForKey("AA3337")

val PrinodexString.AA3338 get() = PrinodexStringDelegate.valueForKey("AA3338")

val PrinodexString.AA3339 get() = PrinodexStringDelegate.valueForKey("AA3339")

/**
 * Entries sort by character, not by number. AA334 comes after AA3339 and before AA3340 because
 * "AA333…" < "AA334" < "AA3340". Place a new key by that same comparison.
 */
val PrinodexString.AA334 get() = PrinodexStringDelegate.valueForKey("AA334")

val PrinodexString.AA3340 get() = PrinodexStringDelegate.valueForKey("AA3340")

val PrinodexString.AA3341 get() = PrinodexStringDelegate.valueForKey("AA3341")

val PrinodexString.AA3342 get() = PrinodexStringDelegate.valueForKey("AA3342")

val PrinodexString.AA3343 get() = PrinodexStringDelegate.valueForKey("AA3343")

val PrinodexString.AA3344 get() = PrinodexStringDelegate.valueForKey("AA3344")

val PrinodexString.AA3345 get() = PrinodexStringDelegate.valueForKey("AA3345")

val PrinodexString.AA3346 get() = PrinodexStringDelegate.valueForKey("AA3346")

val PrinodexString.AA3347 get() = PrinodexStringDelegate.valueForKey("AA3347")

val PrinodexString.AA3348 get() = PrinodexStringDelegate.valueForKey("AA3348")

val PrinodexString.AA3349 get() = PrinodexStringDelegate.valueForKey("AA3349")

val PrinodexString.AA3350 get() = PrinodexStringDelegate.valueForKey("AA3350")

val PrinodexString.AA3351 get() = PrinodexStringDelegate.valueForKey("AA3351")

val PrinodexString.AA3353 get() = PrinodexStringDelegate.valueForKey("AA3353")

val PrinodexString.AA3354 get() = PrinodexStringDelegate.valueForKey("AA3354")

val PrinodexString.AA3355 get() = PrinodexStringDelegate.valueForKey("AA3355")

val PrinodexString.AA3356 get() = PrinodexStringDelegate.valueForKey("AA3356")

val PrinodexString.AA3357 get() = PrinodexStringDelegate.valueForKey("AA3357")

val PrinodexString.AA3358 get() = PrinodexStringDelegate.valueForKey("AA3358")

val PrinodexString.AA3359 get() = PrinodexStringDelegate.valueForKey("AA3359")

/**
 * AA336 sits between AA3359 and AA3360 by the same character ordering. The shorter key sorts after
 * every "AA335…" key and before every "AA336…" key.
 */
val PrinodexString.AA336 get() = PrinodexStringDelegate.valueForKey("AA336")

val PrinodexString.AA3360 get() = PrinodexStringDelegate.valueForKey("AA3360")

val PrinodexString.AA3361 get() = PrinodexStringDelegate.valueForKey("AA3361")

val PrinodexString.AA3362 get() = PrinodexStringDelegate.valueForKey("AA3362")

val PrinodexString.AA3363 get() = PrinodexStringDelegate.valueForKey("AA3363")

val PrinodexString.AA3364 get() = PrinodexStringDelegate.valueForKey("AA3364")

val PrinodexString.AA3365 get() = PrinodexStringDelegate.valueForKey("AA3365")

val PrinodexString.AA3366 get() = PrinodexStringDelegate.valueForKey("AA3366")

val PrinodexString.AA3367 get() = PrinodexStringDelegate.valueForKey("AA3367")

val PrinodexString.AA3368 get() = PrinodexStringDelegate.valueForKey("AA3368")

val PrinodexString.AA3369 get() = PrinodexStringDelegate.valueForKey("AA3369")

val PrinodexString.AA3370 get() = PrinodexStringDelegate.valueForKey("AA3370")

val PrinodexString.AA3371 get() = PrinodexStringDelegate.valueForKey("AA3371")

val PrinodexString.AA3372 get() = PrinodexStringDelegate.valueForKey("AA3372")

val PrinodexString.AA3373 get() = PrinodexStringDelegate.valueForKey("AA3373")

val PrinodexString.AA3374 get() = PrinodexStringDelegate.valueForKey("AA3374")

val PrinodexString.AA3375 get() = PrinodexStringDelegate.valueForKey("AA3375")

val PrinodexString.AA3376 get() = PrinodexStringDelegate.valueForKey("AA3376")

val PrinodexString.AA3377 get() = PrinodexStringDelegate.valueForKey("AA3377")

val PrinodexString.AA3378 get() = PrinodexStringDelegate.valueForKey("AA3378")

val PrinodexString.AA3379 get() = PrinodexStringDelegate.valueForKey("AA3379")

val PrinodexString.AA338 get() = PrinodexStringDelegate.valueForKey("AA338")

val PrinodexString.AA3380 get() = PrinodexStringDelegate.valueForKey("AA3380")

val PrinodexString.AA3381 get() = PrinodexStringDelegate.valueForKey("AA3381")

val PrinodexString.AA3382 get() = PrinodexStringDelegate.valueForKey("AA3382")

val PrinodexString.AA3383 get() = PrinodexStringDelegate.valueForKey("AA3383")

val PrinodexString.AA3384 get() = PrinodexStringDelegate.valueForKey("AA3384")

val PrinodexString.AA3385 get() = PrinodexStringDelegate.valueForKey("AA3385")

val PrinodexString.AA3386 get() = PrinodexStringDelegate.valueForKey("AA3386")

val PrinodexString.AA3387 get() = PrinodexStringDelegate.valueForKey("AA3387")

val PrinodexString.AA3388 get() = PrinodexStringDelegate.valueForKey("AA3388")

val PrinodexString.AA3389 get() = PrinodexStringDelegate.valueForKey("AA3389")

val PrinodexString.AA339 get() = PrinodexStringDelegate.valueForKey("AA339")

val PrinodexString.AA3390 get() = PrinodexStringDelegate.valueForKey("AA3390")

val PrinodexString.AA3391 get() = PrinodexStringDelegate.valueForKey("AA3391")

val PrinodexString.AA3392 get() = PrinodexStringDelegate.valueForKey("AA3392")

val PrinodexString.AA3393 get() = PrinodexStringDelegate.valueForKey("AA3393")

val PrinodexString.AA3394 get() = PrinodexStringDelegate.valueForKey("AA3394")

/**
 * AA34 follows AA3394 because the fourth character decides the order: '4' is greater than '3'. All
 * "AA33…" keys therefore come before it.
 */
val PrinodexString.AA34 get() = PrinodexStringDelegate.valueForKey("AA34")

/**
 * AA340 follows AA34 because a string sorts after its own prefix. The same holds for AA35 before
 * AA350 and AA36 before AA360.
 */
val PrinodexString.AA340 get() = PrinodexStringDelegate.valueForKey("AA340")

val PrinodexString.AA341 get() = PrinodexStringDelegate.valueForKey("AA341")

val PrinodexString.AA342 get() = PrinodexStringDelegate.valueForKey("AA342")

val PrinodexString.AA343 get() = PrinodexStringDelegate.valueForKey("AA343")

val PrinodexString.AA344 get() = PrinodexStringDelegate.valueForKey("AA344")

val PrinodexString.AA346 get() = PrinodexStringDelegate.valueForKey("AA346")

val PrinodexString.AA347 get() = PrinodexStringDelegate.valueForKey("AA347")

val PrinodexString.AA348 get() = PrinodexStringDelegate.valueForKey("AA348")

val PrinodexString.AA349 get() = PrinodexStringDelegate.valueForKey("AA349")

val PrinodexString.AA35 get() = PrinodexStringDelegate.valueForKey("AA35")

val PrinodexString.AA350 get() = PrinodexStringDelegate.valueForKey("AA350")

val PrinodexString.AA351 get() = PrinodexStringDelegate.valueForKey("AA351")

val PrinodexString.AA352 get() = PrinodexStringDelegate.valueForKey("AA352")

val PrinodexString.AA353 get() = PrinodexStringDelegate.valueForKey("AA353")

val PrinodexString.AA354 get() = PrinodexStringDelegate.valueForKey("AA354")

val PrinodexString.AA355 get() = PrinodexStringDelegate.valueForKey("AA355")

val PrinodexString.AA356 get() = PrinodexStringDelegate.valueForKey("AA356")

val PrinodexString.AA357 get() = PrinodexStringDelegate.valueForKey("AA357")

val PrinodexString.AA358 get() = PrinodexStringDelegate.valueForKey("AA358")

val PrinodexString.AA359 get() = PrinodexStringDelegate.valueForKey("AA359")

val PrinodexString.AA36 get() = PrinodexStringDelegate.valueForKey("AA36")

val PrinodexString.AA360 get() = PrinodexStringDelegate.valueForKey("AA360")

val PrinodexString.AA361 get() = PrinodexStringDelegate.valueForKey("AA361")

val PrinodexString.AA362 get() = PrinodexStringDelegate.valueForKey("AA362")

val PrinodexString.AA363 get() = PrinodexStringDelegate.valueForKey("AA363")

val PrinodexString.AA364 get() = PrinodexStringDelegate.valueForKey("AA364")

val PrinodexString.AA365 get() = PrinodexStringDelegate.valueForKey("AA365")

val PrinodexString.AA366 get() = PrinodexStringDelegate.valueForKey("AA366")

val PrinodexString.AA367 get() = PrinodexStringDelegate.valueForKey("AA367")

val PrinodexString.AA368 get() = PrinodexStringDelegate.valueForKey("AA368")

val PrinodexString.AA369 get() = PrinodexStringDelegate.valueForKey("AA369")

val PrinodexString.AA37 get() = PrinodexStringDelegate.valueForKey("AA37")

val PrinodexString.AA370 get() = PrinodexStringDelegate.valueForKey("AA370")

val PrinodexString.AA371 get() = PrinodexStringDelegate.valueForKey("AA371")

val PrinodexString.AA372 get() = PrinodexStringDelegate.valueForKey("AA372")

val PrinodexString.AA373 get() = PrinodexStringDelegate.valueForKey("AA373")

val PrinodexString.AA377 get() = PrinodexStringDelegate.valueForKey("AA377")

val PrinodexString.AA379 get() = PrinodexStringDelegate.valueForKey("AA379")

val PrinodexString.AA38 get() = PrinodexStringDelegate.valueForKey("AA38")

val PrinodexString.AA382 get() = PrinodexStringDelegate.valueForKey("AA382")

val PrinodexString.AA383 get() = PrinodexStringDelegate.valueForKey("AA383")

val PrinodexString.AA384 get() = PrinodexStringDelegate.valueForKey("AA384")

val PrinodexString.AA385 get() = PrinodexStringDelegate.valueForKey("AA385")

val PrinodexString.AA386 get() = PrinodexStringDelegate.valueForKey("AA386")

val PrinodexString.AA388 get() = PrinodexStringDelegate.valueForKey("AA388")

val PrinodexString.AA389 get() = PrinodexStringDelegate.valueForKey("AA389")

val PrinodexString.AA39 get() = PrinodexStringDelegate.valueForKey("AA39")

val PrinodexString.AA390 get() = PrinodexStringDelegate.valueForKey("AA390")

val PrinodexString.AA391 get() = PrinodexStringDelegate.valueForKey("AA391")

val PrinodexString.AA392 get() = PrinodexStringDelegate.valueForKey("AA392")

val PrinodexString.AA393 get() = PrinodexStringDelegate.valueForKey("AA393")

val PrinodexString.AA394 get() = PrinodexStringDelegate.valueForKey("AA394")

val PrinodexString.AA395 get() = PrinodexStringDelegate.valueForKey("AA395")

val PrinodexString.AA396 get() = PrinodexStringDelegate.valueForKey("AA396")

val PrinodexString.AA397 get() = PrinodexStringDelegate.valueForKey("AA397")

val PrinodexString.AA398 get() = PrinodexStringDelegate.valueForKey("AA398")
