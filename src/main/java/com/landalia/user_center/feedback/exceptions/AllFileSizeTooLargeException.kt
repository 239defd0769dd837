/*
 * Puts a total size, given as a Long, into its message.
 */
package com.landalia.user_center.feedback.exceptions

class AllFileSizeTooLargeException(size: Long) : Exception("All File Size is $size")
