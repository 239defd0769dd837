package com.landalia.res_shared;

/**
 * Declares no fields, so any reference to a member of this class fails to compile.
 */
public final class R$xml {
}
