/*
 * Single-method callback reporting one typed status; HomeActivity uses it with Boolean.
 */
package com.garsalin.foryou.DMInterface;

public interface DMFlag<T> {
    void FlagStatus(T status);
}
