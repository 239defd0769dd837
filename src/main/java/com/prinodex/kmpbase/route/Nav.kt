/*
 * Wraps a NavHostController to navigate among IRouter routes and to hand results between screens
 * as JSON strings in each back stack entry's SavedStateHandle. A sending screen either writes onto
 * the previous entry before popping (saveAndPop), or pops down to a route type first and writes
 * onto the entry it lands on (popToWithResult). The receiving screen reads the value through
 * onResult, which decodes it and then clears the key. Sender and reader must agree on both the key
 * and the serializer. The popTo and popToWithResult variants share one rule: nothing is popped
 * when the current destination already is T.
 */
package com.prinodex.kmpbase.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.prinodex.kmpbase.route.navigation.IRouter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * 类型安全的导航包装器。
 *
 * 包含：
 * - type-safe navigation（编译时路由安全）
 * - Activity-结果等价的 saved-state bus（onResult / saveAndPop / popToWithResult）
 */
class Nav<Route : IRouter>(
    val onBack: () -> Unit,
    val navController: NavHostController,
) {

    /**
     * 当接收者 [NavBackStackEntry] 正是 [navController] 的当前顶部时返回 true。
     */
    @Composable
    fun NavBackStackEntry.isTop(): Boolean {
        // Observed as Compose state, so callers recompose and get a new answer whenever the top of
        // the stack changes.
        val currentEntry by navController.currentBackStackEntryAsState()
        return currentEntry == this
    }

    /**
     * 订阅当前 [NavBackStackEntry] 的 `SavedStateHandle` 中由另一个页面写入的条目。
     * 当写入了值时，该值会被反序列化为 [T]（失败时为 null）写入返回的状态，
     * 并自动从 [SavedStateHandle] 中移除。
     */
    @Composable
    inline fun <reified T> onResult(
        key: String,
        serializer: KSerializer<T> = serializer(),
    ): androidx.compose.runtime.State<T?> {
        // Read during composition from whichever entry is on top now; keying the effect on it
        // restarts collection when that entry changes.
        val handle = navController.currentBackStackEntry?.savedStateHandle
        // Starts as null and survives recomposition, so a delivered value stays readable after its
        // key has been cleared.
        val state = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<T?>(null) }

        androidx.compose.runtime.LaunchedEffect(handle, key) {
            val h = handle ?: return@LaunchedEffect
            val raw = h.getStateFlow<String?>(key, null) ?: return@LaunchedEffect
            raw.collect { json ->
                if (json != null) {
                    // JSON that cannot be decoded into T yields null instead of throwing, which
                    // looks the same to callers as "no result yet".
                    state.value = try {
                        Json.decodeFromString(serializer, json)
                    } catch (e: SerializationException) {
                        null
                    }
                    // Clearing the key to null consumes the result, so re-subscribing does not deliver it
                    // again, while the returned state keeps the last decoded value.
                    h[key] = null
                }
            }
        }
        return state
    }

    fun open(router: Route) {
        navController.navigate(router)
    }

    /** 导航到 [router]，并弹出栈中直到（含）最近的 [T] 入口。 */
    inline fun <reified T : Route> openReplace(router: T) {
        navController.navigate(router) {
            // Example: with stack A, T, B, C, calling openReplace(router: T) pops C, B and T, then
            // pushes the new T, leaving A, T.
            popUpTo(T::class) { inclusive = true }
        }
    }

    /**
     * 导航到 [router]，并把当前目的地（含）弹出。
     */
    fun openReplaceWith(router: Route) {
        // Captured before navigate runs, so the pop targets the destination being left rather than
        // the new one.
        val currentId = navController.currentDestination?.id
        navController.navigate(router) {
            if (currentId != null) {
                popUpTo(currentId) { inclusive = true }
            }
        }
    }

    /** 弹出并返回一层。栈中没有上一层时，调用 [onBack]。 */
    fun pop() {
        // No previous entry means this is the stack's root, so leaving is handed to onBack instead
        // of popping an empty stack.
        if (navController.previousBackStackEntry == null) {
            onBack.invoke()
        } else {
            navController.popBackStack()
        }
    }

    /**
     * 弹回到栈中最近的 [T] 入口；当前目的地已是 [T] 时不弹出。
     * 若栈上没有 [T] 入口，则以 singleTop 方式导航到 [fallbackRoute] 提供的路由。
     *
     * 随后在当前入口上调用 [configureTarget]。
     */
    inline fun <reified T : Route> popTo(
        fallbackRoute: () -> T,
        configureTarget: (NavBackStackEntry) -> Unit = {},
    ) {
        val hasRoute =
            navController.currentDestination?.hasRoute<T>() == true
        // With inclusive = false, popping to T while T is already on top pops nothing and returns
        // false. The hasRoute check is therefore what makes that case count as found. Example: for
        // stack A, B, C with T = A, this pops C and B, leaving A current.
        val popped = hasRoute || navController.popBackStack<T>(inclusive = false)
        if (!popped && !hasRoute) {
            navController.navigate(fallbackRoute.invoke()) {
                launchSingleTop = true
            }
        }
        // Runs on whatever entry is current after the pop or fallback, which is T when either one
        // succeeded.
        navController.currentBackStackEntry?.let(configureTarget)
    }

    /**
     * 与带 fallbackRoute 的 [popTo] 相同地弹到 [T] 入口，然后在当前入口的
     * saved-state handle 上写入以 JSON 编码的 [result]。
     *
     * 父页可通过 [onResult] 以同一 key 订阅该结果。
     */
    inline fun <reified T : Route, reified R> popToWithResult(
        key: String,
        result: R,
        serializer: KSerializer<R> = serializer(),
        fallbackRoute: () -> T,
    ) {
        val hasRoute =
            navController.currentDestination?.hasRoute<T>() == true
        val popped = hasRoute || navController.popBackStack<T>(inclusive = false)
        if (!popped && !hasRoute) {
            navController.navigate(fallbackRoute.invoke()) {
                launchSingleTop = true
            }
        }
        // Written after the pop, so the value lands on T's entry or on the fallback entry, where
        // that screen's onResult picks it up.
        navController.currentBackStackEntry?.savedStateHandle?.set(
            key,
            Json.encodeToString(serializer, result),
        )
    }

    /**
     * 在上一层入口的 saved-state handle 上以 JSON 暂存 [result]（非 null 时），然后 [pop]。
     */
    inline fun <reified T> saveAndPop(
        key: String,
        result: T?,
        serializer: KSerializer<T> = serializer(),
    ) {
        val parentHandle = navController.previousBackStackEntry?.savedStateHandle
        // A null result writes nothing, leaving any earlier value under the key untouched, but the
        // screen is still popped.
        if (result != null && parentHandle != null) {
            parentHandle[key] = Json.encodeToString(serializer, result)
        }
        pop()
    }

    /**
     * 弹回到栈中最近的 [T] 入口；当前目的地已是 [T] 时不弹出。
     * 找到时在当前入口上调用 [configureTarget]，否则不做任何事。
     */
    inline fun <reified T : Route> popTo(configureTarget: (NavBackStackEntry) -> Unit = {}) {
        val hasRoute =
            navController.currentDestination?.hasRoute<T>() == true
        val popped = hasRoute || navController.popBackStack<T>(inclusive = false)
        // When no T is found, the stack is left unchanged and configureTarget is never called.
        if (popped || hasRoute) {
            navController.currentBackStackEntry?.let(configureTarget)
        }
    }

    /** 不带回退路由的 `popToWithResult` 变体：找不到 [T] 入口时不写入结果。 */
    inline fun <reified T : Route, reified R> popToWithResult(
        key: String,
        result: R,
        serializer: KSerializer<R> = serializer(),
    ) {
        val hasRoute =
            navController.currentDestination?.hasRoute<T>() == true
        val popped = hasRoute || navController.popBackStack<T>(inclusive = false)
        // No T on the stack means the result is dropped and the current screen stays.
        if (popped || hasRoute) {
            navController.currentBackStackEntry?.savedStateHandle?.set(
                key,
                Json.encodeToString(serializer, result),
            )
        }
    }
}
