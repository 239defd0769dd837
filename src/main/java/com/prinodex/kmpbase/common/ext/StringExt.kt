package com.prinodex.kmpbase.common.ext

private val emailRegex = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$")

/** An address of the form name@domain.tld (the account pages' email rule). */
fun String.isEmail(): Boolean = emailRegex.matches(this)
