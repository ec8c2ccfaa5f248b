/*
 * Receives upload progress for an object key, sent by ImageUploader as a 0-to-1 fraction.
 */
package com.selneria.yuikemall.activity;

public interface ProgressListener {
    public void onProgress(String key, double percent);
}
