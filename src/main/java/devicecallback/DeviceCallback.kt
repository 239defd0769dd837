/*
 * Callback interface for device readiness, version, status, event and update reports; every method
 * has an empty default body, so implementers override only what they need.
 */
package devicecallback

interface DeviceCallback {
    fun onReady(){

    }

    fun onVersionInfo(devId:String,versionInfo:String){

    }


    fun onMcuVersionInfo(devId:String,mcuVersionInfo:String){

    }

    fun onLocalDevices(localDevs: List<*>){

    }

    fun onDeviceStatus(devStatusInfo:String){

    }

    fun onDeviceEvent(devId:String,eventType:Int,eventTime:Long){

    }

    fun onAppUpdateInfo(appUpdateInfo:String){

    }
}
