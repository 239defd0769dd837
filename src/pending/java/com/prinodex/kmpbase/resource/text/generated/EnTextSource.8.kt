package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// English strings, split into sixteen buckets; read() picks the bucket for a key
// and looks the key up there. The buckets not shown here are declared in the same class:
//   private fun readBucket0(s: String): String?
//   private fun readBucket1(s: String): String?
//   private fun readBucket2(s: String): String?
//   private fun readBucket3(s: String): String?
//   private fun readBucket4(s: String): String?
//   private fun readBucket5(s: String): String?
//   private fun readBucket6(s: String): String?
//   private fun readBucket7(s: String): String?
//   private fun readBucket10(s: String): String?
//   private fun readBucket11(s: String): String?
//   private fun readBucket12(s: String): String?
//   private fun readBucket13(s: String): String?
//   private fun readBucket14(s: String): String?
//   private fun readBucket15(s: String): String?
class EnTextSource : TextSource {
    /**
     * Only keys for which textSourceBucketIndex returns 8 belong here. read looks in a single
     * bucket, so a key placed here that indexes to another bucket is never found. The when matches
     * whole strings exactly and is case-sensitive, so "aa8" or "AA8 " fall through to null.
     * Different keys may share the same text, for example "Privacy Policy" under AA1779 here and
     * under AA713 and AA1802 in bucket 9. Each key resolves on its own, and editing one entry
     * leaves the others unchanged.
     */
    private fun readBucket8(s: String): String? =
        when (s) {
            "AA8" -> "Alert Email"
            "AA19" -> "Alarm Zone"
            "AA80" -> "ID disabled"
            "AA91" -> "Enter Wifi password"
            "AA107" -> "Link your account with a phone number"
            "AA206" -> "Offline"
            "AA217" -> "Enter a visitor password"
            "AA228" -> "Settings"
            "AA239" -> "Capacity"
            "AA305" -> "Port number is between 0 and 65535"
            "AA316" -> "1. After successful update, the device will sound a \"ding\" tone and restart \n2. After the restart, the APP will return to the Devices screen \n3. Go to your phone's Wi-Fi settings, and connect to the AP hotspot device with the new password"
            "AA327" -> "Name too long"
            "AA338" -> "Switch to Offline"
            "AA349" -> "Online mall"
            "AA404" -> "Cancel"
            "AA415" -> "Change Arming Mode"
            "AA426" -> "PIR Sensitivity"
            "AA437" -> "Enter domain name or ip address"
            "AA448" -> "Hide"
            "AA459" -> "Smoke sensor"
            "AA514" -> "The default password is usually found on a label on the bottom or back of the device."
            "AA536" -> "Cancel?"
            "AA547" -> "The device is receiving and connecting to Wi-Fi. \nThe connection process will take about 1-2 minutes, please wait..."
            "AA558" -> "The account has expired, please re-register"
            "AA569" -> "Please enter your device password"
            "AA602" -> "Please bring your phone closer to the router and try again, or try connecting manually"
            "AA613" -> "Sharing has failed"
            "AA624" -> "Other email addresses"
            "AA712" -> "The device is about to switch to standalone mode. In this mode, the phone can only access the shared hotspot connected to the device."
            "AA734" -> "Feedback"
            "AA745" -> "1. The admin password is the authentication password for viewing, playback, and settings of the camera. For your privacy and security,do not share it with others."
            "AA767" -> "This camera has been linked to another account. Please unlink it first."
            "AA811" -> "This camera is currently unavailable. You can ask the owner to share it again."
            "AA822" -> "View Details"
            "AA844" -> "RTSP password"
            "AA855" -> "Select an image from the album"
            "AA866" -> "Please select issue type"
            "AA877" -> "New Version Available"
            "AA899" -> "Confirm to unlock"
            "AA910" -> "Set Schedule"
            "AA932" -> "Messages"
            "AA943" -> "Register by phone numbers"
            "AA954" -> "Hello,%s"
            "AA965" -> "Serial number"
            "AA976" -> "The device can be set to arm or disarm."
            "AA998" -> "%s authorization failed"
            "AA1070" -> "Your device has been deleted by its owner, please share it again."
            "AA1081" -> "Control the device to unlock"
            "AA1092" -> "View My Camera"
            "AA1108" -> "Turn off lights during the day and turn on lights at night"
            "AA1119" -> "Step 3: Configure the device"
            "AA1180" -> "Disable Alerts"
            "AA1191" -> "Push Notification Settings"
            "AA1207" -> "Note: The settings on this page need to be saved on your device, which will take 3-5 seconds."
            "AA1229" -> "Important Notifications"
            "AA1290" -> "2. The distance between the mobile phone and the device is too far. A suitable distance is within 30 cm."
            "AA1306" -> "3.Please make sure the Wi-Fi password you entered is correct. And the router does not enable AP isolation, MAC Address Filtering, WLAN assistant and other options to limit Wi-Fi access."
            "AA1317" -> "%s Security update successful\n You can now share this device with one click!"
            "AA1449" -> "Verification code error"
            "AA1504" -> "Wednesday"
            "AA1515" -> "Cloud Playback"
            "AA1526" -> "Go Live"
            "AA1537" -> "Please connect the device to a power source or install batteries"
            "AA1548" -> "Automatic connection failed."
            "AA1614" -> "If your camera is mounted upside down, turn this on to flip the video right-side up."
            "AA1625" -> "You can also start recording by inserting a SD card"
            "AA1636" -> "You have selected 5G Wi-Fi. Please confirm if the device supports the 5G band. If not, adding the device will fail. Continue?"
            "AA1658" -> "Alarm mode"
            "AA1702" -> "1. If you are the device owner, you can delete and then reset to re-add the device."
            "AA1713" -> "Why close account?"
            "AA1724" -> "Your download and purchase history will be deleted and cannot be restored, nor will refunds be provided."
            "AA1735" -> "You are no longer able to log in with the linked phone number/Email and third party account."
            "AA1746" -> "Turn off the schedule"
            "AA1757" -> "Connection timeout."
            "AA1768" -> "Smart Detection"
            "AA1779" -> "Privacy Policy"
            "AA1801" -> "I have agreed to"
            "AA1812" -> "Your device \"%s\" needs to enable image cloud storage to experience  cloud intelligent events."
            "AA1834" -> "System maintenance"
            "AA1845" -> "Monday"
            "AA1889" -> "Garage light"
            "AA1900" -> "Device names cannot contain special characters"
            "AA1922" -> "Limited access"
            "AA1933" -> "Activate Cloud Storage to secure and access your recordings anytime!"
            "AA1955" -> "This account has been used"
            "AA1999" -> "After disabling this feature, recordings will no longer be uploaded to the Cloud server, and all Cloud-related features will be restricted. Are you sure you want to disable Cloud recording?"
            "AA2060" -> "View now"
            "AA2082" -> "Step 2"
            "AA2109" -> "Add again"
            "AA2170" -> "Verification failed"
            "AA2181" -> "Please share the camera when it is online~"
            "AA2208" -> "No data"
            "AA2219" -> "After restarting, the camera will temporarily go offline and reconnect."
            "AA2280" -> "Data"
            "AA2291" -> "\"Account/Album\""
            "AA2307" -> "No more content"
            "AA2318" -> "Downloading, it will soon be available in \"Account/Album\""
            "AA2390" -> "Submit"
            "AA2406" -> "Gallery"
            "AA2417" -> "OK"
            "AA2428" -> "Thur"
            "AA2505" -> "Disagree"
            "AA2516" -> "Valid until:"
            "AA2527" -> "Zoom out"
            "AA2538" -> "Search by device name/ID"
            "AA2549" -> "Voice Mode"
            "AA2604" -> "Always On"
            "AA2615" -> "Select your current location to proceed with sign-up or sign-in."
            "AA2626" -> "You can set specific detection area , such as:"
            "AA2637" -> "Inactive"
            "AA2703" -> "4s Cloud Video for free"
            "AA2714" -> "4. Capture a screenshot of the QR code"
            "AA2725" -> "Add by Bluetooth"
            "AA2736" -> "Double-tap to display in full screen"
            "AA2747" -> "Video Call"
            "AA2769" -> "Allow camera permissions for taking photos, scanning QR codes, and video calls."
            "AA2802" -> "Not flashing?"
            "AA2813" -> "Ready to connect"
            "AA2824" -> "Use the SIM card provided"
            "AA2835" -> "Sync now"
            "AA2846" -> "Weak"
            "AA2857" -> "Alert duration"
            "AA2868" -> "Note: Adding a device for the first time may take 2-3 minutes"
            "AA2879" -> "Confirm that the device is connected to power (it will briefly go offline during the update, do not disconnect the power)."
            "AA2901" -> "Requirement"
            "AA2912" -> "Night Vision"
            "AA2923" -> "Full Color Mode"
            "AA2934" -> "Face"
            "AA2956" -> "Enable it to help save video screenshots and recordings"
            "AA2967" -> "Privacy Settings"
            "AA2978" -> "Switching too frequently, please try again in 15 minutes"
            "AA2989" -> "Updating..."
            "AA3050" -> "1. Value-added services stay with the original account and device. To keep using them, re-add the device or transfer the service. Otherwise, the service will continue until it expires.\n2. Subscriptions will be canceled, and you won't be charged for the next billing cycle. Multi-device subscriptions will also be canceled. (Note: For App Store subscriptions, you must log in to the original account to cancel manually.)\n3. Cloud event recordings stay with the original account and device. They will be automatically deleted based on your plan if not removed manually. You can re-add the device to view them before auto-deleting."
            "AA3061" -> "Ambient Light Mode"
            "AA3072" -> "Center and enlarge."
            "AA3083" -> "Re-add after restarting the router"
            "AA3094" -> "Device Sharing"
            "AA3160" -> "Or try to set APN"
            "AA3171" -> "Smart Recognition"
            "AA3182" -> "Habitat:"
            "AA3193" -> "Loading (%s%%)"
            "AA3209" -> "Premium benefits"
            "AA3270" -> "{count, plural, one {# minute} other {# minutes}}"
            "AA3281" -> "24-Hour Format"
            "AA3292" -> "SD Card Storage"
            "AA3308" -> "Cloud storage is a paid service powered by third-party infrastructure"
            "AA3319" -> "No, I didn't hear it"
            "AA3380" -> "No region selected"
            "AA3391" -> "{count, plural, other {#-second interval}}"
            else -> null
        }

