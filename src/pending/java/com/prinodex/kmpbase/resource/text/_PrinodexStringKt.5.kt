package com.prinodex.kmpbase.resource.text

/**
 * Each property has a getter and no backing field, so every read calls
 * PrinodexStringDelegate.valueForKey again and nothing is cached. Two reads of the same property can
 * therefore differ if the delegate's answer for that key changes between them. The key literal
 * always matches the property name exactly. If a property is renamed, its key string must stay the
 * same, or the property will look up a different entry. The declared type is a non-null String, so
 * callers get the delegate's result unchanged.
 */
val PrinodexString.AA551: String get() =PrinodexStringDelegate.valueForKey("AA551")

val PrinodexString.AA552: String get() =PrinodexStringDelegate.valueForKey("AA552")

val PrinodexString.AA554: String get() =PrinodexStringDelegate.valueForKey("AA554")

val PrinodexString.AA555: String get() =PrinodexStringDelegate.valueForKey("AA555")

val PrinodexString.AA556: String get() =PrinodexStringDelegate.valueForKey("AA556")

val PrinodexString.AA557: String get() =PrinodexStringDelegate.valueForKey("AA557")

val PrinodexString.AA558: String get() =PrinodexStringDelegate.valueForKey("AA558")

val PrinodexString.AA559: String get() =PrinodexStringDelegate.valueForKey("AA559")

/**
 * Properties are ordered by comparing their names as text, not as numbers. "AA559" sorts before
 * "AA56" because after the shared "AA5" the next characters are '5' and '6'. Following the same
 * rule, AA57 would go between AA569 and AA570.
 */
val PrinodexString.AA56: String get() =PrinodexStringDelegate.valueForKey("AA56")

val PrinodexString.AA560: String get() =PrinodexStringDelegate.valueForKey("AA560")

val PrinodexString.AA561: String get() =PrinodexStringDelegate.valueForKey("AA561")

val PrinodexString.AA562: String get() =PrinodexStringDelegate.valueForKey("AA562")

val PrinodexString.AA563: String get() =PrinodexStringDelegate.valueForKey("AA563")

val PrinodexString.AA565: String get() =PrinodexStringDelegate.valueForKey("AA565")

val PrinodexString.AA566: String get() =PrinodexStringDelegate.valueForKey("AA566")

val PrinodexString.AA567: String get() =PrinodexStringDelegate.valueForKey("AA567")

val PrinodexString.AA568: String get() =PrinodexStringDelegate.valueForKey("AA568")

val PrinodexString.AA569: String get() =PrinodexStringDelegate.valueForKey("AA569")

val PrinodexString.AA57: String get() =PrinodexStringDelegate.valueForKey("AA57")

val PrinodexString.AA570: String get() =PrinodexStringDelegate.valueForKey("AA570")

val PrinodexString.AA571: String get() =PrinodexStringDelegate.valueForKey("AA571")

val PrinodexString.AA572: String get() =PrinodexStringDelegate.valueForKey("AA572")

val PrinodexString.AA573: String get() =PrinodexStringDelegate.valueForKey("AA573")

val PrinodexString.AA574: String get() =PrinodexStringDelegate.valueForKey("AA574")

val PrinodexString.AA575: String get() =PrinodexStringDelegate.valueForKey("AA575")

val PrinodexString.AA576: String get() =PrinodexStringDelegate.valueForKey("AA576")

val PrinodexString.AA577: String get() =PrinodexStringDelegate.valueForKey("AA577")

val PrinodexString.AA578: String get() =PrinodexStringDelegate.valueForKey("AA578")

val PrinodexString.AA58: String get() =PrinodexStringDelegate.valueForKey("AA58")

val PrinodexString.AA580: String get() =PrinodexStringDelegate.valueForKey("AA580")

val PrinodexString.AA581: String get() =PrinodexStringDelegate.valueForKey("AA581")

val PrinodexString.AA59: String get() =PrinodexStringDelegate.valueForKey("AA59")

val PrinodexString.AA591: String get() =PrinodexStringDelegate.valueForKey("AA591")

val PrinodexString.AA592: String get() =PrinodexStringDelegate.valueForKey("AA592")

val PrinodexString.AA593: String get() =PrinodexStringDelegate.valueForKey("AA593")

val PrinodexString.AA594: String get() =PrinodexStringDelegate.valueForKey("AA594")

val PrinodexString.AA595: String get() =PrinodexStringDelegate.valueForKey("AA595")

/**
 * "AA6" follows "AA595" and precedes "AA60" under that text ordering, because a name that is a
 * prefix of another sorts first.
 */
val PrinodexString.AA6: String get() =PrinodexStringDelegate.valueForKey("AA6")

val PrinodexString.AA60: String get() =PrinodexStringDelegate.valueForKey("AA60")

