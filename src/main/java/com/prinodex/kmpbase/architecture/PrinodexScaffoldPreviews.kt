/*
 * Renders a design-time preview of PrinodexScaffold, passing a TestStateViewModel obtained through
 * viewModel() to it. The top bar fills every AppTitle slot with placeholder text, icons and no-op
 * callbacks. The content lambda receives the inner padding and a TestStateViewModel, collects its
 * name and age flows as Compose state and shows both values in a column padded by the scaffold's
 * insets.
 */
package com.prinodex.kmpbase.architecture

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prinodex.kmpbase.resource.icons.IconClose
import com.prinodex.kmpbase.resource.icons.NavBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.uiwidget.toast.LocalToastHandler

@Preview
@Composable
private fun PrinodexScaffoldPreview() {
    PrinodexScaffold(
        viewModel<TestStateViewModel>(),
        topBar = {
            AppTitle(
                vector = PrinodexIcons.NavBack,
                onBack = {},
                backText = "返回",
                onBackTextClick = {},
                title = "一个标题",
                onTitleClick = {},
                action = "完成",
                onActionClick = {},
                actionIcon = PrinodexIcons.IconClose,
                onActionIconClick = {})
        },
    ) { padding, vm: TestStateViewModel ->
        val name by vm.nameFlow.collectAsState()
        val age by vm.ageFlow.collectAsState()
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val toastHandler = LocalToastHandler.current
            // Keyed on Unit, so the toasts fire once when the column enters composition, not again
            // when name or age changes and triggers recomposition.
            LaunchedEffect(Unit) {
                // The range 0..5 is inclusive, so six toasts are sent, numbered 0 through 5.
                for (i in 0..5) {
                    toastHandler.toast("测试${i}")
                }
            }
            Text(name)
            Text("$age")
        }
    }
}
