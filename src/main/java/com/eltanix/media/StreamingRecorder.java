package com.eltanix.media;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

/**
 * Hands recorded audio from the reading thread to the sending thread: chunks are queued by
 * {@link #write} and taken in order by {@link #take}, which waits for more until {@link #finish}.
 */
public class StreamingRecorder {
	private final LinkedList<byte[]> chunks = new LinkedList<>();
	private boolean finished;

	public synchronized void write(byte[] data, int length) {
		// Writes after finish and empty reads are dropped.
		if (finished || length <= 0) {
			return;
		}
		// Copied because the caller reuses its buffer for the next read.
		byte[] copy = new byte[length];
		System.arraycopy(data, 0, copy, 0, length);
		chunks.add(copy);
		// Wakes a take waiting for data.
		notifyAll();
	}

	/**
	 * The next chunk, or null once finished and everything was taken.
	 */
	public synchronized byte[] take() throws InterruptedException {
		while (chunks.isEmpty() && !finished) {
			wait();
		}
		// Chunks queued before finish are still handed out; null comes only once the queue is
		// empty.
		return chunks.isEmpty() ? null : chunks.removeFirst();
	}

	/**
	 * Everything still queued, waiting until finished.
	 */
	public byte[] takeAll() throws InterruptedException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk;
		while ((chunk = take()) != null) {
			out.write(chunk, 0, chunk.length);
		}
		return out.toByteArray();
	}

	public synchronized void finish() {
		finished = true;
		notifyAll();
	}

	public synchronized boolean isFinished() {
		return finished;
	}
}
