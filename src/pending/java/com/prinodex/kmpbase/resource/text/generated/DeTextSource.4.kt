package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

@StabilityInferred(parameters = 1)
class DeTextSource : TextSource {

    /**
     * Returns the German text for a key of this bucket, or null when the key is not one of its
     * cases, including an empty or differently cased key. Matching is exact string equality, so
     * "aa50" or "AA50 " does not match "AA50". Placeholders differ by entry: most parameterised
     * texts use a positional %s and need one argument, for example "Löschen (%s)" with "3" gives
     * "Löschen (3)". The "AA2492" text instead uses ICU plural syntax with a named count value,
     * where # takes the number, so a count of 5 gives "Unterstützt bis zu 5 Zeichen". Passing that
     * entry through %s formatting leaves the braces in the output. Text returned without
     * formatting keeps any %s literally.
     */
    private fun readBucket11(s: String): String? {
        // Each branch returns directly and the else branch yields null, so every input ends in
        // exactly one result and no key falls through to another. Case order does not affect which
        // text a key gets, because each key string occurs once. Nearly all values are raw
        // triple-quoted strings, so typographic quotes such as „“, brackets such as 【】 and dashes
        // need no escaping, and escape sequences would not be processed. "AA2151" is the one value
        // in an ordinary quoted string, because its \n sequences must become real line breaks
        // between the numbered hints. In a raw string they would appear as a backslash followed by
        // n. A $ followed by a name, in either string form, would be read as a Kotlin template
        // rather than literal text.
        when (s) {
            "AA50" -> return """Gerät existiert bereits"""
            "AA72" -> return """Mit E-Mail registrieren"""
            "AA83" -> return """Ignorieren"""
            "AA94" -> return """Küche"""
            "AA160" -> return """Aufzeichnungsschalter"""
            "AA171" -> return """Startzeit muss vor der Endezeit sein"""
            "AA193" -> return """SD"""
            "AA209" -> return """Ruft an..."""
            "AA281" -> return """Nein"""
            "AA292" -> return """Bei mehrere E-Mail-Adressen, bitte durch Kommas trennen"""
            "AA319" -> return """Erstellen Sie ein Verwaltungskennwort für das Gerät, das aus 6 bis 30 Zeichen besteht, darunter sowohl Buchstaben als auch Zahlen"""
            "AA391" -> return """Erhöhen Sie die Lautstärke Ihres Smartphones"""
            "AA407" -> return """Sensor"""
            "AA418" -> return """Hostname darf nicht leer sein"""
            "AA429" -> return """Automatischer Schalter durch Lichtsensor"""
            "AA490" -> return """Wir haben eine E-Mail an Ihre registrierte E-Mail-Adresse gesendet. Bitte verwenden Sie die E-Mail, um Ihr Passwort zurückzusetzen."""
            "AA517" -> return """Das Gerät wird derzeit aktualisiert. Der Vorgang dauert etwa 2–3 Minuten. Während der Aktualisierung ist das Gerät offline. Bitte schalten Sie das Gerät nicht aus..."""
            "AA528" -> return """Sie können Folgendes versuchen:"""
            "AA539" -> return """Stellen Sie bitte sicher, dass das Gerät online ist"""
            "AA616" -> return """Gestern"""
            "AA627" -> return """E-Mail-Format fehlgeschlagen"""
            "AA638" -> return """Die SD-Karte ist möglicherweise beschädigt. Bitte formatieren Sie sie oder ersetzen Sie sie durch eine neue"""
            "AA704" -> return """3. Einige Geräte verfügen nicht über Lautsprecher, daher können Sie diesen Schritt nach dem Zurücksetzen überspringen"""
            "AA715" -> return """1. Möglicherweise muss auf dem Smartphone die Standortfreigabe aktiviert werden"""
            "AA737" -> return """Problem Beschreibung"""
            "AA748" -> return """Ein Besucher-Passwort ist ein numerisches Authentifizierungs-Passwort für Freunde und Familie, um die Kameraaufnahmen anzusehen"""
            "AA759" -> return """Der Ton ist bei der Wiedergabe standardmäßig ausgeschaltet"""
            "AA803" -> return """Teilungsdetails"""
            "AA858" -> return """Du kannst das Gerät nicht an dich selbst freigeben"""
            "AA869" -> return """Offline-Problem"""
            "AA902" -> return """Sperre 1"""
            "AA946" -> return """Land/Region auswählen"""
            "AA968" -> return """Piepton-Dauer"""
            "AA1040" -> return """Es wurden zu viele Geräte hinzugefügt"""
            "AA1051" -> return """Wir werden später die Verknüpfung von Handynummern aus weiteren Ländern und Regionen unterstützen. Bitte beachten Sie die entsprechenden Ankündigungen im Benachrichtigungszentrum"""
            "AA1062" -> return """Wi-Fi des Mobiltelefons verbinden"""
            "AA1073" -> return """Ich habe eine Videokamera mit Ihnen geteilt"""
            "AA1084" -> return """Das Gerät kann nicht verbunden werden"""
            "AA1095" -> return """Dieses Gerät ist häufig verbunden und beinhaltet Sicherheitsrisiken"""
            "AA1150" -> return """Bitte geben Sie eine gültige E-Mail-Adresse ein"""
            "AA1161" -> return """E-Mail-Adresse noch nicht überprüft"""
            "AA1172" -> return """Klicken Sie hier für Details"""
            "AA1271" -> return """Es wurden keine Veränderungen vorgenommen und benötigt somit keine Speicherung"""
            "AA1282" -> return """Die folgenden Probleme können zu Netzwerkfehlern führen und sollten vermieden werden:"""
            "AA1293" -> return """1. Bitte stellen Sie sicher, dass das von Ihnen eingegebene Wi-Fi-Passwort korrekt ist. Wi-Fi-Namen und Passwörter dürfen keine chinesischen Zeichen oder Sonderzeichen enthalten"""
            "AA1381" -> return """Nur gültig, wenn der Alarm eingeschaltet ist"""
            "AA1392" -> return """Alarm auslösen, wenn eine Anomalie erkannt wird"""
            "AA1507" -> return """Samstag"""
            "AA1518" -> return """Zahlung fehlgeschlagen"""
            "AA1628" -> return """Cloud-Dienst 0,1 Yuan-Erlebnisgutschein"""
            "AA1639" -> return """Es dauert 1–2 Minuten, bitte warten"""
            "AA1705" -> return """NVR-Verbindung"""
            "AA1716" -> return """Übermäßige Werbung"""
            "AA1727" -> return """Alle von Ihnen verknüpften Geräte werden entkoppelt. Um den Dienst weiterhin nutzen zu können, registrieren Sie sich bitte erneut und fügen Sie sie erneut hinzu"""
            "AA1738" -> return """Sie schauen schon sehr lange zu, bitte machen Sie eine Pause. Die Überwachung wird für %s Sekunden unterbrochen"""
            "AA1749" -> return """Möchten Sie die Auswahl wirklich löschen?"""
            "AA1804" -> return """Ein kostenloses 30-Tage-Event-Cloud-Video erhalten"""
            "AA1826" -> return """Dies ist bereits der letzte Eintrag"""
            "AA1837" -> return """Steuern Sie, ob Videos oder Bilder in die Cloud hochgeladen werden sollen"""
            "AA1848" -> return """Donnerstag"""
            "AA1859" -> return """(Der Gerätetyp wird nicht unterstützt)"""
            "AA1925" -> return """Löschen (%s)"""
            "AA1936" -> return """Verlängern Sie ihn, um weiterhin die Vorteile des Cloud-Dienstes nutzen zu können"""
            "AA1958" -> return """Zeitzoneneinstellungen"""
            "AA2074" -> return """Es wurden noch keine verfügbaren Kamera-IDs gefunden. Ziehen Sie nach unten, um die Seite zu aktualisieren"""
            "AA2085" -> return """Kamera vorbereiten"""
            "AA2096" -> return """Bestätigen Sie, dass kein Passwort für das Wi-Fi festgelegt ist"""
            "AA2140" -> return """Kein QR-Code oder kann nicht gescannt werden"""
            "AA2151" -> return "1. Das Gerät unterstützt möglicherweise keine schnelle Netzwerkverbindung (Hotspot-Verbindung). Befolgen Sie die Sprachansagen des Geräts, um die Verbindungsmethode auszuwählen, oder scannen Sie mit der %s app den QR-Code der Kamera, um die automatische Auswahl zu aktivieren. \n2. Der Abstand zwischen dem Smartphone und dem Gerät ist zu groß. Ein geeigneter Abstand liegt bei maximal 30 cm. \n3. Probieren Sie andere Netzwerkverbindungsmethoden aus"
            "AA2173" -> return """Jemand klingelt"""
            "AA2250" -> return """Bitte stellen Sie sicher, dass die Kamera während des gesamten Aktualisierungsvorgangs eingeschaltet bleibt, und aktivieren Sie das Feld „Ich verstehe“"""
            "AA2261" -> return """Aktualisierung fehlgeschlagen, bitte später erneut versuchen"""
            "AA2272" -> return """Den Schutzzustand während der Schutzzeit aktivieren"""
            "AA2283" -> return """Die Kamera einschalten"""
            "AA2294" -> return """Mehr speichern"""
            "AA2371" -> return """Bitte wählen Sie ein Gerät aus"""
            "AA2382" -> return """Wir haben mehrere Abstürze in Ihrer App festgestellt"""
            "AA2393" -> return """Um Probleme schnell zu beheben, hinterlassen Sie bitte Ihre Handynummer oder E-Mail-Adresse"""
            "AA2409" -> return """Anruf annehmen"""
            "AA2470" -> return """Videos oder Bilder werden nicht in die Cloud hochgeladen, wenn diese geschlossen ist"""
            "AA2481" -> return """Benutzerdefinierte Stimme hinzufügen"""
            "AA2492" -> return """Unterstützt bis zu {count, plural, one {# Zeichen} other {# Zeichen}}"""
            "AA2508" -> return """Um die Sicherheit Ihres Kontos zu gewährleisten, müssen Sie bei Ihrer ersten Anmeldung ein Passwort festlegen"""
            "AA2519" -> return """[%s] erkennt ein Fahrzeug. Zum Anzeigen klicken >>"""
            "AA2580" -> return """Berechtigungsaktualisierung:"""
            "AA2591" -> return """Empfindlichkeit der Bewegungserkennung"""
            "AA2607" -> return """Vollständig aufgeladen"""
            "AA2618" -> return """Login erfolgreich, bitte geben Sie Ihre Handynummer ein"""
            "AA2629" -> return """Wählen Sie einen Bereich aus,"""
            "AA2690" -> return """Suche nach einem Gerät zum Verbinden"""
            "AA2706" -> return """Kein QR-Code? Bitte manuell hinzufügen"""
            "AA2717" -> return """Suchen"""
            "AA2728" -> return """Verwendungszweck hinzufügen"""
            "AA2739" -> return """Automatische Bildschirmabschaltung"""
            "AA2805" -> return """Weitere Dienste finden Sie hier"""
            "AA2816" -> return """Netzwerkkonfiguration erfolgreich"""
            "AA2827" -> return """7 Tage kostenlose Ereignisse"""
            "AA2838" -> return """Signal"""
            "AA2849" -> return """Test beginnen"""
            "AA2904" -> return """Hinweis: Das Gerät passt den Arbeitsmodus intelligent an den Akkustand an, um eine optimale Akkulaufzeit zu gewährleisten"""
            "AA2915" -> return """Durch die Kalibrierung des Gimbals wird dessen Ausgangsposition wiederhergestellt. Möchten Sie fortfahren?"""
            "AA2926" -> return """Nach Aktivierung der Alarmereignisse werden Haustiere auf dem Überwachungsbildschirm umrandet dargestellt"""
            "AA2937" -> return """Paket"""
            "AA2948" -> return """【%s】Weinendes Baby erkannt, zum Anzeigen klicken >>"""
            "AA2959" -> return """Aktivieren Sie diese Option, um ein Gerät durch Scannen hinzuzufügen"""
            "AA3020" -> return """Daten-Erfahrungskarte"""
            "AA3031" -> return """Bitte achten Sie auf den Datenverbrauchsstatus, um zu verhindern, dass das Gerät nach Ablauf des Datenpakets offline geht"""
            "AA3042" -> return """Daten"""
            "AA3053" -> return """Heute wurden keine passenden Ereignisse gefunden, bitte versuchen Sie es mit einer anderen Beschreibung"""
            "AA3064" -> return """Automatische Aktivierung des Nachtmodus basierend auf den Umgebungslichtverhältnissen"""
            "AA3075" -> return """Halten Sie die Reset-Taste der Kamera gedrückt, bis das Gerät einen kontinuierlichen Signalton abgibt"""
            "AA3086" -> return """Die Kamera unterstützt derzeit kein WPA/WPA2 Enterprise Wi-Fi. Wenn eine Verbindung besteht, wechseln Sie bitte zu einem anderen Wi-Fi"""
            "AA3097" -> return """Anzeige"""
            "AA3130" -> return """Telefonnummer"""
            "AA3141" -> return """Das erste Feld wurde automatisch mit APN ausgefüllt, Sie können direkt zum nächsten Schritt übergehen."""
            "AA3152" -> return """Max. Aufnahmedauer"""
            "AA3163" -> return """Bitte vervollständigen Sie die Wi-Fi-Einstellungen"""
            "AA3174" -> return """Die Region stimmt nicht überein. Bitte melden Sie sich mit der richtigen Region an."""
            "AA3185" -> return """Namensquelle:"""
            "AA3196" -> return """Video Enhancer aktiviert. Genießen Sie ein klareres Bild."""
            "AA3240" -> return """OK-Geste"""
            "AA3251" -> return """Erkenn.-Feedback"""
            "AA3262" -> return """Fehler"""
            "AA3273" -> return """Alle Ereignisse anzeigen"""
            "AA3284" -> return """Gleichzeitiges Sprechen nicht unterstützt"""
            "AA3295" -> return """Aufnahmemodus"""
            "AA3350" -> return """Hallo, ich habe die folgenden Geräte erkannt. Bitte wählen Sie aus, welches Gerät Sie durchsuchen möchten:"""
            "AA3361" -> return """Wenn die Kamera bereits hinzugefügt wurde, entfernen Sie sie bitte zuerst aus der Kameraliste und setzen Sie die Kamera zurück"""
            "AA3372" -> return """Nicht kopfüber im Außenbereich montieren! Regenwasser kann eindringen und das Gerät beschädigen."""
            "AA3383" -> return """Weiteres Konto erstellen"""
            "AA3394" -> return """Für lange Aufnahmen können Sie ein Netzteil verwenden, eine SD-Karte einlegen und den Modus Kontinuierliche Aufzeichnung aktivieren."""
            else -> return null
        }
    }

}
