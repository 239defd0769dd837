/*
 * Root-level steps that each append one section key to a PrinodexIoTModel path. Each result is
 * typed as that section's model, so the section's own extensions, such as
 * getAction_PrinodexIoTModel followed by the PrinodexAction ones, can continue the path.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath

/**
 * Section keys are capitalized, unlike the lower-camel action keys beneath them.
 */
fun ThingModelPath<PrinodexIoTModel>.getAction_PrinodexIoTModel(): ThingModelPath<PrinodexAction> = ThingModelPath(segments + "Action")
fun ThingModelPath<PrinodexIoTModel>.getProConst_PrinodexIoTModel(): ThingModelPath<PrinodexProConst> = ThingModelPath(segments + "ProConst")
fun ThingModelPath<PrinodexIoTModel>.getProReadonly_PrinodexIoTModel(): ThingModelPath<PrinodexProReadonly> = ThingModelPath(segments + "ProReadonly")
fun ThingModelPath<PrinodexIoTModel>.getProUser_PrinodexIoTModel(): ThingModelPath<PrinodexProUser> = ThingModelPath(segments + "ProUser")
fun ThingModelPath<PrinodexIoTModel>.getProWritable_PrinodexIoTModel(): ThingModelPath<PrinodexProWritable> = ThingModelPath(segments + "ProWritable")
