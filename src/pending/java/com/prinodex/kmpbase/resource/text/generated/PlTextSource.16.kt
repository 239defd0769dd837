package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

@StabilityInferred(parameters = 1)
class PlTextSource : TextSource {
    /**
     * Lookup for the keys that textSourceBucketIndex sends to bucket 9. read reaches this function
     * only for such keys, so an entry whose key maps to another bucket is never found. Any key not
     * listed returns null, including the empty string. Positional placeholders are written as
     * %1\$s in source. The backslash stops Kotlin from reading $s as a string template, so the
     * stored text holds %1$s. Entries with \n keep a real line break in the returned text. Some
     * entries, such as the one for AA1538, start with one. AA3392 holds an ICU-style plural
     * pattern with one, few, many and other branches, which are the CLDR plural categories for
     * Polish. The text is returned unformatted, so # and the branch choice are left to whatever
     * formats it.
     */
    private fun readBucket9(s: String): String? = when (s) {
        "AA70" -> "Edycja"
        "AA81" -> "ID nieaktywne"
        "AA92" -> "Wewnętrzny błąd"
        "AA108" -> "Udana zmiana hasła. Zaloguj ponownie"
        "AA119" -> "Następne"
        "AA180" -> "Wiadomość systemowa"
        "AA207" -> "Konto nie może być puste!"
        "AA218" -> "Strefa czasowa ustawiona poprawnie"
        "AA229" -> "Hasło admina"
        "AA290" -> "Błąd ustawień"
        "AA306" -> "Port"
        "AA328" -> "Anty napad"
        "AA339" -> "Zmień w tryb routera"
        "AA405" -> "Wybierz przynajmniej jedną opcję"
        "AA416" -> "Ustawienia…"
        "AA427" -> "Czas świecenia"
        "AA438" -> "Podaj nazwę użytkownika"
        "AA449" -> "Zamknij powiadomienie głosowe"
        "AA504" -> "Czy urządzenie spełnia wymagania Wi-Fi?"
        "AA537" -> "Kontynuować czekanie"
        "AA559" -> "Oprogramowanie aktualne"
        "AA603" -> "Spróbuj ponownie"
        "AA614" -> "Nie zainstalowano %1\$s. Najpierw zainstaluj %2\$s apk"
        "AA625" -> "Ustawienia e-mail"
        "AA713" -> "Polityka prywatności"
        "AA735" -> "Tytuł"
        "AA746" -> "2. Domyślne hasło może znajdować się z boku lub na dole urządzenia, jeśli nigdy go nie zmieniono."
        "AA768" -> "Połączenie nie powiodło się, po podłączeniu do sieci sprawdź ją ponownie."
        "AA779" -> "Podziel się z przyjaciółmi"
        "AA801" -> "Dodaj aby udostępnić urządzenie"
        "AA812" -> "Sprawdź moją kamerę!"
        "AA823" -> "Zaktualizowana zawartość."
        "AA856" -> "Nie można rozpoznać danego kodu QR"
        "AA867" -> "Problem z połączeniem"
        "AA878" -> "Lan IP"
        "AA889" -> "Dzwięk \"urządzenie jest już online\""
        "AA900" -> "Blokada"
        "AA911" -> "Liczba ustawień czasu osiągnęła górną granicę ."
        "AA922" -> "Zmień hasło"
        "AA933" -> "Pomoc i opinie"
        "AA944" -> "Rejestracja za pomocą e-mail"
        "AA977" -> "Na przykład: pilot zdalnego sterowania urządzenia itp."
        "AA999" -> "Zalogowanie się na to konto %1\$s po raz pierwszy, czy musisz połączyć istniejące konto%2\$s."
        "AA1071" -> "Czas uruchomienia światła indukcyjnego"
        "AA1082" -> "Kontroluj urządzenie wstrząsające"
        "AA1109" -> "Wyłącz światło na dzień i włącz je na noc poprzez zastosowanie indukcji."
        "AA1170" -> "Informacje dot. urządzenia nie są kwestionowane."
        "AA1181" -> "Dzisiaj jest cicho, nic się nie stało ~"
        "AA1208" -> "Czujnik zewnętrzny"
        "AA1291" -> "1. Ustaw telefon i urządzenie jak najbliżej to możliwe do routera."
        "AA1307" -> "4. Głośne otoczenie wpłynie na odbiór fali dźwiękowej, więc dopilnuj, by było ono jak najbardziej ciche."
        "AA1318" -> "Dowiedz się jak współdzielić"
        "AA1390" -> "Wyłącz otrzymywanie monitu alarmowego"
        "AA1505" -> "Czwartek"
        "AA1516" -> "Pobranie udane"
        "AA1527" -> "Aktualne połączenie nie obsługuje chmury. Dodaj je ponownie po\nzresetowaniu urządzenia."
        "AA1538" -> "\nbeep-beep jest emitowany/a kiedy urządzenie wchodzi w stan oczekiwania na połączenie"
        "AA1604" -> "Idź otworzyć"
        "AA1615" -> "Jakość obrazu"
        "AA1626" -> "Nasze oficjalne konto[%s] na wechacie:"
        "AA1637" -> "Przeciąganie do odtwarzania następnego dnia"
        "AA1659" -> "Wybierz interwał push"
        "AA1703" -> "Nie dostępne dla being.Jump czasu do najbliższego czasu, w którym dostępny jest odtwarzanie odtwarzanie."
        "AA1714" -> "Urządzenie jest zepsute / nie nadaje się do użytku"
        "AA1725" -> "Wszelkie stopnie, punkty, interesy itp, jakie zgromadziłeś wcześniej, zostaną unieważnione i nie będzie można ich odzyskać."
        "AA1736" -> "Wszystkie urządzenia powiązane z oryginalnym kontem zostaną rozłączone. Jeżeli nadal je chcesz używać, zarejestruj się ponownie i dodaj je jeszcze raz."
        "AA1747" -> "Zapisz ustawienia"
        "AA1769" -> "Album ze zdjęciami"
        "AA1802" -> "Umowa o zachowaniu poufności"
        "AA1824" -> "To jest mój wiersz"
        "AA1835" -> "Aktualizacji systemu utrzymania, spróbuj ponownie później"
        "AA1846" -> "W"
        "AA1857" -> "Stosując taką samą funkcję ekranu wymaga co najmniej dwóch urządzeń"
        "AA1868" -> "Twój interfejs połączenia IP zbyt często, było ograniczenie dostępu"
        "AA1879" -> "Urządzenie zostało wyłączone"
        "AA1901" -> "Zapraszam do obejrzenia w urządzeniu %s"
        "AA1923" -> "Obecnie brak nagrania"
        "AA1934" -> "Brak wideo"
        "AA1945" -> "%s potrzebuje informacji o Twojej lokalizacji, aby przejść do trybu bezpośredniego połączenia"
        "AA1956" -> "Odzyskaj hasło e-mailem"
        "AA2050" -> "Przesyłanie zaszyfrowane"
        "AA2061" -> "Udostępnianie kamery zostało anulowane przez właściciela"
        "AA2083" -> "Poczekaj, aż kamera wejdzie w stan połączenia i wyemituje dźwięk „Do-Do”"
        "AA2094" -> "Wybierz sieć Wi-Fi, z którą chcesz się połączyć"
        "AA2160" -> "Ustawienia funkcji"
        "AA2171" -> "Nieprawidłowy dźwięk"
        "AA2182" -> "Brak komunikatu alarmowego~"
        "AA2193" -> "Nagrywanie obrazu podczas wykrywania zmiany ekranu"
        "AA2270" -> "Wybór co najmniej jednego dnia jako szablonu"
        "AA2281" -> "Brzęczyk kamery wydaje dźwięk, gdy wykryta zostanie nieprawidłowość"
        "AA2292" -> "Po przekroczeniu limitu dni \nmożna uaktualnić usługę w chmurze i zapisać wideo na dłużej"
        "AA2308" -> "Twoje urządzenie „%s\" wymaga włączenia nagrywania w chmurze, aby korzystać z inteligentnego wykrywania~"
        "AA2319" -> "Inteligentne wykrywanie w chmurze nie jest włączone."
        "AA2380" -> "czas wystąpienia problemu"
        "AA2407" -> "Nagraj dźwięk"
        "AA2429" -> "Fri"
        "AA2490" -> "Zmień nazwę"
        "AA2506" -> "Potwierdź i kontynuuj"
        "AA2517" -> "[%s] Wykryto zmianę ekranu, kliknij, aby wyświetlić>>"
        "AA2528" -> "Powiększony do maksimum"
        "AA2539" -> "Brak kwalifikujących się treści"
        "AA2605" -> "Uruchamianie"
        "AA2616" -> "Aby chronić swoją prywatność danych, potwierdź miejsce rejestracji."
        "AA2627" -> "Kliknij znak plus"
        "AA2649" -> "Definicja wideo"
        "AA2704" -> "Aktywuj usługi w chmurze, aby oglądać kompletne filmy wideo"
        "AA2715" -> "Podłączanie kabli sieciowych"
        "AA2726" -> "Kamera Wi-Fi"
        "AA2737" -> "wideo mobilne"
        "AA2748" -> "Odpowiedź głosowa"
        "AA2759" -> "Zrozumienie cech"
        "AA2803" -> "tryb wyświetlania"
        "AA2814" -> "Szybkie miganie (0,5 sekund/czas)"
        "AA2825" -> "Nieograniczony ruch"
        "AA2836" -> "Synchronizacja stref czasowych pomyślna"
        "AA2847" -> "różnica"
        "AA2858" -> "Częstotliwość alarmu"
        "AA2869" -> "Zmiany ekranu"
        "AA2913" -> "Używa tylko światła podczerwonego do tworzenia czarno-białych obrazów w nocy."
        "AA2924" -> "Włącza reflektor, aby wyraźnie widzieć w żywych kolorach przez całą noc."
        "AA2935" -> "Zwierzę domowe"
        "AA2946" -> "Pojawia się tablica rejestracyjna"
        "AA2968" -> "Uprawnienia systemowe"
        "AA2979" -> "Przyjazna uwaga: Jeśli nie dodano urządzenia, możesz zakupić plan danych, wprowadzając SIM ID."
        "AA3040" -> "Połączenie 4G"
        "AA3051" -> "Wprowadzenie złego hasła spowoduje tymczasowe przejście urządzenia w tryb offline"
        "AA3062" -> "Jeśli dioda LED jest wyłączona, obrazy nocne będą ciemniejsze, jeśli nie ma innego źródła światła."
        "AA3073" -> "Przypnij & Pomniejsz"
        "AA3084" -> "Niektóre kamery nie obsługują obecnie Wi-Fi 5G, zapoznaj się z instrukcją i wybierz odpowiednią częstotliwość Wi-Fi"
        "AA3095" -> "Kod QR urządzenia"
        "AA3150" -> "Nagrywanie"
        "AA3161" -> "Synchronizuj"
        "AA3172" -> "Wsparcie online"
        "AA3183" -> "Zasięg:"
        "AA3194" -> "Ulepszacz wideo"
        "AA3260" -> "Ukończ poniższe ustawienia, aby normalnie dodać kamerę"
        "AA3271" -> "Interkom i inne funkcje sterowania urządzeniem podczas monitorowania na żywo"
        "AA3282" -> "12-godzinny"
        "AA3293" -> "Nagrywanie w pętli"
        "AA3309" -> "Nie wykryto karty pamięci"
        "AA3370" -> "Produkt nie istnieje lub nie jest dostępny."
        "AA3381" -> "E-mail / ID"
        "AA3392" -> "{count, plural, one {Odstęp: # minuta} few {Odstęp: # minuty} many {Odstęp: # minut} other {Odstęp: # minuty}}"
        else -> null
    }

    /**
     * Presence is defined only through read, so there is no separate key set to keep in sync. A
     * key counts as present only when its bucket returns a non-null string. Each check does a full
     * bucket lookup.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    // Keys are spread over 16 buckets; each bucket has its own lookup.
    override fun read(key: String): String? = when (textSourceBucketIndex(key)) {
        // Each readBucketN must hold exactly the keys that textSourceBucketIndex maps to N. Moving
        // an entry to a different bucket without changing the index function makes it unreachable.
        // The final else returns null for any index outside 0..15, so an unexpected index reads as
        // a missing key and does not throw.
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
