/*
 * Immutable event holding one boolean status, false by default.
 */
package alarm.event

data class AlarmVoiceEvent(val status:Boolean = false){
    companion object
}
