package com.prinodex.kmpbase.resource.text

// Extension getters on PrinodexString that each return the value stored under one fixed key in
// PrinodexStringDelegate.

val PrinodexString.AA3203
    get() = PrinodexStringDelegate.valueForKey("AA3203")

/**
 * These getters have no backing field, so each read calls PrinodexStringDelegate.valueForKey again
 * and nothing is cached here. If the delegate's value for a key changes, the next read returns the
 * new value.
 */
val PrinodexString.AA3204
    get() = PrinodexStringDelegate.valueForKey("AA3204")

/**
 * The key literal must match the property name exactly. A typo in the literal would still compile
 * and would read another key's value, or whatever the delegate returns for an unknown key.
 */
val PrinodexString.AA3205
    get() = PrinodexStringDelegate.valueForKey("AA3205")

val PrinodexString.AA3206
    get() = PrinodexStringDelegate.valueForKey("AA3206")

val PrinodexString.AA3207
    get() = PrinodexStringDelegate.valueForKey("AA3207")

val PrinodexString.AA3208
    get() = PrinodexStringDelegate.valueForKey("AA3208")

val PrinodexString.AA3209
    get() = PrinodexStringDelegate.valueForKey("AA3209")

/**
 * Entries are ordered by comparing keys as text, not as numbers. That is why AA321 sits between
 * AA3209 and AA3210: at the fifth character, "1" is greater than "0" and less than "2", whatever
 * follows.
 */
val PrinodexString.AA321
    get() = PrinodexStringDelegate.valueForKey("AA321")

val PrinodexString.AA3210
    get() = PrinodexStringDelegate.valueForKey("AA3210")

val PrinodexString.AA3211
    get() = PrinodexStringDelegate.valueForKey("AA3211")

val PrinodexString.AA3212
    get() = PrinodexStringDelegate.valueForKey("AA3212")

val PrinodexString.AA3213
    get() = PrinodexStringDelegate.valueForKey("AA3213")

val PrinodexString.AA3214
    get() = PrinodexStringDelegate.valueForKey("AA3214")

val PrinodexString.AA3215
    get() = PrinodexStringDelegate.valueForKey("AA3215")

val PrinodexString.AA3216
    get() = PrinodexStringDelegate.valueForKey("AA3216")

val PrinodexString.AA3217
    get() = PrinodexStringDelegate.valueForKey("AA3217")

val PrinodexString.AA3218
    get() = PrinodexStringDelegate.valueForKey("AA3218")

val PrinodexString.AA3219
    get() = PrinodexStringDelegate.valueForKey("AA3219")

val PrinodexString.AA322
    get() = PrinodexStringDelegate.valueForKey("AA322")

val PrinodexString.AA3220
    get() = PrinodexStringDelegate.valueForKey("AA3220")

val PrinodexString.AA3221
    get() = PrinodexStringDelegate.valueForKey("AA3221")

val PrinodexString.AA3222
    get() = PrinodexStringDelegate.valueForKey("AA3222")

val PrinodexString.AA3223
    get() = PrinodexStringDelegate.valueForKey("AA3223")

val PrinodexString.AA3224
    get() = PrinodexStringDelegate.valueForKey("AA3224")

val PrinodexString.AA3225
    get() = PrinodexStringDelegate.valueForKey("AA3225")

val PrinodexString.AA3226
    get() = PrinodexStringDelegate.valueForKey("AA3226")

val PrinodexString.AA3227
    get() = PrinodexStringDelegate.valueForKey("AA3227")

val PrinodexString.AA3228
    get() = PrinodexStringDelegate.valueForKey("AA3228")

val PrinodexString.AA3229
    get() = PrinodexStringDelegate.valueForKey("AA3229")

val PrinodexString.AA323
    get() = PrinodexStringDelegate.valueForKey("AA323")

val PrinodexString.AA3230
    get() = PrinodexStringDelegate.valueForKey("AA3230")

val PrinodexString.AA3231
    get() = PrinodexStringDelegate.valueForKey("AA3231")

val PrinodexString.AA3232
    get() = PrinodexStringDelegate.valueForKey("AA3232")

val PrinodexString.AA3233
    get() = PrinodexStringDelegate.valueForKey("AA3233")

val PrinodexString.AA3234
    get() = PrinodexStringDelegate.valueForKey("AA3234")

val PrinodexString.AA3235
    get() = PrinodexStringDelegate.valueForKey("AA3235")

val PrinodexString.AA3236
    get() = PrinodexStringDelegate.valueForKey("AA3236")

val PrinodexString.AA3237
    get() = PrinodexStringDelegate.valueForKey("AA3237")

val PrinodexString.AA3238
    get() = PrinodexStringDelegate.valueForKey("AA3238")

val PrinodexString.AA3239
    get() = PrinodexStringDelegate.valueForKey("AA3239")

