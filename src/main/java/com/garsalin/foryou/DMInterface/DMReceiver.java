package com.garsalin.foryou.DMInterface;

/**
 * String is a type parameter that hides java.lang.String; HomeActivity binds it to
 * java.lang.String.
 */
public interface DMReceiver<String> {
    void DMSuccessReceiver(String str);
}
