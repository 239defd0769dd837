package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// German text lookup for string bucket 9, plus the lookup methods that route a key
// to the bucket that holds it.
// Members used here, declared elsewhere in the class:
//   private fun readBucket0(s: String): String?
//   private fun readBucket1(s: String): String?
//   private fun readBucket2(s: String): String?
//   private fun readBucket3(s: String): String?
//   private fun readBucket4(s: String): String?
//   private fun readBucket5(s: String): String?
//   private fun readBucket6(s: String): String?
//   private fun readBucket7(s: String): String?
//   private fun readBucket8(s: String): String?
//   private fun readBucket10(s: String): String?
//   private fun readBucket11(s: String): String?
//   private fun readBucket12(s: String): String?
//   private fun readBucket13(s: String): String?
//   private fun readBucket14(s: String): String?
//   private fun readBucket15(s: String): String?
@StabilityInferred(parameters = 1)
public class DeTextSource : TextSource {

    /**
     * Returns the German text for a key in bucket 9, or null when the key is not listed here. read
     * calls this only when textSourceBucketIndex gives 9, so a key added here that maps to another
     * index is never found through read or containsKey. In Kotlin source ${'$'} yields a literal
     * dollar sign, so "%1${'$'}s" is stored as the positional placeholder %1$s rather than being
     * taken as a string template. Placeholders such as %s and %1$s, and the "{count, plural, other
     * {...}}" pattern, stay as plain text, and this lookup does not fill them in. That plural
     * pattern has only an "other" branch, so every count gets the same wording, with # standing
     * for the count. The first matching branch of a when wins, so a key repeated here would make
     * its later text unreachable. The \" inside one value stores a plain double quote within the
     * text.
     */
    private fun readBucket9(s: String): String? = when (s) {
        "AA70" -> "Bearbeiten"
        "AA81" -> "ID noch nicht aktiviert"
        "AA92" -> "Interner Fehler"
        "AA108" -> "Passwort erfolgreich geändert. Melden Sie sich bitte erneut an"
        "AA119" -> "Weiter"
        "AA180" -> "Systembenachrichtigung"
        "AA207" -> "Konto darf nicht leer sein!"
        "AA218" -> "Zeitzone erfolgreich eingestellt"
        "AA229" -> "Admin-Passwort"
        "AA290" -> "Einstellung fehlgeschlagen"
        "AA306" -> "Port"
        "AA328" -> "Angriffsschutz"
        "AA339" -> "In den Online-Modus wechseln"
        "AA405" -> "Wählen Sie mindestens eine Option aus"
        "AA416" -> "Wird eingerichtet…"
        "AA427" -> "Beleuchtungsdauer"
        "AA438" -> "Bitte Benutzernamen eingeben"
        "AA449" -> "Alarmton ausschalten"
        "AA504" -> "Wi-Fi-Anforderungen für das Gerät"
        "AA537" -> "Weiter warten"
        "AA559" -> "Neuste Version"
        "AA603" -> "Erneut versuchen"
        "AA614" -> "Sie haben WeChat noch nicht installiert. Bitte installieren Sie zuerst den WeChat-Client"
        "AA625" -> "E-Mail-Einstellungen"
        "AA713" -> "Datenschutzerklärung"
        "AA735" -> "Senden"
        "AA746" -> "2. Wenn Sie das Administrator-Passwort des Geräts noch nie geändert haben, finden Sie das Standard-Administrator-Passwort in der Regel auf dem Etikett auf der Rückseite oder Unterseite des Geräts"
        "AA768" -> "Verbindung fehlgeschlagen! Überprüfen Sie bitte die Netzwerkumgebung und schließen Sie sie erneut an"
        "AA779" -> "Teilen Sie mit Familie und Freunden"
        "AA801" -> "Freigebenes Gerät hinzufügen"
        "AA812" -> "Komm und sieh meine Webcam"
        "AA823" -> "Updateinhalt"
        "AA856" -> "In dem Bild wurde kein QR-Code gefunden oder der QR-Code ist schwer zu erkennen"
        "AA867" -> "Verbindungsproblem"
        "AA878" -> "LAN-IP"
        "AA889" -> "Sie hören die Meldung „Gerät ist jetzt online“"
        "AA900" -> "Sperre"
        "AA911" -> "Die Anzahl der Zeiteinstellungen hat die Obergrenze erreicht"
        "AA922" -> "Passwort ändern"
        "AA933" -> "Hilfe und Feedback"
        "AA944" -> "Registrierung per E-Mail-Adresse"
        "AA977" -> "Beispiel: Fernbedienungen für Geräte usw."
        "AA999" -> "Sie melden sich zum ersten Mal mit diesem %1${'$'}s-Konto an, möchten Sie es mit einem bestehenden %2${'$'}s-Konto verknüpfen?"
        "AA1071" -> "Lichtdauer, wenn Sensor ausgelöst wird"
        "AA1082" -> "Kamera drehen"
        "AA1109" -> "Tagsüber Licht ausschalten und nachts Licht via Sensorlicht einschalten"
        "AA1170" -> "Es wurden keine Geräteinformationen gefunden"
        "AA1181" -> "Es ist ruhig heute, nichts ist passiert ~"
        "AA1208" -> "Externer Sensor"
        "AA1291" -> "1. Bitte positionieren Sie Ihr Smartphone und das Gerät so nah wie möglich am Router"
        "AA1307" -> "4. Laute Umgebungen können die Empfangsqualität der beeinträchtigen. Achten Sie daher bitte auf eine ausreichend ruhige Umgebung"
        "AA1318" -> "Informationen zur Freigabe"
        "AA1390" -> "Empfang von Alarmbenachrichtigungen deaktivieren"
        "AA1505" -> "Donnerstag"
        "AA1516" -> "Download erfolgreich"
        "AA1527" -> "Die aktuelle Verbindung unterstützt den Cloud-Dienst nicht. Bitte fügen Sie ihn nach dem Zurücksetzen des Geräts erneut hinzu"
        "AA1538" -> "Das Gerät wechselt in den Verbindungs-Standby-Modus und gibt einen Piepton ab"
        "AA1604" -> "Aktivieren"
        "AA1615" -> "Bildqualität"
        "AA1626" -> "Folgen Sie das „%s“-Konto, um Folgendes zu erhalten:"
        "AA1637" -> "Weiterziehen, um die Wiedergabe des folgenden Tages anzuzeigen"
        "AA1659" -> "Push-Intervall auswählen"
        "AA1703" -> "Zu der ausgewählten Zeit hat es keine Wiedergaben. Es wird zur nächsten Aufzeichnungszeit gesprungen, um die Wiedergabe zu starten"
        "AA1714" -> "Gerät ist defekt/funktioniert nicht"
        "AA1725" -> "Alle zuvor gesammelten Level, Punkte oder Vorteile werden ungültig und können nicht wiederhergestellt werden"
        "AA1736" -> "Die mit dem ursprünglichen Konto verbundenen Geräte wurden alle entkoppelt. Wenn Sie sie weiterhin verwenden möchten, registrieren Sie sich bitte erneut und fügen Sie die Geräte erneut hinzu"
        "AA1747" -> "Einstellungen speichern"
        "AA1769" -> "Album"
        "AA1802" -> "Datenschutzvereinbarung"
        "AA1824" -> "Das ist meine Grundvoraussetzung"
        "AA1835" -> "Systemwartung und -aktualisierung läuft, bitte versuchen Sie es später erneut"
        "AA1846" -> "Dienstag"
        "AA1857" -> "Für die Bildschirmfreigabe sind mindestens zwei Geräte erforderlich"
        "AA1868" -> "Ihre IP-Adresse hat zu viele Schnittstellenaufrufe getätigt und wurde für den Zugriff gesperrt"
        "AA1879" -> "Das Gerät wurde ausgeschaltet"
        "AA1901" -> "Laden Sie meine Geräte ein %s"
        "AA1923" -> "Derzeit kein Video verfügbar"
        "AA1934" -> "Keine Aufzeichnung gefunden"
        "AA1945" -> "%s benötigt Zugriff auf den Standort im Hintergrund, um die Wi-Fi-Liste des Smartphones abzurufen, damit die App eine Verbindung zum Wi-Fi-Hotspot der Kamera herstellen und die Funktion „Direkte Überwachung” aktivieren kann"
        "AA1956" -> "Passwort per E-Mail abrufen"
        "AA2050" -> "Verschlüsselter Upload"
        "AA2061" -> "Die Kamera wurde vom Eigentümer aus der Freigabe entfernt"
        "AA2083" -> "Warten Sie, bis die Kamera in den Verbindungsmodus wechselt und einen Piepton ausgibt"
        "AA2094" -> "Bitte wählen Sie Wi-Fi für die Verbindung"
        "AA2160" -> "Funktionseinstellungen"
        "AA2171" -> "Ungewöhnlicher Ton"
        "AA2182" -> "Zurzeit keine Alarmmeldungen~"
        "AA2193" -> "Nehmen Sie Videos auf, wenn Bewegungen erkannt werden"
        "AA2270" -> "Mindestens einen Tag als Schutzzeitraum wählen"
        "AA2281" -> "Kamerasummer bei Erkennung von Anomalien ertönen"
        "AA2292" -> "Die Nachricht ist abgelaufen. Aktualisieren Sie den Cloud-Dienst, um Videos länger zu speichern"
        "AA2308" -> "Ihr Gerät „%s\" benötigt zunächst aktivierte Cloud-Aufzeichnung, um die intelligente Erkennung zu nutzen~"
        "AA2319" -> "Cloud-Smart-Erkennung ist nicht aktiviert."
        "AA2380" -> "Zeitpunkt des Auftretens des Problems"
        "AA2407" -> "Audioaufnahme"
        "AA2429" -> "Fr"
        "AA2490" -> "Name bearbeiten"
        "AA2506" -> "Zustimmen und fortfahren"
        "AA2517" -> "[%s] erkennt eine Veränderung in der Umgebung. Zum Anzeigen klicken >>"
        "AA2528" -> "Weiteres Vergrößern nicht möglich"
        "AA2539" -> "Keine Ergebnisse"
        "AA2605" -> "Einschalten"
        "AA2616" -> "Zum Schutz Ihrer Datenschutz, bitte bestätigen Sie Ihren Registrierungsort."
        "AA2627" -> "Klicken Sie auf „+“,"
        "AA2638" -> "Aufgeladen"
        "AA2649" -> "Videoqualität"
        "AA2704" -> "Cloud-Dienst aktivieren, um vollständige Videos anzusehen"
        "AA2715" -> "Verbinden Sie sich über Kabel"
        "AA2726" -> "Wi-Fi-Kamera"
        "AA2737" -> "Smartphone-Video"
        "AA2748" -> "Sprachanruf"
        "AA2759" -> "Funktionen entdecken"
        "AA2803" -> "Anzeigemodus"
        "AA2814" -> "Schnelles Blinken (alle 0,5 Sekunden)"
        "AA2825" -> "Unbegrenzte Daten"
        "AA2836" -> "Erfolgreich synchronisiert"
        "AA2847" -> "Schlecht"
        "AA2858" -> "Alarmanzahl"
        "AA2869" -> "Bewegung erkannt"
        "AA2913" -> "Verwenden Sie das Infrarotlicht nur, um nachts Schwarzweißbilder zu erstellen"
        "AA2924" -> "Schaltet den Scheinwerfer ein, um die ganze Nacht über klare Sicht in lebendigen Farben zu gewährleisten"
        "AA2935" -> "Haustier"
        "AA2946" -> "Fahrzeugkennzeichen erkannt"
        "AA2968" -> "Systemberechtigungen"
        "AA2979" -> "Hinweis: Wenn kein Gerät hinzugefügt wurde, können Sie einen Datentarif erwerben, indem Sie die SIM ID eingeben"
        "AA3040" -> "4G-Verbindung"
        "AA3051" -> "Die Eingabe eines falschen Passworts führt dazu, dass das Gerät vorübergehend offline geht"
        "AA3062" -> "Wenn die LED ausgeschaltet ist, erscheinen die Nachtbilder dunkler, wenn keine andere Lichtquelle vorhanden ist"
        "AA3073" -> "Anheften & Zoomen"
        "AA3084" -> "Einige Kameras unterstützen derzeit kein 5GHz-Wi-Fi. Bitte lesen Sie die Bedienungsanleitung und wählen Sie das entsprechende Wi-Fi-Band aus"
        "AA3095" -> "Geräte-QR-Code"
        "AA3150" -> "Ereignisaufnahme"
        "AA3161" -> "Synchronisieren"
        "AA3172" -> "Live-Chat"
        "AA3183" -> "Verbreitung:"
        "AA3194" -> "Video Enhancer"
        "AA3260" -> "Schließen Sie die folgenden Einstellungen ab, um die Kamera normal hinzuzufügen"
        "AA3271" -> "Gegensprechanlage und andere Gerätesteuerungsfunktionen bei Live-Überwachung"
        "AA3282" -> "12-Stunden"
        "AA3293" -> "Schleifenaufnahme"
        "AA3309" -> "Keine Speicherkarte erkannt"
        "AA3370" -> "Das Produkt existiert nicht oder ist nicht verfügbar."
        "AA3381" -> "E-Mail / ID"
        "AA3392" -> "{count, plural, other {#-Minuten-Intervall}}"
        else -> null
    }

    /**
     * Presence is decided by the same routing as read, so a key counts only if its own bucket
     * lists it. Any non-null text counts as present, whatever its content.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    // Routes the key to the bucket that holds it.
    override fun read(key: String): String? = when (textSourceBucketIndex(key)) {
        // Each index from 0 to 15 goes to exactly one bucket reader. Any other index falls to else
        // and yields null, the same result as an unknown key. A new bucket needs both its
        // readBucketN function and a branch here, or its keys always read as null.
        0 -> readBucket0(key)
        1 -> readBucket1(key)
        2 -> readBucket2(key)
        3 -> readBucket3(key)
        4 -> readBucket4(key)
        5 -> readBucket5(key)
        6 -> readBucket6(key)
        7 -> readBucket7(key)
        8 -> readBucket8(key)
        // Bucket 9 is the table defined in this file. A key reaches it only when
        // textSourceBucketIndex returns 9 for that key.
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
