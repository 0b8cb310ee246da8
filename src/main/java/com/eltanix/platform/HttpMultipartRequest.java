/*
 * Uploads a byte payload as a multipart POST and, for audio transcription, turns the server's
 * tagged text reply into a Response shown through the QianyuInterface callback. run drives the
 * sequence: openUpload, one writeChunk of header plus payload plus closing boundary, closing the
 * output, reading the body, then parseSrResult; closeUpload runs last in every case. Each
 * transcription request takes a new number from the global Common.audioUploadId, and only the
 * request holding the newest number reports to the callback, so replies to superseded uploads are
 * just logged.
 */
package com.eltanix.platform;

import com.eltanix.common.ClientVersion;
import com.eltanix.common.Common;
import com.eltanix.common.QianyuInterface;
import com.eltanix.common.QianyuLog;
import com.eltanix.common.Response;
import com.eltanix.common.SRResult;
import com.eltanix.common.SRResultList;
import com.eltanix.common.SharedConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpMultipartRequest extends RequestBase implements Runnable {

	/**
	 * Set by openUpload, cleared after the body is sent and by closeUpload; writeChunk does
	 * nothing while it is null.
	 */
	protected  DataOutputStream outputStream;
	protected  HttpURLConnection connection = null;
	private String boundaryPrefix = "--";
	private String lineEnd = "\r\n";
	QianyuInterface qyInterface;
	/**
	 * Set only for transcription requests; otherwise it stays 0.
	 */
	protected int requestId;
	private URL url = null;  

	private String opcode;
	private byte[] fileBytes;
	protected int keywordId; 
	private int appId; 
	protected InputStream inputStream=null;
	
	public HttpMultipartRequest(QianyuInterface qyInterface, String _opcode, 
			byte[] _fileBytes, int keywordId, int appId) {
		this.qyInterface = qyInterface;
		this.callback = qyInterface;
		this.opcode = _opcode;
		this.keywordId = keywordId;
		this.appId = appId;
		// The payload is copied element by element, so later changes to the caller's array do not
		// reach the upload.
		if(_fileBytes != null) {
			fileBytes = new byte[_fileBytes.length];
			for (int i=0;i<_fileBytes.length;i++)
				fileBytes[i] = _fileBytes[i];
		}
		
		if (_opcode == "transcribe_audio")
		{
			// Incrementing before storing gives each transcription a number above all earlier
			// ones, which run compares with the global to detect a newer upload.
			Common.audioUploadId++;
			requestId = Common.audioUploadId;
		}
	}
	
	protected final Response parseSrResult(String result) //return result from server
	{
		if(result==null || result == "")  {
			this.response = new Response(SharedConstants.CALL_RET_VALUE_FAILURE, 
					"No content", null);
		}
		String []arg01 = result.split("<state>");
		// A reply without a <state> tag becomes a failure Response with an error message.
		if (arg01.length<2)
		{
			this.response = new Response(SharedConstants.CALL_RET_VALUE_FAILURE, "识别失败", "no state in SR result");
			return this.response;
		}
		String []arg02 = arg01[1].split("</state>");
		String state = arg02[0];
		if (!state.equals(SharedConstants.CALL_RET_VALUE_SUCCESS))
		{
			// For a non-success state the text of the first <result> element becomes both the
			// message and the result value.
			String []arg1 = result.split("<result>");
			if (arg1.length<2)
			{
				this.response = new Response(state, "识别失败", "no result in SR result");
				return this.response;
			}
			String []arg2 = arg1[1].split("</result>");
			String value = "";
			if(arg2 != null)
			{
				value = arg2[0];
			}
      
			this.response = new Response(state, value, value); //get value from result
			return this.response;
		}
		else
		{
			// A success reply is read as the <resultid> text, the first <int> inside <list>, and
			// one SRResult per <word> with its <value> and <weight>; for example
			// <resultid>7</resultid><list><int>3</int><word><value>a</value><weight>90</weight></word></list>
			// yields one SRResult("7", "3", "a", 90).
			String arg0 = "<resultid>";
			String []arg1 = result.split(arg0);
			arg1 = arg1[1].split("</resultid>");
			String resultId = arg1[0];
			arg0="<list>";
			String []arg2 = result.split(arg0);
            String []meaning = arg2[1].split("<int>");
           	String []m1 = meaning[1].split("</int>");
           	SRResultList value = new SRResultList();

           	arg0="</list>";
    		String []arg3= arg2[1].split(arg0);
    		arg0="<word>";
    		String []arg4= arg3[0].split(arg0);
    		// Index 0 is the text before the first <word>, so parsing starts at 1; a missing tag
    		// throws ArrayIndexOutOfBoundsException and a non-numeric weight throws
    		// NumberFormatException, both reaching the general catch in run.
    		for (int i = 1; i < arg4.length; i++) {
    			String []arg5 = arg4[i].split("<value>");
    			arg5 = arg5[1].split("</value>");
    			String keyword = arg5[0];
    			arg5 = arg4[i].split("<weight>");
    			arg5 = arg5[1].split("</weight>");
    			String weight = arg5[0];
    			int weightInt = (new Integer(weight)).intValue();
    			SRResult srResult = new SRResult (resultId, m1[0], keyword, weightInt);
    			value.addList(srResult);
    		}
    		this.response = new Response(SharedConstants.CALL_RET_VALUE_SUCCESS, null, value);
    		return this.response;
		}
		
	}
	
    /**
     * The delimiter line is "--" plus the ten-dash boundary declared in the Content-Type set by
     * openUpload, as multipart requires. The metadata fields follow as quoted attributes, then the
     * file part header and the blank line that must precede the payload.
     */
    protected final String buildFormHeader() {
        StringBuffer sb = new StringBuffer();

        sb.append(boundaryPrefix + "----------V2ymHFg03ehbqgZCaKO6jy" + lineEnd);

        sb.append("Content-Disposition: form-data;");
        sb.append("os=\"" + Common.os + "\";");
        sb.append("ver=\"" + ClientVersion.version + "\";");
        sb.append("aId=\"" + appId + "\";");
        sb.append("uId=\"" + Common.userDeviceId + "\";");
        sb.append("kId=\"" + keywordId + "\";");
        sb.append("opcode=\"" + opcode + "\";");
        
        if (fileBytes != null)
        	sb.append("file_size=\"" + fileBytes.length + "\";");
        
        // Type 9 marks streaming uploads and 6 all others; the same value is sent as the part's
        // Content-Type.
        String cmtype = "6";
        if (Common.streaming)
        	cmtype = "9";
        	
        sb.append("type=\"" + cmtype + "\";");
        // Only transcription requests send their own id; others send 0.
        if (opcode == "transcribe_audio")
            sb.append("reqid=\"" + requestId + "\";");
        else
        	sb.append("reqid=\"" + "0" + "\";");
        
        sb.append("Content-Disposition: form-data; name=\"" + "fileField" + "\"; filename=\"" + "fileName.xxx" + "\"\r\n" +
            "Content-Type: " + cmtype + "\r\n\r\n");        

        return sb.toString();
    }

	/**
	 * Writes length bytes from the start of send and flushes at once, so in chunked mode each call
	 * goes out without waiting for the buffer to fill.
	 */
	protected final void writeChunk(byte[] send, int length) //write streaming data
    		throws IOException {
    	if(outputStream==null) return;
    	
        outputStream.write(send, 0, length);
        outputStream.flush();
        System.out.println("sent "+ length);
    }

	
    /**
     * Must run before writeChunk: getOutputStream at the end connects and supplies the stream that
     * writeChunk uses. Both timeouts are 30 s.
     */
    protected final void openUpload() throws IOException {
        String urlStr = Common.isCMWAP ? "http://10.0.0.172/QianYuSrv/uploader?": Common.uploadUrl;

        url = new URL(urlStr);
        connection = (HttpURLConnection) url.openConnection(); 	                      
        connection.setRequestMethod("POST");
       
		if (Common.isCMWAP) {
			connection.setRequestProperty("X-Online-Host", Common.serverIp);
		}

        connection.setDoInput(true);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        
        // In chunked mode the body length need not be known before sending.
        if (Common.streaming) {
			// chunk length 0 uses the default chunk size
			connection.setChunkedStreamingMode(0);

        }
        
        if(this.opcode != "transcribe_audio")
        connection.setRequestProperty("Content-Type","multipart/form-data;boundary=----------V2ymHFg03ehbqgZCaKO6jy;charset=UTF8");
        else 
        	   connection.setRequestProperty("Content-Type","multipart/form-data;boundary=----------V2ymHFg03ehbqgZCaKO6jy");
      
        outputStream = new DataOutputStream(connection.getOutputStream());
    }
    
    /**
     * Closes the response stream, the request stream and the connection in that order and nulls
     * each field, so a second call finds nothing to close.
     */
    protected final void closeUpload()
			throws IOException 
	{
		if(inputStream != null)
			inputStream.close();
				
		if(outputStream != null)
			outputStream.close();
		
		if(connection != null)
		{
			connection.disconnect();
		}

		inputStream = null;
		outputStream = null;
		connection = null;
		
	}
    
    @Override
    public void run()
	{
		try {
			QianyuLog.addLog(HttpMultipartRequest.class,
              "run","type="+ opcode + "url="+Common.uploadUrl);
			openUpload();
			// send data to server
			ByteArrayOutputStream s = new ByteArrayOutputStream();
			s.write(buildFormHeader().getBytes()); //write header first
			s.write(fileBytes);
			QianyuLog.addLog(HttpMultipartRequest.class,
	              "run","1 fileByte="+ fileBytes.length);
			// close with end boundary
			String boundary = "\r\n------------V2ymHFg03ehbqgZCaKO6jy" + boundaryPrefix+"\r\n";
		      s.write(boundary.getBytes());
			byte[] b = s.toByteArray();
			s.close();
						
			writeChunk(b,b.length);
			
			// The request body must be finished before getInputStream reads the reply; nulling the
			// field keeps closeUpload from closing it again.
			if (outputStream != null)
				outputStream.close();
			outputStream=null;
			
			//Get Response
			inputStream = connection.getInputStream();
			String body = readStream(inputStream);
			
			// Only transcription replies are parsed; other opcodes end once the body has been
			// read.
			if (opcode == "transcribe_audio") {
				Response r = parseSrResult(body);
				// State 0 shows the result; any other state shows an error unless
				// Common.returnNoVoice is set, in which case it is only logged.
				if (r.getState() == 0) {
					if (qyInterface!=null) {
						
						// When a newer upload has changed the global id, this stale reply is
						// logged instead of shown.
						if(requestId == Common.audioUploadId)	
						{
							qyInterface.showSRResult(r,true);
						}
						else {
							QianyuLog.addLog(HttpMultipartRequest.class,
					                "run","Common.audioUpload=" + Common.audioUploadId +"audioUploadId=" + requestId);
						}
					}
					else QianyuLog.addLog(HttpMultipartRequest.class,
			                "run","qyInterface==null");
				}
				else {
					if (Common.returnNoVoice) {
						QianyuLog.addLog(HttpMultipartRequest.class,
				                "run","noVoice");
					} else if (qyInterface!=null) {
						
						if(requestId == Common.audioUploadId)	
							qyInterface.showError("识别失败");
						else {
							QianyuLog.addLog(HttpMultipartRequest.class,
					                "run","Common.audioUpload=" + Common.audioUploadId +"audioUploadId=" + requestId);
						}
					}
					else QianyuLog.addLog(HttpMultipartRequest.class,
			                "run","qyInterface==null");
				}
			}

		} catch (FileNotFoundException e) {
			// HttpURLConnection throws FileNotFoundException from getInputStream for statuses such
			// as 404; for the newest transcription it is reported as an exception Response through
			// showSRResult, with a longer message in debug mode.
			QianyuLog.addLog(HttpMultipartRequest.class, e, "run");
			if (qyInterface!=null && opcode == "transcribe_audio") {
				
				if(requestId == Common.audioUploadId)	
				{
					Response r;
					if (Common.debug) { 
						r = new Response(SharedConstants.CALL_RET_VALUE_EXCEPTION, "网络连接失败 fe", e);
					} else {
						r = new Response(SharedConstants.CALL_RET_VALUE_EXCEPTION, "网络失败", e);
					}
					qyInterface.showSRResult(r,true);
				}
				else {
					QianyuLog.addLog(HttpMultipartRequest.class,
			                "run type="+opcode,"oldRequest3");	
				}
			}
			// The finally block still runs after this return.
			return;
		} catch (Exception e) {
			// Any other failure, parse errors included, is reported through showError only for the
			// newest transcription request.
			QianyuLog.addLog(HttpMultipartRequest.class, e,"run 123"+" type="+opcode);
			if (qyInterface!=null) {
			
			if (opcode == "transcribe_audio") {
				
				if(Common.audioUploadId == requestId)
				{
					if (Common.debug) { 
						qyInterface.showError("网络传输失败 hr 1");
					} else
						qyInterface.showError("网络失败");
				}
				else {
					QianyuLog.addLog(HttpMultipartRequest.class,
			                "run type="+opcode,"Common.audioUpload=" + Common.audioUploadId +"audioUploadId=" + requestId);
				}
			}
			}
			else {
				QianyuLog.addLog(HttpMultipartRequest.class,
		                "run qyinterface==null type="+opcode,"Common.audioUpload=" + Common.audioUploadId +"audioUploadId=" + requestId);
				
			}
		} finally {
			// closeUpload failures are only logged, so they cannot replace the outcome already
			// reported.
			try {
				closeUpload();
			} catch (Exception ex) {
				QianyuLog.addLog(HttpMultipartRequest.class, ex, "run final");
			}
			QianyuLog.addLog(HttpMultipartRequest.class,
					"run type="+opcode,"http multipart send finished ");
		}
	}
}
