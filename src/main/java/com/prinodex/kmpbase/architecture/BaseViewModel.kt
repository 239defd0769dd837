/*
 * Open, empty ViewModel subclass that other view models can extend.
 */
package com.prinodex.kmpbase.architecture

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
}
