/*
 * Single-method callback that delivers one typed result to its implementer.
 */
package com.garsalin.foryou.DMInterface;

public interface DMC<T> {
    void DMCSuccess(T result);
}
