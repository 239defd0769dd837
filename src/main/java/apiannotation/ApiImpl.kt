package apiannotation

/**
 * Names the class that implements an API interface; ServiceLocator creates it on first lookup.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ApiImpl(val apiImplPath: String)
