package com.gw.gwiotapi.entities

/**
 * @description:空payload
 */
class EmptyPayload
