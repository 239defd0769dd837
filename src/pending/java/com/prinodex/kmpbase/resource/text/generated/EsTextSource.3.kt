package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

// Private lookup that maps a text key to its Spanish display string, returning null for unknown keys.
@StabilityInferred(parameters = 1)
public class EsTextSource : TextSource {
    /**
     * Lookup here is exact String equality on the key. Case, surrounding spaces and the "AA"
     * prefix must all match, so "aa60" or " AA60" returns null rather than the AA60 text.
     */
    private fun readBucket10(key: String): String? {
        // The first matching branch wins. A repeated key label would therefore leave the later
        // branch unreachable, so each key may appear only once here.
        when (key) {
            "AA60" -> {
                return "Eliminar cuenta receptora de alarmas"
            }
            "AA71" -> {
                return "Formato de correo incorrecto"
            }
            "AA82" -> {
                return "ID expirado"
            }
            "AA93" -> {
                return "Versión de kernel"
            }
            "AA109" -> {
                return "Mes"
            }
            "AA170" -> {
                return "Introduzca hora de finalización"
            }
            "AA192" -> {
                return "Formato de video"
            }
            "AA208" -> {
                return "Número de espectadores actuales:"
            }
            "AA219" -> {
                return "Ingrese el SSID del Wi-Fi"
            }
            "AA280" -> {
                return "Sí"
            }
            "AA291" -> {
                return "Destinatario"
            }
            "AA307" -> {
                return "Ingrese el número de puerto"
            }
            "AA318" -> {
                return "La contraseña de visitante es inválida"
            }
            "AA329" -> {
                return "Tarjeta de memoria"
            }
            "AA390" -> {
                // This long sentence is returned as one unbroken line, so any wrapping is left to
                // the view that shows it.
                return "Inserte suavemente un pin en el orificio de Reset en la parte inferior o trasera del dispositivo hasta que emita un pitido"
            }
            "AA406" -> {
                return "Configuración de armado"
            }
            "AA417" -> {
                return "Agregando"
            }
            "AA428" -> {
                return "Interruptor de PIR"
            }
            "AA439" -> {
                return "Sin cifrado"
            }
            "AA505" -> {
                return "Conecte su teléfono a Wi-Fi"
            }
            "AA516" -> {
                return "La contraseña ha sido restablecida con éxito"
            }
            "AA538" -> {
                return "¿Confirmar que este Wi-Fi no tiene contraseña?"
            }
            "AA549" -> {
                return "Detección de movimiento"
            }
            "AA604" -> {
                return "Intentar conexión manual"
            }
            "AA615" -> {
                return "Hoy"
            }
            "AA703" -> {
                // "FHD" is returned unchanged as a label, with no translation applied.
                return "FHD"
            }
            "AA714" -> {
                return "No se puede encontrar el router Wi-Fi. Las posibles causas son:"
            }
            "AA736" -> {
                return "Por favor, deje un correo o número de teléfono de contacto, etc."
            }
            "AA747" -> {
                // The doubled spaces inside this string are returned as written and are not
                // collapsed here.
                return "3. Si se olvida la contraseña de administración del  dispositivo, presionar el botón de Reinicio para agregar nuevamente el  dispositivo de acuerdo a las instrucciones y crear una nueva contraseña de administración."
            }
            "AA758" -> {
                return "Al entrar a la vista de monitoreo, el sonido estará desactivado por defecto"
            }
            "AA769" -> {
                return "La contraseña del dispositivo se encuentra generalmente en la etiqueta del fondo o la espalda del dispositivo"
            }
            "AA802" -> {
                return "Mantener presionado el cuadro de texto, para pegar el enlace recibido"
            }
            "AA846" -> {
                return "Desactivar RTSP"
            }
            "AA857" -> {
                return "Error de cámara"
            }
            "AA868" -> {
                return "Problema de grabación"
            }
            "AA879" -> {
                return "Dirección MAC"
            }
            "AA901" -> {
                return "Ingrese de forma correcta"
            }
            "AA912" -> {
                return "Editar horario de encendido/apagado diario"
            }
            "AA945" -> {
                return "¿No puede recibir código de verificación?"
            }
            "AA978" -> {
                return "Ej: sensor de humo/sensor de gas"
            }
            "AA1050" -> {
                return "La luz se enciende ante cualquier anomalía"
            }
            "AA1072" -> {
                return "Duración de la luz de inducción"
            }
            "AA1171" -> {
                return "Tipo de dispositivo no compatible"
            }
            "AA1182" -> {
                return "Configurar modo de alerta con un toque"
            }
            "AA1193" -> {
                return "Toque en"
            }
            "AA1270" -> {
                return "Su dispositivo ha sido eliminado por el propietario. Vuelva a compartirlo."
            }
            "AA1281" -> {
                return "Seleccione un Wi-Fi con buena señal (algunos dispositivos solo admiten Wi-Fi 2.4G). Mantenga el dispositivo y el teléfono cerca del router e introduce la contraseña correctamente para conectarlo rápidamente"
            }
            "AA1292" -> {
                return "2. Confirme la contraseña de Wi-Fi es correcta por favor Y además que el Router no se puede encender las opciónes como segregación como AP, anti-robo de Wi-Fi, ayudante WLAN etc y se limita a conectar al Wi-Fi"
            }
            "AA1319" -> {
                return "Compartir ahora"
            }
            "AA1391" -> {
                // The double space after the first sentence is part of the stored text and is
                // returned exactly as written.
                return "Atención: si desactiva esto, no recibirá ninguna alarma del dispositivo y podría perder eventos importantes.  ¡Por favor tome esta decisión con cuidado!"
            }
            "AA1490" -> {
                return "Instrucciones de reproducción en la nube"
            }
            "AA1506" -> {
                return "Viernes"
            }
            "AA1528" -> {
                return "Ver soluciones"
            }
            "AA1616" -> {
                return "Ultra baja"
            }
            "AA1627" -> {
                return "Seguir ahora"
            }
            "AA1638" -> {
                return "Sigue arrastrando para ver grabaciones del día anterior"
            }
            "AA1704" -> {
                return "Tras eliminarlo, el usuario no podrá agregar su dispositivo. ¿Continuar?"
            }
            "AA1715" -> {
                return "App es inconveniente de usar"
            }
            "AA1726" -> {
                // The doubled spaces before "cuenta" and after "correo vinculado y" are kept in
                // the returned text.
                return "No podrá usar el número de teléfono / correo vinculado y  cuenta de terceros para ingresar"
            }
            "AA1748" -> {
                return "¡Primero seleccione lo que desea eliminar!"
            }
            "AA1759" -> {
                return "Si desea volver a agregarlo, mantenga presionado el orificio o botón Reset hasta que el dispositivo emita un sonido"
            }
            "AA1803" -> {
                return "Felicidades, usted ha obtenido"
            }
            "AA1825" -> {
                return "Ya es el más reciente"
            }
            "AA1847" -> {
                // This key maps to the single character "X", which is still a full entry and not a
                // fallback.
                return "X"
            }
            "AA1858" -> {
                return "Seleccione dispositivos para multipantalla"
            }
            "AA1869" -> {
                return "Inicia sesión con demasiada frecuencia, vuelve a intentarlo en 10 minutos"
            }
            "AA1902" -> {
                // This is an ICU-style plural pattern, returned unformatted. The caller must
                // format it with a count argument, and "#" becomes the number: count 1 gives "1
                // espectador", and count 3 gives "3 espectadores".
                return "{count, plural, one {# espectador} other {# espectadores}}"
            }
            "AA1924" -> {
                return "Se pueden recortar hasta 10 minutos"
            }
            "AA1935" -> {
                return "Su servicio de nube ha expirado"
            }
            "AA1957" -> {
                return "Se ha enviado un correo para restablecer la contraseña, por favor vaya a activar la contraseña restablecida"
            }
            "AA2040" -> {
                return "¡movimiento humano detectado! Toque para ver"
            }
            "AA2051" -> {
                return "Almacenamiento ilimitado"
            }
            "AA2062" -> {
                return "Coloque el código QR enfrente de la cámara"
            }
            "AA2073" -> {
                return "¿No hay ID de la cámara que quiera agregar?"
            }
            "AA2084" -> {
                return "Se han terminado los pasos anteriores"
            }
            "AA2095" -> {
                return "¿Qué requisito tiene la cámara a Wi-Fi?"
            }
            "AA2150" -> {
                // The embedded "\n" splits this into two paragraphs, one for the missing password
                // case and one for repeated failures. The line break only shows if the view
                // renders newlines.
                return "No se encuentra la contraseña: normalmente la contraseña predeterminada está en la parte inferior de la cámara o en el manual. Si aún no la encuentra, contacte al fabricante.\nFallos repetidos de verificación: mantenga presionado el botón Reset en la parte posterior o inferior de la cámara; tras el reinicio, vuelva a conectar la red e ingrese la contraseña predeterminada"
            }
            "AA2161" -> {
                return "Otras Configuraciones"
            }
            "AA2172" -> {
                return "Vencido"
            }
            "AA2260" -> {
                return "La actualización tarda aproximadamente 5-10 minutos; de lo contrario, la cámara puede quedar inutilizable. (Durante la actualización, la cámara estará fuera de línea)"
            }
            "AA2271" -> {
                return "Usted ha estado mirando durante mucho tiempo, por favor, tómese un descanso."
            }
            "AA2293" -> {
                return "Súper seguro"
            }
            "AA2309" -> {
                // The escaped quotes become literal quote marks around the single "%s"
                // placeholder. With "Sala", the text reads: Su dispositivo "Sala" necesita aceptar
                // el acuerdo...
                return "Su dispositivo \"%s\" necesita aceptar el acuerdo para poder experimentar la guardia inteligente~"
            }
            "AA2370" -> {
                return "Otros problemas"
            }
            "AA2381" -> {
                return "Alarma de batería baja"
            }
            "AA2392" -> {
                return "Error al guardar la imagen"
            }
            "AA2408" -> {
                return "Después de desactivar, las grabaciones en la nube y en la tarjeta TF no grabarán sonido"
            }
            "AA2419" -> {
                return "Ver reproducción en la nube"
            }
            "AA2480" -> {
                return "Voces personalizadas"
            }
            "AA2491" -> {
                return "Borrar"
            }
            "AA2507" -> {
                return "Por favor configure la contraseña"
            }
            "AA2518" -> {
                // This has one "%s" placeholder inside the brackets. With "Puerta", the text reads
                // "[Puerta] Movimiento humano detectado, toque para ver>>".
                return "[%s] Movimiento humano detectado, toque para ver>>"
            }
            "AA2529" -> {
                return "No se puede reducir más"
            }
            "AA2590" -> {
                return "Cambiar al Modo de grabación continua"
            }
            "AA2606" -> {
                return "Conectando"
            }
            "AA2617" -> {
                return "Se ha enviado el código de verificación a"
            }
            "AA2628" -> {
                return "Añadir región de protección"
            }
            "AA2639" -> {
                return "Escanee el código de barras de la tarjeta de datos para acceder a la página de recarga."
            }
            "AA2705" -> {
                // "LIVE" is returned in English as written; this branch does no translation.
                return "LIVE"
            }
            "AA2716" -> {
                return "¿Sin cable de red?"
            }
            "AA2738" -> {
                return "No se admite video con múltiples usuarios al mismo tiempo"
            }
            "AA2815" -> {
                return "Configurando red"
            }
            "AA2826" -> {
                return "Disfruta de Conectividad Premium ilimitada"
            }
            "AA2837" -> {
                return "El dispositivo y el teléfono móvil tienen la misma zona horaria"
            }
            "AA2848" -> {
                return "Prueba de calidad de red"
            }
            "AA2859" -> {
                return "Cuando la batería es inferior al 20 %, la detección de movimiento se ajusta a baja sensibilidad por defecto"
            }
            "AA2903" -> {
                return "Nivel de batería"
            }
            "AA2914" -> {
                return "Color inteligente"
            }
            "AA2925" -> {
                return "Al activar eventos de alarma, se puede marcar llamas en la imagen de monitoreo"
            }
            "AA2936" -> {
                return "Vehículo"
            }
            "AA2947" -> {
                return "Maullido de gato"
            }
            "AA2969" -> {
                return "Información personal recopilada"
            }
            "AA3030" -> {
                return "Obtener permiso de fotos para acceder al álbum"
            }
            "AA3041" -> {
                return "No necesitas Wi-Fi. Solo activa la Conectividad Premium para comenzar."
            }
            "AA3052" -> {
                // The single "%s" takes the number of seconds as a string. With "5", the text ends
                // "...se espera mostrar resultados en 5 segundos".
                return "Vinculando eventos en profundidad; se espera mostrar resultados en %s segundos"
            }
            "AA3063" -> {
                return "Condiciones de visión nocturna"
            }
            "AA3074" -> {
                return "Configuración de Pantalla"
            }
            "AA3085" -> {
                return "El router no puede activar opciones que restrinjan el acceso Wi-Fi como el aislamiento AP, anti-leeching, asistente WLAN, etc."
            }
            "AA3096" -> {
                return "Guardar en álbum"
            }
            "AA3140" -> {
                return "Ninguno"
            }
            "AA3151" -> {
                return "Intervalo mínimo de evento"
            }
            "AA3162" -> {
                return "La contraseña Wi-Fi debe tener al menos 8 caracteres"
            }
            "AA3173" -> {
                return "Configuraciones de intervalo/duración del evento solo se aplican al almacenamiento en la nube dinámico; inválidas para el almacenamiento en la nube de grabación continua 24/7 (la grabación continua de 24 horas permanece sin cambios)."
            }
            "AA3184" -> {
                return "Migración:"
            }
            "AA3195" -> {
                // The "\$" stops Kotlin from reading "$s" as a string template, so the returned
                // text keeps the literal positional placeholders "%1$s" and "%2$s". With the
                // arguments "3" and "7" it formats to "Prueba gratuita (3/7)". Both placeholders
                // must keep their indexes if the text is edited.
                return "Prueba gratuita (%1\$s/%2\$s)"
            }
            "AA3250" -> {
                return "Archivo demasiado grande. Comprima y reintente."
            }
            "AA3261" -> {
                return "Éxito"
            }
            "AA3272" -> {
                // Each numbered item starts after a "\n", and the space before every newline is
                // part of the string. Item numbering is written into the text itself, so
                // reordering items means renumbering them by hand.
                return "Descripción de la función: \n1. Activar el grabador puede conectar la cámara a dispositivos de almacenamiento como DVR y NAS. \n2. Asegúrese de que la cámara y los dispositivos de almacenamiento estén en la misma LAN. \n3. Después de que el grabador detecte el dispositivo, conéctese con 'Cuenta' y 'Contraseña'. \n4. Una vez cambiada la contraseña, conéctese con la nueva contraseña. \n5. Para garantizar la seguridad, no comunique la información de 'Cuenta' y 'Contraseña' a terceros. Se recomienda cambiar la contraseña regularmente."
            }
            "AA3283" -> {
                return "Ej.: %s"
            }
            "AA3294" -> {
                return "Tiempo de grabación"
            }
            "AA3360" -> {
                return "Por favor, asegúrese de que la cámara y el teléfono están conectados a la misma red del router"
            }
            "AA3371" -> {
                return "Brillo demasiado bajo, la imagen puede no ser clara"
            }
            "AA3382" -> {
                return "Iniciar sesión con otra cuenta"
            }
            "AA3393" -> {
                return "Para prolongar la batería del dispositivo, el sistema estableció un intervalo de grabación. Cuanto más largo sea el intervalo, más dura la batería."
            }
            else -> return null
        }
    }
}
