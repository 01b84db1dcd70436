/*
 * Describes one file or directory by name and type, and creates it on disk either under a given
 * folder or at a path relative to the plugin data folder. Directories are created under their bare
 * name, and files get the type's extension appended. At startup only a playerData directory is
 * created under the data folder.
 */
package io.gitee.miixlDeKongJian.io;

import io.gitee.miixlDeKongJian.CustomRPG;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public class CustomFile {
    public final boolean isDirectory;
    public final FileType fileType;
    private final String name;
    private File file = null;
    private FileConfiguration config = null;

    public CustomFile(boolean isDirectory, FileType fileType, String name) {
        this.isDirectory = isDirectory;
        this.fileType = fileType;
        this.name = name;
    }

    /**
     * 文件类型
     */
    public enum FileType {
        /**
         * Each constant carries the extension that is appended to the name when a file, not a
         * directory, is created.
         */
        YML(".yml"),
        TXT(".txt");
        private final String value;

        FileType(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }
    }

    public String getName() {
        return this.name;
    }

    /**
     *
     * @param file 文件创建位置
     * @return 是否创建成功
     */
    public boolean createFile(File file) {
        // Stays false when the target already exists, so the result means "created by this call",
        // not "exists".
        boolean flag = false;
        File file1 = new File(file, this.name + this.fileType.value());
        // Directories return early without setting the file field and take no extension: the name
        // playerData gives the folder playerData.
        if (this.isDirectory) {
            File file2 = new File(file, this.name);
            if (!file2.exists()) {
                flag = file2.mkdirs();
            }
            return flag;
        }
        if (!file1.exists()) {
            try {
                flag = file1.createNewFile();
            } catch (IOException e) {
                // A failed creation is only printed; the method then returns false but still
                // records the path below.
                e.printStackTrace();
            }
        }
        // Recorded even when the file already existed.
        this.file = file1;
        return flag;
    }

    /**
     *
     * @param file 文件创建位置
     * @return 是否创建成功
     */
    public boolean createFile(String file) {
        // The argument is appended to the data folder path as plain text, so it needs its own
        // leading separator: for a data folder D, "/sub" gives D/sub and "sub" gives Dsub.
        String s = CustomRPG.dataFolder.getPath();
        boolean flag = false;
        File file1 = new File(s + file, this.name + this.fileType.value());
        if (this.isDirectory) {
            File file2 = new File(s + file, this.name);
            if (!file2.exists()) {
                flag = file2.mkdirs();
            }
            return flag;
        }
        if (!file1.exists()) {
            try {
                flag = file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.file = file1;
        return flag;
    }
    /**
     * 加载所有配置文件目录
     */
    public static void loadAllDirectory() {
        // The YML type has no effect here, because directories take no extension.
        new CustomFile(true, FileType.YML, "playerData").createFile(CustomRPG.dataFolder);
    }
}
