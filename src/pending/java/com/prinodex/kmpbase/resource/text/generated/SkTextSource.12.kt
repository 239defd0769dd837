package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

// Maps string keys to their Slovak display texts and returns null for unknown keys.
@StabilityInferred(parameters = 1)
class SkTextSource : TextSource {

    /**
     * Looks up one key in this bucket and returns its Slovak text, or null when the key is not
     * listed here. Matching is exact and case-sensitive, so "aa5" or "AA5 " return null. Several
     * texts are format patterns that the caller must fill in before display. "%s" takes one
     * argument; AA2502 uses positional "%1$s" and "%2$s", where the backslash before "$" only
     * stops Kotlin from reading it as a string template. AA2579 is returned as a raw plural
     * pattern with one/few/many/other forms keyed on "count", so it needs a plural-aware
     * formatter, not String.format. Translating or rewording a text must keep its placeholders in
     * the same number and order.
     */
    private fun readBucket5(s: String): String? {
        // The first branch whose key equals the argument wins, so a duplicated key would make
        // every later copy unreachable; keep keys unique. Branch order has no other effect. Long
        // texts are split into "+" pieces that sometimes break mid-word, for example "čísl" +
        // "ice." forms "číslice.", so edit them as one joined string. "\n" and "\"" are escapes
        // inside the text, giving line breaks and literal quotes, and doubled spaces are kept as
        // written. A few values such as "Configure network" and "Mon" are not in Slovak but are
        // returned as they stand, the same way as every other value.
        when (s) {
            "AA5" -> return "Účet neexistuje"
            "AA16" -> return "Vibrácie pri prebiehajúcom poplachu"
            "AA27" -> return "Linka je obsadená"
            "AA38" -> return "Skontrolovať"
            "AA49" -> return "Pripájanie k"
            "AA104" -> return "Prispôsobiť heslo zariadenia"
            "AA115" -> return "Wi-Fi"
            "AA126" -> return "Ikona na oznamovacej lište"
            "AA137" -> return "Heslo"
            "AA148" -> return "Záznam poplachu"
            "AA159" -> return "Obrana na diaľku"
            "AA214" -> return "Výstup káblového alarmu"
            "AA225" -> return "Naskenujte QR kód pre pridanie zariadenia"
            "AA236" -> return "Bez obrany"
            "AA247" -> return "Zostávajúca kapacita USB flash disku"
            "AA258" -> return "Zariadenie vyžaduje Wi-Fi pripojenie"
            "AA302" -> return "Počet odosielateľov by nemal prekročiť hodnotu 1"
            "AA313" -> return "Zmeňte vaše heslo k Wi-Fi pripojeniu"
            "AA324" -> return "Zatlačiť"
            "AA346" -> return "Naskenujte"
            "AA357" -> return "Nedeľa"
            "AA368" -> return "Obranný plán"
            "AA379" -> return "Neplatné zariadenie"
            "AA401" -> return "Premenujte pamäťový bod"
            "AA412" -> return "Zmeňte názov diaľkového ovládania"
            "AA423" -> return "Nové meno nesmie byť rovnaké ako staré meno"
            "AA434" -> return "Okolité svetlo"
            "AA445" -> return "Funkcia PIR funguje iba v prípade, že zariadenie práve brání"
            "AA467" -> return "Alarm"
            "AA478" -> return "Špeciálny senzor"
            "AA489" -> return "Telefón bol nájdený"
            "AA511" -> return "Registrácia prebehla úspešne!"
            "AA522" -> return "1.Niektoré zariadenia dočasne nepodporujú 5G Wi-Fi, pozrite si príručku a vyberte príslušné frekvenčné pásmo Wi-Fi"
            "AA544" -> return "Pomenujte zariadenie"
            "AA555" -> return "Ozve sa pípnutie pre pripájanie"
            "AA566" -> return "E-mailová adresa"
            "AA577" -> return "Nesprávny overovací kód"
            "AA610" -> return "WeChat priatelia"
            "AA621" -> return "Typ zdieľaní nie je dočasne podporovaný"
            "AA665" -> return "Vysunúť alarm"
            "AA731" -> return "Zadať heslo"
            "AA753" -> return "Heslo musí obsahovať 8-30 znakov a obsahovať písmená aj čísl" +
                    "ice."
            "AA764" -> return "Zariadenie Neobmedzené"
            "AA797" -> return "Váš zoznam návštevníkov bude vymazaný a návštevníci nebudú ma" +
                    "ť prístup k fotoaparátu."
            "AA841" -> return "Zákaznícky servis: support@camview.example"
            "AA863" -> return "Facebook zatiaľ nebol nainštalovaný, nainštalujte ho."
            "AA874" -> return "Zdieľanie od priateľov"
            "AA896" -> return "odstráňte prosím toto zariadenie a potom resetovať prístroj a z" +
                    "novu pridať"
            "AA940" -> return "Vyberte oblasť, ktorú ste vyplnili pri registrácii."
            "AA951" -> return "Automaticky vám vytvoríme %s účet."
            "AA973" -> return "Aktívny iba pri obrane"
            "AA995" -> return "Configure network"
            "AA1006" -> return "Pre viac informácií"
            "AA1105" -> return "Kliknutím zobrazíte video tutoriál."
            "AA1116" -> return "Skúste znova so silnejšou mobilnou sieťou"
            "AA1138" -> return "Hlasový chat."
            "AA1149" -> return "Zadajte vaše užívateľské meno"
            "AA1204" -> return "Iba správy o aktualizácii, nedostane upozornenie o alarmu."
            "AA1215" -> return "10s"
            "AA1226" -> return "Zariadenie je offline"
            "AA1248" -> return "Úložisko My cloud"
            "AA1303" -> return "Niektoré drobné problémy nastali počas procesu pridávania"
            "AA1314" -> return "Prečítajte si viac"
            "AA1358" -> return "Poznámka: RTSP heslo je silné heslo, ktoré sa musia zaviesť p" +
                    "re aplikácie využívajúce NVR, PC-side monitoring software CMS alebo in" +
                    "ých aplikácií využívajúcich ONVIF.\""
            "AA1402" -> return "Pri presúvaní objektov zistených v obraze v noci, sa automati" +
                    "cky otvorí biele svetlo pre osvetlenie."
            "AA1446" -> return "Nesprávne heslo"
            "AA1457" -> return "Dosiahla sa horná hranica"
            "AA1468" -> return "Vytvorenie príkazu na sťahovanie sa nepodarilo."
            "AA1479" -> return "Tento videosúbor bol vymazaný, chcete odstrániť záznam?"
            "AA1501" -> return "WeChat"
            "AA1556" -> return "Povoliť"
            "AA1589" -> return "detekciu človeka"
            "AA1600" -> return "Zrušiť viazanie?"
            "AA1611" -> return "Už to neznamená"
            "AA1622" -> return "Kvalita videa vo formáte Cloud"
            "AA1644" -> return "Vytiahnite viac"
            "AA1655" -> return "Rýchle pridanie cloudového úložiska do vášho zariadenia"
            "AA1677" -> return "zdieľané priatelia"
            "AA1688" -> return "Pozvánka na zdieľanie bola odoslaná."
            "AA1699" -> return "Zdieľanie zariadenia bola zrušená vlastníkom."
            "AA1710" -> return "Nahrať prehrávanie cloud"
            "AA1721" -> return "Zrušenie účtu"
            "AA1732" -> return "Po zrušení účtu sa všetky informácie a údaje vymažú. Naozaj ho" +
                    " chcete zrušiť?"
            "AA1743" -> return "Po nastavení sa kamera automaticky prepne na  \"alerting \" v pr" +
                    "íslušnom časovom bode"
            "AA1776" -> return "Sprievodca ochranou osobných údajov"
            "AA1787" -> return "Teraz sa prehráva"
            "AA1798" -> return "Uloženie do albumu zlyhalo"
            "AA1820" -> return "Inteligentná ochrana cloudu"
            "AA1831" -> return "service vypršala"
            "AA1842" -> return "Platnosť cloudového úložiska tohto zariadenia čoskoro vyprší!"
            "AA1864" -> return "Zásady viazania Facebooku sa v poslednom čase často menili. Z d" +
                    "ôvodu zabezpečenia vášho účtu dôrazne odporúčame, aby ste svoj e-mail z" +
                    "aviazali, aby ste zabránili strate účtu."
            "AA1886" -> return "biele svetlo"
            "AA1930" -> return "Nie je vložená žiadna pamäťová karta"
            "AA1941" -> return "Nie sú stratené žiadne údaje"
            "AA1952" -> return "Sledujete používanie mobilnej dátovej prevádzky, venujte pozor" +
                    "nosť tarife"
            "AA1974" -> return "Video v slučke"
            "AA2007" -> return "minúta"
            "AA2018" -> return "Po zapnutí prístroja pridaním proces re-distribučnú sieť"
            "AA2106" -> return "Tento proces trvá 1-2 minúty, nenechávajte túto stránku"
            "AA2117" -> return "Časový limit pripojenia Wi-Fi"
            "AA2128" -> return "Otvorené Oblaková služba"
            "AA2139" -> return "Káblové pridanie"
            "AA2205" -> return "Užite si zľavy"
            "AA2216" -> return "Obmedzený čas 3 dni"
            "AA2227" -> return "Venujte pozornosť [Mám pohľad camview] verejné číslo"
            "AA2238" -> return "Objavte nový firmvér"
            "AA2249" -> return "Váš fotoaparát otvoril službu Cloud Storage"
            "AA2304" -> return "Open Cloud Storage, nahrávanie na dlhú dobu, dlhšie"
            "AA2315" -> return "Video únik? Otvorené %s, každé video sa zaznamená"
            "AA2326" -> return "Inteligentný ai"
            "AA2337" -> return "Vyberte Wi-Fi, ktoré bude pripojené"
            "AA2348" -> return "Režim nočného videnia"
            "AA2359" -> return "Návod pre začiatočníkov"
            "AA2403" -> return "Náhľad"
            "AA2414" -> return "laser"
            "AA2425" -> return "Mon"
            "AA2458" -> return "Po zapnutí funkcie cloudového alarmu môže byť detekovaný vo vl" +
                    "astnom časovom období a upozornený v reálnom čase prostredníctvom fun" +
                    "kcie cloudových správ a SMS"
            "AA2469" -> return "zdieľať s kamarátmi"
            "AA2502" -> return "Skončiť(%1\$s/%2\$s)"
            "AA2513" -> return "Pozvánka na aktualizáciu APP"
            "AA2524" -> return "2. Naskenujte priamo QR kód/kliknite na ikonu albumu a pridajt" +
                    "e obrázok QR kódu"
            "AA2535" -> return "Čas nahrávania je príliš krátky"
            "AA2546" -> return "Interkom je zapnutý"
            "AA2557" -> return "Bezplatné"
            "AA2568" -> return "Zobraziť obrázok kamery"
            "AA2579" -> return "{count, plural, one {# deň záznamu udalostí} few {# dni záznamu" +
                    " udalostí} many {# dní záznamu udalostí} other {# dňa záznamu udalostí" +
                    "}}"
            "AA2601" -> return "Raz blesk"
            "AA2612" -> return "Niekto monitoruje"
            "AA2623" -> return "Zaťaženie zlyhalo. Odporúča sa skontrolovať sieť"
            "AA2634" -> return "Vymazať vybranú oblasť"
            "AA2645" -> return "Humanoidné sledovanie"
            "AA2656" -> return "Mužský hlas"
            "AA2667" -> return "Vždy na"
            "AA2678" -> return "1. Prosím, uistite sa, že výkon kamery je správne pripojený \n2" +
                    ". Prosím, uistite sa, že telefón má Bluetooth povolenie zapnuté \n3. Pr" +
                    "osím, uistite sa, že telefón je blízko kamery \n4. Ak kamera bola pridaná" +
                    " predtým, prosím, vymazajte a nasaďte ju do zoznamu kamer \n5. Skúste " +
                    "pridať in ú metódu"
            "AA2689" -> return "Povoľte povolenie Bluetooth pre aplikáciu v Nastaveniach"
            "AA2700" -> return "V súčasnosti môžete bezplatne pozerať %s sekundárne video"
            "AA2711" -> return "1. Zadajte 'Systémové nastavenia'"
            "AA2722" -> return "Nie je možné nájsť/stratiť QR kód"
            "AA2733" -> return "Kamera musí byť nepretržite poháňaná počas celého procesu!"
            "AA2744" -> return "Spoločné záznamy aplikácií/zariadení"
            "AA2766" -> return "Neúčinné"
            "AA2777" -> return "Nedávne oblakové udalosti"
            "AA2788" -> return "Nedostatočná doprava ovplyvňuje pridanie kamer"
            "AA2810" -> return "Nastaviť svetlo na čas"
            "AA2821" -> return "Nová karta má bezplatné skúšobné údaje, neobmedzená veľkosť úda" +
                    "jov"
            "AA2832" -> return "Synchronizovať mobilnú časovú zónu"
            "AA2843" -> return "Dobre."
            "AA2854" -> return "Súčasná úroveň batérie:"
            "AA2865" -> return "Žiadne oprávnenia fotoaparátu zapnite v nastavení"
            "AA2876" -> return "Ak použijete solárne nabíjanie, zabezpečte, aby priame slnečné " +
                    "svetlo trvalo viac ako 4 hodiny."
            "AA2887" -> return "Napriek viacerým pokusom o osvieženie a opätovné skúšanie spoj" +
                    "enie stále zlyhá. Odporúča sa opätovné spustenie zariadenia."
            "AA2898" -> return "Režim spánku"
            "AA2920" -> return "AI Treasury Box"
            "AA2931" -> return "Čo je vo videu?"
            "AA2942" -> return "Kývanie infúzie"
            "AA2953" -> return "Po aktivácii môže pomôcť zariadeniu pripojiť sa k Wi-Fi počas p" +
                    "rocesu pridania"
            "AA2975" -> return "Verzia MCU"
            "AA2986" -> return "Získajte neobmedzené záznamy so službou Cloud alebo SD kartou."
            "AA2997" -> return "Pripojte napájanie k telu"
            "AA3008" -> return "Slyším opakujúci sa zvuk \"Do-Do\""
            "AA3080" -> return "Kamera momentálne nepodporuje 5G Wi-Fi, možno ste vybrali nekom" +
                    "patibilné Wi-Fi pásmo"
            "AA3091" -> return "Moja sieť"
            "AA3107" -> return "Skontrolovať sieť SIM karty"
            "AA3118" -> return "Farba"
            "AA3129" -> return "Vybrať oblasť"
            "AA3190" -> return "Zvieratá"
            "AA3206" -> return "Po zapnutí alarmov môžu byť vtáky označené v monitorovacom oko" +
                    "ne."
            "AA3217" -> return "PIN"
            "AA3228" -> return "Zobraziť prehrávanie z karty"
            "AA3239" -> return "Hovor gestom"
            "AA3305" -> return "Kvalita nahrávania na kartu"
            "AA3316" -> return "Potvrďte, či počujete zvukový signál:"
            "AA3327" -> return "Nastavte dobu oznámení na aspoň 5 hodín"
            "AA3338" -> return "Vypršal časový limit siete, skúste to znova"
            "AA3349" -> return "Vyhľadávacia služba je dočasne nedostupná. Skúste to prosím ne" +
                    "skôr."
            else -> return null
        }
    }

}
