/*
 * Serves remote calls on the server side for a report-information object. The RMI runtime hands
 * dispatch a target, a call and either an operation number or a method hash, and dispatch turns
 * that into one of 35 operation indexes. It then unmarshals any arguments, invokes the matching
 * JRRemoteReportInfo method and marshals the result. Arguments are read and the input stream
 * released before the target method runs, and only then is the result stream opened. Calls taking
 * String arguments first pass the stream through acceptStringsOnly so that only String objects can
 * be deserialized, and the static operations table is indexed by the same numbers as the switch
 * cases.
 */
package jet.server.jrserver.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Map;
import java.util.Vector;

import jet.server.api.rmi.RemoteReportSheetInfo;

/**
 * Implements the java.rmi.server.Skeleton contract: the RMI runtime calls dispatch once per
 * incoming call and getOperations to describe the interface.
 */
public final class JRRemoteReportInfo_Skel implements Skeleton
{
  /**
   * The position of each signature is its operation number, so entry 0 is served by case 0 and
   * entry 34 by case 34. Inserting or reordering an entry shifts every later case, and the
   * hash-to-index mapping in dispatch would have to change to match.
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
    new Operation("void removeParamEngineById(java.lang.String)")
  };
  
  /**
   * Hash of the whole remote interface; dispatch checks a call that arrives with an operation
   * number against this same value.
   */
  private static final long interfaceHash = -4807670312250992791L;
  
