/*
 * Passes the given delegate set to s83 and exposes it as a read-only Set<E>.
 */
package app.util

import dramerex.s83

class DelegatingSet<out E>(delegate: Set<E>) : s83<E>(delegate), Set<E>
