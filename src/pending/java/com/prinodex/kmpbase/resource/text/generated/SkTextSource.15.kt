package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource

/**
 * Holds Slovak display strings in a private lookup that returns null for any key it does not list,
 * so callers must handle a missing entry themselves. Keys match exactly and case-sensitively,
 * because a when on a String compares with equals, so "aa8" or "AA8 " fall through to null. If a
 * key were listed twice, only the first branch could ever be returned. Several values are
 * templates rather than finished text: "%s" marks a slot for an argument, and in "Načítanie
 * (%s%%)" the doubled percent stands for one literal percent sign once formatted, so a value of 42
 * gives "Načítanie (42%)". AA3270 and AA3391 are ICU plural patterns keyed on count, where # is
 * replaced by the number; AA3391 gives "Interval: 1 sekunda" for one, "Interval: 3 sekundy" for
 * few, and "Interval: 7 sekúnd" for other. Escaped \n and \" inside values become real line breaks
 * and quotes in the returned text.
 */
class SkTextSource : TextSource {
  // Maps text keys to their Slovak display strings; returns null for an unknown key.
  private fun readBucket8(key: String): String? = when (key) {

        "AA8" -> "Poplašný e-mail"

        "AA19" -> "Chránená oblasť"

        "AA80" -> "ID je vyradené z činnosti"

        "AA91" -> "Zadajte vaše heslo k Wi-Fi pripojeniu"

        "AA107" -> "Zviažte telefónne číslo"

        "AA206" -> "Off-line"

        "AA217" -> "Zadajte nové heslo pre hosťa"

        "AA228" -> "Nastavenie"

        "AA239" -> "Kapacita SD karty"

        "AA305" -> "Číslo portu je medzi 0 a 65535"

        "AA316" -> "1. Po úspešnom modifikované zvuky zariadenia \"ding\" tón a reštart \n2. Po reštarte bude APP návrat do zoznamu zariadení \n 3. Prejdite do svojho telefónneho zoznamu Wi-Fi, AP hotspot zariadenia s novým heslom"

        "AA327" -> "Meno je príliš dlhé"

        "AA338" -> "Prejsť do samostatného režimu"

        "AA349" -> "On-line obchod"

        "AA404" -> "Opustiť"

        "AA415" -> "Zmeniť obranu"

        "AA426" -> "Senzitivita PIR"

        "AA437" -> "Zadajte meno alebo IP adresu domény"

        "AA448" -> "Skryť"

        "AA459" -> "Senzor dymu"

        "AA514" -> "Východzie heslo obvykle nájdete na štítku na spodnej alebo zadnej časti zariadenia"

        "AA536" -> "Chcete zrušiť pridávanie?"

        "AA547" -> "Zariadenie prijíma a pripája sa k Wi-Fi.\n Pripájanie môže trvať cca 1-2 minúty. Počkajte prosím"

        "AA558" -> "Lehota účtu uplynula. Zaregistrujte iný účet"

        "AA569" -> "Zadajte heslo zariadenia"

        "AA602" -> "Nechajte telefón blízko routera a pokúste sa ho znova pripojiť ručne"

        "AA613" -> "Zdieľanie sa nepodarilo"

        "AA624" -> "Ďalšie e-mailové adresy"

        "AA712" -> "Zariadenie sa presunie do režimu AP. Váš telefón môže byť prístupný iba prostredníctvom hotspotu zdieľaného zariadením."

        "AA734" -> "spätná väzba"

        "AA745" -> "1.Pre zabezpečenia súkromia neposkytujte nikomu heslo administrátora, ktoré je potrebné pre prístup pri monitorovaní, prehrávaní a nastavení."

        "AA767" -> "Tento fotoaparát bol priložený k inému účtu, pred použitím ho najprv oddeľte."

        "AA811" -> "Tento fotoaparát teraz nie je možné použiť, požiadajte vlastníka o jeho opätovné zdieľanie."

        "AA822" -> "Kliknúť pre kontrolu aktualizovaného obsahu."

        "AA844" -> "heslo RTSP"

        "AA855" -> "Zvoliť obrázok z albumu"

        "AA866" -> "Vyberte kategóriu problému"

        "AA877" -> "Našla sa nová verzia."

        "AA899" -> "Potvrdiť odomknutie"

        "AA910" -> "Nastavte denný spínací čas."

        "AA932" -> "Centrum oznámení"

        "AA943" -> "Zaregistrovať s telefónnym číslom"

        "AA954" -> "Dobrý deň, %s"

        "AA965" -> "Sériové číslo"

        "AA976" -> "Zariadenie môže byť nastavené na funkciu obrany alebo odzbrojenia."

        "AA998" -> "%s autorizácia sa nepodarila"

        "AA1070" -> "Vaše zariadenie bolo vymazané vlastníkom zariadenia, je nutné opätovné zdieľanie."

        "AA1081" -> "Odomknúť zariadenie"

        "AA1092" -> "Skontrolovať moje zariadenie"

        "AA1108" -> "Vypnúť svetlá počas dňa a zapnúť v noci."

        "AA1119" -> "Krok 3: konfigurácia"

        "AA1180" -> "Žiadny alarm"

        "AA1191" -> "Nastavenie stlačenia"

        "AA1207" -> "Tip: Nastavenie tejto stránky sa musí uložiť do zariadenia. Proces uloženie trvá 3-5 sekúnd."

        "AA1229" -> "Dôležité pripomenutie"

        "AA1290" -> "2. Vzdialenosť medzi mobilným telefónom a zariadením je príliš veľký. Musí byť menšia ako 30 cm."

        "AA1306" -> "3. Uistite sa, že Wi-Fi zadané heslo je správne a smerovač neotvorí možnosti, ktoré obmedzujú prístup k Wi-Fi ako izolácia AP, zabráni Wi-Fi, WLAN Wizard votrelca, atď\""

        "AA1317" -> "%s Aktualizácia zabezpečenia  je exiton teraz môžu zdieľať zariadení pomocou jediného kliknutia!"

        "AA1449" -> "Chyba overovacieho kódu"

        "AA1504" -> "Streda"

        "AA1515" -> "Prehrávanie prostredníctvom služby Cloud"

        "AA1526" -> "Chcem vysielať naživo."

        "AA1537" -> "Zapojte zariadenie"

        "AA1548" -> "Automatické pripojenie sa nepodarilo"

        "AA1614" -> "Keď sa fotoaparát otočí, tlačidlo sa môže zapnúť a obrazovka sa obráti."

        "AA1625" -> "Nahrávanie môžete zapnúť aj vložením pamäťovej karty."

        "AA1636" -> "Vyberiete 5G Wi-Fi, potvrďte, či zariadenie podporuje 5G frekvenčné pásmo. Ak to nie je podporované, pridanie zlyhá. Pokračovať v pridávaní?"

        "AA1658" -> "Režim alarmu"

        "AA1702" -> "1. Ak ste vlastníkom zariadenia, môžete zariadenie po odstránení a resetovaní znova pridať"

        "AA1713" -> "Dôvod zrušenia"

        "AA1724" -> "Vaše záznamy o sťahovaní a nákupoch budú vyprázdnené a bez vrátenia peňazí ich nebude možné získať späť."

        "AA1735" -> "Nebudete sa môcť naďalej prihlasovať pomocou Vášho čísla mobilného telefónu / emailovej schránky prepojenými s pôvodným účtom a účtom tretej strany."

        "AA1746" -> "Vypnutie časovania"

        "AA1757" -> "Časový limit pripojenia"

        "AA1768" -> "Inteligentná detekcia"

        "AA1779" -> "Zásady ochrany osobných údajov"

        "AA1801" -> "Súhlasil som"

        "AA1812" -> "Než budete môcť zažiť inteligentnú ochranu cloudu, musíte povoliť úložisko obrázkov pre zariadenia \"%s\""

        "AA1834" -> "údržba systému"

        "AA1845" -> "P"

        "AA1889" -> "garážové svetla"

        "AA1900" -> "Názov zariadenia nemôže obsahovať špeciálne znaky"

        "AA1922" -> "Obmedzený prístup"

        "AA1933" -> "Video je uložené v cloude, kedykoľvek môžete sledovať prehrávanie"

        "AA1955" -> "Tento účet bol použitý"

        "AA1999" -> "Po vypnutí sa nahrávky nebudú nahrávať na cloudový server. Zároveň budú všetky cloudové funkcie zariadenia obmedzené a nedostupné. Naozaj chcete vypnúť cloudový záznam?"

        "AA2060" -> "Zobraziť teraz"

        "AA2082" -> "Druhý krok"

        "AA2109" -> "Znovu pridať"

        "AA2170" -> "Overenie zlyhalo"

        "AA2181" -> "Zdieľajte fotoaparát v zariadení online."

        "AA2208" -> "Žiadna prevádzka"

        "AA2219" -> "Po reštarte sa fotoaparát dočasne odradí a znova pripojte"

        "AA2280" -> "Moja prevádzka"

        "AA2291" -> "\"Môj album\""

        "AA2307" -> "Žiadny ďalší obsah"

        "AA2318" -> "Stiahnite si, môžete zobraziť v \"MY / ALBUM\" Neskôr"

        "AA2390" -> "Predložiť"

        "AA2406" -> "film na fotoaparát"

        "AA2417" -> "viem"

        "AA2428" -> "Thur"

        "AA2505" -> "nesúhlasiť"

        "AA2516" -> "Platné do:"

        "AA2527" -> "obrazovka ďaleko"

        "AA2538" -> "Ak chcete vyhľadať zariadenie, zadajte názov/ID"

        "AA2549" -> "hlasový režim"

        "AA2604" -> "Vždy jasné"

        "AA2615" -> "Vyberte si, prosím, váš skutočný registračný/vstupný účet regiónu"

        "AA2626" -> "Štandardná udalosť detekcie celej oblasti sa môže nastaviť nasledujúcimi spôsobmi detekcie špecifikovanej oblasti:"

        "AA2703" -> "V súčasnosti dostupný pre 4 sekundy voľný záznam oblaku"

        "AA2714" -> "4. Po tom, ako ste videli kód QR, urobte obrázok aktuálnej stránky"

        "AA2725" -> "Pridať cez Bluetooth"

        "AA2736" -> "Dvojitým kliknutím zobrazíte celú obrazovku"

        "AA2747" -> "Počúvanie video"

        "AA2769" -> "Obdržať povolenia kamery na bežné používanie funkcií, ako sú fotografie, skenovanie QR kódov, videohovory atď."

        "AA2802" -> "Nežmurkáš?"

        "AA2813" -> "Pripravené na pripojenie"

        "AA2824" -> "Použite včlenenú SIM kartu"

        "AA2835" -> "Synchronizovať teraz"

        "AA2846" -> "Trochu slabší"

        "AA2857" -> "Trvanie alarmu"

        "AA2868" -> "Tipy: Prvýkrát pridanie zariadenia musí počkať 2-3 minút"

        "AA2879" -> "Skontrolujte, či je zariadenie správne pripojené k napájaniu(Počas inovácie bude zariadenie chvíľu offline. Nevypínajte ho)."

        "AA2901" -> "Obmedzené podmienky"

        "AA2912" -> "Nočné videnie"

        "AA2923" -> "Plnofarebný režim"

        "AA2934" -> "Tvár"

        "AA2956" -> "Po aktivácii môže pomôcť zachrániť video obrazovky a záznamy"

        "AA2967" -> "Nastavenia Súkromia"

        "AA2978" -> "Príliš časté prepínanie, skúste znova o 15 minút"

        "AA2989" -> "Prebieha aktualizácia"

        "AA3050" -> "1. Služby s pridanou hodnotou zostávajú na pôvodnom účte a zariadení. Ak ich chcete naďalej používať, znova pridajte zariadenie alebo preneste službu. V opačnom prípade bude služba fungovať až do vypršania platnosti.\n2. Predplatné budú zrušené a za ďalší fakturačný cyklus vám nebude nič účtované. Predplatné pre viacero zariadení budú tiež zrušené. (Poznámka: Pri predplatných z App Store sa musíte prihlásiť do pôvodného účtu a zrušiť ich manuálne.)\n3. Záznamy udalostí v cloude zostávajú na pôvodnom účte a zariadení. Ak ich chcete zobraziť, znova pridajte zariadenie. Budú automaticky vymazané na základe vášho plánu, ak nebudú odstránené manuálne."

        "AA3061" -> "Vypnúť"

        "AA3072" -> "Vycentrovať a priblížiť"

        "AA3083" -> "Znova pridať po reštarte routera"

        "AA3094" -> "Zdieľať zariadenie"

        "AA3160" -> "Alebo skúste nastaviť APN"

        "AA3171" -> "Inteligentné Rozpoznávanie"

        "AA3182" -> "Biotop:"

        "AA3193" -> "Načítanie (%s%%)"

        "AA3209" -> "Prémiové výhody"

        "AA3270" -> "{count, plural, one {# minúta} other {# minút}}"

        "AA3281" -> "24-hodinový"

        "AA3292" -> "Kapacita karty"

        "AA3308" -> "Cloudová služba využíva zdroje tretích strán a vyžaduje platbu"

        "AA3319" -> "Nepočul som tento hlas"

        "AA3380" -> "Nebol vybraný región"

        "AA3391" -> "{count, plural, one {Interval: # sekunda} few {Interval: # sekundy} many {Interval: # sekundy} other {Interval: # sekúnd}}"

        else -> null
      }
}
