/*
 * An empty public class with no members to call or set.
 */
package com.landalia.iotvideo.httpviap2p;

public class HttpResultAdapter {
}