    /**
     * Same rule as bucket 8, for keys that textSourceBucketIndex maps to 9. In AA999, "%1\$s" and
     * "%2\$s" are Kotlin escapes for the positional specifiers "%1$s" and "%2$s". Arguments are
     * picked by position number, not by order of appearance, so the pattern stays correct if the
     * two placeholders are moved within the text. AA3392 has only an "other" branch, so every
     * count, including 1, uses it: 1 gives "1-minute interval" and 10 gives "10-minute interval".
     */
    private fun readBucket9(s: String): String? =
        when (s) {
            "AA70" -> "Edit"
            "AA81" -> "ID inactive"
            "AA92" -> "Internal error"
            "AA108" -> "Password updated successfully. Please sign in again."
            "AA119" -> "Next"
            "AA180" -> "System Notification"
            "AA207" -> "The account field cannot be blank!"
            "AA218" -> "Time zone set successfully"
            "AA229" -> "Admin password"
            "AA290" -> "Setting failed"
            "AA306" -> "Port"
            "AA328" -> "Anti-attack"
            "AA339" -> "Switch to Online"
            "AA405" -> "Select at least one option"
            "AA416" -> "Setting..."
            "AA427" -> "Light-on duration"
            "AA438" -> "Enter username"
            "AA449" -> "Turn off this voice alert"
            "AA504" -> "Wi-Fi requirements for the device"
            "AA537" -> "Please wait"
            "AA559" -> "The firmware is up to date"
            "AA603" -> "Retry"
            "AA614" -> "You have not installed WeChat yet. Please install WeChat client first."
            "AA625" -> "Email setting"
            "AA713" -> "Privacy Policy"
            "AA735" -> "Submit"
            "AA746" -> "2. If you have never changed the device's admin password, the default admin password is usually on the label at the back or bottom of the device."
            "AA768" -> "Connection failed! Please check the network environment and reconnect."
            "AA779" -> "Share with Friends & Family"
            "AA801" -> "Add the shared device"
            "AA812" -> "Check out my camera view"
            "AA823" -> "What's New"
            "AA856" -> "No QR code found in the image or the QR code is difficult to recognize."
            "AA867" -> "Connection problem"
            "AA878" -> "IP Address"
            "AA889" -> "Heard \"Device is online\""
            "AA900" -> "Lock"
            "AA911" -> "The number of time settings has reached the upper limit."
            "AA922" -> "Change password"
            "AA933" -> "Help center"
            "AA944" -> "Register by e-mail address"
            "AA977" -> "For example: device remote controls, etc."
            "AA999" -> "You are logging in for the first time with this %1\$s account, want to link it to an existing %2\$s account?"
            "AA1071" -> "Light on duration when sensor is triggered"
            "AA1082" -> "Rotate the camera"
            "AA1109" -> "Turn off the light during the day and turn on the light at night"
            "AA1170" -> "No device information was found."
            "AA1181" -> "No Events"
            "AA1208" -> "External Sensors"
            "AA1291" -> "1. Please position your phone and device as close as possible to the router"
            "AA1307" -> "4. Noisy environments can affect the reception of sound waves, so please ensure that the surroundings are sufficiently quiet."
            "AA1318" -> "Learn about sharing"
            "AA1390" -> "Disable receiving alarm notifications."
            "AA1505" -> "Thursday"
            "AA1516" -> "Download successful."
            "AA1527" -> "The current connection does not support Cloud Storage, please re-add it after resetting the device."
            "AA1538" -> "The device enters the connection standby mode and emits a \"beep-beep\" sound."
            "AA1604" -> "Activate"
            "AA1615" -> "Image Quality"
            "AA1626" -> "Follow the \"%s\" public account to obtain:"
            "AA1637" -> "Continue dragging to view playback of the following day"
            "AA1659" -> "Select push interval"
            "AA1703" -> "No footage at this time. Playing from the nearest available recording."
            "AA1714" -> "Device is broken/not working"
            "AA1725" -> "Any levels, points, or benefits accumulated previously will be invalidated and cannot be recovered."
            "AA1736" -> "The devices bound to the original account have all been unlinked. If you wish to continue using them, please register again and re-add the devices."
            "AA1747" -> "Save Settings"
            "AA1769" -> "Album"
            "AA1802" -> "Privacy Policy"
            "AA1824" -> "You’re all caught up"
            "AA1835" -> "System maintenance and update in progress, please try again later."
            "AA1846" -> "Tuesday"
            "AA1857" -> "It requires at least two devices to make screen sharing function work"
            "AA1868" -> "Your IP has made too many interface calls and has been restricted from access"
            "AA1879" -> "The device has powered off"
            "AA1901" -> "Invite you to check out my device %s"
            "AA1923" -> "No video currently"
            "AA1934" -> "No Recording Found"
            "AA1945" -> "%s needs background location access to obtain the phone's Wi-Fi list, supporting the app to connect to the camera's Wi-Fi hotspot and enabling the \"Direct Monitoring\" feature."
            "AA1956" -> "Retrieve password via email"
            "AA2050" -> "Encrypted Upload"
            "AA2061" -> "The camera has been unshared by the owner"
            "AA2083" -> "Wait for the camera to enter connection mode and emit a \"Do-Do\" sound."
            "AA2094" -> "Please select Wi-Fi for connection"
            "AA2160" -> "Function Settings"
            "AA2171" -> "Abnormal Sound"
            "AA2182" -> "No alarm message yet ~"
            "AA2193" -> "Record videos when motion is detected"
            "AA2270" -> "Select at least one day as an arming schedule"
            "AA2281" -> "The camera's buzzer sounds when an abnormality is detected"
            "AA2292" -> "The message has expired, \n update Cloud Storage, to store videos longer"
            "AA2308" -> "Your device \"%s\" needs Cloud Recording enabled first to use Smart Detection~"
            "AA2319" -> "Cloud Smart Detection is not enabled."
            "AA2380" -> "Problem Occurrence Time"
            "AA2407" -> "Audio Recording"
            "AA2429" -> "Fri"
            "AA2490" -> "Edit name"
            "AA2506" -> "Agree and Continue"
            "AA2517" -> "[%s] detects a change in the scene. Tap to view>>"
            "AA2528" -> "Unable to zoom in further"
            "AA2539" -> "No results"
            "AA2605" -> "Wake up"
            "AA2616" -> "To protect your data privacy, please confirm your registration location."
            "AA2627" -> "Tap \"+\""
            "AA2638" -> "Active"
            "AA2649" -> "Video Quality"
            "AA2704" -> "Activate Cloud Storage to see full videos"
            "AA2715" -> "Connect by cable"
            "AA2726" -> "Wi-Fi Camera"
            "AA2737" -> "Phone video"
            "AA2748" -> "Voice Call"
            "AA2759" -> "Explore Features"
            "AA2803" -> "Display Mode"
            "AA2814" -> "Fast flashing (once every 0.5 seconds)"
            "AA2825" -> "Unlimited Data"
            "AA2836" -> "Successfully synced"
            "AA2847" -> "Poor"
            "AA2858" -> "Alert(s)"
            "AA2869" -> "Motion Detected"
            "AA2913" -> "Only use the infrared light to create black-and-white images at night."
            "AA2924" -> "Turns on the spotlight to clearly see in vivid color all night long."
            "AA2935" -> "Pet"
            "AA2946" -> "License plate detected"
            "AA2968" -> "System Permissions"
            "AA2979" -> "Tip: If no device is added, you can purchase a data plan by entering SIM ID."
            "AA3040" -> "4G Connection"
            "AA3051" -> "Entering the wrong password will cause the device to go offline temporarily"
            "AA3062" -> "The camera will record in color during the day. At night, the camera’s recording color will be dependent on ambient lighting. Both the infrared and the spotlight will remain off. "
            "AA3073" -> "Pin and minimize."
            "AA3084" -> "Some cameras do not currently support 5G Wi-Fi, please refer to the manual and select the appropriate Wi-Fi band"
            "AA3095" -> "Device QR Code"
            "AA3150" -> "Event Recording"
            "AA3161" -> "Sync"
            "AA3172" -> "Live Chat"
            "AA3183" -> "Distribution:"
            "AA3194" -> "Video Enhancer"
            "AA3260" -> "Complete the settings below to successfully add your camera."
            "AA3271" -> "Intercom and other device control features under live monitoring"
            "AA3282" -> "12-Hour Format"
            "AA3293" -> "Loop Recording Active"
            "AA3309" -> "No SD card"
            "AA3370" -> "The product does not exist or has not been released."
            "AA3381" -> "Email / ID"
            "AA3392" -> "{count, plural, other {#-minute interval}}"
            else -> null
        }

