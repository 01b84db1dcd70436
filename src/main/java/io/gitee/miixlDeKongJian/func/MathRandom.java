/*
 * Returns a uniformly picked int in an inclusive range by scaling Math.random().
 */
package io.gitee.miixlDeKongJian.func;

public class MathRandom {
    /**
     * A random whole number from min to max, both included.
     */
    public static int random(int min, int max) {
        return (int) (min + Math.random() * (max - min + 1));
    }
}
