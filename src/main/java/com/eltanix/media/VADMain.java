/*
 * Detects where speech starts and ends in 8 kHz integer PCM by cutting each buffer into 10 ms
 * frames, asking VoiceFrameDetector whether each frame is voiced, and running a start/end state
 * machine over the answers. silenceDetected feeds frames to detectFrame, which updates the shared
 * counters inSpeech, voiceMs, silenceMs, speechFrames and silenceLimitMs. The silence needed to
 * end speech starts at maxSilenceMs and shrinks the longer speech lasts, and magnitudes of speech
 * samples are collected in pcmData.
 */
package com.eltanix.media;

import com.eltanix.common.QianyuInterface;

import java.util.ArrayList;

//voice activity detection algorithm
public class VADMain {
	private int sampleRate = 8000; //sample rate
	private int frameMs=10;//frame window size: 10ms
	private boolean animationShown=false;
	
	private int startVoiceMs;///<这个参数是判断人开始说话连续说话的时间参数
	private int silenceLimitMs; ///<silence length that ends the speech, shrinks while speech goes on
	private int minSilenceMs; ///<连续静音
	private int silenceMarginMs; ///<added to minSilenceMs as the lower bound of silenceLimitMs
	private double decayFactor;
	private int maxSilenceMs; ///<initial silenceLimitMs
	private int frameSize;
	
	
	private boolean inSpeech = false; //if in speech
	private int frameCount = 0;
	private int voiceMs; ///<continuous voice time before speech starts
	private int silenceMs;
	private int speechFrames; // # frames of predicted speech
	private VoiceFrameDetector detector = new VoiceFrameDetector();
	
	public ArrayList pcmData = new ArrayList();
	
	public VADMain()
	{
		initialize();
		startVoiceMs=100;
		silenceLimitMs=400;
		minSilenceMs=100;
		silenceMarginMs=100;
		decayFactor = 15.0;
		
		// Kept as the ceiling that silenceLimitMs is reset to each time speech starts.
		maxSilenceMs=silenceLimitMs;
		// 10 * 8000 / 1000 = 80 samples per frame.
		frameSize = frameMs*sampleRate/1000; //80
	}
	
	public VADMain(int startVoiceMs,int silenceMs,int minSilenceMs,int frameMs,int silenceMarginMs,double decayFactor)
	{
		initialize();
		this.startVoiceMs=startVoiceMs;
		this.silenceLimitMs=silenceMs;
		this.minSilenceMs=minSilenceMs;
		
		this.silenceMarginMs=silenceMarginMs;
		this.decayFactor = decayFactor;
		
		maxSilenceMs=silenceLimitMs;
		frameSize = this.frameMs*sampleRate/1000; //80
	}
	
	/*fs 8000*/
	private void storeAbsSamples( int[] samples )
	{
		for( int i=0; i<samples.length; ++i )
			pcmData.add( Math.abs(samples[i]) );
	}
	/*fs 8000*/
	public boolean  detectFrame(int[] samples)		
	{
		boolean isVoice = detector.isVoice(samples);
		boolean isSpeechEnd=false;
		frameCount++;
		
		//if currently isn't in speech
		if (!inSpeech)
		{			
			if (isVoice)
			{
				voiceMs+=getAudioTime(samples);
				// With the defaults, ten consecutive voiced 80-sample frames of 10 ms each reach
				// 100 ms and start speech; any unvoiced frame before that resets the count to 0.
				if (voiceMs >= startVoiceMs)
				{
					inSpeech = true;
					speechFrames = 0;
					silenceLimitMs = maxSilenceMs;
					silenceMs = 0;
				}
			}
			else
			{
				voiceMs = 0;
			}
		}
		
		//if currently in speech
		else
		{
			//if is voice
			if (isVoice)
			{
				speechFrames++;
				int minSil = minSilenceMs + silenceMarginMs;
				// The limit falls linearly with voiced frames: with the defaults minSil is 200, so
				// after 100 voiced frames it is 400 - 200 / 15 * 1 = 386.67, truncated to 386, and
				// it reaches the 200 floor after 1500 voiced frames.
				silenceLimitMs = (int) (maxSilenceMs - ((float) maxSilenceMs - minSil) / decayFactor
						* (speechFrames / 100.0));
				if (silenceLimitMs <= minSil)
					silenceLimitMs = minSil;
				silenceMs = 0;
			}
			else
			{
				silenceMs += getAudioTime(samples);
				// Only silence since the last voiced frame counts, because each voiced frame
				// zeroes silenceMs.
				if (silenceMs >= silenceLimitMs)
				{
					isSpeechEnd=true;
				}
			}
		}
		return isSpeechEnd;
	}
	
	public int getAudioTime(int[] samples)
	{
		// 80 samples give 10 ms; the result is truncated, so a 4-sample tail gives 0 ms.
		return (int) ((float) samples.length * 1000 / (float) sampleRate);
	}
	
	//init voice activity detection
	public void initialize()
	{
		// Puts the detector back before speech; voiceMs, silenceMs and pcmData are left as they
		// are.
		inSpeech = false;
		speechFrames = 0;
	}
	
	 public VADResponse silenceDetected( int[] samples, QianyuInterface qy)
	 {
		 VADResponse vadRsp;
		 
		 // inSpeech before this buffer, so the branches below can tell the buffer in which speech
		 // began.
		 boolean bW=inSpeech;
		 
		 int[] samples1 = new int[0];
		 boolean isSpeechEnd=false;
		
		  for( int i=0; i<samples.length; i+=frameSize )
		  {
		  // The last slice is shorter when the length is not a multiple of frameSize.
		  int len = Math.min( samples.length-i, frameSize );
		  samples1 = new int[len];
		  System.arraycopy(samples,i, samples1,0,len);
		  
		  //detect voice frame wise
		  isSpeechEnd = detectFrame(samples1);
		  // Returns at the first frame that ends speech; later frames of the buffer are not
		  // examined.
		  if(isSpeechEnd)
		  {
			  vadRsp=new VADResponse(VADResponse.speechEnd);
			  return vadRsp;
		  }
		  }
		  
		// Once per instance, on the buffer where speech began, the callback's animation is shown.
		if(inSpeech && bW==false && !animationShown)
		{
			vadRsp =new VADResponse(VADResponse.speech);
			if(qy!=null) qy.showAnimation();
			animationShown=true;
			// samples1 holds only the last slice of this buffer, so only that slice's magnitudes
			// are stored.
			storeAbsSamples( samples1 );
		}
		else if(inSpeech==false)
		{
			vadRsp =new VADResponse(VADResponse.silence);
		}
		else
		{
			vadRsp =new VADResponse(VADResponse.speech);
			storeAbsSamples( samples1 );
		}

		return vadRsp;
	 }
}
