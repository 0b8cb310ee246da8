package com.eltanix.platform;

import com.eltanix.common.Common;
import com.eltanix.common.QianyuLog;
import com.eltanix.common.Response;

/**
 * Sends the audio to the server while it is being recorded: once the first speech arrives it
 * opens the upload, writes the form header and every chunk as it comes, closes the form when the
 * recorder finishes, and shows the server's answer (only for the newest request, as
 * {@link HttpMultipartRequest#run} does). A stop without grace sends nothing more and shows
 * nothing.
 */
class StreamingThread extends Thread {
	private final StreamingAudio audio;

	StreamingThread(StreamingAudio audio) {
		this.audio = audio;
	}

	@Override
	public void run() {
		try {
			// Waits for the first speech chunk; null means the recording ended without any.
			byte[] chunk = audio.recorder.take();
			if (chunk == null || audio.stopped) {
				return;
			}
			// Opened only once speech arrives, so a recording with no speech opens no connection.
			audio.openUpload();
			byte[] header = audio.buildFormHeader().getBytes();
			audio.writeChunk(header, header.length);
			while (chunk != null && !audio.stopped) {
				audio.writeChunk(chunk, chunk.length);
				chunk = audio.recorder.take();
			}
			// Stopped without grace: the form is left unclosed and nothing is shown.
			if (audio.stopped) {
				audio.closeUpload();
				return;
			}
			if (audio.callback != null) {
				audio.callback.showProgress();
			}
			// Closing boundary of the multipart form; it must be the header's boundary followed by
			// "--".
			byte[] footer = "\r\n------------V2ymHFg03ehbqgZCaKO6jy--\r\n".getBytes();
			audio.writeChunk(footer, footer.length);
			// The body must be complete before the answer is read.
			audio.outputStream.close();
			audio.outputStream = null;
			audio.inputStream = audio.connection.getInputStream();
			String body = audio.readStream(audio.inputStream);
			Response r = audio.parseSrResult(body);
			// A newer request has started since, so this answer is dropped.
			if (audio.callback == null || audio.requestId != Common.audioUploadId) {
				return;
			}
			if (r.getState() == 0) {
				audio.callback.showSRResult(r, true);
			} else if (!Common.returnNoVoice) {
				audio.callback.showError(Common.srErrStr);
			}
		} catch (Exception e) {
			QianyuLog.addLog(StreamingThread.class, e, "streaming");
			// No error for a stopped or superseded request.
			if (audio.callback != null && !audio.stopped && audio.requestId == Common.audioUploadId) {
				audio.callback.showError(Common.networkErrStr);
			}
		} finally {
			// May run after closeUpload already ran above; any failure here is ignored.
			try {
				audio.closeUpload();
			} catch (Exception ignored) {
			}
		}
	}
}
