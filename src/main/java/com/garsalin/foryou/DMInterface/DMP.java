/*
 * Single-method callback that delivers an array of typed values at once.
 */
package com.garsalin.foryou.DMInterface;

public interface DMP<T> {
    void DMPSuccess(T[] values);
}