val PrinodexString.AA600: String get() =PrinodexStringDelegate.valueForKey("AA600")

val PrinodexString.AA601: String get() =PrinodexStringDelegate.valueForKey("AA601")

val PrinodexString.AA602: String get() =PrinodexStringDelegate.valueForKey("AA602")

val PrinodexString.AA603: String get() =PrinodexStringDelegate.valueForKey("AA603")

val PrinodexString.AA604: String get() =PrinodexStringDelegate.valueForKey("AA604")

val PrinodexString.AA608: String get() =PrinodexStringDelegate.valueForKey("AA608")

val PrinodexString.AA610: String get() =PrinodexStringDelegate.valueForKey("AA610")

val PrinodexString.AA611: String get() =PrinodexStringDelegate.valueForKey("AA611")

val PrinodexString.AA612: String get() =PrinodexStringDelegate.valueForKey("AA612")

val PrinodexString.AA613: String get() =PrinodexStringDelegate.valueForKey("AA613")

val PrinodexString.AA614: String get() =PrinodexStringDelegate.valueForKey("AA614")

val PrinodexString.AA615: String get() =PrinodexStringDelegate.valueForKey("AA615")

val PrinodexString.AA616: String get() =PrinodexStringDelegate.valueForKey("AA616")

val PrinodexString.AA617: String get() =PrinodexStringDelegate.valueForKey("AA617")

val PrinodexString.AA618: String get() =PrinodexStringDelegate.valueForKey("AA618")

val PrinodexString.AA619: String get() =PrinodexStringDelegate.valueForKey("AA619")

val PrinodexString.AA62: String get() =PrinodexStringDelegate.valueForKey("AA62")

val PrinodexString.AA620: String get() =PrinodexStringDelegate.valueForKey("AA620")

val PrinodexString.AA621: String get() =PrinodexStringDelegate.valueForKey("AA621")

val PrinodexString.AA622: String get() =PrinodexStringDelegate.valueForKey("AA622")

val PrinodexString.AA623: String get() =PrinodexStringDelegate.valueForKey("AA623")

val PrinodexString.AA624: String get() =PrinodexStringDelegate.valueForKey("AA624")

val PrinodexString.AA625: String get() =PrinodexStringDelegate.valueForKey("AA625")

val PrinodexString.AA627: String get() =PrinodexStringDelegate.valueForKey("AA627")

val PrinodexString.AA638: String get() =PrinodexStringDelegate.valueForKey("AA638")

val PrinodexString.AA639: String get() =PrinodexStringDelegate.valueForKey("AA639")

val PrinodexString.AA64: String get() =PrinodexStringDelegate.valueForKey("AA64")

val PrinodexString.AA640: String get() =PrinodexStringDelegate.valueForKey("AA640")

val PrinodexString.AA642: String get() =PrinodexStringDelegate.valueForKey("AA642")

val PrinodexString.AA65: String get() =PrinodexStringDelegate.valueForKey("AA65")

val PrinodexString.AA66: String get() =PrinodexStringDelegate.valueForKey("AA66")

val PrinodexString.AA664: String get() =PrinodexStringDelegate.valueForKey("AA664")

val PrinodexString.AA665: String get() =PrinodexStringDelegate.valueForKey("AA665")

val PrinodexString.AA666: String get() =PrinodexStringDelegate.valueForKey("AA666")

val PrinodexString.AA667: String get() =PrinodexStringDelegate.valueForKey("AA667")

val PrinodexString.AA677: String get() =PrinodexStringDelegate.valueForKey("AA677")

/**
 * "AA7" sits after "AA677" and before "AA70" for the same reason, so a new AA7x entry belongs
 * after AA7, not after AA699.
 */
val PrinodexString.AA7: String get() =PrinodexStringDelegate.valueForKey("AA7")

val PrinodexString.AA70: String get() =PrinodexStringDelegate.valueForKey("AA70")

val PrinodexString.AA703: String get() =PrinodexStringDelegate.valueForKey("AA703")

val PrinodexString.AA704: String get() =PrinodexStringDelegate.valueForKey("AA704")

val PrinodexString.AA708: String get() =PrinodexStringDelegate.valueForKey("AA708")

val PrinodexString.AA71: String get() =PrinodexStringDelegate.valueForKey("AA71")

val PrinodexString.AA711: String get() =PrinodexStringDelegate.valueForKey("AA711")

val PrinodexString.AA712: String get() =PrinodexStringDelegate.valueForKey("AA712")

val PrinodexString.AA713: String get() =PrinodexStringDelegate.valueForKey("AA713")

val PrinodexString.AA714: String get() =PrinodexStringDelegate.valueForKey("AA714")

val PrinodexString.AA715: String get() =PrinodexStringDelegate.valueForKey("AA715")

