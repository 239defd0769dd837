package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// French text lookup for the text source. It resolves a key by routing it to one of
// sixteen bucket readers, and it answers whether a key exists.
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
class FrTextSource : TextSource {

    /**
     * A key exists exactly when read returns a non-null text, so this answer can never disagree
     * with read. There is no separate key set to keep in step with the bucket readers.
     */
    override fun containsKey(key: String): Boolean {
        // Each check does a full lookup, including the bucket index and the string match. Every
        // mapped text is a non-null literal, so any listed key counts as present.
        return read(key) != null
    }

    /**
     * Lookup runs in two steps. textSourceBucketIndex picks one of sixteen readers, and only that
     * reader is searched. A key therefore resolves only if it is listed in the reader whose number
     * matches its bucket index. Listing it under any other bucket makes it read as absent even
     * though the text exists in the class. An index outside 0..15 falls through to null, the same
     * result as an unknown key.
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
        // Bucket 9 is the only reader defined in this file. The other fifteen are declared
        // elsewhere in the class, so the dispatch order here must stay in step with their
        // numbering.
        9 -> readBucket9(key)
        10 -> readBucket10(key)
        11 -> readBucket11(key)
        12 -> readBucket12(key)
        13 -> readBucket13(key)
        14 -> readBucket14(key)
        15 -> readBucket15(key)
        else -> null
    }

    private fun readBucket9(s: String): String? = when (s) {
        "AA70" -> "Modifier"
        "AA81" -> "L'ID est inactive"
        "AA92" -> "Erreur interne"
        "AA108" -> "Mot de passe a \u00e9t\u00e9 modifi\u00e9 avec succ\u00e8s, veuillez vous reconnecter"
        "AA119" -> "Suivant"
        "AA180" -> "Notification syst\u00e8me"
        "AA207" -> "Le compte ne peut pas \u00eatre vide!"
        "AA218" -> "Fuseau horaire r\u00e9gl\u00e9 avec succ\u00e8s"
        "AA229" -> "Mot de passe administrateur"
        "AA290" -> "Configuration \u00e9chou\u00e9e"
        "AA306" -> "Port"
        "AA328" -> "Contre attaque"
        "AA339" -> "Passer en mode en ligne"
        "AA405" -> "S\u00e9lectionnez au moins un \u00e9lement"
        "AA416" -> "R\u00e9glage en cours..."
        "AA427" -> "Dur\u00e9e d'\u00e9clairage"
        "AA438" -> "Entrez le nom d'utilisateur"
        "AA449" -> "D\u00e9sactiver cette alerte vocale"
        "AA504" -> "Sp\u00e9cifications Wi-Fi requises pour l'appareil"
        "AA537" -> "Continuer \u00e0 attendre"
        "AA559" -> "C'est la derni\u00e8re version"
        "AA603" -> "R\u00e9essayer"
        "AA614" -> "Vous n'avez pas encore install\u00e9 WeChat. Veuillez d\u2019abord installer le client WeChat"
        "AA625" -> "R\u00e9glage e-mail"
        "AA713" -> "Politique de confidentialit\u00e9"
        "AA735" -> "Soumettre"
        "AA746" -> "2. Si vous n'avez jamais modifi\u00e9 le mot de passe administrateur de l'appareil, le mot de passe administrateur par d\u00e9faut se trouve g\u00e9n\u00e9ralement sur l'\u00e9tiquette \u00e0 l'arri\u00e8re ou au bas de l'appareil"
        "AA768" -> "\u00c9chec de la connexion ! Veuillez v\u00e9rifier l'environnement r\u00e9seau et vous reconnecter"
        "AA779" -> "Partagez avec vos amis"
        "AA801" -> "Ajouter l'appareil partag\u00e9"
        "AA812" -> "Venez voir ma cam\u00e9ra"
        "AA823" -> "Contenu mis \u00e0 jour"
        "AA856" -> "Aucun QR-code trouv\u00e9 dans l'image ou le QR-code est difficile \u00e0 reconna\u00eetre"
        "AA867" -> "Probl\u00e8me de connexion"
        "AA878" -> "Adresse IP"
        "AA889" -> "Vous entendez le message \u00ab L'appareil est d\u00e9sormais en ligne \u00bb"
        "AA900" -> "Verrou"
        "AA911" -> "Le nombre de r\u00e9glages horaires a atteint la limite maximale"
        "AA922" -> "Modifier lemot de passe"
        "AA933" -> "Assistance"
        "AA944" -> "S'inscrire par adresse e-mail"
        "AA977" -> "Par exemple : t\u00e9l\u00e9commandes d'appareils, etc"
        "AA999" -> "Vous vous connectez pour la premi\u00e8re fois avec ce compte %1\$s, vous souhaitez le lier \u00e0 un compte %2\$s existant ?"
        "AA1071" -> "Dur\u00e9e d'allumage de la lumi\u00e8re lorsque le capteur est d\u00e9clench\u00e9"
        "AA1082" -> "Faire pivoter la cam\u00e9ra"
        "AA1109" -> "\u00c9teindre la lumi\u00e8re pendant la journ\u00e9e et l'allumer la nuit"
        "AA1170" -> "Aucune information sur l'appareil n'a \u00e9t\u00e9 trouv\u00e9e"
        "AA1181" -> "Aucun \u00e9v\u00e9nement pour le moment"
        "AA1208" -> "Capteurs externes"
        "AA1291" -> "1. Rappochez votre Smartphone et la cam\u00e9ra au plus pr\u00e8s du routeur."
        "AA1307" -> "4. L\u2019environnement bruyant peut affecter la compr\u00e9hension des ondes sonores par la cam\u00e9ra, essayez de vous placer dans un environnement plus calme."
        "AA1318" -> "En savoir plus sur le partage"
        "AA1390" -> "D\u00e9sactiver la r\u00e9ception des notifications d'alarme"
        "AA1505" -> "Jeudi"
        "AA1516" -> "T\u00e9l\u00e9chargement r\u00e9ussi"
        "AA1527" -> "La connexion actuelle ne prend pas en charge le service cloud. Veuillez le rajouter apr\u00e8s avoir r\u00e9initialis\u00e9 l'appareil"
        "AA1538" -> "L'appareil entre en \u00e9tat d'attente et \u00e9met un son \nbeep-beep."
        "AA1604" -> "Activer"
        "AA1615" -> "Qualit\u00e9 d'image"
        "AA1626" -> "Suivez le compte public \u00ab %s \u00bb pour obtenir :"
        "AA1637" -> "Continuez \u00e0 faire glisser pour voir la lecture du jour suivant"
        "AA1659" -> "S\u00e9lectionnez l'intervalle d'envoi de notifications"
        "AA1703" -> "Aucune lecture disponible pour la p\u00e9riode s\u00e9lectionn\u00e9e; la lecture du dernier enregistrement commencera"
        "AA1714" -> "L'appareil est cass\u00e9/ne fonctionne pas"
        "AA1725" -> "Tous les niveaux, points ou avantages accumul\u00e9s pr\u00e9c\u00e9demment seront invalid\u00e9s et ne pourront pas \u00eatre r\u00e9cup\u00e9r\u00e9s"
        "AA1736" -> "Les appareils li\u00e9s au compte d'origine ont tous \u00e9t\u00e9 dissoci\u00e9s. Si vous souhaitez continuer \u00e0 les utiliser, veuillez vous r\u00e9inscrire et rajouter les appareils"
        "AA1747" -> "Enregistrer les param\u00e8tres"
        "AA1769" -> "Album"
        "AA1802" -> "Politique de confidentialit\u00e9"
        "AA1824" -> "Vous \u00eates \u00e0 jour"
        "AA1835" -> "mise \u00e0 niveau de la maintenance du syst\u00e8me, s'il vous pla\u00eet r\u00e9essayer plus tard"
        "AA1846" -> "Mardi"
        "AA1857" -> "Au moins deux appareils sont n\u00e9cessaires pour que la fonction de partage d'\u00e9cran fonctionne"
        "AA1868" -> "Votre interface d'appel IP trop souvent, a \u00e9t\u00e9 de restreindre l'acc\u00e8s"
        "AA1879" -> "L'appareil s'est \u00e9teint"
        "AA1901" -> "Je vous invite \u00e0 d\u00e9couvrir mon appareil %s"
        "AA1923" -> "Aucun enregistrement actuellement"
        "AA1934" -> "Aucun enregistrement trouv\u00e9"
        "AA1945" -> "%s a besoin d'acc\u00e9der \u00e0 votre localisation en arri\u00e8re-plan pour obtenir la liste des r\u00e9seaux Wi-Fi de votre t\u00e9l\u00e9phone, ce qui permet \u00e0 l'application de se connecter au point d'acc\u00e8s Wi-Fi de la cam\u00e9ra et d'activer la fonction \u00ab Surveillance directe \u00bb"
        "AA1956" -> "R\u00e9cup\u00e9rer le mot de passe par e-mail"
        "AA2050" -> "T\u00e9l\u00e9chargement crypt\u00e9"
        "AA2061" -> "La cam\u00e9ra a \u00e9t\u00e9 d\u00e9sactiv\u00e9e par son propri\u00e9taire"
        "AA2083" -> "Attendez que la cam\u00e9ra passe en mode connexion et \u00e9mette un signal sonore"
        "AA2094" -> "Veuillez s\u00e9lectionner Wi-Fi pour la connexion"
        "AA2160" -> "Param\u00e8tres de fonction"
        "AA2171" -> "Son anormal"
        "AA2182" -> "Aucun message d'alarme pour le moment ~"
        "AA2193" -> "Enregistrez des vid\u00e9os lorsque des mouvements sont d\u00e9tect\u00e9s"
        "AA2270" -> "S\u00e9lectionnez au moins un jour comme planification de la surveillance"
        "AA2281" -> "Le buzzer de la cam\u00e9ra retentit lorsqu'une anomalie est d\u00e9tect\u00e9e"
        "AA2292" -> "Le message a expir\u00e9, mettez \u00e0 jour le service cloud pour stocker les vid\u00e9os plus longtemps"
        "AA2308" -> "Votre appareil \u00ab %s \u00bb n\u00e9cessite l'activation de l'enregistrement cloud avant de pouvoir utiliser la d\u00e9tection intelligente~"
        "AA2319" -> "La d\u00e9tection intelligente cloud n'est pas activ\u00e9e."
        "AA2380" -> "Heure d'occurrence du probl\u00e8me"
        "AA2407" -> "Enregistrement audio"
        "AA2429" -> "Ven"
        "AA2490" -> "Modifier le nom"
        "AA2506" -> "J'accepte et je continue"
        "AA2517" -> "[%s] d\u00e9tecte un changement dans la sc\u00e8ne. Cliquez pour afficher>>"
        "AA2528" -> "Impossible de zoomer davantage"
        "AA2539" -> "Aucun r\u00e9sultat"
        "AA2605" -> "Mise sous tension"
        "AA2616" -> "V\u00e9rifier l'emplacement d'enregistrement"
        "AA2627" -> "Cliquez sur \u00ab + \u00bb"
        "AA2638" -> "Recharg\u00e9"
        "AA2649" -> "Qualit\u00e9 vid\u00e9o"
        "AA2704" -> "Activer le service en ligne pour lire la vid\u00e9o compl\u00e8te"
        "AA2715" -> "Connectez-vous par c\u00e2ble"
        "AA2726" -> "Cam\u00e9ra Wi-Fi"
        "AA2737" -> "Vid\u00e9o du t\u00e9l\u00e9phone"
        "AA2748" -> "Appel vocal"
        "AA2759" -> "Explorer les fonctionnalit\u00e9s"
        "AA2803" -> "Mode d'affichage"
        "AA2814" -> "Clignotement rapide (une fois toutes les 0,5 seconde)"
        "AA2825" -> "Donn\u00e9es illimit\u00e9es"
        "AA2836" -> "Synchronisation r\u00e9ussie"
        "AA2847" -> "Mauvais"
        "AA2858" -> "Alerte(s)"
        "AA2869" -> "Mouvement d\u00e9tect\u00e9"
        "AA2913" -> "Utilise uniquement la lumi\u00e8re infrarouge pour cr\u00e9er des images en noir et blanc la nuit"
        "AA2924" -> "Allume le projecteur pour voir clairement en couleurs vives toute la nuit"
        "AA2935" -> "Animal de compagnie"
        "AA2946" -> "Plaque d'immatriculation reconnu"
        "AA2968" -> "Autorisations syst\u00e8me"
        "AA2979" -> "Rappel : Si aucun appareil n\u2019a \u00e9t\u00e9 ajout\u00e9, vous pouvez acheter un forfait de donn\u00e9es en entrant l\u2019ICCID"
        "AA3040" -> "Connexion 4G"
        "AA3051" -> "Entrer un mot de passe incorrect entra\u00eenera une d\u00e9connexion temporaire de l\u2019appareil"
        "AA3062" -> "Si la LED est \u00e9teinte, les images nocturnes appara\u00eetront plus sombres sans autre source lumineuse"
        "AA3073" -> "\u00c9pingler et r\u00e9duire"
        "AA3084" -> "Certaines cam\u00e9ras ne prennent actuellement pas en charge le Wi-Fi 5GHz, veuillez consulter le manuel et s\u00e9lectionner la bande Wi-Fi appropri\u00e9e"
        "AA3095" -> "QR-code de l\u2019appareil"
        "AA3150" -> "Enregistrement"
        "AA3161" -> "Synchroniser"
        "AA3172" -> "Chat en direct"
        "AA3183" -> "Distribution :"
        "AA3194" -> "Am\u00e9liorateur vid\u00e9o"
        "AA3260" -> "Compl\u00e9tez les param\u00e8tres suivants pour ajouter la cam\u00e9ra normalement"
        "AA3271" -> "Interphone et autres fonctions de contr\u00f4le de l'appareil sous surveillance en direct"
        "AA3282" -> "12 heures"
        "AA3293" -> "Enregistrement en boucle"
        "AA3309" -> "Aucune carte m\u00e9moire d\u00e9tect\u00e9e"
        "AA3370" -> "Le produit n'existe pas ou n'est pas disponible."
        "AA3381" -> "E-mail / ID"
        "AA3392" -> "{count, plural, one {Intervalle de # minute} other {Intervalle de # minutes}}"
        else -> null
    }

}
