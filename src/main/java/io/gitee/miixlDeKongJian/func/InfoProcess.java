/*
 * Small string helpers for taking a class name from an object's text and for applying one
 * replacement across many strings.
 */
package io.gitee.miixlDeKongJian.func;

public class InfoProcess {
    /**
     * 截取数据类的类路径
     */
    public static String getClassPath(Object object) {
        String s = object.toString();
        // Object's default toString is the class name, an '@', then a hash, so the part before the
        // first '@' is the class name; a toString without '@' is returned whole.
        String[] ss = s.split("@");
        return ss[0];
    }

    /**
     * 替换所有的指定字符
     */
    public static String[] parseString(String target, String replacement, String... ss) {
        // Returns a new array of the same length; for example, target "&" and replacement "§" on
        // ("&a", "b") give ("§a", "b").
        int i = 0;
        String[] strings = new String[ss.length];
        for (String s : ss) {
            strings[i] = s.replace(target, replacement);
            i++;
        }
        return strings;
    }
}
