package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

/**
 * Holds the German texts, split into bucket functions that each cover a fixed set of keys. A key
 * is looked up only in its own bucket, and a miss returns null instead of a fallback text. The
 * class has no fields, so every lookup depends only on the key passed in.
 */
@StabilityInferred(parameters = 1)
class DeTextSource : TextSource {

    // Returns the German text for a key of this bucket, or null if the key is not in it.
    private fun readBucket13(key: String): String? {
        return when (key) {
            "AA41" -> "China"

            "AA74" -> "Endzeit:"

            "AA85" -> "Bitte geben Sie Ihre Geräte-ID ein"

            "AA96" -> "Anmelden"

            "AA140" -> "Der Verifizierungscode wurde gesendet an"

            "AA151" -> "Dauer der Videoaufzeichnung"

            "AA162" -> "Systemversion"

            "AA173" -> "Sicherheitseinstellungen"

            "AA184" -> "uBoot-Version"

            "AA195" -> "SD"

            "AA261" -> "Erneut versuchen"

            "AA272" -> "GPIO nicht offen"

            "AA283" -> "Passwörter stimmen nicht überein"

            "AA294" -> "Bei mehrere Adressen, bitte durch Kommas trennen"

            "AA360" -> "Schlafmodus"

            "AA371" -> "Schlafmodus"

            "AA382" -> "Kein Bild"

            "AA393" -> "Keine Wi-Fi-Verbindung"

            "AA409" -> "kein Speicherpunkt"

            "AA481" -> "Alle auswählen"

            "AA492" -> "Registrierung abbrechen?"

            "AA519" -> "Keine Speicherkarte im Gerät"

            "AA580" -> "Geben Sie ein Passwort ein"

            "AA591" -> "Authorisierung aufgehoben"

            "AA618" -> "Zeiteinstellung"

            "AA739" -> "Screenshots erfolgreich angehängt"

            "AA805" -> "Akzeptieren"

            "AA827" -> "Nicht aktiviert"

            "AA838" -> "Freigabe von Freunden"

            "AA849" -> "RTSP-Passwort aktualisieren?"

            "AA904" -> "Spotlight-Einstellungen"

            "AA915" -> "Verbindungszeitüberschreitung, bitte überprüfen Sie das Netzwerk"

            "AA948" -> "%s-Konto verknüpfen"

            "AA1053" -> "Was tun, wenn ich die Meldung „Wi-Fi-Verbindung fehlgeschlagen“ höre?"

            "AA1086" -> "Die Konfiguration des Spitznamens ist fehlgeschlagen"

            "AA1097" -> "Erfolgreich registriert"

            "AA1141" -> "Schließen Sie das Gerät an eine Stromquelle an oder legen Sie den Akku ein und verbinden Sie das Gerät über ein Netzwerkkabel mit dem LAN-Anschluss des Routers"

            "AA1163" -> "Erneut senden"

            "AA1174" -> "3D-Gesten bereits deaktiviert"

            "AA1196" -> "Wenn diese Option aktiviert ist, macht die Kamera einen Screenshot und benachrichtigt Sie, wenn eine Bewegung erkannt wird"

            "AA1251" -> "„Niedrig“: Ein Alarm wird ausgelöst, wenn ein großes Objekt, z. B. eine Person, innerhalb von 3 Metern erkannt wird"

            "AA1284" -> "2. Wi-Fi-Namen und Passwörter dürfen keine chinesischen Zeichen oder Sonderzeichen enthalten"

            "AA1295" -> "3. Einige Geräte unterstützen kein 5GHz-Wi-Fi. Bitte lesen Sie die Bedienungsanleitung, um das geeignete Wi-Fi-Band auszuwählen"

            "AA1361" -> "Nachdem RTSP aktiviert wurde, können Sie über den NVR, die PC-Überwachungssoftware CMS oder andere ONVIF-verbundene Anwendungen (müssen sich im selben LAN befinden) auf das Gerät zugreifen"

            "AA1372" -> "Erlauben Sie Standortberechtigungen, um die zusätzlichen Funktionen des Geräts ordnungsgemäß nutzen zu können"

            "AA1383" -> "GPS ist nicht aktiviert, daher kann die Wi-Fi-Liste nicht abgerufen werden. Bitte aktivieren Sie es jetzt"

            "AA1460" -> "Derzeit ist kein Wi-Fi verfügbar, das Herunterladen von Videos erfordert Datenverkehr!"

            "AA1471" -> "Cloud-Dienst ist noch nicht verfügbar"

            "AA1592" -> "Kein Screenshot oder Video"

            "AA1619" -> "Nur Personenerkennung"

            "AA1680" -> "Gerätefreigabe"

            "AA1691" -> "Möchten Sie die Änderungen speichern?"

            "AA1707" -> "Nachdem Sie die Verbindung aktiviert haben, können Sie über NVR, die Computer-Überwachungssoftware CMS oder andere ONVIF-kompatible Anwendungen (müssen sich im selben LAN befinden) auf das Gerät zugreifen"

            "AA1718" -> "Andere Gründe"

            "AA1729" -> "Aus Sicherheitsgründen überprüfen Sie bitte zunächst Ihr Anmeldepasswort"

            "AA1806" -> "Sofort sammeln"

            "AA1828" -> "Parameter ist leer"

            "AA1905" -> "Keine Kameraberechtigung, bitte in den Einstellungen aktivieren"

            "AA1927" -> "Alle Typen"

            "AA1938" -> "Cloud-Dienst-Privilegien"

            "AA2010" -> "Sobald sie aktiviert ist, werden die Cloud-Aufzeichnungsvideos auf den Cloud-Server hochgeladen und die intelligenten Ereignismeldungen an Sie weitergeleitet"

            "AA2021" -> "Leider konnte das Smartphone keine Verbindung zum AP-Hotspot-Netzwerk herstellen. Bitte versuchen Sie es erneut"

            "AA2032" -> "Hinzufügen"

            "AA2043" -> "Wird Aktualisiert..."

            "AA2065" -> "Aktuelles Wi-Fi:"

            "AA2076" -> "Ich kann die Kamera-ID, die ich hinzufügen möchte, nicht finden"

            "AA2098" -> "Das von Ihnen eingegebene Wi-Fi-Passwort entspricht möglicherweise nicht dem erforderlichen Format, was zu einem Verbindungsfehler führen kann"

            "AA2120" -> "Geräte manuell hinzufügen"

            "AA2131" -> "Netzwerk-Timeout"

            "AA2142" -> "Erneut scannen"

            "AA2153" -> "1. Stellen Sie die Kamera und das Smartphone näher an den Router und wählen Sie ein Wi-Fi-Netzwerk mit einem stärkeren Signal. \n2. Einige Kameras unterstützen derzeit kein 5GHz-Wi-Fi. Lesen Sie die Bedienungsanleitung und wählen Sie ein kompatibles Wi-Fi-Frequenzband. \n3. Der Wi-Fi-Name und das Passwort dürfen keine chinesischen Zeichen oder Sonderzeichen enthalten. \n4. Stellen Sie sicher, dass der Router keine Optionen aktiviert hat, die den Wi-Fi-Zugang einschränken, wie z. B. AP-Isolation, Anti-Freeloader-Funktionen oder Wi-Fi-Assistent. \n5. Die Kamera unterstützt derzeit kein WPA/WPA2-Wi-Fi der Enterprise-Klasse. Wenn eine Verbindung bereits besteht, wechseln Sie zu einem anderen Wi-Fi-Netzwerk"

            "AA2164" -> "Läuft bald ab"

            "AA2175" -> "Mehr Einstellungen"

            "AA2197" -> "Versions-Update"

            "AA2230" -> "Kamera wird aktualisiert, bitte versuchen Sie es später erneut"

            "AA2241" -> "Firmware-Update fehlgeschlagen, bitte versuchen Sie es später erneut"

            "AA2252" -> "Bitte geben Sie ein neues Passwort für den Kamera-Hotspot ein"

            "AA2263" -> "Erkennungszeitplan"

            "AA2274" -> "Den Gegenstand bei Erkennung seiner Bewegung verfolgen und aufnehmen"

            "AA2285" -> "Sie können unter „Einstellungen – Kamerainformationen“ der Kamera die Firmware erneut aktualisieren"

            "AA2296" -> "Besucher haben keine Berechtigung. Bitte wenden Sie sich an den Eigentümer"

            "AA2340" -> "Die Nachrichten ist abgelaufen"

            "AA2351" -> "automatisch"

            "AA2384" -> "Kontaktinformationen sind fehlgeschlagen"

            "AA2395" -> "Art des Problems"

            "AA2472" -> "Kein Gerät ausgewählt"

            "AA2483" -> "Aktiviert"

            "AA2560" -> "2. KI-gestützte Bewegungserkennung von Menschen, Fahrzeugen und Haustieren"

            "AA2571" -> "Pan-Tilt-Zoom (PTZ), Zwei-Wege-Sprechen und Gerätekonfiguration"

            "AA2582" -> "Vorgang fehlgeschlagen. Bitte starten Sie die App neu und versuchen Sie es erneut"

            "AA2609" -> "Niedriger Batteriestand"

            "AA2670" -> "[%s] Rauch erkannt, zum Anzeigen klicken >>"

            "AA2681" -> "Angeschlossenes Gerät: An die Stromversorgung anschließen"

            "AA2708" -> "Haben Sie das Wi-Fi-Passwort vergessen?"

            "AA2719" -> "Wenn Sie dazu aufgefordert werden, gewähren Sie „%s“ Zugriff auf das Netzwerk der Kamera"

            "AA2791" -> "SIM ID zur Aufladung eingeben"

            "AA2807" -> "{count, plural, one {# Mal} other {# Mal}}"

            "AA2818" -> "Die aktuelle SIM-Karte kann nicht erkannt werden. Bitte verwenden Sie die mit dem Gerät mitgelieferte SIM-Karte oder beantragen Sie die Kompatibilität"

            "AA2829" -> "Sobald die Ereigniswarnung aktiviert ist, können menschliche Figuren auf dem Überwachungsbildschirm eingerahmt werden"

            "AA2890" -> "Wechseln Sie bei Erkennung eines Ereignisses vom Infrarot- in den Vollfarbmodus, um farbenfrohe Bilder zu erhalten"

            "AA2906" -> "%s: Änderung des Batteriestands erkannt, Arbeitsmodus automatisch umgeschaltet."

            "AA2917" -> "Die Kamera ist ausgeschaltet"

            "AA2928" -> "Flammenerkennung"

            "AA2939" -> "Rauch"

            "AA3000" -> "Aufgrund unterschiedlicher Herstellungsverfahren beachten Sie bitte die Bedienungsanleitung Ihres Geräts, um die korrekte Vorgehensweise beim Start zu ermitteln"

            "AA3011" -> "Wi-Fi-Name"

            "AA3022" -> "10 Sekunden an, dann aus"

            "AA3033" -> "Seite verloren, ziehen Sie nach unten, um zu aktualisieren"

            "AA3044" -> "Verbleibend"

            "AA3055" -> "Anmeldung erfolgreich"

            "AA3066" -> "Schwaches Licht"

            "AA3077" -> "Aufgrund unterschiedlicher Herstellungsverfahren beziehen Sie sich bitte auf Ihr spezifisches Gerät, um den Reset-Typ zu erkennen. Weitere Informationen finden Sie im Handbuch des Geräts"

            "AA3088" -> "Bitte setzen Sie das Gerät zurück und fügen Sie es erneut hinzu"

            "AA3099" -> "Anleitung"

            "AA3110" -> "Überprüfung unvollständig. Bitte befolgen Sie die Anweisungen auf dem Bildschirm, um das Problem zu beheben"

            "AA3121" -> "Wi-Fi-Informationen enthalten Leerzeichen. Bitte bestätigen Sie, ob die Eingabe korrekt ist?"

            "AA3132" -> "Benachrichtigungen außerhalb der App"

            "AA3143" -> "Bitte halten Sie die Kamera auf den QR-Code gerichtet, wobei der optimale Abstand zwischen dem Geräteobjektiv und dem Telefonbildschirm 10 cm beträgt."

            "AA3154" -> "Ausgeschaltet"

            "AA3165" -> "Geräteverwendung:"

            "AA3176" -> "WLAN-Passwort finden"

            "AA3187" -> "Mehr Info"

            "AA3198" -> "Ton herunterladen"

            "AA3220" -> "Erinnerung: Wenn Sie das Gerätepasswort nicht geändert haben, ist das Standardpasswort der PIN-Code auf dem Etikett"

            "AA3231" -> "4G-Modul ist abnormal, bitte erneut hinzufügen oder die Netzwerkverbindungsmethode wechseln"

            "AA3242" -> "Intelligenter Modus"

            "AA3253" -> "Aktuell im Aufnahmemodus mit niedriger Framerate. SD-Karte einlegen."

            "AA3264" -> "Möchten Sie den Wechselvorgang wirklich beenden?\nEin Abbruch jetzt kann zu Netzwerkproblemen des Geräts führen."

            "AA3275" -> "Konto ändern"

            "AA3286" -> "Formatierung erfolgreich"

            "AA3297" -> "Die Aufnahmequalität wird zunehmend SD, und der Speicher ist größer. Wenn der Speicherplatz nicht ausreicht, wird die Schleifenaufnahme aktiviert; bitte speichern Sie rechtzeitig."

            "AA3330" -> "Ereignisse"

            "AA3341" -> "Ich kann intelligente Suchen für Sie durchführen"

            "AA3363" -> "Suchergebnisse nach Relevanz sortiert"

            "AA3374" -> "Ihre Kamera hat eine integrierte SIM-Karte. Bitte entfernen Sie die externe SIM-Karte oder wenden Sie sich an Ihren Händler."

            "AA3385" -> "Anmelden / Konto erstellen"

            else -> null
        }
    }
}
