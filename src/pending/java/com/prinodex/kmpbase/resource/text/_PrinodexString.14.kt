package com.prinodex.kmpbase.resource.text

// Read-only extension properties on PrinodexString, each returning the value stored under
// its key in PrinodexStringDelegate.

public val PrinodexString.AA797: String
    get() = PrinodexStringDelegate.valueForKey("AA797")

/**
 * The string passed to valueForKey must match the property name exactly, "AA798" for AA798.
 * Nothing else ties the two together, so renaming one without the other points the property at a
 * different entry.
 */
public val PrinodexString.AA798: String
    get() = PrinodexStringDelegate.valueForKey("AA798")

/**
 * Declarations are ordered as strings, not as numbers: AA8 comes after AA798, and AA80 comes after
 * AA8. New entries keep this order, so AA806 would go between AA805 and AA808.
 */
public val PrinodexString.AA8: String
    get() = PrinodexStringDelegate.valueForKey("AA8")

/**
 * Each getter has no backing field. Every read calls valueForKey again, so the result is whatever
 * the delegate returns at the time of that read, not a value captured once.
 */
public val PrinodexString.AA80: String
    get() = PrinodexStringDelegate.valueForKey("AA80")

/**
 * The receiver is never used in the getter. Two different PrinodexString receivers read the same key
 * and get the same result.
 */
public val PrinodexString.AA801: String
    get() = PrinodexStringDelegate.valueForKey("AA801")

public val PrinodexString.AA802: String
    get() = PrinodexStringDelegate.valueForKey("AA802")

public val PrinodexString.AA803: String
    get() = PrinodexStringDelegate.valueForKey("AA803")

public val PrinodexString.AA804: String
    get() = PrinodexStringDelegate.valueForKey("AA804")

public val PrinodexString.AA805: String
    get() = PrinodexStringDelegate.valueForKey("AA805")

/**
 * The numbers have gaps: AA806 and AA807 have no property here. Code that needs such a key cannot
 * reach it through this file.
 */
public val PrinodexString.AA808: String
    get() = PrinodexStringDelegate.valueForKey("AA808")

public val PrinodexString.AA809: String
    get() = PrinodexStringDelegate.valueForKey("AA809")

public val PrinodexString.AA81: String
    get() = PrinodexStringDelegate.valueForKey("AA81")

public val PrinodexString.AA810: String
    get() = PrinodexStringDelegate.valueForKey("AA810")

public val PrinodexString.AA811: String
    get() = PrinodexStringDelegate.valueForKey("AA811")

public val PrinodexString.AA812: String
    get() = PrinodexStringDelegate.valueForKey("AA812")

/**
 * Each key must be declared once per package. A second AA82 on the same receiver type would clash
 * at compile time.
 */
public val PrinodexString.AA82: String
    get() = PrinodexStringDelegate.valueForKey("AA82")

public val PrinodexString.AA820: String
    get() = PrinodexStringDelegate.valueForKey("AA820")

public val PrinodexString.AA821: String
    get() = PrinodexStringDelegate.valueForKey("AA821")

public val PrinodexString.AA822: String
    get() = PrinodexStringDelegate.valueForKey("AA822")

public val PrinodexString.AA823: String
    get() = PrinodexStringDelegate.valueForKey("AA823")

public val PrinodexString.AA826: String
    get() = PrinodexStringDelegate.valueForKey("AA826")

public val PrinodexString.AA827: String
    get() = PrinodexStringDelegate.valueForKey("AA827")

public val PrinodexString.AA829: String
    get() = PrinodexStringDelegate.valueForKey("AA829")

public val PrinodexString.AA83: String
    get() = PrinodexStringDelegate.valueForKey("AA83")

public val PrinodexString.AA831: String
    get() = PrinodexStringDelegate.valueForKey("AA831")

public val PrinodexString.AA838: String
    get() = PrinodexStringDelegate.valueForKey("AA838")

/**
 * The declared type is non-null String. Callers need no null check, and valueForKey has to produce
 * a String for this to compile.
 */
