/*
 * A ViewModel base class whose state API comes from MVIStateDelegate; subclasses supply container.
 */
package com.landalia.widget_common.mvi

import androidx.lifecycle.ViewModel

abstract class MVIViewModel<DataState, UIState> : ViewModel(),
    MVIStateDelegate<DataState, UIState>
