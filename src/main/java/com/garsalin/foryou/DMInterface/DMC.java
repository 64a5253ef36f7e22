package com.garsalin.foryou.DMInterface;

/**
 * The type parameter is named String and hides java.lang.String, so any type can be bound to it.
 */
public interface DMC<String> {
    void DMCSuccess(String str);
}
