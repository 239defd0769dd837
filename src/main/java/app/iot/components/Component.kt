package app.iot.components

/**
 * What every IoT SDK component object is (a marker).
 */
interface Component
