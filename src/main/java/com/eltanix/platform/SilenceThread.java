package com.eltanix.platform;

import com.eltanix.common.Common;
import com.eltanix.common.QianyuLog;

/**
 * For recording with silence detection but without streaming: waits until the recorder is
 * finished, then uploads the whole recording in one request.
 */
class SilenceThread extends Thread {
	private final StreamingAudio audio;

	SilenceThread(StreamingAudio audio) {
		this.audio = audio;
	}

	@Override
	public void run() {
		try {
			// Blocks until the reading thread finishes the recorder.
			byte[] recording = audio.recorder.takeAll();
			// Stopped without grace, or no speech reached the recorder: nothing is sent.
			if (audio.stopped || recording.length == 0) {
				return;
			}
			if (audio.callback != null) {
				audio.callback.showProgress();
			}
			// Runs the request on this thread, after the whole recording is in.
			new HttpMultipartRequest(audio.callback, "transcribe_audio", recording, audio.keywordId, Common.appId).run();
		} catch (InterruptedException e) {
			QianyuLog.addLog(SilenceThread.class, e, "silence");
		}
	}
}
