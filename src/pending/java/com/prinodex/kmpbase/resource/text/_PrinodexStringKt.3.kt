package com.prinodex.kmpbase.resource.text

// Extension properties that look up the values of their keys through PrinodexStringDelegate.

val PrinodexString.AA283: String get() = PrinodexStringDelegate.valueForKey("AA283")

/**
 * Each getter has no backing field, so every read calls valueForKey again and nothing is cached
 * here. The receiver is never used, so any PrinodexString yields the same result for a given key.
 */
val PrinodexString.AA2830: String get() = PrinodexStringDelegate.valueForKey("AA2830")

/**
 * The literal passed to valueForKey must stay identical to the property name. Renaming one without
 * the other makes the property read a different entry from the one its name suggests.
 */
val PrinodexString.AA2831: String get() = PrinodexStringDelegate.valueForKey("AA2831")

val PrinodexString.AA2832: String get() = PrinodexStringDelegate.valueForKey("AA2832")

val PrinodexString.AA2833: String get() = PrinodexStringDelegate.valueForKey("AA2833")

val PrinodexString.AA2834: String get() = PrinodexStringDelegate.valueForKey("AA2834")

val PrinodexString.AA2835: String get() = PrinodexStringDelegate.valueForKey("AA2835")

val PrinodexString.AA2836: String get() = PrinodexStringDelegate.valueForKey("AA2836")

val PrinodexString.AA2837: String get() = PrinodexStringDelegate.valueForKey("AA2837")

val PrinodexString.AA2838: String get() = PrinodexStringDelegate.valueForKey("AA2838")

val PrinodexString.AA2839: String get() = PrinodexStringDelegate.valueForKey("AA2839")

/**
 * Declarations follow the string order of the keys, not their numeric order. That is why AA284
 * comes after AA2839 rather than straight after AA283.
 */
val PrinodexString.AA284: String get() = PrinodexStringDelegate.valueForKey("AA284")

val PrinodexString.AA2840: String get() = PrinodexStringDelegate.valueForKey("AA2840")

val PrinodexString.AA2841: String get() = PrinodexStringDelegate.valueForKey("AA2841")

val PrinodexString.AA2842: String get() = PrinodexStringDelegate.valueForKey("AA2842")

val PrinodexString.AA2843: String get() = PrinodexStringDelegate.valueForKey("AA2843")

val PrinodexString.AA2844: String get() = PrinodexStringDelegate.valueForKey("AA2844")

val PrinodexString.AA2845: String get() = PrinodexStringDelegate.valueForKey("AA2845")

val PrinodexString.AA2846: String get() = PrinodexStringDelegate.valueForKey("AA2846")

val PrinodexString.AA2847: String get() = PrinodexStringDelegate.valueForKey("AA2847")

val PrinodexString.AA2848: String get() = PrinodexStringDelegate.valueForKey("AA2848")

val PrinodexString.AA2849: String get() = PrinodexStringDelegate.valueForKey("AA2849")

val PrinodexString.AA285: String get() = PrinodexStringDelegate.valueForKey("AA285")

val PrinodexString.AA2850: String get() = PrinodexStringDelegate.valueForKey("AA2850")

val PrinodexString.AA2851: String get() = PrinodexStringDelegate.valueForKey("AA2851")

val PrinodexString.AA2852: String get() = PrinodexStringDelegate.valueForKey("AA2852")

val PrinodexString.AA2853: String get() = PrinodexStringDelegate.valueForKey("AA2853")

val PrinodexString.AA2854: String get() = PrinodexStringDelegate.valueForKey("AA2854")

val PrinodexString.AA2855: String get() = PrinodexStringDelegate.valueForKey("AA2855")

val PrinodexString.AA2856: String get() = PrinodexStringDelegate.valueForKey("AA2856")

val PrinodexString.AA2857: String get() = PrinodexStringDelegate.valueForKey("AA2857")

val PrinodexString.AA2858: String get() = PrinodexStringDelegate.valueForKey("AA2858")

val PrinodexString.AA2859: String get() = PrinodexStringDelegate.valueForKey("AA2859")

val PrinodexString.AA286: String get() = PrinodexStringDelegate.valueForKey("AA286")

val PrinodexString.AA2860: String get() = PrinodexStringDelegate.valueForKey("AA2860")

val PrinodexString.AA2861: String get() = PrinodexStringDelegate.valueForKey("AA2861")

val PrinodexString.AA2862: String get() = PrinodexStringDelegate.valueForKey("AA2862")

val PrinodexString.AA2863: String get() = PrinodexStringDelegate.valueForKey("AA2863")

val PrinodexString.AA2864: String get() = PrinodexStringDelegate.valueForKey("AA2864")

val PrinodexString.AA2865: String get() = PrinodexStringDelegate.valueForKey("AA2865")