val PrinodexString.AA324
    get() = PrinodexStringDelegate.valueForKey("AA324")

val PrinodexString.AA3240
    get() = PrinodexStringDelegate.valueForKey("AA3240")

val PrinodexString.AA3241
    get() = PrinodexStringDelegate.valueForKey("AA3241")

val PrinodexString.AA3242
    get() = PrinodexStringDelegate.valueForKey("AA3242")

val PrinodexString.AA3243
    get() = PrinodexStringDelegate.valueForKey("AA3243")

val PrinodexString.AA3244
    get() = PrinodexStringDelegate.valueForKey("AA3244")

val PrinodexString.AA3245
    get() = PrinodexStringDelegate.valueForKey("AA3245")

val PrinodexString.AA3246
    get() = PrinodexStringDelegate.valueForKey("AA3246")

val PrinodexString.AA3247
    get() = PrinodexStringDelegate.valueForKey("AA3247")

val PrinodexString.AA3248
    get() = PrinodexStringDelegate.valueForKey("AA3248")

val PrinodexString.AA3249
    get() = PrinodexStringDelegate.valueForKey("AA3249")

val PrinodexString.AA325
    get() = PrinodexStringDelegate.valueForKey("AA325")

val PrinodexString.AA3250
    get() = PrinodexStringDelegate.valueForKey("AA3250")

val PrinodexString.AA3251
    get() = PrinodexStringDelegate.valueForKey("AA3251")

val PrinodexString.AA3252
    get() = PrinodexStringDelegate.valueForKey("AA3252")

val PrinodexString.AA3253
    get() = PrinodexStringDelegate.valueForKey("AA3253")

val PrinodexString.AA3254
    get() = PrinodexStringDelegate.valueForKey("AA3254")

val PrinodexString.AA3255
    get() = PrinodexStringDelegate.valueForKey("AA3255")

val PrinodexString.AA3256
    get() = PrinodexStringDelegate.valueForKey("AA3256")

val PrinodexString.AA3257
    get() = PrinodexStringDelegate.valueForKey("AA3257")

val PrinodexString.AA3258
    get() = PrinodexStringDelegate.valueForKey("AA3258")

val PrinodexString.AA3259
    get() = PrinodexStringDelegate.valueForKey("AA3259")

val PrinodexString.AA326
    get() = PrinodexStringDelegate.valueForKey("AA326")

val PrinodexString.AA3260
    get() = PrinodexStringDelegate.valueForKey("AA3260")

val PrinodexString.AA3261
    get() = PrinodexStringDelegate.valueForKey("AA3261")

val PrinodexString.AA3262
    get() = PrinodexStringDelegate.valueForKey("AA3262")

val PrinodexString.AA3263
    get() = PrinodexStringDelegate.valueForKey("AA3263")

val PrinodexString.AA3264
    get() = PrinodexStringDelegate.valueForKey("AA3264")

val PrinodexString.AA3265
    get() = PrinodexStringDelegate.valueForKey("AA3265")

val PrinodexString.AA3266
    get() = PrinodexStringDelegate.valueForKey("AA3266")

val PrinodexString.AA3267
    get() = PrinodexStringDelegate.valueForKey("AA3267")

val PrinodexString.AA3268
    get() = PrinodexStringDelegate.valueForKey("AA3268")

val PrinodexString.AA3269
    get() = PrinodexStringDelegate.valueForKey("AA3269")

val PrinodexString.AA327
    get() = PrinodexStringDelegate.valueForKey("AA327")

val PrinodexString.AA3270
    get() = PrinodexStringDelegate.valueForKey("AA3270")

val PrinodexString.AA3271
    get() = PrinodexStringDelegate.valueForKey("AA3271")

val PrinodexString.AA3272
    get() = PrinodexStringDelegate.valueForKey("AA3272")

val PrinodexString.AA3273
    get() = PrinodexStringDelegate.valueForKey("AA3273")

val PrinodexString.AA3274
    get() = PrinodexStringDelegate.valueForKey("AA3274")

val PrinodexString.AA3275
    get() = PrinodexStringDelegate.valueForKey("AA3275")

val PrinodexString.AA3276
    get() = PrinodexStringDelegate.valueForKey("AA3276")

val PrinodexString.AA3277
    get() = PrinodexStringDelegate.valueForKey("AA3277")

val PrinodexString.AA3278
    get() = PrinodexStringDelegate.valueForKey("AA3278")

val PrinodexString.AA3279
    get() = PrinodexStringDelegate.valueForKey("AA3279")

val PrinodexString.AA328
    get() = PrinodexStringDelegate.valueForKey("AA328")

val PrinodexString.AA3280
    get() = PrinodexStringDelegate.valueForKey("AA3280")

