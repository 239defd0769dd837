/*
 * Declares no members of its own; its body is empty beyond the LifecycleMountable type it extends.
 */
package com.landalia.compo_api_account.api.http

import app.componentlocator.LifecycleMountable

interface AccountIotHttpApi : LifecycleMountable {
}
