package com.garsalin.foryou.DMInterface;

/**
 * Integer is a type parameter that hides java.lang.Integer; the callback receives an array of it.
 */
public interface DMP<Integer> {
    void DMPSuccess(Integer[] numArr);
}
