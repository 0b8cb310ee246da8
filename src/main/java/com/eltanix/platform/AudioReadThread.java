package com.eltanix.platform;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.eltanix.common.Common;
import com.eltanix.common.QianyuLog;
import com.eltanix.media.VADMain;
import com.eltanix.media.VADResponse;
import com.eltanix.media.VoiceFrameDetector;

/**
 * Reads 8 kHz 16-bit mono audio from the microphone while the StreamingAudio is recording and
 * queues it on its recorder. The first read measures the background energy; voice activity
 * detection marks the stream ready when speech starts and ends the recording gracefully after
 * the speech, or after {@link Common#timeout} without any speech.
 */
class AudioReadThread extends Thread {
	private final StreamingAudio audio;

	AudioReadThread(StreamingAudio audio) {
		this.audio = audio;
	}

	@Override
	public void run() {
		AudioRecord record;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audio.bufferSize * 2);
			record.startRecording();
		} catch (Exception e) {
			QianyuLog.addLog(AudioReadThread.class, e, "startRecording");
			if (audio.callback != null) {
				audio.callback.showError(Common.recordErrStr);
			}
			// Finished so the sending thread's take returns null instead of waiting forever.
			audio.recorder.finish();
			return;
		}
		audio.audioRecord = record;
		VADMain vad = new VADMain();
		// bufferSize * 2 bytes hold bufferSize 16-bit samples.
		byte[] buffer = new byte[audio.bufferSize * 2];
		long startTime = System.currentTimeMillis();
		boolean first = true;
		try {
			while (audio.recording && !audio.stopped) {
				int read = record.read(buffer, 0, buffer.length);
				if (read <= 0) {
					break;
				}
				int[] samples = toSamples(buffer, read);
				if (first) {
					first = false;
					// Only when not measured yet (negative); a value from an earlier recording is
					// kept.
					if (Common.bgEnergy < 0) {
						Common.bgEnergy = VoiceFrameDetector.energy(samples);
					}
				}
				audio.audioSamples.add(samples);
				VADResponse vad1 = vad.silenceDetected(samples, audio.callback);
				// Once any non-silent state is seen, the stream stays ready for the rest of the
				// recording.
				if (vad1.getState() != VADResponse.silence) {
					audio.streamReady = true;
				}
				// The recorder gets audio only from the first speech on, while audioSamples gets
				// every block.
				if (audio.streamReady) {
					audio.recorder.write(buffer, read);
				}
				// The timeout applies only while no speech has been heard yet.
				if (vad1.getState() == VADResponse.speechEnd
						|| (!audio.streamReady && System.currentTimeMillis() - startTime > Common.timeout)) {
					// Stops with grace, so the audio already queued is still sent.
					audio.stopAll(true, Common.RECORDING);
					break;
				}
			}
		} finally {
			try {
				// stop throws IllegalStateException when recording never began; ignored so release
				// still runs.
				record.stop();
			} catch (IllegalStateException ignored) {
			}
			record.release();
			audio.audioRecord = null;
			// Finished in every case, so the sending thread never waits for audio that will not
			// come (no speech heard, or a stop without grace).
			audio.recorder.finish();
		}
	}

	/**
	 * Little-endian 16-bit samples.
	 */
	private static int[] toSamples(byte[] bytes, int length) {
		// An odd trailing byte is dropped.
		int[] samples = new int[length / 2];
		for (int i = 0; i + 1 < length; i += 2) {
			// Low byte first, and the short cast keeps the sign: bytes 0x34, 0x12 give 4660; 0xff,
			// 0xff give -1.
			samples[i / 2] = (short) (bytes[i] & 0xff | bytes[i + 1] << 8);
		}
		return samples;
	}
}
