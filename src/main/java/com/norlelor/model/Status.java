package com.norlelor.model;

import java.io.File;

/**
 * One status from WhatsApp's status folder.
 */
public class Status {

    private File file;

    public Status(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
