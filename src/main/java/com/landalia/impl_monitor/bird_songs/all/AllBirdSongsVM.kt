/*
 * View model for this screen that adds nothing to ABaseVM.
 */
package com.landalia.impl_monitor.bird_songs.all

import com.landalia.lib_base_architecture.vm.ABaseVM

class AllBirdSongsVM : ABaseVM()
