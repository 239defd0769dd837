package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// Czech texts; each key is dispatched to its bucket reader by textSourceBucketIndex.
internal class CsTextSource : TextSource {

    /**
     * Returns the Czech text for keys that textSourceBucketIndex maps to 9, and null for any other
     * key. A key listed here that hashes to another index is never reached through read. Matching
     * is exact and case-sensitive, so "aa70" finds nothing. Values are returned raw and
     * unformatted. Positional placeholders such as %1\$s keep their backslash only to escape
     * Kotlin's string template; the stored text is %1$s. The AA3392 entry is an ICU plural pattern
     * with one, few, many and other forms, which Czech needs. The caller must fill in count, since
     * # is left in place. Duplicate keys within one when would make the later branch dead, so each
     * key appears once.
     */
    private fun readBucket9(key: String): String? = when (key) {
        "AA70" -> "Upravit"
        "AA81" -> "ID není aktivní"
        "AA92" -> "Interní chyba"
        "AA108" -> "Změna hesla byla úspěšná. Opětovně přihlásit"
        "AA119" -> "Další"
        "AA180" -> "Systémová zpráva"
        "AA207" -> "Účet nemůže být prázdný!"
        "AA218" -> "Časové pásmo bylo úspěšně nastaveno"
        "AA229" -> "Heslo správce"
        "AA290" -> "Nastavení se nezdařilo"
        "AA306" -> "Port"
        "AA328" -> "Proti útoku"
        "AA339" -> "Přejít do síťového režimu"
        "AA405" -> "Zvolte alespoň jednu možnost"
        "AA416" -> "Nastavení..."
        "AA427" -> "Čas osvětlení"
        "AA438" -> "Zadejte jméno uživatele"
        "AA449" -> "Zavřít toto hlasové upozornění"
        "AA504" -> "Má zařízení nějaké požadavky na Wi-Fi připojení?"
        "AA537" -> "Pokračovat v čekání"
        "AA559" -> "Jedná se již o poslední verzi"
        "AA603" -> "Zkusit znovu"
        "AA614" -> "Nemáte nainstalovaný %1\$s. Nejprve nainstalujte klienta %2\$s"
        "AA625" -> "Nastavení e-mailu"
        "AA713" -> "Zásady ochrany osobních údajů"
        "AA735" -> "podřídit se"
        "AA746" -> "2. Výchozí heslo je možné nalézt na boční nebo spodní straně zařízení, jestliže jste jej nikdy předtím nezměnili."
        "AA768" -> "Připojení se nezdařilo. Zkontrolujte síť a znovu připojte."
        "AA779" -> "Sdílejte s přáteli."
        "AA801" -> "Přidat do sdíleních zařízení"
        "AA812" -> "Můžeš použít můj fotoaparát"
        "AA823" -> "Aktualizovaný obsah."
        "AA856" -> "Na obrázku nebyl nalezen žádný QR kód nebo jej nelze rozpoznat"
        "AA867" -> "Problém s připojením"
        "AA878" -> "IP LAN připojení"
        "AA889" -> "zařízení je již online"
        "AA900" -> "Zámek"
        "AA911" -> "Celkové množství časových nastavení dosáhlo horní hranice"
        "AA922" -> "Změnit heslo"
        "AA933" -> "Nápověda a zpětná vazba"
        "AA944" -> "Zaregistrovat s e-mailem"
        "AA977" -> "Například: dálkové ovládání zařízení apod."
        "AA999" -> "Pro první přihlášení použijte tento %1\$s účet, potřebujete propojit stávající %2\$s účet?"
        "AA1071" -> "Indukční doba svícení"
        "AA1082" -> "Otočit hlavu zařízení"
        "AA1109" -> "Vypněte světlo ve dne, a světlo se zapíná indukcí v noci."
        "AA1170" -> "Informace o zařízení nebyly dotázány"
        "AA1181" -> "Je dnes ticho, nic se nestalo"
        "AA1208" -> "Vnější snímač"
        "AA1291" -> "1. Prosím položte telefon a zařízení co nejblíže k routeru"
        "AA1307" -> "4. Hlučné prostředí ovlivní příjem zvukové vlny, ujistěte se prosím, že okolní\n prostředí je dostatečně tiché"
        "AA1318" -> "Naučte se sdílet"
        "AA1390" -> "Vypněte přijímání výzvy upozornění"
        "AA1505" -> "Čtvrtek"
        "AA1516" -> "Stahování proběhlo úspěšně."
        "AA1527" -> "Aktuální připojení nepodporuje cloudovou službu, resetujte zařízení a službu znovu přidejte."
        "AA1538" -> "Připojeno a zvukový signál"
        "AA1604" -> "Otevřete"
        "AA1615" -> "Kvalita obrazu"
        "AA1626" -> "Sledovat oficiální účet %s"
        "AA1637" -> "Přetížení na další den přehrávání"
        "AA1659" -> "Vyberte interval posunu"
        "AA1703" -> "k dispozici pro časové being.Jump na nejbližší době, po kterou je k dispozici přehrávání No přehrávání."
        "AA1714" -> "Zařízení je rozbité/nelze použít"
        "AA1725" -> "Všechny úrovně, body, zájmy atd., které jste dříve nashromáždili, budou neplatné a nelze je obnovit"
        "AA1736" -> "Všechna zařízení připojená k původnímu účtu budou odpojena. Pokud chcete pokračovat v používání, zaregistrujte se a znovu jej přidejte"
        "AA1747" -> "Uložte nastavení"
        "AA1769" -> "Fotoalbum"
        "AA1802" -> "s Dohodou o ochraně osobních údajů"
        "AA1824" -> "To je můj Pointa"
        "AA1835" -> "Upgrade systému údržby, zkuste to prosím později"
        "AA1846" -> "Ú"
        "AA1857" -> "Použití stejnou funkci obrazovky vyžaduje nejméně dvě zařízení"
        "AA1868" -> "Váš rozhraní IP volání příliš často, bylo omezit přístup"
        "AA1879" -> "Přístroj byl vypnut"
        "AA1901" -> "Zvu vás, abyste se podívat na zařízení %s"
        "AA1923" -> "Momentálně žádná nahrávka"
        "AA1934" -> "Žádné video"
        "AA1945" -> "%s potřebuje informace o vaší poloze pro vstup do režimu přímého připojení"
        "AA1956" -> "Získejte heslo e-mailem"
        "AA2050" -> "Šifrování Upload."
        "AA2061" -> "Fotoaparát byl zrušen majitelem"
        "AA2083" -> "Čekání na kameru zadejte stav připojení a vydejte Do-Do Sound,"
        "AA2094" -> "Vyberte připojení Wi-Fi připojení"
        "AA2160" -> "Nastavení funkcí"
        "AA2171" -> "Abnormální zvuk"
        "AA2182" -> "Žádná alarmová zpráva"
        "AA2193" -> "Záznam videa při detekci změny obrazovky"
        "AA2270" -> "Nejméně jeden den výběr jako démona"
        "AA2281" -> "Bzučák fotoaparátu vytváří zvuk, když zjistí abnormality"
        "AA2292" -> "Nad rámec počtu dnů limit,\n upgrade Cloud Storage, delší"
        "AA2308" -> "Vaše zařízení „%s\" potřebuje mít povoleno nahrávání v cloudu, aby bylo možné používat chytrou detekci~"
        "AA2319" -> "Chytrá detekce v cloudu není povolena."
        "AA2380" -> "Čas problému"
        "AA2407" -> "Nahrávat zvuk"
        "AA2429" -> "Fri"
        "AA2490" -> "změnit jméno"
        "AA2506" -> "souhlasit a pokračovat"
        "AA2517" -> "[%s] Zjištěna změna obrazovky, kliknutím zobrazíte >>"
        "AA2528" -> "Přiblíženo na maximum"
        "AA2539" -> "Žádný vhodný obsah"
        "AA2605" -> "Spustit"
        "AA2616" -> "Aby chránit vaši soukromí dat, potvrďte místo registrace."
        "AA2627" -> "Klikněte na znamení plus"
        "AA2649" -> "Definice videa"
        "AA2704" -> "Aktivace cloudových služeb pro sledování kompletních videí"
        "AA2715" -> "Připojení síťových kabelů"
        "AA2726" -> "Wi-Fi kamera"
        "AA2737" -> "mobilní video"
        "AA2748" -> "Hlasové odpovědi"
        "AA2759" -> "Porozumění vlastnostem"
        "AA2803" -> "režim zobrazení"
        "AA2814" -> "Rychlé blikání (0,5 sekund/čas)"
        "AA2825" -> "Neomezený provoz"
        "AA2836" -> "Synchronizace časového pásma úspěšná"
        "AA2847" -> "rozdíl"
        "AA2858" -> "Frekvence alarmu"
        "AA2869" -> "Měnící se"
        "AA2913" -> "Používá pouze infračervené světlo k vytváření černobílých snímků v noci."
        "AA2924" -> "Zapne bodové světlo, abyste celou noc jasně viděli v živých barvách."
        "AA2935" -> "Domácí mazlíček"
        "AA2946" -> "Objeví se SPZ"
        "AA2968" -> "Systémová Oprávnění"
        "AA2979" -> "Přátelská připomínka: Pokud není přidáno žádné zařízení, můžete si zakoupit datový tarif zadáním SIM ID."
        "AA3040" -> "4G připojení"
        "AA3051" -> "Zadání nesprávného hesla způsobí, že zařízení dočasně přejde do režimu offline"
        "AA3062" -> "Pokud je LED dioda vypnutá, noční snímky se budou jevit tmavší, pokud není k dispozici žádný jiný zdroj světla."
        "AA3073" -> "Připnout & Zmenšit"
        "AA3084" -> "Některé kamery v současné době nepodporují 5G Wi-Fi, přečtěte si prosím návod a vyberte vhodné Wi-Fi pásmo"
        "AA3095" -> "QR kód zařízení"
        "AA3150" -> "Záznam událostí"
        "AA3161" -> "Synchronizujte"
        "AA3172" -> "Online podpora"
        "AA3183" -> "Rozšíření:"
        "AA3194" -> "Vylepšovač videa"
        "AA3260" -> "Dokončete následující nastavení pro normální přidání kamery"
        "AA3271" -> "Interkom a další funkce ovládání zařízení při živém dohledu"
        "AA3282" -> "12hodinový"
        "AA3293" -> "Nahrávání ve smyčce"
        "AA3309" -> "Paměťová karta nebyla detekována"
        "AA3370" -> "Produkt neexistuje nebo není v nabídce."
        "AA3381" -> "E-mail / ID"
        "AA3392" -> "{count, plural, one {Interval: # minuta} few {Interval: # minuty} many {Interval: # minuty} other {Interval: # minut}}"
        else -> null
    }

    /**
     * A key counts as present exactly when read finds a value, so an entry whose text is empty
     * still counts. Each call does a full lookup, so callers that also need the text should call
     * read once and test for null instead.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    /**
     * A key is looked up only in the bucket that textSourceBucketIndex picks for it, so each key
     * must sit in the readBucket function for that index or read returns null for it. Any index
     * without a branch here, including negative ones, falls to else and reads as missing rather
     * than throwing. If the bucket count behind textSourceBucketIndex changes, these branches have
     * to change with it, or keys will land on an index with no branch.
     */
    override fun read(key: String): String? =
        when (textSourceBucketIndex(key)) {
            // The branches map index n to readBucketn one to one. Shifting any of them would send
            // every key of that bucket to a reader that does not list it.
            0 -> readBucket0(key)
            1 -> readBucket1(key)
            2 -> readBucket2(key)
            3 -> readBucket3(key)
            4 -> readBucket4(key)
            5 -> readBucket5(key)
            6 -> readBucket6(key)
            7 -> readBucket7(key)
            8 -> readBucket8(key)
            // Index 9 is served by readBucket9 above.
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
