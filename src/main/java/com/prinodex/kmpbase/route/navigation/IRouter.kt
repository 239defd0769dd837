/*
 * Declares an empty marker interface with no members.
 */
package com.prinodex.kmpbase.route.navigation

interface IRouter
