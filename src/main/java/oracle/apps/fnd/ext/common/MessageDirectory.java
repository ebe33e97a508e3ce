package oracle.apps.fnd.ext.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.apps.fnd.common.MessageToken;
import oracle.apps.fnd.common.ResObject;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.util.PreCondition;
import oracle.jdbc.OracleCallableStatement;

/**
 * Directory of {@link Message} instances from EBS runtime. Gives the interface to get the Message Text and
 * Message/Token Name. This code also contains utility to return the Message associated with the Resource
 * (application, name & language code)
 * 
 */
public class  MessageDirectory extends EBizDirectory<Resource, MessageResource> {
	/**
	 * RCS ID
	 */
	public static final String RCS_ID = "$Header: MessageDirectory.java 120.6 2011/12/27 12:00:40 jsmith noship $";
	/**
	 * Flag indicating whether this file has been loaded
	 */
	public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.common");

	private static final Logger logger = Logger.getLogger(MessageDirectory.class.getPackage().getName());

	/**
	 * Get the instance of the Message object for the message name in the database.
	 * 
	 * @param appName
	 *            The application. In typical SDK application, its component shortname.
	 * @param mesgName
	 *            The message name in the application.
	 * 
	 * @return The instance of message Object containing the message text, message name and token name.
	 */
	private Message getInstance(String appName, String mesgName, Connection connection) {
		return getInstance(appName, mesgName, null, connection);
	}

	/**
	 * Get the instance of the Message object for the message name in the database.
	 * 
	 * @param appName
	 *            The application. In typical SDK application, its component shortname.
	 * @param mesgName
	 *            The message name in the application.
	 * @param langCode
	 *            The language code of the message in database.
	 * 
	 * @return The instance of message Object containing the message text, message name and token name.
	 */
	private Message getInstance(String appName, String mesgName, String langCode, Connection connection) {
		PreCondition.assertNotNull(connection, "Connection object is null !");
		Resource key = new Resource(appName, mesgName, langCode);
		// The connection travels as args[0] to newValueInstance. It is used only when the message
		// is not cached; cached hits ignore it.
		return getInstance(key, new Object[] { connection });
	}

	/**
	 * Overriding getInstance method of {@link EBizDirectory}. A message whose text equals its name is not kept in
	 * the cache.
	 */
	@Override
	protected MessageResource getInstance(Resource key, Object... args) {
		MessageResource value = super.getInstance(key, args);
		// A text equal to the name, ignoring case, is dropped from the cache so the next request
		// queries again. It is still returned to this caller.
		if (value.getText().equalsIgnoreCase(key.getMesgName())) {
			super.invalidateInstance(key);
		}
		return value;
	}

	/**
	 * To get an instance for the specified app and message.
	 * 
	 * @param resource
	 *            {@link Resource} Object of application and message
	 * @return MessageResource Object associated with the {@link Resource} and connection
	 */
	@Override
	protected MessageResource newValueInstance(Resource resource, Object... args) {
		// args[0] must be a Connection. Any other caller of getInstance(Resource, ...) has to pass
		// one.
		Connection con = (Connection) args[0];
		MessageResource res = new MessageResource(resource, this, con);
		return res;
	}

	/**
	 * Construct the message text of the message name and token name passed as parameter.
	 * 
	 * @param appName
	 *            Name of the application to which this message belongs to.
	 * @param mesgName
	 *            Name of the message as stored in the database.
	 * 
	 * @return the message text translated and contenated as per the message tokens provided as a {@link String} or null
	 *         if the message is not found
	 */
	public String getMessageText(String appName, String mesgName, Connection connection) {
		return getMessageText(appName, mesgName, null, null, connection);
	}

	/**
	 * Construct the message text of the message name,token name and language code passed as parameter.
	 * 
	 * @param appName
	 *            Name of the application to which this message belongs to.
	 * @param mesgName
	 *            Name of the message as stored in the database.
	 * @param langCode
	 *            Installed Language Code of thw message sought.e.g.-'AR' for Arabic.
	 * 
	 * @return the message text translated and contenated as per the message tokens provided as a {@link String} or null
	 *         if the message is not found
	 */
	public String getMessageText(String appName, String mesgName, String langCode, Connection connection) {
		return getMessageText(appName, mesgName, langCode, null, connection);
	}

