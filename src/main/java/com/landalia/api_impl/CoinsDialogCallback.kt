/*
 * Implements CoinsCallback with no members, so only the interface's defaults apply.
 */
package com.landalia.api_impl

import app.coins.CoinsCallback

class CoinsDialogCallback : CoinsCallback {
}
