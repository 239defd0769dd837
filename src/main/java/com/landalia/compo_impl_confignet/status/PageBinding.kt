/*
 * Tags a class with its ConfigNetPage, readable at runtime by reflection.
 */
package com.landalia.compo_impl_confignet.status

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PageBinding(val value: ConfigNetPage)
