package com.prinodex.kmpbase.resource.text

// PrinodexString extension accessors, each returning the text stored under a fixed key.
fun PrinodexString.getAA399(): String {
    // The PrinodexString receiver is never read. The result depends only on the key literal, so any
    // receiver instance yields the same text. The receiver only scopes where the accessor can be
    // called.
    return PrinodexStringDelegate.valueForKey("AA399")
}

/**
 * Accessors are ordered by comparing the key as text, not as a number. So "AA4" sorts after
 * "AA399" and before "AA40", and "AA41" sorts after "AA409". Put any new accessor at its text
 * position so neighbours stay predictable.
 */
fun PrinodexString.getAA4(): String {
    // The key literal must match the name suffix exactly: getAA4 reads "AA4", not "AA04" or
    // "AA400". A mismatch still compiles but quietly returns the text stored under the other key.
    return PrinodexStringDelegate.valueForKey("AA4")
}

fun PrinodexString.getAA40(): String {
    // The return type is a non-null String, so call sites need no null check. Any handling of a
    // key the delegate lacks is left to PrinodexStringDelegate.
    return PrinodexStringDelegate.valueForKey("AA40")
}

fun PrinodexString.getAA400(): String {
    return PrinodexStringDelegate.valueForKey("AA400")
}

fun PrinodexString.getAA401(): String {
    return PrinodexStringDelegate.valueForKey("AA401")
}

fun PrinodexString.getAA403(): String {
    return PrinodexStringDelegate.valueForKey("AA403")
}

fun PrinodexString.getAA404(): String {
    return PrinodexStringDelegate.valueForKey("AA404")
}

fun PrinodexString.getAA405(): String {
    return PrinodexStringDelegate.valueForKey("AA405")
}

fun PrinodexString.getAA406(): String {
    return PrinodexStringDelegate.valueForKey("AA406")
}

fun PrinodexString.getAA407(): String {
    return PrinodexStringDelegate.valueForKey("AA407")
}

fun PrinodexString.getAA408(): String {
    return PrinodexStringDelegate.valueForKey("AA408")
}

fun PrinodexString.getAA409(): String {
    return PrinodexStringDelegate.valueForKey("AA409")
}

/**
 * Two top-level extensions with the same name and receiver in this package would clash at compile
 * time. Check the text-ordered position for an existing entry before adding a key such as "AA41".
 */
fun PrinodexString.getAA41(): String {
    return PrinodexStringDelegate.valueForKey("AA41")
}

fun PrinodexString.getAA410(): String {
    return PrinodexStringDelegate.valueForKey("AA410")
}

fun PrinodexString.getAA411(): String {
    return PrinodexStringDelegate.valueForKey("AA411")
}

fun PrinodexString.getAA412(): String {
    return PrinodexStringDelegate.valueForKey("AA412")
}

fun PrinodexString.getAA413(): String {
    return PrinodexStringDelegate.valueForKey("AA413")
}

fun PrinodexString.getAA414(): String {
    return PrinodexStringDelegate.valueForKey("AA414")
}

fun PrinodexString.getAA415(): String {
    return PrinodexStringDelegate.valueForKey("AA415")
}

fun PrinodexString.getAA416(): String {
    return PrinodexStringDelegate.valueForKey("AA416")
}

fun PrinodexString.getAA417(): String {
    return PrinodexStringDelegate.valueForKey("AA417")
}

fun PrinodexString.getAA418(): String {
    return PrinodexStringDelegate.valueForKey("AA418")
}

fun PrinodexString.getAA419(): String {
    return PrinodexStringDelegate.valueForKey("AA419")
}

fun PrinodexString.getAA42(): String {
    return PrinodexStringDelegate.valueForKey("AA42")
}

fun PrinodexString.getAA420(): String {
    return PrinodexStringDelegate.valueForKey("AA420")
}

fun PrinodexString.getAA421(): String {
    return PrinodexStringDelegate.valueForKey("AA421")
}

fun PrinodexString.getAA422(): String {
    return PrinodexStringDelegate.valueForKey("AA422")
}

fun PrinodexString.getAA423(): String {
    return PrinodexStringDelegate.valueForKey("AA423")
}

