/*
 * Shows a confirmation screen for a first login with a given login type, offering either to link
 * an existing account or to log in directly as a new user. ConfirmAssociatedAccountPage wraps the
 * stateless ConfirmAssociatedAccountContent in the theme and scaffold and supplies the title bar.
 * The link choice goes straight to the caller, while the direct-login choice is routed through the
 * view model. ConfirmAssociatedAccountAvatar shows a local placeholder and, when a URL is given,
 * draws a remote avatar over it.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.confirm_associated_account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import zaldatro.BlueButton
import zaldatro.WhiteButton

import com.prinodex.kmp.kormatter.format
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Black_38
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.drawables.img_account_user_header
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA18
import com.prinodex.kmpbase.resource.text.AA2646
import com.prinodex.kmpbase.resource.text.AA948
import com.prinodex.kmpbase.resource.text.AA949
import com.prinodex.kmpbase.resource.text.AA950
import com.prinodex.kmpbase.resource.text.AA951
import com.prinodex.kmpbase.resource.text.AA999
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.rememberAiRemoteImagePainter
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult

/**
 * The default vm comes from viewModel with a factory that passes loginApi, which may be null, into
 * ConfirmAssociatedAccountVM. The factory runs only when no instance exists yet for this owner, so
 * a different loginApi passed on a later call does not reach an already created view model.
 */
@Composable
fun ConfirmAssociatedAccountPage(
    loginType: ThirdLoginType,
    avatarUrl: String? = null,
    back: () -> Unit,
    onLinkExisting: () -> Unit,
    onDirectLogin: (OneKeyPreviewResult?) -> Unit,
    loginApi: LoginApi2? = null,
    vm: ConfirmAssociatedAccountVM = viewModel(
        factory = viewModelFactory { initializer { ConfirmAssociatedAccountVM(loginApi) } },
    ),
) {
    PrinodexTheme {
        // The content lambda's second argument is ignored, and the scaffold padding is forwarded
        // as contentPadding. The title fills its single %s with PrinodexString.AA18.
        PrinodexScaffold(
            vm = vm,
            containerColor = Color(0xFFF3F5FB),
            topBar = {
                AppTitle(
                    vector = PrinodexIcons.IconBack,
                    onBack = back,
                    title = PrinodexString.text("关联%s账号") { AA948 }.format(PrinodexString.AA18),
                    containerColor = Color.Transparent,
                )
            },
        ) { padding, _ ->
            ConfirmAssociatedAccountContent(
                loginType = loginType,
                avatarUrl = avatarUrl,
                contentPadding = padding,
                onLinkExisting = onLinkExisting,
                onDirectLogin = { vm.openDirectLogin(onDirectLogin) },
            )
        }
    }
}

/**
 * Reads only its parameters and reports the two choices through the two callbacks, so it holds no
 * state and needs no view model.
 */
@Composable
fun ConfirmAssociatedAccountContent(
    loginType: ThirdLoginType,
    avatarUrl: String?,
    contentPadding: PaddingValues,
    onLinkExisting: () -> Unit,
    onDirectLogin: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Box stacks its children in order, so the gradient is painted first, then the corner image,
    // then the scrolling column on top.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFF3F5FB),
                        Color(0xFFF4FAFF),
                    ),
                ),
            ),
    ) {
        // Fixed at 240 by 260 dp and anchored top-end. It sits outside the scrolling column, so it
        // stays in place while the content scrolls.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(width = 240.dp, height = 260.dp),
            bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
            contentDescription = null,
        )

        // Modifier order matters here. contentPadding comes before verticalScroll, so the scroll
        // viewport sits inside the scaffold padding. The trailing 24 dp bottom padding comes after
        // it, so it adds space below the last text inside the scroll rather than shrinking the
        // viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Adds 20 dp side margins and centers children horizontally; texts that fill the width
            // still follow their own textAlign.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(48.dp))
                ConfirmAssociatedAccountAvatar(avatarUrl = avatarUrl)
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = PrinodexString.text("你好") { AA2646 },
                    color = Colors.Black_90,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 32.sp,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Takes two positional arguments: %1$s receives loginType.getDisplayName() and
                // %2$s receives PrinodexString.AA18. The backslash stops Kotlin from reading $s as
                // a string template.
                Text(
                    text = PrinodexString.text("第一次使用此%1\$s账号登录,是否需要关联已有的%2\$s账号") { AA999 }.format(
                        loginType.getDisplayName(),
                        PrinodexString.AA18,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Black_90,
                    fontSize = 15.sp,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.height(40.dp))

                // Primary action; onLinkExisting is passed through unchanged, so linking never
                // touches the view model.
                BlueButton(
                    text = PrinodexString.text("关联现有账号") { AA949 },
                    onClick = onLinkExisting,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                )
                Spacer(modifier = Modifier.height(16.dp))

                // The onDirectLogin received here is the page's wrapper, which hands the caller's
                // callback to vm.openDirectLogin instead of invoking it directly.
                WhiteButton(
                    text = PrinodexString.text("我是新用户,直接登录") { AA950 },
                    onClick = onDirectLogin,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                )
                Spacer(modifier = Modifier.height(20.dp))
                // A centered note under the buttons, with the same single %s filled by
                // PrinodexString.AA18 as the title.
                Text(
                    text = PrinodexString.text("我们会为你自动创建%s账号") { AA951 }.format(PrinodexString.AA18),
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Black_38,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Callers can pass a modifier, which is applied before the fixed 80 dp size and the circular clip.
 */
@Composable
fun ConfirmAssociatedAccountAvatar(
    avatarUrl: String?,
    modifier: Modifier = Modifier,
) {
    // The circular clip on the box crops both stacked images the same way, since each one fills
    // the whole 80 dp box.
    Box(
        modifier = modifier
            .size(80.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // Always drawn, so this placeholder is what shows when avatarUrl is null, empty or only
        // whitespace.
        Image(
            modifier = Modifier.fillMaxSize(),
            bitmap = Drawables.Account.img_account_user_header.toBitmap(),
            contentDescription = null,
        )
        // The remote avatar is drawn over the default placeholder image.
        if (!avatarUrl.isNullOrBlank()) {
            // Whitespace-only URLs are treated like null, so the remote painter is never created
            // for them.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = rememberAiRemoteImagePainter(avatarUrl),
                contentDescription = null,
            )
        }
    }
}
