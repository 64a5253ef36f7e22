package com.garsalin.foryou.DMInterface;

/**
 * Boolean here is a type parameter, not java.lang.Boolean; implementers choose the actual type.
 */
public interface DMFlag<Boolean> {
    void FlagStatus(Boolean bool);
}
