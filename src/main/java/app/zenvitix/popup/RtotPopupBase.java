/*
 * Abstract service for showing a popup and switching it on or off.
 */
package app.zenvitix.popup;

import app.service.Service2;

public abstract class RtotPopupBase extends Service2 {
	public abstract void showPopup();

	public abstract void setEnabled(boolean enabled);
}
