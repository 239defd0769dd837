/*
 * Declares a singleton Component that adds no members of its own.
 */
package com.prinodex.impl_plugin.component

import app.iot.components.Component

object DefaultComponent : Component
