package app.util

import dramerex.j50
import dramerex.jm0
import dramerex.ql_2
import dramerex.xg_2
import dramerex.yo2
import android.content.Context

/** Wrapper to group all the data stores. */
class DataStoreSet(
  context: Context,
  flagDataStore: jm0,
  csrbDataStore: j50,
  sdkCoreDataStore: yo2,
  appSettingsDataStore: xg_2,
) : ql_2(context, flagDataStore, csrbDataStore, sdkCoreDataStore, appSettingsDataStore)
