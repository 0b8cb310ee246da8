/*
 * Records microphone audio and hands it off for transcription, in one of two modes picked by
 * Common flags. In streaming or silence mode it sizes a PCM buffer in the constructor, then
 * startRecording creates a StreamingRecorder and starts AudioReadThread with StreamingThread or
 * SilenceThread, each given this object. Otherwise it records AMR-NB in a 3GPP temp file with
 * MediaRecorder. startRecording must run before stopAll, which either finishes the recorder or
 * stops MediaRecorder, reads the file into memory and starts an HttpMultipartRequest on a new
 * thread. The state, recording, stopped and streamReady fields track progress between these calls.
 */
package com.eltanix.platform;

import android.media.AmrInputStream;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.eltanix.common.Common;
import com.eltanix.common.QianyuInterface;
import com.eltanix.common.QianyuLog;
import com.eltanix.media.StreamingRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public class StreamingAudio extends com.eltanix.platform.HttpMultipartRequest
{

	private MediaRecorder mediaRecorder;
	private File tempFile;
	int state;
	boolean recording = false;	
	boolean streamReady = false;
	ArrayList audioSamples;
	Timer timer;

	boolean stopped = false;	
	boolean finished = false;
	int bufferSize;
	StreamingRecorder recorder;
	AudioRecord audioRecord;
	AmrInputStream amrStream;

	public StreamingAudio(QianyuInterface _callback, int _requestType, int _keywordId)
	{
		// The super call passes no audio data; in file mode a separate HttpMultipartRequest
		// carries the bytes.
		super(_callback,"transcribe_audio",null, _requestType, _keywordId);
		if(Common.streaming || Common.silence)
		{	
			
			// Minimum buffer in bytes for 8000 Hz mono 16-bit PCM.
			bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);

			QianyuLog.addLog("StreamingAudio", "StreamingAudio","minbuffer="+bufferSize);
			// The buffer is raised to at least Common.noiseWindow, so a minimum of 640 with a
			// noiseWindow of 1024 gives 1024.
			if(bufferSize<Common.noiseWindow){
				bufferSize = Common.noiseWindow;
			}


			// Publishes the chosen size through Common as the audio window.
			Common.audioWindow = bufferSize;
		}
	}

	public ArrayList getAudioSample()
	{
		return audioSamples;		
	}

	public void startRecording()
	{
		// Resets flags and the sample list so a repeated call starts clean.
		stopped = false;
		recording = false;
		Common.returnNoVoice = false;
		state=Common.NONE;
		audioSamples = new ArrayList();
		if(Common.streaming)
		{
			recorder = new StreamingRecorder();
			// recording is set true before the threads start.
			recording = true;
			// streamReady stays false until set elsewhere, and finishCapture treats false as no
			// voice heard.
			streamReady = false;
			(new AudioReadThread(this)).start();
			(new StreamingThread(this)).start();					
		}
		else if(Common.silence)
		{
			recorder = new StreamingRecorder();
			(new AudioReadThread(this)).start();
			(new SilenceThread(this)).start();
		}
		else
		{
			File path = Environment.getExternalStorageDirectory();
			if(!path.canWrite()) path = new File(Environment.getExternalStorageDirectory().getPath());
			try
			{
				tempFile = File.createTempFile(Common.PREFIX,Common.EXTENSION,path);				
			} 
			catch (IOException e)
			{
				// Returns early, so state never becomes RECORDING and stopRecording later sends
				// nothing.
				callback.showError("can't create audio file");
				return;
			}
			try
			{
				mediaRecorder = null;
				mediaRecorder = new MediaRecorder();
				// MediaRecorder needs this order: source, format, encoder, output file, prepare,
				// start.
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				mediaRecorder.setOutputFile(tempFile.getAbsolutePath());
				mediaRecorder.prepare();
				mediaRecorder.start();
			} 
			catch (Exception e)
			{
				if(Common.debug)
					callback.showError("音频问题3");
				else
					callback.showError("音频问题");
				e.printStackTrace();
				return;
			}
		}
		// Reached only when no branch returned early on failure.
		state=Common.RECORDING;
		if(callback!=null) callback.setState(Common.RECORDING);
		recording = true;
		stopped = false;
	}

	
	public void stopAll(boolean graceful,int _state)
	{            
		state = _state;    
		// A non-graceful stop sets stopped, and in file mode the recording is dropped without
		// upload.
		if(!graceful)
		{
			stopped = true;
		}
		else
			stopped = false;
		if(Common.streaming)
		{
			finishCapture(Common.streaming);
		}
		else if(Common.silence)
		{
			// Passes false here, but finishCapture still takes the recorder path because it also
			// checks Common.silence.
			finishCapture(Common.streaming);
		}
		else
		{
			if(timer!=null)
			{
				timer.cancel();
				timer = null;
			}
			// Passes the state just stored, so only RECORDING leads to an upload.
			stopRecording(graceful,state);
		}
	}

	private void finishCapture(boolean streaming)
	{
		recording = false;
		if(streaming || Common.silence)
		{
			// If streamReady was never set, the recorder is not finished; the user gets a no-voice
			// error and Common.returnNoVoice is set.
			if(streamReady)
				recorder.finish();
			else
			{
				callback.showError("没听到语音");
				Common.returnNoVoice = true;
			}
		}
		else
			stopRecording(true, Common.RECORDING);
	}

	private void stopRecording(boolean graceful,int _state)
	{
		byte buffer[] = null;
		if(graceful && callback!=null)
			callback.showProgress();
		// A PROCESS state is ignored quietly, and any other state is shown as an error.
		if(_state==Common.RECORDING)
		{
			try
			{
				if (mediaRecorder!=null)
				{
					// The finally block releases the recorder even if stop throws, for example
					// when nothing was recorded.
					try
					{
						mediaRecorder.stop();
					}
					finally
					{
						mediaRecorder.release();
						mediaRecorder = null;
					}

					FileInputStream stream = new FileInputStream(tempFile);
					// Reads the whole file in one call, sized by available().
					int l =stream.available();
					buffer = new byte[l];
					stream.read(buffer, 0, l);
					// The temp file is kept in debug mode.
					if(!Common.debug)
						tempFile.delete();
					mediaRecorder = null;
					stream.close();
				}
				System.gc();
				// After a non-graceful stop the recorder is released but nothing is uploaded.
				if(!graceful) return;
			}
			catch(Exception ex)
			{
				QianyuLog.addLog(StreamingAudio.class, ex,"stopRecording");

				if(callback!=null)
				{
					if(Common.debug)
						callback.showError("音频问题2");
					else
						callback.showError("音频问题");
				}
				return;
			}
			HttpMultipartRequest hmr;
			try
			{
				// When no MediaRecorder was active, buffer is still null here.
				hmr = new HttpMultipartRequest(callback,"transcribe_audio", buffer, keywordId, Common.appId);
				(new Thread(hmr)).start();					
			}
			catch(Exception ex)
			{
				QianyuLog.addLog(StreamingAudio.class, ex,"stoprecording");
				if(callback!=null) callback.showError("File Error");
			}
		}
		else if(_state!=Common.PROCESS)
		{
			if(callback!=null)
				callback.showError("state="+_state);
		}		
	}	

	private void sendHeader() throws IOException
	{
		// Writes the form header as one chunk, before the audio chunks.
		byte[] bytes = buildFormHeader().getBytes();
		writeChunk(bytes, bytes.length);
	}

	// Converts little-endian 16-bit PCM bytes into sample values.
	private int[] toSamples(byte[] bytes)
	{
		int[] samples;
		if(bytes!=null && bytes.length!=0)
		{
			// Each pair of bytes forms one sample, low byte first; 0x34,0x12 gives 4660, and
			// 0xFF,0xFF gives -1 through the short cast.
			samples = new int[bytes.length/2];
			for(int i=0;i<bytes.length;i+=2)
				samples[i/2] = (short)(bytes[i]&0xff | bytes[i+1]<<8);
		}
		else
			samples = null;
		return samples;
	}

	// Writes the closing multipart boundary.
	private void sendFooter() throws IOException
	{
		byte[] bytes = "\r\n------------V2ymHFg03ehbqgZCaKO6jy--\r\n".getBytes();
		writeChunk(bytes, bytes.length);
	}
}
