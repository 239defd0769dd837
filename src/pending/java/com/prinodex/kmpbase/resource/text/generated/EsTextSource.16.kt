package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// Maps text keys to Spanish strings.
@StabilityInferred(parameters = 1)
class EsTextSource : TextSource {
    /**
     * Holds only keys for which textSourceBucketIndex returns 9. read consults this table only for
     * that index, so a key placed here under another index is never found. Unknown keys return
     * null rather than a fallback string. In the Kotlin source, placeholders such as %1\$s escape
     * the dollar sign so Kotlin does not treat it as string interpolation, leaving a literal %1$s
     * for positional formatting. Each of these strings must keep the same placeholders in the same
     * positions as the same key in other languages. One entry holds a {count, plural, ...} pattern
     * instead of %-placeholders. It needs a plural-aware formatter, because plain printf-style
     * formatting would leave the braces and # as literal text.
     */
    private fun readBucket9(s: String): String? =
        when (s) {
            "AA70" -> "Editar"
            "AA81" -> "ID inactivo"
            "AA92" -> "Error interno"
            "AA108" -> "Cambio de contraseña exitoso, inicie sesión nuevamente"
            "AA119" -> "Siguiente"
            "AA180" -> "Notificaciones del sistema"
            "AA207" -> "¡La cuenta no puede estar vacía!"
            "AA218" -> "Configuración de zona horaria con éxito"
            "AA229" -> "Contraseña de administrador"
            "AA290" -> "Fallo en la configuración"
            "AA306" -> "Puerto"
            "AA328" -> "Prevención contra ataques"
            "AA339" -> "Cambiar a modo de red"
            "AA405" -> "Seleccione al menos una opción"
            "AA416" -> "Configurando"
            "AA427" -> "Duración de iluminación"
            "AA438" -> "Ingrese el nombre de usuario"
            "AA449" -> "Apagar esta alarma"
            "AA504" -> "¿El quipo tiene algún requerimiento para Wi-Fi?"
            "AA537" -> "Seguir esperando"
            "AA559" -> "Ya es la última versión"
            "AA603" -> "Reintentar"
            "AA614" -> "Aún no ha instalado %1\$s, instale primero APP de %2\$s"
            "AA625" -> "Configuración del correo"
            "AA713" -> "Política de privacidad"
            "AA735" -> "Enviar"
            "AA746" -> "2. Si nunca se cambia la contraseña de administración del  dispositivo, la contraseña de administración predeterminada se encuentra generalmente en la etiqueta situada en la parte posterior o inferior del  dispositivo."
            "AA768" -> "¡Conexión fallida! Verifique la red e intente nuevamente"
            "AA779" -> "Compartir con familiares/amigos"
            "AA801" -> "Añadir dispositivo compartido"
            "AA812" -> "Venga a ver mi cámara"
            "AA823" -> "Actualizaciones"
            "AA856" -> "No hay un código QR en la imagen o no se puede reconocer"
            "AA867" -> "Problema de conexión"
            "AA878" -> "IP de la red local"
            "AA889" -> "Escucha el mensaje\\ “El dispositivo está en línea\\”"
            "AA900" -> "Bloque"
            "AA911" -> "Se alcanzó el límite de  configuración de horarios"
            "AA922" -> "Modificar contraseña"
            "AA933" -> "Ayuda y comentarios"
            "AA944" -> "Registro por correo electrónico"
            "AA977" -> "Ej: control remoto"
            "AA999" -> "Es la primera vez que inicia sesión con esta cuenta %1\$s, ¿desea vincular una cuenta %2\$s existente?"
            "AA1071" -> "Duración de la luz por sensor"
            "AA1082" -> "Controla el dispositivo para sacudir la cabeza"
            "AA1109" -> "Apagada de día, encendida por sensor en la noche"
            "AA1170" -> "No se encontró información del dispositivo"
            "AA1181" -> "No hay eventos hoy"
            "AA1208" -> "Sensor externo"
            "AA1291" -> "1. Por favor acerca el móvil y el equipo al Router"
            "AA1307" -> "4. El medio ambiente donde tiene ruido se puede afectar los resultados de recibir de la onda de volumen, por eso confirma que el medio ambienta más silencio por favor."
            "AA1318" -> "Ver detalles de compartir"
            "AA1390" -> "Desactivar notificaciones de alarma"
            "AA1505" -> "Jueves"
            "AA1516" -> "Descarga con éxito"
            "AA1527" -> "El método de conexión actual no admite el servicio en la nube. Restablezca el dispositivo y agréguelo nuevamente"
            "AA1538" -> "El dispositivo ingresa el estado de espera a la conexión al mismo tiempo emite sonido \nbeep-beep"
            "AA1604" -> "Activar ahora"
            "AA1615" -> "Calidad de imagen"
            "AA1626" -> "Sigue la cuenta oficial %s para obtener:"
            "AA1637" -> "Sigue arrastrando para ver grabaciones del día siguiente"
            "AA1659" -> "Seleccionar intervalo de notificaciones"
            "AA1703" -> "No hay reproducción disponible en este momento. La grabación saltará al punto temporal disponible más cercano para iniciar la reproducción."
            "AA1714" -> "El dispositivo está dañado / no funciona bien"
            "AA1725" -> "Cualquier clasificación, punto, beneficio, etc. que haya acumulado anteriormente será nula y no podrá recuperarse"
            "AA1736" -> "Los dispositivos vinculados a la cuenta original se han desvinculado. Si desea continuar usándolo, regístrese y vuelva a agregar"
            "AA1747" -> "Guardar configuración"
            "AA1769" -> "Álbum"
            "AA1802" -> "Acuerdo de privacidad"
            "AA1824" -> "Este es mi límite"
            "AA1835" -> "Sistema de actualización de mantenimiento, por favor intente de nuevo más tarde"
            "AA1846" -> "M"
            "AA1857" -> "Se necesitan al menos dos dispositivos para usar la vista en pantalla compartida"
            "AA1868" -> "Su interfaz de llamada IP con demasiada frecuencia, ha sido restringir el acceso"
            "AA1879" -> "El dispositivo está apagado"
            "AA1901" -> "Te invito a ver mi dispositivo %s"
            "AA1923" -> "No hay grabación actualmente"
            "AA1934" -> "No hay grabaciones"
            "AA1945" -> "%s requiere la información de su ubicación en segundo plano para ingresar al modo de conexión directa de monitoreo"
            "AA1956" -> "Recuperar contraseña por correo"
            "AA2050" -> "Carga encriptada"
            "AA2061" -> "La cámara se ha cancelado de compartir por el propietario."
            "AA2083" -> "Espere que la cámara entre en estado de conexión y emita el sonido du-du."
            "AA2094" -> "Seleccione el Wi-Fi al que deseas conectar"
            "AA2160" -> "Configuración de funciones"
            "AA2171" -> "Sonido anormal"
            "AA2182" -> "No hay mensajes de alarma~"
            "AA2193" -> "Grabación al detectar cambios en la imagen"
            "AA2270" -> "Selecciona al menos un día como periodo de protección"
            "AA2281" -> "El zumbador de la cámara alarmará al detectar la anormalía."
            "AA2292" -> "El mensaje ha expirado,\nactualiza el servicio en la nube para almacenar grabaciones hasta 30 días"
            "AA2308" -> "Su dispositivo \"%s\" necesita que la Grabación en la Nube esté activada para usar la Detección Inteligente~"
            "AA2319" -> "La Detección Inteligente en la Nube no está activada."
            "AA2380" -> "¿Cuándo ocurrió el problema?"
            "AA2407" -> "Grabar sonido"
            "AA2429" -> "Vie"
            "AA2490" -> "Modificar el nombre"
            "AA2506" -> "Aceptar y continuar"
            "AA2517" -> "[%s] Movimiento detectado, toque para ver>>"
            "AA2528" -> "Ya está al máximo de zoom"
            "AA2539" -> "No hay contenido que cumple los requisitos"
            "AA2605" -> "Encender"
            "AA2616" -> "Confirmar la región de registro"
            "AA2627" -> "Haz clic en el icono \"+\""
            "AA2638" -> "Recargado."
            "AA2649" -> "Resolución de grabación"
            "AA2704" -> "Activar el servicio en la nube puede ver el video completo"
            "AA2715" -> "Conectar el cable de red"
            "AA2726" -> "Cámara Wi-Fi"
            "AA2737" -> "Video de teléfono"
            "AA2748" -> "Contestar por audio"
            "AA2759" -> "Conocer las características"
            "AA2803" -> "Modo de visualización"
            "AA2814" -> "Parpadeo rápido (0,5s/vez)"
            "AA2825" -> "Conectividad Premium"
            "AA2836" -> "Sincronización de zona horaria con éxito"
            "AA2847" -> "Mala"
            "AA2858" -> "Número de alarmas"
            "AA2869" -> "Movimiento detectado"
            "AA2913" -> "En condiciones de poca luz, se enciende la luz infrarroja y se muestra en blanco y negro"
            "AA2924" -> "En poca luz, se enciende la luz blanca y se muestra en color"
            "AA2935" -> "Mascota"
            "AA2946" -> "Placa detectada"
            "AA2968" -> "Permisos del sistema"
            "AA2979" -> "Nota: Si no hay ningún dispositivo agregado, puedes contratar Conectividad Premium ingresando el ID de la SIM."
            "AA3040" -> "Conexión 4G"
            "AA3051" -> "Ingresa una contraseña incorrecta, el dispositivo se desconectará temporalmente"
            "AA3062" -> "Si no hay otras fuentes de luz, la imagen nocturna se verá más oscura"
            "AA3073" -> "Fijar en la parte superior y minimizar"
            "AA3084" -> "Algunas cámaras no admiten Wi-Fi 5G, consulte el manual y seleccione la banda Wi-Fi adecuada"
            "AA3095" -> "Código QR del dispositivo"
            "AA3150" -> "Grabación"
            "AA3161" -> "Sincronizar"
            "AA3172" -> "Soporte en línea"
            "AA3183" -> "Distribución:"
            "AA3194" -> "Mejorador de video"
            "AA3260" -> "Complete los siguientes ajustes para agregar la cámara normalmente"
            "AA3271" -> "Intercomunicador y otras funciones de control del dispositivo bajo monitoreo en tiempo real"
            "AA3282" -> "12 horas"
            "AA3293" -> "Grabación en bucle"
            "AA3309" -> "No se detectó tarjeta de memoria"
            "AA3370" -> "El producto no existe o no está disponible."
            "AA3381" -> "Correo / ID"
            "AA3392" -> "{count, plural, one {Intervalo de # minuto} other {Intervalo de # minutos}}"
            else -> null
        }

    /**
     * Presence is defined by read returning non-null, so no separate key set has to be kept in
     * sync with the tables. The cost is a full lookup, including the bucket-index computation.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    // Looks the key up in the bucket chosen by its bucket index.
    override fun read(key: String): String? =
        when (textSourceBucketIndex(key)) {
            // Bucket indices 0 to 15 each map to exactly one table. Any other index falls through
            // to null and is treated as a missing key, not an error. Each key is compared only
            // against the keys of its own bucket, so one lookup scans a single table rather than
            // every entry.
            0 -> readBucket0(key)
            1 -> readBucket1(key)
            2 -> readBucket2(key)
            3 -> readBucket3(key)
            4 -> readBucket4(key)
            5 -> readBucket5(key)
            6 -> readBucket6(key)
            7 -> readBucket7(key)
            8 -> readBucket8(key)
            // Routes to the table shown above. Adding a key there means checking that
            // textSourceBucketIndex for that key yields 9.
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