val PrinodexString.AA2866: String get() = PrinodexStringDelegate.valueForKey("AA2866")

val PrinodexString.AA2867: String get() = PrinodexStringDelegate.valueForKey("AA2867")

val PrinodexString.AA2868: String get() = PrinodexStringDelegate.valueForKey("AA2868")

val PrinodexString.AA2869: String get() = PrinodexStringDelegate.valueForKey("AA2869")

val PrinodexString.AA287: String get() = PrinodexStringDelegate.valueForKey("AA287")

val PrinodexString.AA2870: String get() = PrinodexStringDelegate.valueForKey("AA2870")

val PrinodexString.AA2871: String get() = PrinodexStringDelegate.valueForKey("AA2871")

val PrinodexString.AA2872: String get() = PrinodexStringDelegate.valueForKey("AA2872")

val PrinodexString.AA2873: String get() = PrinodexStringDelegate.valueForKey("AA2873")

val PrinodexString.AA2874: String get() = PrinodexStringDelegate.valueForKey("AA2874")

val PrinodexString.AA2875: String get() = PrinodexStringDelegate.valueForKey("AA2875")

val PrinodexString.AA2876: String get() = PrinodexStringDelegate.valueForKey("AA2876")

val PrinodexString.AA2877: String get() = PrinodexStringDelegate.valueForKey("AA2877")

val PrinodexString.AA2878: String get() = PrinodexStringDelegate.valueForKey("AA2878")

val PrinodexString.AA2879: String get() = PrinodexStringDelegate.valueForKey("AA2879")

val PrinodexString.AA288: String get() = PrinodexStringDelegate.valueForKey("AA288")

val PrinodexString.AA2880: String get() = PrinodexStringDelegate.valueForKey("AA2880")

val PrinodexString.AA2881: String get() = PrinodexStringDelegate.valueForKey("AA2881")

val PrinodexString.AA2882: String get() = PrinodexStringDelegate.valueForKey("AA2882")

val PrinodexString.AA2883: String get() = PrinodexStringDelegate.valueForKey("AA2883")

val PrinodexString.AA2885: String get() = PrinodexStringDelegate.valueForKey("AA2885")

val PrinodexString.AA2886: String get() = PrinodexStringDelegate.valueForKey("AA2886")

val PrinodexString.AA2887: String get() = PrinodexStringDelegate.valueForKey("AA2887")

val PrinodexString.AA2888: String get() = PrinodexStringDelegate.valueForKey("AA2888")

val PrinodexString.AA2889: String get() = PrinodexStringDelegate.valueForKey("AA2889")

val PrinodexString.AA2890: String get() = PrinodexStringDelegate.valueForKey("AA2890")

val PrinodexString.AA2892: String get() = PrinodexStringDelegate.valueForKey("AA2892")

val PrinodexString.AA2893: String get() = PrinodexStringDelegate.valueForKey("AA2893")

val PrinodexString.AA2894: String get() = PrinodexStringDelegate.valueForKey("AA2894")

val PrinodexString.AA2895: String get() = PrinodexStringDelegate.valueForKey("AA2895")

val PrinodexString.AA2896: String get() = PrinodexStringDelegate.valueForKey("AA2896")

val PrinodexString.AA2897: String get() = PrinodexStringDelegate.valueForKey("AA2897")

val PrinodexString.AA2898: String get() = PrinodexStringDelegate.valueForKey("AA2898")

val PrinodexString.AA2899: String get() = PrinodexStringDelegate.valueForKey("AA2899")

/**
 * By the same string ordering, AA29 lands after AA2899 and before AA290. A new key belongs where a
 * character-by-character comparison puts it, not where its number would.
 */
val PrinodexString.AA29: String get() = PrinodexStringDelegate.valueForKey("AA29")

val PrinodexString.AA290: String get() = PrinodexStringDelegate.valueForKey("AA290")

val PrinodexString.AA2900: String get() = PrinodexStringDelegate.valueForKey("AA2900")

val PrinodexString.AA2901: String get() = PrinodexStringDelegate.valueForKey("AA2901")

val PrinodexString.AA2903: String get() = PrinodexStringDelegate.valueForKey("AA2903")

val PrinodexString.AA2904: String get() = PrinodexStringDelegate.valueForKey("AA2904")

val PrinodexString.AA2905: String get() = PrinodexStringDelegate.valueForKey("AA2905")

val PrinodexString.AA2906: String get() = PrinodexStringDelegate.valueForKey("AA2906")

val PrinodexString.AA2907: String get() = PrinodexStringDelegate.valueForKey("AA2907")

val PrinodexString.AA2908: String get() = PrinodexStringDelegate.valueForKey("AA2908")

val PrinodexString.AA2909: String get() = PrinodexStringDelegate.valueForKey("AA2909")

