/*
 * Single-method callback interface whose onSuccess takes no arguments and returns nothing.
 */
package com.drarovik.main.chaosw.annotation;

public interface onAgencyInfoSuccess {
    void onSuccess();
}
