/*
 * Builds the developer tools screen: a list of configuration entries taken from the view model,
 * and one sub-page chosen by the entry the user opened. DebugToolMainScreen fetches the project
 * configuration from the DI container, initializes a DebugToolViewModel once, and observes its
 * currentPage, currentConfigViewItem and configViewItems flows. HandlePageDisplay branches on
 * currentPage: null shows the list, and any value shows DebugToolSubScreenContent, which
 * dispatches on the entry's key. Navigation clicks pass a master-switch check that may open
 * MasterSwitchOffDialog instead, while switch toggles go straight to the view model.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigNavigationControl
import com.prinodex.yooseecompose.features.debugtools.impl.ui.common.ConfigSwitchControl
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.DebugToolViewModel

import app.debugtools.config.NavigationConfigItem
import app.debugtools.config.NavigationPresetConfigItem
import debugconfig.DebugConfigProvider
import app.debugconfig.ConfigViewItem

/**
 * onBack leaves the whole tool; returning from a sub-page to the list is handled inside through
 * the view model, not through this callback.
 */
@Composable
/**
 * 开发者工具主页面
 * 根据页面信息动态展示页面列表
 */
fun DebugToolMainScreen(
    onBack: () -> Unit
) {
    // 获取项目配置并创建 ViewModel
    val projectConfig = remember {
        // Looked up once and kept by remember, then handed to the view model on first launch.
        PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters).requireProjectConfig()
    }

    // Created with remember rather than taken from a ViewModel store, so the instance and its
    // state last only while this screen stays in composition.
    val viewModel = remember { DebugToolViewModel() }

    // 初始化 ViewModel 数据
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the screen enters composition, and the isInitialized
        // check keeps initialize from running again on the same instance.
        if (!viewModel.isInitialized.value) {
            viewModel.initialize(projectConfig)
        }
    }

    // Null means the list page; any value shows a sub-page whose content comes from
    // currentConfigViewItem, not from this string.
    val currentPage by viewModel.currentPage.collectAsState()
    val currentConfigViewItem by viewModel.currentConfigViewItem.collectAsState()

    // Set only by a blocked navigation click and cleared by the dialog's dismiss or confirm
    // action.
    var showDialog: Boolean by remember { mutableStateOf(false) }

    // 全局开关拦截弹窗
    MasterSwitchOffDialog(
        show = showDialog,
        onDismiss = { showDialog = false }
    )

    // 主布局：根据 currentPage 决定显示主页面还是详情页
    HandlePageDisplay(
        currentPage = currentPage,
        currentConfigViewItem = currentConfigViewItem,
        viewModel = viewModel,
        onBack = onBack,
        // 处理页面导航点击事件
        onNavigateToPage = { configViewItem ->
            GWLog.d("DebugToolMainScreen", "点击页面跳转: ${configViewItem.key}")
            // 文件管理页面不受全局开关限制；其他页面在全局开关关闭时显示提示
            if (configViewItem.key == "file_manager") {
                // The file manager opens whether or not the master switch is on.
                viewModel.navigateToPage(configViewItem)
            } else if (!PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters).isDevModuleEnabled()) {
                // The provider is queried on every click rather than cached, so a change to the
                // master switch applies on the next tap; while it is off, the dialog opens and the
                // current page stays as it is.
                showDialog = true
            } else {
                // Reached only when the master switch is on and the key is not file_manager.
                viewModel.navigateToPage(configViewItem)
            }
        },
        onSwitchChanged = { configViewItem, value ->
            GWLog.d("DebugToolMainScreen", "开关变化: ${configViewItem.key}, value: $value")
            viewModel.updateSwitchValue(configViewItem, value)
        }
    )
}

