/*
 * Handles incoming remote calls on the server side for an object that implements
 * JRRemoteConfigTelnetAppender, turning each call into a local getter or setter call. dispatch
 * first works out which of the eleven operations is wanted, either from a per-method hash or from
 * an index checked against the interface hash. It then reads the one argument, if any, and
 * releases the input stream. Next it calls the target and writes the return value to the result
 * stream; setters get an empty normal result. The indices and hashes match those used by
 * JRRemoteConfigTelnetAppender_Stub in this package.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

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

public final class JRRemoteConfigTelnetAppender_Skel implements Skeleton {
  /**
   * Position in this array is the operation number: 0 is getLayout and 10 is setThreshold. The
   * switch in dispatch and the stub's calls by index both depend on this exact order.
   */
  private static final Operation[] operations = new Operation[] {
      new Operation("java.lang.String getLayout()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPatternConversion()"), new Operation("int getPort()"),
      new Operation("java.lang.String getThreshold()"), new Operation("boolean isSelected()"), new Operation("void setLayout(java.lang.String)"),
      new Operation("void setPatternConversion(java.lang.String)"), new Operation("void setPort(int)"), new Operation("void setSelected(boolean)"), new Operation("void setThreshold(java.lang.String)")
  };

  /**
   * Identifies the whole remote interface; a caller that names a method by index must send this
   * value or the call is refused.
   */
  private static final long interfaceHash = -2515867096060821424L;

  /**
   * Resolves opnum, casts obj to the implementation, and runs one case per operation. Every stream
   * failure is wrapped in MarshalException or UnmarshalException, and exceptions thrown by the
   * server method itself propagate unchanged.
   */
  public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
    // A negative opnum means the caller named the method by its own hash rather than by index. For
    // example, opnum -1 with hash 8549541433352870358L becomes opnum 8, which is setPort.
    if (opnum < 0) {
      if (hash == 7463391249681077083L) {
        opnum = 0;
      } else if (hash == 6317137956467216454L) {
        opnum = 1;
      } else if (hash == 3131112240974759327L) {
        opnum = 2;
      } else if (hash == -3104689063901708417L) {
        opnum = 3;
      } else if (hash == -8914186796147125062L) {
        opnum = 4;
      } else if (hash == 4258462717937186951L) {
        opnum = 5;
      } else if (hash == -6766805199963977078L) {
        opnum = 6;
      } else if (hash == 997450126421215474L) {
        opnum = 7;
      } else if (hash == 8549541433352870358L) {
        opnum = 8;
      } else if (hash == 971915038201736430L) {
        opnum = 9;
      } else if (hash == -2691862342287046224L) {
        opnum = 10;
      } else {
        // An unknown method hash is rejected before any argument is read or any server method
        // runs.
        throw new UnmarshalException("invalid method hash");
      }
    } else if (hash != -2515867096060821424L) {
      throw new SkeletonMismatchException("interface hash mismatch");
    }

    // The cast throws ClassCastException if obj is not a JRRemoteConfigTelnetAppender.
    JRRemoteConfigTelnetAppender server = (JRRemoteConfigTelnetAppender) obj;
    switch (opnum) {
      case 0: {
        // Getters take no arguments, so the input stream is released before the server method
        // runs.
        call.releaseInputStream();
        String result = server.getLayout();
        try {
          // Passing true asks for a normal-return result stream, and the value is written after
          // it.
          ObjectOutput out = call.getResultStream(true);
          out.writeObject(result);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 1: {
        call.releaseInputStream();
        String result = server.getName();
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject(result);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 2: {
        call.releaseInputStream();
        String result = server.getPatternConversion();
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject(result);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 3: {
        call.releaseInputStream();
        int result = server.getPort();
        try {
          ObjectOutput out = call.getResultStream(true);
          // The primitive is written with writeInt, not writeObject, so the reader must use
          // readInt to match.
          out.writeInt(result);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 4: {
        call.releaseInputStream();
        String result = server.getThreshold();
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject(result);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 5: {
        call.releaseInputStream();
        boolean result = server.isSelected();
        try {
          ObjectOutput out = call.getResultStream(true);
          // The boolean is written raw, to be read back with readBoolean.
          out.writeBoolean(result);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 6: {
        String $param_String_1;
        try {
          ObjectInput in = call.getInputStream();
          // A non-String argument object here throws ClassCastException, which is not wrapped in
          // UnmarshalException.
          $param_String_1 = (String) in.readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
          // The finally block releases the input stream whether reading succeeded or failed, and
          // it does so before the setter is called.
          call.releaseInputStream();
        }
        server.setLayout($param_String_1);
        try {
          // A void method still opens the result stream so that the caller receives a
          // normal-return reply carrying no value.
          ObjectOutput out = call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 7: {
        String $param_String_1;
        try {
          ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
          call.releaseInputStream();
        }
        server.setPatternConversion($param_String_1);
        try {
          ObjectOutput out = call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 8: {
        int $param_int_1;
        try {
          ObjectInput in = call.getInputStream();
          // setPort reads its argument as a raw int, which matches the writeInt used by the stub.
          $param_int_1 = in.readInt();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
          call.releaseInputStream();
        }
        server.setPort($param_int_1);
        try {
          ObjectOutput out = call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 9: {
        boolean $param_boolean_1;
        try {
          ObjectInput in = call.getInputStream();
          // setSelected reads its argument as a raw boolean, which matches the stub's
          // writeBoolean.
          $param_boolean_1 = in.readBoolean();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
          call.releaseInputStream();
        }
        server.setSelected($param_boolean_1);
        try {
          ObjectOutput out = call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

      case 10: {
        String $param_String_1;
        try {
          ObjectInput in = call.getInputStream();
          $param_String_1 = (String) in.readObject();
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
          call.releaseInputStream();
        }
        // The threshold string is passed through as received, including null.
        server.setThreshold($param_String_1);
        try {
          ObjectOutput out = call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        return;
      }

    default:
      // Reached only for an opnum outside 0 to 10 that arrived with the correct interface hash.
      throw new UnmarshalException("invalid method number");
    }
  }

  public Operation[] getOperations() {
    // Returns a copy so that callers cannot change the shared static table that dispatch relies
    // on.
    return (Operation[]) operations.clone();
  }
}
