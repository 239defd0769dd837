package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

/**
 * French text table: it maps a key to its French string and returns nothing for keys it does not
 * hold. Only readBucket2 appears here, and it is private, so lookups from outside the class have
 * to go through other members of TextSource.
 */
@StabilityInferred(parameters = 1)
class FrTextSource : TextSource {

    /**
     * Every key in this bucket is "AA" followed by a number that leaves remainder 2 when divided
     * by 11. For example, AA24 is 2·11+2, AA1003 is 91·11+2 and AA3379 is 307·11+2. A new entry
     * whose number gives a different remainder would still be found here if this function were
     * called with it, but it would break that shared pattern.
     */
    private fun readBucket2(key: String): String? {
        // Keys are matched by exact, case-sensitive string equality. "aa2", " AA2" and "AA02"
        // match nothing, and neither does an empty key. If the same key were listed twice, only
        // the first branch would ever be returned.
        return when (key) {
            "AA2" -> {
                "À propos"
            }
            "AA24" -> {
                "Sonnerie entrante"
            }
            "AA35" -> {
                "Changer de Wi-Fi"
            }
            "AA46" -> {
                "Vibrer lors de la sonnerie"
            }
            "AA57" -> {
                "Défense"
            }
            "AA79" -> {
                "Raccrocher"
            }
            "AA101" -> {
                "Connecté au réseau:"
            }
            "AA112" -> {
                "Erreur de réseau"
            }
            "AA123" -> {
                "Sans liste Wi-Fi"
            }
            "AA134" -> {
                "Autre"
            }
            "AA145" -> {
                "Rafraichissement en cours"
            }
            "AA167" -> {
                "Sonnerie de Sd"
            }
            "AA178" -> {
                "Sonnerie système"
            }
            "AA189" -> {
                "Nom d'utilisateur erroné"
            }
            "AA200" -> {
                "Année"
            }
            "AA211" -> {
                "Inverser l'image"
            }
            "AA233" -> {
                "Permissions insuffisantes"
            }
            "AA244" -> {
                "Carte SD formatée avec succès"
            }
            "AA255" -> {
                "Messages"
            }
            "AA266" -> {
                "Sans réponse"
            }
            "AA277" -> {
                "Fort"
            }
            "AA288" -> {
                "Vous ne recevrez plus d'alarme de cet appareil"
            }
            "AA299" -> {
                "Cryptage SSL"
            }
            "AA310" -> {
                "Focalisation"
            }
            "AA321" -> {
                "Son de notification"
            }
            "AA343" -> {
                "Alarme du capteur de porte"
            }
            "AA354" -> {
                "Jeudi"
            }
            "AA365" -> {
                "Mode"
            }
            "AA398" -> {
                "{count, plural, one {il y a # seconde} other {il y a # secondes}}"
            }
            "AA420" -> {
                "Le mot de passe ne peut pas être vide"
            }
            "AA431" -> {
                "Faible"
            }
            "AA442" -> {
                "Entrez le code de vérification"
            }
            "AA453" -> {
                "Voyants lumineux"
            }
            "AA464" -> {
                "Infrarouge humain"
            }
            "AA486" -> {
                "ou"
            }
            "AA552" -> {
                "Quitter le mode hors ligne"
            }
            "AA563" -> {
                "Confirmer la suppression ?"
            }
            "AA574" -> {
                "Le nombre d'éléments ajoutés a atteint la limite maximale"
            }
            "AA640" -> {
                "WeChat non pris en charge"
            }
            "AA750" -> {
                "Entrez le login et le mot de passe pour vous identifier dans l'application"
            }
            "AA794" -> {
                "Pour supprimer l'appareil, il doit d'abord être dissocié"
            }
            "AA871" -> {
                "Autre problème"
            }
            "AA909" -> {
                "Le réglage horaire existe déjà"
            }
            "AA970" -> {
                "Supprimer l'adresse e-mail de l'alarme actuelle"
            }
            "AA992" -> {
                "Échec de la sauvegarde"
            }
            "AA1003" -> {
                "Le pays ou la région actuel(le) ne prend pas en charge la connexion des téléphones mobiles"
            }
            "AA1036" -> {
                "Signal sonore"
            }
            "AA1047" -> {
                "Connectez le point d'accès AP"
            }
            "AA1058" -> {
                "Lumière controlé via le capteur"
            }
            "AA1069" -> {
                "Appuyez longuement sur le bouton « Réinitialiser » situé à l'arrière ou au bas de l'appareil. Une fois la réinitialisation effectuée, reconnectez-vous au réseau et saisissez le mot de passe par défaut"
            }
            "AA1102" -> {
                "Réglage de la lumière"
            }
            "AA1113" -> {
                "Êtes-vous sûr de vouloir activer l'alarme d'urgence ?"
            }
            "AA1146" -> {
                "Augmentez le volume de votre téléphone et rapprochez-le de l'appareil"
            }
            "AA1168" -> {
                "Vérifier l'adresse e-mail"
            }
            "AA1179" -> {
                "En mode alerte"
            }
            "AA1201" -> {
                "Recevez des notifications d'alerte et des messages de mise à jour"
            }
            "AA1212" -> {
                "Lorsque cette fonction est désactivée, vous ne recevrez aucune alerte en cas de situation anormale"
            }
            "AA1256" -> {
                "Base"
            }
            "AA1267" -> {
                "Sécurité"
            }
            "AA1278" -> {
                "Paramètres et instructions des notifications d'alarme"
            }
            "AA1289" -> {
                "1. La caméra ne supporterait pas l’accès rapide au réseau (Par point d'accès). Veuillez choisir le mode de connexion selon les instructions vocales de la caméra, ou scannez le code QR pour la sélectionner automatiquement."
            }
            "AA1300" -> {
                "L'appareil a été connecté"
            }
            "AA1311" -> {
                "2. Si l'appareil a été ajouté et associé par quelqu'un d'autre, cette personne peut le partager avec vous"
            }
            "AA1322" -> {
                "Nouvelle protection de sécurité, beaucoup plus sûre"
            }
            "AA1355" -> {
                "La version de votre application ne correspond pas à la version du micrologiciel, ce qui peut affecter certaines fonctionnalités telles que la visualisation de la surveillance. Il est recommandé de mettre à jour l'application immédiatement !"
            }
            "AA1366" -> {
                "Le mot de passe RTSP n'est pas valide"
            }
            "AA1388" -> {
                "Confirmer la désactivation des autorisations de déverrouillage ?"
            }
            "AA1399" -> {
                "Veuillez scanner le QR-code sur l'appareil ou partagé par le propriétaire de l'appareil"
            }
            "AA1443" -> {
                "Aucun repère temporel n'a encore été défini"
            }
            "AA1465" -> {
                "Tâche de téléchargement ajoutée"
            }
            "AA1476" -> {
                "Déjà à  l'échelle minimale"
            }
            "AA1487" -> {
                "En pause"
            }
            "AA1498" -> {
                "Cliquer pour rafraichir"
            }
            "AA1531" -> {
                "Scan réussi !"
            }
            "AA1553" -> {
                "Peut-être plus tard"
            }
            "AA1597" -> {
                "Associer une adresse e-mail"
            }
            "AA1630" -> {
                "D'autres avantages et récompenses vous attendent !"
            }
            "AA1641" -> {
                "Continuer à ajouter"
            }
            "AA1652" -> {
                "Peut émettre des flashs rouges et bleus lors de la détection d'anormalité"
            }
            "AA1663" -> {
                "2. Assurez-vous que le mot de passe Wi-Fi saisi est correct, que le nom du Wi-Fi et le mot de passe ne contiennent pas de caractères chinois et spéciaux."
            }
            "AA1674" -> {
                "Afficher le moniteur"
            }
            "AA1685" -> {
                "Veuillez saisir l'ID du compte %s"
            }
            "AA1696" -> {
                "Envoyer un lien de partage"
            }
            "AA1740" -> {
                "Cette opération n'est valable que pour cette fois-ci; elle continuera à basculer automatiquement en fonction de vos paramètres d'alerte programmés par la suite"
            }
            "AA1762" -> {
                "Type d'alarme"
            }
            "AA1773" -> {
                "Le nom ne peut pas être vide"
            }
            "AA1850" -> {
                "Samedi"
            }
            "AA1872" -> {
                "Cet appareil n'est plus partagé. Veuillez contacter le propriétaire de l'appareil"
            }
            "AA1883" -> {
                "Utilisez deux doigts pour zoomer"
            }
            "AA1894" -> {
                "1. Tout d'abord, faites pivoter l'appareil vers l'aperçu rapide, \n 2. Cliquez ensuite sur « + » pour l'ajouter~"
            }
            "AA1971" -> {
                "Activé"
            }
            "AA1982" -> {
                "Votre compte Camlio est actuellement lié à un autre identifiant. Souhaitez-vous le dissocier et le lier à l'identifiant actuel ? Une fois le changement effectué, vous pourrez vous connecter avec le compte actuel"
            }
            "AA2026" -> {
                "L'appareil a redémarré avec succès"
            }
            "AA2048" -> {
                "Service cloud"
            }
            "AA2059" -> {
                "Vous n'avez pas entendu le signal sonore ?"
            }
            "AA2103" -> {
                "Aller se connecter au Wi-Fi"
            }
            "AA2114" -> {
                "Dépassement du délai d'attente de communication de la caméra"
            }
            "AA2136" -> {
                "Ajouter un appareil"
            }
            "AA2147" -> {
                "Lorsque le scan est réussi, un signal sonore retentit et l'étape suivante démarre automatiquement"
            }
            "AA2158" -> {
                "Alarme bouton"
            }
            "AA2169" -> {
                "Échec de l'envoi du code de vérification"
            }
            "AA2202" -> {
                "Laisser une commentaire positive"
            }
            "AA2213" -> {
                "Stockez vos vidéos dans le cloud et regardez-les à tout moment"
            }
            "AA2224" -> {
                "Avantages du service cloud"
            }
            "AA2235" -> {
                "« Désactivé », impossible de détecter les objets mobiles de grande taille tels que les personnes"
            }
            "AA2246" -> {
                "Désactiver"
            }
            "AA2257" -> {
                "Nom de la caméra"
            }
            "AA2268" -> {
                "La « connexion filaire » sera sélectionnée en premier. En cas d'échec, elle passera automatiquement à la « connexion Wi-Fi »"
            }
            "AA2301" -> {
                "Activer l'enregistrement dans le cloud"
            }
            "AA2312" -> {
                "Confirmer la suppresion"
            }
            "AA2323" -> {
                "Renouvelez-le pour bénéficier des avantages"
            }
            "AA2345" -> {
                "2. Une fois le service Cloud activé, vous pouvez enregistrer des vidéos sans limite de temps et enregistrer autant que nécessaire"
            }
            "AA2356" -> {
                "Caméra 4G ajoutée"
            }
            "AA2400" -> {
                "Terminé"
            }
            "AA2411" -> {
                "Répondre"
            }
            "AA2422" -> {
                "L'activation du service cloud permet à l'analyse IA de filtrer les événements, rendant la lecture plus efficace"
            }
            "AA2466" -> {
                "Annuler la diffusion en direct"
            }
            "AA2488" -> {
                "Maintenir enfoncé pour enregistrer à nouveau"
            }
            "AA2499" -> {
                "Promotion déjà terminée"
            }
            "AA2510" -> {
                "Voyant lumineux"
            }
            "AA2521" -> {
                "[%s] détecte un SOS. Cliquez pour afficher>>"
            }
            "AA2532" -> {
                "Son du système"
            }
            "AA2554" -> {
                "Vous trouvez cela peu pratique de maintenir enfoncé pour parler ?"
            }
            "AA2565" -> {
                "Échec du chargement de la vidéo. Veuillez quitter la page de lecture et réessayer"
            }
            "AA2576" -> {
                "Non valide après :"
            }
            "AA2620" -> {
                "Changer de numéro de téléphone portable"
            }
            "AA2631" -> {
                "Faites glisser les bords"
            }
            "AA2653" -> {
                "Interphone"
            }
            "AA2664" -> {
                "Voir clairement l'écran par faible luminosité"
            }
            "AA2675" -> {
                "Pas de carte SD"
            }
            "AA2686" -> {
                "Si aucune réponse n'est reçue, appuyez sur « Réinitialiser » jusqu'à ce que vous entendiez un message vocal"
            }
            "AA2730" -> {
                "Vérifier la progression"
            }
            "AA2741" -> {
                "En mode veille, appuyez sur une touche de l'appareil pour le réveiller"
            }
            "AA2752" -> {
                "Économiser plus d'énergie"
            }
            "AA2763" -> {
                "Commencez l'enregistrement lorsque de petits objets bougent, capturant même les perturbations mineures, telles que des personnes ou des animaux domestiques éloignés"
            }
            "AA2785" -> {
                "Assurez-vous que la carte SIM est insérée"
            }
            "AA2796" -> {
                "Besoin d'aide ?"
            }
            "AA2840" -> {
                "7 derniers jours"
            }
            "AA2851" -> {
                "Test en cours"
            }
            "AA2862" -> {
                "Services premium"
            }
            "AA2873" -> {
                "2. Erreur de stockage de la carte SD. Il est recommandé d'utiliser une carte SD de haute qualité pour le stockage"
            }
            "AA2895" -> {
                "Intervalle d'enregistrement"
            }
            "AA2950" -> {
                "Autoriser"
            }
            "AA2961" -> {
                "Une fois activée, la fonction vocale de l’appareil peut être utilisée pour personnaliser les commandes vocales"
            }
            "AA2972" -> {
                "Impossible de reconnaître la carte SIM actuelle. Veuillez utiliser la carte SIM fournie avec l’appareil ou contacter le fournisseur pour vérifier la compatibilité"
            }
            "AA2983" -> {
                "Programme d’amélioration du produit"
            }
            "AA2994" -> {
                "Option A"
            }
            "AA3005" -> {
                "J’ai allumé l’appareil"
            }
            "AA3016" -> {
                "Cloud Storage gratuit"
            }
            "AA3027" -> {
                "Chinois"
            }
            "AA3038" -> {
                "Convient aux zones avec un signal Wi-Fi fort"
            }
            "AA3049" -> {
                "Après la suppression, l’appareil ne sera plus disponible"
            }
            "AA3104" -> {
                "Pour assurer une transition fluide, les vérifications suivantes doivent être effectuées"
            }
            "AA3115" -> {
                "Invitez des amis à utiliser %sAPP pour scanner ce QR-code"
            }
            "AA3126" -> {
                "5. Copier mot de passe Wi-Fi"
            }
            "AA3137" -> {
                "Entrez le nom d'utilisateur APN"
            }
            "AA3148" -> {
                "Si vous avez modifié le nom ou le mot de passe du Wi-Fi, vous devez réinitialiser le dispositif (Reset) puis %s."
            }
            "AA3159" -> {
                "Configurer APN"
            }
            "AA3203" -> {
                "Cette résolution ne prend actuellement pas en charge l’Améliorateur vidéo."
            }
            "AA3214" -> {
                "【%s】Écureuil détecté, cliquez pour voir>>"
            }
            "AA3225" -> {
                "Pourquoi ne vois-je pas l'image ?"
            }
            "AA3236" -> {
                "Erreur réseau de la carte SIM. Veuillez réessayer d'ajouter ou changer la méthode de connexion réseau."
            }
            "AA3247" -> {
                "Ce mode décharge rapidement la batterie. Continuer ?"
            }
            "AA3258" -> {
                "Autorisation de localisation"
            }
            "AA3269" -> {
                "{count, plural, one {# heure} other {# heures}}"
            }
            "AA3302" -> {
                "Protection de la vie privée"
            }
            "AA3313" -> {
                "Si la carte est insérée mais non détectée, essayez de redémarrer la caméra ou de réinsérer la carte.\nPour assurer un enregistrement normal, veuillez formater avant la première utilisation."
            }
            "AA3324" -> {
                "Intervalle de notification"
            }
            "AA3335" -> {
                "Décrivez l'événement recherché…"
            }
            "AA3346" -> {
                "{%s} La reconnaissance intelligente n'est pas encore activée, je ne peux donc pas encore récupérer d'informations~"
            }
            "AA3357" -> {
                "Veuillez vérifier si l'antenne de la caméra est desserrée"
            }
            "AA3368" -> {
                "Les achats intégrés ne sont pas autorisés sur cet appareil. Veuillez vérifier les paramètres de contrôle parental."
            }
            "AA3379" -> {
                "Hi Camlio"
            }
            else -> {
                // Null means the key is not held in this bucket. No fallback text or key echo is
                // produced here, so the caller decides what to show when the lookup fails.
                null
            }
        }
    }

}
