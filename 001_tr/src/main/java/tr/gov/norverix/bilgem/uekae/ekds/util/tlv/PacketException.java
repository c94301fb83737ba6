/*
 * Exception carrying a Turkish error text that the overridden getMessage returns.
 */
package tr.gov.norverix.bilgem.uekae.ekds.util.tlv;

public class PacketException extends Exception {

	
	private String message;
	@Override
	public String getMessage(){
		return message;
	}
	public PacketException(String message)
	{
		this.message = message;
	}
}
