package com.linecorp.linesdk;

/** LINE SDK stand-in: a permission that the login asks for. */
public final class Scope {
    public static final Scope PROFILE = new Scope("profile");

    public final String code;

    private Scope(String code) {
        this.code = code;
    }
}