fun PrinodexString.getAA424(): String {
    return PrinodexStringDelegate.valueForKey("AA424")
}

fun PrinodexString.getAA425(): String {
    return PrinodexStringDelegate.valueForKey("AA425")
}

fun PrinodexString.getAA426(): String {
    return PrinodexStringDelegate.valueForKey("AA426")
}

fun PrinodexString.getAA427(): String {
    return PrinodexStringDelegate.valueForKey("AA427")
}

fun PrinodexString.getAA428(): String {
    return PrinodexStringDelegate.valueForKey("AA428")
}

fun PrinodexString.getAA429(): String {
    return PrinodexStringDelegate.valueForKey("AA429")
}

fun PrinodexString.getAA43(): String {
    return PrinodexStringDelegate.valueForKey("AA43")
}

fun PrinodexString.getAA430(): String {
    return PrinodexStringDelegate.valueForKey("AA430")
}

fun PrinodexString.getAA431(): String {
    return PrinodexStringDelegate.valueForKey("AA431")
}

fun PrinodexString.getAA432(): String {
    return PrinodexStringDelegate.valueForKey("AA432")
}

fun PrinodexString.getAA433(): String {
    return PrinodexStringDelegate.valueForKey("AA433")
}

fun PrinodexString.getAA434(): String {
    return PrinodexStringDelegate.valueForKey("AA434")
}

fun PrinodexString.getAA435(): String {
    return PrinodexStringDelegate.valueForKey("AA435")
}

fun PrinodexString.getAA436(): String {
    return PrinodexStringDelegate.valueForKey("AA436")
}

fun PrinodexString.getAA437(): String {
    return PrinodexStringDelegate.valueForKey("AA437")
}

fun PrinodexString.getAA438(): String {
    return PrinodexStringDelegate.valueForKey("AA438")
}

fun PrinodexString.getAA439(): String {
    return PrinodexStringDelegate.valueForKey("AA439")
}

fun PrinodexString.getAA44(): String {
    return PrinodexStringDelegate.valueForKey("AA44")
}

fun PrinodexString.getAA440(): String {
    return PrinodexStringDelegate.valueForKey("AA440")
}

fun PrinodexString.getAA441(): String {
    return PrinodexStringDelegate.valueForKey("AA441")
}

fun PrinodexString.getAA442(): String {
    return PrinodexStringDelegate.valueForKey("AA442")
}

fun PrinodexString.getAA444(): String {
    return PrinodexStringDelegate.valueForKey("AA444")
}

fun PrinodexString.getAA445(): String {
    return PrinodexStringDelegate.valueForKey("AA445")
}

fun PrinodexString.getAA446(): String {
    return PrinodexStringDelegate.valueForKey("AA446")
}

fun PrinodexString.getAA447(): String {
    return PrinodexStringDelegate.valueForKey("AA447")
}

fun PrinodexString.getAA448(): String {
    return PrinodexStringDelegate.valueForKey("AA448")
}

fun PrinodexString.getAA449(): String {
    return PrinodexStringDelegate.valueForKey("AA449")
}

fun PrinodexString.getAA45(): String {
    return PrinodexStringDelegate.valueForKey("AA45")
}

fun PrinodexString.getAA452(): String {
    return PrinodexStringDelegate.valueForKey("AA452")
}

fun PrinodexString.getAA453(): String {
    return PrinodexStringDelegate.valueForKey("AA453")
}

fun PrinodexString.getAA454(): String {
    return PrinodexStringDelegate.valueForKey("AA454")
}

fun PrinodexString.getAA455(): String {
    return PrinodexStringDelegate.valueForKey("AA455")
}

fun PrinodexString.getAA457(): String {
    return PrinodexStringDelegate.valueForKey("AA457")
}

fun PrinodexString.getAA458(): String {
    return PrinodexStringDelegate.valueForKey("AA458")
}

fun PrinodexString.getAA459(): String {
    return PrinodexStringDelegate.valueForKey("AA459")
}

fun PrinodexString.getAA46(): String {
    return PrinodexStringDelegate.valueForKey("AA46")
}

