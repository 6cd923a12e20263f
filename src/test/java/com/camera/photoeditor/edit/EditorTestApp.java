package com.camera.photoeditor.edit;

import com.camera.photoeditor.PhotoApplication;

/**
 * The real application: its component injects the editor now. Kept only for tests on other branches that
 * still name it; new tests use the app from the manifest.
 */
public class EditorTestApp extends PhotoApplication {
}
