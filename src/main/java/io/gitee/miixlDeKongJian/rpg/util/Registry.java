/*
 * Contract for registering values of one type and clearing them.
 */
package io.gitee.miixlDeKongJian.rpg.util;

public interface Registry<T> {
    T register(T t);
    void reset();
}
