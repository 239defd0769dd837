package com.gw.gwiotapi.entities

/**
 * @description:空回调
 */
class EmptyCallback