  /**
   * A negative opnum means the caller named the method by its per-method hash; any other value
   * means the caller sent the operation index directly, together with the interface hash.
   * Exceptions thrown by the target method propagate unchanged to the runtime, while stream
   * failures are wrapped as UnmarshalException for arguments and MarshalException for results.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // Hash path: each known method hash is translated to the index of its entry in operations, and
    // an unknown hash ends the call before any argument is read.
    if (opnum < 0)
    {
      if (hash == -3472137656649964867L) opnum = 0;
      else if (hash == -2847935390764118979L) opnum = 1;
      else if (hash == 3044124507845176052L) opnum = 2;
      else if (hash == 4274169599246457043L) opnum = 3;
      else if (hash == 5909286191704636919L) opnum = 4;
      else if (hash == -4039919037259291845L) opnum = 5;
      else if (hash == -6711105548768608191L) opnum = 6;
      else if (hash == -96178420794936328L) opnum = 7;
      else if (hash == -7420552031754617760L) opnum = 8;
      else if (hash == -7993318377290285549L) opnum = 9;
      else if (hash == -605763765259109339L) opnum = 10;
      else if (hash == 9098937357266378416L) opnum = 11;
      else if (hash == 4863202086162539324L) opnum = 12;
      else if (hash == -746674391624805815L) opnum = 13;
      else if (hash == -3317890324925856513L) opnum = 14;
      else if (hash == -5865540910386762592L) opnum = 15;
      else if (hash == -1105302963527886060L) opnum = 16;
      else if (hash == -6753562098934652733L) opnum = 17;
      else if (hash == 6788998181347412855L) opnum = 18;
      else if (hash == -4087943415183103745L) opnum = 19;
      else if (hash == 5988167544995198372L) opnum = 20;
      else if (hash == -5554769742474717074L) opnum = 21;
      else if (hash == 3575474229990765164L) opnum = 22;
      else if (hash == -6422527202940223472L) opnum = 23;
      else if (hash == 3263829209775948072L) opnum = 24;
      else if (hash == 8888941384774300633L) opnum = 25;
      else if (hash == 7763528393731340312L) opnum = 26;
      else if (hash == 9044454720623172760L) opnum = 27;
      else if (hash == -7501922611094995112L) opnum = 28;
      else if (hash == 5209375522600753193L) opnum = 29;
      else if (hash == 3218217760699786513L) opnum = 30;
      else if (hash == -5616210346626943505L) opnum = 31;
      else if (hash == -945012614958995496L) opnum = 32;
      else if (hash == 7957508347095418002L) opnum = 33;
      else if (hash == 8731134943361996332L) opnum = 34;
      else {
        throw new UnmarshalException("invalid method hash");
      }
    }
    else if (hash != -4807670312250992791L) {
      // Index path: the caller's interface hash must equal this class's, otherwise the same index
      // could name a different method. A matching hash still leaves opnum unchecked until the
      // switch default.
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // The cast fails with ClassCastException if the runtime passes a target that is not a
    // JRRemoteReportInfo.
    JRRemoteReportInfo info = (JRRemoteReportInfo)remote;
    // flag, and the index, vector, text and string variables declared in later cases, share the
    // one scope of the switch block and are reused by later cases; each case assigns them before
    // use.
    boolean flag;
    switch (opnum)
    {
    case 0: 
      // Methods without arguments release the input stream straight away, before the target call
      // runs.
      call.releaseInputStream();
      flag = info.canExportDHTMLResult();
      try {
				// getResultStream(true) marks a normal return; the boolean is written as a
				// primitive, so the caller must read it with readBoolean.
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean(flag);
      } catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
      }
      break;
    case 1: 
    		int index;
      	try {
      		ObjectInput in = call.getInputStream();
      		// The int argument is read as a primitive, so no object passes through
      		// deserialization.
      		index = in.readInt();
      	} catch (IOException e) {
      		throw new UnmarshalException("error unmarshalling arguments", e);
      	} finally {
      		// Releasing in finally frees the input stream even when reading the argument fails.
      		call.releaseInputStream();
      	}
      	// The target runs only after the arguments are fully read and the stream released; its own
      	// exceptions are not caught here and reach the caller as the remote method's exception.
      	flag = info.canExportDHTMLResult(index);
      	try {
      		ObjectOutput out = call.getResultStream(true);
      		out.writeBoolean(flag);
      	} catch (IOException e) {
      		throw new MarshalException("error marshalling return", e);
      	}
      	break;
    case 2: 
		call.releaseInputStream();
		// The String array is written as a single object; a null result travels as a null
		// reference.
		String[] dataSources = info.getAllDataSource();
		try {
			ObjectOutput out = call.getResultStream(true);
			out.writeObject(dataSources);
		} catch (IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
    case 3: 
		try {
			ObjectInput in = call.getInputStream();
			index = in.readInt();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
			call.releaseInputStream();
		}
		dataSources = info.getAllDataSource(index);
		try {
			ObjectOutput out = call.getResultStream(true);
			out.writeObject(dataSources);
		} catch (IOException e) {
			throw new MarshalException("error marshalling return", e);
		}
		break;
		case 4: 
			call.releaseInputStream();
			// Vector results are serialized whole, so every element must be serializable;
			// otherwise writeObject throws an IOException, which is reported as MarshalException.
			Vector vector = info.getAvailableGroupFields();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 5: 
			call.releaseInputStream();
			vector = info.getAvailableLanguages();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 6: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			vector = info.getAvailableLanguages(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 7: 
			call.releaseInputStream();
			vector = info.getBooleanColumns();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 8: 
			call.releaseInputStream();
			// If the returned sheet info is an exported remote object, RMI's output stream writes
			// its stub instead of the object itself.
			RemoteReportSheetInfo sheetInfo = info.getCurrentReportSheet();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(sheetInfo);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 9: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			sheetInfo = info.getCurrentReportSheet(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(sheetInfo);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 10: 
			call.releaseInputStream();
			// String results are written with writeObject, so the caller reads them with
			// readObject, not readUTF.
			String text = info.getDefaultStyleGroupName();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(text);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 11: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			text = info.getDefaultStyleGroupName(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(text);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 12: 
			call.releaseInputStream();
			vector = info.getOrderOfParams();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 13: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			vector = info.getOrderOfParams(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 14: 
			call.releaseInputStream();
			text = info.getParamEngineId();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(text);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 15: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			text = info.getParamEngineId(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(text);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 16: 
			call.releaseInputStream();
			vector = info.getParamInfos();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 17: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// Indexed variants read one int and forward it unchanged; any range check on it is
			// left to the target method.
			vector = info.getParamInfos(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 18: 
			// first, second and third hold the three String arguments in the order the caller
			// wrote them; cases 19 to 21 reuse these variables.
			String first;
			String second;
			String third;
			try {
				ObjectInput in = call.getInputStream();
				// The filter must be in place before the first readObject, because it governs
				// every object read afterwards on this stream.
				acceptStringsOnly(in);
				first = (String)in.readObject();
				second = (String)in.readObject();
				third = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			vector = info.getParamInfosByParam(first, second, third);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 19:
			try {
				ObjectInput in = call.getInputStream();
				acceptStringsOnly(in);
				first = (String)in.readObject();
				second = (String)in.readObject();
				third = (String)in.readObject();
				// The int follows the three strings, matching the parameter order of the
				// signature; being a primitive, it is not seen by the filter.
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			vector = info.getParamInfosByParam(first, second, third, index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 20: 
			try {
				ObjectInput in = call.getInputStream();
				acceptStringsOnly(in);
				first = (String)in.readObject();
				second = (String)in.readObject();
				third = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			vector = info.getParamInfosByValue(first, second, third);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 21:
			try {
				ObjectInput in = call.getInputStream();
				acceptStringsOnly(in);
				first = (String)in.readObject();
				second = (String)in.readObject();
				third = (String)in.readObject();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			vector = info.getParamInfosByValue(first, second, third, index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 22: 
			call.releaseInputStream();
			vector = info.getReportFontFiles();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 23: 
			call.releaseInputStream();
			vector = info.getReportImageFiles();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 24: 
			call.releaseInputStream();
			vector = info.getReportSheetInfos();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 25: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// Same shape as case 24, with the index read before the stream is released.
			vector = info.getReportSheetInfos(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 26: 
			call.releaseInputStream();
			vector = info.getReportSubreports();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 27: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// getSheetParamNames exists only in an indexed form; its Map result is serialized
			// whole, like the Vector results.
			Map map = info.getSheetParamNames(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(map);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 28: 
			call.releaseInputStream();
			vector = info.getStyleGroupInfos();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 29: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			vector = info.getStyleGroupInfos(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(vector);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 30: 
			call.releaseInputStream();
			flag = info.hasPageSecurity();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean(flag);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 31: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			flag = info.hasPageSecurity(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean(flag);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 32: 
			call.releaseInputStream();
			flag = info.hasReportParam();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean(flag);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 33: 
			try {
				ObjectInput in = call.getInputStream();
				index = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// The same read, release, invoke and write sequence as the other indexed boolean
			// queries.
			flag = info.hasReportParam(index);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean(flag);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 34: 
			try {
				ObjectInput in = call.getInputStream();
				acceptStringsOnly(in);
				// The single String argument goes through the same String-only filter as the
				// three-argument calls.
				text = (String)in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// removeParamEngineById returns nothing and is called only for its effect on the
			// target.
			info.removeParamEngineById(text);
			try {
				// The result stream is still opened with true to tell the caller that the void
				// call returned normally, even though nothing is written.
				call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		default: 
			// Only an index outside 0 to 34 reaches this case, and only on the index path, because
			// the hash path maps to known indexes only.
			throw new UnmarshalException("invalid method number");
    }
  }
  
  /**
   * Installs a per-stream deserialization filter that rejects any class other than String.
   * Otherwise it defers to the filter already set on the stream, or answers UNDECIDED when none is
   * set. Only an ObjectInputStream gets the filter; any other ObjectInput is left unchanged.
   */
  private static void acceptStringsOnly(ObjectInput in)
  {
    if (in instanceof ObjectInputStream) {
      ObjectInputStream stream = (ObjectInputStream)in;
      // The earlier filter is kept so that its limits on depth, reference count and array length
      // still apply.
      final ObjectInputFilter current = stream.getObjectInputFilter();
      stream.setObjectInputFilter(filterInfo -> {
        Class<?> type = filterInfo.serialClass();
        // serialClass is null when the filter is asked only about limits, so those checks fall
        // through to the earlier filter. A String array has class String[], not String, and is
        // rejected.
        if (type != null && type != String.class) {
          return ObjectInputFilter.Status.REJECTED;
        }
        return current != null ? current.checkInput(filterInfo) : ObjectInputFilter.Status.UNDECIDED;
      });
    }
  }
  
  /**
   * Returns a copy so callers cannot replace entries in the shared static table, though the
   * Operation objects themselves are shared.
   */
  public Operation[] getOperations()
  {
    return (Operation[])operations.clone();
  }
}
