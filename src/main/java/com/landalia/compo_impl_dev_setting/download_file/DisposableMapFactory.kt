/*
 * Supplies a new, empty map from String keys to Disposable handles on each call.
 */
package com.landalia.compo_impl_dev_setting.download_file

import io.reactivex.disposables.Disposable

public val DisposableMapFactory: () -> HashMap<String, Disposable> =
    { HashMap<String, Disposable>() }
