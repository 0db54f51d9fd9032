/*
 * Client-side proxy for RemoteReportInfo: each interface method forwards its call over Java RMI
 * through the inherited RemoteRef and returns whatever the remote side sends back. A static
 * initializer checks once whether RemoteRef offers the reflective invoke(Remote, Method, Object[],
 * long). If it does, the initializer resolves a Method handle for every interface operation. Each
 * method then takes one of two paths, chosen by the shared useNewInvoke flag. One path is the
 * reflective invoke with a cached Method and a per-method hash. The other is the stream-based
 * newCall, invoke, done sequence, which indexes the operations table and writes arguments and
 * reads results by hand. Both paths rethrow runtime and remote exceptions unchanged and wrap any
 * other checked exception in UnexpectedException.
 */
package jet.server.jrserver.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;
import java.util.Vector;

import jet.server.api.rmi.RemoteReportInfo;
import jet.server.api.rmi.RemoteReportSheetInfo;

/**
 * Implements RemoteReportInfo purely by delegation through the inherited ref field. Apart from
 * that reference it keeps no per-instance state, and every instance shares the static tables and
 * the useNewInvoke flag set up below.
 */
public final class JRRemoteReportInfo_Stub extends RemoteStub implements RemoteReportInfo, Remote {
	/**
	 * Signatures of the 35 remote operations, in positions that the stream path passes to newCall.
	 * For example, getSheetParamNames sends index 27, so that slot must keep holding
	 * "java.util.Map getSheetParamNames(int)". Inserting or reordering an entry without
	 * renumbering every newCall would send calls under the wrong operation.
	 */
	private static final Operation[] operations = {
			new Operation("boolean canExportDHTMLResult()"),
			new Operation("boolean canExportDHTMLResult(int)"),
			new Operation("java.lang.String getAllDataSource()[]"),
			new Operation("java.lang.String getAllDataSource(int)[]"),
			new Operation("java.util.Vector getAvailableGroupFields()"),
			new Operation("java.util.Vector getAvailableLanguages()"),
			new Operation("java.util.Vector getAvailableLanguages(int)"),
			new Operation("java.util.Vector getBooleanColumns()"),
			new Operation("jet.server.api.rmi.RemoteReportSheetInfo getCurrentReportSheet()"),
			new Operation("jet.server.api.rmi.RemoteReportSheetInfo getCurrentReportSheet(int)"),
			new Operation("java.lang.String getDefaultStyleGroupName()"),
			new Operation("java.lang.String getDefaultStyleGroupName(int)"),
			new Operation("java.util.Vector getOrderOfParams()"),
			new Operation("java.util.Vector getOrderOfParams(int)"),
			new Operation("java.lang.String getParamEngineId()"),
			new Operation("java.lang.String getParamEngineId(int)"),
			new Operation("java.util.Vector getParamInfos()"),
			new Operation("java.util.Vector getParamInfos(int)"),
			new Operation("java.util.Vector getParamInfosByParam(java.lang.String, java.lang.String, java.lang.String)"),
			new Operation("java.util.Vector getParamInfosByParam(java.lang.String, java.lang.String, java.lang.String, int)"),
			new Operation("java.util.Vector getParamInfosByValue(java.lang.String, java.lang.String, java.lang.String)"),
			new Operation("java.util.Vector getParamInfosByValue(java.lang.String, java.lang.String, java.lang.String, int)"),
			new Operation("java.util.Vector getReportFontFiles()"),
			new Operation("java.util.Vector getReportImageFiles()"),
			new Operation("java.util.Vector getReportSheetInfos()"),
			new Operation("java.util.Vector getReportSheetInfos(int)"),
			new Operation("java.util.Vector getReportSubreports()"),
			new Operation("java.util.Map getSheetParamNames(int)"),
			new Operation("java.util.Vector getStyleGroupInfos()"),
			new Operation("java.util.Vector getStyleGroupInfos(int)"),
			new Operation("boolean hasPageSecurity()"),
			new Operation("boolean hasPageSecurity(int)"),
			new Operation("boolean hasReportParam()"),
			new Operation("boolean hasReportParam(int)"),
			new Operation("void removeParamEngineById(java.lang.String)") };
	/**
	 * Interface hash for the stream path; every newCall below passes this same value as a literal,
	 * so a change here has to be repeated at each of those calls.
	 */
	private static final long interfaceHash = -4807670312250992791L;
	/**
	 * Fixes the version of the serialized form, since RemoteStub instances are serializable.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * Written only by the static initializer. It ends up true only when RemoteRef has the
	 * reflective invoke and every Method handle below was found. Any NoSuchMethodException resets
	 * it to false, and every method then uses the stream path.
	 */
	private static boolean useNewInvoke;
	/**
	 * Reflective handles for each remote operation, numbered like the positions in operations.
	 * They are passed to ref.invoke and are read only when useNewInvoke is true.
	 */
	private static Method methodCanExportDHTMLResult0;
	private static Method methodCanExportDHTMLResult1;
	private static Method methodGetAllDataSource2;
	private static Method methodGetAllDataSource3;
	private static Method methodGetAvailableGroupFields4;
	private static Method methodGetAvailableLanguages5;
	private static Method methodGetAvailableLanguages6;
	private static Method methodGetBooleanColumns7;
	private static Method methodGetCurrentReportSheet8;
	private static Method methodGetCurrentReportSheet9;
	private static Method methodGetDefaultStyleGroupName10;
	private static Method methodGetDefaultStyleGroupName11;
	private static Method methodGetOrderOfParams12;
	private static Method methodGetOrderOfParams13;
	private static Method methodGetParamEngineId14;
	private static Method methodGetParamEngineId15;
	private static Method methodGetParamInfos16;
	private static Method methodGetParamInfos17;
	private static Method methodGetParamInfosByParam18;
	private static Method methodGetParamInfosByParam19;
	private static Method methodGetParamInfosByValue20;
	private static Method methodGetParamInfosByValue21;
	private static Method methodGetReportFontFiles22;
	private static Method methodGetReportImageFiles23;
	private static Method methodGetReportSheetInfos24;
	private static Method methodGetReportSheetInfos25;
	private static Method methodGetReportSubreports26;
	private static Method methodGetSheetParamNames27;
	private static Method methodGetStyleGroupInfos28;
	private static Method methodGetStyleGroupInfos29;
	private static Method methodHasPageSecurity30;
	private static Method methodHasPageSecurity31;
	private static Method methodHasReportParam32;
	private static Method methodHasReportParam33;
	private static Method methodRemoveParamEngineById34;
	/**
	 * Class objects loaded by classForName on first use and cached, so each name is resolved once.
	 * Every use tests for null before loading and assigning.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class remoteReportInfoClass;
	static Class stringClass;

	static {
		// The check for RemoteRef.invoke(Remote, Method, Object[], long) comes first. If that
		// lookup throws, control jumps to the catch before any Method field is assigned, so the
		// stream path is used and all handles stay null.
		try {
			(remoteRefClass != null ? remoteRefClass
					: (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
					.getMethod(
							"invoke",
							new Class[] {
									remoteClass != null ? remoteClass
											: (remoteClass = classForName(
													"java.rmi.Remote")),
									methodClass != null ? methodClass
											: (methodClass = classForName(
													"java.lang.reflect.Method")),
									objectArrayClass != null ? objectArrayClass
											: (objectArrayClass = classForName(
													"[Ljava.lang.Object;")),
									Long.TYPE });
			// Set before the per-method lookups so that a failure in any of them can still clear
			// it in the catch below.
			useNewInvoke = true;
			// Each lookup must name the exact parameter types of the interface method. An int
			// parameter is given as Integer.TYPE rather than Integer.class; otherwise getMethod
			// throws and the reflective path is disabled for all methods, not only this one.
			methodCanExportDHTMLResult0 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("canExportDHTMLResult", new Class[] {});
			// The int overload is looked up separately because getMethod matches on the full
			// parameter list. Handle 1 and handle 0 therefore refer to different methods.
			methodCanExportDHTMLResult1 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("canExportDHTMLResult", new Class[] {
							Integer.TYPE
					});
			// A return type of String[] plays no part in the lookup; only the name and parameter
			// types select the method.
			methodGetAllDataSource2 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getAllDataSource", new Class[] {});
			methodGetAllDataSource3 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getAllDataSource", new Class[] {
							Integer.TYPE
					});
			// Group-field, language and boolean-column lookups follow; each overload gets its own
			// handle numbered by its operations index.
			methodGetAvailableGroupFields4 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getAvailableGroupFields", new Class[] {});
			methodGetAvailableLanguages5 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getAvailableLanguages", new Class[] {});
			methodGetAvailableLanguages6 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getAvailableLanguages", new Class[] {
							Integer.TYPE
					});
			methodGetBooleanColumns7 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getBooleanColumns", new Class[] {});
			// The current-sheet lookups at handles 8 and 9 feed getCurrentReportSheet and
			// getCurrentReportSheet(int).
			methodGetCurrentReportSheet8 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getCurrentReportSheet", new Class[] {});
			methodGetCurrentReportSheet9 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getCurrentReportSheet", new Class[] {
							Integer.TYPE
					});
			methodGetDefaultStyleGroupName10 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getDefaultStyleGroupName", new Class[] {});
			methodGetDefaultStyleGroupName11 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getDefaultStyleGroupName", new Class[] {
							Integer.TYPE
					});
			// Parameter-order, engine-id and parameter-info lookups continue the numbering through
			// handle 17.
			methodGetOrderOfParams12 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getOrderOfParams", new Class[] {});
			methodGetOrderOfParams13 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getOrderOfParams", new Class[] {
							Integer.TYPE
					});
			methodGetParamEngineId14 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getParamEngineId", new Class[] {});
			methodGetParamEngineId15 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getParamEngineId", new Class[] {
							Integer.TYPE
					});
			methodGetParamInfos16 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getParamInfos", new Class[] {});
			methodGetParamInfos17 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getParamInfos", new Class[] {
							Integer.TYPE
					});
			// The three String parameters share one cached Class. The first conditional loads it
			// if needed, and the next two find it already set.
			methodGetParamInfosByParam18 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getParamInfosByParam", new Class[] {
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String"))
					});
			// Four parameters in declaration order: three Strings, then the int. The stream path
			// writes its arguments in this same order.
			methodGetParamInfosByParam19 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getParamInfosByParam", new Class[] {
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							Integer.TYPE });
			// Lookups for the by-value variants mirror the by-param ones, at handles 20 and 21.
			methodGetParamInfosByValue20 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getParamInfosByValue", new Class[] {
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String"))
					});
			methodGetParamInfosByValue21 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getParamInfosByValue", new Class[] {
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")),
							Integer.TYPE });
			// Font, image and subreport lookups take no parameters, so they pass an empty Class
			// array.
			methodGetReportFontFiles22 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getReportFontFiles", new Class[] {});
			methodGetReportImageFiles23 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getReportImageFiles", new Class[] {});
			methodGetReportSheetInfos24 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getReportSheetInfos", new Class[] {});
			methodGetReportSheetInfos25 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getReportSheetInfos", new Class[] {
							Integer.TYPE
					});
			methodGetReportSubreports26 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getReportSubreports", new Class[] {});
			// getSheetParamNames exists only with an int parameter, so it has a single handle,
			// matching the lone entry at index 27 of operations.
			methodGetSheetParamNames27 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getSheetParamNames", new Class[] {
							Integer.TYPE
					});
			methodGetStyleGroupInfos28 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getStyleGroupInfos", new Class[] {});
			methodGetStyleGroupInfos29 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("getStyleGroupInfos", new Class[] {
							Integer.TYPE
					});
			// Page-security and report-param lookups each come as a no-argument and an int pair.
			methodHasPageSecurity30 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("hasPageSecurity", new Class[] {});
			methodHasPageSecurity31 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("hasPageSecurity", new Class[] {
							Integer.TYPE
					});
			methodHasReportParam32 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("hasReportParam", new Class[] {});
			methodHasReportParam33 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("hasReportParam", new Class[] {
							Integer.TYPE
					});
			// Last lookup, handle 34. Once it succeeds without an exception, useNewInvoke stays
			// true for the life of the class.
			methodRemoveParamEngineById34 = (remoteReportInfoClass != null ? remoteReportInfoClass
					: (remoteReportInfoClass = classForName("jet.server.api.rmi.RemoteReportInfo")))
					.getMethod("removeParamEngineById", new Class[] {
							stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String"))
					});
		} catch (NoSuchMethodException e) {
			// Reached if the invoke check or any interface-method lookup fails. Handles assigned
			// before the failure stay set but go unread, because every method tests this flag
			// first.
			useNewInvoke = false;
		}
	}

	/**
	 * Builds a stub with no RemoteRef. Every interface method reads the inherited ref field, so
	 * ref has to be set before any call is made.
	 */
	public JRRemoteReportInfo_Stub() {
		super();
	}

