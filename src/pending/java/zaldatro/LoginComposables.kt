/*
 * Lays out one login screen by stacking the login widgets in a single padded column, in the order
 * they are called. Most widgets get fixed sample values and empty callbacks. Only the account
 * type, the labeled field and the two text inputs hold remembered state that their callbacks
 * update.
 */
package zaldatro

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.LoginNextArrow
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District

/**
 * Holds the shared arrow content lambda and the screen that arranges the login widgets.
 */
object LoginComposables {

    /**
     * AnimatedVisibility 中显示的“下一步”箭头图标
     */
    val nextArrowContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            imageVector = PrinodexIcons.LoginNextArrow,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Inside
        )
    }
    
    /**
     * 登录相关组件的展示
     */
    @Composable
    fun LoginScreen() {
        // The column fills the screen with 20dp side and 10dp top and bottom padding. It puts a
        // 10dp gap between children and centers each one horizontally.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Called first, so the header sits above every other widget in the column.
            loginHeader()

            // 账号类型选择器
            val accountTypeState = remember { mutableStateOf(AccountType.MAIL_ID) }

            // The state starts at MAIL_ID, and remember keeps it across recompositions. The
            // callback writes the chosen type back, so the selector recomposes with the new value.
            accountTypeSelector(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                accountType = accountTypeState.value,
                onValueChange = { type -> accountTypeState.value = type }
            )
            
            // 国家选择器
            val country = District(District.Names("阿尔巴尼亚", "阿爾巴尼亞", "Albania"), 355, "AL")
            // Receives a fixed District with three name forms, 355 and "AL". The empty callback
            // means a selection never changes what is passed in.
            districtSelector(
                district = country,
                modifier = Modifier.fillMaxWidth().height(60.dp),
                onValueChange = { }
            )
            
            // Same selector with a null district, placed right below the filled one.
            districtSelector(
                district = null, 
                modifier = Modifier.fillMaxWidth().height(60.dp),
                onValueChange = { }
            )
            
            // 输入字段
            val textState = remember { mutableStateOf("") }
            // textState is separate from inputState, so typing here leaves the two inputs below
            // unchanged.
            labeledField(
                value = textState.value,
                modifier = Modifier.fillMaxWidth().height(60.dp),
                onValueChange = { textState.value = it }
            )
            
            // 两个输入框共用同一个状态
            val inputState = remember { mutableStateOf("") }
            // Both textInput calls read and write inputState. Typing "ab" into either one makes
            // "ab" the value of the other on the next recomposition.
            textInput(
                value = inputState.value,
                modifier = Modifier.fillMaxWidth().height(60.dp),
                onValueChange = { inputState.value = it }
            )
            
            // Differs from the call above only by inputPassword = true.
            textInput(
                value = inputState.value,
                inputPassword = true,
                modifier = Modifier.fillMaxWidth().height(60.dp),
                onValueChange = { inputState.value = it }
            )
            
            // 区号输入
            countryCodeField(
                "17688xxxx",
                86,
                modifier = Modifier.fillMaxWidth().height(60.dp),
                onValueChange = { }
            )
            
            // 按钮
            BlueButton(
                "登录",
                modifier = Modifier.fillMaxWidth().height(48.dp),
                onClick = { }
            )
            
            // Same as the button above except that false is passed as the second argument.
            BlueButton(
                "登录-禁用",
                false,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                onClick = { }
            )
            
            // 注册按钮
            RegistButton(
                "注册",
                modifier = Modifier.fillMaxWidth().height(48.dp),
                onClick = { }
            )
            
            // Last child, so it sits at the bottom of the column; its click does nothing.
            WhiteButton(
                "不同意",
                modifier = Modifier.fillMaxWidth().height(48.dp),
                onClick = { }
            )
        }
    }
}
