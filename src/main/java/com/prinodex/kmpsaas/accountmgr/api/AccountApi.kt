package com.prinodex.kmpsaas.accountmgr.api

import com.prinodex.kmpsaas.accountmgr.api.group.CalriNixApi
import com.prinodex.kmpsaas.accountmgr.api.group.AuthApi
import com.prinodex.kmpsaas.accountmgr.api.group.DeviceApi
import com.prinodex.kmpsaas.accountmgr.api.group.ServiceApi
import com.prinodex.kmpsaas.accountmgr.api.group.UserApi

// region code

interface AccountApi :
    AuthApi,
    UserApi,
    DeviceApi,
    ServiceApi,
    CalriNixApi

// endregion code
