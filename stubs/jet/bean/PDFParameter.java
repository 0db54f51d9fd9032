/* Stand-in for the maker's PDF export settings (not in this tree): the options a report is exported to PDF with. */
package jet.bean;

import java.io.Serializable;

public class PDFParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int imageCompressRatio = -1;
	private boolean drill;
	private boolean toc;
	private boolean simPrintMode;
	private boolean transparent;
	private boolean noMargin;
	private String password;
	private String signingContact;
	private String signingLocation;
	private String signingReason;

	public int getImageCompressRatio()
	{
		return imageCompressRatio;
	}

	public void setImageCompressRatio(int imageCompressRatio)
	{
		this.imageCompressRatio = imageCompressRatio;
	}

	public boolean hasDrill()
	{
		return drill;
	}

	public void setDrill(boolean drill)
	{
		this.drill = drill;
	}

	public boolean hasToc()
	{
		return toc;
	}

	public void setToc(boolean toc)
	{
		this.toc = toc;
	}

	public boolean isSimPrintMode()
	{
		return simPrintMode;
	}

	public void setIsSimPrintMode(boolean simPrintMode)
	{
		this.simPrintMode = simPrintMode;
	}

	public boolean isTransparent()
	{
		return transparent;
	}

	public void setTransparent(boolean transparent)
	{
		this.transparent = transparent;
	}

	public boolean noMargin()
	{
		return noMargin;
	}

	public void setNoMargin(boolean noMargin)
	{
		this.noMargin = noMargin;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setSigningContact(String signingContact)
	{
		this.signingContact = signingContact;
	}

	public void setSigningLocation(String signingLocation)
	{
		this.signingLocation = signingLocation;
	}

	public void setSigningReason(String signingReason)
	{
		this.signingReason = signingReason;
	}

	private boolean encryption128Bit;
	private String userPassword;
	private String ownerPassword;
	private int permissions;
	private int signatureMethod;
	private byte[] keyStore;
	private String keyStorePassword;

	/**
	 * Encrypts the PDF (128 or 40 bit) with a user and an owner password and the permissions the
	 * owner password grants.
	 */
	public void setEncryption(boolean encryption128Bit, String userPassword, String ownerPassword,
		int permissions)
	{
		this.encryption128Bit = encryption128Bit;
		this.userPassword = userPassword;
		this.ownerPassword = ownerPassword;
		this.permissions = permissions;
	}

	/**
	 * Signs the PDF by the given method with the key in the key store bytes.
	 */
	public void setDigitalSignature(int signatureMethod, byte[] keyStore, String keyStorePassword)
	{
		this.signatureMethod = signatureMethod;
		this.keyStore = keyStore;
		this.keyStorePassword = keyStorePassword;
	}

}
