/*
 * Builds an hm_2 from a FlagValueProvider and adds no members of its own.
 */
package app.util

import dramerex.hm_2

class ProviderBackedFlags(flagValueProvider: FlagValueProvider): hm_2(flagValueProvider)
