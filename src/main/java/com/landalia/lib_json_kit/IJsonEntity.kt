package com.landalia.lib_json_kit

/**
 * Marks a class that is read from or written as JSON.
 */
interface IJsonEntity
