/*
 * Adds to LoginApi2 a hook that receives activity results, with a nullable Intent, for third-party
 * login.
 */
package app.login.callback

import android.content.Intent
import com.prinodex.yooseecompose.features.account.api.LoginApi2

interface ThirdLoginCallback : LoginApi2 {

    fun onThirdLoginActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

}
