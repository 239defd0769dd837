package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource

// Private lookup that maps internal text keys to their Dutch interface strings.
class NlTextSource : TextSource {
    /**
     * Looks up one fixed set of keys and returns the raw Dutch template, or null for any key not
     * listed, including an empty string. The return type is therefore nullable, and callers must
     * handle the miss. Matching is exact and case-sensitive, so "aa6" or " AA6" also returns null.
     * The first matching branch wins, so a key repeated further down would never be reached. The
     * text is not formatted here and must be filled in by the caller. Some values use %s, some use
     * positional %1\$s to %4\$s, where the backslash only stops Kotlin from reading $ as a
     * template, and some use ICU plural patterns with a count argument. For example, AA622 with
     * count 1 gives "1 minuut" and with count 5 gives "5 minuten". Line breaks inside longer texts
     * are literal \n, and embedded double quotes are escaped. The suppression is there because a
     * single when with this many branches trips the cyclomatic-complexity check, even though each
     * branch is a plain constant.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun readBucket6(key: String) =
            when (key) {
                "AA6" -> "Apparaat toevoegen"
                "AA17" -> "Wachtwoord bestaat al"
                "AA28" -> "Sirene"
                "AA39" -> "Firmware update"
                "AA105" -> "Aanpassen login wachtwoord"
                "AA116" -> "Netwerkkabel"
                "AA127" -> "Apparaat offline"
                "AA138" -> "Dit telefoonnummer is al in gebruik"
                "AA149" -> "Opname instellingen"
                "AA204" -> "Druk nogmaals om gesprek te verlaten"
                "AA215" -> "Veranderen bezoekerswachtwoord"
                "AA237" -> "Lege batterij alarm"
                "AA259" -> "Verbind stroomvoorziening"
                "AA303" -> "Het aantal SMTP adressen is maximaal 5"
                "AA314" -> "Standalone modus"
                "AA325" -> "Het apparaat voegt een sensor toe"
                "AA336" -> "Wisselen"
                "AA347" -> "Plaats de QR code in het vierkant voor automatische scanning"
                "AA358" -> "Onbewaakt"
                "AA369" -> "Onbewaakte modus"
                "AA413" -> "De naam kan niet leeg zijn"
                "AA424" -> "Help centrum"
                "AA435" -> "Licht intensiteit"
                "AA446" -> "PIR-testmodus"
                "AA457" -> "Afstandsbediening"
                "AA468" -> "Airconditioning"
                "AA479" -> "Voer een telefoonnummer of e-mailadres in"
                "AA512" -> "Verbinden met Wi-Fi"
                "AA534" -> "2. Controleer of het apparaat op de kabel is aangesloten;"
                "AA556" -> "Geen piep horen voor verbinding?"
                "AA567" -> "Kan niet leeg zijn"
                "AA578" ->
                        "Wachtwoord moet 6-30 tekens lang zijn, en letters en cijfers bevatten."
                "AA600" -> "AP-verbinding"
                "AA611" -> "WeChat-vriendenkring"
                "AA622" -> "{count, plural, one {# minuut} other {# minuten}}"
                "AA666" -> "Alarm intrekken"
                "AA677" ->
                        "Schakel automatisch naar de netwerkmodus wanneer de huidige Wi-Fi is uitgeschakeld na het opnieuw openen van de procedure."
                "AA721" ->
                        "Er is op uw account op een andere plek ingelogd. Ga voor de veiligheid van uw account zo snel mogelijk over tot het wijzigen van het wachtwoord als de bewerking niet door uzelf is uitgevoerd."
                "AA732" -> "Opnemen videoclip succesvol"
                "AA754" ->
                        "Maak een nieuw wachtwoord van 6-30 verschillende letters en cijfers."
                "AA776" -> "Verbinding gelukt."
                "AA798" -> "Ontkoppel apparaten."
                "AA820" -> "Nieuwe firmware versie gevonden, upgrade alstublieft."
                "AA831" -> "Begin"
                "AA897" -> "Door gebruiker gedefinieerde vergrendelingsnaam"
                "AA930" -> "Uitloggen"
                "AA952" ->
                        "U kunt alle functies van %1\$s gebruiken na het koppelen van het %2\$s-account en u kunt %3\$s account rechtstreeks aanmelden bij %4\$s."
                "AA974" -> "Bijvoorbeeld: deursensor / PIR enzovoort."
                "AA985" -> "Lokaal afspelen"
                "AA1106" -> "Object volgen"
                "AA1128" ->
                        "Het apparaatwachtwoord bevindt zich meestal aan de onder- of achterkant van het apparaat."
                "AA1216" -> "1 minuut"
                "AA1249" -> "Gekocht"
                "AA1304" ->
                        "1. Zorg ervoor dat de telefoon zich dicht bij het apparaat bevindt, tussen de 15 en 30 cm."
                "AA1315" -> "%s ondergaat een beveiligingsupgrade, wacht alstublieft ..."
                "AA1359" -> "Stel een wachtwoord in"
                "AA1403" ->
                        "Stel de tijd in waarop het licht wordt in- of uitgeschakeld. Na het opslaan gaat het witte lampje aan of uit volgens de instelling."
                "AA1425" -> "Diefstal alarm"
                "AA1458" -> "Cloud Storage"
                "AA1469" -> "downloaden"
                "AA1502" -> "maandag"
                "AA1524" -> "Pauzeren"
                "AA1535" -> "Connection timed out>_<"
                "AA1557" -> "Voer de opmerking in"
                "AA1601" ->
                        "Formatteren mislukt, probeer het opnieuw op de computer"
                "AA1623" -> "Prioriteit van de beeldkwaliteit"
                "AA1645" -> "overslaan"
                "AA1656" ->
                        "De hele dag video bestaat in de cloud, kan het niet aan, kan het niet verliezen"
                "AA1678" -> "niet bevestigd"
                "AA1689" ->
                        "De geldigheid van het delen van uitnodiging is 24 uur, laat de andere persoon in de tijd te bevestigen."
                "AA1700" -> "Het selecteren van een datum"
                "AA1711" ->
                        "Nadat het apparaat is uitgeschakeld, zal het apparaat het uploaden van video's in de cloud opschorten, maar de duur van de cloudservice zal niet worden opgeschort. Weet u zeker dat u het apparaat uitschakelt?"
                "AA1722" ->
                        "Nadat de rekening is geannuleerd,  zullen de volgende activa en belangen worden afgestoten"
                "AA1733" ->
                        "Account annuleren is succesvol!  Bedankt voor het gebruik ervan"
                "AA1744" -> "Starttijd"
                "AA1755" -> "Is het huidige 4G-signaal normaal"
                "AA1766" -> "Kredietkosten"
                "AA1777" ->
                        "Welkom bij CamApp! CamApp wordt ontwikkeld en beheerd door Example Holdings Ltd.\n" +
                                "We verwerken uw persoonsgegevens strikt volgens de wetten en voorschriften van uw regio. Lees en accepteer vóór gebruik de volledige Gebruiksvoorwaarden en Privacybeleid. Belangrijkste punten:\n" +
                                "· Verzameling en gebruik: Om basisfuncties zoals live video en videoafspeeling te bieden, verzamelen we persoonsgegevens zoals video-opnames, videoafbeeldingen, apparaatgegevens en bewerkingslogboeken, en gebruiken we deze uitsluitend voor die doeleinden;\n" +
                                "· Opslag: Uw gegevens worden opgeslagen op servers in de regio waar uw account is geregistreerd en alleen bewaard zolang dat nodig is voor het doel van de verwerking;\n" +
                                "· Uw rechten: U kunt een apparaat verwijderen op de instellingenpagina van het apparaat en uw persoonsgegevens bekijken, corrigeren of verwijderen via de accountgegevens in het persoonlijke centrum, en verwijdering van uw account aanvragen.\n" +
                                "Als u instemt, tik op \"Akkoord en doorgaan\"; zo niet, tik op \"Niet akkoord en afsluiten\", maar dan kunt u de diensten van de app niet gebruiken."
                "AA1788" -> "Voorbeeldweergave"
                "AA1799" -> "Nieuwe functies zijn beschikbaar!"
                "AA1821" ->
                        "In gesloten toestand worden video of afbeeldingen niet langer geüpload naar de cloud wanneer er een gebeurtenis plaatsvindt."
                "AA1832" -> "Gratis pakket is het ontvangen van het apparaat"
                "AA1843" -> "Ga voor verlenging"
                "AA1854" -> "Download"
                "AA1865" -> "Afmelden annuleren"
                "AA1876" -> "Geen van de toezichthoudende instanties"
                "AA1887" -> "licht"
                "AA1931" ->
                        "Open cloudservice, geen geheugenkaart nodig, bekijk het afspelen op elk moment"
                "AA1942" -> "nog geen inhoud"
                "AA1953" -> "De hele dag"
                "AA1997" -> "Registreren in de cloud"
                "AA2008" ->
                        "De schakelaar voor slimme detectie voor \"%s\" is uit. Schakel deze in voordat u waarschuwingsberichten inschakelt."
                "AA2019" -> "De Wi-Fi-code bestaat uit 8 tot 16 cijfers"
                "AA2080" -> "Sluit de camera aan op de stroomvoorziening of installeer de batterij"
                "AA2091" -> "De camera is vergrendeld"
                "AA2107" -> "Camera toevoegen"
                "AA2118" -> "Slimme toevoeging"
                "AA2129" -> "Intelligente detectie"
                "AA2190" -> "Lang op Save Pictures opslaan, Voer Wechat in"
                "AA2206" -> "Zorg zorgen"
                "AA2217" -> "Cloudservice coupon"
                "AA2228" -> "Get: Cloud-opslag 0,1 Yuan ervaringsvoucher"
                "AA2239" -> "Firmware-upgrade"
                "AA2316" -> "Ik accepteerde de deal %s in kwestie"
                "AA2327" -> "Om opnieuw te spelen"
                "AA2338" ->
                        "1. Schakel mobiele telefoon Wi-Fi naar de camera-hotspot (\"GW_\" Wi-Fi)"
                "AA2349" -> "Automatische modus"
                "AA2404" -> "voorbeeld(%s)"
                "AA2415" -> "Stel de laser niet langdurig bloot aan menselijke ogen!"
                "AA2426" -> "Tue"
                "AA2503" -> "Inloggen met één klik"
                "AA2514" -> "Uitnodiging voor firmware-update"
                "AA2525" -> "Bekijk alarm start automatisch videoclip opnemen"
                "AA2547" -> "Intercom afgesloten"
                "AA2558" -> "{count, plural, one {# dag continue 24/7-opname} other {# dagen continue 24/7-opname}}"
                "AA2569" -> "Realtime monitoring, standaard delen"
                "AA2602" -> "Flits drie keer"
                "AA2613" -> "PTZ reset"
                "AA2624" -> "De huidige bewerking is niet opgeslagen. Weet u zeker dat u wilt afsluiten?"
                "AA2635" ->
                        "Laag batterijniveau gedetecteerd, zorg ervoor dat het apparaat is aangesloten op de voedingsadapter.\n" +
                                "Om een snelle uitputting van de batterij te voorkomen, is het automatisch overgeschakeld naar energiebesparende modus."
                "AA2646" -> "Hallo"
                "AA2657" -> "Realtime bekijken"
                "AA2668" -> "[%s] Lage batterij, overgeschakeld naar energiebesparende modus."
                "AA2679" -> "Andere toevoegingsmethoden"
                "AA2712" -> "2. Klik op 'WLAN-instellingen'"
                "AA2723" -> "Toevoegen via Wi-Fi"
                "AA2734" ->
                        "Firmware upgrade is mislukt. Het wordt aanbevolen om het apparaat uit te schakelen en opnieuw op te starten voordat u het opnieuw probeert"
                "AA2745" -> "Gemakkelijk om problemen nauwkeurig te lokaliseren"
                "AA2756" -> "2. Het batterijniveau van het apparaat is groter dan 30%"
                "AA2767" -> "1. Het apparaat wordt opgeladen"
                "AA2778" ->
                        "Momenteel is het een gratis cloud evenement, en afspelen stelt u in staat om de volledige opname te bekijken"
                "AA2789" -> "Nu opladen"
                "AA2811" -> "helderheid"
                "AA2822" -> "Voordelen van ingebouwde simkaart"
                "AA2833" ->
                        "Gevonden dat '%s' niet overeenkomt met de huidige mobiele tijdzone. Wilt u het apparaat synchroniseren met de mobiele tijdzone?"
                "AA2844" -> "goed"
                "AA2855" -> "Batterijgebruik"
                "AA2866" ->
                        "Locatiemachtigingen toestaan om automatisch de huidige Wi-Fi-naam van de telefoon te verkrijgen"
                "AA2877" ->
                        "Als het controlelampje niet knippert, laad u het apparaat een tijdje op en probeer het opnieuw."
                "AA2888" -> "Afsluitinstellingen"
                "AA2899" ->
                        "Het apparaat bevindt zich in de slaapstand en wordt alleen wakker bij het bekijken van monitoring"
                "AA2910" -> "Het huidige signaal is zwak, wordt aanbevolen om operators te schakelen"
                "AA2921" -> "Niet goed te zien? Verander er een"
                "AA2932" -> "Selecteer alle toepasselijke typen"
                "AA2943" -> "Niets"
                "AA2954" -> "Bluetooth"
                "AA2976" -> "Deur geopend"
                "AA2987" -> "Netwerkfout"
                "AA2998" -> "Sluit voeding aan op de eindkabel"
                "AA3009" ->
                        "Selecteer geen 5G Wi-Fi om netwerkproblemen te voorkomen"
                "AA3070" -> "Nieuwe achtergrond toevoegen"
                "AA3081" -> "Resetten"
                "AA3092" -> "Ander netwerk"
                "AA3108" -> "%s wordt uitgevoerd, wacht alstublieft geduldig"
                "AA3119" -> "Beeld wisselen"
                "AA3180" -> "Latijnse naam:"
                "AA3191" -> "Eekhoornverjager"
                "AA3207" ->
                        "Na het inschakelen van alarmgebeurtenissen kunnen eekhoorns in het bewakingsscherm worden omlijst."
                "AA3218" -> "Wachtwoord wijzigen"
                "AA3229" ->
                        "Controleer of de netwerkverbinding normaal is en het signaal stabiel is"
                "AA3290" -> "%sK"
                "AA3306" ->
                        "Het formatteren van de geheugenkaart zal alle gegevens erop wissen. Deze actie kan niet ongedaan worden gemaakt. Weet u zeker dat u wilt formatteren?"
                "AA3317" -> "4G wordt geïnitialiseerd, even geduld"
                "AA3328" -> "Niet herhalen"
                "AA3339" -> "Nieuwe sessie"
                else -> null
            }

}