val PrinodexString.AA3281
    get() = PrinodexStringDelegate.valueForKey("AA3281")

val PrinodexString.AA3282
    get() = PrinodexStringDelegate.valueForKey("AA3282")

val PrinodexString.AA3283
    get() = PrinodexStringDelegate.valueForKey("AA3283")

val PrinodexString.AA3284
    get() = PrinodexStringDelegate.valueForKey("AA3284")

val PrinodexString.AA3285
    get() = PrinodexStringDelegate.valueForKey("AA3285")

val PrinodexString.AA3286
    get() = PrinodexStringDelegate.valueForKey("AA3286")

val PrinodexString.AA3287
    get() = PrinodexStringDelegate.valueForKey("AA3287")

val PrinodexString.AA3288
    get() = PrinodexStringDelegate.valueForKey("AA3288")

val PrinodexString.AA3289
    get() = PrinodexStringDelegate.valueForKey("AA3289")

val PrinodexString.AA329
    get() = PrinodexStringDelegate.valueForKey("AA329")

val PrinodexString.AA3290
    get() = PrinodexStringDelegate.valueForKey("AA3290")

val PrinodexString.AA3291
    get() = PrinodexStringDelegate.valueForKey("AA3291")

val PrinodexString.AA3292
    get() = PrinodexStringDelegate.valueForKey("AA3292")

val PrinodexString.AA3293
    get() = PrinodexStringDelegate.valueForKey("AA3293")

val PrinodexString.AA3294
    get() = PrinodexStringDelegate.valueForKey("AA3294")

val PrinodexString.AA3295
    get() = PrinodexStringDelegate.valueForKey("AA3295")

val PrinodexString.AA3296
    get() = PrinodexStringDelegate.valueForKey("AA3296")

val PrinodexString.AA3297
    get() = PrinodexStringDelegate.valueForKey("AA3297")

val PrinodexString.AA3298
    get() = PrinodexStringDelegate.valueForKey("AA3298")

val PrinodexString.AA3299
    get() = PrinodexStringDelegate.valueForKey("AA3299")

/**
 * By the same text ordering, AA33 follows AA3299 because "3" is greater than "2" at the fourth
 * character. It comes before AA330 because a key that is a prefix of another sorts first.
 */
val PrinodexString.AA33
    get() = PrinodexStringDelegate.valueForKey("AA33")

val PrinodexString.AA330
    get() = PrinodexStringDelegate.valueForKey("AA330")

val PrinodexString.AA3300
    get() = PrinodexStringDelegate.valueForKey("AA3300")

val PrinodexString.AA3301
    get() = PrinodexStringDelegate.valueForKey("AA3301")

val PrinodexString.AA3302
    get() = PrinodexStringDelegate.valueForKey("AA3302")

val PrinodexString.AA3303
    get() = PrinodexStringDelegate.valueForKey("AA3303")

val PrinodexString.AA3304
    get() = PrinodexStringDelegate.valueForKey("AA3304")

val PrinodexString.AA3305
    get() = PrinodexStringDelegate.valueForKey("AA3305")

val PrinodexString.AA3306
    get() = PrinodexStringDelegate.valueForKey("AA3306")

val PrinodexString.AA3307
    get() = PrinodexStringDelegate.valueForKey("AA3307")

val PrinodexString.AA3308
    get() = PrinodexStringDelegate.valueForKey("AA3308")

val PrinodexString.AA3309
    get() = PrinodexStringDelegate.valueForKey("AA3309")

val PrinodexString.AA331
    get() = PrinodexStringDelegate.valueForKey("AA331")

val PrinodexString.AA3310
    get() = PrinodexStringDelegate.valueForKey("AA3310")

val PrinodexString.AA3311
    get() = PrinodexStringDelegate.valueForKey("AA3311")

val PrinodexString.AA3312
    get() = PrinodexStringDelegate.valueForKey("AA3312")

val PrinodexString.AA3313
    get() = PrinodexStringDelegate.valueForKey("AA3313")

val PrinodexString.AA3314
    get() = PrinodexStringDelegate.valueForKey("AA3314")

val PrinodexString.AA3315
    get() = PrinodexStringDelegate.valueForKey("AA3315")

val PrinodexString.AA3316
    get() = PrinodexStringDelegate.valueForKey("AA3316")

val PrinodexString.AA3317
    get() = PrinodexStringDelegate.valueForKey("AA3317")

val PrinodexString.AA3318
    get() = PrinodexStringDelegate.valueForKey("AA3318")

val PrinodexString.AA3319
    get() = PrinodexStringDelegate.valueForKey("AA3319")

val PrinodexString.AA3320
    get() = PrinodexStringDelegate.valueForKey("AA3320")

val PrinodexString.AA3321
    get() = PrinodexStringDelegate.valueForKey("AA3321")