    /**
     * True only when read finds a value. No entry in any bucket maps to null, so a null from read
     * always means the key is absent and never a stored null. This costs the same as read: one
     * bucket-index computation plus one scan of a single bucket. If the text is needed too,
     * calling read directly avoids doing the lookup twice.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    /**
     * The key is routed to exactly one of sixteen buckets by textSourceBucketIndex, and only that
     * bucket is searched. The entries are therefore only reachable while the bucket index function
     * and the contents of each readBucketN agree. Changing how the index is computed, or moving an
     * entry to a different bucket, makes keys silently resolve to null and raises no error. Any
     * index outside 0..15 also yields null, so no input key throws here.
     */
    override fun read(key: String): String? =
        when (textSourceBucketIndex(key)) {
            // Each branch number must call the bucket with the same number. Swapping two branches
            // would send keys to a bucket that does not hold them, and every lookup for those keys
            // would return null.
            0 -> readBucket0(key)
            1 -> readBucket1(key)
            2 -> readBucket2(key)
            3 -> readBucket3(key)
            4 -> readBucket4(key)
            5 -> readBucket5(key)
            6 -> readBucket6(key)
            7 -> readBucket7(key)
            8 -> readBucket8(key)
            9 -> readBucket9(key)
            10 -> readBucket10(key)
            11 -> readBucket11(key)
            12 -> readBucket12(key)
            13 -> readBucket13(key)
            14 -> readBucket14(key)
            15 -> readBucket15(key)
            else -> null
        }
}