// 根据 currentPage 显示二级页面或主页面
@Composable
private fun HandlePageDisplay(
    currentPage: String?,
    currentConfigViewItem: ConfigViewItem?,
    viewModel: DebugToolViewModel,
    onBack: () -> Unit,
    onNavigateToPage: (ConfigViewItem) -> Unit,
    onSwitchChanged: (ConfigViewItem, Boolean) -> Unit
) {
    // let returns the Box's Unit result, not null, so the run branch below executes only when
    // currentPage is null.
    currentPage?.let {
        GWLog.d("DebugToolMainScreen", "显示二级页面: $it")
        // 显示二级页面
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // If currentConfigViewItem is null while currentPage is set, the sub screen logs a
            // warning and draws nothing, leaving this box empty.
            DebugToolSubScreenContent(
                configViewItem = currentConfigViewItem,
                onBack = {
                    // 返回到主页面
                    GWLog.d("DebugToolMainScreen", "从二级页面返回，设置 currentPage=null")
                    viewModel.navigateBackToMain()
                }
            )
        }
    } ?: run {
        // 显示主页面
        DebugToolMainScreenContent(
            viewModel = viewModel,
            onBack = onBack,
            onNavigateToPage = onNavigateToPage,
            onSwitchChanged = onSwitchChanged
        )
    }
}

