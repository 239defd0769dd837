package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

// Maps string keys to Italian UI texts and returns null for unknown keys.
@StabilityInferred(parameters = 1)
class ItTextSource : TextSource {
  /**
   * Returns the Italian text for a key in this bucket, or null when the key is not listed here.
   * Each key is compared as a whole, exact, case-sensitive string, with no trimming, so "aa60" or
   * "AA60 " both give null. Texts are returned exactly as written, with nothing substituted. The
   * format placeholders stay in place: "%s" and the positional "%1$s"/"%2$s", which are written as
   * "%1\$s" only because Kotlin needs the "$" escaped. The plural pattern under "AA1902" also
   * stays in place, with its "{count, ...}" and "#". At runtime, "\n" becomes a real line break
   * and "\"" becomes a literal double quote. Some texts use the typographic apostrophe (’) and
   * others the plain one ('). They are returned as they are and count as different characters.
   */
  private fun readBucket10(s: String): String? {
    // Every key in this when is distinct, so the order of the branches does not change any result.
    // The first matching branch returns at once. A key that appears twice would only ever reach
    // its first branch. A new entry needs both an unused key and its text. Any text that carries a
    // placeholder needs the same number of arguments as it has placeholders, and in the same
    // order.
    when (s) {
      "AA60" ->
          return "Elimina l’account di notifica allarmi"
      "AA71" ->
          return "Il formato dell’indirizzo email è sbagliato"
      "AA82" ->
          return "ID dell’altra parte è scaduto"
      "AA93" ->
          return "Versione del kernel"
      "AA109" ->
          return "Mese"
      "AA170" ->
          return "Si prega di inserire l’ora di fine"
      "AA192" ->
          return "Formato video"
      "AA208" ->
          return "Numero di osservatori connessi:"
      "AA219" ->
          return "Si prega di inserire il SSID del Wi-Fi"
      "AA280" ->
          return "Sì"
      "AA291" ->
          return "Destinatario"
      "AA307" ->
          return "Si prega di inserire il numero di porta"
      "AA318" ->
          return "Password ospite non valida"
      "AA329" ->
          return "Scheda di memoria"
      "AA390" ->
          return "Si prega di inserire gentilmente un ago nel foro di Reset sul fondo o sul retro del dispositivo fino a quando il dispositivo non emette un suono"
      "AA406" ->
          return "Impostazioni di sorveglianza"
      "AA417" ->
          return "Aggiunta in corso ..."
      "AA428" ->
          return "Interruttore del PIR"
      "AA439" ->
          return "Non crittografato"
      "AA505" ->
          return "Prima si prega di collegare il cellulare al Wi-Fi"
      "AA516" ->
          return "Ripristino password effettuato con successo"
      "AA538" ->
          return "Sei sicuro che questo Wi-Fi non ha una password?"
      "AA549" ->
          return "Rilevamento del movimento"
      "AA604" ->
          return "Prova a connettere manualmente"
      "AA615" ->
          return "Oggi"
      "AA703" ->
          return "FHD"
      "AA714" ->
          return "Se non è possibile cercare il router Wi-Fi, le ragioni potrebbero essere le seguenti:"
      "AA736" ->
          return "Pregasi lasciare le informazioni di contatto quali indirizzo email, numero di telefono, etc."
      "AA747" ->
          return "3.Se dimenticate la password di gestione del dispositivo, premete a lungo il tasto Resettare per riaggiungere il dispositivo secondo le linee guida e create una nuova password di gestione"
      "AA758" ->
          return "Entrare nelle pre-impostazioni della videocamera per disattivare la voce"
      "AA769" ->
          return "La password del dispositivo di solito è sotto di esso o nella parte dietro sopra l'etichetta"
      "AA802" ->
          return "Premere a lungo la cornice del testo, incollare i link di condivisione ricevuti"
      "AA846" ->
          return "Spegnere RTSP"
      "AA857" ->
          return "C'è qualcosa anormale con la macchina fotografica"
      "AA868" ->
          return "Problema di registrazione del video"
      "AA879" ->
          return "Indirizzo MAC"
      "AA901" ->
          return "Si prega di inserire secondo le specifichazioni"
      "AA912" ->
          return "Modificare il tempo di accensione giornaliera"
      "AA945" ->
          return "Non riesci a ottenere un codice di verifica?"
      "AA978" ->
          return "Esempio: rilevatori di fumo / rilevatori di gas"
      "AA1050" ->
          return "La luce si accende con rilevamento di situazione anomala"
      "AA1072" ->
          return "Durata di luce con rilevamento"
      "AA1171" ->
          return "Il tipo di dispositivo non è supportato."
      "AA1182" ->
          return "Un pulsante per impostare la modalità di avviso"
      "AA1193" ->
          return "Clicca \""
      "AA1270" ->
          return "Il tuo dispositivo è stato cancellato dal proprietario, condividilo di nuovo"
      "AA1281" ->
          return "Scegli Wi-Fi con segnale forte (alcuni dispositivi supportano solo Wi-Fi 2.4G), avvicina il dispositivo e il telefono cellulare il più vicino possibile al router e inserisci la password Wi-Fi correttamente per connettere rapidamente il dispositivo a Internet"
      "AA1292" ->
          return "2. Assicurati che la password Wi-Fi inserita sia corretta. E il router non ha aperto l'isolamento AP, la rete anti-sfregamento, l'assistente WLAN e altre restrizioni sulle opzioni di accesso Wi-Fi."
      "AA1319" ->
          return "Ora condividi"
      "AA1391" ->
          return "Attenzione! Una volta spento, non riceverai alcun messaggio di avviso da questo dispositivo, il che potrebbe farti perdere avvisi importanti. Fai attenzione!"
      "AA1490" ->
          return "Indicazione rilettura cloud"
      "AA1506" ->
          return "Venerdì"
      "AA1528" ->
          return "Consulta la soluzione"
      "AA1616" ->
          return "Ultra basso"
      "AA1627" ->
          return "Fai attenzione a"
      "AA1638" ->
          return "Trascinando alla riproduzione del giorno precedente"
      "AA1704" ->
          return "L'utente non può aggiungere il dispositivo quando si eliminano, sicuro di continuare?"
      "AA1715" ->
          return "L'applicazione non funziona bene"
      "AA1726" ->
          return "Non sarà possibile utilizzare il numero di telefono/e-mail e il conto di terze parti legati per continuare ad accedere"
      "AA1748" ->
          return "Per prima cosa, seleziona il contenuto da eliminare!"
      "AA1759" ->
          return "Se si desidera aggiungere, premere il dispositivo di reset asola o ripristinare il dispositivo fino a quando il dispositivo emette un segnale acustico"
      "AA1803" ->
          return "Congratulazioni, hai ottenuto"
      "AA1825" ->
          return "Si è aggiornato un"
      "AA1847" ->
          return "Me"
      "AA1858" ->
          return "Si prega di selezionare il dispositivo con schermo"
      "AA1869" ->
          return "Faça login com muita frequência, tente novamente em 10 minutos"
      "AA1902" ->
          return "{count, plural, one {# spettatore} other {# spettatori}}"
      "AA1924" ->
          return "Possono essere intercettati fino a 10 minuti"
      "AA1935" ->
          return "Il tuo Servizio Cloud è scaduto"
      "AA1957" ->
          return "L'e-mail di reimpostazione della password è stata inviata, vai ad attivare la reimpostazione della password"
      "AA2040" ->
          return "Rilevata che c'è qualcuno che muove! Clicca per visualizzare"
      "AA2051" ->
          return "Memoria wireless"
      "AA2062" ->
          return "Indirizza il codice QR alla videocamera"
      "AA2073" ->
          return "Non c'è  l'ID della videoecamera che voglio aggiungere?"
      "AA2084" ->
          return "Le operazioni di cui sopra sono state completate"
      "AA2095" ->
          return "Quali sono i requisiti della videocamera per il Wi-Fi?"
      "AA2150" ->
          return "La password non viene trovata: la password predefinita del dispositivo si trova in genere nella parte inferiore del dispositivo o nel manuale di istruzioni. Se ancora non riesci a trovarlo, puoi contattare il produttore per la consultazione. \n \n ha fallito molte volte:"
      "AA2161" ->
          return "Altre impostazioni"
      "AA2172" ->
          return "Scaduto"
      "AA2260" ->
          return "L'aggiornamento richiede circa 5-10 minuti, e %s altrimenti potrebbe causare il mancato utilizzo della videocamera. (La videocamera sarà offline durante il processo di aggiornamento)"
      "AA2271" ->
          return "Il tempo di visione è troppo lungo, lascia riposare i tuoi occhi per un po'"
      "AA2293" ->
          return "Super Sicuro"
      "AA2309" ->
          return "È necessario accettare i Termini d'Uso del tuo dispositivo \"%s\" per poter sperimentare la Sorveglianza Intelligente Cloud."
      "AA2370" ->
          return "Altri problemi"
      "AA2381" ->
          return "Allarme di batteria scarica"
      "AA2392" ->
          return "Impossibile salvare l’immagine"
      "AA2408" ->
          return "Dopo la chiusura, il video di Servizio Cloud e il video della scheda SD non registreranno più l'audio"
      "AA2419" ->
          return "Guarda la riproduzione su cloud"
      "AA2480" ->
          return "Voce personalizzata"
      "AA2491" ->
          return "Elimina"
      "AA2507" ->
          return "Si prega di impostare la password"
      "AA2518" ->
          return "[%s] Viene rilevata l'attività di individuo, fai clic per vedere>>"
      "AA2529" ->
          return "Rimpicciolito al minimo"
      "AA2590" ->
          return "Passa alla Modalità di registrazione continua"
      "AA2606" ->
          return "Connessione in corso"
      "AA2617" ->
          return "Il codice di verifica è stato inviato a"
      "AA2628" ->
          return "Aggiungi un'area di guardia"
      "AA2705" ->
          return "LIVE"
      "AA2716" ->
          return "Nessun cavo di rete?"
      "AA2738" ->
          return "Non supporta video simultanei per più persone"
      "AA2815" ->
          return "Distribuzione di rete in corso"
      "AA2826" ->
          return "Forniamo i pacchetti di traffico illimitato, senza preoccuparti del consumo di traffico"
      "AA2837" ->
          return "Il dispositivo è attualmente nello stesso fuso orario del cellulare"
      "AA2848" ->
          return "Test di qualità della rete"
      "AA2859" ->
          return "Batteria <20%, detezione di movimento default: bassa sensibilità."
      "AA2903" ->
          return "Energia"
      "AA2914" ->
          return "Modalità Smart"
      "AA2925" ->
          return "Dopo aver abilitato l'evento di allarme, puoi inquadrare le fiamme nel monitoraggio."
      "AA2936" ->
          return "Veicolo"
      "AA2947" ->
          return "Miagolio di gatto"
      "AA2969" ->
          return "Elenco Raccolta Dati Personali"
      "AA3030" ->
          return "Consenti l'accesso alle foto per visualizzare il tuo album."
      "AA3041" ->
          return "Nessun ambiente Wi-Fi richiesto, si applicano i costi dei dati"
      "AA3052" ->
          return "Correlazione approfondita degli eventi, risultati attesi in %s secondi"
      "AA3063" ->
          return "Condizioni di visione notturna"
      "AA3074" ->
          return "Impostazioni Schermo"
      "AA3085" ->
          return "Il router non può attivare opzioni che limitano l'accesso Wi-Fi come l'isolamento AP, l'anti-leeching, l'assistente WLAN, ecc."
      "AA3096" ->
          return "Salva nell'album"
      "AA3140" ->
          return "Nessuno"
      "AA3151" ->
          return "Intervallo evento min"
      "AA3162" ->
          return "La password Wi-Fi deve essere di almeno 8 caratteri"
      "AA3173" ->
          return "Impostazioni di intervallo/durata dell'evento valgono solo per l'archiviazione cloud dinamica; non valide per l'archiviazione cloud di registrazione continua 24/7 (la registrazione continua 24 ore rimane invariata)."
      "AA3184" ->
          return "Migrazione:"
      "AA3195" ->
          return "Prova gratuita (%1\$s/%2\$s)"
      "AA3250" ->
          return "File troppo grande. Comprimi e riprova."
      "AA3261" ->
          return "Successo"
      "AA3272" ->
          return "Descrizione della funzionalità: \n1. L'attivazione del registratore può collegare la videocamera a dispositivi di archiviazione come DVR e NAS. \n2. Assicurarsi che la videocamera e i dispositivi di archiviazione siano sulla stessa rete LAN. \n3. Dopo il rilevamento del dispositivo da parte del registratore, collegarsi utilizzando 'Account' e 'Password'. \n4. Dopo aver modificato la password, ricollegarsi utilizzando la nuova password. \n5. Per garantire la sicurezza, non divulgare le informazioni di 'Account' e 'Password' a terze parti. È consigliabile modificare regolarmente la password."
      "AA3283" ->
          return "Es.: %s"
      "AA3294" ->
          return "Durata registrazione"
      "AA3360" ->
          return "Assicurati che la fotocamera e il telefono siano collegati alla stessa rete del router"
      "AA3371" ->
          return "Luminosità troppo bassa, l'immagine potrebbe essere poco chiara"
      "AA3382" ->
          return "Accedi con un altro account"
      "AA3393" ->
          return "Per garantire una maggiore autonomia del dispositivo, il sistema ha impostato un intervallo di registrazione. Più lungo è l'intervallo, più a lungo dura la batteria."
    }
    // This line is reached for every key not listed above, including the empty string, so null
    // means "not in this bucket" rather than "empty text". A caller can tell a missing key from a
    // real text only by this null.
    return null
  }
}
