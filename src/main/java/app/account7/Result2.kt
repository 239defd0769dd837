/*
 * Carries an outcome as either success data or an error code with a message.
 */
package app.account7

sealed class Result2<out T>{
  data class Success<out T>(val data: T) : Result2<T>()
  data class Error<out T>(val code: Int, val message : String) : Result2<T>()
}
