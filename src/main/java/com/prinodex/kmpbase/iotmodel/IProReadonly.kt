package com.prinodex.kmpbase.iotmodel

/**
 * @see IProUser
 */
public interface IProReadonly
