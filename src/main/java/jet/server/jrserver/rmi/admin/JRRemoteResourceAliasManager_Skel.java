/*
 * Receives remote calls for the alias-manager interface and turns each one into a call on a local
 * JRRemoteResourceAliasManager object. dispatch first works out which of the 22 operations is
 * wanted. It uses a per-method hash when the given operation number is negative, and otherwise
 * uses the number itself after checking the interface hash. It then reads that operation's
 * arguments from the call's input stream in declared order, releases the input, invokes the
 * matching server method and writes any result to the result stream. The static operations table,
 * the hash chain and the switch cases share one index order, and getOperations hands out a copy of
 * that table.
 */
package jet.server.jrserver.rmi.admin;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

/**
 * Implements the java.rmi.server.Skeleton contract: the RMI runtime calls dispatch for each
 * incoming call and getOperations to list the callable methods. The class keeps no per-call state,
 * only the two static constants.
 */
public final class JRRemoteResourceAliasManager_Skel implements Skeleton {

	/**
	 * Method signatures in the same index order as the switch cases in dispatch and the results of
	 * the hash chain; entry n describes case n, so adding, removing or reordering an operation
	 * means changing all three places together.
	 */
	private static final Operation[] operations = { 
		new Operation("java.util.Vector allAssignedGroups(java.lang.String, java.lang.String)"),
		new Operation("java.util.Vector allAssignedRoles(java.lang.String, java.lang.String)"),
		new Operation("java.util.Vector allAssignedUsers(java.lang.String, java.lang.String)"),
		new Operation("void deleteAliasOfGroup(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("void deleteAliasOfRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("void deleteAliasOfUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("java.util.Vector getAliasesOfGroup(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("java.util.Vector getAliasesOfRole(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("java.util.Vector getAliasesOfUser(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("java.lang.String getAllResource(java.lang.String, java.lang.String)"),
		new Operation("boolean hasAliasOfGroup(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("boolean hasAliasOfRole(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("boolean hasAliasOfUser(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("boolean hiddenSubaliasGroup(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("boolean hiddenSubaliasRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("boolean hiddenSubaliasUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("java.lang.String refreshAliasOfGroup(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("java.lang.String refreshAliasOfRole(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("java.lang.String refreshAliasOfUser(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("java.lang.String setAliasForGroup(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)"),
		new Operation("java.lang.String setAliasForRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)"),
		new Operation("java.lang.String setAliasForUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)")
	};
	
	/**
	 * Single hash for the whole interface, compared in dispatch only when the caller names the
	 * method by index rather than by a per-method hash; a mismatch means the caller's view of the
	 * interface differs from the one this table describes.
	 */
	private static final long interfaceHash = -5847823659704991864L;

	/**
	 * Runs one remote call against obj, with opnum and hash taken from the call header. Arguments
	 * are read, the server method is invoked and its return is written, strictly in that order. An
	 * exception thrown by the server method itself is not caught here and leaves dispatch
	 * unchanged, before any result stream is requested.
	 */
	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash) throws Exception
	{
		// A negative opnum means the caller identified the method by its per-method hash, so this
		// chain translates the hash into the index the switch uses; for example, a hash equal to
		// the first constant sets opnum to 0, which selects the allAssignedGroups case.
		if (opnum < 0) {
			if (hash == 8261600713237380823L) {
				opnum = 0;
			} else if (hash == 8624172776291162197L) {
				opnum = 1;
			} else if (hash == -5448945327301617351L) {
				opnum = 2;
			} else if (hash == -8189398393633741387L) {
				opnum = 3;
			} else if (hash == 7369466216361939750L) {
				opnum = 4;
			} else if (hash == -2856726786417173087L) {
				opnum = 5;
			} else if (hash == 2948980263595420446L) {
				opnum = 6;
			} else if (hash == 927117257748980998L) {
				opnum = 7;
			} else if (hash == 4430372405605466783L) {
				opnum = 8;
			} else if (hash == 5690818985483817885L) {
				opnum = 9;
			} else if (hash == 3413873424349805430L) {
				opnum = 10;
			} else if (hash == 8315718944413004126L) {
				opnum = 11;
			} else if (hash == -4549260854648007995L) {
				opnum = 12;
			} else if (hash == 584160938916835203L) {
				opnum = 13;
			} else if (hash == -5979898224520261752L) {
				opnum = 14;
			} else if (hash == -8739164217944007832L) {
				opnum = 15;
			} else if (hash == -5096092270920979153L) {
				opnum = 16;
			} else if (hash == -8351133927677175371L) {
				opnum = 17;
			} else if (hash == -4551555819481929856L) {
				opnum = 18;
			} else if (hash == -3450105427667015249L) {
				opnum = 19;
			} else if (hash == 1977037378239855522L) {
				opnum = 20;
			} else if (hash == 6359009303031390575L) {
				opnum = 21;
			} else {
				// Any hash outside the 22 known ones ends the call here, before the input stream
				// is read or the server object is touched.
				throw new UnmarshalException("invalid method hash");
			}
		} else {
			// With a non-negative opnum the index is used as given, but only after the
			// interface-wide hash confirms that the caller's operation table lines up with this
			// one.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");
		}

		// The cast throws ClassCastException if the exported object does not implement the
		// interface; because it comes after method selection, an unknown hash or interface
		// mismatch is reported first.
		JRRemoteResourceAliasManager server = (JRRemoteResourceAliasManager) obj;
		// Each case follows the same steps: read the arguments in signature order, release the
		// input stream, call the server, then request the result stream with true, which marks a
		// normal return. Reads must follow the order in which the caller wrote the arguments,
		// since the stream carries no parameter names.
		switch (opnum) {
		case 0: // allAssignedGroups(String, String)
		{
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			// Unmarshalling is wrapped so that both I/O failures and classes that cannot be loaded
			// surface as UnmarshalException carrying the cause; a value that is not a String
			// instead fails the cast with ClassCastException, which is not caught here.
			try {
				ObjectInput in = theCall.getInputStream();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// The finally block releases the input stream whether reading succeeded or threw,
				// so the stream is finished with before the server method runs and before the
				// result stream is requested.
				theCall.releaseInputStream();
			}

			// The server call sits outside any try, so its exceptions pass straight out of
			// dispatch instead of being reported as marshalling errors.
			java.util.Vector result = server.allAssignedGroups(resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				// The Vector is written as one serialized object, so the caller reads it back with
				// a single readObject.
				out.writeObject(result);
			} catch (IOException e) {
				// Only a failure while writing the return becomes MarshalException; the server
				// method has already completed by then, so its effects remain even if the reply
				// cannot be sent.
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Selected by opnum 1; identical in shape to case 0, reading two strings with no session
		// id and returning the Vector from allAssignedRoles.
		case 1: // allAssignedRoles(String, String)
		{
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			java.util.Vector result = server.allAssignedRoles(resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Selected by opnum 2; like the other two allAssigned cases it reads only two strings, so
		// unlike the session-based operations no session id travels with it.
		case 2: // allAssignedUsers(String, String)
		{
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			java.util.Vector result = server.allAssignedUsers(resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 3: // deleteAliasOfGroup(String, String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// group parameter name
			String grparam;
		
			// Four strings are read with the session id first, matching the deleteAliasOfGroup
			// entry in the operations table.
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				grparam = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			// deleteAliasOfGroup returns nothing, so there is no result variable to marshal.
			server.deleteAliasOfGroup(sid, resType, resUri, grparam);
			try {
				// The result stream is still requested, because that is what tells the caller the
				// void call returned normally; nothing is written to it.
				theCall.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same four-string layout as deleteAliasOfGroup; the fourth string is forwarded as the
		// role parameter.
		case 4: // deleteAliasOfRole(String, String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// role parameter name
			String roleparam;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				roleparam = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			// Void call again: after it returns, only the normal-return marker is produced.
			server.deleteAliasOfRole(sid, resType, resUri, roleparam);
			try {
				theCall.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Selected by opnum 5, the last of the three void delete operations; the fourth string
		// becomes the user parameter.
		case 5: // deleteAliasOfUser(String, String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// user parameter name
			String usrparam;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				usrparam = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			// No return value, so the following block only opens the result stream.
			server.deleteAliasOfUser(sid, resType, resUri, usrparam);
			try {
				theCall.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Three strings with the session id first; the Vector from getAliasesOfGroup is sent back
		// as a single object.
		case 6: // getAliasesOfGroup(String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			java.util.Vector result = server.getAliasesOfGroup(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same three-string layout as case 6, delegating to getAliasesOfRole.
		case 7: // getAliasesOfRole(String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			java.util.Vector result = server.getAliasesOfRole(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same three-string layout as case 6, delegating to getAliasesOfUser.
		case 8: // getAliasesOfUser(String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			java.util.Vector result = server.getAliasesOfUser(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Reads only two strings, type then root, and carries no session id, unlike the
		// neighbouring alias operations.
		case 9: // getAllResource(String, String)
		{
			// resource type
			String type;
			// resource root
			String root;
		
			try {
				ObjectInput in = theCall.getInputStream();
				type = (String)in.readObject();
				root = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			// The String result is written with writeObject, so a String reply travels the same
			// way as the Vector replies.
			String result = server.getAllResource(type, root);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Three strings with the session id first; the reply is a primitive boolean rather than an
		// object.
		case 10: // hasAliasOfGroup(String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			boolean result = server.hasAliasOfGroup(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				// The boolean is written with writeBoolean, not as a Boolean object, so the caller
				// must read it back with readBoolean.
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same as case 10 but delegating to hasAliasOfRole, again replying with a primitive
		// boolean.
		case 11: // hasAliasOfRole(String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			boolean result = server.hasAliasOfRole(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same as case 10 but delegating to hasAliasOfUser; the last of the three has-alias
		// operations.
		case 12: // hasAliasOfUser(String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			boolean result = server.hasAliasOfUser(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 13: // hiddenSubaliasGroup(String, String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// subalias name
			String aliasName;
		
			// Four strings are read, with the alias name last, after the session id, type and uri.
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				aliasName = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			boolean result = server.hiddenSubaliasGroup(sid, resType, resUri, aliasName);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				// As with the has-alias cases, the boolean reply is written as a primitive.
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Four strings with the role name last; the boolean from hiddenSubaliasRole is written as
		// a primitive.
		case 14: // hiddenSubaliasRole(String, String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// role name
			String roleName;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				roleName = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			boolean result = server.hiddenSubaliasRole(sid, resType, resUri, roleName);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Four strings with the user name last; mirrors cases 13 and 14 for users.
		case 15: // hiddenSubaliasUser(String, String, String, String)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// user name
			String userName;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				userName = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			boolean result = server.hiddenSubaliasUser(sid, resType, resUri, userName);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 16: // refreshAliasOfGroup(String, String, String)
		{
			// session Id
			String sid;
			// resource type name
			String resType;
			// resource uri
			String resUri;
		
			// Three strings with the session id first, matching the refreshAliasOfGroup signature.
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			String result = server.refreshAliasOfGroup(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				// The String returned by refreshAliasOfGroup is sent back as one serialized
				// object.
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same three-string layout as case 16, delegating to refreshAliasOfRole.
		case 17: // refreshAliasOfRole(String, String, String)
		{
			// session Id
			String sid;
			// resource type name
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			String result = server.refreshAliasOfRole(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same three-string layout as case 16, delegating to refreshAliasOfUser.
		case 18: // refreshAliasOfUser(String, String, String)
		{
			// session Id
			String sid;
			// resource type name
			String resType;
			// resource uri
			String resUri;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			String result = server.refreshAliasOfUser(sid, resType, resUri);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 19: // setAliasForGroup(String, String, String, String, String, boolean)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// group parameter name
			String grparam;
			// group password
			String grpassword;
			// cascading property
			boolean cascading;
		
			// Six arguments arrive: five strings followed by one primitive boolean, matching the
			// setAliasForGroup entry in the operations table.
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				grparam = (String)in.readObject();
				grpassword = (String)in.readObject();
				// The cascading flag comes last and is read with readBoolean because it was
				// written as a primitive; reading it with readObject or out of position would
				// misread the stream.
				cascading = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			// All six values go to setAliasForGroup in the order they were read; its String result
			// is written back as an object.
			String result = server.setAliasForGroup(sid, resType, resUri, grparam, grpassword, cascading);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same six-argument layout as case 19, with the fourth and fifth strings forwarded as the
		// role parameter and role password.
		case 20: // setAliasForRole(String, String, String, String, String, boolean)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// role name
			String roleparam;
			// role password
			String rolepswd;
			// cascading property
			boolean cascading;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				roleparam = (String)in.readObject();
				rolepswd = (String)in.readObject();
				// As in case 19, the primitive flag is read only after all five strings have been
				// consumed.
				cascading = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			String result = server.setAliasForRole(sid, resType, resUri, roleparam, rolepswd, cascading);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Same six-argument layout as case 19, with the fourth and fifth strings forwarded as the
		// user parameter and user password.
		case 21: // setAliasForUser(String, String, String, String, String, boolean)
		{
			// session Id
			String sid;
			// resource type
			String resType;
			// resource uri
			String resUri;
			// user name
			String userParam;
			// user password
			String userPswd;
			// cascading property
			boolean cascading;
		
			try {
				ObjectInput in = theCall.getInputStream();
				sid = (String)in.readObject();
				resType = (String)in.readObject();
				resUri = (String)in.readObject();
				userParam = (String)in.readObject();
				userPswd = (String)in.readObject();
				// The primitive flag is again read last with readBoolean, after the five strings.
				cascading = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}

			// The String result of setAliasForUser is written back as one serialized object.
			String result = server.setAliasForUser(sid, resType, resUri, userParam, userPswd, cascading);
			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject(result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Reached only when a non-negative opnum above 21 passes the interface hash check, because
		// the hash chain can only produce values 0 through 21.
		default:
			throw new UnmarshalException("invalid method number");
		}

	}

	/**
	 * Returns a copy of the operation table so callers cannot replace entries in the shared static
	 * array; the copy is shallow, so the Operation objects themselves are still shared.
	 */
	public Operation[] getOperations() {
		try {
			return (Operation[]) operations.clone();
		} catch (Throwable exc) {
			// Any Throwable is handed to rethrow, which throws it unchanged; writing throw in
			// front of the call lets the method end without a return statement, because rethrow
			// never returns normally.
			throw rethrow(exc);
		}
	}

	/**
	 * Throws the given Throwable as it is, checked or not, without wrapping it. The cast to T is
	 * unchecked and erased, so no conversion happens at run time, and the RuntimeException return
	 * type exists only so callers can write throw rethrow(x).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

}
