package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component

/**
 * The facade's message-center slot; nothing in the tree calls a member of it.
 */
object GWIotMessageCenterComponent : Component
