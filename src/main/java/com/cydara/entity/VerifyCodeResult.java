package com.cydara.entity;

/**
 * A reply that callers read only for its status.
 */
public class VerifyCodeResult extends HttpResult {
}
