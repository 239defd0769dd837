package com.prinodex.kmpsaas.accountmgr.api

// region code

object EmptySessionProvider : SessionProvider

// endregion code
