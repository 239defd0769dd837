/*
 * Builds typed key paths into the user part of the device thing model. getBuildIn adds "_buildIn"
 * to a PrinodexProUser path, and the other extensions each add one key to a BuildInUser path,
 * giving Int or String leaves.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.iotmodel.model.UserValue

@JvmName("getAlmEvtNoDisturb_BuildInUser")
fun ThingModelPath<BuildInUser>.getAlmEvtNoDisturb(): ThingModelPath<Int> = ThingModelPath(this.segments + "almEvtNoDisturb")

@JvmName("getNickName_BuildInUser")
fun ThingModelPath<BuildInUser>.getNickName(): ThingModelPath<String> = ThingModelPath(this.segments + "nickName")

@JvmName("getPushmask_BuildInUser")
fun ThingModelPath<BuildInUser>.getPushmask(): ThingModelPath<Int> = ThingModelPath(this.segments + "pushmask")

@JvmName("getScheduledPush_BuildInUser")
fun ThingModelPath<BuildInUser>.getScheduledPush(): ThingModelPath<Int> = ThingModelPath(this.segments + "scheduledPush")

/**
 * As with the read-only root fields, the child is wrapped, here in UserValue. The path's type
 * argument is therefore UserValue<BuildInUser> rather than BuildInUser.
 */
@JvmName("getBuildIn_PrinodexProUser")
fun ThingModelPath<PrinodexProUser>.getBuildIn(): ThingModelPath<UserValue<BuildInUser>> = ThingModelPath(this.segments + "_buildIn")
