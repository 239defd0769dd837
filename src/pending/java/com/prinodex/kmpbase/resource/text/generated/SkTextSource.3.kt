package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

@StabilityInferred(parameters = 1)
public class SkTextSource : TextSource {
  // Maps a text key from one bucket of keys to its Slovak display text, or null when the key is unknown.
  private fun readBucket10(key: String): String? = when (key) {
    "AA60" -> "Vymazať ID alarmu"

    "AA71" -> "Chyba formátu e-mailu"

    "AA82" -> "Platnosť ID uplynula"

    "AA93" -> "Verzia kernelu"

    "AA109" -> "Mesiac"

    "AA170" -> "Zadajte čas ukončenia"

    "AA192" -> "Formát videa"

    "AA208" -> "Počet sledujúcich:"

    "AA219" -> "Zadajte Wi-Fi SSID"

    "AA280" -> "Áno"

    "AA291" -> "Príjemca"

    "AA307" -> "Zadajte číslo portu"

    "AA318" -> "Neplatné heslo pre hostí"

    "AA329" -> "Pamäťová karta"

    "AA390" -> "Opatrne vsuňte kolík do otvoru \"Reset\" na spodnej alebo zadnej časti zariadenia, a držte ho, dokým zariadenie nevydá pípnutie indikujúce resetovanie."

    "AA406" -> "Nastavenie obrany"

    "AA417" -> "Pridávanie..."

    "AA428" -> "Spínač PIR"

    "AA439" -> "Bez šifrovania"

    "AA505" -> "Pripojte telefón k Wi-Fi"

    "AA516" -> "Resetovanie hesla bolo úspešné"

    "AA538" -> "Ste si istí, že nebolo nastavené vlastné heslo Wi-Fi?"

    "AA549" -> "Detekcia pohybu"

    "AA604" -> "Skúsiť manuálne pripojenie"

    "AA615" -> "Dnes"

    "AA703" -> "FHD"

    "AA714" -> "Ak nemožno nájsť Wi-Fi router, dôvody môžu byť tieto:"

    "AA736" -> "prosím zanechajte kontakt, napr. e-mailovú adresu, telefónne číslo a pod."

    "AA747" -> "3. Stlačte a podržte tlačidlo \"Reset\" na niekoľko sekúnd a znovu pridávajte zariadenie podľa pokynov, tak bude možné vytvoriť nové heslo administrátora, ak ho zabudnete."

    "AA758" -> "Zvuk sa pri monitorovaní automaticky vypne."

    "AA769" -> "Heslo zariadenia je obvykle naspodku alebo boku zariadenia."

    "AA802" -> "Stlačte a podržte textového políčko a vložte obdržaný odkaz."

    "AA846" -> "Deaktivovať RTSP"

    "AA857" -> "netypický fotoaparát"

    "AA868" -> "Problém s nahrávaním"

    "AA879" -> "Adresa Mac"

    "AA901" -> "Zadajte, ako je uvedené."

    "AA912" -> "Upravte denný spínací čas."

    "AA945" -> "Nedá sa získať overovací kód?"

    "AA978" -> "Napríklad: dymový / plynový detektor apod."

    "AA1050" -> "Zatiaľ čo sú zistené abnormálne situácie, zapnite svetlo."

    "AA1072" -> "Doba trvania indukčné osvetlenie"

    "AA1171" -> "Tento typ zariadenia nie je podporovaný"

    "AA1182" -> "Jedným tlačidlom nastavte režim upozornenia"

    "AA1193" -> "Kliknutím na tlačidlo “"

    "AA1270" -> "Vaše zariadenie bolo zmazané vlastníkom, prosím zdieľajte znova"

    "AA1281" -> "Vyberte Wi-Fi so silným signálom (niektoré zariadenia podporujú iba 2,4 G Wi-Fi), umiestnite zariadenie a mobilný telefón čo najbližšie k routeru a správne vyplňte heslo Wi-Fi, aby ste zariadenie rýchlo pripojili k internetu."

    "AA1292" -> "2. Uistite sa, že Wi-Fi zadané heslo je správne a smerovač neotvorí možnosti, ktoré obmedzujú prístup k Wi-Fi ako izolácia AP, zabráni Wi-Fi, WLAN Wizard votrelca, atď\""

    "AA1319" -> "Zdieľať teraz"

    "AA1391" -> "Upozornenie: Po vypnutí nebudete dostávať žiadne upozornenia z tohto zariadenia, ktoré by vám mohli spôsobiť vynechanie dôležitých upozornení."

    "AA1490" -> "Popis prehrávania prostredníctvom služby Cloud"

    "AA1506" -> "Piatok"

    "AA1528" -> "Skontrolovať riešenie."

    "AA1616" -> "Ultra nízke"

    "AA1627" -> "Prejsť na nasledovať"

    "AA1638" -> "Ťahanie na prehrávanie z predchádzajúceho dňa"

    "AA1704" -> "Užívateľ nemôže pridávať prístroj pri mazaní, či pokračovať?"

    "AA1715" -> "Aplikácia nie je vhodná na používanie"

    "AA1726" -> "Nebudete môcť pokračovať v prihlásení pomocou viazaného čísla mobilného telefónu / emailovej schránky a účtu tretej strany."

    "AA1748" -> "Najprv vyberte, čo chcete najskôr vymazať!"

    "AA1759" -> "Ak by ste chceli pridať, prosím stlačte tlačidlo dieru zariadenie Reset alebo resetovať prístroj, kým sa zariadenie pípnutie"

    "AA1803" -> "Gratulujeme k získaniu výsady"

    "AA1825" -> "Záleží na dátume"

    "AA1847" -> "S"

    "AA1858" -> "Vyberte si prístroj s obrazovkou"

    "AA1869" -> "Prihláste sa príliš často, skúste to znova o 10 minút"

    "AA1902" -> "{count, plural, one {# divák} few {# diváci} many {# divákov} other {# diváka}}"

    "AA1924" -> "Môže byť zachytených až 10 minút"

    "AA1935" -> "Platnosť vašej cloudovej služby vypršala"

    "AA1957" -> "E-mail na resetovanie hesla bol odoslaný. Aktivujte prosím resetovacie heslo"

    "AA2040" -> "Bola zistená aktivitu! Kliknite pre zobrazenie"

    "AA2051" -> "Bezdrôtové úložisko"

    "AA2062" -> "Pozitívny dvojrozmerný kódový pár"

    "AA2073" -> "Žiadne ID kamery, ktoré musím pridať?"

    "AA2084" -> "Vyššie uvedená operácia bola dokončená"

    "AA2095" -> "Aké sú požiadavky na fotoaparát pre Wi-Fi?"

    "AA2150" -> "Heslo nebol nájdený: Predvolené heslo zariadenia je obvykle k dispozícii na spodnej časti prístroja alebo v návode Ak sa stále nemôžete nájsť, obráťte sa na výrobcu pre neskoršie použitie; \n\n skontrolovať viac porúch."

    "AA2161" -> "Ostatné nastavenia"

    "AA2172" -> "vypršaný"

    "AA2260" -> "Aktualizácia trvá približne 5-10 minút a %s inak môže spôsobiť, že fotoaparát nebude používať. (Fotoaparát bude offline počas procesu aktualizácie)"

    "AA2271" -> "Doba sledovania je príliš dlhá, nechajte svoje oči prestávku"

    "AA2293" -> "Super bezpečnosť"

    "AA2309" -> "Vaše zariadenie \"%s\" je potrebné súhlasiť s dohodou o zažívaní cloud inteligentného opatrovníka ~"

    "AA2370" -> "iné problémy"

    "AA2381" -> "Alarm slabej batérie"

    "AA2392" -> "Obrázok sa nepodarilo uložiť"

    "AA2408" -> "Po zatvorení už video z cloudového úložiska a video z karty TF nebude zaznamenávať zvuk"

    "AA2419" -> "Sledujte prehrávanie v cloude"

    "AA2480" -> "vlastný hlas"

    "AA2491" -> "vymazať"

    "AA2507" -> "Nastavte si heslo"

    "AA2518" -> "[%s] Bola zistená niekoho aktivita, kliknutím zobrazíte >>"

    "AA2529" -> "Už sa nedá zmenšiť"

    "AA2590" -> "Prepnúť na Režim Vysokého Výkonu"

    "AA2606" -> "Pripájanie"

    "AA2617" -> "Overovací kód bol zaslaný"

    "AA2628" -> "Pridať ochrannú oblasť"

    "AA2705" -> "LIVE"

    "AA2716" -> "Žiadny sieťový kábel?"

    "AA2738" -> "Nepodporuje simultánne video pre viac osôb"

    "AA2815" -> "V distribučnej sieti"

    "AA2826" -> "Poskytnúť neobmedzený plán údajov, nemusíte sa obávať o spotrebu údajov"

    "AA2837" -> "Zariadenie je v súčasnosti v rovnakej časovej zóne ako mobilný telefón"

    "AA2848" -> "Kontrola kvality siete"

    "AA2859" -> "Batéria pod 20%, detekcia pohybu východzne nastavenie: nízka citlivosť."

    "AA2903" -> "Úroveň elektrickej energie"

    "AA2914" -> "Inteligentný režim"

    "AA2925" -> "Po aktivácii alarmu môžete na monitore zarámovať plamene."

    "AA2936" -> "Vozidlo"

    "AA2947" -> "Mačacie mňaukanie"

    "AA2969" -> "Zoznam Zberu Osobných Údajov"

    "AA3030" -> "Povoliť prístup k fotografiám na zobrazenie vášho albumu."

    "AA3041" -> "Nie je potrebné prostredie Wi-Fi, platia sa poplatky za dáta"

    "AA3052" -> "Hlboká korelácia udalostí, očakávané výsledky za %s sekúnd"

    "AA3063" -> "Podmienky nočného videnia"

    "AA3074" -> "Nastavenie Obrazovky"

    "AA3085" -> "Router nemôže povoliť možnosti, ktoré obmedzujú prístup k Wi-Fi, ako je izolácia AP, anti-leeching, asistent WLAN atď."

    "AA3096" -> "Uložiť do albumu"

    "AA3140" -> "Žiadny"

    "AA3151" -> "Min. interval udalostí"

    "AA3162" -> "Heslo Wi-Fi musí mať aspoň 8 znakov"

    "AA3173" -> "Nastavenia intervalu/dĺžky udalosti platia iba pre dynamické cloudové úložisko; neplatné pre cloudové úložisko nepretržitého nahrávania 24/7 (nepretržité nahrávanie 24 hodín zostáva nezmenené)."

    "AA3184" -> "Migrácia:"

    "AA3195" -> "Bezplatná skúšobná verzia (%1\$s/%2\$s)"

    "AA3250" -> "Súbor je príliš veľký. Komprimujte a skúste to znova."

    "AA3261" -> "Úspech"

    "AA3272" -> "Opis funkcie: n1. Zapni záznamník, aby pripojil kameru k skladovacím zariadeniam, ako napríklad záznamník tvrdého disku, NAS atď. n2 Pri používaní zabezpečte, aby kamera, nahrávacie zariadenie na tvrdom disku, NAS a iné skladovacie zariadenia boli na tom istom LAN. Po tom, ako zaznamenávač objaví zariadenie, použite \"account\" a \"password\" na pripojenie k zariadeniu n4 Po zmene hesla musíte použiť nové heslo na spätné prepojenie zariadenia n5 Aby sa zabezpečila bezpečnosť zariadenia, neozverejnite tretím stranám váš „účet“ alebo „heslo“. Odporúča sa pravidelne zmeniť vaše heslo."

    "AA3283" -> "Napr.: %s"

    "AA3294" -> "Čas nahrávania"

    "AA3360" -> "Uistite sa, že kamera a telefón sú pripojené k rovnakej sieti routera"

    "AA3371" -> "Príliš nízky jas, obraz môže byť nejasný"

    "AA3382" -> "Prihlásiť sa iným účtom"

    "AA3393" -> "Pre dlhšiu výdrž zariadenia systém nastavil interval nahrávania. Čím dlhší je interval, tým dlhšie vydrží batéria."

    else -> null
  }
}