	/**
	 * Builds a stub bound to the given reference, through which all calls below are sent.
	 */
	public JRRemoteReportInfo_Stub(RemoteRef remoteRef) {
		super(remoteRef);
	}

	/**
	 * Returns a boolean, so the result is handled as a primitive on the stream path and as a boxed
	 * Boolean on the reflective path.
	 */
	public boolean canExportDHTMLResult() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Reflective path: null is passed as the argument array because the method takes
				// none. The long is this method's own hash, separate from the interface hash used
				// by newCall.
				Object object = ref.invoke(this, methodCanExportDHTMLResult0, null, -3472137656649964867L);
				// The result arrives boxed as a Boolean and is unwrapped here. A result of another
				// type would raise ClassCastException, which the RuntimeException clause rethrows
				// unchanged.
				return ((Boolean) object).booleanValue();
			}
			// Stream path: index 0 selects "boolean canExportDHTMLResult()" in operations.
			RemoteCall remoteCall = ref.newCall(this, operations, 0,
					-4807670312250992791L);
			// With no arguments, nothing is written before invoke sends the call and waits for the
			// reply.
			ref.invoke(remoteCall);
			boolean bl;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Read as a primitive with readBoolean to match the primitive return type;
				// readObject is used only for object returns.
				bl = objectInput.readBoolean();
			} catch (IOException e) {
				// UnmarshalException is a RemoteException, so it reaches the caller through the
				// RemoteException clause below without being wrapped again.
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				// done runs in finally so the call is released whether reading succeeds or fails;
				// the value is returned only after that.
				ref.done(remoteCall);
			}
			return bl;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			// UnexpectedException is itself a RemoteException, so callers only ever see
			// RemoteException subclasses or unchecked throwables.
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Same exchange as the no-argument form with one int argument added. The stream path uses
	 * index 1.
	 */
	public boolean canExportDHTMLResult(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				// The int is boxed into an Integer because the reflective invoke takes an Object
				// array.
				Object object = ref.invoke(this, methodCanExportDHTMLResult1,
						new Object[] {
							new Integer(n) }, -2847935390764118979L);
				return ((Boolean) object).booleanValue();
			}

			// Stream path: the argument is written after newCall and before invoke, because invoke
			// is what sends the call.
			RemoteCall remoteCall = ref.newCall(this, operations, 1,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// Written with writeInt to match the int in the operation signature; the reply is
				// read only after invoke returns.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				// A failure while writing becomes MarshalException, raised before invoke so the
				// call is never sent.
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			boolean bl;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				bl = objectInput.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return bl;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Loads a class by name for the static initializer. ClassNotFoundException becomes
	 * NoClassDefFoundError, an Error that the initializer's NoSuchMethodException catch does not
	 * handle, so class initialization fails instead of falling back to the stream path.
	 */
	static Class classForName(String paramString) {
		try {
			return Class.forName(paramString);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Returns the array as deserialized, cast to String[] on both paths; a null reply stays null
	 * after the cast.
	 */
	public String[] getAllDataSource() throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetAllDataSource2, null, 3044124507845176052L);
				return (String[]) object;
			}
			// Index 2 selects "java.lang.String getAllDataSource()[]" in operations.
			RemoteCall remoteCall = ref.newCall(this, operations, 2,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			String[] arrayString;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// readObject can also throw ClassNotFoundException when the returned type cannot
				// be loaded locally. That case becomes UnmarshalException, just like an I/O
				// failure.
				arrayString = (String[]) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				// Released in finally, as in every method that reads a reply.
				ref.done(remoteCall);
			}
			return arrayString;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload of getAllDataSource, sent as index 3 with the int written before invoke.
	 */
	public String[] getAllDataSource(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				// Boxes the int for the reflective call and passes this overload's own hash.
				Object object = ref.invoke(this, methodGetAllDataSource3,
						new Object[] {
							new Integer(n) }, 4274169599246457043L);
				return (String[]) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 3,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// A single int argument, so a single writeInt.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			String[] arrayString;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Same cast and the same two unmarshalling failures as the no-argument form.
				arrayString = (String[]) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return arrayString;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Returns a raw Vector, index 4. The cast checks only that the object is a Vector; its
	 * elements are whatever deserialization produced.
	 */
	public Vector getAvailableGroupFields() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Reflective call with no arguments and handle 4.
				Object object = ref.invoke(this, methodGetAvailableGroupFields4,
						null, 5909286191704636919L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 4,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Cast without element checks. Callers that assume an element type can fail later
				// with ClassCastException, outside this stub.
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * No-argument language query, index 5, with the same read, done and rethrow sequence as the
	 * other Vector methods.
	 */
	public Vector getAvailableLanguages() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 5 with a null argument array.
				Object object = ref.invoke(this, methodGetAvailableLanguages5,
						null, -4039919037259291845L);
				return (Vector) object;
			}
			// Index 5 selects "java.util.Vector getAvailableLanguages()".
			RemoteCall remoteCall = ref.newCall(this, operations, 5,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 6: boxes the int on the reflective path and writes it with writeInt on
	 * the stream path.
	 */
	public Vector getAvailableLanguages(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetAvailableLanguages6,
						new Object[] {
							new Integer(n) }, -6711105548768608191L);
				return (Vector) object;
			}

			// Index 6 selects the int overload.
			RemoteCall remoteCall = ref.newCall(this, operations, 6,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The int is written before invoke; writing it afterwards would send the call
				// without its argument.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				// Released even when the cast or read fails.
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Boolean-column query, index 7. Despite the name, the reply is an object Vector, so it is
	 * read with readObject.
	 */
	public Vector getBooleanColumns() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 7, no arguments.
				Object object = ref.invoke(this, methodGetBooleanColumns7, null, -96178420794936328L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 7,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Deserialized and cast to Vector.
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Returns the current sheet info at index 8. The cast fails with ClassCastException if the
	 * deserialized object does not implement RemoteReportSheetInfo.
	 */
	public RemoteReportSheetInfo getCurrentReportSheet() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Reflective call; the result is cast straight to the interface type.
				Object object = ref.invoke(this, methodGetCurrentReportSheet8, null, -7420552031754617760L);
				return (RemoteReportSheetInfo) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 8,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			RemoteReportSheetInfo remoteReportSheetInfo;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Read as an object and cast to the interface type.
				remoteReportSheetInfo = (RemoteReportSheetInfo) objectInput
						.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return remoteReportSheetInfo;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 9; otherwise identical to the no-argument form.
	 */
	public RemoteReportSheetInfo getCurrentReportSheet(int n)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetCurrentReportSheet9,
						new Object[] {
							new Integer(n) }, -7993318377290285549L);
				return (RemoteReportSheetInfo) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 9,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// One int argument written with writeInt.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			RemoteReportSheetInfo remoteReportSheetInfo;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				remoteReportSheetInfo = (RemoteReportSheetInfo) objectInput
						.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				// done in finally after the read.
				ref.done(remoteCall);
			}
			return remoteReportSheetInfo;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * String result at index 10, read with readObject; a null reply returns null.
	 */
	public String getDefaultStyleGroupName() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 10 with a null argument array.
				Object object = ref.invoke(this, methodGetDefaultStyleGroupName10,
						null, -605763765259109339L);
				return (String) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 10,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			String string;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Cast to String; any other type raises ClassCastException, which is rethrown
				// unchanged.
				string = (String) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return string;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 11.
	 */
	public String getDefaultStyleGroupName(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetDefaultStyleGroupName11,
						new Object[] {
							new Integer(n) }, 9098937357266378416L);
				return (String) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 11,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The int is written before invoke sends the call.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			String string;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				string = (String) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return string;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Parameter-order query, index 12, returning a raw Vector.
	 */
	public Vector getOrderOfParams() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 12, no arguments.
				Object object = ref.invoke(this, methodGetOrderOfParams12, null, 4863202086162539324L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 12,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 13.
	 */
	public Vector getOrderOfParams(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetOrderOfParams13,
						new Object[] {
							new Integer(n) }, -746674391624805815L);
				return (Vector) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 13,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The single int goes out with writeInt.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Engine-id query, index 14, returning a String.
	 */
	public String getParamEngineId() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 14, no arguments.
				Object object = ref.invoke(this, methodGetParamEngineId14, null, -3317890324925856513L);
				return (String) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 14,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			String string;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				string = (String) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return string;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 15.
	 */
	public String getParamEngineId(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetParamEngineId15,
						new Object[] {
							new Integer(n) }, -5865540910386762592L);
				return (String) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 15,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// Argument written before invoke.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			String string;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				string = (String) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return string;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Parameter-info query, index 16, returning a raw Vector.
	 */
	public Vector getParamInfos() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 16 with a null argument array.
				Object object = ref.invoke(this, methodGetParamInfos16, null, -1105302963527886060L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 16,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 17.
	 */
	public Vector getParamInfos(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetParamInfos17,
						new Object[] {
							new Integer(n) }, -6753562098934652733L);
				return (Vector) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 17,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The single int is written with writeInt.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Three String arguments, index 18. Strings go through writeObject on the stream path, which
	 * also records null references, so null arguments can be sent on either path.
	 */
	public Vector getParamInfosByParam(String string, String string2,
			String string3) throws RemoteException {
		try {
			if (useNewInvoke) {
				// Arguments go into the array in declaration order, matching handle 18's parameter
				// list.
				Object object = ref.invoke(this, methodGetParamInfosByParam18,
						new Object[] {
							string, string2, string3 }, 6788998181347412855L);
				return (Vector) object;
			}

			// Index 18 selects the three-String getParamInfosByParam.
			RemoteCall remoteCall = ref.newCall(this, operations, 18,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// Written in the order string, string2, string3, the same order as the signature
				// in operations[18]; swapping these writes would swap the values the call
				// receives.
				objectOutput.writeObject(string);
				objectOutput.writeObject(string2);
				objectOutput.writeObject(string3);
			} catch (IOException e) {
				// Any of the three writes failing stops the call before invoke.
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Four arguments at index 19: three Strings followed by an int.
	 */
	public Vector getParamInfosByParam(String string, String string2,
			String string3, int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				// The int is boxed as the fourth element after the three Strings.
				Object object = ref.invoke(this, methodGetParamInfosByParam19,
						new Object[] {
							string, string2, string3, new Integer(n) },
						-4087943415183103745L);
				return (Vector) object;
			}

			// Index 19 selects the four-parameter getParamInfosByParam.
			RemoteCall remoteCall = ref.newCall(this, operations, 19,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The object arguments are written first, each with writeObject.
				objectOutput.writeObject(string);
				objectOutput.writeObject(string2);
				objectOutput.writeObject(string3);
				// The int comes last, written as a primitive, in the position it holds in the
				// signature.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Reply read only after all four arguments were sent through invoke.
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * By-value counterpart of getParamInfosByParam, index 20, with the same three-String layout.
	 */
	public Vector getParamInfosByValue(String string, String string2,
			String string3) throws RemoteException {
		try {
			if (useNewInvoke) {
				// The three Strings go in declaration order with handle 20's hash.
				Object object = ref.invoke(this, methodGetParamInfosByValue20,
						new Object[] {
							string, string2, string3 }, 5988167544995198372L);
				return (Vector) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 20,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// Same writeObject order as the by-param variant.
				objectOutput.writeObject(string);
				objectOutput.writeObject(string2);
				objectOutput.writeObject(string3);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Four-argument by-value query at index 21.
	 */
	public Vector getParamInfosByValue(String string, String string2,
			String string3, int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				// The boxed int comes last in the array.
				Object object = ref.invoke(this, methodGetParamInfosByValue21,
						new Object[] {
							string, string2, string3, new Integer(n) },
						-5554769742474717074L);
				return (Vector) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 21,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// Three Strings first, then the int on the next line, matching operations[21].
				objectOutput.writeObject(string);
				objectOutput.writeObject(string2);
				objectOutput.writeObject(string3);
				// The int is written as a primitive after the objects.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Font-file list, index 22, returned as a raw Vector.
	 */
	public Vector getReportFontFiles() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 22, no arguments.
				Object object = ref.invoke(this, methodGetReportFontFiles22,
						null, 3575474229990765164L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 22,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Deserialized and cast to Vector.
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Image-file list, index 23.
	 */
	public Vector getReportImageFiles() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 23 with a null argument array.
				Object object = ref.invoke(this, methodGetReportImageFiles23, null,
						-6422527202940223472L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 23,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Deserialized and cast to Vector.
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Sheet-info list, index 24.
	 */
	public Vector getReportSheetInfos() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 24, no arguments.
				Object object = ref.invoke(this, methodGetReportSheetInfos24, null,
						3263829209775948072L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 24,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 25.
	 */
	public Vector getReportSheetInfos(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetReportSheetInfos25,
						new Object[] {
							new Integer(n) }, 8888941384774300633L);
				return (Vector) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 25,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The single int is written before invoke.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Subreport list, index 26; it has no int overload, so index 27 goes to the next method.
	 */
	public Vector getReportSubreports() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 26, no arguments.
				Object object = ref.invoke(this, methodGetReportSubreports26, null,
						7763528393731340312L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 26,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Only method returning a Map, index 27. The result is cast to Map without checking its keys
	 * or values.
	 */
	public Map getSheetParamNames(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetSheetParamNames27,
						new Object[] {
							new Integer(n) }, 9044454720623172760L);
				return (Map) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 27,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The single int is written with writeInt.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Map map;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Read as an object and cast to Map; a null reply stays null.
				map = (Map) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return map;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Style-group list, index 28.
	 */
	public Vector getStyleGroupInfos() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Handle 28 with a null argument array.
				Object object = ref.invoke(this, methodGetStyleGroupInfos28, null,
						-7501922611094995112L);
				return (Vector) object;
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 28,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 29.
	 */
	public Vector getStyleGroupInfos(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodGetStyleGroupInfos29,
						new Object[] {
							new Integer(n) }, 5209375522600753193L);
				return (Vector) object;
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 29,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// Argument written before invoke.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			Vector vector;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				vector = (Vector) objectInput.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return vector;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Boolean query, index 30, handled like canExportDHTMLResult: unboxed on the reflective path,
	 * readBoolean on the stream path.
	 */
	public boolean hasPageSecurity() throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodHasPageSecurity30, null, 3218217760699786513L);
				// Unwraps the Boolean; a reply of another type raises ClassCastException.
				return ((Boolean) object).booleanValue();
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 30,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			boolean bl;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Read as a primitive boolean, so no ClassNotFoundException branch is needed here.
				bl = objectInput.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return bl;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 31.
	 */
	public boolean hasPageSecurity(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodHasPageSecurity31,
						new Object[] {
							new Integer(n) }, -5616210346626943505L);
				return ((Boolean) object).booleanValue();
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 31,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The int is written, then invoke sends the call and the boolean is read back.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			boolean bl;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				bl = objectInput.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return bl;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Boolean query, index 32.
	 */
	public boolean hasReportParam() throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodHasReportParam32, null, -945012614958995496L);
				// Unwraps the boxed Boolean.
				return ((Boolean) object).booleanValue();
			}
			RemoteCall remoteCall = ref.newCall(this, operations, 32,
					-4807670312250992791L);
			ref.invoke(remoteCall);
			boolean bl;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				// Primitive read; only an IOException can occur, and it becomes
				// UnmarshalException.
				bl = objectInput.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return bl;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * int overload at index 33, the last boolean operation.
	 */
	public boolean hasReportParam(int n) throws RemoteException {
		try {
			if (useNewInvoke) {
				Object object = ref.invoke(this, methodHasReportParam33,
						new Object[] {
							new Integer(n) }, 7957508347095418002L);
				return ((Boolean) object).booleanValue();
			}

			RemoteCall remoteCall = ref.newCall(this, operations, 33,
					-4807670312250992791L);

			try {
				ObjectOutput objectOutput = remoteCall.getOutputStream();
				// The single int is written before invoke.
				objectOutput.writeInt(n);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(remoteCall);

			boolean bl;
			try {
				ObjectInput objectInput = remoteCall.getInputStream();
				bl = objectInput.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(remoteCall);
			}
			return bl;
		} catch (RuntimeException paramException) {
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}

	/**
	 * Only void operation, index 34: it sends one String and reads nothing back.
	 */
	public void removeParamEngineById(String string) throws RemoteException {
		try {
			if (useNewInvoke) {
				// The reflective call's result is discarded because the method returns void.
				ref.invoke(this, methodRemoveParamEngineById34,
						new Object[] {
							string }, 8731134943361996332L);
			} else {
				// Index 34 selects "void removeParamEngineById(java.lang.String)".
				RemoteCall remoteCall = ref.newCall(this, operations, 34,
						-4807670312250992791L);
				try {
					ObjectOutput objectOutput = remoteCall.getOutputStream();
					// The String goes through writeObject, so a null id is sent as a null
					// reference.
					objectOutput.writeObject(string);
				} catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				// invoke still waits for the reply, so a remote failure surfaces here even though
				// no value is returned.
				ref.invoke(remoteCall);
				// With no return value to read, done follows invoke directly.
				ref.done(remoteCall);
			}
		} catch (RuntimeException paramException) {
			// Same rethrow and wrap order as every other method.
			throw paramException;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception paramException) {
			throw new UnexpectedException("undeclared checked exception",
					paramException);
		}
	}
}