	/**
	 * Construct the message text of the message name,langcode and MessageToken's passed as parameter.
	 * 
	 * @param appName
	 *            Name of the application to which this message belongs to.
	 * @param mesgName
	 *            Name of the message as stored in the database.
	 * @param langCode
	 *            Installed Language Code of the message sought.e.g.-'AR' for Arabic.
	 * @param tokens
	 *            Stack of type {@link MessageToken} of replacement pairs i.e. MessageToken=Replacement String.
	 * 
	 * @return the message text translated and contenated as per the message tokens provided.Return a {@link String} obj or null
	 *         if the message is not found.
	 */
	public String getMessageText(String appName, String mesgName, String langCode, Stack<MessageToken> tokens, Connection conn) {
		// Stays null only when no message comes back.
		String description = null;
		PreCondition.assertNotNull(conn, "Method : getMessageText(...):Connection object is null");
		Message message = getInstance(appName, mesgName, langCode, conn);

		if (message != null) {
			description = message.getText();
		}

		// check for null.
		if (tokens == null || tokens.isEmpty()) {
			return description;
		}
		Stack tempStack = null;
		// Popping works on a copy so the caller's stack keeps its tokens.
		tempStack = (Stack) tokens.clone();
		// message text equals its name: return the name followed by the tokens
		if (mesgName.equals(description)) {
			String tokenTail = "";
			while (!tempStack.isEmpty()) {
				MessageToken msgToken = (MessageToken) tempStack.pop();
				// Tokens popped from the top are prepended, so push order survives. Pushing A=1
				// then B=2 gives "NAME (A=1) (B=2)".
				tokenTail = " ("+ msgToken.getTokenName() + "="
						+ msgToken.getTokenValue() + ")" + tokenTail;
			}
			return mesgName + tokenTail;
		} else {
			// Construct the message using message name and substituting token
			tempStack = (Stack) tokens.clone();
			while (!tempStack.isEmpty()) {
				// Substitution starts with the last pushed token. A value containing "&X" is
				// itself replaced if token X is still on the stack.
				MessageToken msgToken = (MessageToken) tempStack.pop();
				String tokenName = msgToken.getTokenName();
				String tokenValue = msgToken.getTokenValue();
				String transtokenValue="";
				// if this token to be translated then get description from database for the value of token
				if (msgToken.isTranslated()){
					// A translated token's value is a message name, looked up in the same
					// application and language. Its text is what gets substituted, and it is
					// cached like any other message.
					transtokenValue = getInstance(appName, tokenValue,langCode,conn).getText();
					// The name is upper-cased and prefixed with '&', so token "count" replaces
					// "&COUNT" in the text.
					description = replaceTokens(description, "&"+ tokenName.toUpperCase(), transtokenValue);
				}else{
					description = replaceTokens(description, "&"+ tokenName.toUpperCase(), tokenValue);
				}
			}
		}

		return description;

	}

	/**
	 * Replace the occurrences of character sequence 'tokenName' in the input character sequence 'msg' with the tokenvalue specified
	 * 
	 * @param msg
	 *            CharSequence in which replacement is done.
	 * @param tokenName
	 *            CharSequence to be replaced.
	 * @param tokenValue
	 *            CharSequence as replacement in msg.
	 * 
	 * @return Result of the replacement as CharSequence.
	 */
	private String replaceTokens(String msg, String tokenName, String tokenValue) {
		// Null or empty text or name leave the text unchanged.
		if (null == msg || null == tokenName || "".equals(msg) || "".equals(tokenName)) {
			return msg;
		}
		if (null == tokenValue) {
			// A null value removes the token from the text.
			tokenValue = "";
		}
		// The name is matched literally, and \b requires a word boundary after it, so "&NAME" is
		// not replaced inside "&NAMES".
		tokenName = Pattern.quote(tokenName) + "\\b";
		// quoteReplacement keeps '$' and '\' in the value literal instead of being read as group
		// references.
		return msg.replaceAll(tokenName, Matcher.quoteReplacement(tokenValue));
	}

	// EBS Utility related to Resources and Messages

