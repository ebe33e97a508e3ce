package oracle.apps.fnd.ext.common;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.apps.fnd.common.VersionInfo;

/**
 * An interface which defines a session with EBusiness Suite instance. This interface is implemented by Session providers whose
 * concrete instances are given to clients.
 */
public interface Session {
	/**
	 * RCS ID
	 */
	public static final String RCS_ID = "$Header: Session.java 120.7 2012/06/01 11:26:00 jsmith noship $";

	/**
	 * Flag indicating whether this file has been loaded
	 */
	public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.common");

	/**
	 * Returns the value of state currently associated with the session.
	 * 
	 * @return the value of state
	 */
	public State getCurrentState();

	/**
	 * Sets the value of state for the Session.
	 * 
	 * @param state
	 *            value of state to set on the Session, null value if none.
	 */
	public void setCurrentState(State state);

	/**
	 * Returns the Session's Attributes.
	 * 
	 * @return Map of attributes for the session
	 */
	public Map<String, String> getAttributes();

	/**
	 * Returns the Session's Information.
	 * 
	 * @return Map of information for the session
	 */
	public Map<String, String> getInfo();

	/**
	 * Returns the Session's information in its native form.
	 * 
	 * @return Map of information for the session
	 */
	public Map<String, Object> getRawInfo();

	/**
	 * Sets the value of an attribute for the Session.
	 * 
	 * @param name
	 *            The name attribute to set on the Session, <code>Non-Null</code>.
	 * @param value
	 *            The value of attribute to set on the Session, <code>Non-Null</code>.
	 */
	public void setAttribute(String name, String value);

	/**
	 * Retrieves the value of an attribute for the Session.
	 * 
	 * @param name
	 *            The name attribute to get on the Session, <code>Non-Null</code>.
	 * 
	 * @return The value of attribute to get on the Session, null value if none.
	 */
	public String getAttribute(String name);

	/**
	 * Retrieves and clears the value of the attribute for the session.
	 * 
	 * @param name
	 *            The name attribute to remove on the Session, <code>Non-Null</code>.
	 * 
	 * @return The value of attribute to get before removing, null value if none.
	 */
	public String getAndClearAttribute(String name);

	/**
	 * Clears the value of an attribute for the Session.
	 * 
	 * @param name
	 *            The name attribute to clear on the Session, <code>Non-Null</code>.
	 */
	public void clearAttribute(String name);

	/**
	 * Checks whether the Session is in a valid and active state.
	 * 
	 * @return <code>null</code> value if the session if valid and active state, else a non-null value indicating the reason.
	 */
	public String check();

	/**
	 * Handle the conversion of a guest session into an active user session.
	 * 
	 * @param user
	 *            User name to use in the user session.
	 * @param password
	 *            User password to use in the user session.
	 * @param headerInfo
	 *            Header info name:value pairs, if any.
	 * 
	 * @return <code>false</code> if the session could not be converted. Otherwise, <code>true</code>.
	 */
	@Deprecated
	public boolean convertGuest(String user, String password, Hashtable<String, String> headerInfo);

	/**
	 * Handle the conversion of a guest session into an active user session.
	 * 
	 * @param user
	 *            User name to use in the user session.
	 * @param password
	 *            User password to use in the user session.
	 * @param privateInfo
	 *            Private info name:value pairs, if any.
	 * @param ebiz
	 *            {@link EBiz} object.
	 * @param req
	 *            HttpServletRequest.
	 * @param response
	 *            HttpServletResponse.
	 * 
	 * @return <code>false</code> if the session could not be converted. Otherwise, <code>true</code>.
	 */
	public boolean convertGuest(String user, String password, Hashtable<String, String> privateInfo, EBiz ebiz,
			HttpServletRequest req, HttpServletResponse response);

	/**
	 * Mark the session as active.
	 * 
	 * @return <code>true</code> if the session could be activated, <code>false</code> if it can not be.
	 */
	public boolean makeActive();

	/**
	 * Check whether a user session is a proxied session.
	 * 
	 * @return <code>true</code> if the current session is a proxy session, otherwise <code>false</code>.
	 */
	public boolean isProxy();

	/**
	 * Return the cookie to set in the user's browser.
	 * 
	 * @return The cookie to set.
	 */
	public String getCookieValue();

	/**
	 * Indicate that the session is finished.
	 * 
	 * @return the result of the invalidation.
	 */
	public boolean invalidate();

	/**
	 * Return the Apps user ID.
	 * 
	 * @return The Apps user ID.
	 */
	public String getUserId();

	/**
	 * Return the Apps user name.
	 * 
	 * @return The Apps user name.
	 */
	public String getUserName();

	/**
	 * Determine if the current session is still valid.
	 * 
	 * @return <code>true</code> if the session is valid, and <code>false</code> if not.
	 */
	public boolean validate();

	/**
	 * Obtain an identifier to use for a transaction-id.
	 * 
	 * @return An integer identifier for the transaction.
	 */
	public int createTransactionId();

	/**
	 * Obtain the session identifier (unique for a session).
	 * 
	 * @return The session identifier.
	 */
	public int getSessionId();

	/**
	 * Return the user's Java locale.
	 * 
	 * @return The Java locale from the session.
	 */
	public Locale getLocale();

	/**
	 * Return the Session's date format to use for date-to-string conversion.
	 * 
	 * @return The simple date format from the session.
	 */
	public SimpleDateFormat getDateFormat();

	/**
	 * Return the message authentication code of some text, computed for this session.
	 * 
	 * @param s
	 *            the text to compute the code on.
	 * 
	 * @return The code of the text.
	 */
	public String computeMAC(String s);
}