public val PrinodexString.AA84: String
    get() = PrinodexStringDelegate.valueForKey("AA84")

public val PrinodexString.AA840: String
    get() = PrinodexStringDelegate.valueForKey("AA840")

public val PrinodexString.AA841: String
    get() = PrinodexStringDelegate.valueForKey("AA841")

public val PrinodexString.AA843: String
    get() = PrinodexStringDelegate.valueForKey("AA843")

public val PrinodexString.AA844: String
    get() = PrinodexStringDelegate.valueForKey("AA844")

public val PrinodexString.AA846: String
    get() = PrinodexStringDelegate.valueForKey("AA846")

public val PrinodexString.AA849: String
    get() = PrinodexStringDelegate.valueForKey("AA849")

public val PrinodexString.AA85: String
    get() = PrinodexStringDelegate.valueForKey("AA85")

public val PrinodexString.AA855: String
    get() = PrinodexStringDelegate.valueForKey("AA855")

public val PrinodexString.AA856: String
    get() = PrinodexStringDelegate.valueForKey("AA856")

public val PrinodexString.AA857: String
    get() = PrinodexStringDelegate.valueForKey("AA857")

public val PrinodexString.AA858: String
    get() = PrinodexStringDelegate.valueForKey("AA858")

public val PrinodexString.AA86: String
    get() = PrinodexStringDelegate.valueForKey("AA86")

public val PrinodexString.AA861: String
    get() = PrinodexStringDelegate.valueForKey("AA861")

public val PrinodexString.AA863: String
    get() = PrinodexStringDelegate.valueForKey("AA863")

public val PrinodexString.AA865: String
    get() = PrinodexStringDelegate.valueForKey("AA865")

public val PrinodexString.AA866: String
    get() = PrinodexStringDelegate.valueForKey("AA866")

public val PrinodexString.AA867: String
    get() = PrinodexStringDelegate.valueForKey("AA867")

public val PrinodexString.AA868: String
    get() = PrinodexStringDelegate.valueForKey("AA868")

public val PrinodexString.AA869: String
    get() = PrinodexStringDelegate.valueForKey("AA869")

public val PrinodexString.AA870: String
    get() = PrinodexStringDelegate.valueForKey("AA870")

public val PrinodexString.AA871: String
    get() = PrinodexStringDelegate.valueForKey("AA871")

public val PrinodexString.AA872: String
    get() = PrinodexStringDelegate.valueForKey("AA872")

public val PrinodexString.AA873: String
    get() = PrinodexStringDelegate.valueForKey("AA873")

public val PrinodexString.AA874: String
    get() = PrinodexStringDelegate.valueForKey("AA874")

public val PrinodexString.AA876: String
    get() = PrinodexStringDelegate.valueForKey("AA876")

public val PrinodexString.AA877: String
    get() = PrinodexStringDelegate.valueForKey("AA877")

public val PrinodexString.AA878: String
    get() = PrinodexStringDelegate.valueForKey("AA878")

public val PrinodexString.AA879: String
    get() = PrinodexStringDelegate.valueForKey("AA879")

/**
 * Keys differ in digit count, as AA88 and AA884 do. A key is one whole literal, so lookup goes by
 * the full string and never by a shared prefix.
 */
public val PrinodexString.AA88: String
    get() = PrinodexStringDelegate.valueForKey("AA88")

public val PrinodexString.AA884: String
    get() = PrinodexStringDelegate.valueForKey("AA884")

public val PrinodexString.AA887: String
    get() = PrinodexStringDelegate.valueForKey("AA887")

public val PrinodexString.AA889: String
    get() = PrinodexStringDelegate.valueForKey("AA889")

public val PrinodexString.AA89: String
    get() = PrinodexStringDelegate.valueForKey("AA89")

public val PrinodexString.AA892: String
    get() = PrinodexStringDelegate.valueForKey("AA892")

public val PrinodexString.AA894: String
    get() = PrinodexStringDelegate.valueForKey("AA894")

