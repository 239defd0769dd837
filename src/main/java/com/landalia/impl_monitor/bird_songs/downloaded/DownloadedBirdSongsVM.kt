/*
 * Empty view model that only fills the fragment's base-class type parameter.
 */
package com.landalia.impl_monitor.bird_songs.downloaded

import com.landalia.lib_base_architecture.vm.ABaseVM

class DownloadedBirdSongsVM : ABaseVM()
