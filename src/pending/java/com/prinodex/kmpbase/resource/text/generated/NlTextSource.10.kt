package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource

/**
 * Dutch implementation of TextSource. All of its text lives in the private lookup below, keyed by
 * string ids of the form "AA" followed by a number.
 */
class NlTextSource : TextSource {

    /**
     * Every key in this lookup has a numeric suffix that leaves remainder 3 when divided by 11.
     * For example, AA102 is 9*11+3 and AA3369 is 306*11+3. A key added here must keep that
     * remainder, or it sits in a bucket whose number no longer matches its own. Matching is exact
     * and case-sensitive, because `when` compares the whole String with equals. So "aa3" or " AA3"
     * misses, as does an empty key, and each of these returns null instead of throwing. That null
     * is the only signal of an unknown key, so a caller can tell a missing entry from a real
     * value. No value here is empty. Duplicate labels would be legal Kotlin, but only the first
     * matching branch is ever returned.
     */
    private fun readBucket3(key: String): String? = when (key) {

        "AA3" -> "Beantwoorden"

        "AA14" -> "Extern alarm"

        "AA25" -> "Beltoon instelling"

        "AA36" -> "Kanaal"

        "AA47" -> "Bevestig"

        "AA58" -> "Wissen"

        "AA102" -> "Minuut"

        "AA113" -> "Netwerk is momenteel niet beschikbaar. Controleer de netwerk instellingen."

        "AA124" -> "Verbinding verbroken"

        "AA135" -> "Het netwerk is bezet, probeer het nog eens"

        "AA146" -> "Laat los om te verversen"

        "AA157" -> "Afstandsbediening"

        "AA168" -> "Zoeken"

        "AA201" -> "Wachtwoord opvragen"

        "AA212" -> "PIR infrarood bewegingsmelder"

        "AA223" -> "Verbind je telefoon met Wi-Fi"

        "AA234" -> "Kies Wi-Fi netwerk"

        "AA245" -> "SD kaart formatteren mislukt"

        "AA256" -> "Afbeelding"

        "AA278" -> "Iemand belde aan"

        "AA300" -> "TLS encriptie"

        "AA322" -> "Snapshot"

        "AA344" -> "Geen nieuwe beirchten meer"

        "AA355" -> "Vrijdag"

        "AA366" -> "Tag"

        "AA377" -> "Geen sensoren toegevoegd"

        "AA388" -> "Naam"

        "AA399" -> "{count, plural, one {# minuut geleden} other {# minuten geleden}}"

        "AA410" -> "Verbinden…"

        "AA421" -> "De lengte van de naam is te lang"

        "AA432" -> "hoog"

        "AA454" -> "Sensor bestaat niet"

        "AA465" -> "Overstroming"

        "AA487" -> "Verificatiecode is verzonden"

        "AA498" -> "Smartlink"

        "AA520" -> "Als de geplaatste geheugenkaart niet kan worden geïdentificeerd, plaats deze dan opnieuw"

        "AA531" -> "Het apparaat is niet opgeslagen. Weet u zeker dat u het toevoegen wilt weigeren?"

        "AA542" -> "Instellingsinformatie verbeteren"

        "AA575" -> "Zeker om te sluiten?"

        "AA740" -> "Insturen mislukt, probeer het later opnieuw."

        "AA762" -> "Filter annuleren"

        "AA795" -> "Ontkoppelen"

        "AA861" -> "Delen op Facebook"

        "AA872" -> "Voeg alarm melding account toe"

        "AA894" -> "Apparaat koppelen"

        "AA971" -> "Deurbel sensor"

        "AA993" -> "Bezoekerswachtwoord"

        "AA1048" -> "Stuur de geluidsgolf"

        "AA1103" -> "Klik"

        "AA1125" -> "Ontkoppel dit e-mailadres"

        "AA1136" -> "Deze gebruiker is al een bezoeker van dit apparaat."

        "AA1147" -> "Stel een wachtwoord in met een combinatie van 6-30 cijfers, inclusief hoofdletters en kleine letters."

        "AA1169" -> "De bezoeker heeft het apparaat verwijderd"

        "AA1202" -> "Selecteer een meldingsmethode."

        "AA1213" -> "10 minuten"

        "AA1224" -> "Meldingen van apparaatuitschakeling"

        "AA1268" -> "Netwerk"

        "AA1279" -> "Kunt u \"GW_AP_XXX\" niet vinden?"

        "AA1301" -> "Het apparaat is door een andere gebruiker (%s) gebonden. Als je verbinding wilt maken, kun je:"

        "AA1312" -> "Het beschermingsniveau van dit apparaat is te laag! \n Er is een groot beveiligingsrisico \n Voer de beveiligingsupgrade zo snel mogelijk uit!"

        "AA1356" -> "Upgrade nu"

        "AA1389" -> "De gedeelde ontgrendelrechten zullen nu worden uitgeschakeld"

        "AA1400" -> "Het apparaat maakt verbinding met het netwerk, even geduld aub ..."

        "AA1444" -> "\" om een plan toe te voegen"

        "AA1455" -> "Verificatiecode verzenden mislukt"

        "AA1466" -> "Problemen met cloudopslag"

        "AA1477" -> "Het is al op de maximale schaal."

        "AA1488" -> "Download mislukt"

        "AA1499" -> "2. Mogelijk moet de telefoon GPS inschakelen."

        "AA1521" -> "Afspelen is momenteel niet beschikbaar."

        "AA1532" -> "Zoeken. Een momentje alstublieft."

        "AA1587" -> "Alle apparaten"

        "AA1598" -> "Verbinden met een telefoonnummer"

        "AA1620" -> "Wanneer ingeschakeld, zal de camera u alleen op de hoogte stellen als er een humanoïde is gevonden."

        "AA1631" -> "Feedback is succesvol ingediend"

        "AA1642" -> "Denk nog een keer na"

        "AA1653" -> "Alarm wit licht"

        "AA1664" -> "3. Als de router te ver weg is, heeft dit invloed op de signaaloverdracht. Plaats de mobiele telefoon en het apparaat zo dicht mogelijk bij de router"

        "AA1675" -> "gedeelde toestemming"

        "AA1686" -> "Uitgenodigd %1\$s ID, wanneer hij / zij opent %2\$s App krijgt een uitnodiging om te delen pop te ontvangen."

        "AA1730" -> "Login wachtwoord"

        "AA1741" -> "Geen herinnering de volgende keer"

        "AA1752" -> "1. Bevestig of het apparatuur is aangesloten op de voeding"

        "AA1763" -> "Trek rond de persoon bij het toezicht op"

        "AA1774" -> "Akkoord en doorgaan"

        "AA1840" -> "Na de opening, de noodzaak om de menselijke vorm te detecteren vóór de ontvangst van ervaring \"AI Lab\" in"

        "AA1851" -> "Z"

        "AA1862" -> "Advertising kwesties"

        "AA1873" -> "Hebben het maximum aantal kijkers, probeer het later opnieuw"

        "AA1884" -> "U kunt proberen het scherm te slepen en neer"

        "AA1895" -> "Voeg mislukt, probeer het later opnieuw"

        "AA1972" -> "Anti-flikkering"

        "AA2005" -> "Instellen Tijd Bescherming"

        "AA2016" -> "E-mail verzonden, ga naar de mailbox om de activeringslink te koppelen. Na activering u inloggen"

        "AA2027" -> "Apparaatfout opnieuw instellen"

        "AA2038" -> "Hij gedetecteerd een bel die rinkelen! Klik om te controleren"

        "AA2049" -> "Intelligente detectie"

        "AA2104" -> "U hebt 5G Wi-Fi gekozen, controleer of de camera 5G band ondersteunt, anders zal het leiden tot toevoeging mislukking"

        "AA2115" -> "Time-out cameraverbinding (%s)"

        "AA2126" -> "Verifieer camera wachtwoord"

        "AA2137" -> "Scan de QR-code op de camera"

        "AA2148" -> "1. Lijn de QR-code uit met de camera en plaats de QR-code ongeveer 10-20 cm van de camera voor het scannen.  Als de camera geen \"Ding Dong\" klinkt, pas dan de hoek en de afstand aan en probeer nog een paar keer meer"

        "AA2159" -> "IR alarm"

        "AA2203" -> "Snelheid 4G"

        "AA2214" -> "Om onvoldoende verkeer te vermijden, gelieve op voorhand te kopen."

        "AA2236" -> "Moet houden de camera voortdurend elektriciteit, niet stoppen met de App"

        "AA2247" -> "Scherm verandert"

        "AA2258" -> "Speciale tekens kunnen niet worden opgenomen in de cameranaam"

        "AA2269" -> "Nieuw opgewaardeerde firmware"

        "AA2302" -> "Open cloudservices"

        "AA2313" -> "Deze camera ondersteunt geen slimme detectie. Kies een andere camera."

        "AA2324" -> "Blijf privileges hebben om het tarief te verlengen"

        "AA2346" -> "Gratis afbeelding"

        "AA2412" -> "One-touch-oproep"

        "AA2423" -> "U hebt de cloudservice geactiveerd, ga naar de cloud-afspeelpagina om gebeurtenissen te filteren"

        "AA2445" -> "foute gebruikersnaam of wachtwoord"

        "AA2456" -> "Het apparaat ondersteunt alleen 2.4G routering Wi-Fi"

        "AA2500" -> "Contacteer de Klantenservice"

        "AA2522" -> "[%s] is meer dan 30 minuten offline geweest, controleer het apparaat."

        "AA2533" -> "upload mislukt"

        "AA2555" -> "U hebt {count, plural, one {# dag cloudservice} other {# dagen cloudservice}} om in te wisselen."

        "AA2566" -> "Laad de video niet. Schakel het mobiele netwerk (Wi-Fi/mobiel dataverkeer) en probeer het opnieuw"

        "AA2577" -> "Weergave van cloud/kaart afspeelvideo"

        "AA2588" -> "Zorg ervoor dat het apparaat is aangesloten op de voedingsadapter, anders raakt de batterij binnen een paar uur leeg."

        "AA2610" -> "4G communicatie afwijking"

        "AA2621" -> "Bewaakgebied"

        "AA2632" -> "Gebiedsbereik aanpassen"

        "AA2654" -> "Origineel geluid"

        "AA2665" -> "Automatisch schakelen met licht"

        "AA2676" -> "Ontdek camera's die kunnen worden toegevoegd"

        "AA2687" -> "Bluetooth-machtiging verkrijgen om apparaatfunctionaliteit toe te voegen voor normaal gebruik"

        "AA2698" -> "Na activering treden de volgende voordelen onmiddellijk in werking"

        "AA2720" -> "Vriendelijke herinnering: het scannen en toevoegen van codes is handiger"

        "AA2731" -> "Op dezelfde dag"

        "AA2753" -> "24/7 bewakingsbeelden"

        "AA2764" -> "Bewegingsdetectie werkt niet in de Modus met Hoge Prestaties,"

        "AA2775" -> "Apparaat wordt vaak wakker, batterij leegt snel. Verlaag gevoeligheid bewegingdetectie."

        "AA2786" -> "Plaats de simkaart in de camerasleuf"

        "AA2797" -> "Nieuw bericht van de klantenservice ontvangen"

        "AA2830" -> "Na activering van de alarmgebeurtenis kan het voertuig worden ingelijst in het bewakingsscherm."

        "AA2841" -> "Huidige signaal:"

        "AA2852" -> "Kan slechts één keer per dag worden getest"

        "AA2863" -> "Centrum zadań"

        "AA2874" -> "3. De video is behandeld."

        "AA2885" -> "Zorg ervoor dat de netwerkkwaliteit van het apparaat goed is."

        "AA2896" -> "In de intelligente matching-werkmodus herstelt het apparaat zijn oorspronkelijke instellingen zodra aan de voorwaarden is voldaan:%s"

        "AA2940" -> "Vlam"

        "AA2951" -> "Ingeschakeld"

        "AA2973" -> "Lage batterij van apparaat, deze functie is beperkt"

        "AA2984" -> "Zodra ingeschakeld, zullen we alarmgebeurtenisvideo's en resultaten van gebeurtenisherkenning gebruiken om algoritmemodellen te trainen en te optimaliseren en producten te verbeteren, zodat u een betere herkenningservaring krijgt."

        "AA2995" -> "Methode B"

        "AA3006" -> "Stap 2: Wacht op verbinding"

        "AA3017" -> "HD-afbeeldingen in de cloud"

        "AA3028" -> "Engels"

        "AA3039" -> "Verbindingsmethode"

        "AA3105" -> "Controleer 4G-module"

        "AA3116" -> "1. Nodig je vrienden uit om %sAPP te downloaden en in te loggen"

        "AA3138" -> "Voer APN-wachtwoord in"

        "AA3149" -> "Wanneer de omgevingstemperatuur onder 0 graden is, is opladen via zonne-energie niet mogelijk. Gebruik een adapter om op te laden."

        "AA3204" -> "Vogelroeper"

        "AA3215" -> "【%s】Dier gedetecteerd, klik om te bekijken>>"

        "AA3226" -> "Wanneer cloudopname is uitgeschakeld, wordt videocontent niet geüpload naar cloudservers"

        "AA3237" -> "Apparaat oproep"

        "AA3248" -> "Opmerking: opname met lage framesnelheid werkt alleen bij afspelen vanaf SD-kaart. Plaats een geheugenkaart."

        "AA3259" -> "Bepaal nauwkeurig netwerken waarmee de camera kan verbinden"

        "AA3303" -> "Opnamegeluid"

        "AA3314" -> "Probeer eerst te formatteren.\nHet wordt aanbevolen merkgeheugenkaarten te gebruiken voor normale opnames en om gegevensverlies te voorkomen."

        "AA3325" -> "Verhoog het interval om storing te verminderen bij veel meldingen"

        "AA3336" -> "Ik ben AI Bewaker"

        "AA3347" -> "Service activeren"

        "AA3358" -> "Zorg ervoor dat de camera correct is aangesloten op de stroomvoorziening"

        "AA3369" -> "Bestellingverificatie mislukt."

        else -> null
    }

}
