package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// Dutch text source: each key is routed by textSourceBucketIndex to one of the bucket readers.
@StabilityInferred(parameters = 1)
object NlTextSource : TextSource {

    /**
     * Exact, case-sensitive match on the key. Because read only calls this reader for keys routed
     * to bucket 9, an entry placed here whose key routes elsewhere can never be returned. Values
     * are raw text the caller must still format. "%1\$s" and "%2\$s" are positional format
     * arguments, and the backslash only keeps Kotlin from reading "$s" as a string template, so
     * the runtime text is "%1$s". "%s" takes a single argument. The last entry is a plural pattern
     * in which "#" stands for the count. For example, a count of 1 gives "Interval van 1 minuut"
     * and 5 gives "Interval van 5 minuten". "\n" is a real line break, and "\"" is a literal quote
     * in the shown text. A duplicate key in this when would make the later branch unreachable, so
     * each key may appear once.
     */
    private fun readBucket9(key: String): String? = when (key) {
        "AA70" -> "Edit"
        "AA81" -> "ID is niet aktief"
        "AA92" -> "Interne error"
        "AA108" -> "Aanpassen wachtwoord gelukt. Log opnieuw in"
        "AA119" -> "Volgende"
        "AA180" -> "Systeem bericht"
        "AA207" -> "Het account kan niet leeg zijn!"
        "AA218" -> "Tijdszone instellen gelukt"
        "AA229" -> "Admin wachtwoord"
        "AA290" -> "Instelling mislukt"
        "AA306" -> "Poort"
        "AA328" -> "Anti-aanval"
        "AA339" -> "Verander naar netwerk modus"
        "AA405" -> "Selecteer minimaal 1 optie"
        "AA416" -> "Instelling…"
        "AA427" -> "Verlichtingsduur"
        "AA438" -> "Vul gebruikersnaam in"
        "AA449" -> "Sluit deze stemwaarschuwing"
        "AA504" -> "Heeft het apparaat enige vereisten voor Wi-Fi?"
        "AA537" -> "Blijf wachten"
        "AA559" -> "Het is al de nieuwste versie"
        "AA603" -> "Opnieuw proberen"
        "AA614" -> "U hebt %1\$s niet geïnstalleerd. Installeer eerst de %2\$s-client"
        "AA625" -> "Email instelling"
        "AA713" -> "privacybeleid"
        "AA735" -> "verzenden"
        "AA746" -> "2.Het standaardwachtwoord bevindt zich aan de zijkant of onderkant van het apparaat, als u het nooit hebt gewijzigd."
        "AA768" -> "Verbinding mislukt, sluit deze opnieuw aan nadat u het netwerk hebt gecontroleerd."
        "AA779" -> "Deel met je vrienden."
        "AA801" -> "Toevoegen om apparaat te delen"
        "AA812" -> "Kom en bekijk mijn camera"
        "AA823" -> "Inhoud bijgewerkt"
        "AA856" -> "Geen (herkenbare) QR-code gevonden in de afbeelding"
        "AA867" -> "Verbindingsprobleem"
        "AA878" -> "LAN IP"
        "AA889" -> "Gehoord \"apparaat is al online\""
        "AA900" -> "Slot"
        "AA911" -> "Het aantal tijdinstellingen heeft de bovenlimiet bereikt."
        "AA922" -> "Wachtwoord wijzigen"
        "AA933" -> "Hulp en feedback"
        "AA944" -> "Registreer via e-mail adres"
        "AA977" -> "Bijvoorbeeld: apparaatafstandsbediening, enzovoort."
        "AA999" -> "Meld u voor de eerste keer aan met dit %1\$s account, moet u het bestaande %2\$s account linken?"
        "AA1071" -> "Inschakelduur van inductielamp"
        "AA1082" -> "Bedien het apparaat om zijn hoofd te laten draaien"
        "AA1109" -> "Licht uit tijdens de dag, licht door inductie aan 's nachts"
        "AA1170" -> "Apparaatinformatie niet nodig"
        "AA1181" -> "Het is vandaag rustig."
        "AA1208" -> "Externe sensoren"
        "AA1291" -> "1. Plaats uw telefoon en het apparaat zo dicht mogelijk bij de router"
        "AA1307" -> "4. Een lawaaierige omgeving beïnvloedt de geluidsgolf, zorg ervoor dat de omgeving rustig genoeg is"
        "AA1318" -> "Leer delen"
        "AA1390" -> "Schakel het ontvangen alarmmeldingen uit"
        "AA1505" -> "donderdag"
        "AA1516" -> "Downloaden is gelukt."
        "AA1527" -> "De huidige verbinding biedt geen ondersteuning voor cloud-service. Voeg deze opnieuw toe nadat u het apparaat opnieuw hebt ingesteld."
        "AA1538" -> "In afwachting van een verbinding klinkt het \"beep-beep\" geluid."
        "AA1604" -> "Ga naar openen"
        "AA1615" -> "Beeldkwaliteit"
        "AA1626" -> "Volg het officiële account van %s om dit te krijgen:"
        "AA1637" -> "Versleep de weergave naar de volgende dag"
        "AA1659" -> "Selecteer push-interval"
        "AA1703" -> "Geen weergave beschikbaar voor de tijd being.Jump naar de dichtstbijzijnde tijd gedurende welke het afspelen beschikbaar is."
        "AA1714" -> "De apparatuur is kapot/niet goed te gebruiken"
        "AA1725" -> "Alle cijfers, punten, interesses, enz. die u eerder heeft verzameld, zijn ongeldig en kunnen niet worden teruggevorderd"
        "AA1736" -> "Alle apparaten die met de oorspronkelijke account zijn verbonden, zijn niet gebonden. Als u wilt blijven gebruiken, registreer u dan en voeg het opnieuw toe"
        "AA1747" -> "Instellingen opslaan"
        "AA1769" -> "Fotoalbum"
        "AA1802" -> "Privacyovereenkomst"
        "AA1824" -> "Dit is mijn bottom line"
        "AA1835" -> "Onderhoud van het systeem upgrade, probeer het later opnieuw"
        "AA1846" -> "D"
        "AA1857" -> "In hetzelfde scherm functie vereist ten minste twee inrichtingen"
        "AA1868" -> "Uw IP call interface te vaak, is om de toegang te beperken"
        "AA1879" -> "Het apparaat is uitgeschakeld"
        "AA1901" -> "Ik nodig u uit om te kijken naar het apparaat %s"
        "AA1923" -> "Momenteel geen opname"
        "AA1934" -> "Geen video"
        "AA1945" -> "%s heeft uw locatiegegevens nodig om de directe verbindingsmodus te openen"
        "AA1956" -> "Vraag uw wachtwoord via e-mail op"
        "AA2050" -> "Encryptie geüploade"
        "AA2061" -> "Het delen van de camera is geannuleerd door de eigenaar"
        "AA2083" -> "Wacht tot de camera verbinding heeft gemaakt en een Do-Do geluid maakt,"
        "AA2094" -> "Selecteer de Wi-Fi waarmee u verbinding wilt maken"
        "AA2160" -> "De functie instellingen"
        "AA2171" -> "Abnormaal geluid"
        "AA2182" -> "Nog geen alarmmelding ~"
        "AA2193" -> "Video-opname bij detectie van een schermverandering"
        "AA2270" -> "Ten minste één dag selectie als een daemon"
        "AA2281" -> "De camera-zoemer zendt een geluid uit wanneer een anomalie wordt gedetecteerd"
        "AA2292" -> "Overwin de daglimiet, \nupdate de cloudservice en sla video's langer op"
        "AA2308" -> "Uw apparaat \"%s\" heeft Cloud-opname ingeschakeld nodig om slimme detectie te gebruiken~"
        "AA2319" -> "Slimme clouddetectie is niet ingeschakeld."
        "AA2380" -> "de tijd van het probleem"
        "AA2407" -> "Geluid opnemen"
        "AA2429" -> "Fri"
        "AA2490" -> "naam veranderen"
        "AA2506" -> "akkoord gaan en doorgaan"
        "AA2517" -> "[%s] Schermverandering gedetecteerd, klik om te bekijken>>"
        "AA2528" -> "Maximaal ingezoomd"
        "AA2539" -> "Geen geschikte inhoud"
        "AA2605" -> "Opstarten"
        "AA2616" -> "Om uw dataprivatie te beschermen, bevestig uw registratielocatie."
        "AA2627" -> "Klik op het plusteken"
        "AA2649" -> "Videodefinitie"
        "AA2704" -> "Activeer cloudservices om complete video's te bekijken"
        "AA2715" -> "Netwerkkabels aansluiten"
        "AA2726" -> "Wi-Fi camera"
        "AA2737" -> "mobiele video"
        "AA2748" -> "Stem beantwoorden"
        "AA2759" -> "Functies begrijpen"
        "AA2803" -> "weergavemodus"
        "AA2814" -> "Snel knipperen (0,5 seconden/tijd)"
        "AA2825" -> "Onbeperkt verkeer"
        "AA2836" -> "Synchronisatie van tijdzone succesvol"
        "AA2847" -> "verschil"
        "AA2858" -> "Alarmfrequentie"
        "AA2869" -> "Scherm verandert"
        "AA2913" -> "Gebruikt alleen het infraroodlicht om 's nachts zwart-witbeelden te creëren."
        "AA2924" -> "Schakelt de schijnwerper in om de hele nacht lang alles duidelijk en in levendige kleuren te zien."
        "AA2935" -> "Huisdier"
        "AA2946" -> "Kenteken verschijnt"
        "AA2968" -> "Systeemmachtigingen"
        "AA2979" -> "Vriendelijke herinnering: Als er geen apparaat is toegevoegd, kunt u een databundel kopen door SIM ID in te voeren."
        "AA3040" -> "4G-verbinding"
        "AA3051" -> "Het invoeren van een verkeerd wachtwoord zorgt ervoor dat het apparaat tijdelijk offline gaat"
        "AA3062" -> "Als de led uit is, zullen nachtbeelden donkerder lijken als er geen andere lichtbron is."
        "AA3073" -> "Vastzetten & Inzoomen"
        "AA3084" -> "Sommige camera's ondersteunen momenteel geen 5G Wi-Fi, raadpleeg de handleiding en selecteer de juiste Wi-Fi-band"
        "AA3095" -> "QR-code apparaat"
        "AA3150" -> "Opname"
        "AA3161" -> "Synchroniseer"
        "AA3172" -> "Online ondersteuning"
        "AA3183" -> "Verspreiding:"
        "AA3194" -> "Videoverbeteraar"
        "AA3260" -> "Voltooi de volgende instellingen om de camera normaal toe te voegen"
        "AA3271" -> "Intercom en andere apparaatbesturingsfuncties onder live toezicht"
        "AA3282" -> "12-uurs"
        "AA3293" -> "Loopopname"
        "AA3309" -> "Geen geheugenkaart gedetecteerd"
        "AA3370" -> "Het product bestaat niet of is niet beschikbaar."
        "AA3381" -> "E-mail / ID"
        "AA3392" -> "{count, plural, one {Interval van # minuut} other {Interval van # minuten}}"
        else -> null
    }

    /**
     * Built on read, so it costs the same lookup and always agrees with it. Every table value is a
     * non-null string, so a key counts as present exactly when read finds it, including keys whose
     * value is short, such as "D".
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    /**
     * Returns null for any key this source lacks, and also when textSourceBucketIndex gives a
     * value outside 0..15, instead of throwing. The routing only works while each bucket reader
     * holds exactly the keys that textSourceBucketIndex sends to it. If the index function or the
     * bucket count changes without moving the entries to match, a key that is present will be
     * looked up in the wrong reader and read back as null.
     */
    override fun read(key: String): String? = when (textSourceBucketIndex(key)) {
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