val PrinodexString.AA719: String get() =PrinodexStringDelegate.valueForKey("AA719")

val PrinodexString.AA72: String get() =PrinodexStringDelegate.valueForKey("AA72")

val PrinodexString.AA721: String get() =PrinodexStringDelegate.valueForKey("AA721")

val PrinodexString.AA73: String get() =PrinodexStringDelegate.valueForKey("AA73")

val PrinodexString.AA731: String get() =PrinodexStringDelegate.valueForKey("AA731")

val PrinodexString.AA732: String get() =PrinodexStringDelegate.valueForKey("AA732")

val PrinodexString.AA733: String get() =PrinodexStringDelegate.valueForKey("AA733")

val PrinodexString.AA734: String get() =PrinodexStringDelegate.valueForKey("AA734")

val PrinodexString.AA735: String get() =PrinodexStringDelegate.valueForKey("AA735")

val PrinodexString.AA736: String get() =PrinodexStringDelegate.valueForKey("AA736")

val PrinodexString.AA737: String get() =PrinodexStringDelegate.valueForKey("AA737")

val PrinodexString.AA738: String get() =PrinodexStringDelegate.valueForKey("AA738")

val PrinodexString.AA739: String get() =PrinodexStringDelegate.valueForKey("AA739")

val PrinodexString.AA74: String get() =PrinodexStringDelegate.valueForKey("AA74")

val PrinodexString.AA740: String get() =PrinodexStringDelegate.valueForKey("AA740")

val PrinodexString.AA741: String get() =PrinodexStringDelegate.valueForKey("AA741")

val PrinodexString.AA744: String get() =PrinodexStringDelegate.valueForKey("AA744")

val PrinodexString.AA745: String get() =PrinodexStringDelegate.valueForKey("AA745")

val PrinodexString.AA746: String get() =PrinodexStringDelegate.valueForKey("AA746")

val PrinodexString.AA747: String get() =PrinodexStringDelegate.valueForKey("AA747")

val PrinodexString.AA748: String get() =PrinodexStringDelegate.valueForKey("AA748")

val PrinodexString.AA749: String get() =PrinodexStringDelegate.valueForKey("AA749")

val PrinodexString.AA75: String get() =PrinodexStringDelegate.valueForKey("AA75")

val PrinodexString.AA750: String get() =PrinodexStringDelegate.valueForKey("AA750")

val PrinodexString.AA753: String get() =PrinodexStringDelegate.valueForKey("AA753")

val PrinodexString.AA754: String get() =PrinodexStringDelegate.valueForKey("AA754")

val PrinodexString.AA758: String get() =PrinodexStringDelegate.valueForKey("AA758")

val PrinodexString.AA759: String get() =PrinodexStringDelegate.valueForKey("AA759")

val PrinodexString.AA76: String get() =PrinodexStringDelegate.valueForKey("AA76")

val PrinodexString.AA760: String get() =PrinodexStringDelegate.valueForKey("AA760")

val PrinodexString.AA762: String get() =PrinodexStringDelegate.valueForKey("AA762")

val PrinodexString.AA763: String get() =PrinodexStringDelegate.valueForKey("AA763")

val PrinodexString.AA764: String get() =PrinodexStringDelegate.valueForKey("AA764")

val PrinodexString.AA767: String get() =PrinodexStringDelegate.valueForKey("AA767")

val PrinodexString.AA768: String get() =PrinodexStringDelegate.valueForKey("AA768")

val PrinodexString.AA769: String get() =PrinodexStringDelegate.valueForKey("AA769")

val PrinodexString.AA77: String get() =PrinodexStringDelegate.valueForKey("AA77")

val PrinodexString.AA770: String get() =PrinodexStringDelegate.valueForKey("AA770")

val PrinodexString.AA776: String get() =PrinodexStringDelegate.valueForKey("AA776")

val PrinodexString.AA779: String get() =PrinodexStringDelegate.valueForKey("AA779")

val PrinodexString.AA78: String get() =PrinodexStringDelegate.valueForKey("AA78")

val PrinodexString.AA785: String get() =PrinodexStringDelegate.valueForKey("AA785")

val PrinodexString.AA79: String get() =PrinodexStringDelegate.valueForKey("AA79")

val PrinodexString.AA790: String get() =PrinodexStringDelegate.valueForKey("AA790")

val PrinodexString.AA792: String get() =PrinodexStringDelegate.valueForKey("AA792")

val PrinodexString.AA793: String get() =PrinodexStringDelegate.valueForKey("AA793")

val PrinodexString.AA794: String get() =PrinodexStringDelegate.valueForKey("AA794")

val PrinodexString.AA795: String get() =PrinodexStringDelegate.valueForKey("AA795")

val PrinodexString.AA796: String get() =PrinodexStringDelegate.valueForKey("AA796")
