package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

/**
 * Italian text table for TextSource. Keys are spread over sixteen readBucketN functions, and read
 * passes each key to the one bucket function chosen by textSourceBucketIndex. A key listed in any
 * other bucket function is never reached, so a new entry must go into the bucket that function
 * computes for it.
 */
@StabilityInferred(parameters = 1)
class ItTextSource : TextSource {

    /**
     * Looks up the keys that textSourceBucketIndex places in bucket 9. Every branch returns a
     * non-empty literal, so null here only ever means the key is not in this bucket, never an
     * entry without text.
     */
    private fun readBucket9(s: String): String? {
        // Values are format patterns for the caller to fill in, not finished text. "%1\$s" and
        // "%2\$s" are positional arguments, and the backslash stops Kotlin from reading "$s" as a
        // string template, so it must stay when entries are edited. Entries with "%s" take one
        // argument. The "{count, plural, one {...} other {...}}" entry uses ICU plural syntax,
        // where "#" is replaced by the count: count 1 gives "Intervallo di 1 minuto" and count 5
        // gives "Intervallo di 5 minuti". A "\n" inside a value is an actual line break. If a key
        // appeared twice, only its first branch could ever match, because each match returns at
        // once.
        when (s) {
            "AA70" -> return "Modifica"
            "AA81" -> return "ID dell’altra parte non è attivo"
            "AA92" -> return "Errore interno"
            "AA108" -> return "Password modificata con successo, si prega di accedere di nuovo"
            "AA119" -> return "Avanti"
            "AA180" -> return "Notifiche di sistema"
            "AA207" -> return "L’account non può essere vuoto!"
            "AA218" -> return "Fuso orario impostato con successo"
            "AA229" -> return "Gestione delle password"
            "AA290" -> return "Impostazione non riuscita"
            "AA306" -> return "Porta TCP"
            "AA328" -> return "Anti-intrusione"
            "AA339" -> return "Cambia alla modalità di rete"
            "AA405" -> return "Seleziona almeno un elemento"
            "AA416" -> return "Impostazione in corso ..."
            "AA427" -> return "Durata dell’illuminazione"
            "AA438" -> return "Si prega di inserire il nome utente"
            "AA449" -> return "Disattiva il suono di allarme per questa volta"
            "AA504" -> return "Quali sono i requisiti del Wi-Fi per il dispositivo?"
            "AA537" -> return "Continua ad attendere"
            "AA559" -> return "E’ già l'ultima versione"
            "AA603" -> return "Riprova"
            "AA614" -> return "Non hai installato %1\$s, si prega di installare %2\$s prima"
            "AA625" -> return "Impostazioni email"
            "AA713" -> return "Politica di privacy"
            "AA735" -> return "Sottometti"
            "AA746" -> return "2.Se non cambiate mai la vostra password di gestione del dispositivo, la password di gestione di impostazione predefinita generalmente sará sull'etichetta nella parte posteriore o nella parte in basso del dispositivo."
            "AA768" -> return "Collegamento fallito! Prego di controllare lo stato del collegamento Internet e ricollegarsi"
            "AA779" -> return "Condividere con gli amici"
            "AA801" -> return "Aggiungere dispositivo condiviso"
            "AA812" -> return "Venite a vedere il mio webcam"
            "AA823" -> return "Aggiornare il contenuto"
            "AA856" -> return "Nessun codice QR nella foto o il codice QR è difficile da identificare"
            "AA867" -> return "Problema di connessione"
            "AA878" -> return "Rete dell'area locale IP"
            "AA889" -> return "Ascoltare il consiglio \" il dispositivo è stato attivato\""
            "AA900" -> return "Blocco"
            "AA911" -> return "Il numero dell'impostazione dell'ora ha raggiunto il suo limite massimo"
            "AA922" -> return "Modificare la password"
            "AA933" -> return "Aiuto e feedback"
            "AA944" -> return "Registrati via e-mail"
            "AA977" -> return "Esempio: telecomando"
            "AA999" -> return "Vuoi prima accedere al numero %1\$s che è collegato all'account%2\$s?"
            "AA1071" -> return "Durata di accensione di luce con rilevamento"
            "AA1082" -> return "Comanda lo scotimento dispositivo"
            "AA1109" -> return "Spegnere la luce di giorno, la luce si accende di notte con rilevamento"
            "AA1170" -> return "Nessuna informazione sul dispositivo stava interrogando."
            "AA1181" -> return "Oggi è tranquillo, non è successo nulla ~"
            "AA1208" -> return "Sensore esterno"
            "AA1291" -> return "1. Collegare il telefono cellulare e il dispositivo il più vicino possibile al router."
            "AA1307" -> return "4. L'ambiente rumoroso influirà sull'effetto di ricezione del suono. Assicurati che l'ambiente sia abbastanza silenzioso."
            "AA1318" -> return "Capire la condivisione"
            "AA1390" -> return "Disattiva la ricezione della richiesta di allarme"
            "AA1505" -> return "Giovedì"
            "AA1516" -> return "Scarico riuscito"
            "AA1527" -> return "L’attuale collegamento non sostiene Servizio Cloud, riaggiungere dopo il ripristino dispositivo."
            "AA1538" -> return "Il dispositivo entra nello stato di attesa mentre emette il suono \nbeep-beep."
            "AA1604" -> return "Vai ad aprire"
            "AA1615" -> return "Qualità dell'immagine"
            "AA1626" -> return "Fai attenzione al conto pubblico di【%s】 per acquisire:"
            "AA1637" -> return "Trascinando alla riproduzione del giorno successivo"
            "AA1659" -> return "Seleziona intervallo di push"
            "AA1703" -> return "Non disponibile per la riproduzione per il tempo being.Jump al tempo più vicino per il quale la riproduzione è disponibile."
            "AA1714" -> return "Il dispositivo è rotto / non funziona bene"
            "AA1725" -> return "Qualsiasi classe, punto, diritto e beneficio e anche altre cose accumulate in precedenza saranno cancellati e non potranno essere recuperati"
            "AA1736" -> return "Tutti i dispositivi legati al conto originale sono stati sbloccati.Se Lei ha bisogno di continuare a usarlo, si prega di registrarsi e poi aggiungerlo di nuovo"
            "AA1747" -> return "Salva le impostazioni"
            "AA1769" -> return "Album fotografico"
            "AA1802" -> return "Informativa sulla privacy"
            "AA1824" -> return "Questa è la mia linea di fondo"
            "AA1835" -> return "aggiornamento manutenzione del sistema, si prega di riprovare più tardi"
            "AA1846" -> return "Ma"
            "AA1857" -> return "Utilizzando la stessa funzione di schermo richiede almeno due dispositivi"
            "AA1868" -> return "L'interfaccia chiamata IP troppo spesso, è stato quello di limitare l'accesso"
            "AA1879" -> return "Il dispositivo è stato spento"
            "AA1901" -> return "Vi invito a guardare il dispositivo %s"
            "AA1923" -> return "Nessuna registrazione al momento"
            "AA1934" -> return "Nessun video"
            "AA1945" -> return "%s necessita delle informazioni sulla tua posizione per accedere alla modalità di connessione diretta"
            "AA1956" -> return "Recupera la password tramite e-mail"
            "AA2050" -> return "Caricamento crittografato"
            "AA2061" -> return "La videocamera non è stata condivisa dal titolare"
            "AA2083" -> return "Attendi che la videocamera entri nello stato connesso ed emetta un suono beep-beep,"
            "AA2094" -> return "Seleziona il Wi-Fi da connettere"
            "AA2160" -> return "Impostazione delle funzioni"
            "AA2171" -> return "Suono anomalo"
            "AA2182" -> return "Nessun messaggio di allarme ancora ~"
            "AA2193" -> return "Registrazione di video quando si rileva un cambiamento dell'immagine"
            "AA2270" -> return "Seleziona almeno un giorno come periodo di protezione"
            "AA2281" -> return "Il cicalino della telecamera suona quando rileva qualcosa di insolito"
            "AA2292" -> return "Se il numero di giorni supera il limite,\naggiorna il Servizio Cloud per conservare video più a lungo."
            "AA2308" -> return "Il tuo dispositivo \"%s\" richiede prima l'attivazione della registrazione cloud per utilizzare il rilevamento intelligente~"
            "AA2319" -> return "Il rilevamento intelligente cloud non è attivato."
            "AA2380" -> return "Quando si è verificato il problema"
            "AA2407" -> return "Registra suono"
            "AA2429" -> return "Fri"
            "AA2490" -> return "Cambia nome"
            "AA2506" -> return "D'accordo e continua"
            "AA2517" -> return "[%s] Viene rilevato il cambio di immagine, fai clic per vedere >>"
            "AA2528" -> return "Ingrandito al massimo"
            "AA2539" -> return "Nessun contenuto idoneo"
            "AA2605" -> return "Avvio"
            "AA2616" -> return "Conferma il luogo di registrazione"
            "AA2627" -> return "Fai clic sul \"+\""
            "AA2649" -> return "Chiarezza di video"
            "AA2704" -> return "Attiva il servizio cloud per vedere il video completo"
            "AA2715" -> return "Collega il cavo di rete"
            "AA2726" -> return "Telecamera Wi-Fi"
            "AA2737" -> return "Video su mobile"
            "AA2748" -> return "Risposta vocale"
            "AA2759" -> return "Ulteriori informazioni sulle funzionalità"
            "AA2803" -> return "Modalità Visualizzazione"
            "AA2814" -> return "Lampeggia velocemente (1 volta ogni 0.5 secondo)"
            "AA2825" -> return "Traffico illimitato"
            "AA2836" -> return "Sincronizzazione del fuso orario riuscita"
            "AA2847" -> return "Debole"
            "AA2858" -> return "Numero di allarmi"
            "AA2869" -> return "Cambiamento dell'immagine"
            "AA2913" -> return "Utilizza solo la luce a infrarossi per creare immagini in bianco e nero di notte."
            "AA2924" -> return "Accende il faretto per una visione chiara e con colori vividi per tutta la notte."
            "AA2935" -> return "Animale domestico"
            "AA2946" -> return "La targa appare"
            "AA2968" -> return "Permessi di Sistema"
            "AA2979" -> return "Promemoria amichevole: Se nessun dispositivo è aggiunto, puoi acquistare un piano dati inserendo ICCID."
            "AA3040" -> return "Connessione 4G"
            "AA3051" -> return "Inserire una password errata causerà la disconnessione temporanea del dispositivo"
            "AA3062" -> return "Se il LED è spento, le immagini notturne appariranno più scure in assenza di altre fonti di luce."
            "AA3073" -> return "Fissa & Zoom"
            "AA3084" -> return "Alcune telecamere non supportano attualmente il Wi-Fi 5G, consultare il manuale e selezionare la banda Wi-Fi appropriata"
            "AA3095" -> return "Codice QR dispositivo"
            "AA3150" -> return "Registrazione"
            "AA3161" -> return "Sincronizza"
            "AA3172" -> return "Servizio clienti online"
            "AA3183" -> return "Distribuzione:"
            "AA3194" -> return "Miglioratore video"
            "AA3260" -> return "Completa le seguenti impostazioni per aggiungere la telecamera normalmente"
            "AA3271" -> return "Citofono e altre funzioni di controllo del dispositivo sotto monitoraggio in tempo reale"
            "AA3282" -> return "12 ore"
            "AA3293" -> return "Registrazione in loop"
            "AA3309" -> return "Nessuna scheda di memoria rilevata"
            "AA3370" -> return "Il prodotto non esiste o non è disponibile."
            "AA3381" -> return "Email / ID"
            "AA3392" -> return "{count, plural, one {Intervallo di # minuto} other {Intervallo di # minuti}}"
        }
        // Reached only when no branch above matched the key.
        return null
    }

    /**
     * Built on read, so it agrees with read for every key. It costs a full lookup, and it is false
     * for any key that the chosen bucket function does not list.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    /**
     * textSourceBucketIndex selects the single bucket function that is consulted, so a lookup
     * scans one bucket's branches rather than every key. An index outside 0..15 yields null
     * instead of throwing.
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
