/*
 * Compose parts for the account screens: a two-tab account-type switch, a country/region row, and
 * three OutlinedTextField wrappers for email/ID, phone number and general or password text. None
 * of them keeps the entered value. It comes in as a parameter, and each edit or tap goes out
 * through a callback, so the caller must feed the new value back for anything to change. Only
 * textInput holds state of its own: the password visibility flag, which lives in remember.
 */
package zaldatro

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Column

import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Black_40
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.icons.IconCellRightArrow
import com.prinodex.kmpbase.resource.icons.IconPasswordEyeClose
import com.prinodex.kmpbase.resource.icons.IconPasswordEyeOpen
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA3130
import com.prinodex.kmpbase.resource.text.AA3384
import com.prinodex.kmpbase.resource.text.AA946
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District

/** The account screens' input row set (the widget set LoginComposables shows). */

/** Two tabs, email/ID and phone; the chosen one is drawn bold and dark. */
@Composable
fun accountTypeSelector(
    modifier: Modifier = Modifier,
    accountType: AccountType,
    emailText: String = PrinodexString.text("邮箱") { AA3384 },
    onValueChange: (AccountType) -> Unit,
) {
    // Tabs sit 24 dp apart. A tap reports its type even when that tab is already selected, so the
    // callback can receive the current value again.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
        // This list's order is the on-screen order, email/ID first and phone second. Only the
        // email label can be overridden by the caller.
        listOf(AccountType.MAIL_ID to emailText, AccountType.PHONE to PrinodexString.text("手机号") { AA3130 })
            .forEach { (type, label) ->
                val selected = type == accountType
                Text(
                    text = label,
                    color = if (selected) Colors.Black_90 else Colors.Black_40,
                    fontSize = if (selected) 18.sp else 16.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    modifier = Modifier.clickable { onValueChange(type) }
                )
            }
    }
}

/** The chosen country/region and its code; a tap asks for another one unless [enabled] is false. */
@Composable
fun districtSelector(
    district: District?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showDivider: Boolean = true,
    onValueChange: () -> Unit,
) {
    // With enabled false, the clickable ignores taps and the arrow below is left out, so the row
    // reads as fixed.
    Column(modifier.clickable(enabled = enabled) { onValueChange() }) {
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // A chosen district shows its localized name, then "+" and its code, so a code of 86
            // ends the text with "+86". With no district, the placeholder is drawn in the lighter
            // color.
            Text(
                text = district?.let { "${it.getLocalizedName()} +${it.districtCode}" }
                    ?: PrinodexString.text("国家/地区") { AA946 },
                color = if (district == null) Colors.Black_40 else Colors.Black_90,
                fontSize = 16.sp,
                modifier = Modifier.weight(1f)
            )
            if (enabled) Image(PrinodexIcons.IconCellRightArrow, null, Modifier.size(16.dp))
        }
        if (showDivider) HorizontalDivider()
    }
}

/** Email or ID input. */
@Composable
fun labeledField(
    value: String,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    icon: ImageVector? = null,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    // This input has no length limit and passes every edit through. The Email keyboard type only
    // picks the soft keyboard and does not check the text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        placeholder = { Text(placeholder) },
        leadingIcon = icon?.let { { Icon(it, null) } },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    )
}

/** Phone number input after the region's calling code ([code] null: no code shown). */
@Composable
fun countryCodeField(
    value: String,
    code: Int?,
    modifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    // An edit longer than maxLength is dropped whole, not cut. With maxLength 11 and 10 digits
    // entered, one more typed digit is accepted, but a 3-digit paste is ignored. The code shows as
    // "+86" before the number and is not part of value.
    OutlinedTextField(
        value = value,
        onValueChange = { if (it.length <= maxLength) onValueChange(it) },
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        leadingIcon = code?.let { { Text("+$it", color = Colors.Black_90) } },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    )
}

/** Text input; with [inputPassword] its text is hidden until the eye is tapped. */
@Composable
fun textInput(
    value: String,
    modifier: Modifier = Modifier,
    inputPassword: Boolean = false,
    placeholder: String = "",
    isError: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    onImeAction: () -> Unit = {},
    onShowPasswordChange: (Boolean) -> Unit = {},
    onValueChange: (String) -> Unit,
) {
    // Whether the password is visible. It is kept in this composable, not in value, and each
    // change is reported through onShowPasswordChange.
    var shown by remember { mutableStateOf(false) }
    // Same length rule as countryCodeField. Both Done and Next call onImeAction, so the caller
    // decides whether to submit or move focus. No eye icon is built unless inputPassword is true.
    OutlinedTextField(
        value = value,
        onValueChange = { if (it.length <= maxLength) onValueChange(it) },
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        isError = isError,
        placeholder = { Text(placeholder) },
        visualTransformation = if (inputPassword && !shown) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (inputPassword) KeyboardType.Password else KeyboardType.Text),
        keyboardActions = KeyboardActions(onDone = { onImeAction() }, onNext = { onImeAction() }),
        trailingIcon = if (!inputPassword) null else {
            {
                // The open eye means the text is visible, since shown being true removes the
                // password transformation. A tap flips shown first, then reports the new value.
                Image(
                    if (shown) PrinodexIcons.IconPasswordEyeOpen else PrinodexIcons.IconPasswordEyeClose,
                    null,
                    Modifier.size(24.dp).clickable { shown = !shown; onShowPasswordChange(shown) }
                )
            }
        },
    )
}
