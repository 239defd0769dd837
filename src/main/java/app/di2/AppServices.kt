/*
 * Memberless singleton implementing AppService; DiModules binds it as that service.
 */
package app.di2

import app.service.AppService

object AppServices : AppService
