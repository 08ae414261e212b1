/*
 * Single-method callback that carries an error flag and a typed result; DIALOG.alert calls it with
 * false and null.
 */
package com.bravonix.onekit;

/**
 * 通用回调
 */
public interface CALLBACK<T> {
    void run(boolean isError, T result);
}
