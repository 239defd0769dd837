package app.util

import dramerex.p01

/**
 * Initialization operation built from an [InitializationTaskProvider].
 *
 * @param initializationTaskProvider Provider that supplies the initialization tasks.
 */
internal class InitializationOperation(initializationTaskProvider: InitializationTaskProvider) :
  p01(initializationTaskProvider) {}
