/*
 * Shows a searchable list of districts and hands the one the user picks back to the caller through
 * onBack. The view model exposes searchText, checkedDistrict and filterDistrictList as flows, and
 * the page collects them as state. Each edit in the search field goes to vm.updateSearchText, and
 * the page then draws whatever filterDistrictList emits next. Tapping a row calls onBack with that
 * District, while the title bar's back arrow calls onBack(null). Two effects support the list: one
 * scrolls it to the top whenever a new non-empty result arrives, and one hides the keyboard and
 * clears focus while the user drags it.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.locale_chose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Black_15
import com.prinodex.kmpbase.resource.Black_40
import com.prinodex.kmpbase.resource.Black_5
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.White_95
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.text.AA946
import com.prinodex.kmpbase.resource.text.AA2614
import com.prinodex.kmpbase.resource.text.AA2615
import com.prinodex.kmpbase.uiwidget.EditText
import com.prinodex.yooseecompose.features.account.api.entities.District

/**
 * The default view model is built from district and showCountryPrefix through the viewModel
 * initializer. That initializer runs only when the owner holds no instance yet, so later calls
 * with other arguments get the existing view model back.
 */
@Composable
fun LocaleChosePage(
    district: District? = null,
    showCountryPrefix: Boolean = false,
    vm: LocaleChosePageVM = viewModel(
        initializer = {
            LocaleChosePageVM(district, showCountryPrefix)
        }
    ),
    onBack: (District?) -> Unit
) {
    val searchText by vm.searchText.collectAsState()
    // Starting from the district passed in lets the matching row be highlighted before the flow's
    // first emission.
    val checkedDistrict by vm.checkedDistrict.collectAsState(initial = district)
    // With an empty initial value nothing is drawn until the view model emits its first filtered
    // list.
    val filterDistrictList by vm.filterDistrictList.collectAsState(initial = emptyList())
    val listState = rememberLazyListState()

    // 列表变化时滚动到顶部
    LaunchedEffect(filterDistrictList) {
        if (filterDistrictList.isNotEmpty()) {
            // The effect restarts only when the list is no longer equal to the previous one, so
            // each new search result starts at its first match. An empty result is skipped because
            // it has no item 0.
            listState.scrollToItem(0)
        }
    }

    // This is true only while the user is actively dragging the list, not during a fling or a
    // programmatic scroll.
    val isListDragged by listState.interactionSource.collectIsDraggedAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // 拖动列表时收起键盘并清除焦点
    LaunchedEffect(isListDragged) {
        if (isListDragged) {
            keyboardController?.hide()
            // force = true clears focus even if the focused field would otherwise keep it, so the
            // search field cannot pull the keyboard back up.
            focusManager.clearFocus(force = true)
        }
    }

    // Leaving through the back arrow reports null, meaning no district was chosen.
    PrinodexScaffold(vm = vm,
        topBar = {
            AppTitle(
                vector = PrinodexIcons.IconBack,
                title = PrinodexString.text("\u56fd\u5bb6/\u5730\u533a") { AA946 },
                onBack = { onBack(null) },
                containerColor = Colors.Transparent
            )
        }, content = { contentPaddings, vm ->
            Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(colors = listOf(Color(0xFFF3F5FB), Color(0xFFF4FAFF))))) {
                // The Box stacks its children in order, so this image placed before the Column
                // sits behind the search field and the list.
                Image(bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(), contentDescription = null, modifier = Modifier.align(Alignment.TopEnd).size(240.dp, 260.dp))
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPaddings),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Box(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp)
                            .fillMaxWidth()
                            .height(44.dp)
                            .background(color = Colors.White_95, shape = RoundedCornerShape(12.dp))
                            .border(width = 1.dp, color = Colors.Black_15, shape = RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        EditText(
                            text = searchText,
                            onTextChange = vm::updateSearchText,
                            textColor = Colors.Black_90,
                            fontSize = 16.sp,
                            contentAlignment = Alignment.CenterStart,
                            placeHolder = { },
                            leadingIcon = { },
                            leadingSpaceWidth = 8.dp,
                            modifier = Modifier
                                .padding(start = 16.dp, end = 16.dp)
                                .fillMaxSize()
                        )
                    }
                    Spacer(modifier = Modifier.height(18.dp))
                    // Both strings go into one Text joined by a newline, so they wrap and space as
                    // a single block.
                    Text(
                        text = PrinodexString.text("\u60a8\u7684\u8bbe\u5907\u4fe1\u606f\u5c06\u4ec5\u5b58\u50a8\u5728\u6ce8\u518c\u5730\u7684\u670d\u52a1\u5668\u4e0a\uff0c\u786e\u8ba4\u540e\u4e0d\u53ef\u4fee\u6539\u3002") { AA2614 } +
                            "\n" + PrinodexString.text("\u8bf7\u9009\u62e9\u60a8\u7684\u5b9e\u9645\u5730\u533a\u6ce8\u518c/\u767b\u5f55\u8d26\u53f7") { AA2615 },
                        color = Colors.Black_60,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        modifier = Modifier.padding(start = 24.dp, end = 24.dp)
                    )
                    Spacer(modifier = Modifier.height(20.dp))

                    // Filling the remaining height of the Column makes only the list scroll, while
                    // the search box and note above it stay in place.
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                        items(
                            filterDistrictList.size,
                            key = { filterDistrictList[it].district + filterDistrictList[it].districtCode },
                            contentType = { District::class }
                        ) {
                            val district = filterDistrictList[it]
                            // Inside this lambda, it is the clicked District passed by onClick,
                            // not the item index. The checked state compares by equals against the
                            // collected checkedDistrict.
                            DistrictItem(district, checkedDistrict == district) {
                                onBack(it)
                            }
                            // Every row except the last gets a divider below it, so three rows
                            // produce dividers under indices 0 and 1 only.
                            if (it != filterDistrictList.lastIndex) {
                                HorizontalDivider(
                                    thickness = 1.dp,
                                    color = Colors.Black_5,
                                )
                            }
                        }
                    }
                }
            }
        })
}

/**
 * Draws one 48dp row with the localized name at the start and the code at the end, both in the
 * accent colour when checked. The LazyItemScope receiver is what makes animateItem available here,
 * and a tap reports the row's district.
 */
@Composable
private fun LazyItemScope.DistrictItem(district: District, checked: Boolean, onClick: (District) -> Unit) {
    // remember keeps a single Color instance across recompositions of this row.
    val districtAccent = remember { Color(0xFF2976FF) }
    Row(
        modifier = Modifier
            .animateItem()
            .fillMaxWidth()
            .height(48.dp)
            .clickable {
                onClick(district)
            }
            .padding(start = 24.dp, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text = district.getLocalizedName(), color = if (checked) districtAccent else Colors.Black_90, fontSize = 14.sp)
        // The weighted spacer takes up all the free width, which pushes the code text to the end
        // of the row.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        // The code is shown with a leading "+" to mark it as a dialling prefix.
        Text(text = "+" + district.districtCode, color = if (checked) districtAccent else Colors.Black_40, fontSize = 14.sp)
    }
}