	/**
	 * To obtain the {@link ResObject} object that contains the information about the Resource with following attributes -
	 * Application,ResourceName and Language Code.
	 * 
	 * @param key
	 *            the {@link Resource} object which holds information about the resource in terms of its application,name and
	 *            language code
	 * @param connection
	 *            {@link Connection} object
	 * @return {@link ResObject} object, containing information about the requested Resource or Message
	 */
	public ResObject getResourceObjectFromDB(Resource key, Connection connection) {
		ResObject object = null;
		if (logger.isLoggable(Level.FINE))
			logger.fine("getResourceObjectFromDB(Resource)-begin");
		// Goes straight to the database on every call; nothing here is cached.
		object = queryResourceFromDB(key.getAppName(), key.getMesgName(), key.getLangCode(), connection);
		if (logger.isLoggable(Level.FINE))
			logger.fine("getResourceObjectFromDB(Resource)-END==" + object);
		return object;
	}

	/**
	 * Queries the ResourceObject from the Database with a given Application Name,Resource Name,language code
	 * 
	 * @param pAppName
	 *            {@link String} parameter representing the Application Name
	 * @param pResName
	 *            {@link String} parameter representing the Resource Name
	 * @param plangCode
	 *            {@link String} parameter representing the Language Code
	 * @param pCon
	 *            {@link Connection} parameter representing the open db connection
	 * @return ResObject of the DataBase, or null if the connection is null or the query fails
	 */
	private ResObject queryResourceFromDB(String pAppName, String pResName, String plangCode, Connection pCon) {
		if (logger.isLoggable(Level.FINE))
			logger.fine("getResourceObjectFromDB(String, String)-begin- pAppName=" + pAppName + ";pResName "
					+ "; plangCode = " + plangCode);

		String sql = "BEGIN FND_MESSAGE.GET_MESSAGE_INTERNAL(:1,:2,:3,:4,:5,:6,:7,:8,:9,:10); END;";
		ResObject retval = null;
		OracleCallableStatement cStmt = null;
		String langCode = null;

		// " ar " becomes "AR". A null code stays null and is bound as null.
		if (plangCode != null)
			langCode = plangCode.trim().toUpperCase();

		// A null connection returns null without any query.
		if (pCon != null) {
			try {

				// The cast needs an Oracle JDBC statement. A ClassCastException is not caught
				// here.
				cStmt = (OracleCallableStatement) pCon.prepareCall(sql);
				cStmt.setString(1, pAppName);
				cStmt.setString(2, pResName);
				cStmt.setString(3, langCode);
				cStmt.setString(4, "N");
				// The string out parameters are bound with maximum lengths of 2000, 30 and 10.
				cStmt.registerOutParameter(5, java.sql.Types.VARCHAR, 0, 2000);
				cStmt.registerOutParameter(6, java.sql.Types.INTEGER);
				cStmt.registerOutParameter(7, java.sql.Types.VARCHAR, 0, 30);
				cStmt.registerOutParameter(8, java.sql.Types.INTEGER);
				cStmt.registerOutParameter(9, java.sql.Types.VARCHAR, 0, 10);
				cStmt.registerOutParameter(10, java.sql.Types.VARCHAR, 0, 10);

				cStmt.execute();

				// getInt gives 0 for SQL NULL, so parameter 6 then becomes the string "0".
				retval = new ResObject(cStmt.getString(5), "" + cStmt.getInt(6), cStmt.getString(7), cStmt.getInt(8),
						cStmt.getString(9), cStmt.getString(10));
			} catch (SQLException e) {
				if (logger.isLoggable(Level.SEVERE))
					logger.log(Level.SEVERE, "FATAL SQL error while executing FND_MESSAGE.GET_MESSAGE_INTERNAL", e);
				// The finally block still closes the statement before this null is returned.
				return null;
			} finally {
				try {
					// Close failures are ignored so they cannot replace the result or the returned
					// null.
					if (cStmt != null)
						cStmt.close();
				} catch (SQLException e) {
					// do nothing
				}
			}
		}
		if (logger.isLoggable(Level.FINE))
			logger.fine("FND_MESSAGE.GET_MESSAGE_INTERNAL returns=" + retval);
		return retval;
	}

}
