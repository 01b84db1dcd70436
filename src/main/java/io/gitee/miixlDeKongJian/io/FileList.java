/*
 * Resolves a file beneath the plugin's data folder from a relative path and a name, and hands it
 * back only when it already exists on disk.
 */
package io.gitee.miixlDeKongJian.io;

import io.gitee.miixlDeKongJian.CustomRPG;

import java.io.File;

public class FileList {
    /**
     * The path is appended to the data folder path as plain text, as in CustomFile.createFile(String).
     * Returns null when the file does not exist.
     */
    public static File getFileExactly(String path, String name) {
        File file = new File(CustomRPG.dataFolder.getPath() + path, name);
        return file.exists() ? file : null;
    }
}
