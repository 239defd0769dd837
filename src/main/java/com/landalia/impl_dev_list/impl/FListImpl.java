/*
 * Implements the device-list API by returning the ContactManager singleton as its
 * ContactDeviceStore; the mount and unmount hooks are empty, so nothing is set up or torn down
 * here.
 */
package com.landalia.impl_dev_list.impl;

import androidx.annotation.NonNull;

import com.landalia.api_dev_list.api.IFListApi;

import device.list.ContactManager;
import contact.ContactDeviceStore;

public class FListImpl implements IFListApi {


    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {


    }

    @NonNull
    @Override
    public ContactDeviceStore getFListInstance() {
        return ContactManager.getInstance();
    }
}
