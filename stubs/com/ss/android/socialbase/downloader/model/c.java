// Stand-in for the ByteDance downloader SDK (com.ss.android.socialbase.downloader): an HTTP header
// of a download, name a() and value b(). No registry serves the SDK; only the members the project calls.
package com.ss.android.socialbase.downloader.model;

public class c {
    private final String name;
    private final String value;

    public c(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }
}
