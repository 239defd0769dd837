package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// Romanian text lookup: each key is routed to the bucket given by its bucket index.
public data object RoTextSource : TextSource {
    /**
     * Presence is defined as a non-null read, so this can never disagree with read. It costs one
     * full lookup, so calling it and then read does the work twice.
     */
    public override fun containsKey(key: String): Boolean = read(key) != null

    /**
     * The bucket index chooses which table is searched. An index outside 0 to 15 reaches the else
     * branch and yields null, so it behaves like an unknown key instead of throwing.
     */
    public override fun read(key: String): String? = when (textSourceBucketIndex(key)) {
        // Each branch number must match the table it calls. A key is found only in the table
        // numbered by its own bucket index, so a key listed under any other number always reads as
        // null.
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

    /**
     * These keys are matched exactly and case-sensitively, and any key not listed returns null.
     * Text is returned raw, without formatting. Values with %s or %1\$s need the caller to supply
     * arguments. In Kotlin source the backslash before the dollar keeps it literal, so the stored
     * text is %1$s, a positional argument, not a string template. The "\n" in the expired-message
     * text is a real line break. The last entry is an ICU plural pattern with Romanian one, few
     * and other forms, and a plural formatter must resolve it. For example, a count of 1 picks
     * "Interval de 1 minut", and a count of 20 falls under other, giving "Interval de 20 de
     * minute".
     */
    private fun readBucket9(key: String): String? = when (key) {
        "AA70" -> "Editare"
        "AA81" -> "ID inactiv"
        "AA92" -> "Eroare internă"
        "AA108" -> "Parolă actualizată. Reconectați"
        "AA119" -> "Înainte"
        "AA180" -> "Notificare sistem"
        "AA207" -> "Câmpul de cont nu poate fi gol!"
        "AA218" -> "Fus orar setat cu succes"
        "AA229" -> "Parolă administrator"
        "AA290" -> "Setare eșuată"
        "AA306" -> "Port"
        "AA328" -> "Anti-atac"
        "AA339" -> "Schimbă în mod online"
        "AA405" -> "Selectează cel puțin o opțiune"
        "AA416" -> "Se configurează..."
        "AA427" -> "Durată lumină"
        "AA438" -> "Introduceți utilizator"
        "AA449" -> "Dezactivează alertă vocală"
        "AA504" -> "Cerințe Wi-Fi"
        "AA537" -> "Continuați să așteptați"
        "AA559" -> "Este deja cea mai recentă versiune"
        "AA603" -> "Reîncercare"
        "AA614" -> "Nu aveți WeChat instalat. Instalați clientul WeChat mai întâi."
        "AA625" -> "Setări email"
        "AA713" -> "Politica de Confidențialitate"
        "AA735" -> "Trimite"
        "AA746" -> "2. Parola implicită se află pe eticheta din spate/partea de jos a dispozitivului dacă nu ați schimbat-o."
        "AA768" -> "Conexiune eșuată! Verificați rețeaua și reconectați."
        "AA779" -> "Partajează cu prietenii și familia"
        "AA801" -> "Adaugă dispozitiv partajat"
        "AA812" -> "Vizualizați camera mea"
        "AA823" -> "Conținut actualizat."
        "AA856" -> "Nu s-a găsit niciun cod QR în imagine sau codul QR este greu de recunoscut."
        "AA867" -> "Problemă conexiune"
        "AA878" -> "Adresă IP"
        "AA889" -> "Auziți 'Dispozitiv online'"
        "AA900" -> "Blochează"
        "AA911" -> "Numărul de setări de timp a atins limita maximă."
        "AA922" -> "Schimbă parola"
        "AA933" -> "Suport"
        "AA944" -> "Înregistrare cu e-mail"
        "AA977" -> "Exemplu: telecomenzi etc."
        "AA999" -> "Vă conectați prima dată cu contul %1\$s, doriți să-l legați la un cont %2\$s existent?"
        "AA1071" -> "Durată lumină pornită la declanșare senzor"
        "AA1082" -> "Rotește camera"
        "AA1109" -> "Lumină oprită ziua, pornită noaptea"
        "AA1170" -> "Nu s-au găsit informații dispozitiv"
        "AA1181" -> "Niciun eveniment acum"
        "AA1208" -> "Senzori externi"
        "AA1291" -> "1. Apropie telefonul și dispozitivul de router."
        "AA1307" -> "4. Zgomotul ambiental poate afecta recepția undelor sonore - mențineți liniștea."
        "AA1318" -> "Află despre partajare."
        "AA1390" -> "Dezactivează notificări alarmă"
        "AA1505" -> "Joi"
        "AA1516" -> "Descărcare reușită."
        "AA1527" -> "Conexiunea curentă nu suportă Cloud. Resetați dispozitivul și adăugați-l din nou"
        "AA1538" -> "Dispozitivul intră în modul de așteptare pentru conectare și emite un sunet „beep-beep”."
        "AA1604" -> "Activează"
        "AA1615" -> "Calitate imagine"
        "AA1626" -> "Urmați contul public \"%s\" pentru a obține:"
        "AA1637" -> "Glisați continuu pentru înregistrările zilei următoare"
        "AA1659" -> "Alege interval notificări"
        "AA1703" -> "Nu există înregistrări la această oră; redarea va începe de la cea mai apropiată oră disponibilă"
        "AA1714" -> "Dispozitiv defect"
        "AA1725" -> "Niveluri/puncte acumulate se anulează"
        "AA1736" -> "Toate dispozitivele vor fi deconectate. Pentru utilizare ulterioară, înregistrați-vă din nou și adăugați-le."
        "AA1747" -> "Salvează setări"
        "AA1769" -> "Album foto"
        "AA1802" -> "Politica de confidențialitate"
        "AA1824" -> "Ați ajuns la capăt"
        "AA1835" -> "Întreținere și actualizare sistem în curs"
        "AA1846" -> "Marți"
        "AA1857" -> "Este nevoie de cel puțin două dispozitive pentru a funcționa partajarea ecranului"
        "AA1868" -> "IP-ul dumneavoastră a efectuat prea multe apeluri și a fost restricționat"
        "AA1879" -> "Dispozitivul s-a oprit"
        "AA1901" -> "Te invit să verifici dispozitivul meu %s"
        "AA1923" -> "Niciun videoclip momentan"
        "AA1934" -> "Nu există înregistrări"
        "AA1945" -> "%s necesită acces la locație în fundal pentru a obține lista Wi-Fi a telefonului, permițând conectarea la rețeaua Wi-Fi a camerei și activarea funcției \"Monitorizare Directă\"."
        "AA1956" -> "Recuperare parolă prin email"
        "AA2050" -> "Încărcare criptată"
        "AA2061" -> "Camera a fost dezactivată de proprietar"
        "AA2083" -> "Așteptați semnalul \"Do-Do\" al camerei"
        "AA2094" -> "Selectați rețeaua Wi-Fi"
        "AA2160" -> "Setări Funcții"
        "AA2171" -> "Sunet anormal"
        "AA2182" -> "Încă nu există mesaje de alarmă ~"
        "AA2193" -> "Înregistrează videoclipuri când este detectată mișcare"
        "AA2270" -> "Selectați cel puțin o zi pentru programare"
        "AA2281" -> "Soneria camerei se activează la detectarea unei anomalii"
        "AA2292" -> "Mesajul a expirat, \n faceți upgrade la Serviciul Cloud, pentru a stoca videoclipuri mai mult timp"
        "AA2308" -> "Dispozitivul dvs. „%s\" necesită activarea înregistrării în cloud pentru a utiliza detectarea inteligentă~"
        "AA2319" -> "Detectarea inteligentă în cloud nu este activată."
        "AA2380" -> "Ora apariției"
        "AA2407" -> "Înregistrare audio"
        "AA2429" -> "Vineri"
        "AA2490" -> "Editează numele"
        "AA2506" -> "Sunt de acord și continuă"
        "AA2517" -> "[%s] detectează modificări în scenă. Clic pentru vizualizare>>"
        "AA2528" -> "Mărire maximă atinsă"
        "AA2539" -> "Niciun rezultat"
        "AA2605" -> "Pornire"
        "AA2616" -> "Pentru a vă proteja confidențialitatea datelor, vă rugăm să confirmați locația de înregistrare."
        "AA2627" -> "Apasă \"+\""
        "AA2638" -> "Încărcat"
        "AA2649" -> "Calitate Video"
        "AA2704" -> "Activează Cloud pentru videoclipuri complete"
        "AA2715" -> "Conectare cablu"
        "AA2726" -> "Cameră Wi-Fi"
        "AA2737" -> "Videoclip telefon"
        "AA2748" -> "Apel vocal"
        "AA2759" -> "Descoperă Funcții"
        "AA2803" -> "Mod afișare"
        "AA2814" -> "Clipire rapidă (la 0,5 secunde)"
        "AA2825" -> "Date nelimitate"
        "AA2836" -> "Sincronizare reușită"
        "AA2847" -> "Proastă"
        "AA2858" -> "Alert(e)"
        "AA2869" -> "Mișcare detectată"
        "AA2913" -> "Folosește doar lumina infraroșie pentru a crea imagini alb-negru pe timp de noapte."
        "AA2924" -> "Aprinde proiectorul pentru a vedea clar în culori vii pe tot parcursul nopții."
        "AA2935" -> "Animal de companie"
        "AA2946" -> "Număr înmatriculare"
        "AA2968" -> "Permisiuni sistem"
        "AA2979" -> "Reminder: Dacă nu este adăugat dispozitiv, puteți achiziționa un plan de date introducând SIM ID"
        "AA3040" -> "Conexiune 4G"
        "AA3051" -> "Introducerea unei parole greșite va determina ca dispozitivul să se deconecteze temporar"
        "AA3062" -> "Dacă LED-ul este stins, imaginile de noapte vor părea mai întunecate dacă nu există o altă sursă de lumină."
        "AA3073" -> "Fixează & Micșorează"
        "AA3084" -> "Unele camere nu acceptă în prezent Wi-Fi 5G, vă rugăm să consultați manualul și să selectați banda Wi-Fi potrivită"
        "AA3095" -> "Cod QR dispozitiv"
        "AA3150" -> "Înregistrare"
        "AA3161" -> "Sincroniza"
        "AA3172" -> "Chat live"
        "AA3183" -> "Distribuție:"
        "AA3194" -> "Îmbunătățitor video"
        "AA3260" -> "Finalizați următoarele setări pentru a adăuga camera normal"
        "AA3271" -> "Interfon și alte funcții de control al dispozitivului sub supraveghere în timp real"
        "AA3282" -> "12 ore"
        "AA3293" -> "Înregistrare în buclă"
        "AA3309" -> "Niciun card de memorie detectat"
        "AA3370" -> "Produsul nu există sau nu este listat în magazin."
        "AA3381" -> "E-mail / ID"
        "AA3392" -> "{count, plural, one {Interval de # minut} few {Interval de # minute} other {Interval de # de minute}}"
        else -> null
    }

}
