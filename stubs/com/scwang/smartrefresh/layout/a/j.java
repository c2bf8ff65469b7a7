package com.scwang.smartrefresh.layout.a;

/**
 * Stand-in for the refresh library (not served): the refresh layout as its listeners receive it.
 */
public interface j {
}