val PrinodexString.AA291: String get() = PrinodexStringDelegate.valueForKey("AA291")

val PrinodexString.AA2910: String get() = PrinodexStringDelegate.valueForKey("AA2910")

val PrinodexString.AA2911: String get() = PrinodexStringDelegate.valueForKey("AA2911")

val PrinodexString.AA2912: String get() = PrinodexStringDelegate.valueForKey("AA2912")

val PrinodexString.AA2913: String get() = PrinodexStringDelegate.valueForKey("AA2913")

val PrinodexString.AA2914: String get() = PrinodexStringDelegate.valueForKey("AA2914")

val PrinodexString.AA2915: String get() = PrinodexStringDelegate.valueForKey("AA2915")

val PrinodexString.AA2916: String get() = PrinodexStringDelegate.valueForKey("AA2916")

val PrinodexString.AA2917: String get() = PrinodexStringDelegate.valueForKey("AA2917")

val PrinodexString.AA2918: String get() = PrinodexStringDelegate.valueForKey("AA2918")

val PrinodexString.AA2919: String get() = PrinodexStringDelegate.valueForKey("AA2919")

val PrinodexString.AA292: String get() = PrinodexStringDelegate.valueForKey("AA292")

val PrinodexString.AA2920: String get() = PrinodexStringDelegate.valueForKey("AA2920")

val PrinodexString.AA2921: String get() = PrinodexStringDelegate.valueForKey("AA2921")

val PrinodexString.AA2922: String get() = PrinodexStringDelegate.valueForKey("AA2922")

val PrinodexString.AA2923: String get() = PrinodexStringDelegate.valueForKey("AA2923")

val PrinodexString.AA2924: String get() = PrinodexStringDelegate.valueForKey("AA2924")

val PrinodexString.AA2925: String get() = PrinodexStringDelegate.valueForKey("AA2925")

val PrinodexString.AA2926: String get() = PrinodexStringDelegate.valueForKey("AA2926")

val PrinodexString.AA2927: String get() = PrinodexStringDelegate.valueForKey("AA2927")

val PrinodexString.AA2928: String get() = PrinodexStringDelegate.valueForKey("AA2928")

val PrinodexString.AA2929: String get() = PrinodexStringDelegate.valueForKey("AA2929")

val PrinodexString.AA293: String get() = PrinodexStringDelegate.valueForKey("AA293")

val PrinodexString.AA2930: String get() = PrinodexStringDelegate.valueForKey("AA2930")

val PrinodexString.AA2931: String get() = PrinodexStringDelegate.valueForKey("AA2931")

val PrinodexString.AA2932: String get() = PrinodexStringDelegate.valueForKey("AA2932")

val PrinodexString.AA2933: String get() = PrinodexStringDelegate.valueForKey("AA2933")

val PrinodexString.AA2934: String get() = PrinodexStringDelegate.valueForKey("AA2934")

val PrinodexString.AA2935: String get() = PrinodexStringDelegate.valueForKey("AA2935")

val PrinodexString.AA2936: String get() = PrinodexStringDelegate.valueForKey("AA2936")

val PrinodexString.AA2937: String get() = PrinodexStringDelegate.valueForKey("AA2937")

val PrinodexString.AA2938: String get() = PrinodexStringDelegate.valueForKey("AA2938")

val PrinodexString.AA2939: String get() = PrinodexStringDelegate.valueForKey("AA2939")

val PrinodexString.AA294: String get() = PrinodexStringDelegate.valueForKey("AA294")

val PrinodexString.AA2940: String get() = PrinodexStringDelegate.valueForKey("AA2940")

val PrinodexString.AA2941: String get() = PrinodexStringDelegate.valueForKey("AA2941")

val PrinodexString.AA2942: String get() = PrinodexStringDelegate.valueForKey("AA2942")

val PrinodexString.AA2943: String get() = PrinodexStringDelegate.valueForKey("AA2943")

val PrinodexString.AA2944: String get() = PrinodexStringDelegate.valueForKey("AA2944")

val PrinodexString.AA2946: String get() = PrinodexStringDelegate.valueForKey("AA2946")

val PrinodexString.AA2947: String get() = PrinodexStringDelegate.valueForKey("AA2947")

val PrinodexString.AA2948: String get() = PrinodexStringDelegate.valueForKey("AA2948")

val PrinodexString.AA2949: String get() = PrinodexStringDelegate.valueForKey("AA2949")

val PrinodexString.AA295: String get() = PrinodexStringDelegate.valueForKey("AA295")

val PrinodexString.AA2950: String get() = PrinodexStringDelegate.valueForKey("AA2950")

val PrinodexString.AA2951: String get() = PrinodexStringDelegate.valueForKey("AA2951")

val PrinodexString.AA2952: String get() = PrinodexStringDelegate.valueForKey("AA2952")
