/*
 * Member-less singleton that only satisfies the Component interface.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component

object NoOpComponentTwo: Component
