/*
 * Holds a protocol version, payload length, content type and text, all set by the constructor and
 * readable both as public mutable fields and through getters.
 */
package cn.bralarix.entity;

public class NewWordEntity {
	public int ProtocolVersion;
	public int PayloadLength;
	public int ContentType;
	public String Text;
	/**
	 * Stores the arguments unchecked, so a null text or negative length is kept as given.
	 */
	public NewWordEntity(int protocolVersion,int payloadLength,int contentType, String text) {
		ProtocolVersion = protocolVersion;
		PayloadLength = payloadLength;
		ContentType = contentType;
		Text = text;
	}
	public int getProtocolVersion() {
		return ProtocolVersion;
	}
	
	public int getPayloadLength() {
		return PayloadLength;
	}
	
	public int getContentType() {
		return ContentType;
	}
	
	public String getText() {
		return Text;
	}
}