public val PrinodexString.AA895: String
    get() = PrinodexStringDelegate.valueForKey("AA895")

public val PrinodexString.AA896: String
    get() = PrinodexStringDelegate.valueForKey("AA896")

public val PrinodexString.AA897: String
    get() = PrinodexStringDelegate.valueForKey("AA897")

public val PrinodexString.AA898: String
    get() = PrinodexStringDelegate.valueForKey("AA898")

public val PrinodexString.AA899: String
    get() = PrinodexStringDelegate.valueForKey("AA899")

/**
 * These properties are public and live at top level in com.prinodex.kmpbase.resource.text. Callers
 * outside this package use them through an import, and removing one breaks every call site that
 * names it.
 */
public val PrinodexString.AA90: String
    get() = PrinodexStringDelegate.valueForKey("AA90")

public val PrinodexString.AA900: String
    get() = PrinodexStringDelegate.valueForKey("AA900")

public val PrinodexString.AA901: String
    get() = PrinodexStringDelegate.valueForKey("AA901")

public val PrinodexString.AA902: String
    get() = PrinodexStringDelegate.valueForKey("AA902")

public val PrinodexString.AA903: String
    get() = PrinodexStringDelegate.valueForKey("AA903")

public val PrinodexString.AA904: String
    get() = PrinodexStringDelegate.valueForKey("AA904")

public val PrinodexString.AA905: String
    get() = PrinodexStringDelegate.valueForKey("AA905")

public val PrinodexString.AA906: String
    get() = PrinodexStringDelegate.valueForKey("AA906")

public val PrinodexString.AA907: String
    get() = PrinodexStringDelegate.valueForKey("AA907")

public val PrinodexString.AA908: String
    get() = PrinodexStringDelegate.valueForKey("AA908")

public val PrinodexString.AA909: String
    get() = PrinodexStringDelegate.valueForKey("AA909")

public val PrinodexString.AA91: String
    get() = PrinodexStringDelegate.valueForKey("AA91")

public val PrinodexString.AA910: String
    get() = PrinodexStringDelegate.valueForKey("AA910")

public val PrinodexString.AA911: String
    get() = PrinodexStringDelegate.valueForKey("AA911")

public val PrinodexString.AA912: String
    get() = PrinodexStringDelegate.valueForKey("AA912")

public val PrinodexString.AA914: String
    get() = PrinodexStringDelegate.valueForKey("AA914")

public val PrinodexString.AA915: String
    get() = PrinodexStringDelegate.valueForKey("AA915")

public val PrinodexString.AA92: String
    get() = PrinodexStringDelegate.valueForKey("AA92")

public val PrinodexString.AA922: String
    get() = PrinodexStringDelegate.valueForKey("AA922")

public val PrinodexString.AA93: String
    get() = PrinodexStringDelegate.valueForKey("AA93")

public val PrinodexString.AA930: String
    get() = PrinodexStringDelegate.valueForKey("AA930")

public val PrinodexString.AA931: String
    get() = PrinodexStringDelegate.valueForKey("AA931")

public val PrinodexString.AA932: String
    get() = PrinodexStringDelegate.valueForKey("AA932")

public val PrinodexString.AA933: String
    get() = PrinodexStringDelegate.valueForKey("AA933")

public val PrinodexString.AA936: String
    get() = PrinodexStringDelegate.valueForKey("AA936")

public val PrinodexString.AA938: String
    get() = PrinodexStringDelegate.valueForKey("AA938")

public val PrinodexString.AA939: String
    get() = PrinodexStringDelegate.valueForKey("AA939")

public val PrinodexString.AA94: String
    get() = PrinodexStringDelegate.valueForKey("AA94")

public val PrinodexString.AA940: String
    get() = PrinodexStringDelegate.valueForKey("AA940")

public val PrinodexString.AA942: String
    get() = PrinodexStringDelegate.valueForKey("AA942")

public val PrinodexString.AA943: String
    get() = PrinodexStringDelegate.valueForKey("AA943")

