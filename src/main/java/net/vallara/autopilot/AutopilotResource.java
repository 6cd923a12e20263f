package net.vallara.autopilot;

/**
 * A topic resource as the app sees it: the local file path (empty until the file is there) and
 * its type (1 remote url, 2 bundled asset).
 */
public class AutopilotResource {
    public String filePath;
    public int filePathType;

    public AutopilotResource(String filePath, int filePathType) {
        this.filePath = filePath;
        this.filePathType = filePathType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFilePathType() {
        return filePathType;
    }
}
