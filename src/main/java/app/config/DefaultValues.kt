/*
 * Holds one top-level integer constant, three, under the name defaultCount.
 */
package app.config

val defaultCount = 3
