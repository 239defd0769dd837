package com.landalia.lib_gw_push.jpush.service;

import cn.jpush.android.service.JCommonService;

/**
 * GwJCommonService description：极光推送服务service
 */
public class GwJCommonService extends JCommonService {
}
