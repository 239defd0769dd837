/*
 * Mutable holder for the row strings the adapter shows. It starts empty.
 */
package com.landalia.widget_device_offline_prompt_dialog

class OfflineTextData {
     var items:List<String> = emptyList()
}
