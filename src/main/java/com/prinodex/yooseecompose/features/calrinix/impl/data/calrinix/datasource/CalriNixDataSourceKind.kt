/*
 * Names two kinds of CalriNix data source: remote and local.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource

enum class CalriNixDataSourceKind {
    REMOTE,
    LOCAL,
}
