package iotvideotest

/** The IoT video test feature as PrinodexDi hands it out (IoTVideoTestModule binds IoTVideoTestApiProvider); it declares no members. */
interface IoTVideoTestApi