fun PrinodexString.getAA460(): String {
    return PrinodexStringDelegate.valueForKey("AA460")
}

fun PrinodexString.getAA461(): String {
    return PrinodexStringDelegate.valueForKey("AA461")
}

fun PrinodexString.getAA462(): String {
    return PrinodexStringDelegate.valueForKey("AA462")
}

fun PrinodexString.getAA463(): String {
    return PrinodexStringDelegate.valueForKey("AA463")
}

fun PrinodexString.getAA464(): String {
    return PrinodexStringDelegate.valueForKey("AA464")
}

fun PrinodexString.getAA465(): String {
    return PrinodexStringDelegate.valueForKey("AA465")
}

fun PrinodexString.getAA466(): String {
    return PrinodexStringDelegate.valueForKey("AA466")
}

fun PrinodexString.getAA467(): String {
    return PrinodexStringDelegate.valueForKey("AA467")
}

fun PrinodexString.getAA468(): String {
    return PrinodexStringDelegate.valueForKey("AA468")
}

fun PrinodexString.getAA469(): String {
    return PrinodexStringDelegate.valueForKey("AA469")
}

fun PrinodexString.getAA47(): String {
    return PrinodexStringDelegate.valueForKey("AA47")
}

fun PrinodexString.getAA471(): String {
    return PrinodexStringDelegate.valueForKey("AA471")
}

fun PrinodexString.getAA472(): String {
    return PrinodexStringDelegate.valueForKey("AA472")
}

fun PrinodexString.getAA473(): String {
    return PrinodexStringDelegate.valueForKey("AA473")
}

fun PrinodexString.getAA474(): String {
    return PrinodexStringDelegate.valueForKey("AA474")
}

fun PrinodexString.getAA478(): String {
    return PrinodexStringDelegate.valueForKey("AA478")
}

fun PrinodexString.getAA479(): String {
    return PrinodexStringDelegate.valueForKey("AA479")
}

fun PrinodexString.getAA48(): String {
    return PrinodexStringDelegate.valueForKey("AA48")
}

fun PrinodexString.getAA480(): String {
    return PrinodexStringDelegate.valueForKey("AA480")
}

fun PrinodexString.getAA481(): String {
    return PrinodexStringDelegate.valueForKey("AA481")
}

fun PrinodexString.getAA482(): String {
    return PrinodexStringDelegate.valueForKey("AA482")
}

fun PrinodexString.getAA483(): String {
    return PrinodexStringDelegate.valueForKey("AA483")
}

fun PrinodexString.getAA485(): String {
    return PrinodexStringDelegate.valueForKey("AA485")
}

fun PrinodexString.getAA486(): String {
    return PrinodexStringDelegate.valueForKey("AA486")
}

fun PrinodexString.getAA487(): String {
    return PrinodexStringDelegate.valueForKey("AA487")
}

fun PrinodexString.getAA488(): String {
    return PrinodexStringDelegate.valueForKey("AA488")
}

fun PrinodexString.getAA489(): String {
    return PrinodexStringDelegate.valueForKey("AA489")
}

fun PrinodexString.getAA49(): String {
    return PrinodexStringDelegate.valueForKey("AA49")
}

fun PrinodexString.getAA490(): String {
    return PrinodexStringDelegate.valueForKey("AA490")
}

fun PrinodexString.getAA491(): String {
    return PrinodexStringDelegate.valueForKey("AA491")
}

fun PrinodexString.getAA492(): String {
    return PrinodexStringDelegate.valueForKey("AA492")
}

fun PrinodexString.getAA493(): String {
    return PrinodexStringDelegate.valueForKey("AA493")
}

fun PrinodexString.getAA494(): String {
    return PrinodexStringDelegate.valueForKey("AA494")
}

fun PrinodexString.getAA495(): String {
    return PrinodexStringDelegate.valueForKey("AA495")
}

fun PrinodexString.getAA496(): String {
    return PrinodexStringDelegate.valueForKey("AA496")
}

fun PrinodexString.getAA498(): String {
    return PrinodexStringDelegate.valueForKey("AA498")
}

fun PrinodexString.getAA499(): String {
    return PrinodexStringDelegate.valueForKey("AA499")
}