/**
 * The getter does no formatting or substitution, so the delegate's string comes back unchanged.
 * Any placeholders in the stored text are for the caller to fill.
 */
public val PrinodexString.AA944: String
    get() = PrinodexStringDelegate.valueForKey("AA944")

public val PrinodexString.AA945: String
    get() = PrinodexStringDelegate.valueForKey("AA945")

public val PrinodexString.AA946: String
    get() = PrinodexStringDelegate.valueForKey("AA946")

public val PrinodexString.AA947: String
    get() = PrinodexStringDelegate.valueForKey("AA947")

public val PrinodexString.AA948: String
    get() = PrinodexStringDelegate.valueForKey("AA948")

public val PrinodexString.AA949: String
    get() = PrinodexStringDelegate.valueForKey("AA949")

public val PrinodexString.AA95: String
    get() = PrinodexStringDelegate.valueForKey("AA95")

public val PrinodexString.AA950: String
    get() = PrinodexStringDelegate.valueForKey("AA950")

public val PrinodexString.AA951: String
    get() = PrinodexStringDelegate.valueForKey("AA951")

public val PrinodexString.AA952: String
    get() = PrinodexStringDelegate.valueForKey("AA952")

public val PrinodexString.AA953: String
    get() = PrinodexStringDelegate.valueForKey("AA953")

public val PrinodexString.AA954: String
    get() = PrinodexStringDelegate.valueForKey("AA954")

public val PrinodexString.AA96: String
    get() = PrinodexStringDelegate.valueForKey("AA96")

public val PrinodexString.AA964: String
    get() = PrinodexStringDelegate.valueForKey("AA964")

public val PrinodexString.AA965: String
    get() = PrinodexStringDelegate.valueForKey("AA965")

public val PrinodexString.AA968: String
    get() = PrinodexStringDelegate.valueForKey("AA968")

public val PrinodexString.AA969: String
    get() = PrinodexStringDelegate.valueForKey("AA969")

public val PrinodexString.AA97: String
    get() = PrinodexStringDelegate.valueForKey("AA97")

public val PrinodexString.AA970: String
    get() = PrinodexStringDelegate.valueForKey("AA970")

public val PrinodexString.AA971: String
    get() = PrinodexStringDelegate.valueForKey("AA971")

public val PrinodexString.AA972: String
    get() = PrinodexStringDelegate.valueForKey("AA972")

public val PrinodexString.AA973: String
    get() = PrinodexStringDelegate.valueForKey("AA973")

public val PrinodexString.AA974: String
    get() = PrinodexStringDelegate.valueForKey("AA974")

public val PrinodexString.AA975: String
    get() = PrinodexStringDelegate.valueForKey("AA975")

public val PrinodexString.AA976: String
    get() = PrinodexStringDelegate.valueForKey("AA976")

public val PrinodexString.AA977: String
    get() = PrinodexStringDelegate.valueForKey("AA977")

public val PrinodexString.AA978: String
    get() = PrinodexStringDelegate.valueForKey("AA978")

public val PrinodexString.AA98: String
    get() = PrinodexStringDelegate.valueForKey("AA98")

public val PrinodexString.AA985: String
    get() = PrinodexStringDelegate.valueForKey("AA985")

public val PrinodexString.AA990: String
    get() = PrinodexStringDelegate.valueForKey("AA990")

public val PrinodexString.AA991: String
    get() = PrinodexStringDelegate.valueForKey("AA991")

public val PrinodexString.AA992: String
    get() = PrinodexStringDelegate.valueForKey("AA992")

public val PrinodexString.AA993: String
    get() = PrinodexStringDelegate.valueForKey("AA993")

public val PrinodexString.AA995: String
    get() = PrinodexStringDelegate.valueForKey("AA995")

public val PrinodexString.AA998: String
    get() = PrinodexStringDelegate.valueForKey("AA998")

/**
 * This is the last key in the ordering. A key sorting after "AA999" goes below this entry.
 */
public val PrinodexString.AA999: String
    get() = PrinodexStringDelegate.valueForKey("AA999")
