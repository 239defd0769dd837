package com.prinodex.kmpbase.resource.text.stringRes
