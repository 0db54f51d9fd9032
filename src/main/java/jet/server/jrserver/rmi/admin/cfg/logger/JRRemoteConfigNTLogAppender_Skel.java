/*
 * Receives remote calls on the server side and routes each one to a JRRemoteConfigNTLogAppender.
 * The dispatch method first settles which operation is meant: a negative opnum is resolved from
 * the per-method hash, and a non-negative opnum is accepted only with the expected interface hash.
 * It then reads any argument from the call's input stream and invokes the matching getter or
 * setter. Finally it writes the return value, or an empty success reply for void methods, to the
 * call's result stream. Operation numbers 0 to 10 are positions in the operations table and must
 * line up with the stub's table and newCall numbers. Besides that static table, no state is kept
 * between calls.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class JRRemoteConfigNTLogAppender_Skel
  implements Skeleton
{
  /**
   * Each entry's index is its operation number in dispatch. Index 6, for example, is setLayout, so
   * inserting or reordering entries would send old-style calls to a different method.
   */
  private static final Operation[] operations = { new Operation("java.lang.String getLayout()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPatternConversion()"), new Operation("java.lang.String getSource()"), new Operation("java.lang.String getThreshold()"), new Operation("boolean isSelected()"), new Operation("void setLayout(java.lang.String)"), new Operation("void setPatternConversion(java.lang.String)"), new Operation("void setSelected(boolean)"), new Operation("void setSource(java.lang.String)"), new Operation("void setThreshold(java.lang.String)") };

  private static final long interfaceHash = -292238078986628680L;

  /**
   * Any unknown method hash or operation number ends in UnmarshalException, and a wrong interface
   * hash ends in SkeletonMismatchException. All of these are thrown before the target object is
   * touched or the input stream is read.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // A negative operation number means the method is identified by its hash.
    if (opnum < 0) {
      // Example: opnum -1 with hash 971915038201736430 becomes opnum 8, so setSelected runs with a
      // boolean read from the stream.
      if (hash == 7463391249681077083L)
        opnum = 0;
      else if (hash == 6317137956467216454L)
        opnum = 1;
      else if (hash == 3131112240974759327L)
        opnum = 2;
      else if (hash == 8088192067402288532L)
        opnum = 3;
      else if (hash == -8914186796147125062L)
        opnum = 4;
      else if (hash == 4258462717937186951L)
        opnum = 5;
      else if (hash == -6766805199963977078L)
        opnum = 6;
      else if (hash == 997450126421215474L)
        opnum = 7;
      else if (hash == 971915038201736430L)
        opnum = 8;
      else if (hash == -229970955367150928L)
        opnum = 9;
      else if (hash == -2691862342287046224L)
        opnum = 10;
      else
        throw new UnmarshalException("invalid method hash");
    }
    else if (hash != -292238078986628680L)
    {
      // Reached only when opnum is zero or more; the interface hash must then equal the value the
      // stub passes to newCall.
      throw new SkeletonMismatchException("interface hash mismatch");
    }

    // If the exported object is not a JRRemoteConfigNTLogAppender, this cast throws
    // ClassCastException. Because it comes after hash resolution, hash errors are reported first.
    JRRemoteConfigNTLogAppender appender = (JRRemoteConfigNTLogAppender)remote;
    switch (opnum) { case 0:
      call.releaseInputStream();
      String layout = appender.getLayout();
      try {
        // getResultStream(true) signals a normal return. Any IOException while writing reaches the
        // caller as MarshalException.
        call.getResultStream(true).writeObject(layout); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      } break;
    case 1:
      call.releaseInputStream();
      String name = appender.getName();
      try {
        call.getResultStream(true).writeObject(name); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 2:
      call.releaseInputStream();
      String patternConversion = appender.getPatternConversion();
      try {
        call.getResultStream(true).writeObject(patternConversion); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 3:
      call.releaseInputStream();
      String source = appender.getSource();
      try {
        call.getResultStream(true).writeObject(source); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 4:
      call.releaseInputStream();
      String threshold = appender.getThreshold();
      try {
        call.getResultStream(true).writeObject(threshold); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 5:
      call.releaseInputStream();
      boolean selected = appender.isSelected();
      try {
        // Written as a primitive to match the stub's readBoolean on its RemoteCall path.
        call.getResultStream(true).writeBoolean(selected); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 6:
      String newLayout;
      try {
        // Setter order: read the argument, release the input stream in finally (so it is freed
        // even when unmarshalling fails), then call the setter.
        ObjectInput in = call.getInputStream();
        // A null argument passes the String cast and reaches setLayout as null.
        newLayout = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      // Runs only when the argument was read without error; an exception thrown by the setter
      // propagates out of dispatch.
      appender.setLayout(newLayout);
      try {
        // A void method still requests the result stream, so the caller gets a success reply that
        // carries no value.
        call.getResultStream(true); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 7:
      String newPatternConversion;
      try {
        ObjectInput in = call.getInputStream();
        newPatternConversion = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      appender.setPatternConversion(newPatternConversion);
      try {
        call.getResultStream(true); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 8:
      boolean newSelected;
      try {
        ObjectInput in = call.getInputStream();
        // readBoolean cannot throw ClassNotFoundException, so only IOException is mapped here.
        newSelected = in.readBoolean(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }finally
      {
        call.releaseInputStream();
      }
      appender.setSelected(newSelected);
      try {
        call.getResultStream(true); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 9:
      String newSource;
      try {
        ObjectInput in = call.getInputStream();
        newSource = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      appender.setSource(newSource);
      try {
        call.getResultStream(true); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 10:
      String newThreshold;
      try {
        ObjectInput in = call.getInputStream();
        newThreshold = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      appender.setThreshold(newThreshold);
      try {
        call.getResultStream(true); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    default:
      // Reached for an opnum above 10 that arrived with the correct interface hash.
      throw new UnmarshalException("invalid method number"); }
  }

  public Operation[] getOperations()
  {
    // Returns a copy of the array, so callers cannot replace entries in the shared static table;
    // the Operation objects themselves are shared.
    return ((Operation[])operations.clone());
  }
}
