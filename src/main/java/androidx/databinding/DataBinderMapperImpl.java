/*
 * Builds the app-wide data-binding mapper by adding each module's generated mapper in the
 * constructor, so layouts from any of these modules can be bound through DataBindingUtil.
 */
package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: it merges the mappers of the
 * modules (each brings its dependencies through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Every module whose layouts use data binding needs its mapper added here; a module left out of
   * this list cannot have its layouts bound through this mapper, and its binding calls would find
   * no binding class for those layouts.
   */
  DataBinderMapperImpl() {
    addMapper(new com.landalia.widget_common.DataBinderMapperImpl());
    addMapper(new com.fenrano.gw_dialog_business.DataBinderMapperImpl());
    addMapper(new com.landalia.lib_base_architecture.DataBinderMapperImpl());
    addMapper(new com.landalia.impl_shared.DataBinderMapperImpl());
    addMapper(new com.fenrano.widget_gw_business.DataBinderMapperImpl());
    addMapper(new com.landalia.impl_monitor.DataBinderMapperImpl());
    addMapper(new com.landalia.compo_impl_monitor_playback.DataBinderMapperImpl());
    addMapper(new com.landalia.compo_impl_push.DataBinderMapperImpl());
    addMapper(new com.landalia.lib_gpush.DataBinderMapperImpl());
    addMapper(new com.landalia.compo_impl_account.DataBinderMapperImpl());
    addMapper(new com.landalia.impl_webview.DataBinderMapperImpl());
    addMapper(new com.landalia.impl_debug.DataBinderMapperImpl());
    addMapper(new com.landalia.compo_impl_cloud.DataBinderMapperImpl());
    addMapper(new com.fenrano.impl_msg_center.DataBinderMapperImpl());
    addMapper(new com.prinodex.impl_main.DataBinderMapperImpl());
    addMapper(new com.landalia.compo_impl_dev_setting.DataBinderMapperImpl());
    addMapper(new com.landalia.impl_dev_list.DataBinderMapperImpl());
    addMapper(new com.landalia.compo_impl_config_net.DataBinderMapperImpl());
    addMapper(new com.landalia.impl_ap_mode.DataBinderMapperImpl());
  }
}
