/*
 * Single-method callback handing one typed response over; HomeActivity receives a String.
 */
package com.garsalin.foryou.DMInterface;

public interface DMReceiver<T> {
    void DMSuccessReceiver(T response);
}
