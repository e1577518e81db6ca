/*
 * Turns an internal text file that lists one asset path per line into internal file handles, in
 * file order.
 */
package com.landaza.acorn.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class FileListLoader {

    public static FileHandle[] loadFileList(String path) {
        String list = Gdx.files.internal(path).readString();
        // A final newline adds no entry, because split drops trailing empty strings.
        String[] files = list.split("\n");

        FileHandle[] handles = new FileHandle[files.length];

        for (int i = 0; i < files.length; i++) {
            handles[i] = Gdx.files.internal(files[i]);
        }

        return handles;
    }

}
