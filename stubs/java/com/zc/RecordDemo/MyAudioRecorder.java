// Stand-in for the outside RecordDemo voice recorder: records the microphone with MediaRecorder.
package com.zc.RecordDemo;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class MyAudioRecorder {

	private String name;
	private String path;
	private MediaRecorder recorder;

	public MyAudioRecorder(String name) {
		this.name = name;
	}

	// Each recording gets its own file, so an earlier one that is still being uploaded is kept.
	public void prepare() {
		release();
		File dir = new File(Environment.getExternalStorageDirectory() + "/GuoJiTai/voice");
		dir.mkdirs();
		path = new File(dir, name + "_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(path);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void startRecording() {
		recorder.start();
	}

	// Also called by cancel handlers after the recording was already stopped and released.
	public String stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	public void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
