/*
 * Declares a ViewModel with no state beyond the ABaseVM base.
 */
package com.landalia.lib_base_architecture.vm

class PlaceHolderActivityVM : ABaseVM()
