// Stand-in for Umeng's UpdateResponse: where the newer version is and what changed.
package com.umeng.update;

public class UpdateResponse {
    public String path;
    public String updateLog;
}
