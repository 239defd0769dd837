package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

@StabilityInferred(parameters = 1)
class SkTextSource : TextSource {

    /**
     * This is the bucket for index 9. read calls it only when textSourceBucketIndex returns 9 for
     * the key. Matching uses String equality, so it is exact and case-sensitive, and an unknown
     * key gives null.
     */
    private fun readBucket9(s: String): String? {
        // Values are returned as raw patterns and left for the caller to fill in. "%1\$s" and
        // "%2\$s" are positional format arguments, and the dollar sign is escaped so Kotlin does
        // not read it as a string template. "%s" takes a single argument. \" puts a literal quote
        // inside a value, and "\n" is a real line break. The AA3392 entry uses ICU plural syntax
        // with the Slovak categories one, few, many and other, and "#" stands for the count. For
        // example, count = 1 selects "one" and gives "Interval: 1 minúta", while count = 3 selects
        // "few" and gives "Interval: 3 minúty".
        return when (s) {
            "AA70" -> "Upraviť"
            "AA81" -> "ID nie je aktívne"
            "AA92" -> "Interná chyba"
            "AA108" -> "Zmena hesla bola úspešná Opätovne prihlásiť"
            "AA119" -> "Ďalšie"
            "AA180" -> "Systémová správa"
            "AA207" -> "Účet nemôže byť prázdny"
            "AA218" -> "Časové pásmo bolo úspešne nastavené"
            "AA229" -> "Heslo správcu"
            "AA290" -> "Nastavenie sa nepodarilo"
            "AA306" -> "Port"
            "AA328" -> "Proti útoku"
            "AA339" -> "Prejsť do sieťového režimu"
            "AA405" -> "Zvoľte aspoň jednu možnosť"
            "AA416" -> "Nastavenie..."
            "AA427" -> "Čas osvetlenia"
            "AA438" -> "Zadajte meno užívateľa"
            "AA449" -> "Zavrieť toto hlasové upozornenie"
            "AA504" -> "Má zariadenie nejaké požiadavky na Wi-Fi pripojenie?"
            "AA537" -> "Pokračovať v čakaní"
            "AA559" -> "Je to už posledná verzia"
            "AA603" -> "Skúsiť znova"
            "AA614" -> "Nemáte nainštalovaný %1\$s. Najprv nainštalujte klienta %2\$s"
            "AA625" -> "Nastavenie e-mailu"
            "AA713" -> "Zásady ochrany osobných údajov"
            "AA735" -> "podriadiť sa"
            "AA746" -> "2. Východzie heslo možno nájsť na bočnej alebo spodnej strane zariadenia, ak ste ho nikdy predtým nezmenili."
            "AA768" -> "Pripojenie sa nepodarilo. Skontrolujte sieť a znova pripojte."
            "AA779" -> "Zdieľajte s priateľmi."
            "AA801" -> "Pridať do zdieľaných zariadení"
            "AA812" -> "Môžeš použiť môj fotoaparát"
            "AA823" -> "Aktualizovaný obsah."
            "AA856" -> "Na obrázku sa nenašiel žiadny QR kód alebo ho nie je možné rozpoznať"
            "AA867" -> "Problém s pripojením"
            "AA878" -> "IP LAN pripojenie"
            "AA889" -> "zariadenie je už on-line"
            "AA900" -> "Zámok"
            "AA911" -> "Celkové množstvo časových nastavení dosiahlo hornú hranicu"
            "AA922" -> "Zmeniť heslo"
            "AA933" -> "Nápoveď a spätná väzba"
            "AA944" -> "Zaregistrovať s e-mailom"
            "AA977" -> "Napríklad: diaľkové ovládania zariadenia apod."
            "AA999" -> "Pri prvom prihlásení použite tento %1\$s účet, potrebujete prepojiť pôvodný%2\$s účet?"
            "AA1071" -> "Doba trvania indukčné osvetlenie"
            "AA1082" -> "Otočiť hlavu zariadenia"
            "AA1109" -> "Vypnúť svetlá počas dňa, a svetlo je na indukciu v noci."
            "AA1170" -> "Tam nie je požadované na informácie o zariadení"
            "AA1181" -> "Dnes je ticho, nič sa nestalo"
            "AA1208" -> "Vonkajší snímač"
            "AA1291" -> "1. Umiestnite svoj telefón a zariadenie čo najbližšie k smerovaču"
            "AA1307" -> "4. Hlučné prostredie ovplyvní príjem zvukovej vlny, uistite sa, že okolité prostredie je dostatočne tiché\""
            "AA1318" -> "Naučte sa zdieľať"
            "AA1390" -> "Vypnite prijímanie výzvy na budenie"
            "AA1505" -> "Štvrtok"
            "AA1516" -> "Sťahovanie prebehlo úspešne."
            "AA1527" -> "Aktuálne pripojenie nepodporuje cloudovú službu, resetujte zariadenie a službu znova pridajte."
            "AA1538" -> "Pripojené na zvukový signál"
            "AA1604" -> "Otvorte"
            "AA1615" -> "Kvalita obrazu"
            "AA1626" -> "Postupujte podľa [Predplatné %s] aby ste získali: :"
            "AA1637" -> "Presunutie na prehrávanie nasledujúci deň"
            "AA1659" -> "Vyberte interval posunu"
            "AA1703" -> "k dispozícii pre časové being.Jump na najbližšej dobe, počas ktorej je k dispozícii prehrávanie No prehrávanie."
            "AA1714" -> "Zariadenie je pokazené / nie je dobré ho používať"
            "AA1725" -> "Všetky ŕovne, body, úroky atď., ktoré ste doposiaľ nazhromaždili, budú neplatné a nebudú sa dať získať späť."
            "AA1736" -> "Prepojenie všetkých zariadení, ktoré sú na pôvodný účet prepojené bude zrušené. Ak chcete pokračovať v používaní, zaregistrujte sa a znova účet pridajte."
            "AA1747" -> "Uložte nastavenia"
            "AA1769" -> "Fotoalbum"
            "AA1802" -> "s Dohodou o ochrane osobných údajov"
            "AA1824" -> "To je môj Pointa"
            "AA1835" -> "Upgrade systému údržby, skúste to prosím neskôr"
            "AA1846" -> "U"
            "AA1857" -> "Použitie rovnakú funkciu obrazovky vyžaduje najmenej dve zariadenia"
            "AA1868" -> "Vaše rozhranie IP volanie príliš často, bolo obmedziť prístup"
            "AA1879" -> "Prístroj bol vypnutý"
            "AA1901" -> "Pozývam vás, aby ste sa pozrieť na zariadení %s"
            "AA1923" -> "Momentálne žiadna nahrávka"
            "AA1934" -> "Žiadne video"
            "AA1945" -> "Aplikácia %s potrebuje na vstup do režimu priameho pripojenia informácie o vašej polohe"
            "AA1956" -> "Získajte heslo e-mailom"
            "AA2050" -> "Šifrovanie Upload"
            "AA2061" -> "Fotoaparát bol zrušený vlastníkom"
            "AA2083" -> "Čakanie na kameru zadanie stavu pripojenia a vydáva zvuk Do-Do,"
            "AA2094" -> "Vyberte pripojenie Wi-Fi"
            "AA2160" -> "Nastavenia funkcií"
            "AA2171" -> "Abnormálny zvuk"
            "AA2182" -> "Žiadna alarová správa"
            "AA2193" -> "Nahrávanie videa pri detekcii zmeny obrazovky"
            "AA2270" -> "Aspoň jeden voľný výber ako démon"
            "AA2281" -> "Bzučiak fotoaparátu robí zvuk, keď objaví abnormality"
            "AA2292" -> "Okrem počtu dní dni,\nupgrade Cloud Storage, dlhšie"
            "AA2308" -> "Vaše zariadenie „%s\" potrebuje mať najskôr povolené cloudové nahrávanie, aby ste mohli používať inteligentnú detekciu~"
            "AA2319" -> "Inteligentná detekcia v cloude nie je povolená."
            "AA2380" -> "Čas problému"
            "AA2407" -> "Nahrávat zvuk"
            "AA2429" -> "Fri"
            "AA2490" -> "zmeniť meno"
            "AA2506" -> "súhlasiť a pokračovať"
            "AA2517" -> "[%s] Zistila sa zmena obrazovky, kliknutím zobrazíte >>"
            "AA2528" -> "Priblížené na maximum"
            "AA2539" -> "Žiadny vhodný obsah"
            "AA2605" -> "Začať"
            "AA2616" -> "Aby chránil vaše súkromie dát, potvrďte miesto registrácie."
            "AA2627" -> "Kliknite na znak plus"
            "AA2649" -> "Vymedzenie video"
            "AA2704" -> "Aktivujte služby oblaku na sledovanie kompletných videí"
            "AA2715" -> "Pripojenie sieťových káblov"
            "AA2726" -> "Kamera Wi-Fi"
            "AA2737" -> "mobilné video"
            "AA2748" -> "Odpoveď hlasu"
            "AA2759" -> "Pochopenie vlastností"
            "AA2803" -> "zobrazovací režim"
            "AA2814" -> "Rýchly blesk (0,5 sekúnd/čas)"
            "AA2825" -> "Bezobmedzená doprava"
            "AA2836" -> "Synchronizácia časovej zóny úspešná"
            "AA2847" -> "rozdiel"
            "AA2858" -> "Frekvencia alarmu"
            "AA2869" -> "Výmena"
            "AA2913" -> "Používa iba infračervené svetlo na vytváranie čiernobielych snímok v noci."
            "AA2924" -> "Zapne bodové svetlo, aby ste celú noc jasne videli v živých farbách."
            "AA2935" -> "Domáce zviera"
            "AA2946" -> "Zobrazuje sa ŠPZ"
            "AA2968" -> "Systémové Povolenia"
            "AA2979" -> "Priateľská pripomienka: Ak nie je pridané žiadne zariadenie, môžete si zakúpiť dátový balíček zadaním SIM ID."
            "AA3040" -> "4G pripojenie"
            "AA3051" -> "Zadanie nesprávneho hesla spôsobí, že zariadenie prejde dočasne do režimu offline"
            "AA3062" -> "Ak je LED dióda vypnutá, nočné snímky sa budú javiť tmavšie, ak nie je k dispozícii žiadny iný zdroj svetla."
            "AA3073" -> "Pripnúť & Zmenšiť"
            "AA3084" -> "Niektoré kamery momentálne nepodporujú 5G Wi-Fi, pozrite si prosím návod a vyberte vhodné Wi-Fi pásmo"
            "AA3095" -> "QR kód zariadenia"
            "AA3150" -> "Záznam udalostí"
            "AA3161" -> "Synchronizujte"
            "AA3172" -> "Online podpora"
            "AA3183" -> "Rozšírenie:"
            "AA3194" -> "Vylepšovač videa"
            "AA3260" -> "Dokončite nasledujúce nastavenia pre normálne pridanie kamery"
            "AA3271" -> "Interkom a ďalšie funkcie ovládania zariadenia pri živom dohľade"
            "AA3282" -> "12-hodinový"
            "AA3293" -> "Nahrávanie v slučke"
            "AA3309" -> "Pamäťová karta nebola detekovaná"
            "AA3370" -> "Produkt neexistuje alebo nie je v ponuke."
            "AA3381" -> "E-mail / ID"
            "AA3392" -> "{count, plural, one {Interval: # minúta} few {Interval: # minúty} many {Interval: # minúty} other {Interval: # minút}}"
            else -> null
        }
    }

    /**
     * Presence is checked by doing a full lookup. This works because no entry maps to null, so
     * null can only mean the key is absent.
     */
    override fun containsKey(key: String): Boolean = read(key) != null
    /**
     * Each key is looked up in only one bucket, chosen by textSourceBucketIndex. An entry added to
     * a bucket other than the one its key maps to exists but is never found. Any index outside
     * 0..15 gives null, the same result as an unknown key.
     */
    override fun read(key: String): String? = when (textSourceBucketIndex(key)) {
        
        // There is one method per index from 0 to 15. A key whose index has no branch here reads
        // as null.
        0 -> readBucket0(key)
        1 -> readBucket1(key)
        2 -> readBucket2(key)
        3 -> readBucket3(key)
        4 -> readBucket4(key)
        5 -> readBucket5(key)
        6 -> readBucket6(key)
        7 -> readBucket7(key)
        8 -> readBucket8(key)
        9 -> readBucket9(key)
        10 -> readBucket10(key)
        11 -> readBucket11(key)
        12 -> readBucket12(key)
        13 -> readBucket13(key)
        14 -> readBucket14(key)
        15 -> readBucket15(key)
        else -> null
    }

}
