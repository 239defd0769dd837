package com.landalia.lib_base_architecture.view

/**
 * 最简单的 activity ，没有 viewModel 相关联
 */
abstract class ABaseMVCActivity : ABaseActivity()
