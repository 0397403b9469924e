/*
 * A plain holder for the texts, the optional URL and the toast flag of one message, with all
 * public fields set only by the constructors.
 */
package com.welnozo.framework;

/**
 * What AppServices.showDialog needs to build a dialog, or a toast when isNotification is set.
 */
public class DialogMessage
{
	public String title;
	public String msg;
	public String buttonOk;
	public String buttonCancel;
	public String buttonNeutral;
	public String url;
	public boolean isNotification;
	
	public DialogMessage(String title, String msg, String buttonOk, String buttonCancel, String buttonNeutral, String url)
	{
		// This form always sets isNotification to false, so the message is shown as a dialog, not
		// a toast.
		this(title, msg, buttonOk, buttonCancel, buttonNeutral, url, false);
	}
	
	public DialogMessage(String title, String msg, String buttonOk, String buttonCancel, String buttonNeutral, String url, boolean isNotification)
	{
		this.title = title;
		this.msg = msg;
		this.buttonOk = buttonOk;
		this.buttonCancel = buttonCancel;
		this.buttonNeutral = buttonNeutral;
		this.url = url;
		this.isNotification = isNotification;
	}
}
