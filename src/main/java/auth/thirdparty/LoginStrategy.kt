/*
 * Contract for a third-party login flow: start authorization from an activity, then handle its
 * activity result.
 */
package auth.thirdparty

import android.app.Activity
import android.content.Intent
import app.callback.RequestCallback

interface  LoginStrategy <T> {

    fun startGrant(activity: Activity,thirdPartyCallback: RequestCallback<T>)


    fun onActivityResult(activity: Activity,requestCode: Int, resultCode: Int, data: Intent?)
}
