/*
 * Declares a component API that hands out a non-null ContactDeviceStore; @ApiImpl names the
 * implementing class, and DEPRECATED_FLIST is a fixed false constant.
 */
package com.landalia.api_dev_list.api;

import androidx.annotation.NonNull;

import app.componentlocator.LifecycleMountable;

import contact.ContactDeviceStore;

import apiannotation.ApiImpl;

@ApiImpl(apiImplPath = "com.landalia.impl_dev_list.impl.FListImpl")
public interface IFListApi extends LifecycleMountable {

    Boolean DEPRECATED_FLIST = false;

    @NonNull
    ContactDeviceStore getFListInstance();
}