/**
 * "AA5" sorts after every key starting with "AA4" and before "AA50", by the same text ordering
 * used throughout.
 */
fun PrinodexString.getAA5(): String {
    return PrinodexStringDelegate.valueForKey("AA5")
}

/**
 * "AA50" comes before "AA502" because a shorter key that is a prefix of a longer one sorts first.
 */
fun PrinodexString.getAA50(): String {
    return PrinodexStringDelegate.valueForKey("AA50")
}

fun PrinodexString.getAA502(): String {
    return PrinodexStringDelegate.valueForKey("AA502")
}

fun PrinodexString.getAA504(): String {
    return PrinodexStringDelegate.valueForKey("AA504")
}

fun PrinodexString.getAA505(): String {
    return PrinodexStringDelegate.valueForKey("AA505")
}

fun PrinodexString.getAA510(): String {
    return PrinodexStringDelegate.valueForKey("AA510")
}

fun PrinodexString.getAA511(): String {
    return PrinodexStringDelegate.valueForKey("AA511")
}

fun PrinodexString.getAA512(): String {
    return PrinodexStringDelegate.valueForKey("AA512")
}

fun PrinodexString.getAA513(): String {
    return PrinodexStringDelegate.valueForKey("AA513")
}

fun PrinodexString.getAA514(): String {
    return PrinodexStringDelegate.valueForKey("AA514")
}

fun PrinodexString.getAA516(): String {
    return PrinodexStringDelegate.valueForKey("AA516")
}

fun PrinodexString.getAA517(): String {
    return PrinodexStringDelegate.valueForKey("AA517")
}

fun PrinodexString.getAA518(): String {
    return PrinodexStringDelegate.valueForKey("AA518")
}

fun PrinodexString.getAA519(): String {
    return PrinodexStringDelegate.valueForKey("AA519")
}

fun PrinodexString.getAA520(): String {
    return PrinodexStringDelegate.valueForKey("AA520")
}

fun PrinodexString.getAA522(): String {
    return PrinodexStringDelegate.valueForKey("AA522")
}

fun PrinodexString.getAA528(): String {
    return PrinodexStringDelegate.valueForKey("AA528")
}

fun PrinodexString.getAA529(): String {
    return PrinodexStringDelegate.valueForKey("AA529")
}

fun PrinodexString.getAA53(): String {
    return PrinodexStringDelegate.valueForKey("AA53")
}

fun PrinodexString.getAA531(): String {
    return PrinodexStringDelegate.valueForKey("AA531")
}

fun PrinodexString.getAA534(): String {
    return PrinodexStringDelegate.valueForKey("AA534")
}

fun PrinodexString.getAA535(): String {
    return PrinodexStringDelegate.valueForKey("AA535")
}

fun PrinodexString.getAA536(): String {
    return PrinodexStringDelegate.valueForKey("AA536")
}

fun PrinodexString.getAA537(): String {
    return PrinodexStringDelegate.valueForKey("AA537")
}

fun PrinodexString.getAA538(): String {
    return PrinodexStringDelegate.valueForKey("AA538")
}

fun PrinodexString.getAA539(): String {
    return PrinodexStringDelegate.valueForKey("AA539")
}

fun PrinodexString.getAA54(): String {
    return PrinodexStringDelegate.valueForKey("AA54")
}

fun PrinodexString.getAA540(): String {
    return PrinodexStringDelegate.valueForKey("AA540")
}

fun PrinodexString.getAA542(): String {
    return PrinodexStringDelegate.valueForKey("AA542")
}

fun PrinodexString.getAA543(): String {
    return PrinodexStringDelegate.valueForKey("AA543")
}

fun PrinodexString.getAA544(): String {
    return PrinodexStringDelegate.valueForKey("AA544")
}

fun PrinodexString.getAA547(): String {
    return PrinodexStringDelegate.valueForKey("AA547")
}

fun PrinodexString.getAA549(): String {
    return PrinodexStringDelegate.valueForKey("AA549")
}

fun PrinodexString.getAA55(): String {
    return PrinodexStringDelegate.valueForKey("AA55")
}
