/*
 * Declares a subclass of HttpResult that adds no members of its own.
 */
package com.landalia.impl_main.entities

import com.cydara.entity.HttpResult

class ModifyPinCodeBean : HttpResult()