// 渲染主页面内容
@Composable
fun DebugToolMainScreenContent(
    viewModel: DebugToolViewModel,
    onBack: () -> Unit,
    onNavigateToPage: (ConfigViewItem) -> Unit,
    onSwitchChanged: (ConfigViewItem, Boolean) -> Unit
) {
    // The list re-renders whenever the view model publishes a new list, and cards appear in list
    // order.
    val configViewItems by viewModel.configViewItems.collectAsState()

    // The Column applies padding(paddingValues) after verticalScroll, so the inset below the top
    // bar sits inside the scrolled content and scrolls with it.
    Scaffold(
        topBar = {
            AppTitle(
                title = "开发者",
                onBack = onBack
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 动态渲染每个页面项
            configViewItems.forEach { item ->
                PageItemView(
                    configViewItem = item,
                    onNavigate = { onNavigateToPage(item) },
                    onSwitchChanged = { isChecked ->
                        onSwitchChanged(item, isChecked)
                    }
                )
            }

            // Separates the generated entries from the exit button, whose click calls
            // exitDebugMode before onBack so the view model is updated before the tool is left.
            Spacer(modifier = Modifier.height(24.dp))

            // 退出调试模式按钮
            /**
             * 退出调试模式并返回上一页
             */
            Button(
                onClick = {
                    viewModel.exitDebugMode()
                    onBack()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFE53935)
                )
            ) {
                Text("退出调试模式")
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

// 根据路由渲染二级页面内容
@Composable
fun DebugToolSubScreenContent(
    configViewItem: ConfigViewItem?,
    onBack: () -> Unit
) {
    /**
     * 处理 ConfigViewItem 为空的场景
     */
    if (configViewItem == null) {
        // A null item renders no content and calls no onBack, so nothing on this sub-page offers a
        // way back.
        GWLog.w("DebugToolSubScreen", "configViewItem 不能为空")
        return
    }

    // The key serves as the route: it must match one of the strings below, and file_manager must
    // also match the exemption check in DebugToolMainScreen.
    val pageRoute = configViewItem.key

    GWLog.d("DebugToolSubScreen", "显示二级页面内容, pageRoute=$pageRoute")

    when (pageRoute) {
        "env_vars" -> {
            // as? yields null on a type mismatch instead of throwing, so a wrong configItem type
            // falls through to the logging branch.
            val config = configViewItem.configItem as? NavigationConfigItem
            if (config != null) {
                EnvVarsScreen(
                    navigationConfig = config,
                    onBack = onBack
                )
            } else {
                GWLog.w(
                    "DebugToolSubScreen",
                    "$pageRoute 配置类型错误，期望 ${NavigationConfigItem::class.simpleName}，实际 ${configViewItem.configItem::class.simpleName}"
                )
                // onBack here is the lambda from HandlePageDisplay, so a type mismatch returns to
                // the list through navigateBackToMain rather than leaving the tool.
                onBack()
            }
        }

        "network_env" -> {
            // Example: an item keyed network_env whose configItem is a NavigationConfigItem fails
            // this cast, logs the expected NavigationPresetConfigItem next to the actual
            // NavigationConfigItem, and returns to the list.
            val config = configViewItem.configItem as? NavigationPresetConfigItem
            if (config != null) {
                NetworkEnvScreen(
                    networkConfig = config,
                    onBack = onBack
                )
            } else {
                GWLog.w(
                    "DebugToolSubScreen",
                    "$pageRoute 配置类型错误，期望 ${NavigationPresetConfigItem::class.simpleName}，实际 ${configViewItem.configItem::class.simpleName}"
                )
                onBack()
            }
        }

        "player" -> {
            val config = configViewItem.configItem as? NavigationConfigItem
            if (config != null) {
                PlayerConfigScreen(
                    navigationConfig = config,
                    onBack = onBack
                )
            } else {
                GWLog.w(
                    "DebugToolSubScreen",
                    "$pageRoute 配置类型错误，期望 ${NavigationConfigItem::class.simpleName}，实际 ${configViewItem.configItem::class.simpleName}"
                )
                onBack()
            }
        }

        "log_config" -> {
            val config = configViewItem.configItem as? NavigationConfigItem
            if (config != null) {
                LogConfigScreen(
                    navigationConfig = config,
                    onBack = onBack
                )
            } else {
                GWLog.w(
                    "DebugToolSubScreen",
                    "$pageRoute 配置类型错误，期望 ${NavigationConfigItem::class.simpleName}，实际 ${configViewItem.configItem::class.simpleName}"
                )
                onBack()
            }
        }

        "file_manager" -> {
            // The file manager takes no configItem, so this branch does no type check.
            FileManagerScreen(onBack = onBack)
        }

        else -> {
            // Any key without a branch here is logged with its route and sends the user back to
            // the list.
            GWLog.w("DebugToolSubScreen", "未知路由: $pageRoute")
            onBack()
        }
    }
}

// 全局开关拦截弹窗
@Composable
private fun MasterSwitchOffDialog(
    show: Boolean,
    onDismiss: () -> Unit
) {
    // Nothing is composed while show is false; tapping outside and pressing the button both call
    // onDismiss, which resets showDialog.
    if (show) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = onDismiss,
                    content = { Text("知道了") }
                )
            },
            title = {
                Text(
                    text = "需要开启全局调试功能的总开关才能操作"
                )
            },
            text = {
                Text(
                    text = "请前往首页 > “关于我们”页面，点击版本号5次，以Tip形式提示,可解锁调试功能"
                )
            }
        )
    }
}

// 单个页面项：开关类型显示开关，其他类型点击跳转
@Composable
private fun PageItemView(
    configViewItem: ConfigViewItem,
    onNavigate: (ConfigViewItem) -> Unit,
    onSwitchChanged: (Boolean) -> Unit
) {
    // The type decides both what a click on the row does and which trailing control is drawn.
    val type = configViewItem.type
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clickable {
                    // The whole row is clickable, but switch rows ignore the click and change only
                    // through ConfigSwitchControl's callback, which the caller passes to
                    // updateSwitchValue without the master-switch check.
                    if (type != ConfigType.SWITCH) {
                        onNavigate(configViewItem)
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the description all remaining width, so the trailing control stays
            // at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = configViewItem.description,
                    style = MaterialTheme.typography.h6
                )
            }
            when (type) {
                ConfigType.SWITCH -> {
                    ConfigSwitchControl(configViewItem) { onSwitchChanged(it) }
                }
                // NAVIGATION and every other type draw the same navigation control and navigate on
                // click.
                ConfigType.NAVIGATION -> {
                    ConfigNavigationControl()
                }
                else -> {
                    ConfigNavigationControl()
                }
            }
        }
    }
}
